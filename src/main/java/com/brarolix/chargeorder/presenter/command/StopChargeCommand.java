/*
 * Ends charging in two steps. First, execute shows the stop-charge dialog, with this object as the
 * confirm target. Then confirm, for the stop-charge dialog type only, shows loading and sends the
 * stop request with the id read from the view. On success it hides loading, refreshes the order,
 * marks charging stopped and disables the control button. On failure it shows a network error and
 * still refreshes the order.
 */
package com.brarolix.chargeorder.presenter.command;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.chargeorder.enu.DialogType;
import com.brarolix.chargeorder.model.StopChargeModel;
import com.brarolix.chargeorder.presenter.IRefreshCard;
import com.brarolix.chargeorder.view.IChargeCardView;
import com.brarolix.chargeorder.view.IDialogConfirm;

/**
 * 结束充电命令
 */

public class StopChargeCommand implements ICommand, IDialogConfirm {

    private StopChargeModel model;

    private IChargeCardView chargeCardView;

    private IRefreshCard refreshCard;

    public StopChargeCommand(StopChargeModel model, IChargeCardView chargeCardView, IRefreshCard refreshCard) {
        this.model = model;
        this.chargeCardView = chargeCardView;
        this.refreshCard = refreshCard;
    }

    @Override
    public void execute() {
        chargeCardView.showStopChargeDialog(this);
    }

    @Override
    public void confirm(DialogType type) {
        // Any other dialog type does nothing; the enum constant is used as spelled.
        if (type == DialogType.STIO_CHARGE) {
            chargeCardView.showLoading();
            model.request(new OnGetDataListener<EmptyData>() {
                @Override
                public void success(EmptyData emptyData) {
                    chargeCardView.hideLoading();
                    refreshCard.refreshOrder();
                    chargeCardView.stopCharge();
                    chargeCardView.disableControlButtonClick();
                }

                @Override
                public void fail(EmptyData emptyData, String s) {
                    chargeCardView.showNetError();
                    refreshCard.refreshOrder();
                }

                @Override
                public void complete() {

                }
            }, chargeCardView.getSeveId());
        }
    }
}
