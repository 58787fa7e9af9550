/*
 * Prepares the booking order payment page in three chained steps: build inflates
 * activity_pay_book_order into the activity's container, holder supplies the PayBookOrderHolder,
 * and init looks up the page's views by id and stores them in the holder, grouped into cost,
 * payment, dispatch fee and coupon sections.
 */
package com.rental.currentorder.view.binding;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.currentorder.R;
import com.rental.currentorder.activity.PayBookOrderActivity;
import com.rental.currentorder.view.holder.PayBookOrderHolder;

public class PayBookOrderBinding {

    private PayBookOrderHolder mHolder;
    private PayBookOrderActivity mActivity;

    /**
     * The empty constructor leaves both fields null until build and holder set them.
     */
    public PayBookOrderBinding() {

    }

    public PayBookOrderBinding build(PayBookOrderActivity activity) {
        mActivity = activity;
        // The container is passed as root so the inflated layout is attached and init can reach
        // its views through the activity.
        View.inflate(mActivity, R.layout.activity_pay_book_order, (FrameLayout) activity.findViewById(R.id.container));
        return this;
    }

    public PayBookOrderBinding holder(PayBookOrderHolder holder) {
        mHolder = holder;
        return this;
    }

    /**
     * Needs build and holder first: mActivity is used for every lookup and mHolder receives every
     * view.
     */
    public void init(){
        mHolder.setTvTime((TextView) mActivity.findViewById(R.id.tvTime));
        mHolder.setTvTimeCost((TextView) mActivity.findViewById(R.id.tvTimeCost));
        mHolder.setTvMileage((TextView) mActivity.findViewById(R.id.tvMileage));
        mHolder.setTvMileageCost((TextView) mActivity.findViewById(R.id.tvMileageCost));
        mHolder.setTvConsumptionCost((TextView) mActivity.findViewById(R.id.tvConsumptionCost));
        // Each cast must match the layout's element type, as with the CardView here, or a
        // ClassCastException is thrown; an absent id stores null.
        mHolder.setLayoutMinimumConsumption((CardView) mActivity.findViewById(R.id.layoutMinimumConsumption));
        mHolder.setTvMinimumConsumption((TextView) mActivity.findViewById(R.id.tvMinimumConsumption));
        mHolder.setLlPayInfo((LinearLayout) mActivity.findViewById(R.id.llPayInfo));
        mHolder.setTvTotalMoney((TextView) mActivity.findViewById(R.id.tvTotalMoney));
        mHolder.setPayContainer((FrameLayout) mActivity.findViewById(R.id.payContainer));
        mHolder.setTvPayMoney((TextView) mActivity.findViewById(R.id.tvPayMoney));
        mHolder.setTvPayConfirm((TextView) mActivity.findViewById(R.id.tvPayConfirm));

        //初始化派单费用
        mHolder.setLlNormalPayLayout((LinearLayout) mActivity.findViewById(R.id.llNormalPayLayout));
        mHolder.setCardPushFeePayLayout((CardView)mActivity.findViewById(R.id.cardPushFeePayLayout));
        mHolder.setTvPushFee((TextView)mActivity.findViewById(R.id.tvPushFee));

        //初始化优惠券
        mHolder.setCardCouponLayout((CardView) mActivity.findViewById(R.id.cardCouponLayout));
        mHolder.setTvCouponCount((TextView) mActivity.findViewById(R.id.tvCouponCount));
        mHolder.setTvCouponTip((TextView) mActivity.findViewById(R.id.tvCouponTip));
        mHolder.setIvCouponArrowIcon((ImageView) mActivity.findViewById(R.id.ivCouponArrowIcon));

    }
}
