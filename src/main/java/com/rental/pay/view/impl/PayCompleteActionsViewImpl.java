/*
 * Shows the configurable actions list returned after a payment on the PaySuccessActivity. The
 * constructor inflates a share window layout once and wires its close button and image to onClick.
 * showContent walks the payload in order and adds a rounded image banner to the ViewHolder's
 * action scroll view for each action with a picture, until an action of type 2, 3, 4 or 5 stops
 * the walk. A type 1 action can also fill and attach the share window, and the last one shown is
 * kept in shareRedPacketAction for clicks on the window image. Closing the window, or an empty
 * payload, falls back to activity.showCarReport.
 */
package com.rental.pay.view.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.pay.PayCompleteActionsData;
import com.rental.pay.R;
import com.rental.pay.activity.PaySuccessActivity;
import com.rental.pay.view.IFinishPayView;
import com.rental.pay.view.ViewHolder;
import com.rental.popularize.activity.BottomPopupWindow;
import com.rental.popularize.data.ShareConvertData;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.customview.RoundImageView;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.ScreenUtil;

import java.util.List;

import rx.functions.Action1;

/**
 * 支付完成页面可配置化活动提醒
 */

public class PayCompleteActionsViewImpl implements IFinishPayView<PayCompleteActionsData>, View.OnClickListener {


    private PaySuccessActivity activity;

    private ViewHolder viewHolder;

    private View page;
    private ImageView imageView;
    private View cancelBtn;
    private ViewBinding binding;
    private String orderId;
    //插屏广告
    private boolean isShowInterstitialAd;


    public PayCompleteActionsViewImpl(PaySuccessActivity activity, ViewHolder viewHolder, ViewBinding binding, String orderId, boolean isShowInterstitialAd) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.binding = binding;
        this.orderId = orderId;

        this.isShowInterstitialAd = isShowInterstitialAd;

        initWindow();
    }

    /**
     * Called only from the constructor, so page, imageView and cancelBtn are set before
     * showContent or onClick can run.
     */
    private void initWindow() {
        page = View.inflate(activity, R.layout.pay_trip_share, null);

        imageView = (ImageView) page.findViewById(R.id.iv_share_red_packet);
        cancelBtn = page.findViewById(R.id.iv_close_window);
        cancelBtn.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        activity.addCover();
    }

    @Override
    public void showNetError(String message) {
        // Only removes the cover; showCarReport is not called, so a failed request leaves the
        // action area empty.
        activity.removeCover();
    }

    @Override
    public void showContent(PayCompleteActionsData baseEntityResult) {
        activity.removeCover();
        // Only the payload list is checked; a null list and an empty list both fall back to the
        // car report module.
        List<PayCompleteActionsData.PayloadEntity> data = baseEntityResult.getPayload();
        if (data == null || data.isEmpty()) {
            //默认展示车评模块
            activity.showCarReport();
            return;
        }
        // Example: payload types [0, 1, 3, 0] add two banners and stop at the 3, so the last type
        // 0 is never shown; [5, 0] shows only the dialog.
        for (final PayCompleteActionsData.PayloadEntity action : data) {

            //类型5弹出横评提醒,不再展示后续活动
            if (action.getActionType() == 5) {
                // For type 5, getShareInformation() supplies the dialog title, so it has to be
                // non-null.
                showHorizontalReviewsDialog(action.getShareInformation().getShareDescription());
                break;
            }

            //actionType为2或4时直接结束后续解析
            if (action.getActionType() == 2 || action.getActionType() == 4) {
                break;
            }

            //类型3同样结束后续解析
            if (action.getActionType() == 3) {
                break;
            }

            // This check comes after the stop types, so a type 5 action needs no picture, while a
            // type 0 or 1 action without one is skipped and the walk goes on.
            if (TextUtils.isEmpty(action.getPictureUrl())) {
                continue;
            }

            // The banner is added before the switch, so an action with a picture and a type not
            // handled below still appears, just without a click handler.
            RoundImageView view = initActionView();
            Glide.with(activity).load(action.getPictureUrl()).into(view);
            switch (action.getActionType()) {

                case 0:
                    showToUserIdentifyPage();
                    // Clicks go through ViewBinding.clicks with an rx Action1; the tracking call
                    // runs first, then the user check page opens.
                    binding.clicks(view, new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            //点击用户认证数据
                            clickUserIdentifyDataGrab();
                            activity.toCheckUserPage();
                        }
                    });
                    break;
                case 1:
                    //分享红包 --- 点击我要分享页
                    showShareRedPacketPage();

                    binding.clicks(view, new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            //点击我要分享按钮
                            clickShareRedPacketDataGrab();
                            toShareTrip(action);
                        }
                    });

                    // With several type 1 actions, each call that has a reminder image replaces
                    // shareRedPacketAction, so the window image shares the last such action.
                    if (!isShowInterstitialAd) {
                        showTripShare(action);
                    }
                    break;
            }
        }
    }

    private void showTripShare(PayCompleteActionsData.PayloadEntity action) {
        //判断优惠券提醒是否为空,若为空,直接返回
        if (TextUtils.isEmpty(action.getCouponReminderImgUrl())) {
            return;
        }
        shareRedPacketAction = action;
        Glide.with(activity).load(action.getCouponReminderImgUrl()).into(imageView);

        showWindow();

        //分享红包埋点: 弹出我要分享页时
        showTripShare();
    }

    private void showWindow() {
        page.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The parent check stops a second type 1 action from adding the same page again, which
        // Android rejects with IllegalStateException for a view that already has a parent.
        if (page.getParent() == null) {
            viewHolder.getShareLayout().addView(page);
        }

    }

    public void hiddenWindow() {
        // Any child in the share layout counts as the window being open; showCarReport runs only
        // when the layout has at least one child.
        if (viewHolder.getShareLayout().getChildCount() > 0) {
            viewHolder.getShareLayout().removeView(page);
            activity.showCarReport();
        }
    }

    /**
     * The action whose share content the window image opens; set in showTripShare and read in
     * onClick.
     */
    private PayCompleteActionsData.PayloadEntity shareRedPacketAction;

    private void toShareTrip(PayCompleteActionsData.PayloadEntity payloadEntity) {
        Intent intent = new Intent(activity, BottomPopupWindow.class);
        intent.putExtra("share_red_packet", true);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_share_rule_id", payloadEntity.getId());
        intent.putExtra("order_share_content", convertShareRuleData(payloadEntity));
        activity.startActivity(intent);

        // Puts the activity into BottomPopupWindow's static shareRedPacketView field after the
        // start call.
        BottomPopupWindow.shareRedPacketView = activity;
    }

    private RoundImageView initActionView() {
        // Height keeps a 200:750 ratio to screen width; on a 1080 px wide screen 1080 * 200 / 750
        // = 288 px, with integer division dropping any fraction.
        int height = getScreenWidth(activity) * 200 / 750;
        RoundImageView rivImageView = new RoundImageView(activity);
        viewHolder.getActionScrollView().addView(rivImageView);
        // The cast relies on addView having given the image LinearLayout.LayoutParams, so the
        // action container has to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rivImageView.getLayoutParams();
        // -1 is MATCH_PARENT, so each banner spans the container width.
        layoutParams.width = -1;
        layoutParams.height = height;
        int margin5 = ScreenUtil.dip2px(activity, 5.0F);
        layoutParams.setMargins(margin5, margin5, margin5, margin5);
        rivImageView.setLayoutParams(layoutParams);
        rivImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        rivImageView.setVisibility(View.VISIBLE);
        return rivImageView;
    }

    /**
     * Copies the share fields from getShareInformation(), which has to be non-null for any action
     * that gets shared.
     */
    private ShareConvertData convertShareRuleData(PayCompleteActionsData.PayloadEntity shareRule) {
        ShareConvertData convertData = new ShareConvertData();
        convertData.setId(shareRule.getId());
        convertData.setShareUrl(shareRule.getShareInformation().getShareUrl());
        convertData.setShareTitle(shareRule.getShareInformation().getShareTitle());
        convertData.setShareDescription(shareRule.getShareInformation().getShareDescription());
        convertData.setShareImage(shareRule.getShareInformation().getShareImage());
        convertData.setShareWay(shareRule.getShareInformation().getShareWay());
        return convertData;
    }

    /**
     * 屏幕宽度
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display.getWidth gives the width in pixels, matching the pixel height set in
        // initActionView.
        return wm.getDefaultDisplay().getWidth();
    }


    @Override
    public void onClick(View v) {
        // VdsAgent.onClick records the click before either branch runs.
        VdsAgent.onClick(this, v);
        if (cancelBtn == v) {
            hiddenWindow();

            //关闭按钮埋点: 我要分享页被关闭时
            closeTripShareDataGrab();

        } else if (imageView == v) {
            // The window image can only be on screen after showTripShare has set
            // shareRedPacketAction and attached the page.
            toShareTrip(shareRedPacketAction);

            //点击分享按钮埋点
            clickTripShareDataGrab();
        }
    }


    private void showHorizontalReviewsDialog(String shareDescription) {
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setCancel("稍后再说");
        dialog.setConfirm("立即前往");
        dialog.setTitle(shareDescription);

        // The dialog is shown before its event is set; confirm dismisses and routes to
        // "chooseToCompareCarActivity", cancel only dismisses, and the middle action does nothing.
        dialog.show(activity.getSupportFragmentManager(), "HORIZONTAL_REVIEWS");
        dialog.setEvent(new JConfirmEvent() {
            @Override

            public void executeCancel() {
                dialog.dismiss();
            }

            @Override
            public void executeConfirm() {
                dialog.dismiss();
                //跳转至车辆对比界面
                Router.build("chooseToCompareCarActivity").go(activity);
            }

            @Override
            public void executeMiddle() {

            }
        });
    }

    private void showToUserIdentifyPage() {
        // These tracking helpers share the first code and differ in the second code and the int
        // argument, which is 4 in showShareRedPacketPage and showTripShare and 8 in the rest.
        activity.uploadNativeBehavior("1015007000", "1015007003", 8, "", "");
    }

    private void clickUserIdentifyDataGrab() {
        activity.uploadNativeBehavior("1015007000", "1015007004", 8, "", "");
    }

    private void showShareRedPacketPage() {
        activity.uploadNativeBehavior("1015007000", "1015007005", 4, "", "");
    }

    private void clickShareRedPacketDataGrab() {
        activity.uploadNativeBehavior("1015007000", "1015007006", 8, "", "");
    }

    private void showTripShare() {
        activity.uploadNativeBehavior("1015007000", "1015007007", 4, "", "");
    }

    private void clickTripShareDataGrab() {
        activity.uploadNativeBehavior("1015007000", "1015007008", 8, "", "");
    }

    private void closeTripShareDataGrab() {
        activity.uploadNativeBehavior("1015007000", "1015007009", 8, "", "");
    }
}
