/*
 * Request parameters: a phone number and an order id.
 */
package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class CommandCarParam {
    private String phoneNo;
    private String orderId;
}
