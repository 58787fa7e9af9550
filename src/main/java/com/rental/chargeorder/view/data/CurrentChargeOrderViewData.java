/*
 * Holds the values of one current charge order: its status, cost figures, pile and charging
 * readings, shop details and two lists of actions. The class has no logic of its own. Each field
 * is read and written only through a plain getter and setter pair, with no checks or conversion.
 * Costs, power, time and similar readings are kept as Strings, so any formatting or unit must be
 * applied by the code that calls the setters. Object fields read as null and hideBillRule reads as
 * false until they are set.
 */
package com.rental.chargeorder.view.data;

import android.text.Spanned;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.rental.chargeorder.enu.CurrentChargeOrderStatus;
import com.rental.chargeorder.model.data.CostDegree;
import com.rental.theme.model.BranchInfo;

import java.util.List;

/**
 * 订单中心_当前订单 部分数据
 */
public class CurrentChargeOrderViewData {

    /**
     * The only enum-typed state in the class; null until setOrderStatus is called, so readers must
     * handle an unset status.
     */
    private CurrentChargeOrderStatus orderStatus;
    /**
     * The cost and reading fields from here on are unparsed Strings. No setter computes one from
     * another, so totalCost, payTotalCost, electricCost and serviceCost are not kept consistent
     * with each other here.
     */
    private String serviceCost;
    private String sedevId;
    private String pileId;
    private String commandButton;
    private String electricCost;
    private String chargingTime;
    private String currentPower;
    private String currentElect;
    private String powerConsumption;
    private String totalCost;
    private String payTotalCost;
    private String saveTime;
    private String bill;
    /**
     * Styled text held apart from htmlString. Neither is built from the other, so a view that
     * reads both needs both set.
     */
    private Spanned title;
    private String htmlString;
    private String pictureUrl;

    /**
     * Order identity is a String set like any other field; nothing here ties it to sedevId or
     * pileId.
     */
    private String orderId;
    private String anchorName;
    /**
     * Null until setCostDegree is called; nothing here derives it from the cost strings.
     */
    private CostDegree costDegree;
    private String rentalShopName;
    private String rentalShopId;
    /**
     * A primitive, so a freshly built instance reads false here until setHideBillRule(true) is
     * called.
     */
    private boolean hideBillRule;
    private String payMoney;

    /**
     * Charging shop details as a BranchInfo object, kept separately from rentalShopName and
     * rentalShopId and not synchronised with them.
     */
    private BranchInfo chargeShopData;

    private String interfaceName;
    private String pileTypeName;
    /**
     * 充电功率
     */
    private String pilePower;
    /**
     * 充电电流
     */
    private String currentIntensity;
    /**
     * 充电电压
     */
    private String currentVolate;

    /**
     * The list reference is stored and returned as given, not copied. Changes the caller makes to
     * the list after setActionList therefore show through getActionList. It is null until set.
     */
    private List<ActionListBean> actionList;

    /**
     * Same element type as actionList but an independent field, with the same sharing of the
     * stored reference.
     */
    private List<ActionListBean> billingReportses;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public CurrentChargeOrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(CurrentChargeOrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSedevId() {
        return sedevId;
    }

    public void setSedevId(String sedevId) {
        this.sedevId = sedevId;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getCommandButton() {
        return commandButton;
    }

    public void setCommandButton(String commandButton) {
        this.commandButton = commandButton;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public Spanned getTitle() {
        return title;
    }

    public void setTitle(Spanned title) {
        this.title = title;
    }

    public String getHtmlString() {
        return htmlString;
    }

    public void setHtmlString(String htmlString) {
        this.htmlString = htmlString;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getPileId() {
        return pileId;
    }

    public void setPileId(String pileId) {
        this.pileId = pileId;
    }

    public String getChargingTime() {
        return chargingTime;
    }

    public void setChargingTime(String chargingTime) {
        this.chargingTime = chargingTime;
    }

    public String getCurrentPower() {
        return currentPower;
    }

    public void setCurrentPower(String currentPower) {
        this.currentPower = currentPower;
    }

    public String getPowerConsumption() {
        return powerConsumption;
    }

    public void setPowerConsumption(String powerConsumption) {
        this.powerConsumption = powerConsumption;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getPayTotalCost() {
        return payTotalCost;
    }

    public void setPayTotalCost(String payTotalCost) {
        this.payTotalCost = payTotalCost;
    }

    public String getElectricCost() {
        return electricCost;
    }

    public void setElectricCost(String electricCost) {
        this.electricCost = electricCost;
    }

    public String getServiceCost() {
        return serviceCost;
    }

    public void setServiceCost(String serviceCost) {
        this.serviceCost = serviceCost;
    }

    public CostDegree getCostDegree() {
        return costDegree;
    }

    public void setCostDegree(CostDegree costDegree) {
        this.costDegree = costDegree;
    }

    public String getRentalShopName() {
        return rentalShopName;
    }

    public void setRentalShopName(String rentalShopName) {
        this.rentalShopName = rentalShopName;
    }

    public String getRentalShopId() {
        return rentalShopId;
    }

    public void setRentalShopId(String rentalShopId) {
        this.rentalShopId = rentalShopId;
    }

    public boolean isHideBillRule() {
        return hideBillRule;
    }

    public void setHideBillRule(boolean hideBillRule) {
        this.hideBillRule = hideBillRule;
    }

    public List<ActionListBean> getActionList() {
        return actionList;
    }

    public void setActionList(List<ActionListBean> actionList) {
        this.actionList = actionList;
    }

    public List<ActionListBean> getBillingReportses() {
        return billingReportses;
    }

    public void setBillingReportses(List<ActionListBean> billingReportses) {
        this.billingReportses = billingReportses;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public BranchInfo getChargeShopData() {
        return chargeShopData;
    }

    public void setChargeShopData(BranchInfo chargeShopData) {
        this.chargeShopData = chargeShopData;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getPileTypeName() {
        return pileTypeName;
    }

    public void setPileTypeName(String pileTypeName) {
        this.pileTypeName = pileTypeName;
    }

    public String getPilePower() {
        return pilePower;
    }

    public void setPilePower(String pilePower) {
        this.pilePower = pilePower;
    }

    public String getCurrentElect() {
        return currentElect;
    }

    public void setCurrentElect(String currentElect) {
        this.currentElect = currentElect;
    }

    public String getCurrentIntensity() {
        return currentIntensity;
    }

    public void setCurrentIntensity(String currentIntensity) {
        this.currentIntensity = currentIntensity;
    }

    public String getCurrentVolate() {
        return currentVolate;
    }

    public void setCurrentVolate(String currentVolate) {
        this.currentVolate = currentVolate;
    }
}
