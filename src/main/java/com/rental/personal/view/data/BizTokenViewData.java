/*
 * Holds the face check's business number with the signature and signature version that go with it,
 * as plain fields with getters and setters and no checks.
 */
package com.rental.personal.view.data;

/**
 * The face check's business token and its signature.
 */
public class BizTokenViewData {
    private String bizNo;
    private String sign;
    private String signVersion;

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignVersion() {
        return signVersion;
    }

    public void setSignVersion(String signVersion) {
        this.signVersion = signVersion;
    }
}
