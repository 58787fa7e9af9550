/*
 * Holds the settings for fetching the current charge order and issues that request. Callers set
 * the order id, var holder, view and callback, then call requestOrderDeatil, which reads those
 * fields at call time. The presenter passed in gets the results through the listener built there.
 * Of the stored fields, only context, orderId, varHolder, callBack and view feed the request.
 */
package com.rental.chargeorder.presenter;

import android.content.Context;

import com.rental.chargeorder.model.CurrentChargeOrderModel;
import com.rental.chargeorder.presenter.listenerimpl.ChargeCardDataListenerImpl;
import com.rental.chargeorder.view.IChargeCardView;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.view.IHideCard;

/**
 * 卡片网络请求管理类
 */

public class NetModelControl {

    private Context context;
    // 卡片数据
    private CurrentChargeOrderViewData viewData;
    // 充电订单卡片接口
    private IChargeCardView view;
    // 卡片状态刷新接口
    private IRefreshCard refresh;
    // 卡片回调类
    private CardCallBack callBack;
    // 订单id
    private String orderId;
    // 卡片成员变量管理类
    private ChargeCardVarHolder varHolder;
    private IHideCard hideCard;

    public NetModelControl(Context context) {
        this.context = context;
    }

    /**
     * 获取订单详情
     *
     * @param iChargeCardPresenter 由调用者提供处理接口
     **/
    public void requestOrderDeatil(IChargeCardPresenter iChargeCardPresenter) {
        // A new model and listener are made per call, so setter changes affect only later
        // requests; a null orderId or varHolder is passed on unchecked.
        new CurrentChargeOrderModel(context).request(new ChargeCardDataListenerImpl(context, iChargeCardPresenter, varHolder, callBack, view), orderId);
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
