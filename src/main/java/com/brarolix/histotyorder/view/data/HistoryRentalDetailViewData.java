/*
 * Carries the values for one rental-order detail view as a mutable bean: each field is read by a
 * getter and replaced by a setter that checks nothing and computes nothing. Object fields start as
 * null and the three boolean flags start as false, so an unfilled instance reports no price rule,
 * no offset and no picture. Each flag is a separate field from the value it describes, so the code
 * that fills the object must set both together. Amounts are display strings; the class does no
 * arithmetic on them.
 */
package com.brarolix.histotyorder.view.data;

import android.text.Spanned;

import com.soltevio.netmodule.bean.order.ActionListBean;

import java.util.List;

public class HistoryRentalDetailViewData {
    private String            startRentalShopName;
    private String            endRentalShopName;
    private String            spendsTime;
    private String            runningMileage;
    private String            timeCost;
    private String            mileageCost;
    /**
     * The total, the rounding and the actual payment are independent strings; no relation such as
     * total minus rounding is computed or checked here.
     */
    private String            costMoney;
    private String            coupon;
    private String            kcoin;
    private String            carType;
    private String            vno;
    /**
     * Nothing ties this flag to priceRule: it can be true while priceRule is null, or false while
     * priceRule holds text, so readers should test both.
     */
    private boolean           havePriceRule;
    /**
     * Spanned values keep their styling, so the caller builds the formatted text before setting
     * it.
     */
    private Spanned           priceRule;
    private Spanned           rentalTime;
    /**
     * The setter keeps the caller's list reference, not a copy, so changes to that list show
     * through the getter.
     */
    private List<ActionListBean> actionListBeen;

    private String pictureUrl;
    private String actualPayment;
    private String rounding;

    /**
     * Pairs with offsetValue the same way havePriceRule pairs with priceRule; neither setter
     * updates the other field.
     */
    private boolean haveOffset;
    private String offsetValue;
    /**
     * Defaults to false, so an instance that never gets setHavePicture reports no picture even if
     * pictureUrl is set.
     */
    private boolean havePicture;

    /**
     * Boolean getters use the "is" prefix, so bean-style tools see this property as havePicture.
     */
    public boolean isHavePicture() {
        return havePicture;
    }

    public void setHavePicture(boolean havePicture) {
        this.havePicture = havePicture;
    }

    public boolean isHavePriceRule() {
        return havePriceRule;
    }

    public void setHavePriceRule(boolean havePriceRule) {
        this.havePriceRule = havePriceRule;
    }

    public boolean isHaveOffset() {
        return haveOffset;
    }

    public void setHaveOffset(boolean haveOffset) {
        this.haveOffset = haveOffset;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getVno() {
        return vno;
    }

    public void setVno(String vno) {
        this.vno = vno;
    }

    public Spanned getPriceRule() {
        return priceRule;
    }

    public void setPriceRule(Spanned priceRule) {
        this.priceRule = priceRule;
    }

    public String getOffsetValue() {
        return offsetValue;
    }

    public void setOffsetValue(String offsetValue) {
        this.offsetValue = offsetValue;
    }

    public String getStartRentalShopName() {
        return startRentalShopName;
    }

    public void setStartRentalShopName(String startRentalShopName) {
        this.startRentalShopName = startRentalShopName;
    }

    public String getEndRentalShopName() {
        return endRentalShopName;
    }

    public void setEndRentalShopName(String endRentalShopName) {
        this.endRentalShopName = endRentalShopName;
    }

    public Spanned getRentalTime() {
        return rentalTime;
    }

    public void setRentalTime(Spanned rentalTime) {
        this.rentalTime = rentalTime;
    }

    public String getSpendsTime() {
        return spendsTime;
    }

    public void setSpendsTime(String spendsTime) {
        this.spendsTime = spendsTime;
    }

    public String getRunningMileage() {
        return runningMileage;
    }

    public void setRunningMileage(String runningMileage) {
        this.runningMileage = runningMileage;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }

    public String getMileageCost() {
        return mileageCost;
    }

    public void setMileageCost(String mileageCost) {
        this.mileageCost = mileageCost;
    }

    public String getCostMoney() {
        return costMoney;
    }

    public void setCostMoney(String costMoney) {
        this.costMoney = costMoney;
    }

    public String getRounding() {
        return rounding;
    }

    public void setRounding(String rounding) {
        this.rounding = rounding;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getKcoin() {
        return kcoin;
    }

    public void setKcoin(String kcoin) {
        this.kcoin = kcoin;
    }

    public String getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(String actualPayment) {
        this.actualPayment = actualPayment;
    }

    public List<ActionListBean> getActionListBeen() {
        return actionListBeen;
    }

    public void setActionListBeen(List<ActionListBean> actionListBeen) {
        this.actionListBeen = actionListBeen;
    }
}
