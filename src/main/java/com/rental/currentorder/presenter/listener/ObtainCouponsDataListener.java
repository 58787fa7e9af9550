/*
 * Handles the reply to a single coupon-collect request. The caller must store the tapped row with
 * updateClickPostion before the reply arrives, because success marks whichever position is stored
 * at that moment.
 */
package com.rental.currentorder.presenter.listener;

import android.text.TextUtils;

import com.soltevio.netmodule.bean.order.EmptyStringData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.view.ICollectCouponsView;

/**
 * Result of collecting one coupon: the clicked item turns to received, or the user is told why not.
 */
public class ObtainCouponsDataListener implements OnGetDataListener<EmptyStringData> {

    private ICollectCouponsView view;
    /**
     * Row index from the last updateClickPostion call. It starts at 0, so a reply with no prior
     * call updates row 0.
     */
    private int position;

    public ObtainCouponsDataListener(ICollectCouponsView view) {
        this.view = view;
    }

    public void updateClickPostion(int position) {
        this.position = position;
    }

    @Override
    public void success(EmptyStringData data) {
        view.hideloading();
        view.updateReceivedStateForItem(position);
        view.showMsg("领取成功");
    }

    @Override
    public void fail(EmptyStringData data, String message) {
        view.hideloading();
        if (TextUtils.isEmpty(message)) {
            view.showNetError();
        } else {
            view.showMsg(message);
        }
    }

    @Override
    public void complete() {
    }
}
