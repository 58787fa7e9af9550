/*
 * Fills the rental order detail screen from one of two view-data shapes, each handled by its own
 * showViews overload, and shows a loading cover or a network error through the hosting activity.
 * Each showViews call writes the vehicle header, price-rule rows, fee totals and several cost
 * lists into views reached through the view holder. It reuses list adapters built once in the
 * constructor. A boolean field lets the car-report step run at most once per instance; later calls
 * only remove the loading cover. The second overload also handles the driving score, share red
 * packet, valuation labels and payment records, and wires click handlers that open an H5 page or a
 * share popup and log events keyed by the order id.
 */
package com.rental.histotyorder.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.soltevio.netmodule.bean.order.AppStyle;
import com.soltevio.netmodule.bean.order.V4RentalCurrentOrderInfoData;
import com.rental.histotyorder.R;
import com.rental.histotyorder.activity.MyOrderRentalActivity;
import com.rental.histotyorder.adapter.MyOrderActionListAdapter;
import com.rental.histotyorder.adapter.MyOrderMileageCostListAdapter;
import com.rental.histotyorder.adapter.MyOrderShareCarCostListAdapter;
import com.rental.histotyorder.adapter.MyOrderTimeCostListAdapter;
import com.rental.histotyorder.adapter.RentalOrderPaymentInfoAdapter;
import com.rental.histotyorder.adapter.V4MyOrderActionListAdapter;
import com.rental.currentorder.util.ScreenUtil;
import com.rental.histotyorder.view.IMyOrderRentalView;
import com.rental.histotyorder.view.data.MyOrderRentalViewData;
import com.rental.histotyorder.view.data.V4MyOrderRentalViewData;
import com.rental.histotyorder.view.holder.MyOrderRentalViewHolder;
import com.rental.log.handler.DataGrabHandler;
import com.rental.popularize.activity.BottomPopupWindow;
import com.rental.popularize.data.ShareConvertData;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.ListViewUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import rx.subscriptions.CompositeSubscription;

/**
 * Passive view: it keeps no order data beyond the id and listener handed in, and rewrites the text
 * of the views it touches on each showViews call, so a repeated call refreshes the screen in
 * place.
 */
public class MyRentalOrderViewImpl implements IMyOrderRentalView {

    private MyOrderRentalActivity activity;
    private MyOrderRentalViewHolder viewHolder;
    private MyOrderActionListAdapter adapter;
    private V4MyOrderActionListAdapter v4Adapter;
    private MyOrderTimeCostListAdapter timeCostListAdapter;
    private MyOrderMileageCostListAdapter mileageCostListAdapter;
    private MyOrderShareCarCostListAdapter mShareCarCostListAdapter;
    /**
     * Car and red-packet images are requested at this size in dp, converted to pixels by
     * ScreenUtil.dip2px before Glide's override, so Glide decodes to a fixed target rather than
     * the source image size.
     */
    private final static int PIC_WIDTH = 120;
    private final static int PIC_HEIGHT = 60;
    /**
     * Used only as a key for DataGrabHandler log events and as an extra in the share popup intent.
     */
    private String orderId;
    /**
     * 首次展示页面时是否需要展示车况报告
     */
    private boolean showCarReportEnable = true;
    /**
     * Handed to each payment-info adapter created in the V4 showViews, so taps on payment rows
     * reach whoever built this view.
     */
    private RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> itemClickListener;

    /**
     * Builds the five list adapters once; every later showViews call reuses them through setData,
     * so their contents follow the latest data. Resetting showCarReportEnable repeats the field
     * initializer.
     */
    public MyRentalOrderViewImpl(MyOrderRentalActivity activity, MyOrderRentalViewHolder viewHolder, String orderId, RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> itemClickListener) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.orderId = orderId;
        adapter = new MyOrderActionListAdapter(activity);
        v4Adapter = new V4MyOrderActionListAdapter(activity);
        timeCostListAdapter = new MyOrderTimeCostListAdapter(activity);
        mileageCostListAdapter = new MyOrderMileageCostListAdapter(activity);
        mShareCarCostListAdapter = new MyOrderShareCarCostListAdapter(activity);
        this.itemClickListener = itemClickListener;
        showCarReportEnable = true;
    }

    @Override
    public void showLoading() {
        // Paired with hideLoading, which showViews and showNetError call to remove the cover
        // again.
        activity.addCover();
    }

    @Override
    public void hideLoading() {
        activity.removeCover();

    }

    /**
     * Fills the screen from the older view-data shape. On the first call it asks the activity for
     * the car report and does not call hideLoading; on later calls it removes the cover instead.
     * Sections backed by an empty list are set to GONE and non-empty ones to VISIBLE, so a refresh
     * with fewer items hides a section shown earlier.
     */
    @Override
    public void showViews(MyOrderRentalViewData viewData) {
        //如果为true的时候才请求
        if (showCarReportEnable) {
            activity.showCarReport();
            // Cleared right after the request, so a refresh never asks for the report again on
            // this instance.
            showCarReportEnable = false;
        } else {
            hideLoading();
        }

        //车辆牌照
        viewHolder.getTvCarVno().setText(viewData.getVno());
        //车型
        viewHolder.getTvCarModel().setText(viewData.getCarModel());
        //车辆图片
        Glide.with(activity)
                .load(viewData.getCarPicUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .override(ScreenUtil.dip2px(activity, PIC_WIDTH), ScreenUtil.dip2px(activity, PIC_HEIGHT))
                .into(viewHolder.getIvCarPic());
        //价格明细列表
        if (viewData.getAppStyles().isEmpty()) {
            viewHolder.getPriceRuleParent().setVisibility(View.GONE);
        } else {
            // showPriceList clears the old rows and inflates one row per AppStyle before the
            // parent is made visible.
            showPriceList(viewData);
            viewHolder.getPriceRuleParent().setVisibility(View.VISIBLE);
        }
        //门店信息
        viewHolder.getTvStartRentalShop().setText(viewData.getStartRentalShop());
        viewHolder.getTvEndRentalShop().setText(viewData.getEndRentalShop());
        //费用总览
        //时长费用总额
        viewHolder.getTvTimeCostMoney().setText("￥" + viewData.getTimeCostMoney());
        //时长费用详情
        if (viewData.getTimeSlotLists().isEmpty()) {
            viewHolder.getTimeCostParent().setVisibility(View.GONE);
        } else {
            viewHolder.getTimeCostParent().setVisibility(View.VISIBLE);
            timeCostListAdapter.setData(viewData.getTimeSlotLists());
            viewHolder.getTimeCostList().setAdapter(timeCostListAdapter);
            // Run after setAdapter so it works on the rows of the newly bound data; each ListView
            // filled in this class follows the same order.
            new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getTimeCostList());
        }

        // 里程费用(500公里)
        viewHolder.getTvMileageCost().setText(activity.getResources().getString(R.string.my_order_mileage_cost) + "(" + viewData.getMileageCost() + activity.getResources().getString(R.string.unit_kilometres) + ")");

        //里程分成 
        if (EmptyUtils.isEmpty(viewData.getSharedDeductDetail())) {
            // The share-car total and its detail list are hidden or shown together, so neither
            // appears without the other.
            viewHolder.getShareCarCostParent().setVisibility(View.GONE);
            viewHolder.getShareCarDetailParent().setVisibility(View.GONE);
        } else {
            viewHolder.getTvShareCarCostMoney().setText("￥" + viewData.getSharedDeductCost());
            viewHolder.getShareCarCostParent().setVisibility(View.VISIBLE);
            viewHolder.getShareCarDetailParent().setVisibility(View.VISIBLE);
            mShareCarCostListAdapter.setData(viewData.getSharedDeductDetail());
            viewHolder.getShareCarCostList().setAdapter(mShareCarCostListAdapter);
            new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getShareCarCostList());
        }

        //里程费用
        if (viewData.getMileageCostDetails().isEmpty()) {
            viewHolder.getMileageCostParent().setVisibility(View.GONE);
        } else {
            viewHolder.getMileageCostParent().setVisibility(View.VISIBLE);
            mileageCostListAdapter.setData(viewData.getMileageCostDetails());
            viewHolder.getMileageCostList().setAdapter(mileageCostListAdapter);
            new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getMileageCostList());
        }
        // Amounts are concatenated as they come after the currency sign, so their decimals and
        // rounding come from the view data; a value of 12.5 shows as ￥12.5.
        viewHolder.getTvMileageCostMoney().setText("￥" + viewData.getMileageCostMoney());
        //合计
        viewHolder.getTvConsumptions().setText("￥" + viewData.getConsumptions());
        //优惠券
        viewHolder.getTvCouponMoney().setText("-￥" + viewData.getCouponMoney());
        //会员卡
        viewHolder.getTvCoinMoney().setText("-￥" + viewData.getCoinMoney());
        //实付
        viewHolder.getTvDisbursement().setText("￥" + viewData.getDisbursement());
        //其他费用
        adapter.setData(viewData.getListAction());
        // Other-fee rows use the older action adapter; the V4 path binds
        // V4MyOrderActionListAdapter to the same ListView.
        viewHolder.getListAction().setAdapter(adapter);
        new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getListAction());
        //车辆图片获得焦点
        viewHolder.getIvCarPic().setFocusable(true);
        // Being focusable alone does not let a view take focus in touch mode, so this call is
        // needed for requestFocus below to succeed on a touch screen.
        viewHolder.getIvCarPic().setFocusableInTouchMode(true);
        viewHolder.getIvCarPic().requestFocus();
        //下拉滑动框
        viewHolder.getScrollview().setVisibility(View.VISIBLE);

        // Optional fee rows are only ever made VISIBLE here: a flag other than 1 leaves the row in
        // whatever state the layout or an earlier call left it.
        if (viewData.getAerUseFlag() == 1) {
            // 显示无忧免费去布局
            viewHolder.getWarryFreeGoPart().setVisibility(View.VISIBLE);
            // 设置无忧免费去费用
            viewHolder.getWarryFreeGoMoney().setText("+￥" + viewData.getAerCost());
        }

        if (viewData.getDispatchRuleFlag() == 1) {
            // 显示派车费
            viewHolder.getDispatchCost().setVisibility(View.VISIBLE);
            // 设置派车费
            viewHolder.getDispatchCostMoney().setText("+￥" + viewData.getDispatchFee());
        }

        // Same flag handling as the two rows above: 1 shows the row with a plus-prefixed amount.
        if (viewData.getFragranceCostFlag() == 1) {
            // 显示香薰费
            viewHolder.getFragranceSetPart().setVisibility(View.VISIBLE);
            // 设置香薰费
            viewHolder.getFragranceSetMoney().setText("+￥" + viewData.getFragranceCost());
        }
    }

    /**
     * Fills the screen from the V4 view data. Beyond the shared sections it adds the car color,
     * share red packet, driving score, minimum-charge note, valuation labels, payment records and
     * test-drive discount, then wires the red-packet click in initEvent at the very end.
     */
    @Override
    public void showViews(V4MyOrderRentalViewData viewData) {

        if (showCarReportEnable) {
            // Business type 2 skips the car report on first display but still clears the flag and
            // removes the cover. The null check comes first because comparing a null Integer with
            // == 2 would unbox it and throw NullPointerException.
            if (viewData.getBusinessType() != null && viewData.getBusinessType() == 2) {
                //业务类型为2时不展示车况
                showCarReportEnable = false;
                hideLoading();
            } else {
                activity.showCarReport();
                showCarReportEnable = false;
            }
        } else {
            hideLoading();
        }

        //车辆牌照
        viewHolder.getTvCarVno().setText(viewData.getVno());
        //车型 + 颜色
        viewHolder.getTvCarModel().setText(viewData.getCarModel() + viewData.getCarColor());
        //车辆图片
        Glide.with(activity)
                .load(viewData.getCarPicUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .override(ScreenUtil.dip2px(activity, PIC_WIDTH), ScreenUtil.dip2px(activity, PIC_HEIGHT))
                .into(viewHolder.getIvCarPic());

        //分享红包
        if (!TextUtils.isEmpty(viewData.getHistoryOrderImageUrl())) {
            //展示红包
            viewHolder.getIvShareRuleRedPacketPic().setVisibility(View.VISIBLE);
            //加载红包图片
            Glide.with(activity)
                    .load(viewData.getHistoryOrderImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .override(ScreenUtil.dip2px(activity, PIC_WIDTH), ScreenUtil.dip2px(activity, PIC_HEIGHT))
                    .into(viewHolder.getIvShareRuleRedPacketPic());
            //添加日志监听统计
            DataGrabHandler.getInstance().showShareRuleRedPacket(orderId);
        }

        //价格明细列表
        if (viewData.getAppStyles().isEmpty()) {
            viewHolder.getPriceRuleParent().setVisibility(View.GONE);
        } else {
            // Resolves to the V4 overload of showPriceList by the static type of viewData.
            showPriceList(viewData);
            viewHolder.getPriceRuleParent().setVisibility(View.VISIBLE);
        }
        //门店信息
        viewHolder.getTvStartRentalShop().setText(viewData.getStartRentalShop());
        viewHolder.getTvEndRentalShop().setText(viewData.getEndRentalShop());
        //费用总览
        //时长费用总额
        viewHolder.getTvTimeCostMoney().setText("￥" + viewData.getTimeCostMoney());
        //时长费用详情
        if (viewData.getTimeSlotLists().isEmpty()) {
            viewHolder.getTimeCostParent().setVisibility(View.GONE);
        } else {
            viewHolder.getTimeCostParent().setVisibility(View.VISIBLE);
            timeCostListAdapter.setData(viewData.getTimeSlotLists());
            viewHolder.getTimeCostList().setAdapter(timeCostListAdapter);
            new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getTimeCostList());
        }

        // 里程费用(500公里)
        viewHolder.getTvMileageCost().setText(activity.getResources().getString(R.string.my_order_mileage_cost)
                + "(" + viewData.getMileageCost() + activity.getResources().getString(R.string.unit_kilometres) + ")");

        //驾驶评分
        if (viewData.getUbiScoreFlag() == 1) {
            //展示评分信息
            viewHolder.getRentalScoreParent().setVisibility(View.VISIBLE);
            // Five placeholders alternate between two font colors: fixed phrases go in the first,
            // third and fifth slots, and the score and level name in the second and fourth.
            // Html.fromHtml turns the font tags into colored spans for the TextView.
            Spanned spanned = Html.fromHtml(String.format("<font color='#333333'>%s</font> <font color='#FF635E'>%s</font> <font color='#333333'>%s</font> <font color='#FF635E'>%s</font> <font color='#333333'>%s</font>",
                    "驾驶得分", viewData.getUbiScore(), ",获得", viewData.getUbiScoreLevelName(), "称号"));
            viewHolder.getRentalScoreDes().setText(spanned);
            // Without an H5 URL the arrow icon is hidden and no click listener is registered in
            // this call.
            if (TextUtils.isEmpty(viewData.getUbiScoreH5Url())) {
                viewHolder.getRentalScoreFontIcon().setVisibility(View.GONE);
            } else {
                viewHolder.getRentalScoreFontIcon().setVisibility(View.VISIBLE);
                // The listener captures viewData, so a tap opens the URL from the call that set
                // it; each call that has a URL replaces the previous listener.
                viewHolder.getRentalScoreParent().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The H5Page route receives the score URL and a title bar color under
                        // these bundle keys, and the click is logged after navigation starts.
                        bundle.putString("Intent_Request_Url", viewData.getUbiScoreH5Url());
                        bundle.putString("title_bar_color", "#6FC8C6");
                        Router.build("H5Page").with(bundle).go(activity);

                        //添加日志监听统计
                        DataGrabHandler.getInstance().clickUbiScore(orderId);
                    }
                });
            }

            //添加日志监听统计
            DataGrabHandler.getInstance().showUbiScore(orderId);

        }

        //里程分成
        if (EmptyUtils.isEmpty(viewData.getSharedDeductDetail())) {
            viewHolder.getShareCarCostParent().setVisibility(View.GONE);
            viewHolder.getShareCarDetailParent().setVisibility(View.GONE);
        } else {
            viewHolder.getTvShareCarCostMoney().setText("￥" + viewData.getSharedDeductCost());
            viewHolder.getShareCarCostParent().setVisibility(View.VISIBLE);
            viewHolder.getShareCarDetailParent().setVisibility(View.VISIBLE);
            mShareCarCostListAdapter.setData(viewData.getSharedDeductDetail());
            viewHolder.getShareCarCostList().setAdapter(mShareCarCostListAdapter);
            new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getShareCarCostList());
        }

        //里程费用
        if (viewData.getMileageCostDetails().isEmpty()) {
            viewHolder.getMileageCostParent().setVisibility(View.GONE);
        } else {
            viewHolder.getMileageCostParent().setVisibility(View.VISIBLE);
            mileageCostListAdapter.setData(viewData.getMileageCostDetails());
            viewHolder.getMileageCostList().setAdapter(mileageCostListAdapter);
            new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getMileageCostList());
        }
        viewHolder.getTvMileageCostMoney().setText("￥" + viewData.getMileageCostMoney());
        //合计
        viewHolder.getTvConsumptions().setText("￥" + viewData.getConsumptions());
        //最小消费
        String remindText = (AppContext.appStyleData == null || TextUtils.isEmpty(AppContext.appStyleData.getMinChargeDetailRemindText()))
                ? "最低消费￥"
                : AppContext.appStyleData.getMinChargeDetailRemindText() + "￥";
        // The minimum-charge note shows only for a positive value; zero or a negative value hides
        // it. The prefix is the text from AppContext.appStyleData when that is non-empty, else the
        // built-in default, with the currency sign appended. Example: a charge of 30 formats to
        // 30.00 and 0.456 to 0.46, giving "*" + prefix + "30.00".
        if (viewData.getMinimumCharge() > 0) {
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            DecimalFormatSymbols symbol = new DecimalFormatSymbols();//操作小数点
            // Forcing '.' keeps the decimal point fixed; with default symbols a locale such as
            // German would format 30 as 30,00.
            symbol.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(symbol);
            viewHolder.getTvMinimumConsumption().setText("*" + remindText + df.format(viewData.getMinimumCharge()));
            viewHolder.getTvMinimumConsumption().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getTvMinimumConsumption().setVisibility(View.GONE);
        }
        //优惠券
        viewHolder.getTvCouponMoney().setText("-￥" + viewData.getCouponMoney());
        //会员卡
        viewHolder.getTvCoinMoney().setText("-￥" + viewData.getCoinMoney());
        //实付
        viewHolder.getTvDisbursement().setText("￥" + viewData.getDisbursement());
        //其他费用
        v4Adapter.setData(viewData.getListAction());
        // Unlike the older path, this list's height is measured only after the valuation block
        // below.
        viewHolder.getListAction().setAdapter(v4Adapter);

        //专车估值
        if (viewData.getValuationData() == null) {
            // Without valuation data the whole valuation layout is hidden and its labels are left
            // untouched.
            viewHolder.getLayout().setVisibility(View.GONE);
        } else {
            viewHolder.getMainTitle().setText(viewData.getValuationData().getMainTitle());
            // Subtitle and discarded price are hidden when empty, but their text is assigned in
            // both cases.
            if (TextUtils.isEmpty(viewData.getValuationData().getSubTitle())) {
                viewHolder.getSubTitle().setVisibility(View.GONE);
            } else {
                viewHolder.getSubTitle().setVisibility(View.VISIBLE);
            }
            viewHolder.getSubTitle().setText(viewData.getValuationData().getSubTitle());
            viewHolder.getCurrentPrice().setText(viewData.getValuationData().getCurrentPricePackage());
            if (TextUtils.isEmpty(viewData.getValuationData().getInvalidPricePackage())) {
                viewHolder.getDiscardPrice().setVisibility(View.GONE);
            } else {
                viewHolder.getDiscardPrice().setVisibility(View.VISIBLE);
            }
            viewHolder.getDiscardPrice().setText(viewData.getValuationData().getInvalidPricePackage());
            // setFlags replaces all paint flags with strike-through plus anti-alias, so the old
            // price is drawn crossed out.
            viewHolder.getDiscardPrice().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Cleared before adding, so repeated calls rebuild the label row instead of appending
            // duplicates; each label view comes from getLabelView.
            viewHolder.getLabels().removeAllViews();
            for (V4RentalCurrentOrderInfoData.Label labelBean : viewData.getValuationData().getLabels()) {
                View v = getLabelView(labelBean);
                viewHolder.getLabels().addView(v);
            }
            viewHolder.getLayout().setVisibility(View.VISIBLE);
            viewHolder.getLabels().setVisibility(View.VISIBLE);
        }
        // Measured here, after v4Adapter was bound above.
        new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getListAction());

        //车辆图片获得焦点
        viewHolder.getIvCarPic().setFocusable(true);
        viewHolder.getIvCarPic().setFocusableInTouchMode(true);
        viewHolder.getIvCarPic().requestFocus();
        //下拉滑动框
        viewHolder.getScrollview().setVisibility(View.VISIBLE);

        // Same show-only flag handling as in the older overload.
        if (viewData.getAerUseFlag() == 1) {
            // 显示无忧免费去布局
            viewHolder.getWarryFreeGoPart().setVisibility(View.VISIBLE);
            // 设置无忧免费去费用
            viewHolder.getWarryFreeGoMoney().setText("+￥" + viewData.getAerCost());
        }

        if (viewData.getDispatchRuleFlag() == 1) {
            // 显示派车费
            viewHolder.getDispatchCost().setVisibility(View.VISIBLE);
            // 设置派车费
            viewHolder.getDispatchCostMoney().setText("+￥" + viewData.getDispatchFee());
        }

        if (viewData.getFragranceCostFlag() == 1) {
            // 显示香薰费
            viewHolder.getFragranceSetPart().setVisibility(View.VISIBLE);
            // 设置香薰费
            viewHolder.getFragranceSetMoney().setText("+￥" + viewData.getFragranceCost());
        }

        // Payment records need a non-null, non-empty list, otherwise the section is hidden. A new
        // layout manager and adapter are created on each call, and the shared item listener is
        // attached before binding.
        if (viewData.getPaymentInfo() != null && viewData.getPaymentInfo().size() > 0) {
            viewHolder.getPaymentInfoLayout().setVisibility(View.VISIBLE);
            viewHolder.getRlvPayment().setLayoutManager(new LinearLayoutManager(activity));
            RentalOrderPaymentInfoAdapter paymentInfoAdapter
                    = new RentalOrderPaymentInfoAdapter(2, viewData.getPaymentInfo());
            paymentInfoAdapter.setItemClickListener(itemClickListener);
            viewHolder.getRlvPayment().setAdapter(paymentInfoAdapter);
            paymentInfoAdapter.notifyDataSetChanged();
        } else {
            viewHolder.getPaymentInfoLayout().setVisibility(View.GONE);
        }

        // The test-drive discount row is shown with a minus-prefixed amount only when the value is
        // non-empty; otherwise it is left as it was.
        if (EmptyUtils.isNotEmpty(viewData.getTestDriveCommentDiscount())) {
            viewHolder.getDeepDriveCommentCost().setVisibility(View.VISIBLE);
            viewHolder.getDeepDriveCommentCostMoney().setText("-￥" + viewData.getTestDriveCommentDiscount());
        }
        // Runs last so the red-packet listener captures this call's viewData.
        initEvent(viewData);
    }

    /**
     * Sets the red-packet image click, replacing any earlier listener; a click opens the share
     * popup first and then logs the click with the order id.
     */
    private void initEvent(final V4MyOrderRentalViewData viewData) {
        viewHolder.getIvShareRuleRedPacketPic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareRedPacket(viewData);
                //添加日志监听统计
                DataGrabHandler.getInstance().clickShareRuleRedPacket(orderId);
            }
        });

    }

    /**
     * Starts BottomPopupWindow in share mode with the order id, the share rule id and a
     * ShareConvertData built from the view data, which putExtra accepts only as a Serializable or
     * Parcelable. After startActivity it stores the activity in the popup's static
     * shareRedPacketView field.
     */
    private void toShareRedPacket(V4MyOrderRentalViewData viewData) {
        Intent intent = new Intent(activity, BottomPopupWindow.class);
        intent.putExtra("share_red_packet", true);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_share_rule_id", viewData.getOrderShareRuleId());
        ShareConvertData shareConvertData = convertShareRuleData(viewData);
        intent.putExtra("order_share_content", shareConvertData);
        activity.startActivity(intent);
        BottomPopupWindow.shareRedPacketView = activity;
    }

    /**
     * Copies the six share fields one to one; the id is the same share rule id that is also sent
     * on its own in the intent.
     */
    private ShareConvertData convertShareRuleData(V4MyOrderRentalViewData viewData) {
        ShareConvertData shareConvertData = new ShareConvertData();
        shareConvertData.setId(viewData.getOrderShareRuleId());
        shareConvertData.setShareUrl(viewData.getShareUrl());
        shareConvertData.setShareTitle(viewData.getShareTitle());
        shareConvertData.setShareDescription(viewData.getShareDescription());
        shareConvertData.setShareImage(viewData.getShareImage());
        shareConvertData.setShareWay(viewData.getShareWay());
        return shareConvertData;
    }

    /**
     * 生成估值标签视图
     */
    private View getLabelView(V4RentalCurrentOrderInfoData.Label labelsBean) {
        // Inflated with a null parent, so the root's XML layout attributes are dropped and addView
        // later supplies default layout params.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_order_vehicle_price_rule, null);
        TextView typeText = (TextView) view.findViewById(R.id.title);
        TextView contentText = (TextView) view.findViewById(R.id.content);
        // mutate() gives this view its own drawable state, so changing the stroke color does not
        // recolor other views inflated from the same background. The cast needs the title's
        // background to be a GradientDrawable.
        GradientDrawable myGrad = (GradientDrawable) typeText.getBackground().mutate();

        // A null color makes trim throw and a malformed one makes Color.parseColor throw; both
        // land in the catch, which applies a fixed fallback color to border and text. The stroke
        // width of 2 is in pixels.
        try {
            myGrad.setStroke(2, Color.parseColor(labelsBean.getColor().trim()));
            typeText.setTextColor(Color.parseColor(labelsBean.getColor().trim()));
        } catch (Exception e) {
            //异常状态下
            myGrad.setStroke(2, Color.parseColor("#FF5150"));
            typeText.setTextColor(Color.parseColor("#FF5150"));
        }
        typeText.setText(labelsBean.getLabel());
        contentText.setText(labelsBean.getLabelDescribe());
        return view;
    }

    @Override
    public void showNetError() {
        // Removes the cover, shows the network error notice and reveals the no-data view; the
        // scroll view is not made visible on this path.
        hideLoading();
        new JMessageNotice(activity, activity.getResources().getString(R.string.net_error)).show();
        viewHolder.getNoDataView().setVisibility(View.VISIBLE);
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        // Delegates to the activity, so subscriptions made through this view are held by the
        // activity's container.
        return activity.getCompositeSubscription();
    }

    /**
     * Does nothing on completion; the cover is removed in showViews or showNetError instead.
     */
    @Override
    public void complete() {
    }

    /**
     * 显示 特约金/赎罪金......
     */
    private void showPriceList(MyOrderRentalViewData viewData) {
        // Old rule rows are removed first so a refresh replaces them. Each AppStyle gets an
        // inflated row whose title border and text take the style's color, with a fixed fallback
        // color when the value is missing or cannot be parsed.
        viewHolder.getPriceRuleList().removeAllViews();
        for (AppStyle rentalOrderAppStyle : viewData.getAppStyles()) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item__my_order_price_rule, null);
            TextView typeText = (TextView) v.findViewById(R.id.title);
            TextView contentText = (TextView) v.findViewById(R.id.content);
            GradientDrawable myGrad = (GradientDrawable) typeText.getBackground().mutate();

            try {
                myGrad.setStroke(2, Color.parseColor(rentalOrderAppStyle.getColor().trim()));
                typeText.setTextColor(Color.parseColor(rentalOrderAppStyle.getColor().trim()));
            } catch (Exception e) {
                //异常状态下
                myGrad.setStroke(2, Color.parseColor("#FF5150"));
                typeText.setTextColor(Color.parseColor("#FF5150"));
            }
            typeText.setText(rentalOrderAppStyle.getTitle());
            contentText.setText(rentalOrderAppStyle.getContent());
            viewHolder.getPriceRuleList().addView(v);
        }

    }

    /**
     * 显示 特约金/赎罪金......
     */
    private void showPriceList(V4MyOrderRentalViewData viewData) {
        // Same body as the overload above but taking the V4 view data, so any change to how rows
        // are built must be made in both.
        viewHolder.getPriceRuleList().removeAllViews();
        for (AppStyle rentalOrderAppStyle : viewData.getAppStyles()) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item__my_order_price_rule, null);
            TextView typeText = (TextView) v.findViewById(R.id.title);
            TextView contentText = (TextView) v.findViewById(R.id.content);
            GradientDrawable myGrad = (GradientDrawable) typeText.getBackground().mutate();

            try {
                myGrad.setStroke(2, Color.parseColor(rentalOrderAppStyle.getColor().trim()));
                typeText.setTextColor(Color.parseColor(rentalOrderAppStyle.getColor().trim()));
            } catch (Exception e) {
                //异常状态下
                myGrad.setStroke(2, Color.parseColor("#FF5150"));
                typeText.setTextColor(Color.parseColor("#FF5150"));
            }
            typeText.setText(rentalOrderAppStyle.getTitle());
            contentText.setText(rentalOrderAppStyle.getContent());
            viewHolder.getPriceRuleList().addView(v);
        }

    }
}
