/*
 * Stops a running charge after the user confirms. execute() only opens the stop-charge dialog with
 * this object as its callback. confirm() sends the request only for DialogType.STIO_CHARGE,
 * passing the id from getSeveId(). The order card is refreshed through refreshOrder() whether the
 * request succeeds or fails.
 */
package com.rental.chargeorder.presenter.command;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.enu.DialogType;
import com.rental.chargeorder.model.StopChargeModel;
import com.rental.chargeorder.presenter.IRefreshCard;
import com.rental.chargeorder.view.IChargeCardView;
import com.rental.chargeorder.view.IDialogConfirm;

/**
 * 类描述：停止充电
 */

public class StopChargeCommand implements ICommand,IDialogConfirm{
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
        // Any other dialog type is ignored, so a confirm from a different dialog never stops
        // charging.
        if (type == DialogType.STIO_CHARGE){
            chargeCardView.showLoading();
            model.request(new OnGetDataListener<EmptyData>() {
                @Override
                public void success(EmptyData emptyData) {
                    chargeCardView.hideLoading();
                    refreshCard.refreshOrder();
                    chargeCardView.stopCharge();
                    // The button stays disabled after a stop until a later state calls
                    // allowControlButtonClick, as ChargingState and WaitPayState do.
                    chargeCardView.disableControlButtonClick();
                }

                @Override
                public void fail(EmptyData emptyData, String s) {
                    chargeCardView.showNetError();
                    // The order is refreshed on failure too, so the card shows the status the
                    // server reports rather than the one before the failed stop.
                    refreshCard.refreshOrder();
                }

                @Override
                public void complete() {

                }
            },chargeCardView.getSeveId());
        }
    }
}
