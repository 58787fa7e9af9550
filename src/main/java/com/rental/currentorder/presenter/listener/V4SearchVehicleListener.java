package com.rental.currentorder.presenter.listener;

import com.soltevio.netmodule.bean.order.CarComandkData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.view.impl.V4RentalOrderView;

/**
 * Result of finding the vehicle (it whistles): the honking notice on success, else the server's
 * message (the network error text when there is none).
 */
public class V4SearchVehicleListener implements OnGetDataListener<CarComandkData> {

    private V4RentalOrderView orderView;

    public V4SearchVehicleListener(V4RentalOrderView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void success(CarComandkData data) {
        orderView.showHonkingToast();
    }

    @Override
    public void fail(CarComandkData data, String error) {
        orderView.showToast(error == null ? "" : error);
    }

    @Override
    public void complete() {
    }
}
