/*
 * View callbacks for paying a booking order: loading toggles, an error message, and results for
 * payment, order detail, push fee and recalculated price.
 */
package com.brarolix.currentorder.view;

import com.soltevio.netmodule.bean.order.CalculatePriceData;
import com.soltevio.netmodule.bean.order.ReservationPayOrderData;
import com.soltevio.netmodule.bean.order.ReservationPayOrderDetailData;

public interface IPayBookOrderNewView {
    void showLoading();

    void hideLoading();

    void errorData(String errorMsg);

    void paySuccess(ReservationPayOrderData.PayloadBean payload);

    void successData(ReservationPayOrderDetailData.PayloadBean payload);

    /**
     * Carries only the order id and the push fee as strings, apart from the full detail payload
     * that successData receives.
     */
    void successDataForPushFee(String orderId, String pushFee);

    /**
     * The price payload arrives with a separate boolean, isRequest.
     */
    void updatePayPrice(CalculatePriceData.PayloadBean data, boolean isRequest);

}
