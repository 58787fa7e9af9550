/*
 * Response bean for the matched-order query. Its passengers list reuses
 * OpenShareCarDriveData.CarpoolMatchPayloadBean, so both results share one entry shape.
 */
package com.soltevio.netmodule.bean.rentalandsale;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

/**
 * @description @备注 根据ve单数量，开始查询匹配的vn单返回结果  此首页乘客跟拼车乘客相同
 */

public class ShareCarMatchOrderData extends ResponseDataBean<ShareCarMatchOrderData.PayloadBean> {

    @Data
    public static class PayloadBean {
        private List<OpenShareCarDriveData.CarpoolMatchPayloadBean> passengers;
        /**
         * Kept as its own field, separate from the size of passengers.
         */
        private int matchCount;//匹配的人数
    }
}
