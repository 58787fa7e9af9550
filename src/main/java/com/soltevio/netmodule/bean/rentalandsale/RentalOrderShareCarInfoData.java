package com.soltevio.netmodule.bean.rentalandsale;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RentalOrderShareCarInfoData extends ResponseDataBean<RentalOrderShareCarInfoData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
