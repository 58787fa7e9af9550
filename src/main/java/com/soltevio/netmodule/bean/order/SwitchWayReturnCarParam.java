/*
 * Request parameters for switching the way a car is returned: the order id, the shop number and a
 * Bluetooth major value.
 */
package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class SwitchWayReturnCarParam {
    private String orderId;
    private String rentalShopNo;
    private String blueToothMajor;
}
