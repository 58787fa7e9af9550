/*
 * Network callback for rental order data: a successful result goes to setRentalData, which records
 * the vehicle number and shop; failure and completion do nothing.
 */
package com.rental.popularize.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.popularize.view.data.RentalOrderViewData;
import com.rental.popularize.view.impl.FeedBackViewImpl;

public class RentalDataListener implements OnGetDataListener<RentalOrderViewData>{
    private FeedBackViewImpl view;

    public RentalDataListener(FeedBackViewImpl view){
        this.view = view;
    }

    @Override
    public void complete() {

    }

    @Override
    public void success(RentalOrderViewData data) {
        view.setRentalData(data);
    }

    @Override
    public void fail(RentalOrderViewData data, String msg) {

    }

}
