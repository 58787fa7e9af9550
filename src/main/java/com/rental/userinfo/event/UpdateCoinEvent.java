/*
 * Event payload with a coin amount string and a needUpdata flag. UpdateCoinObserver rewrites the
 * balance only when the flag is true, so an event whose flag was never set changes nothing.
 */
package com.rental.userinfo.event;

public class UpdateCoinEvent {
    private String coinAmount;
    private boolean needUpdata;

    public String getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(String coinAmount) {
        this.coinAmount = coinAmount;
    }

    public boolean isNeedUpdata() {
        return needUpdata;
    }

    public void setNeedUpdata(boolean needUpdata) {
        this.needUpdata = needUpdata;
    }
}
