/*
 * Fills the charge-order settlement screen from detail data and opens the billing-rule dialog,
 * writing into widgets held by a ChargeOrderViewController. showLoading and hideLoading map to the
 * hosting activity's addCover and removeCover. showData and getHistoryChargeRules each end with
 * hideLoading, so the cover is removed only after the page or dialog is set up. The order id is
 * fixed at construction and returned unchanged by getOrderId.
 */
package com.brarolix.histotyorder.view.impl;

import android.os.Bundle;

import com.prilanex.theme.adapter.ActionListAdapter;
import com.prilanex.theme.utils.ListViewUtil;
import com.prilanex.theme.utils.PictureUtil;
import com.brarolix.calculationrules.fragment.BillingRuleDialog;
import com.brarolix.calculationrules.view.data.GetChargeRulesViewData;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.activity.HistoryChargeOrderActivity;
import com.brarolix.histotyorder.util.HistoryOrderUtil;
import com.brarolix.histotyorder.view.data.HistoryChargDetailViewData;
import com.brarolix.histotyorder.viewcontroller.ChargeOrderViewController;

import java.io.Serializable;
import java.util.List;

public class HistoryChargeOrderFinishViewImpl implements IHistoryChargeDetailView {

    private ChargeOrderViewController viewController;
    private HistoryChargeOrderActivity historyChargeOrderFinishActivity;
    private String orderId;

    public HistoryChargeOrderFinishViewImpl(ChargeOrderViewController viewController, HistoryChargeOrderActivity activity, String orderId) {
        this.viewController = viewController;
        this.historyChargeOrderFinishActivity = activity;
        this.orderId = orderId;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void showLoading() {
        historyChargeOrderFinishActivity.addCover();
    }

    @Override
    public void hideLoading() {
        historyChargeOrderFinishActivity.removeCover();
    }

    @Override
    public void showData(HistoryChargDetailViewData historyChargDetailViewData) {
        // The picture goes into the pile icon, with bg_nopicture_loading passed to PictureUtil as
        // the default resource.
        PictureUtil.setPicture(historyChargeOrderFinishActivity, historyChargDetailViewData.getPictureUrl(), R.mipmap.bg_nopicture_loading, viewController.getPileIcon());
        viewController.getAnchorName().setText(historyChargDetailViewData.getAnchorName());
        viewController.getPileId().setText(historyChargDetailViewData.getPileId());
        viewController.getBilltxt().setText(historyChargDetailViewData.getBilltxt());
        viewController.getRentalShopName().setText(historyChargDetailViewData.getRentalShopName());
        viewController.getSpendsTime().setText(historyChargDetailViewData.getSpendsTime());
        viewController.getPowerConsumption().setText(historyChargDetailViewData.getPowerConsumption());
        viewController.getElectricCost().setText(historyChargDetailViewData.getElectricCost());
        viewController.getServiceCost().setText(historyChargDetailViewData.getServiceCost());
        viewController.getCostMoney().setText(historyChargDetailViewData.getCostMoney());
        viewController.getDisbursements().setText(historyChargDetailViewData.getDisbursements());

        // Each call creates a new pair of adapters, one for billing-report rows and one for action
        // rows, so rows from an earlier order are not carried into the lists.
        ActionListAdapter adapter = new ActionListAdapter(historyChargeOrderFinishActivity);
        ActionListAdapter adapterBill = new ActionListAdapter(historyChargeOrderFinishActivity);
        adapterBill.setData(historyChargDetailViewData.getBillingReportses());
        adapter.setData(historyChargDetailViewData.getActionList());

        viewController.getBillRuleList().setAdapter(adapterBill);
        viewController.getActionList().setAdapter(adapter);
        // Heights are set only after the adapters are attached, so the helper works on the rows
        // just bound.
        new ListViewUtil().setListViewHeightBasedOnChildren(viewController.getActionList());
        new ListViewUtil().setListViewHeightBasedOnChildren(viewController.getBillRuleList());
        // The scroll position is reset through the pile icon after the list heights change.
        HistoryOrderUtil.scrollToTop(viewController.getPileIcon());
        hideLoading();
    }

    @Override
    public void getHistoryChargeRules(List<GetChargeRulesViewData> response) {
        BillingRuleDialog ruleDialog = new BillingRuleDialog();
        Bundle bundle = new Bundle();
        // The rules reach the dialog through its argument Bundle under the key charge_rules. The
        // cast throws ClassCastException if the list passed in does not implement Serializable; an
        // ArrayList does.
        bundle.putSerializable("charge_rules", (Serializable) response);
        ruleDialog.setArguments(bundle);
        // 1: dialog without title
        ruleDialog.setStyle(1, R.style.Theme_Dialog_Fragment);
        // The dialog is shown with the tag RULEDIALOG on the activity's support fragment manager,
        // and the loading cover is removed right after.
        ruleDialog.show(historyChargeOrderFinishActivity.getSupportFragmentManager(), "RULEDIALOG");
        hideLoading();
    }
}
