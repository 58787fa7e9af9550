/*
 * Holds the payload of a booking-payment detail response, with ResponseDataBean typed to the
 * static nested PayloadBean. PayloadBean keeps the cost figures as strings and two optional values
 * as boxed Integer. It also holds the slot labels as String arrays and a questionnaire id, each
 * read and written directly by its accessor with no checks.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class PayBookOrderDetail extends ResponseDataBean<PayBookOrderDetail.PayloadBean> {

    /**
     * Static, unlike the inner classes of OrderShareRuleData, so it can be created with new
     * PayBookOrderDetail.PayloadBean() without an enclosing instance.
     */
    public static class PayloadBean {
        /**
         * availableCommonBalance : 0
         * billingCost : 52
         * mileageSlots : ["100-2000元","2000-5000元"]
         * timeSlots : ["30分钟-5小时","5小时-3天","3天-12天","12天-1个月", "1个月以上"]
         * finalCost : 52
         * aerCost : 16
         * aerSupport:1
         * aerUseFlag:int
         * answerFlag
         * questionnaireId
         */

        private int answerFlag;
        /**
         * Costs are strings, e.g. finalCost "52" and aerCost "16" in the sample; they must be
         * parsed before comparing or adding, and are null when never set.
         */
        private String finalCost;
        private String aerCost;
        /**
         * Boxed so an absent value stays null; unboxing a null getAerSupport() or getAerUseFlag()
         * into an int throws NullPointerException, so check for null first.
         */
        private Integer aerSupport;
        private Integer aerUseFlag;
        private String availableCommonBalance;
        private String billingCost;
        /**
         * Both arrays are stored and returned by reference, so writing into the array returned by
         * getMileageSlots or getTimeSlots changes this bean's contents.
         */
        private String[] mileageSlots;
        private String[] timeSlots;
        private String questionnaireId;

        /**
         * Primitive int, so it reads 0 when never set, unlike the nullable aerSupport and
         * aerUseFlag.
         */
        public int getAnswerFlag() {
            return answerFlag;
        }

        public void setAnswerFlag(int answerFlag) {
            this.answerFlag = answerFlag;
        }

        public String getFinalCost() {
            return finalCost;
        }

        public void setFinalCost(String finalCost) {
            this.finalCost = finalCost;
        }

        public String getAerCost() {
            return aerCost;
        }

        public void setAerCost(String aerCost) {
            this.aerCost = aerCost;
        }

        public Integer getAerSupport() {
            return aerSupport;
        }

        public void setAerSupport(Integer aerSupport) {
            this.aerSupport = aerSupport;
        }

        public Integer getAerUseFlag() {
            return aerUseFlag;
        }

        public void setAerUseFlag(Integer aerUseFlag) {
            this.aerUseFlag = aerUseFlag;
        }

        public String getAvailableCommonBalance() {
            return availableCommonBalance;
        }

        public void setAvailableCommonBalance(String availableCommonBalance) {
            this.availableCommonBalance = availableCommonBalance;
        }

        public String getBillingCost() {
            return billingCost;
        }

        public void setBillingCost(String billingCost) {
            this.billingCost = billingCost;
        }

        public String[] getMileageSlots() {
            return mileageSlots;
        }

        public void setMileageSlots(String[] mileageSlots) {
            this.mileageSlots = mileageSlots;
        }

        public String[] getTimeSlots() {
            return timeSlots;
        }

        public void setTimeSlots(String[] timeSlots) {
            this.timeSlots = timeSlots;
        }

        public String getQuestionnaireId() {
            return questionnaireId;
        }

        public void setQuestionnaireId(String questionnaireId) {
            this.questionnaireId = questionnaireId;
        }
    }
}
