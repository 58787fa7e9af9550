/*
 * Response type whose payload, carried through ResponseDataBean, reports whether an order's car
 * has been picked up and when.
 */
package com.soltevio.netmodule.bean.order.reservation;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

public class ReservationTakeCarData extends ResponseDataBean<ReservationTakeCarData.PayloadBean> {
    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    public static class PayloadBean {
        /**
         * Held as a long here, whereas ReservationStatusCheckData keeps orderId as a String.
         */
        private long orderId;
        private boolean pickUpFlag;
        private String pickUpTime;
    }
}
