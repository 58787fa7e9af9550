/*
 * Fills the consumption panel from the view model on each update: charging time, energy used,
 * cost, voltage, current and power, then shows or hides the electric detail panel. Numeric strings
 * go through FormatUtil with the pattern "0.00" before display.
 */
package com.brarolix.chargeorder.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.utils.FormatUtil;
import com.brarolix.chargeorder.R;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;
import com.brarolix.chargeorder.view.holder.ChargeCardViewHolder;
import com.brarolix.chargeorder.viewmodel.ICurrentChargeOrderViewModel;

/**
 * 用电用量
 * 包含：充电时长，用电量，金额，以及状态栏
 */
public class ConsumeInfoView extends OrderInfoView {

    /**
     * POWER and VOLTAGE turn the kW power figure into a current: watts divided by a fixed 220
     * volts.
     */
    private static final int POWER = 1000;
    private static final int VOLTAGE = 220;
    public ConsumeInfoView(ChargeCardViewHolder viewHolder, FragmentActivity context, ChargeCardVarHolder varHolder, ICurrentChargeOrderViewModel viewModel) {
        super(viewHolder, context, varHolder, viewModel);
    }

    public void update() {
        viewHolder.getTvChargingTime().setText(viewModel.chargingTime()+context.getResources().getString(R.string.unit_minute));
        viewHolder.getTvPowerConsumption().setText(formatMessage(viewModel.powerConsumption())+context.getResources().getString(R.string.current_charge_power_unit));
        viewHolder.getTvTotalCost().setText("￥"+formatMessage(viewModel.chargeCost()));
        viewHolder.getTvCurrentVoltage().setText(viewModel.currentVoltage()+context.getResources().getString(R.string.charge_card_unit_voltage));
        // Parsing throws NumberFormatException out of update if currentPower is not numeric.
        // Example: "7" becomes 7 × 1000 / 220 = 31.818181818181817 before formatting. The fixed
        // VOLTAGE is used here, not the currentVoltage shown on the line above.
        Double temps = Double.parseDouble(viewModel.currentPower());
        temps = temps*POWER/VOLTAGE;
        viewHolder.getTvCurrentElect().setText(formatMessage(temps.toString())+context.getResources().getString(R.string.charge_card_unit_elect));
        viewHolder.getTvCurrentPower().setText(formatMessage(viewModel.currentPower())+"kW");
        //充电状态栏
        FrameLayout viewEletricInfo = viewHolder.getViewEletricInfo();
        if (viewModel.isElectricDetailShow()) {
            viewEletricInfo.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) viewEletricInfo, View.VISIBLE);
        } else {
            viewEletricInfo.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) viewEletricInfo, View.GONE);
        }
    }

    private static String formatMessage(String code) {
        String str = FormatUtil.formate(code, "0.00");
        return str;
    }
}
