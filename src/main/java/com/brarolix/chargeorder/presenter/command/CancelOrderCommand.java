/*
 * Cancels the current charge order in two steps. First, execute asks the card view to show a
 * cancel dialog, with this object as the confirm target. Then confirm, for the cancel-order dialog
 * type, shows loading and sends the cancel request through the model. On success the view is told,
 * the order card is hidden and a hide-button event is posted on the bus. On failure the view shows
 * a server message if the listener passes back data, or a network error if it passes null.
 */
package com.brarolix.chargeorder.presenter.command;

import com.soltevio.framework.event.RxBus;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.event.HideOrderButtonCommand;
import com.brarolix.chargeorder.enu.DialogType;
import com.brarolix.chargeorder.model.CancelOrderModel;
import com.brarolix.chargeorder.presenter.IRefreshCard;
import com.brarolix.chargeorder.view.IChargeCardView;
import com.brarolix.chargeorder.view.IDialogConfirm;

/**
 * 取消订单命令
 */

public class CancelOrderCommand implements ICommand, IDialogConfirm {

    private IRefreshCard refreshCard;

    private IChargeCardView chargeCardView;

    private CancelOrderModel model;

    public CancelOrderCommand(CancelOrderModel model, IChargeCardView cardView, IRefreshCard refreshCard) {
        this.model = model;
        this.refreshCard = refreshCard;
        this.chargeCardView = cardView;
    }

    @Override
    public void execute() {
        chargeCardView.showCancelOrderDialog(this);
    }


    @Override
    public void confirm(DialogType type) {
        // Any other dialog type is ignored and no request is sent.
        if (type == DialogType.CANCEL_ORDER) {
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

    private void dealWithSuccess() {
        chargeCardView.cancelOrderSuccess();
        refreshCard.hideOrderCard();
        // The event goes out with needHide set to true, so bus receivers hide the order button.
        HideOrderButtonCommand command = new HideOrderButtonCommand();
        command.setNeedHide(true);
        RxBus.getInstance().send(command);
    }

    private void dealWithFail(EmptyData data) {
        // A non-null body means the server replied, so a fixed server-code message is shown; null
        // is shown as a network error.
        if (data != null) {
            chargeCardView.showMessage(ServerCode.CODE_CHARGE_5.getMessage());
        } else {
            chargeCardView.showNetError();
        }
    }
}
