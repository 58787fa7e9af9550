package com.brarolix.chargeorder.view;

import android.content.Context;
import android.text.Spanned;

import com.prilanex.theme.view.IOrderLayerView;
import com.brarolix.calculationrules.view.data.GetChargeRulesViewData;
import com.brarolix.chargeorder.view.data.PileInfoViewData;
import com.brarolix.chargeorder.view.holder.ChargeCardViewHolder;
import com.brarolix.chargeorder.viewmodel.ICurrentChargeOrderViewModel;

import java.util.List;

/**
 * Contract for the view that shows the current charge order card, its controls, dialogs and
 * loading states.
 */
public interface IChargeCardView {
    /**
     * get orderId
     */
    public String getOrderId();

    /**
     * get seveId
     */
    public String getSeveId();

    /**
     * update UI based on viewData
     * @param viewData
     */
    public void updateShow(ICurrentChargeOrderViewModel viewData);

    /**
     * update control button by command status
     */
    public void updateControlButton(String commandStatus);

    /**
     * show chargeRules for viewData
     */
    public void showChargeRules(List<GetChargeRulesViewData> viewData);

    /**
     * show cancelOrder dialog
     */
    public void showCancelOrderDialog(IDialogConfirm listener);

    /**
     * Called after an order has been cancelled successfully.
     */
    public void cancelOrderSuccess();
    /**
     * 网络请求的状态：loading, netFailed, overTime
     */
    public void showLoading();

    public void hideLoading();

    public void showNetError();

    public void showOverTime();


    public Context getContext();

    public void hideChargeHelp();
    public void showUseCarHelp();

    /**
     * 更新充电桩布局UI
     * @param pileInfoViewData
     */
    void updatePileInfoView(PileInfoViewData pileInfoViewData);

    /**
     * hide cutdown tip view
     */
    public void hideCutDown();

    /**
     * update the message of cutdown tip view
     * @param spanned
     */
    public void setCutDownTime(Spanned spanned);

    /**
     * 存在等待充电的订单的时候，进行margin top的设置
     */
    public void setWaitChargeMargin();
    public void setOtherMargin();
    public void showMessage(String message);
    /**
     * Actions triggered by stop-charge and pay flows.
     */
    void stopCharge();
    void showStopChargeDialog(IDialogConfirm listener);
    void toPay();
    /**
     * Supplies the layer view this card reports loading and order state to.
     */
    void setLayerView(IOrderLayerView layerView);

    public ChargeCardViewHolder getViewHolder();

    /**
     * Used as a pair; after disabling, allowControlButtonClick must be called for the button to
     * respond again.
     */
    void disableControlButtonClick();

    void allowControlButtonClick();
}
