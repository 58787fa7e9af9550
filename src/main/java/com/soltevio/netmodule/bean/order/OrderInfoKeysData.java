/*
 * Gives ResponseDataBean a payload for the keys of a current order: the bluetooth key,
 * air-conditioning flags and costs, order and shop identifiers, start mileage, timestamps and
 * rental cost. Some String fields carry a FieldMeta annotation that names a default text, "0" in
 * most cases and "0.00" for rentalCost.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.tools.FieldMeta;

import lombok.Getter;
import lombok.Setter;

public class OrderInfoKeysData extends ResponseDataBean<OrderInfoKeysData.PayloadBean> {

    @Getter
    @Setter
    public static class PayloadBean {

        /**
         * bluetoothKey : test
         */

        private String bluetoothKey;
        private Integer aerUseFlag;  //是否使用空调( -1- 使用error，0-不使用 1-使用 (区分后台是否计费),注意，不支持空调的也是不使用)
        private Integer aerSupport;  //是否支持空调( -1- 使用error，0-不支持 1-支持)
        private String aerCost;         //空调费用
        @FieldMeta(defaultString = "0")
        private String aerUnitPrice;  //一个小时的空调费用
        @FieldMeta(defaultString = "0")
        private String aerHour;    //超出0.5小时的空调使用时间
        @FieldMeta(defaultString = "0")
        private String aerCostMaxInTime;    //T0.5内使用空调数值
        private String orderId;
        /**
         * orderStatus is a primitive int, so it reads 0 when never set, while the Integer
         * air-conditioning flags read null.
         */
        private int orderStatus;
        private String vehicleId;
        private String startRentalShopId;
        private String endRentalShopId;
        private String billingRuleId;
        private String startMileage;
        /**
         * The time fields are Strings with a "0" FieldMeta default; no format or unit is fixed
         * here.
         */
        @FieldMeta(defaultString = "0")
        private String currentTime;
        @FieldMeta(defaultString = "0")
        private String bookTime;
        @FieldMeta(defaultString = "0")
        private String billingStartTime;
        @FieldMeta(defaultString = "0")
        private String billingEndTime;
        @FieldMeta(defaultString = "0.00")
        private String rentalCost;


    }
}
