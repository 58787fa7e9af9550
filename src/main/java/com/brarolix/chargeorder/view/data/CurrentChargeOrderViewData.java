/*
 * Holds the values a screen shows for a charge order in progress, as one mutable bean filled
 * through setters and read back through getters. Readings and money amounts are all kept as
 * Strings, so units and formatting come from whoever calls the setters; nothing here parses,
 * checks or computes them. The title is held twice, as a styled Spanned and as a raw htmlString,
 * and no method turns one into the other, so a caller sets each one it needs. Object fields and
 * lists stay null, and the boolean stays false, until set.
 */
package com.brarolix.chargeorder.view.data;

import android.text.Spanned;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.prilanex.theme.model.BranchInfo;
import com.brarolix.chargeorder.enu.CurrentChargeOrderStatus;
import com.brarolix.chargeorder.model.data.CostDegree;

import java.util.List;

public class CurrentChargeOrderViewData {

    private String orderId;

    /**
     * Null until setOrderStatus is called, so code that branches on it has to cover that case.
     */
    private CurrentChargeOrderStatus orderStatus;

    private String pictureUrl;

    private String anchorName;

    private String pileId;

    /**
     * The readings and amounts from here on are stored exactly as passed in; an empty or malformed
     * String is kept as is.
     */
    private String chargingTime;

    private String currentPower;

    private String powerConsumption;

    private String totalCost;

    private String commandButton;

    private String bill;

    /**
     * Styled display text, set apart from htmlString; changing one leaves the other as it was.
     */
    private Spanned title;

    private String htmlString;

    private String sedevId;

    private String saveTime;

    /**
     * Kept apart from totalCost; the class never derives either value from the other.
     */
    private String payTotalCost;

    /**
     * electricCost and serviceCost are not added up into totalCost here; each has its own setter.
     */
    private String electricCost;

    private String serviceCost;

    private CostDegree costDegree;

    private String rentalShopName;

    private String rentalShopId;

    /**
     * Defaults to false until setHideBillRule(true) is called.
     */
    private boolean hideBillRule;

    /**
     * The setter stores the caller's list reference, so later edits to that list show up through
     * getActionList.
     */
    private List<ActionListBean> actionList;

    /**
     * Same element type as actionList but a separate list, set and read on its own.
     */
    private List<ActionListBean> billingReportses;

    /**
     * Set independently of payTotalCost and totalCost; no check ties the three amounts together.
     */
    private String payMoney;

    private BranchInfo chargeShopData;

    private String interfaceName;

    private String pileTypeName;

    /**
     * The live readings below are plain Strings with no units attached by this class.
     */
    private String pilePower;

    private String currentElect;

    private String currentIntensity;

    private String currentVolate;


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

    /**
     * Returns the stored Spanned as is, or null if setTitle was never called.
     */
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

    /**
     * Uses the is- prefix for the boolean, so bean-style readers see the property as hideBillRule.
     */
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


    /**
     * Returns the same list object that was set, not a copy, or null if none was set.
     */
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

    /**
     * Returns the BranchInfo reference as stored; changes made through it reach this object's
     * value too.
     */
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
