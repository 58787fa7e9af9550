/*
 * Handles the reply to the current-fragrance request. It hides the loading state, prepares the
 * view's option dialog for the order, then starts FragrancePopupActivity with the payload and the
 * order id as extras.
 */
package com.rental.currentorder.presenter.listener;

import android.content.Context;
import android.content.Intent;

import com.soltevio.netmodule.bean.order.CurFragranceData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.activity.FragrancePopupActivity;
import com.rental.currentorder.view.impl.V4RentalOrderView;

/**
 * The vehicle's current fragrance: builds the scent choice dialog and opens the fragrance popup,
 * which switches the fragrance on or off or asks for the scent choice.
 */
public class V4CurFragranceDataListener implements OnGetDataListener<CurFragranceData.PayloadBean> {

    private Context context;
    private V4RentalOrderView orderView;

    public V4CurFragranceDataListener(Context context, V4RentalOrderView orderView) {
        this.context = context;
        this.orderView = orderView;
    }

    @Override
    public void success(CurFragranceData.PayloadBean payloadBean) {
        orderView.hideLoading();
        String orderId = orderView.getOrderId();
        // Prepared before the popup starts, using the same order id that goes into the extras.
        orderView.initOptionDialog(orderId, payloadBean);
        Intent intent = new Intent(context, FragrancePopupActivity.class);
        // Passing the payload as an extra requires CurFragranceData.PayloadBean to be Serializable
        // or Parcelable. The popup must read it under the key current_fragrance.
        intent.putExtra("current_fragrance", payloadBean);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    public void fail(CurFragranceData.PayloadBean payloadBean, String error) {
        orderView.hideLoading();
        // A null error shows an empty toast text instead of throwing.
        orderView.showToast(error == null ? "" : error);
    }

    @Override
    public void complete() {
    }
}
