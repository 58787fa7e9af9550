/*
 * Request parameters for a door command on a reserved order: the command code, the order id and
 * the business type, with both ints defaulting to 0.
 */
package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class ReservationDoorParam {
    private int command;
    private String orderId;
    private int businessType;
}
