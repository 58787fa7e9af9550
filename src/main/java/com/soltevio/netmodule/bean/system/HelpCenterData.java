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
            private com.soltevio.netmodule.bean.Probes.P498 title;
            private com.soltevio.netmodule.bean.Probes.P499 fileUrl;
        }
    }
}
