/*
 * Holds an order record: a code, a description and a last-update time, all strings, plus a nested
 * Payload with the order's cost and usage figures. It is a plain mutable bean. Each getter returns
 * the field as stored, and each setter overwrites it with no checks or conversion. getPayload
 * returns null until setPayload assigns one.
 */
package com.soltevio.netmodule.bean;

public class OrderInfo {

    private Payload payload;
    private String code;
    private String description;
    /**
     * The update time is kept as a String, and nothing here parses or validates it.
     */
    private String lastUpdateTime;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    /**
     * Payload is a non-static inner class, so code that constructs one directly needs an enclosing
     * OrderInfo instance, as in order.new Payload().
     */
    public class Payload {
        /**
         * Numbers are boxed Floats, so an unset value is null rather than 0. Unboxing a null
         * getter result into a float throws a NullPointerException.
         */
        private Float actualMileage;  // 实际里程
        private Float timeCost;       // 时间费用
        private Float mileageCost;    // 里程费用
        private Float rentalCost;     // 租赁费用
        private Float truncation;    // 截断费用
        private String couponCode;    // 优惠券码
        private Float amount;         // 金额
        private Float actualPayment;  // 实际支付
        /**
         * cumulativeTime is a String while rentalTime is a Float, and nothing here converts
         * between them.
         */
        private String cumulativeTime;
        /**
         * Kept as a String rather than a boolean, and its value is never checked here.
         */
        private String isCouponed;   //是否使用了优惠码
        private Float rentalTime;    // 租赁时长

        /**
         * Returns couponId, which is declared further down; Java lets a method use a field
         * declared after it.
         */
        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        /**
         * Separate from couponCode. Neither is checked against the other or against isCouponed.
         */
        private String couponId;       // 优惠券


        public Float getRentalTime() {
            return rentalTime;
        }

        public void setRentalTime(Float rentalTime) {
            this.rentalTime = rentalTime;
        }


        public Float getActualMileage() {
            return actualMileage;
        }

        public void setActualMileage(Float actualMileage) {
            this.actualMileage = actualMileage;
        }

        public Float getTimeCost() {
            return timeCost;
        }

        public void setTimeCost(Float timeCost) {
            this.timeCost = timeCost;
        }

        public Float getMileageCost() {
            return mileageCost;
        }

        public void setMileageCost(Float mileageCost) {
            this.mileageCost = mileageCost;
        }

        public Float getRentalCost() {
            return rentalCost;
        }

        public void setRentalCost(Float rentalCost) {
            this.rentalCost = rentalCost;
        }

        public Float getTruncation() {
            return truncation;
        }

        public void setTruncation(Float truncation) {
            this.truncation = truncation;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public Float getAmount() {
            return amount;
        }

        public void setAmount(Float amount) {
            this.amount = amount;
        }


        /**
         * Nothing in this class derives amount or actualPayment from the cost fields; each holds
         * only what was last set.
         */
        public Float getActualPayment() {
            return actualPayment;
        }

        public void setActualPayment(Float actualPayment) {
            this.actualPayment = actualPayment;
        }

        public String getIsCouponed() {
            return isCouponed;
        }

        public void setIsCouponed(String isCouponed) {
            this.isCouponed = isCouponed;
        }


        public String getCumulativeTime() {
            return cumulativeTime;
        }

        public void setCumulativeTime(String cumulativeTime) {
            this.cumulativeTime = cumulativeTime;
        }
    }
}
