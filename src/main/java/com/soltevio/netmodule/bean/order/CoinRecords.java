/*
 * Models one page of coin records: the payload holds paging counters and a list of entries, each a
 * title, subtitle, content and time kept as strings.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class CoinRecords extends ResponseDataBean<CoinRecords.PayloadBean> {

    @Data
    public static class PayloadBean {

        private int currentPage;
        private int totalPages;
        private int totalCount;
        private List<ListBean> list;

    }


    @Data
    public static class ListBean {

        private String title;
        private String subtitle;
        private String content;
        private String time;

    }
}
