/*
 * Models a page response whose single payload combines string-keyed TipsBean entries, a bottom
 * text and SeriesListBean entries.
 */
package com.soltevio.netmodule.bean.deeptrydrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

import java.util.List;
import java.util.Map;

public class TestDrovePageData extends ResponseDataBean<TestDrovePageData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private Map<String, TipsBean> tips;
        private String bottomDes;
        private List<SeriesListBean> seriesList;

    }
}
