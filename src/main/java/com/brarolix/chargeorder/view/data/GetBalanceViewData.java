/*
 * Carries a balance as display text plus a separate flag; the flag is not derived from the String,
 * so a caller sets both.
 */
package com.brarolix.chargeorder.view.data;

public class GetBalanceViewData {

    private String baseBalance;

    private boolean haveBaseBalance;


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
