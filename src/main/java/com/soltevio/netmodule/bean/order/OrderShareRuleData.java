/*
 * Holds the payload of an order-share rule response, with ResponseDataBean typed to PayloadEntity.
 * PayloadEntity carries the page texts, images, share settings, flags and counts as plain fields.
 * It also holds a list of OrderShareGetResourceResult entries and one AppOrderShareEntranceResult.
 * All three nested types are inner classes rather than static ones, so each instance can only be
 * created through an enclosing OrderShareRuleData, for example outer.new PayloadEntity(). No
 * accessor validates or converts anything; each reads or writes one field directly.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

/**
 * Adds no fields or methods of its own; it only fixes the payload type of ResponseDataBean to
 * PayloadEntity.
 */
public class OrderShareRuleData extends ResponseDataBean<OrderShareRuleData.PayloadEntity> {

    /**
     * Non-static, so every instance keeps a hidden reference to an OrderShareRuleData and cannot
     * be built without one; code outside an instance method of the outer class needs the outer.new
     * PayloadEntity() form.
     */
    public class PayloadEntity {

        /**
         * endTime : 0
         * getScope : 0
         * id : 8a90aa115c3e8af4015c3e8af7010000
         * name : 分享返劵规则
         * pageTitle : 分享
         * ruleContent : 返劵规则
         * textButtonGet : 抢
         * textInputPhone : 手机号码
         * textInputValidCode : 验证码
         * totalNum : 99
         * <p>
         * orderShareGetResourceResultList : {"cityName": "南京市", "currentNum": 100, "dueTime": "2017-08-22 20:00", "getAmount": "12.22", "getResourceId": "路途优享券", "id": "8a90aa7b5da176df015da193aaf900aa", "orderShareRuleId": "8a90aa7b5da176df015da193aaf9700a9", "totalNum": 100, "type": 1}
         * applyVehicleModel :
         * imageBottom :
         * imageTop :
         * shareDescription :
         * shareImage :
         * shareStatus : 0
         * shareTitle :
         * shareUrl :
         * showRuleModalFlag : 0
         * validCodeFlag : 0
         */
        private AppOrderShareEntranceResult appOrderShareEntranceResult;
        /**
         * String fields stay null when never set, while the sample shows several of them as empty
         * strings, so code that displays them must handle both null and "".
         */
        private String applyVehicleModel;
        /**
         * endTime, getScope, shareStatus, showRuleModalFlag and validCodeFlag are primitives: a
         * value never set reads as 0, the same as the sample's explicit 0, so a 0 here cannot be
         * told apart from absence.
         */
        private int endTime;
        private int getScope;
        private String id;
        private String imageBottom;
        private String imageTop;
        private String name;
        private String pageTitle;
        private String ruleContent;
        private String shareDescription;
        private String shareImage;
        private int shareStatus;
        private String shareTitle;
        private String shareUrl;
        private int showRuleModalFlag;
        private String textButtonGet;
        private String textInputPhone;
        private String textInputValidCode;
        /**
         * long, while endTime is int; the sample value is 99.
         */
        private long totalNum;
        private int validCodeFlag;
        /**
         * Null until set; an empty list and null stay distinct, since nothing here substitutes a
         * default.
         */
        private List<OrderShareGetResourceResult> orderShareGetResourceResultList;

        /**
         * Public accessor whose element type is package-private, so code outside
         * com.soltevio.netmodule.bean.order can read the list but cannot name its element type.
         */
        public List<OrderShareGetResourceResult> getOrderShareGetResourceResultList() {
            return orderShareGetResourceResultList;
        }

        /**
         * Stores the caller's list reference as is, and the getter hands back that same object, so
         * later changes to the list on either side show through the other.
         */
        public void setOrderShareGetResourceResultList(List<OrderShareGetResourceResult> orderShareGetResourceResultList) {
            this.orderShareGetResourceResultList = orderShareGetResourceResultList;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getApplyVehicleModel() {
            return applyVehicleModel;
        }

        public void setApplyVehicleModel(String applyVehicleModel) {
            this.applyVehicleModel = applyVehicleModel;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public int getGetScope() {
            return getScope;
        }

        public void setGetScope(int getScope) {
            this.getScope = getScope;
        }

        public long getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(long totalNum) {
            this.totalNum = totalNum;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public String getRuleContent() {
            return ruleContent;
        }

        public void setRuleContent(String ruleContent) {
            this.ruleContent = ruleContent;
        }

        public String getTextInputValidCode() {
            return textInputValidCode;
        }

        public void setTextInputValidCode(String textInputValidCode) {
            this.textInputValidCode = textInputValidCode;
        }

        public String getTextButtonGet() {
            return textButtonGet;
        }

        public void setTextButtonGet(String textButtonGet) {
            this.textButtonGet = textButtonGet;
        }

        public String getTextInputPhone() {
            return textInputPhone;
        }

        public void setTextInputPhone(String textInputPhone) {
            this.textInputPhone = textInputPhone;
        }

        public String getImageTop() {
            return imageTop;
        }

        public void setImageTop(String imageTop) {
            this.imageTop = imageTop;
        }

        public String getImageBottom() {
            return imageBottom;
        }

        public void setImageBottom(String imageBottom) {
            this.imageBottom = imageBottom;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareDescription() {
            return shareDescription;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        public int getValidCodeFlag() {
            return validCodeFlag;
        }

        public void setValidCodeFlag(int validCodeFlag) {
            this.validCodeFlag = validCodeFlag;
        }

        public int getShowRuleModalFlag() {
            return showRuleModalFlag;
        }

        public void setShowRuleModalFlag(int showRuleModalFlag) {
            this.showRuleModalFlag = showRuleModalFlag;
        }

        public int getShareStatus() {
            return shareStatus;
        }

        public void setShareStatus(int shareStatus) {
            this.shareStatus = shareStatus;
        }


        /**
         * Returns null until set, so reading paySucessImageUrl or historyOrderImageUrl through it
         * needs a null check first.
         */
        public AppOrderShareEntranceResult getAppOrderShareEntranceResult() {
            return appOrderShareEntranceResult;
        }

        public void setAppOrderShareEntranceResult(AppOrderShareEntranceResult appOrderShareEntranceResult) {
            this.appOrderShareEntranceResult = appOrderShareEntranceResult;
        }
    }


    /**
     * Package-private inner class: only code in com.soltevio.netmodule.bean.order can name it, and
     * like PayloadEntity it needs an enclosing OrderShareRuleData instance to be created. Each
     * element of orderShareGetResourceResultList is one of these.
     */
    class OrderShareGetResourceResult {
        /**
         * cityName : 南京市
         * currentNum : 100
         * dueTime : 2017-08-22 20:00
         * getAmount : 12.22
         * getResourceId : 路途优享券
         * id : 8a90aa7b5da176df015da193aaf900aa
         * orderShareRuleId : 8a90aa7b5da176df015da193aaf9700a9
         * totalNum : 100
         * type : 1
         */

        private String cityName;
        /**
         * currentNum and totalNum are both long, matching totalNum in PayloadEntity; the sample
         * gives 100 for each.
         */
        private long currentNum;
        /**
         * Kept as text in the sample's yyyy-MM-dd HH:mm form; nothing in this class parses it.
         */
        private String dueTime;
        /**
         * The sample amount 12.22 is held as the string "12.22", so no float rounding happens
         * here; callers must parse it before any arithmetic, for example new
         * BigDecimal(getGetAmount()), and handle null.
         */
        private String getAmount;
        private String getResourceId;
        private String id;
        private String orderShareRuleId;
        private long totalNum;
        private int type;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public long getCurrentNum() {
            return currentNum;
        }

        public void setCurrentNum(long currentNum) {
            this.currentNum = currentNum;
        }

        public String getDueTime() {
            return dueTime;
        }

        public void setDueTime(String dueTime) {
            this.dueTime = dueTime;
        }

        public String getGetAmount() {
            return getAmount;
        }

        public void setGetAmount(String getAmount) {
            this.getAmount = getAmount;
        }

        public String getGetResourceId() {
            return getResourceId;
        }

        public void setGetResourceId(String getResourceId) {
            this.getResourceId = getResourceId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderShareRuleId() {
            return orderShareRuleId;
        }

        public void setOrderShareRuleId(String orderShareRuleId) {
            this.orderShareRuleId = orderShareRuleId;
        }

        public long getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(long totalNum) {
            this.totalNum = totalNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    /**
     * Public inner class for the single entrance object in PayloadEntity; like the others it needs
     * an enclosing OrderShareRuleData, and both URL fields are null until set.
     */
    public class AppOrderShareEntranceResult {

        private String paySucessImageUrl;
        private String historyOrderImageUrl;

        public String getPaySucessImageUrl() {
            return paySucessImageUrl;
        }

        public void setPaySucessImageUrl(String paySucessImageUrl) {
            this.paySucessImageUrl = paySucessImageUrl;
        }

        public String getHistoryOrderImageUrl() {
            return historyOrderImageUrl;
        }

        public void setHistoryOrderImageUrl(String historyOrderImageUrl) {
            this.historyOrderImageUrl = historyOrderImageUrl;
        }
    }
}
