package com.rental.userinfo.view.data;

/**
 * What the deposit return page was opened with: the deposit, its refund status (RefoundType codes)
 * and the user id.
 */
public class ReturnDepositParam {
    private String deposi;
    private int deposiStatus;
    private String userId;

    public String getDeposi() {
        return deposi;
    }

    public void setDeposi(String deposi) {
        this.deposi = deposi;
    }

    public int getDeposiStatus() {
        return deposiStatus;
    }

    public void setDeposiStatus(int deposiStatus) {
        this.deposiStatus = deposiStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
