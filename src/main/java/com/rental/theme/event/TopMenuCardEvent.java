package com.rental.theme.event;

/**
 * The business line chosen on the top menu card.
 */
public class TopMenuCardEvent {
    private int bussinessCode;

    public int getBussinessCode() {
        return bussinessCode;
    }

    public void setBussinessCode(int bussinessCode) {
        this.bussinessCode = bussinessCode;
    }
}
