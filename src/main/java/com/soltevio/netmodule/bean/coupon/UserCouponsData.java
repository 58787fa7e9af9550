package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class UserCouponsData extends ResponseDataBean<UserCouponsData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<UserCouponsData.PayloadBean.ListBean> list;
        private com.soltevio.netmodule.bean.Probes.P70 totalPages;
        private com.soltevio.netmodule.bean.Probes.P71 totalCount;
        @Data
        public static class ListBean {
            private com.soltevio.netmodule.bean.Probes.P72 status;
            private com.soltevio.netmodule.bean.Probes.P73 amount;
            private com.soltevio.netmodule.bean.Probes.P74 couponName;
            private com.soltevio.netmodule.bean.Probes.P75 description;
            private com.soltevio.netmodule.bean.Probes.P76 indateStart;
            private com.soltevio.netmodule.bean.Probes.P77 indateEnd;
            private com.soltevio.netmodule.bean.Probes.P78 createdAt;
            private com.soltevio.netmodule.bean.Probes.P79 code;
            private com.soltevio.netmodule.bean.Probes.P80 useType;
            private com.soltevio.netmodule.bean.Probes.P81 id;
            private com.soltevio.netmodule.bean.Probes.P82 discount;
            private com.soltevio.netmodule.bean.Probes.P83 couponType;
            private com.soltevio.netmodule.bean.Probes.P84 name;
        }
    }
}
