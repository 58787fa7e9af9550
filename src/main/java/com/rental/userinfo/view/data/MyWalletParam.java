/*
 * Carries the wallet's opening values as plain strings that the setters store and the getters
 * return unchanged; nothing is parsed or checked, so a field that was never set reads back as
 * null.
 */
package com.rental.userinfo.view.data;

/**
 * The values the wallet was opened with: deposit, balance, coins and the user id.
 */
public class MyWalletParam {
    /**
     * Kept as text, so the getter returns exactly the text the caller set, with no number
     * conversion.
     */
    private String deposiValue;
    private String balanceValue;
    private String hkrCoinValue;
    private String userId;

    public String getDeposiValue() {
        return deposiValue;
    }

    public void setDeposiValue(String deposiValue) {
        this.deposiValue = deposiValue;
    }

    public String getBalanceValue() {
        return balanceValue;
    }

    public void setBalanceValue(String balanceValue) {
        this.balanceValue = balanceValue;
    }

    public String getHkrCoinValue() {
        return hkrCoinValue;
    }

    public void setHkrCoinValue(String hkrCoinValue) {
        this.hkrCoinValue = hkrCoinValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
