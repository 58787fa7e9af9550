/*
 * Network callback for charge order data: a successful result goes to setChargeData, which records
 * the shop and takes the anchor name as vehicle number; failure and completion do nothing.
 */
package com.rental.popularize.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.popularize.view.data.ChargeOrderViewData;
import com.rental.popularize.view.impl.FeedBackViewImpl;

public class ChargeDataListener implements OnGetDataListener<ChargeOrderViewData>{
    private FeedBackViewImpl view;

    public ChargeDataListener(FeedBackViewImpl view){
        this.view = view;
    }

    @Override
    public void complete() {

    }

    @Override
    public void success(ChargeOrderViewData data) {
        view.setChargeData(data);
    }

    @Override
    public void fail(ChargeOrderViewData data, String msg) {

    }
}
