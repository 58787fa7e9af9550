/*
 * Holds one member's fields behind plain accessors with no checks or conversion.
 */
package com.rental.userinfo.view.data;

/**
 * The member as the user-info screens show it; fields the server left out stay null.
 */
public class UserViewData {
    private String userId;
    private String auditFlag;
    /**
     * A boxed Double, so a missing balance stays null instead of reading as 0.0; unboxing it into
     * a double while it is null throws a NullPointerException, so callers must check it first.
     */
    private Double accountBalance;
    private String hkcoin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }

    public Double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getHkcoin() {
        return hkcoin;
    }

    public void setHkcoin(String hkcoin) {
        this.hkcoin = hkcoin;
    }
}
