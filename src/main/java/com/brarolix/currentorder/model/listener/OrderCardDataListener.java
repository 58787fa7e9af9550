/*
 * Spreads the order card's fetch result over the presenter, the view and the flags in
 * CurrentRentalOrderVarHolder. On success it clears firstDismiss and hands the view data to the
 * presenter (stored data, view model, status and id) and to the view. It then fires the card
 * callback once per order click. On failure it tears down only when firstDismiss and orderClick
 * are both set: it stops the loop, timer and handler, resets the holder flags, clears sticky bus
 * events, detaches the pre-draw listener and shows the network error.
 */
package com.brarolix.currentorder.model.listener;

import com.soltevio.framework.event.RxBus;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.card.CardCallBack;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.currentorder.presenter.ICurrentRentalOrderPresenter;
import com.brarolix.currentorder.view.IRentalOrderView;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;

public class OrderCardDataListener implements OnGetDataListener<CurrentRentalOrderViewData> {

    private ICurrentRentalOrderPresenter presenter;
    private CardCallBack callBack;
    private IRentalOrderView orderView;
    private CurrentRentalOrderVarHolder varHolder;

    public OrderCardDataListener(ICurrentRentalOrderPresenter presenter,
                                 CurrentRentalOrderVarHolder varHolder,
                                 CardCallBack callBack,
                                 IRentalOrderView orderView) {
        this.presenter = presenter;
        this.varHolder = varHolder;
        this.callBack = callBack;
        this.orderView = orderView;
    }

    @Override
    public void success(CurrentRentalOrderViewData viewData) {
        varHolder.setFirstDismiss(false);
        presenter.setCurrentRentalOrderViewData(viewData);
        presenter.setViewModel(viewData);
        // Stores the order status and id that the presenter's later requestOrderData, refreshOrder
        // and requestCommandCar calls read.
        presenter.updateCityId(viewData);
        orderView.updateVehicleModeId(viewData.getVehicleModeId());
        callBackMap(viewData);
    }

    @Override
    public void fail(CurrentRentalOrderViewData response, String msg) {
        // Failures outside this state, such as a loop refresh after the card is set up, are
        // dropped here without any view change.
        if(varHolder.isFirstDismiss()&&varHolder.isOrderClick()){
            AppContext.isMainCard = false;
            presenter.unSubscribeRx();
            presenter.cancelTimer();
            presenter.removeHandler();
            varHolder.setPageOpen(false);
            varHolder.setFirstOpen(true);
            varHolder.setFirstCallBack(true);
            varHolder.setTimeFlag(true);
            // firstDismiss goes back to true along with the other opening values, so a new order
            // click starts from the same state as the first one.
            varHolder.setFirstDismiss(true);
            varHolder.setOrderClick(false);
            RxBus.getInstance().removeAllStickyEvents();
            orderView.getViewHolder().getScrollLayout().getViewTreeObserver().removeOnPreDrawListener(varHolder.getPreDrawListener());
            orderView.showNetError();
        }
    }

    @Override
    public void complete() {

    }

    private void callBackMap(CurrentRentalOrderViewData viewData){
        // Fires only on the first success after an order click; clearing firstCallBack keeps later
        // loop refreshes from calling doAfter again until the fail teardown sets it back to true.
        if(varHolder.isFirstCallBack() && varHolder.isOrderClick()){
            varHolder.setFirstCallBack(false);
            varHolder.setBranchInfo(viewData.getStartRentalShopInfo());
            callBack.doAfter();
        }
    }
}
