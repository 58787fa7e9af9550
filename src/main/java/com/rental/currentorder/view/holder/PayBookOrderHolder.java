/*
 * Holds the widget references for the booking-order payment view, so the code that fills that view
 * can pass around a single object. Nothing here computes or formats amounts. Each private field is
 * set only by its setter and read only by its getter, so callers must populate the holder before
 * reading from it. Fields start null and no method checks for null, so a getter returns null for
 * any view that was never set. References are stored exactly as given, so changes made through a
 * getter affect the live widget.
 */
package com.rental.currentorder.view.holder;

import android.support.v7.widget.CardView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only the implicit no-argument constructor exists, so a new instance is empty. Setters may run in
 * any order, and each one overwrites any earlier value for its field.
 */
public class PayBookOrderHolder {
    private TextView tvTime;
    private TextView tvTimeCost;
    private TextView tvMileage;
    private TextView tvMileageCost;
    private TextView tvConsumptionCost;
    /**
     * layoutMinimumConsumption is a CardView, and tvMinimumConsumption is a separate TextView. The
     * container and its text are therefore reached through two different fields.
     */
    private CardView layoutMinimumConsumption;
    private TextView tvMinimumConsumption;
    private LinearLayout llPayInfo;
    private TextView tvTotalMoney;
    /**
     * payContainer is typed as FrameLayout. A caller holding it can add child views, but the
     * holder keeps no reference to those children.
     */
    private FrameLayout payContainer;
    private TextView tvPayMoney;
    private TextView tvPayConfirm;
    private LinearLayout llNormalPayLayout;
    /**
     * cardPushFeePayLayout, cardCouponLayout and layoutMinimumConsumption are all CardView. Their
     * setters accept one another's views without a compile error, so only the names keep them
     * apart.
     */
    private CardView cardPushFeePayLayout;
    private TextView tvPushFee;
    private CardView cardCouponLayout;
    private TextView tvCouponCount;
    private TextView tvCouponTip;
    /**
     * ivCouponArrowIcon is the only ImageView field here; every other field is a TextView or a
     * container type.
     */
    private ImageView ivCouponArrowIcon;

    public TextView getTvTime() {
        return tvTime;
    }

    public void setTvTime(TextView tvTime) {
        this.tvTime = tvTime;
    }

    public TextView getTvTimeCost() {
        return tvTimeCost;
    }

    public void setTvTimeCost(TextView tvTimeCost) {
        this.tvTimeCost = tvTimeCost;
    }

    public TextView getTvMileage() {
        return tvMileage;
    }

    public void setTvMileage(TextView tvMileage) {
        this.tvMileage = tvMileage;
    }

    public TextView getTvMileageCost() {
        return tvMileageCost;
    }

    public void setTvMileageCost(TextView tvMileageCost) {
        this.tvMileageCost = tvMileageCost;
    }

    public TextView getTvConsumptionCost() {
        return tvConsumptionCost;
    }

    public void setTvConsumptionCost(TextView tvConsumptionCost) {
        this.tvConsumptionCost = tvConsumptionCost;
    }

    public CardView getLayoutMinimumConsumption() {
        return layoutMinimumConsumption;
    }

    public void setLayoutMinimumConsumption(CardView layoutMinimumConsumption) {
        this.layoutMinimumConsumption = layoutMinimumConsumption;
    }

    public TextView getTvMinimumConsumption() {
        return tvMinimumConsumption;
    }

    public void setTvMinimumConsumption(TextView tvMinimumConsumption) {
        this.tvMinimumConsumption = tvMinimumConsumption;
    }

    public LinearLayout getLlPayInfo() {
        return llPayInfo;
    }

    public void setLlPayInfo(LinearLayout llPayInfo) {
        this.llPayInfo = llPayInfo;
    }

    public TextView getTvTotalMoney() {
        return tvTotalMoney;
    }

    public void setTvTotalMoney(TextView tvTotalMoney) {
        this.tvTotalMoney = tvTotalMoney;
    }

    public FrameLayout getPayContainer() {
        return payContainer;
    }

    public void setPayContainer(FrameLayout payContainer) {
        this.payContainer = payContainer;
    }

    public TextView getTvPayMoney() {
        return tvPayMoney;
    }

    public void setTvPayMoney(TextView tvPayMoney) {
        this.tvPayMoney = tvPayMoney;
    }

    public TextView getTvPayConfirm() {
        return tvPayConfirm;
    }

    public void setTvPayConfirm(TextView tvPayConfirm) {
        this.tvPayConfirm = tvPayConfirm;
    }

    public LinearLayout getLlNormalPayLayout() {
        return llNormalPayLayout;
    }

    public void setLlNormalPayLayout(LinearLayout llNormalPayLayout) {
        this.llNormalPayLayout = llNormalPayLayout;
    }

    public CardView getCardPushFeePayLayout() {
        return cardPushFeePayLayout;
    }

    public void setCardPushFeePayLayout(CardView cardPushFeePayLayout) {
        this.cardPushFeePayLayout = cardPushFeePayLayout;
    }

    public TextView getTvPushFee() {
        return tvPushFee;
    }

    public void setTvPushFee(TextView tvPushFee) {
        this.tvPushFee = tvPushFee;
    }

    public CardView getCardCouponLayout() {
        return cardCouponLayout;
    }

    public void setCardCouponLayout(CardView cardCouponLayout) {
        this.cardCouponLayout = cardCouponLayout;
    }

    public TextView getTvCouponCount() {
        return tvCouponCount;
    }

    public void setTvCouponCount(TextView tvCouponCount) {
        this.tvCouponCount = tvCouponCount;
    }

    public TextView getTvCouponTip() {
        return tvCouponTip;
    }

    public void setTvCouponTip(TextView tvCouponTip) {
        this.tvCouponTip = tvCouponTip;
    }

    public ImageView getIvCouponArrowIcon() {
        return ivCouponArrowIcon;
    }

    /**
     * This setter, like the rest, stores whatever it receives, including null.
     */
    public void setIvCouponArrowIcon(ImageView ivCouponArrowIcon) {
        this.ivCouponArrowIcon = ivCouponArrowIcon;
    }
}
