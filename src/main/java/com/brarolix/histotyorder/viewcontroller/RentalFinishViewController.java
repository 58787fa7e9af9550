/*
 * Holds the widgets, the list adapter and an order id for the rental-order settlement screen, each
 * behind a plain getter and setter with no checks and no default beyond Java's null.
 * HistoryRentalOrderFinishViewImpl reads most of these in showData and calls methods on them.
 * Every widget it uses, and the adapter, must be set before data arrives, or that call fails with
 * a NullPointerException.
 */
package com.brarolix.histotyorder.viewcontroller;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanex.theme.adapter.ActionListAdapter;
import com.prilanex.theme.component.DampingScrollview;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 租车历史订单页面的ui控制器
 */
public class RentalFinishViewController {

    private DampingScrollview scrollView;

    /**
     * Unlike the charge screen, this adapter is reused: the finish view puts new rows into it and
     * attaches it to the action list again on each fill.
     */
    private ActionListAdapter adapter;

    private AutoLinearLayout parent;

    private TextView carType;
    private TextView vno;
    private TextView priceRule;//有图和没有图显示不同的值
    private TextView offset;
    private TextView takecar;
    private TextView returncar;
    private TextView rentalTime;
    private TextView runningMileage;
    private TextView timeCost;
    private TextView mileageCost;
    private TextView costMoney;
    private TextView rounding;
    private TextView coupon;
    private TextView coin;
    private TextView actualPayment;
    /**
     * Target of the car picture, and the view through which the page is scrolled back to the top.
     */
    private ImageView carIcon;

    /**
     * Row around the offset text; the finish view switches it between VISIBLE and GONE from
     * isHaveOffset.
     */
    private RelativeLayout offsetWrap;
    private ListView actionList;

    private LinearLayout costDetail;

    /**
     * The finish view takes its order id from its own constructor argument, not from this field.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public DampingScrollview getScrollView() {
        return scrollView;
    }

    public void setScrollView(DampingScrollview scrollView) {
        this.scrollView = scrollView;
    }

    public ActionListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ActionListAdapter adapter) {
        this.adapter = adapter;
    }

    public AutoLinearLayout getParent() {
        return parent;
    }

    public void setParent(AutoLinearLayout parent) {
        this.parent = parent;
    }

    public TextView getCarType() {
        return carType;
    }

    public void setCarType(TextView carType) {
        this.carType = carType;
    }

    public TextView getVno() {
        return vno;
    }

    public void setVno(TextView vno) {
        this.vno = vno;
    }

    /**
     * Receives the price rule, or an empty string when the data has no price-rule flag.
     */
    public TextView getPriceRule() {
        return priceRule;
    }

    public void setPriceRule(TextView priceRule) {
        this.priceRule = priceRule;
    }

    public TextView getOffset() {
        return offset;
    }

    public void setOffset(TextView offset) {
        this.offset = offset;
    }

    public TextView getTakecar() {
        return takecar;
    }

    public void setTakecar(TextView takecar) {
        this.takecar = takecar;
    }

    public TextView getReturncar() {
        return returncar;
    }

    public void setReturncar(TextView returncar) {
        this.returncar = returncar;
    }

    public TextView getRentalTime() {
        return rentalTime;
    }

    public void setRentalTime(TextView rentalTime) {
        this.rentalTime = rentalTime;
    }

    public TextView getRunningMileage() {
        return runningMileage;
    }

    public void setRunningMileage(TextView runningMileage) {
        this.runningMileage = runningMileage;
    }

    public TextView getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(TextView timeCost) {
        this.timeCost = timeCost;
    }

    public TextView getMileageCost() {
        return mileageCost;
    }

    public void setMileageCost(TextView mileageCost) {
        this.mileageCost = mileageCost;
    }

    public TextView getCostMoney() {
        return costMoney;
    }

    public void setCostMoney(TextView costMoney) {
        this.costMoney = costMoney;
    }

    public TextView getRounding() {
        return rounding;
    }

    public void setRounding(TextView rounding) {
        this.rounding = rounding;
    }

    public TextView getCoupon() {
        return coupon;
    }

    public void setCoupon(TextView coupon) {
        this.coupon = coupon;
    }

    /**
     * Filled from getKcoin of the rental detail data.
     */
    public TextView getCoin() {
        return coin;
    }

    public void setCoin(TextView coin) {
        this.coin = coin;
    }

    public TextView getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(TextView actualPayment) {
        this.actualPayment = actualPayment;
    }

    public ImageView getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(ImageView carIcon) {
        this.carIcon = carIcon;
    }

    public RelativeLayout getOffsetWrap() {
        return offsetWrap;
    }

    public void setOffsetWrap(RelativeLayout offsetWrap) {
        this.offsetWrap = offsetWrap;
    }

    /**
     * Receives the controller's own adapter, and its height is then set from its children.
     */
    public ListView getActionList() {
        return actionList;
    }

    public void setActionList(ListView actionList) {
        this.actionList = actionList;
    }

    /**
     * Returns the layout as stored, null until setCostDetail is called.
     */
    public LinearLayout getCostDetail() {
        return costDetail;
    }

    public void setCostDetail(LinearLayout costDetail) {
        this.costDetail = costDetail;
    }


}
