package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CouponsOfferData extends ResponseDataBean<CouponsOfferData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P59 id;
        private com.soltevio.netmodule.bean.Probes.P60 title;
        private com.soltevio.netmodule.bean.Probes.P61 subTitle;
    }
}
