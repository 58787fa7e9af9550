/*
 * Carries the values for one rental-order entry as a mutable bean: each field has a getter that
 * returns it and a setter that replaces it, with no checks, copies or derived values. Money
 * amounts and times are strings, so parsing, formatting and arithmetic belong to whoever fills or
 * reads the object. Reference fields start as null, including the three Integer flags, while the
 * int fragranceCostFlag starts at 0, so unset and zero can be told apart only for the Integer
 * flags. Several pairs, such as a total and its detail list, are kept side by side with nothing in
 * the class keeping them consistent.
 */
package com.rental.histotyorder.view.data;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.soltevio.netmodule.bean.order.AppStyle;
import com.soltevio.netmodule.bean.order.MileageCostDetail;
import com.soltevio.netmodule.bean.order.MileageSlotList;
import com.soltevio.netmodule.bean.order.SharedDeductCostVo;
import com.soltevio.netmodule.bean.order.TimeSlotList;

import java.util.List;

public class MyOrderRentalViewData {

   private  String                  vno;
   private  String                  carModel;
   private  String                  consumptions;
   private  String                  carPicUrl;

   private  String                  startRentalShop;
   private  String                  endRentalShop;

   /**
    * All cost fields are independent strings; no total is computed from them here, so a change to
    * one does not change disbursement or any other field.
    */
   private  String                  timeCostMoney;
   /**
    * mileageCost and mileageCostMoney are distinct fields with separate accessors, and setting one
    * leaves the other unchanged.
    */
   private  String                  mileageCost;
   private  String                  mileageCostMoney;
   private  String                  couponMoney;
   private  String                  coinMoney;
   private  String                  disbursement;

   private  String                  bookCost;

   /**
    * The four times are plain strings with no parsing, so nothing here checks that a start comes
    * before its end or that the values share a format.
    */
   private  String                  bookingStartTime;
   private  String                  bookingEndTime;
   private  String                  vehiclePickUpTime;
   private  String                  vehicleReturnTime;
   private  String                  dispatchFee;
   /**
    * Kept apart from couponMoney and coinMoney; the class does not compare or merge these pairs.
    */
   private  String                  billingCouponAmount;
   private  String                  billingHkrCoinAmount;
   /**
    * The list setters store the reference they are given, so the caller's later changes to a list
    * show through the matching getter.
    */
   private List<TimeSlotList>       timeSlotLists;
   private List<MileageCostDetail>  mileageCostDetails;
   private List<MileageSlotList>    mileageSlotLists;
   private List<ActionListBean>     listAction;
   private List<AppStyle>           appStyles;
   /**
    * Boxed Integer flags stay null until set; assigning a getter's result to an int when the flag
    * is unset throws NullPointerException, so readers must check for null first.
    */
   private Integer                  aerUseFlag;
   private Integer                  aerSupport;
   private Integer                  dispatchRuleFlag;
   private String                  aerCost;
   private String                  fragranceCost;
   /**
    * Primitive int, so an unset flag reads as 0 and cannot be told apart from an explicit 0,
    * unlike the Integer flags above.
    */
   private int                     fragranceCostFlag;
   /**
    * The total and its detail list are set separately; nothing here sums the detail entries or
    * checks them against this string.
    */
   private String sharedDeductCost;
   private List<SharedDeductCostVo> sharedDeductDetail;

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

    public String getDispatchFee() {
        return dispatchFee;
    }

    public void setDispatchFee(String dispatchFee) {
        this.dispatchFee = dispatchFee;
    }

    /**
     * Returns the boxed value, which may be null when setDispatchRuleFlag was never called or was
     * given null.
     */
    public Integer getDispatchRuleFlag() {
        return dispatchRuleFlag;
    }

    public void setDispatchRuleFlag(Integer dispatchRuleFlag) {
        this.dispatchRuleFlag = dispatchRuleFlag;
    }

    public String getBillingCouponAmount() {
        return billingCouponAmount;
    }

    public void setBillingCouponAmount(String billingCouponAmount) {
        this.billingCouponAmount = billingCouponAmount;
    }

    public String getBillingHkrCoinAmount() {
        return billingHkrCoinAmount;
    }

    public void setBillingHkrCoinAmount(String billingHkrCoinAmount) {
        this.billingHkrCoinAmount = billingHkrCoinAmount;
    }

    public List<MileageSlotList> getMileageSlotLists() {
        return mileageSlotLists;
    }

    public void setMileageSlotLists(List<MileageSlotList> mileageSlotLists) {
        this.mileageSlotLists = mileageSlotLists;
    }

    public Integer getAerUseFlag() {
        return aerUseFlag;
    }

    public void setAerUseFlag(Integer aerUseFlag) {
        this.aerUseFlag = aerUseFlag;
    }

    public Integer getAerSupport() {
        return aerSupport;
    }

    public void setAerSupport(Integer aerSupport) {
        this.aerSupport = aerSupport;
    }

    public String getAerCost() {
        return aerCost;
    }

    public void setAerCost(String aerCost) {
        this.aerCost = aerCost;
    }

    /**
     * Returns 0 for an instance where this flag was never set.
     */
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

    public String getBookingStartTime() {
        return bookingStartTime;
    }

    public void setBookingStartTime(String bookingStartTime) {
        this.bookingStartTime = bookingStartTime;
    }

    public String getBookingEndTime() {
        return bookingEndTime;
    }

    public void setBookingEndTime(String bookingEndTime) {
        this.bookingEndTime = bookingEndTime;
    }

    public String getVehiclePickUpTime() {
        return vehiclePickUpTime;
    }

    public void setVehiclePickUpTime(String vehiclePickUpTime) {
        this.vehiclePickUpTime = vehiclePickUpTime;
    }

    public String getVehicleReturnTime() {
        return vehicleReturnTime;
    }

    public void setVehicleReturnTime(String vehicleReturnTime) {
        this.vehicleReturnTime = vehicleReturnTime;
    }

    public String getBookCost() {
        return bookCost;
    }

    public void setBookCost(String bookCost) {
        this.bookCost = bookCost;
    }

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

    public String getConsumptions() {
        return consumptions;
    }

    public void setConsumptions(String consumptions) {
        this.consumptions = consumptions;
    }

    public String getCarPicUrl() {
        return carPicUrl;
    }

    public void setCarPicUrl(String carPicUrl) {
        this.carPicUrl = carPicUrl;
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

    public String getMileageCost() {
        return mileageCost;
    }

    public void setMileageCost(String mileageCost) {
        this.mileageCost = mileageCost;
    }

    public String getMileageCostMoney() {
        return mileageCostMoney;
    }

    public void setMileageCostMoney(String mileageCostMoney) {
        this.mileageCostMoney = mileageCostMoney;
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

    public List<TimeSlotList> getTimeSlotLists() {
        return timeSlotLists;
    }

    public void setTimeSlotLists(List<TimeSlotList> timeSlotLists) {
        this.timeSlotLists = timeSlotLists;
    }


    public List<MileageCostDetail> getMileageCostDetails() {
        return mileageCostDetails;
    }

    public void setMileageCostDetails(List<MileageCostDetail> mileageCostDetails) {
        this.mileageCostDetails = mileageCostDetails;
    }

    /**
     * Returns the same list reference that setListAction stored, or null if it was never set.
     */
    public List<ActionListBean> getListAction() {
        return listAction;
    }

    public void setListAction(List<ActionListBean> listAction) {
        this.listAction = listAction;
    }

    public List<AppStyle> getAppStyles() {
        return appStyles;
    }

    /**
     * Like every setter here, it replaces the field with the given reference, including null,
     * without a copy.
     */
    public void setAppStyles(List<AppStyle> appStyles) {
        this.appStyles = appStyles;
    }
}
