package com.rental.currentorder.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.view.data.RealTimeInfoViewData;
import com.rental.currentorder.view.impl.V4RentalOrderView;

/**
 * The order's real-time data (mileage, time used, cost so far) goes to the vehicle card. A failed
 * poll changes nothing: the next one asks again.
 */
public class V4RealTimeDataListener implements OnGetDataListener<RealTimeInfoViewData> {

    private V4RentalOrderView orderView;

    public V4RealTimeDataListener(V4RentalOrderView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void success(RealTimeInfoViewData data) {
        orderView.updateConsumeInfo(data.getRunningMileage(), data.getSpendsTime(), data.getRentalCost());
    }

    @Override
    public void fail(RealTimeInfoViewData data, String error) {
    }

    @Override
    public void complete() {
    }
}
