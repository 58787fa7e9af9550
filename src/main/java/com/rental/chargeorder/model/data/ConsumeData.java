/*
 * Gathers a charge order's consumption figures from the payload into the view data: duration,
 * energy, amount payable, power, start time, electricity and service charges, status and id. Each
 * value starts at a display default and is replaced only when the judge says the payload has it.
 * update then writes every field, so the view always receives a value.
 */
package com.rental.chargeorder.model.data;

import com.soltevio.netmodule.bean.order.CurrentChargeOrderData;
import com.rental.chargeorder.enu.CurrentChargeOrderStatus;
import com.rental.chargeorder.model.judge.JudgeCurrentChargeData;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.theme.utils.FormatUtil;

public class ConsumeData extends OrderData {
    /**
     * Display defaults used when the judge reports a value missing; for example, an order with no
     * energy reading shows "0.00".
     */
    private String chargeTime = "0";
    private String currentElect = "0.00";
    private String costMoney = "0.00";
    private String changePrice = "0.00";

    private String currentIntensity = "0.00";
    private String currentPower = "0.00";

    private String orderStartTime = "";

    private String electricCost = "";
    private String serviceCost = "";

    /**
     * The status stays CANCEL when the judge reports no status in the payload.
     */
    private CurrentChargeOrderStatus orderStatus = CurrentChargeOrderStatus.CANCEL;

    private String orderId = "none";

    public ConsumeData(JudgeCurrentChargeData judge, CurrentChargeOrderViewData viewData, CurrentChargeOrderData netData) {
        super(judge, viewData, netData);
    }

    public void update() {
        judgeData();
        viewData.setChargingTime(chargeTime);
        viewData.setPowerConsumption(currentElect);
        viewData.setTotalCost(costMoney);
        // changePrice holds the same payable amount as costMoney. It feeds both the pay total and,
        // after formatting with "0.00", the pay money.
        viewData.setPayTotalCost(changePrice);
        viewData.setCurrentIntensity(currentIntensity);
        viewData.setCurrentPower(currentPower);
        viewData.setSaveTime(orderStartTime);
        viewData.setPayMoney(FormatUtil.formate(changePrice, "0.00"));
        viewData.setElectricCost(electricCost);
        viewData.setServiceCost(serviceCost);
        viewData.setOrderStatus(orderStatus);
        viewData.setOrderId(orderId);
    }

    private void judgeData() {
        if (judge.isHaveChargingTime()) {
            chargeTime = netData.getPayload().getSpendsTime();
        }
        if (judge.isHaveTotalPower()) {
            currentElect = netData.getPayload().getTotalPower();
        }
        // One payable amount fills both the total cost and the amount to pay.
        if (judge.isHaveAccountPayable()) {
            costMoney = netData.getPayload().getAccountPayable();
            changePrice = netData.getPayload().getAccountPayable();
        }
        if (judge.isHaveCurrentPower()) {
            currentPower = netData.getPayload().getPower();
        }
        if (judge.isHaveOrderStartTime()) {
            orderStartTime = netData.getPayload().getOrderStartTime();
        }
        if (judge.isHaveElectricCost()) {
            electricCost = netData.getPayload().getElectricCharge();
        }
        if (judge.isHaveServiceCost()) {
            serviceCost = netData.getPayload().getCoverCharge();
        }
        if (judge.isHaveOrderStatus()) {
            // The raw status is mapped to the enum through CurrentChargeOrderStatus.get.
            orderStatus = CurrentChargeOrderStatus.get(netData.getPayload().getStatus());
        }
        // The id is copied without a judge check, so the "none" default is always overwritten, and
        // getPayload() must return a non-null payload here.
        orderId = netData.getPayload().getId();
    }
}
