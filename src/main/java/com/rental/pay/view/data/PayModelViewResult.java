/*
 * A plain holder of public mutable fields that callers set directly, plus an SEPayInfo attached
 * through setPayWay. setPayWay returns this so it can be chained after construction. toString
 * lists kind and the string fields but leaves out orderId and payInfo, so text built from it shows
 * neither.
 */
package com.rental.pay.view.data;

import com.rental.pay.data.SEPayInfo;

public class PayModelViewResult {

    public int kind;
    public String actualPayment;
    public String appid;
    public String mchId;
    public String nonceStr;
    public String prepayId;
    public String paymentId;
    public String responseSign;
    public String timestamp;
    public String notifyUrl;
    public String signedOrderInfo;
    public String signedStr;
    public String orderId;

    public SEPayInfo payInfo;

    /**
     * Stores payInfo only, leaving kind and every other field as they are.
     */
    public PayModelViewResult setPayWay(SEPayInfo payInfo) {
        this.payInfo = payInfo;
        return this;
    }

    @Override
    public String toString() {
        return "PayModelViewResult{" +
                "kind=" + kind +
                ", actualPayment='" + actualPayment + '\'' +
                ", appid='" + appid + '\'' +
                ", mchId='" + mchId + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", paymentId='" + paymentId + '\'' +
                ", responseSign='" + responseSign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", signedOrderInfo='" + signedOrderInfo + '\'' +
                ", signedStr='" + signedStr + '\'' +
                '}';
    }
}
