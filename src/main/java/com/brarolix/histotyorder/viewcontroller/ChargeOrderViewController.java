/*
 * Holds references to the widgets and adapters of the charge-order settlement screen, each behind
 * a plain getter and setter with no checks and no default beyond Java's null.
 * HistoryChargeOrderFinishViewImpl calls methods on what getters such as getPileIcon,
 * getActionList and getBillRuleList return. Every widget it uses must therefore be set before data
 * arrives, or showData fails with a NullPointerException. The finish view builds its own adapters
 * on each fill and attaches them to the two lists.
 */
package com.brarolix.histotyorder.viewcontroller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilanex.theme.adapter.ActionListAdapter;
import com.prilanex.theme.component.DampingScrollview;

public class ChargeOrderViewController {

    private DampingScrollview scrollView;
    private LinearLayout chargeDetail;
    /**
     * Target of the order picture, and the view through which the finish view scrolls the page
     * back to the top.
     */
    private ImageView pileIcon;
    // 充电桩名称
    private TextView pileId;
    // 桩区名称
    private TextView anchorName;

    // 计费实行规则
    private View rules;

    // 详情页面陈列的计费实行规则列表
    private TextView billtxt;
    /**
     * Receives the billing-report rows on each fill; its height is then set from its children.
     */
    private ListView billRuleList;
    private ActionListAdapter adapterBill;

    // 真实门店名称
    private TextView rentalShopName;
    // 充电时长
    private TextView spendsTime;
    // 电费消耗
    private TextView powerConsumption;
    // 充电电费
    private TextView electricCost;
    // 服务费
    private TextView serviceCost;
    // 共计金额
    private TextView costMoney;
    // 附加费用合计
    private TextView disbursements;
    // 充电电费详情部分
    private View billDetail;

    // 电费金额（实际充电电表数额
    private TextView addPowerMoney;
    // 服务费金额
    private TextView addServiceMoney;
    // 应付小计
    private TextView originalAmount;
    // 舍入
    private TextView rounding;
    /**
     * Receives the order's action rows on each fill; its height is then set from its children.
     */
    private ListView actionList;
    private ActionListAdapter adapter;

    public View getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(View billDetail) {
        this.billDetail = billDetail;
    }

    public View getRules() {
        return rules;
    }

    public void setRules(View rules) {
        this.rules = rules;
    }

    public TextView getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(TextView anchorName) {
        this.anchorName = anchorName;
    }

    public TextView getPileId() {
        return pileId;
    }

    public void setPileId(TextView pileId) {
        this.pileId = pileId;
    }

    /**
     * Filled from getBilltxt of the charge detail data.
     */
    public TextView getBilltxt() {
        return billtxt;
    }

    public void setBilltxt(TextView billtxt) {
        this.billtxt = billtxt;
    }

    public TextView getRentalShopName() {
        return rentalShopName;
    }

    public void setRentalShopName(TextView rentalShopName) {
        this.rentalShopName = rentalShopName;
    }

    public TextView getSpendsTime() {
        return spendsTime;
    }

    public void setSpendsTime(TextView spendsTime) {
        this.spendsTime = spendsTime;
    }

    public TextView getPowerConsumption() {
        return powerConsumption;
    }

    public void setPowerConsumption(TextView powerConsumption) {
        this.powerConsumption = powerConsumption;
    }

    public TextView getElectricCost() {
        return electricCost;
    }

    public void setElectricCost(TextView electricCost) {
        this.electricCost = electricCost;
    }

    public TextView getServiceCost() {
        return serviceCost;
    }

    public void setServiceCost(TextView serviceCost) {
        this.serviceCost = serviceCost;
    }

    /**
     * Filled from getCostMoney of the charge detail data.
     */
    public TextView getCostMoney() {
        return costMoney;
    }

    public void setCostMoney(TextView costMoney) {
        this.costMoney = costMoney;
    }

    public TextView getDisbursements() {
        return disbursements;
    }

    public void setDisbursements(TextView disbursements) {
        this.disbursements = disbursements;
    }

    public TextView getAddPowerMoney() {
        return addPowerMoney;
    }

    public void setAddPowerMoney(TextView addPowerMoney) {
        this.addPowerMoney = addPowerMoney;
    }

    public TextView getAddServiceMoney() {
        return addServiceMoney;
    }

    public void setAddServiceMoney(TextView addServiceMoney) {
        this.addServiceMoney = addServiceMoney;
    }

    public TextView getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(TextView originalAmount) {
        this.originalAmount = originalAmount;
    }

    public TextView getRounding() {
        return rounding;
    }

    public void setRounding(TextView rounding) {
        this.rounding = rounding;
    }

    /**
     * showData calls this getter once for setAdapter and once for the height helper, so both calls
     * must get the same list instance.
     */
    public ListView getActionList() {
        return actionList;
    }

    public void setActionList(ListView actionList) {
        this.actionList = actionList;
    }

    public ListView getBillRuleList() {
        return billRuleList;
    }

    public void setBillRuleList(ListView billRuleList) {
        this.billRuleList = billRuleList;
    }

    /**
     * The finish view uses the returned icon both as the picture target and for resetting the
     * scroll position.
     */
    public ImageView getPileIcon() {
        return pileIcon;
    }

    public void setPileIcon(ImageView pileIcon) {
        this.pileIcon = pileIcon;
    }

    public DampingScrollview getScrollView() {
        return scrollView;
    }

    public void setScrollView(DampingScrollview scrollView) {
        this.scrollView = scrollView;
    }

    public LinearLayout getChargeDetail() {
        return chargeDetail;
    }

    public void setChargeDetail(LinearLayout chargeDetail) {
        this.chargeDetail = chargeDetail;
    }

    /**
     * Returns the adapter as stored, null until setAdapter is called.
     */
    public ActionListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ActionListAdapter adapter) {
        this.adapter = adapter;
    }

    public ActionListAdapter getAdapterBill() {
        return adapterBill;
    }

    public void setAdapterBill(ActionListAdapter adapterBill) {
        this.adapterBill = adapterBill;
    }
}
