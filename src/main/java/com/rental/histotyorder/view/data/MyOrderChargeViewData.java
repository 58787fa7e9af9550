/*
 * Carries the values for one charging-order entry as a mutable bean whose getters return the
 * stored field and whose setters replace it without checks or copies. Fields start as null, so a
 * getter read before its setter returns null. The charge-detail list keeps the network response's
 * own nested bean type, so this view object is bound to that response model and changes there
 * change its signature.
 */
package com.rental.histotyorder.view.data;

import android.text.Spanned;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.soltevio.netmodule.bean.order.HistoryChargeOrderData;

import java.util.List;

public class MyOrderChargeViewData {

    private String carPort;
    private String pileNum;
    private String pilePicUrl;
    /**
     * Spanned lets styled price-rule text be shown directly; it must be fully built before it is
     * set.
     */
    private Spanned priceRule;
    private String chargeShop;
    private String chargeTime;
    private String chargePower;
    private String serviceMoney;
    private String chargeCostMoney;
    /**
     * A display string; nothing here derives it from the power, service or cost fields.
     */
    private String consumptions;

    /**
     * Elements are the response's nested bean objects, held as they are with no conversion into a
     * view type.
     */
    private List<HistoryChargeOrderData.PayloadBean.ChargBillingInfoBean.ChargingBillingReportsesBean> chargeDetailList;

    private List<ActionListBean> actionList;

    public String getCarPort() {
        return carPort;
    }

    public void setCarPort(String carPort) {
        this.carPort = carPort;
    }

    public String getPileNum() {
        return pileNum;
    }

    public void setPileNum(String pileNum) {
        this.pileNum = pileNum;
    }

    public String getPilePicUrl() {
        return pilePicUrl;
    }

    public void setPilePicUrl(String pilePicUrl) {
        this.pilePicUrl = pilePicUrl;
    }

    public Spanned getPriceRule() {
        return priceRule;
    }

    public void setPriceRule(Spanned priceRule) {
        this.priceRule = priceRule;
    }

    public String getChargeShop() {
        return chargeShop;
    }

    public void setChargeShop(String chargeShop) {
        this.chargeShop = chargeShop;
    }

    public String getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(String chargeTime) {
        this.chargeTime = chargeTime;
    }

    public String getChargePower() {
        return chargePower;
    }

    public void setChargePower(String chargePower) {
        this.chargePower = chargePower;
    }

    public String getChargeCostMoney() {
        return chargeCostMoney;
    }

    public void setChargeCostMoney(String chargeCostMoney) {
        this.chargeCostMoney = chargeCostMoney;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getConsumptions() {
        return consumptions;
    }

    public void setConsumptions(String consumptions) {
        this.consumptions = consumptions;
    }

    public List<HistoryChargeOrderData.PayloadBean.ChargBillingInfoBean.ChargingBillingReportsesBean> getChargeDetailList() {
        return chargeDetailList;
    }

    /**
     * Keeps the list reference it is given, so later edits to that list by the caller show through
     * the getter.
     */
    public void setChargeDetailList(List<HistoryChargeOrderData.PayloadBean.ChargBillingInfoBean.ChargingBillingReportsesBean> chargeDetailList) {
        this.chargeDetailList = chargeDetailList;
    }

    public List<ActionListBean> getActionList() {
        return actionList;
    }

    public void setActionList(List<ActionListBean> actionList) {
        this.actionList = actionList;
    }
}
