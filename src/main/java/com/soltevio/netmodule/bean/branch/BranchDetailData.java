/*
 * Response envelope whose payload is the reservation rental shop data; it adds no fields.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class BranchDetailData extends ResponseDataBean<com.soltevio.netmodule.bean.order.reservation.ReservationRentalShopData> {
}
