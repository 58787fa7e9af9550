/*
 * Keeps the settings for one order-detail request and sends it. Callers set the order id and
 * variable holder first. requestOrderDeatil then builds a fresh CurrentChargeOrderModel and a
 * ChargeCardDataListenerImpl from the stored context, holder, callback and view, and it hands the
 * given presenter to that listener.
 */
package com.brarolix.chargeorder.presenter;

import android.content.Context;

import com.prilanex.theme.card.CardCallBack;
import com.prilanex.theme.view.IHideCard;
import com.brarolix.chargeorder.model.CurrentChargeOrderModel;
import com.brarolix.chargeorder.presenter.listenerimpl.ChargeCardDataListenerImpl;
import com.brarolix.chargeorder.view.IChargeCardView;
import com.brarolix.chargeorder.view.data.CurrentChargeOrderViewData;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;

/**
 * <p>
 * 网络请求类
 * </p>
 */
public class NetModelControl {

    private Context context;
    private CurrentChargeOrderViewData viewData;
    private IChargeCardView view;
    private IRefreshCard refresh;
    private CardCallBack callBack;
    private ChargeCardVarHolder varHolder;
    /**
     * Order id sent with the next request; it is null until setOrderId is called.
     */
    private String orderId;
    private IHideCard hideCard;

    public NetModelControl(Context context){
        this.context = context;
    }

    /**
     * A new model and listener are created on each call, so overlapping requests each report to
     * their own listener. The id and holder used are the ones stored at call time: after
     * setOrderId("A"), the request carries "A".
     */
    public void requestOrderDeatil(IChargeCardPresenter chargeCardPresenter){
        CurrentChargeOrderModel chargeOrderModel = new CurrentChargeOrderModel(context);
        chargeOrderModel.request(new ChargeCardDataListenerImpl(context, chargeCardPresenter, varHolder,callBack, view), orderId);
    }

    public CurrentChargeOrderViewData getViewData() {
        return viewData;
    }

    public void setViewData(CurrentChargeOrderViewData viewData) {
        this.viewData = viewData;
    }

    public IChargeCardView getView() {
        return view;
    }

    public void setView(IChargeCardView view) {
        this.view = view;
    }

    public IRefreshCard getRefresh() {
        return refresh;
    }

    public void setRefresh(IRefreshCard refresh) {
        this.refresh = refresh;
    }

    public CardCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CardCallBack callBack) {
        this.callBack = callBack;
    }

    public ChargeCardVarHolder getVarHolder() {
        return varHolder;
    }

    public void setVarHolder(ChargeCardVarHolder varHolder) {
        this.varHolder = varHolder;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public IHideCard getHideCard() {
        return hideCard;
    }

    public void setHideCard(IHideCard hideCard) {
        this.hideCard = hideCard;
    }
}
