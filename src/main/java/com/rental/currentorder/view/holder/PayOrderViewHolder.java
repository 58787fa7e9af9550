/*
 * Holds references to the widgets of the order payment screen, together with a
 * SwitchPaymentFragment, so the code that fills and updates that screen can share one object. The
 * class has no logic: each private field is written only by its setter and read back only by its
 * getter, so callers must run the setters before any read. Every field begins null and nothing
 * checks for it, so reading a field that was never set yields null. Field declarations are spread
 * between accessor pairs, but Java resolves field names across the whole class body, so their
 * position has no effect on behaviour.
 */
package com.rental.currentorder.view.holder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rental.pay.fragment.SwitchPaymentFragment;

/**
 * Only the implicit no-argument constructor exists, so an instance is empty until populated.
 * Setters may be called in any order, and each one replaces the previous reference for its field.
 */
public class PayOrderViewHolder {
    private TextView actualUseTime;
    private FrameLayout consumptionsDetail;
    private CardView deepDriveCard;
    private TextView deepDriveMoney;
    private TextView deepDriveTaxTips;
    private LinearLayout goToDeepDriveCommon;
    private TextView totalFeeTextView;
    /**
     * returnDispatchCost and arePart are typed as plain View, while their amounts sit in the
     * separate TextViews returnDispatchCostTextView and areCost. Each container and its text are
     * therefore reached through different fields.
     */
    private View returnDispatchCost;
    private TextView returnDispatchCostTextView;
    private TextView timeCostMoney;
    private TextView actualMileage;
    private TextView mileageCostMoney;
    private TextView fragranceCost;
    private View arePart;
    private TextView areCost;
    private TextView consumptions;
    /**
     * timeCostList is stored as the ListView itself, not as its adapter or items. Any list content
     * is supplied through the reference this holder returns.
     */
    private ListView timeCostList;
    private FrameLayout minimumConsumptionLayout;

    /**
     * This getter and setter use a field declared just below them. That field is a TextView and is
     * distinct from the FrameLayout minimumConsumptionLayout declared above.
     */
    public TextView getTvMinimumConsumption() {
        return tvMinimumConsumption;
    }

    public void setTvMinimumConsumption(TextView tvMinimumConsumption) {
        this.tvMinimumConsumption = tvMinimumConsumption;
    }

    private TextView tvMinimumConsumption;

    public TextView getActualUseTime() {
        return actualUseTime;
    }

    public void setActualUseTime(TextView actualUseTime) {
        this.actualUseTime = actualUseTime;
    }

    public FrameLayout getConsumptionsDetail() {
        return consumptionsDetail;
    }

    public void setConsumptionsDetail(FrameLayout consumptionsDetail) {
        this.consumptionsDetail = consumptionsDetail;
    }

    public CardView getDeepDriveCard() {
        return deepDriveCard;
    }

    public void setDeepDriveCard(CardView deepDriveCard) {
        this.deepDriveCard = deepDriveCard;
    }

    public TextView getDeepDriveTaxTips() {
        return deepDriveTaxTips;
    }

    public void setDeepDriveTaxTips(TextView deepDriveTaxTips) {
        this.deepDriveTaxTips = deepDriveTaxTips;
    }

    public TextView getDeepDriveMoney() {
        return deepDriveMoney;
    }

    public void setDeepDriveMoney(TextView deepDriveMoney) {
        this.deepDriveMoney = deepDriveMoney;
    }

    public LinearLayout getGoToDeepDriveCommon() {
        return goToDeepDriveCommon;
    }

    public void setGoToDeepDriveCommon(LinearLayout goToDeepDriveCommon) {
        this.goToDeepDriveCommon = goToDeepDriveCommon;
    }

    public TextView getTotalFeeTextView() {
        return totalFeeTextView;
    }

    public void setTotalFeeTextView(TextView totalFeeTextView) {
        this.totalFeeTextView = totalFeeTextView;
    }

    public View getReturnDispatchCost() {
        return returnDispatchCost;
    }

    public void setReturnDispatchCost(View returnDispatchCost) {
        this.returnDispatchCost = returnDispatchCost;
    }

    public TextView getReturnDispatchCostTextView() {
        return returnDispatchCostTextView;
    }

    public void setReturnDispatchCostTextView(TextView returnDispatchCostTextView) {
        this.returnDispatchCostTextView = returnDispatchCostTextView;
    }

    public TextView getTimeCostMoney() {
        return timeCostMoney;
    }

    public void setTimeCostMoney(TextView timeCostMoney) {
        this.timeCostMoney = timeCostMoney;
    }

    public TextView getActualMileage() {
        return actualMileage;
    }

    public void setActualMileage(TextView actualMileage) {
        this.actualMileage = actualMileage;
    }

    public TextView getMileageCostMoney() {
        return mileageCostMoney;
    }

    public void setMileageCostMoney(TextView mileageCostMoney) {
        this.mileageCostMoney = mileageCostMoney;
    }

    public TextView getFragranceCost() {
        return fragranceCost;
    }

    public void setFragranceCost(TextView fragranceCost) {
        this.fragranceCost = fragranceCost;
    }

    public View getArePart() {
        return arePart;
    }

    public void setArePart(View arePart) {
        this.arePart = arePart;
    }

    public TextView getAreCost() {
        return areCost;
    }

    public void setAreCost(TextView areCost) {
        this.areCost = areCost;
    }

    public TextView getConsumptions() {
        return consumptions;
    }

    public void setConsumptions(TextView consumptions) {
        this.consumptions = consumptions;
    }

    public ListView getTimeCostList() {
        return timeCostList;
    }

    public void setTimeCostList(ListView timeCostList) {
        this.timeCostList = timeCostList;
    }

    public LinearLayout getCouponSelect() {
        return couponSelect;
    }

    public void setCouponSelect(LinearLayout couponSelect) {
        this.couponSelect = couponSelect;
    }

    public TextView getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(TextView couponMoney) {
        this.couponMoney = couponMoney;
    }

    public TextView getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(TextView couponCount) {
        this.couponCount = couponCount;
    }

    public TextView getHkrCoinMoney() {
        return hkrCoinMoney;
    }

    public void setHkrCoinMoney(TextView hkrCoinMoney) {
        this.hkrCoinMoney = hkrCoinMoney;
    }

    public TextView getHkrCoinCount() {
        return hkrCoinCount;
    }

    public void setHkrCoinCount(TextView hkrCoinCount) {
        this.hkrCoinCount = hkrCoinCount;
    }

    public TextView getDisbursement() {
        return disbursement;
    }

    public void setDisbursement(TextView disbursement) {
        this.disbursement = disbursement;
    }

    /**
     * coinSelectButton is a CheckBox, but the holder keeps only the widget and not its checked
     * state. Callers read or change that state through the returned reference.
     */
    public CheckBox getCoinSelectButton() {
        return coinSelectButton;
    }

    public void setCoinSelectButton(CheckBox coinSelectButton) {
        this.coinSelectButton = coinSelectButton;
    }

    /**
     * fragment is the one member typed from the pay package rather than as an Android widget. The
     * holder neither creates it nor calls anything on it; it only stores and returns the reference
     * it was given.
     */
    public SwitchPaymentFragment getFragment() {
        return fragment;
    }

    public void setFragment(SwitchPaymentFragment fragment) {
        this.fragment = fragment;
    }

    public Button getButtonToPay() {
        return buttonToPay;
    }

    public void setButtonToPay(Button buttonToPay) {
        this.buttonToPay = buttonToPay;
    }

    public FrameLayout getExpandParent() {
        return expandParent;
    }

    public void setExpandParent(FrameLayout expandParent) {
        this.expandParent = expandParent;
    }

    public LinearLayout getTimeCostParent() {
        return timeCostParent;
    }

    public void setTimeCostParent(LinearLayout timeCostParent) {
        this.timeCostParent = timeCostParent;
    }

    public View getFragranceSetPart() {
        return fragranceSetPart;
    }

    public void setFragranceSetPart(View fragranceSetPart) {
        this.fragranceSetPart = fragranceSetPart;
    }

    public ListView getMileageCostList() {
        return mileageCostList;
    }

    public void setMileageCostList(ListView mileageCostList) {
        this.mileageCostList = mileageCostList;
    }

    public LinearLayout getMileageCostParent() {
        return mileageCostParent;
    }

    public void setMileageCostParent(LinearLayout mileageCostParent) {
        this.mileageCostParent = mileageCostParent;
    }

    public View getCouponPart() {
        return couponPart;
    }

    public void setCouponPart(View couponPart) {
        this.couponPart = couponPart;
    }

    public View getCoinPart() {
        return coinPart;
    }

    public void setCoinPart(View coinPart) {
        this.coinPart = coinPart;
    }

    /**
     * couponPart2 and coinPart2 are separate fields from couponPart and coinPart. All four are
     * typed as View, so passing the wrong one to a setter still compiles, and only the names keep
     * the pairs apart.
     */
    public View getCouponPart2() {
        return couponPart2;
    }

    public void setCouponPart2(View couponPart2) {
        this.couponPart2 = couponPart2;
    }

    public View getCoinPart2() {
        return coinPart2;
    }

    public void setCoinPart2(View coinPart2) {
        this.coinPart2 = coinPart2;
    }

    public View getHidePart() {
        return hidePart;
    }

    public void setHidePart(View hidePart) {
        this.hidePart = hidePart;
    }

    public LinearLayout getCoinLayout() {
        return coinLayout;
    }

    public void setCoinLayout(LinearLayout coinLayout) {
        this.coinLayout = coinLayout;
    }

    public View getLineLayout() {
        return lineLayout;
    }

    public void setLineLayout(View lineLayout) {
        this.lineLayout = lineLayout;
    }

    /**
     * btCollectCoupons is typed as View rather than Button, unlike buttonToPay. Callers therefore
     * get only View methods from it unless they cast.
     */
    public View getBtCollectCoupons() {
        return btCollectCoupons;
    }

    public void setBtCollectCoupons(View btCollectCoupons) {
        this.btCollectCoupons = btCollectCoupons;
    }

    public TextView getBiggestOfferMarker() {
        return biggestOfferMarker;
    }

    public void setBiggestOfferMarker(TextView biggestOfferMarker) {
        this.biggestOfferMarker = biggestOfferMarker;
    }


    /**
     * These fields back the coupon, coin and marker accessors defined above. They start null like
     * every other field in the class.
     */
    private View couponPart;
    private View coinPart;
    private View couponPart2;
    private View coinPart2;
    private View hidePart;
    private LinearLayout coinLayout;
    private View lineLayout;
    private View btCollectCoupons;
    private TextView biggestOfferMarker;
    private LinearLayout couponSelect;
    private TextView couponMoney;
    private TextView couponCount;


    public FrameLayout getMinimumConsumptionLayout() {
        return minimumConsumptionLayout;
    }

    public void setMinimumConsumptionLayout(FrameLayout minimumConsumptionLayout) {
        this.minimumConsumptionLayout = minimumConsumptionLayout;
    }

    /**
     * These fields back the accessors defined earlier in the class. mileageCostList and
     * mileageCostParent pair a ListView with a LinearLayout, the same types as timeCostList and
     * timeCostParent.
     */
    private TextView hkrCoinMoney;
    private TextView hkrCoinCount;
    private TextView disbursement;
    private CheckBox coinSelectButton;
    private SwitchPaymentFragment fragment;
    private Button buttonToPay;
    private FrameLayout expandParent;
    private LinearLayout timeCostParent;
    private View fragranceSetPart;
    private ListView mileageCostList;
    /**
     * This is the last field; like the others, it stays null until setMileageCostParent is called.
     */
    private LinearLayout mileageCostParent;
}
