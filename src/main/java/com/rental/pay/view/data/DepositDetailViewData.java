package com.rental.pay.view.data;

/**
 * One row of the deposit record: amount, trade date and the record's type.
 */
public class DepositDetailViewData {

    private String amount;
    private String tradeDate;
    private int type;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
