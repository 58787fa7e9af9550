/*
 * Response type whose payload class declares no fields. Its two nested classes, VehicleDetailBeanX
 * and VehicleSalePackageListBean, also declare none, and no field in this file refers to them.
 */
package com.soltevio.netmodule.bean.rentalandsale;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class VehicleValueDetailListData extends ResponseDataBean<VehicleValueDetailListData.PayloadBean> {
    @Data
    public static class PayloadBean {
        @Data
        public static class VehicleDetailBeanX {
        }

        @Data
        public static class VehicleSalePackageListBean {
        }
    }
}
