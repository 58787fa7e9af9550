/*
 * State for an order that is charging. It uses the other margin layout, hides the countdown and
 * shows the charging view model. It then installs a stop-charge command built from a new model,
 * the card view and the refresher, labels the control button and enables it. updateTimer records
 * the charging status and stops the timer.
 */
package com.brarolix.chargeorder.presenter.state;

import android.content.Context;

import com.brarolix.chargeorder.R;
import com.brarolix.chargeorder.enu.CurrentChargeOrderStatus;
import com.brarolix.chargeorder.model.StopChargeModel;
import com.brarolix.chargeorder.presenter.IRefreshCard;
import com.brarolix.chargeorder.presenter.IUpdateChargeCommand;
import com.brarolix.chargeorder.presenter.command.StopChargeCommand;
import com.brarolix.chargeorder.view.data.CurrentChargeOrderViewData;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;
import com.brarolix.chargeorder.viewmodel.ChargingViewModel;

/**
 * 充电中订单状态
 */

public class ChargingState extends AbstractChargeState {

    public ChargingState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentChargeOrderViewData viewData) {
        chargeCardView.setOtherMargin();
        chargeCardView.hideCutDown();
        ChargingViewModel viewModel = new ChargingViewModel(viewData, context);
        chargeCardView.updateShow(viewModel);
    }

    @Override
    public void updateCommand(IRefreshCard refreshCard, IUpdateChargeCommand updateChargeCommand) {
        // A new model and command are made on each call, so repeated updates replace the previous
        // command rather than sharing it.
        StopChargeModel stopChargeModel = new StopChargeModel(context);
        updateChargeCommand.updateCommand(new StopChargeCommand(stopChargeModel, chargeCardView, refreshCard));//修改滑动按钮点击命令为结束充电
        chargeCardView.updateControlButton(context.getResources().getString(R.string.current_charge_finish_charge));
        // Enabled here because ChargeEndState and a successful StopChargeCommand leave the button
        // disabled.
        chargeCardView.allowControlButtonClick();
    }

    @Override
    public void updateTimer(CurrentChargeOrderViewData viewData, ChargeCardVarHolder varHolder) {
        varHolder.setWaitRental(false);
        varHolder.setCurrentStatus(CurrentChargeOrderStatus.CHARGING);
        timerController.setOrderCardView(chargeCardView);
        timerController.setVarHolder(varHolder);
        timerController.cancelTimer();
    }
}
