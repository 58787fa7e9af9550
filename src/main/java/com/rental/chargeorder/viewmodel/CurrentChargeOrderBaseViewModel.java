/*
 * Default implementation of ICurrentChargeOrderViewModel that each per-state view model extends.
 * Most getters read straight through to the shared CurrentChargeOrderViewData, while a few return
 * fixed defaults (blank button text, null title, buttons shown, no GIF, no countdown, voltage
 * "220") that subclasses override for their order state. The data object and Context are set once
 * in the constructor and reached by subclasses through the protected fields.
 */
package com.rental.chargeorder.viewmodel;

import android.content.Context;
import android.text.Spanned;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.rental.chargeorder.R;
import com.rental.chargeorder.model.data.CostDegree;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.theme.model.BranchInfo;

import java.util.List;

public class CurrentChargeOrderBaseViewModel implements ICurrentChargeOrderViewModel {
    /**
     * Opening and closing HTML font tags; subclasses concatenate them around a title string before
     * Html.fromHtml, so they are always used as a pair to keep the markup balanced.
     */
    protected static final String DEFAULT_FONT_COLOR = "<font color='#e6704d'>";

    protected static final String DEFAULT_FONT = "</font>";

    /**
     * Stored by reference in the constructor and read on every getter call, so later changes to
     * this object show up in later reads; a null object makes each delegating getter throw
     * NullPointerException.
     */
    protected CurrentChargeOrderViewData chargeOrderViewData;

    /**
     * Used only to resolve string resources for captions, titles and button text, here and in the
     * subclasses.
     */
    protected Context context;

    public CurrentChargeOrderBaseViewModel(CurrentChargeOrderViewData data, Context context) {
        chargeOrderViewData = data;
        this.context = context;
    }

    @Override
    public String pilePictureUrl() {
        return chargeOrderViewData.getPictureUrl();
    }

    @Override
    public String chargePileType() {
        return chargeOrderViewData.getAnchorName();
    }

    @Override
    public String chargePileNumber() {
        return chargeOrderViewData.getPileId();
    }

    @Override
    public String chargingTime() {
        return chargeOrderViewData.getChargingTime();
    }

    @Override
    public String currentPower() {
        return chargeOrderViewData.getCurrentPower();
    }

    @Override
    public String powerConsumption() {
        return chargeOrderViewData.getPowerConsumption();
    }

    @Override
    public String chargeCost() {
        return chargeOrderViewData.getTotalCost();
    }

    /**
     * Default caption for the cost; ChargeEndViewModel, ChargingViewModel, WaitChargeViewModel and
     * WaitPayViewModel each replace it with their own resource string.
     */
    @Override
    public String chargeCostDescribe() {
        return context.getResources().getString(R.string.current_charge_charge_cost);
    }

    @Override
    public String chargeOrderButtonText() {
        // Empty by default; every shown subclass that leaves the order button visible supplies its
        // own text, while CancelViewModel and ChargeEndViewModel hide the button.
        return "";
    }

    @Override
    public Spanned orderStatusTitleText() {
        // Null means no title; CancelViewModel keeps this result, so callers must handle a null
        // Spanned.
        return null;
    }

    @Override
    public CostDegree chargeBillRules() {
        return chargeOrderViewData.getCostDegree();
    }

    @Override
    public String chargeShopName() {
        return chargeOrderViewData.getRentalShopName();
    }

    @Override
    public BranchInfo chargeShopDetail() {
        return chargeOrderViewData.getChargeShopData();
    }

    @Override
    public List<ActionListBean> chargeActionList() {
        return chargeOrderViewData.getActionList();
    }

    /**
     * Billing report entries are returned with the same element type as the action list.
     */
    @Override
    public List<ActionListBean> chargeDetailList() {
        return chargeOrderViewData.getBillingReportses();
    }

    @Override
    public boolean showGif() {
        return false;
    }

    @Override
    public boolean isCommandButtonShow() {
        return true;
    }

    @Override
    public boolean isHideBillRule() {
        return chargeOrderViewData.isHideBillRule();
    }

    @Override
    public boolean isCommandOrderButtonShow() {
        return true;
    }

    @Override
    public boolean isChargeCutTimeRunning() {
        // Only WaitChargeViewModel overrides this to true among the shown view models.
        return false;
    }

    @Override
    public String seveId() {
        return chargeOrderViewData.getSedevId();
    }

    @Override
    public String electricCost() {
        return chargeOrderViewData.getElectricCost();
    }

    @Override
    public String serviceCost() {
        return chargeOrderViewData.getServiceCost();
    }

    @Override
    public String payMoney() {
        return chargeOrderViewData.getPayMoney();
    }

    @Override
    public boolean isElectricDetailShow() {
        return true;
    }

    @Override
    public String currentVoltage() {
        // A fixed string rather than a reading from the data; CancelViewModel, WaitChargeViewModel
        // and WaitPayViewModel override it with "0.00", so only the charging and charge-ended
        // states show "220".
        return "220";
    }

    @Override
    public String interfaceName() {
        return chargeOrderViewData.getInterfaceName();
    }

    @Override
    public String pileTypeName() {
        return chargeOrderViewData.getPileTypeName();
    }

    @Override
    public String pilePower() {
        return chargeOrderViewData.getPilePower();
    }

}
