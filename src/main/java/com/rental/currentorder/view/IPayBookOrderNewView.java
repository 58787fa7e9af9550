/*
 * Display contract for paying a booking order: loading toggles, payment success and error, order
 * detail, a recalculated price with a reservation flag, and an order's dispatch fee.
 */
package com.rental.currentorder.view;

import com.soltevio.netmodule.bean.order.CalculatePriceData;
import com.soltevio.netmodule.bean.order.ReservationPayOrderData;
import com.soltevio.netmodule.bean.order.ReservationPayOrderDetailData;

public interface IPayBookOrderNewView {
    void showLoading();

    void hideLoading();

    /*
    支付成功 封装响应的支付方式
     */
    void paySuccess(ReservationPayOrderData.PayloadBean payloadBean);

    void errorData(String msg);

    void successData(ReservationPayOrderDetailData.PayloadBean payload);

    void updatePayPrice(CalculatePriceData.PayloadBean data, boolean isReservation);

    void successDataForPushFee(String orderId, String dispatchFee);
}
