/*
 * Describes the server response to an image upload, typed to carry a CheckDeposiData.PayloadBean
 * as its payload, together with a nested bean of user account fields. The nested PayloadBean is a
 * plain mutable holder: each getter returns its field unchanged and each setter replaces it, with
 * no checks or conversion. Dates stay as text in the "2020-05-27 09:21:50.0" style shown in the
 * sample, while counts, flags and amounts are ints.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class ImgUploadedData extends ResponseDataBean<CheckDeposiData.PayloadBean> {

    /**
     * Account snapshot fields; the int ones read 0 until set, so a 0 cannot be told apart from a
     * value that was never filled in.
     */
    public static class PayloadBean {
        /**
         * updateDate : 2020-05-27 09:21:50.0
         * gender : 1
         * idCardUrl : null
         * userDisabled : null
         * cancelCnt : 0
         * refundStatus : 0
         * delFlag : 0
         * userName : 
         * auditFlag : 0
         * createBy : 
         * drivingLicenseUrl : 
         * updateBy : 
         * failureReason : 你已经被暂停用车
         * idCardNumber : 
         * deposit : 0
         * accountBalance : 0
         * device : null
         * remarks : 
         * createDate : 2019-10-18 16:08:34.0
         */

        private String updateDate;
        /**
         * Gender is a number, such as 1 in the sample, not text.
         */
        private int    gender;
        private String openId;
        private String idCardUrl;
        /**
         * userDisabled, idCardUrl and device are strings, so the nulls the sample shows for them
         * can be held as they are.
         */
        private String userDisabled;
        private int    cancelCnt;
        private int    refundStatus;
        private int    delFlag;
        private String userName;
        /**
         * userId, openId and hkcoin are not in the sample above but are read and written like the
         * other fields.
         */
        private int    userId;
        private int    auditFlag;
        private String createBy;
        private String drivingLicenseUrl;
        private String updateBy;
        private String failureReason;
        private String idCardNumber;
        /**
         * deposit and accountBalance are ints, so only whole amounts can be stored.
         */
        private int    deposit;
        private int    accountBalance;
        private String device;
        private String remarks;
        private int    hkcoin;
        /**
         * createDate and updateDate stay as text; callers parse them if they need a date value.
         */
        private String createDate;

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getIdCardUrl() {
            return idCardUrl;
        }

        public void setIdCardUrl(String idCardUrl) {
            this.idCardUrl = idCardUrl;
        }

        public String getUserDisabled() {
            return userDisabled;
        }

        public void setUserDisabled(String userDisabled) {
            this.userDisabled = userDisabled;
        }

        /**
         * Returns the stored count, which starts at 0 and changes only through setCancelCnt.
         */
        public int getCancelCnt() {
            return cancelCnt;
        }

        public void setCancelCnt(int cancelCnt) {
            this.cancelCnt = cancelCnt;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getAuditFlag() {
            return auditFlag;
        }

        public void setAuditFlag(int auditFlag) {
            this.auditFlag = auditFlag;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getDrivingLicenseUrl() {
            return drivingLicenseUrl;
        }

        public void setDrivingLicenseUrl(String drivingLicenseUrl) {
            this.drivingLicenseUrl = drivingLicenseUrl;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        /**
         * Returns the reason text as stored, such as the suspension message in the sample, without
         * any change.
         */
        public String getFailureReason() {
            return failureReason;
        }

        public void setFailureReason(String failureReason) {
            this.failureReason = failureReason;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }

        public int getDeposit() {
            return deposit;
        }

        /**
         * Stores the value with no range check, so a negative deposit is kept too.
         */
        public void setDeposit(int deposit) {
            this.deposit = deposit;
        }

        public int getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(int accountBalance) {
            this.accountBalance = accountBalance;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getHkcoin() {
            return hkcoin;
        }

        public void setHkcoin(int hkcoin) {
            this.hkcoin = hkcoin;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
