package com.rental.pay.data;

/**
 * The device maker's pay (SE) as the UnionPay SDK reports it: its name, type code and card count.
 */
public class SEPayInfo {
    private String SEName;
    private String seType;
    private int cardNumbers;

    public String getSEName() {
        return SEName;
    }

    public void setSEName(String SEName) {
        this.SEName = SEName;
    }

    public String getSeType() {
        return seType;
    }

    public void setSeType(String seType) {
        this.seType = seType;
    }

    public int getCardNumbers() {
        return cardNumbers;
    }

    public void setCardNumbers(int cardNumbers) {
        this.cardNumbers = cardNumbers;
    }
}
