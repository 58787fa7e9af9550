/*
 * Wraps a charging-order response and the view data it fills, offering presence checks on payload
 * fields and building the formatted bill text. Checks on nested fields call the check for their
 * parent first, so a missing parent level yields false before the child getter is reached. Apart
 * from isCodeSuccess, the checks dereference getPayload() directly, so isCodeSuccess should return
 * true before any of them is used. setBillText is the only method that writes to viewData.
 */
package com.brarolix.histotyorder.model.judge;

import android.text.Html;

import com.soltevio.netmodule.bean.order.HistoryChargeOrderData;
import com.rental.theme.utils.JudgeNullUtil;
import com.brarolix.histotyorder.view.data.HistoryChargDetailViewData;

public class JudegChargeData {
    private HistoryChargeOrderData data;
    private HistoryChargDetailViewData viewData;
    public JudegChargeData(HistoryChargeOrderData data, HistoryChargDetailViewData viewData){
        this.data = data;
        this.viewData = viewData;
    }

    /**
     * Only check that tests data and payload themselves; success also needs code 0, and
     * short-circuit order keeps getCode from running on null data.
     */
    public boolean isCodeSuccess(){
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload())
                && data.getCode() == 0;
    }

    public boolean isHaveOrderStatus(){
        // Dereferences the payload without a guard, as do the other top-level field checks, so it
        // relies on isCodeSuccess having passed.
        return JudgeNullUtil.isObjectNotNull(data.getPayload().getStatus());
    }

    public boolean isHavePictureUrl(){
        // Goes through isHaveElePileType, which itself tests the pile, so a missing pile or pile
        // type gives false before getPictureUrl is called.
        return isHaveElePileType() && JudgeNullUtil.isObjectNotNull(data.getPayload().getElePile().getElePileType().getPictureUrl());
    }
    public boolean isHaveAnchorName(){
        return isHaveElePile() && JudgeNullUtil.isObjectNotNull(data.getPayload().getElePile().getAnchorName());
    }


    public boolean isHavePileId(){
        return isHaveElePile() && JudgeNullUtil.isObjectNotNull(data.getPayload().getElePile().getPileId());
    }

    public boolean isHaveRentalShopName(){
        return  isHaveRentalShop() && JudgeNullUtil.isObjectNotNull(data.getPayload().getRentalShop().getName());
    }

    public boolean isHaveSpendsTime(){
        return JudgeNullUtil.isObjectNotNull(data.getPayload().getSpendsTime());
    }

    public boolean isHavePowerConsumption(){
        return JudgeNullUtil.isObjectNotNull(data.getPayload().getTotalPower());
    }

    public boolean isHaveElectricCharge(){
        return JudgeNullUtil.isObjectNotNull(data.getPayload().getElectricCharge());
    }

    public boolean isHaveCoverCharge(){
        return JudgeNullUtil.isObjectNotNull(data.getPayload().getCoverCharge());
    }

    public boolean isHaveAccountPayable(){
        return JudgeNullUtil.isObjectNotNull(data.getPayload().getAccountPayable());
    }

    public boolean isHaveDisbursements(){
        return JudgeNullUtil.isObjectNotNull(data.getPayload().getDisbursements());
    }

    public boolean isHaveChargingBillingReportses(){
        return isHaveChargBillingInfo() && JudgeNullUtil.isObjectNotNull(data.getPayload().getChargBillingInfo().getChargingBillingReportses());
    }

    public boolean isHaveActionList(){
        return JudgeNullUtil.isObjectNotNull(data.getPayload().getActionList());
    }

    public boolean isHaveElePile(){
        return JudgeNullUtil.isObjectNotNull(data.getPayload().getElePile());
    }

    public boolean isHaveElePileType(){
        return isHaveElePile() && JudgeNullUtil.isObjectNotNull(data.getPayload().getElePile().getElePileType());
    }

    public boolean isHaveChargBillingInfo(){
        return JudgeNullUtil.isObjectNotNull(data.getPayload().getChargBillingInfo());
    }

    public boolean isHaveRentalShop(){
        return JudgeNullUtil.isObjectNotNull(data.getPayload().getRentalShop());
    }


    public boolean isHaveChargingBillingTemplates(){
        return isHaveChargBillingInfo() && JudgeNullUtil.isObjectNotNull(data.getPayload().getChargBillingInfo().getChargingBillingTemplates());
    }

    public boolean isHaveDefaultMoney(){
        return isHaveChargBillingInfo() && JudgeNullUtil.isObjectNotNull(data.getPayload().getChargBillingInfo().getDefaultMoney());
    }

    public  boolean isHaveServiceMoney(){
        return isHaveChargBillingInfo() && JudgeNullUtil.isObjectNotNull(data.getPayload().getChargBillingInfo().getServMoney());
    }

    /**
     * True only when the template list exists and is empty; a null list gives false, so
     * setBillText then takes the min~max branch instead of the flat one.
     */
    public boolean isDefaultDegree(){
        return isHaveChargingBillingTemplates() &&  data.getPayload().getChargBillingInfo().getChargingBillingTemplates().isEmpty();
    }

    public boolean isHaveMax(){
        return isHaveChargBillingInfo() && JudgeNullUtil.isObjectNotNull(data.getPayload().getChargBillingInfo().getMax());
    }

    public boolean isHaveMin(){
        return  isHaveChargBillingInfo() && JudgeNullUtil.isObjectNotNull(data.getPayload().getChargBillingInfo().getMin());
    }

    /**
     * Builds the price line for the detail view and stores it with setBilltxt; any missing money
     * field is formatted as an empty string rather than skipped.
     */
    public void setBillText(){
        String defaulteMoney = "";
        if(isHaveDefaultMoney()){
            defaulteMoney = data.getPayload().getChargBillingInfo().getDefaultMoney();
        }
        String serviceMondy= "";
        if(isHaveServiceMoney()){
            serviceMondy = data.getPayload().getChargBillingInfo().getServMoney();
        }

        // Empty template list means flat pricing: default "1.2" and service "0.8" render as ￥1.2
        // 电费/度 + ￥0.8 服务费/度, an electricity price per kWh plus a service fee per kWh.
        if(isDefaultDegree()){
            viewData.setBilltxt(Html.fromHtml(String.format("<font color='#333333'>￥%s</font>" +
                    "<font color='#999999'>电费/度 +</font>" +
                    "<font color='#333333'> ￥%s</font>" +
                    "<font color='#999999'>服务费/度</font>",defaulteMoney,serviceMondy)));
        }else {
            // Otherwise the price is shown as a range, e.g. min "1.0" and max "1.5" give
            // ￥1.0~￥1.5/度.
            String minMoneny = "";
            if (isHaveMin()) minMoneny = data.getPayload().getChargBillingInfo().getMin();
            String maxMoney = "";
            if (isHaveMax()) maxMoney =data.getPayload().getChargBillingInfo().getMax();
            // When a service fee exists it is appended in parentheses as included per kWh; without
            // one only the range is shown.
            if (isHaveServiceMoney()) {
                viewData.setBilltxt(Html.fromHtml(String.format("<font color='#333333'>￥%s" +
                        "<font color='#999999'>~</font>￥%s</font><font color='#999999'>/度(含服务费</font>" +
                        "<font color='#333333'>￥%s</font>" +
                        "<font color='#999999'>/度)</font>", minMoneny, maxMoney, serviceMondy)));
            } else {
                viewData.setBilltxt(Html.fromHtml(String.format("<font color='#333333'>￥%s" +
                        "<font color='#999999'>~</font>￥%s</font><font color='#999999'>/度",minMoneny, maxMoney)));
            }

        }

    }
}
