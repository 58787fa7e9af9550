/*
 * Cancels a charging reservation in two steps. execute() only asks the card view to show a
 * confirmation dialog, passing this object as the dialog's confirm callback. The network request
 * is sent only when confirm() later receives DialogType.CANCEL_ORDER. On success the card is told
 * the cancel worked and is hidden, and a HideOrderButtonCommand is broadcast on the default
 * EventBus so subscribers outside this card can hide the order button.
 */
package com.rental.chargeorder.presenter.command;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.enu.DialogType;
import com.rental.chargeorder.model.CancelOrderModel;
import com.rental.chargeorder.presenter.IRefreshCard;
import com.rental.chargeorder.view.IChargeCardView;
import com.rental.chargeorder.view.IDialogConfirm;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.HideOrderButtonCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：取消预约Command
 */
public class CancelOrderCommand implements ICommand,IDialogConfirm{
    private CancelOrderModel model;
    private IChargeCardView chargeCardView;
    private IRefreshCard refreshCard;

    public CancelOrderCommand(CancelOrderModel model,IChargeCardView chargeCardView,IRefreshCard refreshCard){
        this.model = model;
        this.refreshCard=refreshCard;
        this.chargeCardView=chargeCardView;
    }

    @Override
    public void execute() {
        chargeCardView.showCancelOrderDialog(this);
    }

    @Override
    public void confirm(DialogType type) {
        // Any other dialog type is ignored, so a confirm from an unrelated dialog never starts a
        // cancel request.
        if (type == DialogType.CANCEL_ORDER){
            chargeCardView.showLoading();
            model.request(new OnGetDataListener<EmptyData>() {
                @Override
                public void success(EmptyData emptyData) {
                    dealWithSuccess();
                }

                @Override
                public void fail(EmptyData emptyData, String s) {
                    dealWithFail(emptyData);
                }

                @Override
                public void complete() {

                }
            });
        }
    }

    private void dealWithSuccess(){
        chargeCardView.cancelOrderSuccess();
        // Hiding the card comes after cancelOrderSuccess, so the view can react to the success
        // before the card goes away.
        refreshCard.hideOrderCard();
        HideOrderButtonCommand hideOrderButtonCommand = new HideOrderButtonCommand();
        // needHide true tells EventBus subscribers to hide the order button, not show it.
        hideOrderButtonCommand.setNeedHide(true);
        EventBus.getDefault().post(hideOrderButtonCommand);
    }

    private void dealWithFail(EmptyData emptyData){
        // A non-null body means a reply came back, and it is shown as the fixed CODE_CHARGE_5
        // message whatever the reply says. A null body is reported as a network error.
        if (emptyData != null) {
            chargeCardView.showMessage(ServerCode.CODE_CHARGE_5.getMessage());
        } else {
            chargeCardView.showNetError();
        }
    }
}
