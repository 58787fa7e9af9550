package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

public class AdvertisementBean extends ResponseDataBean<AdvertisementBean.PayloadBean> {
    @lombok.Data
    public static class Data {
        private com.soltevio.netmodule.bean.Probes.P475 id;
        private com.soltevio.netmodule.bean.Probes.P476 fullPicUrl;
        private com.soltevio.netmodule.bean.Probes.P477 stripPicUrl;
        private com.soltevio.netmodule.bean.Probes.P478 details;
        private com.soltevio.netmodule.bean.Probes.P479 name;
        private com.soltevio.netmodule.bean.Probes.P480 sort;
        private com.soltevio.netmodule.bean.Probes.P481 status;
    }
    @lombok.Data
    public static class PayloadBean {
        private List<AdvertisementBean.Data> list;
    }
}
