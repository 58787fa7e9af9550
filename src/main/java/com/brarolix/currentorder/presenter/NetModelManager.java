/*
 * Sends the card's order requests through an OrderInfoModel and routes each reply to a listener
 * built from the stored holder, card callback and view. Configuration is a chain of build, view,
 * callBack and varHolder calls, each returning this. build must come before any request because it
 * creates the model, and the other three must run first for their values to reach the listeners or
 * the location callback.
 */
package com.brarolix.currentorder.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.card.CardCallBack;
import com.prilanex.theme.card.VehicleChangedCallBack;
import com.brarolix.currentorder.model.OrderInfoModel;
import com.brarolix.currentorder.presenter.listener.V4OrderCardDataListener;
import com.brarolix.currentorder.presenter.listener.V4OrderUpdateDataListener;
import com.brarolix.currentorder.view.IRentalOrderView;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;

public class NetModelManager {

    private IRentalOrderView rentalOrderView;
    private OrderInfoModel orderInfoModel;
    private CurrentRentalOrderVarHolder currentRentalOrderVarHolder;
    private Context context;

    private CardCallBack cardCallBack;
    private VehicleChangedCallBack vehicleChangedCallBack;

    /**
     * Each call creates a new OrderInfoModel that replaces any earlier one.
     */
    public NetModelManager build(Context context) {
        this.context = context;
        orderInfoModel = new OrderInfoModel(context);
        return this;
    }

    public NetModelManager view(IRentalOrderView view) {
        rentalOrderView = view;
        return this;
    }

    public NetModelManager callBack(CardCallBack cardCallBack, VehicleChangedCallBack vehicleChangedCallBack) {
        this.cardCallBack = cardCallBack;
        this.vehicleChangedCallBack = vehicleChangedCallBack;
        return this;
    }

    public NetModelManager varHolder(CurrentRentalOrderVarHolder varHolder) {
        this.currentRentalOrderVarHolder = varHolder;
        return this;
    }

    public void requestOrderInfoWithRealTime(ICurrentRentalOrderPresenter presenter) {
        // A new listener is made for each request and holds the references stored at that moment;
        // later configuration calls do not reach requests already sent.
        orderInfoModel.requestV4BffOrderInfo(new V4OrderCardDataListener(presenter, currentRentalOrderVarHolder, cardCallBack, rentalOrderView), rentalOrderView);
    }

    /**
     * Return and take requests share the V4OrderUpdateDataListener type; only the real-time info
     * request uses the card-data listener and also passes the view to the model.
     */
    public void requestOrderReturnCar(ICurrentRentalOrderPresenter presenter) {
        orderInfoModel.requestV4ReturnVehicle(new V4OrderUpdateDataListener(presenter, currentRentalOrderVarHolder, cardCallBack, rentalOrderView));
    }

    public void requestOrderTakeCar(ICurrentRentalOrderPresenter presenter) {
        orderInfoModel.requestV4TakeVehicle(new V4OrderUpdateDataListener(presenter, currentRentalOrderVarHolder, cardCallBack, rentalOrderView));
    }

    public void requestOrderInUsedVehicleLocation(String orderId) {
        // On success the location data goes straight to vehicleChangedCallBack, which must first
        // be set through callBack; fail and complete do nothing.
        orderInfoModel.requestVehicleLocation(new OnGetDataListener<VehicleLocationData>() {
            @Override
            public void success(VehicleLocationData data) {
                vehicleChangedCallBack.onVehicleChanged(data);
            }

            @Override
            public void fail(VehicleLocationData data, String message) {

            }

            @Override
            public void complete() {

            }
        }, orderId);
    }

}
