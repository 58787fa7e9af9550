package com.rental.pay.view.data;

/**
 * The user's deposit as the wallet and deposit screens show it: the amount and its refund status.
 */
public class UserDepositViewData {

    private String deposit;
    private int depositStatus;

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }
}
