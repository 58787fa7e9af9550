/*
 * Holds the result of a balance lookup as a flag plus a String amount; the two are set
 * independently, so baseBalance is not cleared when the flag is false.
 */
package com.rental.chargeorder.view.data;

/**
 * 下单时获取余额数据
 *
 */
public class GetBalanceViewData {

    private boolean haveBaseBalance;
    private String baseBalance;

    public String getBaseBalance() {
        return baseBalance;
    }

    public void setBaseBalance(String baseBalance) {
        this.baseBalance = baseBalance;
    }

    public boolean isHaveBaseBalance() {
        return haveBaseBalance;
    }

    public void setHaveBaseBalance(boolean haveBaseBalance) {
        this.haveBaseBalance = haveBaseBalance;
    }
}
