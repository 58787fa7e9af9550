package com.rental.personal.view.data;

/**
 * The identity card as read from its photos: name, number and the uploaded photo URLs.
 */
public class IDCardFrontViewData {
    private String name;
    private String idCardNo;
    private String idCardFrontUrl;
    private String idCardBackUrl;

    public String getName() {
        return name;
    }

    /** Returns this record, so the submit can set the name and pass it on in one step. */
    public IDCardFrontViewData setName(String name) {
        this.name = name;
        return this;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdCardFrontUrl() {
        return idCardFrontUrl;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public String getIdCardBackUrl() {
        return idCardBackUrl;
    }

    public void setIdCardBackUrl(String idCardBackUrl) {
        this.idCardBackUrl = idCardBackUrl;
    }
}
