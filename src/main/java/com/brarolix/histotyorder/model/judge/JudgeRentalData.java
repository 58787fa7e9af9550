/*
 * Wraps a rental-order response and the view data it fills, reporting which payload fields are
 * present and turning billing, time and cost values into display text. Most checks begin with
 * isDataSuccess, so they return false when data or payload is null; isCanShowList is the exception
 * and needs a payload. The formatting methods call these checks first and fall back to empty or
 * zero text when a field is missing. getOffsetValue also writes to viewData, marking that a
 * peak-price offset exists.
 */
package com.brarolix.histotyorder.model.judge;

import android.text.Html;
import android.text.Spanned;

import com.soltevio.netmodule.bean.order.HistoryRentalOrderData;
import com.prilanex.theme.component.MessageTemplate;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.FormatUtil;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.histotyorder.enu.BillStatus;
import com.brarolix.histotyorder.view.data.HistoryRentalDetailViewData;

public class JudgeRentalData {
    private HistoryRentalOrderData data;
    private HistoryRentalDetailViewData viewData;
    public JudgeRentalData(HistoryRentalOrderData data,HistoryRentalDetailViewData viewData){
        this.data = data;
        this.viewData = viewData;
    }

    public  boolean isRequestSuccess(){
        // Maps the numeric code through ServerCode.get and requires CODE_SUCCESS; isDataSuccess
        // runs first so getCode is never reached on null data.
        return isDataSuccess() && ServerCode.get(data.getCode())== ServerCode.CODE_SUCCESS;
    }

    public boolean isDataSuccess(){
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    public boolean isHavePicturUrl(){
        return isDataSuccess() && JudgeNullUtil.isObjectNotNull(data.getPayload().getPictureUrl());
    }

    public boolean isHaveCarType(){
        return  isDataSuccess() &&  JudgeNullUtil.isObjectNotNull(data.getPayload().getVehicleModel());
    }

    public boolean isHaveVno(){
        return isDataSuccess() && JudgeNullUtil.isObjectNotNull(data.getPayload().getVno());
    }

    public boolean isHaveRentalShop(){
        return isDataSuccess() && JudgeNullUtil.isObjectNotNull(data.getPayload().getStartRentalShopName());
    }
   public boolean isHaveEndRentalShop(){
        return isDataSuccess() && JudgeNullUtil.isObjectNotNull(data.getPayload().getEndRentalShopName());
    }
    public  boolean isHaveBilling(){
        return isDataSuccess() && JudgeNullUtil.isObjectNotNull(data.getPayload().getBillingRulesTemplate());
    }

    /**
     * Starts from the per-minute template filled with empty values, which is returned unchanged
     * when there is no billing template.
     */
    public Spanned getPriceRuleHtml(){
        String temp = "<font color='#333333'>￥ %s</font>" +
                "<font color='#999999'>/首%s分钟</font>" +
                "<font color='#999999'> + </font>" +
                "<font color='#333333'> ￥ %s</font>" +
                "<font color='#999999'>/分钟</font>";
        Spanned htmlMsg = Html.fromHtml(String.format(temp,"","","" ));
        if(isHaveBilling()){
            // If billingType is not an integer the exception is printed and type stays 0, and
            // BillStatus.get(0) then picks the case.
            int type = 0;
            try {
                type = Integer.parseInt(data.getPayload().getBillingRulesTemplate().getBillingType());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String time = data.getPayload().getBillingRulesTemplate().getInitTime();
            String timePrice = data.getPayload().getBillingRulesTemplate().getInitTimeMoney();
            String timeBuchang = data.getPayload().getBillingRulesTemplate().getAddTimeMoney();
            String mi = data.getPayload().getBillingRulesTemplate().getInitMileage();
            String miPrice = data.getPayload().getBillingRulesTemplate().getInitMileageMoney();
            String miBuchang = data.getPayload().getBillingRulesTemplate().getAddMileageMoney();

            // MINUTE_COST with initTimeMoney "10", initTime "30" and addTimeMoney "0.5" gives ￥
            // 10/首30分钟 + ￥ 0.5/分钟: a price for the first 30 minutes, then a per-minute rate.
            switch (BillStatus.get(type)) {
                case MINUTE_COST:
                    temp = "<font color='#333333'>￥ %s</font>" +
                            "<font color='#999999'>/首%s分钟</font>" +
                            "<font color='#999999'> + </font>" +
                            "<font color='#333333'> ￥ %s</font>" +
                            "<font color='#999999'>/分钟</font>";
                    htmlMsg = Html.fromHtml(String.format(temp, timePrice, time, timeBuchang));
                    break;
                // Same shape in kilometres, using the initial mileage price, the initial mileage
                // and the added mileage price.
                case MILEAGE_COST:
                    temp = "<font color='#333333'>￥ %s</font>" +
                            "<font color='#999999'>/首%s公里</font>" +
                            "<font color='#999999'> + </font>"+
                            "<font color='#333333'>￥%s</font>" +
                            "<font color='#999999'>/公里</font>";
                    htmlMsg = Html.fromHtml(String.format(temp, miPrice, mi, miBuchang));
                    break;
                // Blended billing shows only the two added rates, per kilometre and per minute;
                // the initial time and mileage values are not used.
                case BLEND_COST:
                    temp = "<font color='#333333'>￥%s</font>" +
                            "<font color='#999999'>/公里</font>" +
                            "<font color='#999999'> + </font>" +
                            "<font color='#333333'> ￥ %s</font>" +
                            "<font color='#999999'>/分钟</font>";
                    htmlMsg = Html.fromHtml(String.format(temp, miBuchang, timeBuchang));
                    break;
                // Renders the same blank per-minute text as the starting value.
                case ERROR:
                    temp = "<font color='#333333'>￥ %s</font>" +
                            "<font color='#999999'>/首%s分钟</font>" +
                            "<font color='#999999'> + </font>" +
                            "<font color='#333333'> ￥ %s</font>" +
                            "<font color='#999999'>/分钟</font>";
                    htmlMsg = Html.fromHtml(String.format(temp, "", "", ""));
                    break;
                default:
                    break;
            }
        }
        return htmlMsg;
    }

    /**
     * Besides returning the text, sets haveOffset on viewData when a peak template exists; only
     * the first template in the list is rendered, through MessageTemplate.getPeakTemplate.
     */
    public String getOffsetValue(){
        String offsetValue = "";
        if(isHavePeakValleyPrice()){
            viewData.setHaveOffset(true);
            HistoryRentalOrderData.PeakValleyPriceTemplates templates = data.getPayload().getBillingRulesTemplate().getPeakValleyPriceTemplates().get(0);
            offsetValue = new MessageTemplate().getPeakTemplate(templates.getStartTime(),templates.getEndTime(),templates.getRealPrice());
        }
        return offsetValue;
    }

    public boolean isHavePeakValleyPrice(){
        // Requires the list to be non-null and non-empty, which is what lets getOffsetValue read
        // get(0) without going out of range.
        return isHavePeakValleyPriceTemplates() && !data.getPayload().getBillingRulesTemplate().getPeakValleyPriceTemplates().isEmpty()
                ;
    }

    public boolean isHavePeakValleyPriceTemplates(){
        // Guards payload, billing template and template list in that order, so each getter runs
        // only on a non-null parent.
        return isDataSuccess() && isHaveBilling() && JudgeNullUtil.isObjectNotNull(data.getPayload().getBillingRulesTemplate().getPeakValleyPriceTemplates());
    }

    public boolean isHaveSpendsTime(){
        return isDataSuccess() &&  JudgeNullUtil.isObjectNotNull(data.getPayload().getSpendsTime());
    }

    public boolean isHaveCumulativeTime(){
        return isDataSuccess() && JudgeNullUtil.isObjectNotNull(data.getPayload().getCumulativeTime());
    }

    /**
     * Parses cumulativeTime as an integer: "15" gives true, while "0", "-3" or an unparsable value
     * (left at 0 after the caught exception) give false.
     */
    public boolean isCumulativTimeTrue(){
        int time = 0;
        boolean timetrue = false;
        if(isHaveCumulativeTime()) {
            try {
                time = Integer.parseInt(data.getPayload().getCumulativeTime());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            timetrue = time > 0 ;
        }
        return timetrue;
    }

    public Spanned getRentalTime(){
        Spanned time ;
        // Rental minutes default to "0" when spendsTime is missing.
        String temp1 = "0";
        if(isHaveSpendsTime()){
            temp1 = data.getPayload().getSpendsTime();
        }
        // The special-price note is added only when the peak template list exists (an empty list
        // still counts) and cumulative time is positive; spendsTime "45" with cumulativeTime "10"
        // renders as 45分钟(含特价时长10分钟), 45 minutes including 10 special-price minutes.
        if (isHavePeakValleyPriceTemplates() && isHaveCumulativeTime() && isCumulativTimeTrue()) {
                String temp = "<font color='#333333'>%s分钟</font>" +
                        "<font color='#1fa67b'>(含特价时长%s分钟)</font>";
                time = Html.fromHtml(String.format(temp, temp1+"", data.getPayload().getCumulativeTime()));
            } else {
                String temp = "<font color='#333333'>"+temp1+"分钟</font>";
                time = Html.fromHtml(temp);
            }
            return time;
    }

    public boolean isHaveRunningMileage(){
        return isDataSuccess() && JudgeNullUtil.isObjectNotNull(data.getPayload().getRunningMileage());
    }

    public boolean isHaveTimeCost(){
        return isDataSuccess() && JudgeNullUtil.isObjectNotNull(data.getPayload().getTimeCost());
    }

    public boolean isHaveMileageCost(){
        return isDataSuccess() && JudgeNullUtil.isObjectNotNull(data.getPayload().getMileageCost());
    }

    public boolean isHaveCostMoney(){
        return isDataSuccess() && JudgeNullUtil.isObjectNotNull(data.getPayload().getRentalCost());
    }

    /**
     * Builds the rounding line from the last character of rentalCost: for "23.47" the character
     * "7" is passed to FormatUtil.formate with "0" and appended after "-￥ 0.0"; with no cost the
     * text stays "-￥ 0.00".
     */
    public String getRounding(){
        String rentalCost = "-￥ 0.00";
        if(isHaveCostMoney()){
            rentalCost = "-￥ 0.0"+
                    FormatUtil.formate(data.getPayload().getRentalCost().substring(data.getPayload().getRentalCost().length() -1),"0");
        }
        return rentalCost;
    }

    public boolean isHaveCoupon(){
        return isDataSuccess() && JudgeNullUtil.isObjectNotNull(data.getPayload().getCouponAmount());
    }

    public boolean isHaveKcoin(){
        return isDataSuccess() && JudgeNullUtil.isObjectNotNull(data.getPayload().getHkcoin());
    }

    public  boolean isHaveActualPayment(){
        return isDataSuccess() && JudgeNullUtil.isObjectNotNull(data.getPayload().getActualPayment());
    }

    /**
     * Does not call isDataSuccess, so data and payload must be non-null; it only tests actionList
     * against null.
     */
    public boolean isCanShowList(){
        return data.getPayload().getActionList()!=null;
    }
}
