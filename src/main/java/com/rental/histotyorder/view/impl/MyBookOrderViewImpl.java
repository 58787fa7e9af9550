/*
 * Renders a reservation order's detail screen from a ReservationOrderCardData.PayloadBean into the
 * widgets held by MyOrderBookViewNewHolder, acting as the IMyOrderBookView for
 * MyOrderBookActivity. successData reveals the scroll view and then fills the sections in a fixed
 * order: vehicle, branch route, paid amount, extra fee rows, pick-up and return times, package,
 * and operation records. The last four sections are filled by private helpers. Rows built at
 * runtime are inflated into holder layouts that are cleared before they are refilled, so a
 * repeated successData call replaces the rows rather than appending to them. Taps on the payment
 * row go to the consumption detail screen through ActivityUtil, and taps on unpaid fee rows go to
 * the pay route through Router. errorData hides the content again.
 */
package com.rental.histotyorder.view.impl;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.order.reservation.ReservationOrderCardData;
import com.rental.currentorder.view.data.ConsumptionDetailsViewData;
import com.rental.histotyorder.R;
import com.rental.histotyorder.activity.MyOrderBookActivity;
import com.rental.histotyorder.view.IMyOrderBookView;
import com.rental.histotyorder.view.holder.MyOrderBookViewNewHolder;
import com.rental.theme.component.DampingScrollview;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.ActivityUtil;
import com.rental.theme.utils.DateUtil;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.NumberUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps no state beyond the activity and the holder passed in. Every method writes straight into
 * the holder's views.
 */
public class MyBookOrderViewImpl implements IMyOrderBookView {
    private MyOrderBookActivity mContext;
    private MyOrderBookViewNewHolder mHolder;

    /**
     * mContext serves as Glide's context, the LayoutInflater source and the resource lookup, and
     * it is the origin of every navigation in this class.
     */
    public MyBookOrderViewImpl(MyOrderBookActivity context, MyOrderBookViewNewHolder holder) {
        mContext = context;
        mHolder = holder;
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading only delegate to the activity's addCover and removeCover
        // overlay.
        mContext.addCover();
    }

    @Override
    public void hideLoading() {
        mContext.removeCover();
    }

    @Override
    public void successData(final ReservationOrderCardData.PayloadBean data) {
        //1.显示内容区域
        DampingScrollview scrollview = mHolder.getScrollview();
        // The content area is made visible before any field is filled. errorData is the
        // counterpart that hides it again.
        scrollview.setVisibility(View.VISIBLE);
        // Each setVisibility in this class is followed by a VdsAgent.onSetViewVisibility call with
        // the same view and value. Keep the two calls together when editing.
        VdsAgent.onSetViewVisibility(scrollview, View.VISIBLE);

        //2.车辆讯息展示
        if (EmptyUtils.isNotEmpty(data.getVehicleData().getVno())) {
            // The vno text is shown only when EmptyUtils reports it as non-empty. Otherwise the
            // view is set to GONE, so it takes no space instead of showing blank.
            TextView tvCarName = mHolder.getTvCarName();
            tvCarName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvCarName, View.VISIBLE);
            mHolder.getTvCarName().setText(data.getVehicleData().getVno());
        } else {
            TextView tvCarName = mHolder.getTvCarName();
            tvCarName.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvCarName, View.GONE);
        }
        // The model and seat text and the picture URL are set unconditionally, whichever vno
        // branch ran.
        mHolder.getTvCarDesc().setText(data.getVehicleData().getVehicleModelSeat());
        Glide.with(mContext).load(data.getVehicleData().getPictureUrl()).into(mHolder.getIvCarImage());

        //3.网点讯息展示
        if (EmptyUtils.isEmpty(data.getEndBranchData())) {
            // The route row depends only on the end branch. When the end branch is empty per
            // EmptyUtils, the whole row is hidden; otherwise both the start and end names are
            // written.
            LinearLayout llPosition = mHolder.getLlPosition();
            llPosition.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llPosition, View.GONE);
        } else {
            LinearLayout llPosition = mHolder.getLlPosition();
            llPosition.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llPosition, View.VISIBLE);
            mHolder.getTvPositionStart().setText(data.getStartBranchData().getName());
            mHolder.getTvPositionEnd().setText(data.getEndBranchData().getName());
        }

        //4.还车支付情况展示
        if (data.getActualPayment() > 0) {
            // The pay row appears only for a positive actual payment. Zero or a negative amount
            // hides it.
            LinearLayout llPayLayout = mHolder.getLlPayLayout();
            llPayLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llPayLayout, View.VISIBLE);
            // The amount is boxed to Double for NumberUtil.formatNumb, and the result is prefixed
            // with the ¥ sign.
            mHolder.getTvPayMoney().setText("¥" + NumberUtil.formatNumb(Double.valueOf(data.getActualPayment())));
            mHolder.getLlPayLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The listener captures the final data argument, so the detail screen gets the
                    // payload from the successData call that set this listener.
                    toConsumptionsDetail(data);
                }
            });
        } else {
            LinearLayout llPayLayout = mHolder.getLlPayLayout();
            llPayLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llPayLayout, View.GONE);
        }

        //5.推迟费
        setPushFee(data.getPaymentInfo());

        //6.取送车时间
        setReservationTime(data);

        //7.预购套餐
        setPackageData(data);

        //8.操作记录
        setRecordData(data);
    }

    /**
     * @param list 推迟费集合
     * @description 设置推迟费
     */
    private void setPushFee(List<ReservationOrderCardData.PayloadBean.PaymentInfoBean> list) {
        // A list that EmptyUtils reports as empty hides the whole outer fee section. The method
        // then returns before touching the inner row container.
        if (EmptyUtils.isEmpty(list)) {
            LinearLayout llPushFeeOutLayout = mHolder.getLlPushFeeOutLayout();
            llPushFeeOutLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llPushFeeOutLayout, View.GONE);
            return;
        }
        LinearLayout llPushFeeOutLayout = mHolder.getLlPushFeeOutLayout();
        llPushFeeOutLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llPushFeeOutLayout, View.VISIBLE);
        // Old rows are removed first, so a later successData call rebuilds the list instead of
        // adding duplicate rows.
        mHolder.getLlPushFeeLayout().removeAllViews();
        for (final ReservationOrderCardData.PayloadBean.PaymentInfoBean data : list) {
            // Inflating against the inner layout with attachToRoot false gives the row that
            // parent's layout params without attaching it. The addView call at the end of the loop
            // attaches it.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_rental_payment, mHolder.getLlPushFeeLayout(), false);
            ((TextView) view.findViewById(R.id.tv_desc)).setText(data.getDesc());
            ((TextView) view.findViewById(R.id.tv_amount)).setText("¥" + NumberUtil.formatNumb(data.getAmount()));
            TextView btPaid = (TextView) view.findViewById(R.id.tv_paid);
            TextView btPayment = (TextView) view.findViewById(R.id.bt_payment);
            // Only status 1 gets a pay button. Any other status value shows the paid label.
            if (data.getStatus() == 1) {//未支付
                btPaid.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(btPaid, View.GONE);
                btPayment.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btPayment, View.VISIBLE);
                btPayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The bundle carries this fee entry's own id and its amount string to the
                        // payBookOrderActivity route. Because data is the loop's final variable,
                        // each button pays for its own row.
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", data.getId());
                        bundle.putString("pushFeePayMoney", data.getAmount());
                        Router.build("payBookOrderActivity").with(bundle).go(mContext);
                    }
                });
            } else {
                btPaid.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btPaid, View.VISIBLE);
                btPayment.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(btPayment, View.GONE);
            }
            mHolder.getLlPushFeeLayout().addView(view);
        }
    }


    /**
     * @description 设置领取时间功能
     */
    private void setReservationTime(final ReservationOrderCardData.PayloadBean data) {
        //获取预估时间、真实时间均存在切换
        if (data.getExpectedReturnTime() > 0 && data.getActualReturnTime() > 0) {
            // When both return times are positive, both toggles are shown and Expected starts
            // selected. Each toggle's listener rewrites both time texts and swaps the highlight.
            ConstraintLayout clTimeLayout = mHolder.getClTimeLayout();
            clTimeLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(clTimeLayout, View.VISIBLE);
            TextView tvSwitchTimeExpected = mHolder.getTvSwitchTimeExpected();
            tvSwitchTimeExpected.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvSwitchTimeExpected, View.VISIBLE);
            // The selected style is the green switch background with hkr_color_4 text. The
            // unselected style clears the background with resource 0 and uses hkr_color_3 text.
            // Every branch and listener below uses exactly these two pairs.
            mHolder.getTvSwitchTimeExpected().setBackgroundResource(R.drawable.bg_switch_time_green);
            mHolder.getTvSwitchTimeExpected().setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
            TextView tvSwitchTimeActual = mHolder.getTvSwitchTimeActual();
            tvSwitchTimeActual.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvSwitchTimeActual, View.VISIBLE);
            mHolder.getTvSwitchTimeActual().setBackgroundResource(0);
            mHolder.getTvSwitchTimeActual().setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
            // The branch tests look only at the return times. The pick-up text always comes from
            // the matching pick-up getter, whatever its value.
            mHolder.getTvTakeTime().setText(DateUtil.formatTime(data.getExpectedPickUpTime()));
            mHolder.getTvAlsoTime().setText(DateUtil.formatTime(data.getExpectedReturnTime()));
            mHolder.getTvSwitchTimeExpected().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mHolder.getTvTakeTime().setText(DateUtil.formatTime(data.getExpectedPickUpTime()));
                    mHolder.getTvAlsoTime().setText(DateUtil.formatTime(data.getExpectedReturnTime()));
                    mHolder.getTvSwitchTimeActual().setBackgroundResource(0);
                    mHolder.getTvSwitchTimeActual().setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
                    mHolder.getTvSwitchTimeExpected().setBackgroundResource(R.drawable.bg_switch_time_green);
                    mHolder.getTvSwitchTimeExpected().setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
                }
            });
            mHolder.getTvSwitchTimeActual().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mHolder.getTvTakeTime().setText(DateUtil.formatTime(data.getActualPickUpTime()));
                    mHolder.getTvAlsoTime().setText(DateUtil.formatTime(data.getActualReturnTime()));
                    mHolder.getTvSwitchTimeActual().setBackgroundResource(R.drawable.bg_switch_time_green);
                    mHolder.getTvSwitchTimeActual().setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
                    mHolder.getTvSwitchTimeExpected().setBackgroundResource(0);
                    mHolder.getTvSwitchTimeExpected().setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
                }
            });
        } else if (data.getExpectedReturnTime() > 0) {//只存在预估时间
            ConstraintLayout clTimeLayout = mHolder.getClTimeLayout();
            clTimeLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(clTimeLayout, View.VISIBLE);
            TextView tvSwitchTimeExpected = mHolder.getTvSwitchTimeExpected();
            tvSwitchTimeExpected.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvSwitchTimeExpected, View.VISIBLE);
            mHolder.getTvSwitchTimeExpected().setBackgroundResource(R.drawable.bg_switch_time_green);
            mHolder.getTvSwitchTimeExpected().setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
            TextView tvSwitchTimeActual = mHolder.getTvSwitchTimeActual();
            tvSwitchTimeActual.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvSwitchTimeActual, View.GONE);
            mHolder.getTvSwitchTimeExpected().setOnClickListener(null);
            mHolder.getTvTakeTime().setText(DateUtil.formatTime(data.getExpectedPickUpTime()));
            mHolder.getTvAlsoTime().setText(DateUtil.formatTime(data.getExpectedReturnTime()));
        } else if (data.getActualReturnTime() > 0) {//只存在真实时间
            ConstraintLayout clTimeLayout = mHolder.getClTimeLayout();
            clTimeLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(clTimeLayout, View.VISIBLE);
            TextView tvSwitchTimeActual = mHolder.getTvSwitchTimeActual();
            tvSwitchTimeActual.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvSwitchTimeActual, View.VISIBLE);
            mHolder.getTvSwitchTimeActual().setBackgroundResource(R.drawable.bg_switch_time_green);
            mHolder.getTvSwitchTimeActual().setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
            TextView tvSwitchTimeExpected = mHolder.getTvSwitchTimeExpected();
            tvSwitchTimeExpected.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvSwitchTimeExpected, View.GONE);
            mHolder.getTvSwitchTimeActual().setOnClickListener(null);
            mHolder.getTvTakeTime().setText(DateUtil.formatTime(data.getActualPickUpTime()));
            mHolder.getTvAlsoTime().setText(DateUtil.formatTime(data.getActualReturnTime()));
        } else {
            // When neither return time is positive, the whole time block is hidden and the time
            // texts keep whatever they last held.
            ConstraintLayout clTimeLayout = mHolder.getClTimeLayout();
            clTimeLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(clTimeLayout, View.GONE);
        }
    }


    /**
     * @description 设置预购套餐
     */
    private void setPackageData(ReservationOrderCardData.PayloadBean data) {
        // The title and current package text are set unconditionally. Only the struck-through
        // invalid package text and the subtitle collapse to GONE when EmptyUtils reports them as
        // empty.
        mHolder.getTvPackageTitle().setText(data.getValuationData().getMainTitle());
        mHolder.getTvPackageDescription().setText(data.getValuationData().getCurrentPricePackage());
        TextView tvPackageDeserted = mHolder.getTvPackageDeserted();
        int desertedVisibility = EmptyUtils.isEmpty(data.getValuationData().getInvalidPricePackage()) ? View.GONE : View.VISIBLE;
        tvPackageDeserted.setVisibility(desertedVisibility);
        VdsAgent.onSetViewVisibility(tvPackageDeserted, desertedVisibility);
        mHolder.getTvPackageDeserted().setText(data.getValuationData().getInvalidPricePackage());
        // setFlags replaces the paint's whole flag set, so this TextView's paint is left with only
        // strike-through and anti-alias on.
        mHolder.getTvPackageDeserted().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        TextView tvPackageTitle2 = mHolder.getTvPackageTitle2();
        int title2Visibility = EmptyUtils.isEmpty(data.getValuationData().getSubTitle()) ? View.GONE : View.VISIBLE;
        tvPackageTitle2.setVisibility(title2Visibility);
        VdsAgent.onSetViewVisibility(tvPackageTitle2, title2Visibility);
        mHolder.getTvPackageTitle2().setText(data.getValuationData().getSubTitle());
        // Label rows are cleared before rebuilding. Each entry is read as a LabelResult, so an
        // element of another type throws ClassCastException.
        mHolder.getLlPackageLayout().removeAllViews();
        // One item_package row is added per label, in list order. Its title comes from getLabel
        // and its content from getLabelDescribe.
        for (int i = 0; i < data.getValuationData().getLabels().size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_package, mHolder.getLlPackageLayout(), false);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvItemPageageTitle);
            TextView tvContent = (TextView) view.findViewById(R.id.tvItemPageageContent);
            tvTitle.setText(data.getValuationData().getLabels().get(i).getLabel());
            tvContent.setText(data.getValuationData().getLabels().get(i).getLabelDescribe());
            mHolder.getLlPackageLayout().addView(view);
        }
    }

    /**
     * @description 设置操作记录
     */
    private void setRecordData(ReservationOrderCardData.PayloadBean data) {
        // When the operation list is empty per EmptyUtils, the record layout is cleared but not
        // refilled.
        mHolder.getLlRecordLayout().removeAllViews();
        if (EmptyUtils.isEmpty(data.getOperationList())) return;
        for (int i = 0; i < data.getOperationList().size(); i++) {
            // Each record row shows the entry's time as its title and its action name as its
            // content, in list order.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_reservation_record, mHolder.getLlRecordLayout(), false);
            ((TextView) view.findViewById(R.id.tvItemRecordTitle)).setText(data.getOperationList().get(i).getTime());
            ((TextView) view.findViewById(R.id.tvItemRecordContent)).setText(data.getOperationList().get(i).getActionName());
            mHolder.getLlRecordLayout().addView(view);
        }
    }

    /**
     * Copies the payload's cost fields into a ConsumptionDetailsViewData parcelable and puts the
     * detail lists into the bundle, then starts the ConsumptionsDetail screen through
     * ActivityUtil. Each cast to Serializable throws ClassCastException if a list's runtime type
     * is not Serializable. A null list passes the cast.
     */
    public void toConsumptionsDetail(ReservationOrderCardData.PayloadBean data) {
        ConsumptionDetailsViewData viewData = new ConsumptionDetailsViewData();
        viewData.setTimeCost(data.getTimeCost());//时间花费
        viewData.setActualMileage(data.getRunningMileage());//实际行驶里程
        viewData.setMileageCost(data.getMileageCost());//里程花费
        viewData.setRentalCost(data.getRentalCost()); //租金价格
        viewData.setMinimumCharge(data.getMinimumCharge());//保底费
        viewData.setActualPayment(data.getActualPayment());//实际花费
        Bundle bundle = new Bundle();
        // The keys are plain string literals. The same strings must be used wherever this bundle
        // is read.
        bundle.putParcelable("INTENT_REQUEST_CONSUMPTIONS_DATA", viewData);
        bundle.putSerializable("INTENT_REQUEST_CONSUMPTIONS_DATA_TIME_SLOT", (Serializable) data.getTimeCostList());//花费时间明细
        bundle.putSerializable("INTENT_REQUEST_CONSUMPTIONS_DATA_MILEAGECOSTDETAILS", (Serializable) data.getMileageCostDetail());//花费里程明细
        bundle.putString("INTENT_REQUEST_ORDER_ID", data.getOrderId());//订单号
        bundle.putSerializable("SERVICE_LIST", (Serializable) data.getServiceCostList());//服务项
        new ActivityUtil().startActivity(mContext, "ConsumptionsDetail", bundle);
    }


    /**
     * This is the failure path. The content scroll view is hidden, and a JMessageNotice shows msg,
     * or the net_error string when msg is null or empty.
     */
    @Override
    public void errorData(String msg) {
        //无数据界面显示
        DampingScrollview scrollview = mHolder.getScrollview();
        scrollview.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollview, View.GONE);
        new JMessageNotice(mContext, TextUtils.isEmpty(msg) ? mContext.getString(R.string.net_error) : msg).show();
    }
}
