/*
 * Response type whose payload, carried through the generic ResponseDataBean, reports an order's
 * id, vehicle, user and integer status, with Lombok accessors and value equality.
 */
package com.soltevio.netmodule.bean.order.reservation;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

public class ReservationStatusCheckData extends ResponseDataBean<ReservationStatusCheckData.PayloadBean> {
    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    public static class PayloadBean {
        private String orderId;
        private String vehicleId;
        private String userId;
        private int orderStatus;
    }
}
