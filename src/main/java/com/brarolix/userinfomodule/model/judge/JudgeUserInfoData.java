/*
 * Answers yes/no questions about one user-info response: whether it arrived with a payload,
 * whether its code is the success code, and whether a given payload field is present. The checks
 * build in layers, so every field check first passes the request check, which first passes the
 * data check. The response is set once in the constructor and never reassigned here.
 */
package com.brarolix.userinfomodule.model.judge;

import com.soltevio.netmodule.bean.user.User;
import com.rental.theme.error.ServerCode;

import static com.rental.theme.utils.JudgeNullUtil.isObjectNotNull;

public class JudgeUserInfoData {
    private User netData;

    public JudgeUserInfoData(User netData) {
        this.netData = netData;
    }

    /**
     * True when both the response and its payload pass isObjectNotNull; the response code is not
     * consulted here.
     */
    public boolean isDataSuccess() {
        return isObjectNotNull(netData) && isObjectNotNull(netData.getPayload());
    }

    /**
     * The short-circuit order matters: getCode is read only after isDataSuccess has ruled out a
     * null response.
     */
    public boolean isRequestSuccess() {
        return isDataSuccess() && netData.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    /**
     * Each field check below follows this pattern: the request check runs first, so getPayload is
     * known to be non-null before the field is read.
     */
    public boolean isHaveUserId() {
        return isRequestSuccess() && isObjectNotNull(netData.getPayload().getUserId());
    }

    public boolean isHaveAuditFlag() {
        return isRequestSuccess() && isObjectNotNull(netData.getPayload().getAuditFlag());
    }

    public boolean isHaveEnterpriseFlag() {
        return isRequestSuccess() && isObjectNotNull(netData.getPayload().getEnterpriseAuthFlg());
    }

    public boolean isHaveEnterpriseImageUrl() {
        return isRequestSuccess() && isObjectNotNull(netData.getPayload().getEnterpriseAuthImgUrl());
    }

    public boolean isHaveIdCardNumber() {
        return isRequestSuccess() && isObjectNotNull(netData.getPayload().getIdCardNumber());
    }

    public boolean isHaveBalance() {
        return isRequestSuccess() && isObjectNotNull(netData.getPayload().getAccountBalance());
    }

    public boolean isHaveHkrCoin() {
        return isRequestSuccess() && isObjectNotNull(netData.getPayload().getHkcoin());
    }

    public boolean isHaveDrivingLicenseExpiryFlag(){
        return isRequestSuccess() && isObjectNotNull(netData.getPayload().getDrivingLicenseExpiryFlag());
    }

    public boolean isHaveName(){
        return isRequestSuccess() && isObjectNotNull(netData.getPayload().getName());
    }

    public boolean isHaveIdCardUrl(){
        return isRequestSuccess() && isObjectNotNull(netData.getPayload().getIdCardUrl());
    }

    public boolean isHaveIdCardBackUrl(){
        return isRequestSuccess() && isObjectNotNull(netData.getPayload().getIdCardBackUrl());
    }

    public boolean isHaveDrivingLicenseAuditFlag(){
        return isRequestSuccess() && isObjectNotNull(netData.getPayload().getDrivingLicenseAuditFlag());
    }

    public boolean isHaveIdcardAuditFlag(){
        return isRequestSuccess() && isObjectNotNull(netData.getPayload().getIdcardAuditFlag());
    }
}
