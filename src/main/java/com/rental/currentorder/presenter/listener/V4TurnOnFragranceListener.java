/*
 * Feeds the reply to a request that switches the fragrance on back to the V4 rental order view.
 * Success and fail each hide the loading indicator first; then success shows the
 * open_fragrance_success text and fail shows the server's error.
 */
package com.rental.currentorder.presenter.listener;

import android.content.Context;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.R;
import com.rental.currentorder.view.impl.V4RentalOrderView;

/**
 * Result of the fragrance being switched on: a notice, or the server's message.
 */
public class V4TurnOnFragranceListener implements OnGetDataListener<EmptyData> {

    private Context context;
    private V4RentalOrderView orderView;

    public V4TurnOnFragranceListener(Context context, V4RentalOrderView orderView) {
        this.context = context;
        this.orderView = orderView;
    }

    @Override
    public void success(EmptyData data) {
        orderView.hideLoading();
        orderView.showMessage(context.getString(R.string.open_fragrance_success));
    }

    @Override
    public void fail(EmptyData data, String error) {
        orderView.hideLoading();
        // A null error is passed on as "", so the toast call always receives a string.
        orderView.showToast(error == null ? "" : error);
    }

    @Override
    public void complete() {
    }
}
