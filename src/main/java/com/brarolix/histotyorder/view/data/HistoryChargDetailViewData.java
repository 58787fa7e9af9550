/*
 * Carries the values for one charging-order detail view as a mutable bean: each private field has
 * a getter that returns it and a setter that replaces it, with no validation, copying or derived
 * values. Every field starts as null, so no call order is needed, but a getter read before its
 * setter returns null and the reader must handle that. Costs, times and power are held as
 * ready-made display strings, so any formatting or arithmetic belongs to the code that fills this
 * object.
 */
package com.brarolix.histotyorder.view.data;

import android.text.Spanned;

import com.soltevio.netmodule.bean.order.ActionListBean;

import java.util.List;

public class HistoryChargDetailViewData {
    private String              pictureUrl;
    private String              anchorName;
    private String              pileId;
    /**
     * Held as Spanned rather than String so styled text can go straight into a TextView; the
     * styling must already be applied when it is set.
     */
    private Spanned             billtxt;
    private String              rentalShopName;
    private String              spendsTime;
    private String              powerConsumption;
    private String              electricCost;
    private String              serviceCost;
    /**
     * Stored text only: nothing here adds electricCost and serviceCost, so whoever fills the
     * object must keep this total consistent with them.
     */
    private String              costMoney;//费用合计
    private String              disbursements;
    /**
     * Both lists share the ActionListBean element type but are separate fields; neither is filled
     * from the other.
     */
    private List<ActionListBean> billingReportses;
    private List<ActionListBean>        actionList;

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

    public Spanned getBilltxt() {
        return billtxt;
    }

    public void setBilltxt(Spanned billtxt) {
        this.billtxt = billtxt;
    }

    public String getRentalShopName() {
        return rentalShopName;
    }

    public void setRentalShopName(String rentalShopName) {
        this.rentalShopName = rentalShopName;
    }

    public String getSpendsTime() {
        return spendsTime;
    }

    public void setSpendsTime(String spendsTime) {
        this.spendsTime = spendsTime;
    }

    public String getPowerConsumption() {
        return powerConsumption;
    }

    public void setPowerConsumption(String powerConsumption) {
        this.powerConsumption = powerConsumption;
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

    public String getCostMoney() {
        return costMoney;
    }

    public void setCostMoney(String costMoney) {
        this.costMoney = costMoney;
    }

    public String getDisbursements() {
        return disbursements;
    }

    public void setDisbursements(String disbursements) {
        this.disbursements = disbursements;
    }

    public List<ActionListBean> getBillingReportses() {
        return billingReportses;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are visible through
     * the getter.
     */
    public void setBillingReportses(List<ActionListBean> billingReportses) {
        this.billingReportses = billingReportses;
    }

    public List<ActionListBean> getActionList() {
        return actionList;
    }

    public void setActionList(List<ActionListBean> actionList) {
        this.actionList = actionList;
    }
}
