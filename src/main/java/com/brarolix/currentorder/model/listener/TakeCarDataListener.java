/*
 * Reports the take-car request result to the rental order view. A network failure shows the
 * network error, and complete does nothing.
 */
package com.brarolix.currentorder.model.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.currentorder.view.IRentalOrderView;
import com.brarolix.currentorder.view.data.TakeCarViewData;

/**
 * 取车状态修改
 */

public class TakeCarDataListener implements OnGetDataListener<TakeCarViewData> {

    private IRentalOrderView orderView;

    public TakeCarDataListener(IRentalOrderView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void success(TakeCarViewData returnCarViewData) {
        // The success callback covers both outcomes: only this flag separates an accepted
        // take-car, which notifies the view, from a refused one, which hides loading and shows the
        // server message.
        if (returnCarViewData.isTakeCarSuccess()) {
            orderView.takeCarSuccess();
        } else {
            orderView.hideLoading();
            orderView.showMessage(returnCarViewData.getMessage());
        }
    }

    @Override
    public void fail(TakeCarViewData response, String msg) {
        orderView.showNetError();
    }

    @Override
    public void complete() {

    }
}
