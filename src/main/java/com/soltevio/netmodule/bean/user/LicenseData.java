package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class LicenseData extends ResponseDataBean<LicenseData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
