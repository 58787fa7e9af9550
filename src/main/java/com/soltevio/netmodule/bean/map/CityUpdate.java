package com.soltevio.netmodule.bean.map;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CityUpdate extends ResponseDataBean<CityUpdate.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
