/*
 * Holds the values for one order's detail display as plain mutable fields, each with a getter and
 * a setter and no logic between them, so a read returns exactly what was last set. Strings, the
 * Integer and the valuation object start as null, the int flags start at 0 and the double starts
 * at 0.0. Each list field starts as its own empty ArrayList. Setters store the passed reference
 * unchanged, so a list handed in stays shared with the caller, and a null handed in replaces the
 * empty default.
 */
package com.rental.histotyorder.view.data;

import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.soltevio.netmodule.bean.order.AppStyle;
import com.soltevio.netmodule.bean.order.MileageCostDetail;
import com.soltevio.netmodule.bean.order.SharedDeductCostVo;
import com.soltevio.netmodule.bean.order.TimeSlotList;
import com.soltevio.netmodule.bean.order.V4RentalCurrentOrderInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * What the rental order detail screen shows of a finished or cancelled order (V4 order data):
 * vehicle, branches, costs and their details, operations, valuation, payment, share settings.
 * Lists start empty, never null.
 */
public class V4MyOrderRentalViewData {
    /**
     * String fields are null until set. Nothing here trims, formats or parses them, so the money
     * fields keep whatever text the caller stored, currency signs and decimals included.
     */
    private String vno;
    private String carModel;
    private String carColor;
    private String carPicUrl;
    private String historyOrderImageUrl;
    /**
     * Each list field gets a fresh ArrayList at construction, so two instances never share a
     * default list. A read made before any setter runs sees size 0, not null.
     */
    private List<AppStyle> appStyles = new ArrayList<>();
    private String startRentalShop;
    private String endRentalShop;
    private String timeCostMoney;
    private List<TimeSlotList> timeSlotLists = new ArrayList<>();
    private String mileageCost;
    private List<MileageCostDetail> mileageCostDetails = new ArrayList<>();
    private String mileageCostMoney;
    /**
     * The deduction total and its detail list below are separate fields, and setting one leaves
     * the other as it was. The class does not check that the detail entries add up to the total.
     */
    private String sharedDeductCost;
    private List<SharedDeductCostVo> sharedDeductDetail = new ArrayList<>();
    private String consumptions;
    private String couponMoney;
    private String coinMoney;
    private String disbursement;
    /**
     * Holds operation entries from V4RentalCurrentOrderInfoData as data only. Nothing here acts on
     * them or orders them.
     */
    private List<V4RentalCurrentOrderInfoData.Operation> listAction = new ArrayList<>();
    /**
     * The int flags read 0 when never set, so a reader cannot tell an explicit 0 from an unset
     * flag. Each flag is stored apart from its matching amount string, and setting one does not
     * touch the other.
     */
    private int aerUseFlag;
    private String aerCost;
    private int dispatchRuleFlag;
    private String dispatchFee;
    private int fragranceCostFlag;
    private String fragranceCost;
    /**
     * Declared as Integer rather than int, so an unset business type reads as null. Auto-unboxing
     * it into an int while it is still null throws NullPointerException.
     */
    private Integer businessType;
    private int ubiScoreFlag;
    private String ubiScore;
    private String ubiScoreLevelName;
    private String ubiScoreH5Url;
    /**
     * A double, unlike the other charges, which are strings. Callers that display it choose their
     * own rounding, and an unset value reads as 0.0.
     */
    private double minimumCharge;
    /**
     * Null until set. Unlike the list fields, it has no empty default.
     */
    private V4RentalCurrentOrderInfoData.ValuationData valuationData;
    private List<PaymentInfoBean> paymentInfo = new ArrayList<>();
    private String testDriveCommentDiscount;
    private String orderShareRuleId;
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    private String shareImage;
    private int shareWay;

    public String getVno() {
        return vno;
    }

    public void setVno(String vno) {
        this.vno = vno;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarPicUrl() {
        return carPicUrl;
    }

    public void setCarPicUrl(String carPicUrl) {
        this.carPicUrl = carPicUrl;
    }

    public String getHistoryOrderImageUrl() {
        return historyOrderImageUrl;
    }

    public void setHistoryOrderImageUrl(String historyOrderImageUrl) {
        this.historyOrderImageUrl = historyOrderImageUrl;
    }

    public List<AppStyle> getAppStyles() {
        // Returns the held list itself, not a copy. Adding to or clearing the result changes what
        // later reads from this object return.
        return appStyles;
    }

    public void setAppStyles(List<AppStyle> appStyles) {
        // Stores the caller's list by reference, so later changes the caller makes to it show up
        // here. Passing null makes the getter return null from then on instead of an empty list.
        this.appStyles = appStyles;
    }

    public String getStartRentalShop() {
        return startRentalShop;
    }

    public void setStartRentalShop(String startRentalShop) {
        this.startRentalShop = startRentalShop;
    }

    public String getEndRentalShop() {
        return endRentalShop;
    }

    public void setEndRentalShop(String endRentalShop) {
        this.endRentalShop = endRentalShop;
    }

    public String getTimeCostMoney() {
        return timeCostMoney;
    }

    public void setTimeCostMoney(String timeCostMoney) {
        this.timeCostMoney = timeCostMoney;
    }

    public List<TimeSlotList> getTimeSlotLists() {
        return timeSlotLists;
    }

    public void setTimeSlotLists(List<TimeSlotList> timeSlotLists) {
        // The argument is stored, not copied, as with every list setter in this class.
        this.timeSlotLists = timeSlotLists;
    }

    public String getMileageCost() {
        return mileageCost;
    }

    public void setMileageCost(String mileageCost) {
        this.mileageCost = mileageCost;
    }

    public List<MileageCostDetail> getMileageCostDetails() {
        return mileageCostDetails;
    }

    public void setMileageCostDetails(List<MileageCostDetail> mileageCostDetails) {
        this.mileageCostDetails = mileageCostDetails;
    }

    public String getMileageCostMoney() {
        return mileageCostMoney;
    }

    public void setMileageCostMoney(String mileageCostMoney) {
        this.mileageCostMoney = mileageCostMoney;
    }

    public String getSharedDeductCost() {
        return sharedDeductCost;
    }

    public void setSharedDeductCost(String sharedDeductCost) {
        this.sharedDeductCost = sharedDeductCost;
    }

    public List<SharedDeductCostVo> getSharedDeductDetail() {
        return sharedDeductDetail;
    }

    public void setSharedDeductDetail(List<SharedDeductCostVo> sharedDeductDetail) {
        this.sharedDeductDetail = sharedDeductDetail;
    }

    public String getConsumptions() {
        return consumptions;
    }

    public void setConsumptions(String consumptions) {
        this.consumptions = consumptions;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getCoinMoney() {
        return coinMoney;
    }

    public void setCoinMoney(String coinMoney) {
        this.coinMoney = coinMoney;
    }

    public String getDisbursement() {
        return disbursement;
    }

    public void setDisbursement(String disbursement) {
        this.disbursement = disbursement;
    }

    public List<V4RentalCurrentOrderInfoData.Operation> getListAction() {
        return listAction;
    }

    public void setListAction(List<V4RentalCurrentOrderInfoData.Operation> listAction) {
        this.listAction = listAction;
    }

    /**
     * Returns 0 if the flag was never set, the same value as an explicit 0.
     */
    public int getAerUseFlag() {
        return aerUseFlag;
    }

    public void setAerUseFlag(int aerUseFlag) {
        this.aerUseFlag = aerUseFlag;
    }

    public String getAerCost() {
        return aerCost;
    }

    public void setAerCost(String aerCost) {
        this.aerCost = aerCost;
    }

    public int getDispatchRuleFlag() {
        return dispatchRuleFlag;
    }

    public void setDispatchRuleFlag(int dispatchRuleFlag) {
        this.dispatchRuleFlag = dispatchRuleFlag;
    }

    public String getDispatchFee() {
        return dispatchFee;
    }

    public void setDispatchFee(String dispatchFee) {
        this.dispatchFee = dispatchFee;
    }

    public int getFragranceCostFlag() {
        return fragranceCostFlag;
    }

    public void setFragranceCostFlag(int fragranceCostFlag) {
        this.fragranceCostFlag = fragranceCostFlag;
    }

    public String getFragranceCost() {
        return fragranceCost;
    }

    public void setFragranceCost(String fragranceCost) {
        this.fragranceCost = fragranceCost;
    }

    /**
     * May return null, because the field is a boxed Integer with no default.
     */
    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public int getUbiScoreFlag() {
        return ubiScoreFlag;
    }

    public void setUbiScoreFlag(int ubiScoreFlag) {
        this.ubiScoreFlag = ubiScoreFlag;
    }

    public String getUbiScore() {
        return ubiScore;
    }

    public void setUbiScore(String ubiScore) {
        this.ubiScore = ubiScore;
    }

    public String getUbiScoreLevelName() {
        return ubiScoreLevelName;
    }

    public void setUbiScoreLevelName(String ubiScoreLevelName) {
        this.ubiScoreLevelName = ubiScoreLevelName;
    }

    public String getUbiScoreH5Url() {
        return ubiScoreH5Url;
    }

    public void setUbiScoreH5Url(String ubiScoreH5Url) {
        this.ubiScoreH5Url = ubiScoreH5Url;
    }

    /**
     * Returns 0.0 if the value was never set.
     */
    public double getMinimumCharge() {
        return minimumCharge;
    }

    public void setMinimumCharge(double minimumCharge) {
        this.minimumCharge = minimumCharge;
    }

    /**
     * Returns null until setValuationData has been called.
     */
    public V4RentalCurrentOrderInfoData.ValuationData getValuationData() {
        return valuationData;
    }

    public void setValuationData(V4RentalCurrentOrderInfoData.ValuationData valuationData) {
        this.valuationData = valuationData;
    }

    public List<PaymentInfoBean> getPaymentInfo() {
        // Returns the live list. A caller that sorts or filters it in place changes this object's
        // payment entries.
        return paymentInfo;
    }

    public void setPaymentInfo(List<PaymentInfoBean> paymentInfo) {
        // A null argument replaces the empty default, after which getPaymentInfo returns null.
        this.paymentInfo = paymentInfo;
    }

    public String getTestDriveCommentDiscount() {
        return testDriveCommentDiscount;
    }

    public void setTestDriveCommentDiscount(String testDriveCommentDiscount) {
        this.testDriveCommentDiscount = testDriveCommentDiscount;
    }

    /**
     * The share strings and shareWay are independent fields. Setting one does not fill in, clear
     * or check the others.
     */
    public String getOrderShareRuleId() {
        return orderShareRuleId;
    }

    public void setOrderShareRuleId(String orderShareRuleId) {
        this.orderShareRuleId = orderShareRuleId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public int getShareWay() {
        // Returns 0 if shareWay was never set.
        return shareWay;
    }

    public void setShareWay(int shareWay) {
        this.shareWay = shareWay;
    }
}
