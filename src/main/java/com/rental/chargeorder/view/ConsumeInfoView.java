/*
 * Fills the charge card's consumption area from the view model: elapsed time, energy used, total
 * cost, voltage, a derived current and the power, then shows or hides the electric detail block.
 * Numeric strings go through formatMessage for two-decimal display, and unit suffixes come from
 * string resources.
 */
package com.rental.chargeorder.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.chargeorder.R;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.chargeorder.viewmodel.ICurrentChargeOrderViewModel;
import com.rental.theme.utils.FormatUtil;

public class ConsumeInfoView extends OrderInfoView {
	/**
	 * POWER and VOLTAGE turn a kW reading into amps at a fixed 220 V; the value from
	 * currentVoltage() is only displayed and does not enter this sum.
	 */
	private static final int POWER = 1000;
	private static final int VOLTAGE = 220;
	public ConsumeInfoView(ChargeCardViewHolder viewHolder, FragmentActivity context, ChargeCardVarHolder varHolder, ICurrentChargeOrderViewModel viewModel) {
		super(viewHolder, context,varHolder,viewModel);
	}

	public void update() {
		viewHolder.getTvChargingTime().setText(viewModel.chargingTime()+context.getResources().getString(R.string.unit_minute));
		viewHolder.getTvPowerConsumption().setText(formatMessage(viewModel.powerConsumption())+context.getResources().getString(R.string.current_charge_power_unit));
		viewHolder.getTvTotalCost().setText("￥"+formatMessage(viewModel.chargeCost()));

		viewHolder.getTvCurrentVoltage().setText(viewModel.currentVoltage()+context.getResources().getString(R.string.charge_card_unit_voltage));
		// currentPower() must parse as a number or parseDouble throws; e.g. "7" gives 7*1000/220 =
		// 31.818…, which formatMessage then formats with the "0.00" pattern.
		Double d = Double.parseDouble(viewModel.currentPower())*POWER / VOLTAGE;  //电流=功率*1000/电压
		viewHolder.getTvCurrentElect().setText(formatMessage(d.toString())+context.getResources().getString(R.string.charge_card_unit_elect));
		viewHolder.getTvCurrentPower().setText(formatMessage(viewModel.currentPower())+"kW");
		FrameLayout elect = viewHolder.getViewEletricInfo();
		// The visibility is set on the view and then reported to the GrowingIO agent, so both see
		// the same state after each update.
		int visibility = viewModel.isElectricDetailShow()?View.VISIBLE:View.GONE;
		elect.setVisibility(visibility);
		VdsAgent.onSetViewVisibility((View) elect, visibility);
	}

	private static String formatMessage(String message) {
		return FormatUtil.formate(message,"0.00");
	}
}
