/*
 * Pairs each identity-document kind with a Chinese-language label and a numeric code from 1 to 6,
 * exposed through getters for display and storage.
 */
package com.welrimex.personalmodule.enu;

public enum CertificateType {
    ID_CARD("身份证", 1), MILITARY_ID_CARD("军人身份证", 2), HONGKONG_AND_MACAO_PASS("港澳居民来往内地通行证", 3), TAIWAN_PASS("台湾居民来往大陆通行证", 4), PASSPORT("外籍护照", 5), DRIVER_LICENSE("驾驶证", 6);

    private String des;
    private int code;

    CertificateType(String des, int code) {
        this.des = des;
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public int getCode() {
        return code;
    }
}
