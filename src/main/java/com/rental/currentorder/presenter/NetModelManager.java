/*
 * Sends order-card network requests through an OrderInfoModel and routes the results to listeners
 * built from the stored view, var holder and callbacks. It is configured by chained calls. build
 * creates the model and must come before any request, and view, callBack and varHolder supply what
 * the listeners capture. Each request builds a new listener from the values held at that moment,
 * so later configuration changes affect only later requests.
 */
package com.rental.currentorder.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.model.OrderInfoModel;
import com.rental.currentorder.presenter.listener.V4OrderCardDataListener;
import com.rental.currentorder.presenter.listener.V4OrderUpdateDataListener;
import com.rental.currentorder.view.IRentalOrderView;
import com.rental.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.card.VehicleChangedCallBack;

public class NetModelManager{
    private Context context;
    private IRentalOrderView rentalOrderView;
    private CurrentRentalOrderVarHolder currentRentalOrderVarHolder;

    private CardCallBack cardCallBack;
    private VehicleChangedCallBack vehicleChangedCallBack;
    private OrderInfoModel orderInfoModel;

    /**
     * Each call makes a new OrderInfoModel that replaces the earlier one.
     */
    public NetModelManager build(Context context) {
        this.context = context;
        orderInfoModel = new OrderInfoModel(context);
        return this;
    }

    public NetModelManager view(IRentalOrderView rentalOrderView) {
        this.rentalOrderView = rentalOrderView;
        return this;
    }

    public NetModelManager callBack(CardCallBack cardCallBack, VehicleChangedCallBack vehicleChangedCallBack) {
        this.cardCallBack = cardCallBack;
        this.vehicleChangedCallBack = vehicleChangedCallBack;
        return this;
    }

    public NetModelManager varHolder(CurrentRentalOrderVarHolder currentRentalOrderVarHolder) {
        this.currentRentalOrderVarHolder = currentRentalOrderVarHolder;
        return this;
    }

    /**
     * The order info request also receives the view itself, in addition to the listener.
     */
    public void requestOrderInfoWithRealTime(ICurrentRentalOrderPresenter presenter) {
        V4OrderCardDataListener listener = new V4OrderCardDataListener(presenter,
            currentRentalOrderVarHolder, cardCallBack, rentalOrderView);
        orderInfoModel.requestV4BffOrderInfo(listener, rentalOrderView);
    }

    /**
     * The return-car and take-car requests share the same listener type and differ only in the
     * model call.
     */
    public void requestOrderReturnCar(ICurrentRentalOrderPresenter presenter) {
        V4OrderUpdateDataListener listener = new V4OrderUpdateDataListener(presenter,
            currentRentalOrderVarHolder, cardCallBack, rentalOrderView);
        orderInfoModel.requestV4ReturnVehicle(listener);
    }

    public void requestOrderTakeCar(ICurrentRentalOrderPresenter presenter) {
        V4OrderUpdateDataListener listener = new V4OrderUpdateDataListener(presenter,
            currentRentalOrderVarHolder, cardCallBack, rentalOrderView);
        orderInfoModel.requestV4TakeVehicle(listener);
    }

    /**
     * Only success does anything: it passes the location to the vehicle-changed callback, which
     * callBack must have set. fail and complete are empty, so a failed lookup leaves the card as
     * it was.
     */
    public void requestOrderInUsedVehicleLocation(String orderId) {
        orderInfoModel.requestVehicleLocation(new OnGetDataListener<VehicleLocationData>() {
            @Override
            public void success(VehicleLocationData data) {
                vehicleChangedCallBack.onVehicleChanged(data);
            }

            @Override
            public void fail(VehicleLocationData data, String resultMsg) {

            }

            @Override
            public void complete() {

            }
        }, orderId);
    }
}
