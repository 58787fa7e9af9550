/*
 * Response type whose payload is a list of ListBean entries, each pairing a title with a fileUrl
 * string. Lombok generates all the accessors.
 */
package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class HelpCenterData extends ResponseDataBean<HelpCenterData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<HelpCenterData.PayloadBean.ListBean> list;

        @Data
        public static class ListBean {
            private String title;
            private String fileUrl;
        }
    }
}
