package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.coupon.CouponsAdvertisementData;

import java.util.List;

import lombok.Data;

public class CouponsAdvertisementData extends ResponseDataBean<CouponsAdvertisementData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<CouponsAdvertisementData.PayloadBean.CouponResultsBean> couponResults;
        private com.soltevio.netmodule.bean.Probes.P50 topImgUrl;
        private com.soltevio.netmodule.bean.Probes.P51 middleImgUrl;
        private com.soltevio.netmodule.bean.Probes.P52 bottomImgUrl;
        @Data
        public static class CouponResultsBean {
            private com.soltevio.netmodule.bean.Probes.P53 type;
            private com.soltevio.netmodule.bean.Probes.P54 amount;
            private com.soltevio.netmodule.bean.Probes.P55 discount;
            private com.soltevio.netmodule.bean.Probes.P56 name;
            private com.soltevio.netmodule.bean.Probes.P57 indateStart;
            private com.soltevio.netmodule.bean.Probes.P58 indateEnd;
        }
    }
}
