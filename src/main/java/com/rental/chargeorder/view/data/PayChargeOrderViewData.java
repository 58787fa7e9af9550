/*
 * Holds the cost breakdown used when paying a charge order, every value an unparsed String.
 * Nothing here computes payCost from amount and rounding, or amount from chargeCost and
 * serviceCost. Callers that change one figure must set the related ones themselves to keep them
 * consistent. Unset fields read as null.
 */
package com.rental.chargeorder.view.data;

public class PayChargeOrderViewData {

    /**
     * Plain text; no duration unit or format is enforced by this class.
     */
    private String chargingTime;//充电时长
    private String totalPower;//充电总功率
    private String chargeCost;//充电费用
    private String serviceCost;//服务费用
    private String amount;//订单金额
    private String rounding;//抹零金额
    /**
     * Stored exactly as passed, with no subtraction of rounding from amount done here.
     */
    private String payCost;//实际支付金额

    public String getChargingTime() {
        return chargingTime;
    }

    public void setChargingTime(String chargingTime) {
        this.chargingTime = chargingTime;
    }

    public String getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(String totalPower) {
        this.totalPower = totalPower;
    }

    public String getChargeCost() {
        return chargeCost;
    }

    public void setChargeCost(String chargeCost) {
        this.chargeCost = chargeCost;
    }

    public String getServiceCost() {
        return serviceCost;
    }

    public void setServiceCost(String serviceCost) {
        this.serviceCost = serviceCost;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRounding() {
        return rounding;
    }

    public void setRounding(String rounding) {
        this.rounding = rounding;
    }

    public String getPayCost() {
        return payCost;
    }

    public void setPayCost(String payCost) {
        this.payCost = payCost;
    }
}
