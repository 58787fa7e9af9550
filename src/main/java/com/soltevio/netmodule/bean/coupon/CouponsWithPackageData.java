package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CouponsWithPackageData extends ResponseDataBean<CouponsWithPackageData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private boolean canGet;
        private com.soltevio.netmodule.bean.Probes.P62 type;
        private com.soltevio.netmodule.bean.Probes.P63 amount;
        private com.soltevio.netmodule.bean.Probes.P64 discount;
        private com.soltevio.netmodule.bean.Probes.P65 name;
        private com.soltevio.netmodule.bean.Probes.P66 description;
        private com.soltevio.netmodule.bean.Probes.P67 indateStart;
        private com.soltevio.netmodule.bean.Probes.P68 indateEnd;
        private com.soltevio.netmodule.bean.Probes.P69 id;
    }
}
