/*
 * Holds references to the views of an order's cost panel: the total, the time and mileage charges
 * with their detail lists, a minimum-consumption row, shared-car-owner earnings and a pay-service
 * card. Code that fills the panel can reach these views through one object. The class has no
 * logic. Each field is written only by its setter and read back unchanged by its getter, so a view
 * stays null until the caller has set it.
 */
package com.rental.currentorder.view.holder;

import android.support.v7.widget.CardView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ConsumptionsViewHolder {
    private FrameLayout consumptionsDetail;//  合计费用布局
    private TextView timeCostMoney;//  时常费用
    private TextView mileageCostMoney;//  累计里程费用
    private TextView actualMileage;// 实际里程
    private TextView consumptions;//  合计

    private TextView tvMinimumConsumption;//保低消费
    private TextView tvShareCarMoney;//共享车主收益金额

    /**
     * Each detail ListView pairs with a parent layout declared below: timeCostList with
     * timeCostParent, mileageCostList with mileageCostParent, and shareCarList with
     * shareCarInfoLayout.
     */
    private ListView timeCostList;//  时长计费详情
    private ListView mileageCostList;//  里程计费详情

    private ListView shareCarList;//共享车主收益

    /**
     * expandParent is a separate FrameLayout from consumptionsDetail; the holder does not tie the
     * two together.
     */
    private FrameLayout expandParent;//  展开类型 布局

    private LinearLayout timeCostParent;// 时长计费详情 布局
    private LinearLayout mileageCostParent;//累计里程计费详情 布局
    private LinearLayout shareCarInfoLayout;//共享车主收益详情布局

    /**
     * The minimum-consumption row is kept as a text view plus its own layout, the same pattern as
     * the share-car earnings fields.
     */
    private FrameLayout minimumConsumptionLayout;//保低消费布局

    /**
     * cardPayService is the outer card and llPayServiceInfo the layout inside it, so both fields
     * refer to parts of the same pay-service component.
     */
    private CardView cardPayService;//租时 代缴赔付组件外层加卡

    private LinearLayout llPayServiceInfo;//代缴赔付组件内部布局

    private TextView tvActualPayment;//实际已缴费用

    /**
     * Every getter returns the stored reference as it was set, or null if its setter has not run
     * yet.
     */
    public FrameLayout getConsumptionsDetail() {
        return consumptionsDetail;
    }

    /**
     * Setters assign without any check, so passing null clears the reference.
     */
    public void setConsumptionsDetail(FrameLayout consumptionsDetail) {
        this.consumptionsDetail = consumptionsDetail;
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

    public ListView getMileageCostList() {
        return mileageCostList;
    }

    public void setMileageCostList(ListView mileageCostList) {
        this.mileageCostList = mileageCostList;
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

    public LinearLayout getMileageCostParent() {
        return mileageCostParent;
    }

    public void setMileageCostParent(LinearLayout mileageCostParent) {
        this.mileageCostParent = mileageCostParent;
    }

    public TextView getTvMinimumConsumption() {
        return tvMinimumConsumption;
    }

    public void setTvMinimumConsumption(TextView tvMinimumConsumption) {
        this.tvMinimumConsumption = tvMinimumConsumption;
    }

    /**
     * Returns the layout of the minimum-consumption row; its text lives in tvMinimumConsumption.
     */
    public FrameLayout getMinimumConsumptionLayout() {
        return minimumConsumptionLayout;
    }

    public void setMinimumConsumptionLayout(FrameLayout minimumConsumptionLayout) {
        this.minimumConsumptionLayout = minimumConsumptionLayout;
    }

    public LinearLayout getShareCarInfoLayout() {
        return shareCarInfoLayout;
    }

    public void setShareCarInfoLayout(LinearLayout shareCarInfoLayout) {
        this.shareCarInfoLayout = shareCarInfoLayout;
    }

    public TextView getTvShareCarMoney() {
        return tvShareCarMoney;
    }

    public void setTvShareCarMoney(TextView tvShareCarMoney) {
        this.tvShareCarMoney = tvShareCarMoney;
    }

    public ListView getShareCarList() {
        return shareCarList;
    }

    public void setShareCarList(ListView shareCarList) {
        this.shareCarList = shareCarList;
    }

    /**
     * Returns the outer pay-service card; the inner layout is read through getLlPayServiceInfo.
     */
    public CardView getCardPayService() {
        return cardPayService;
    }

    public void setCardPayService(CardView cardPayService) {
        this.cardPayService = cardPayService;
    }

    public LinearLayout getLlPayServiceInfo() {
        return llPayServiceInfo;
    }

    public void setLlPayServiceInfo(LinearLayout llPayServiceInfo) {
        this.llPayServiceInfo = llPayServiceInfo;
    }

    public TextView getTvActualPayment() {
        return tvActualPayment;
    }

    /**
     * Last setter; like the others it stores the reference as given, without a check.
     */
    public void setTvActualPayment(TextView tvActualPayment) {
        this.tvActualPayment = tvActualPayment;
    }
}
