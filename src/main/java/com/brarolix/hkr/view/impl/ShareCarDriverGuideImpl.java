/*
 * Drives the share-car driver guide screen inside a ShareCarActivity. driverGuide loads a
 * background bitmap through Glide into simpleTarget, which then resizes the image view and the
 * main layout to keep the bitmap's aspect ratio. It also sets the button, the reason texts and the
 * click behaviour from the payload's auth code. For codes that need the user to act, toAction
 * binds the button to the one shared optionDialog: its confirm button routes to a verification
 * page, and its cancel button can open the phone dialog from clickConnectService, which dials
 * toTellNum as chosen by getTellNum. showLoading, hideLoading, showError and driverGuide do work;
 * the remaining interface methods have empty bodies.
 */
package com.brarolix.hkr.view.impl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.sharecar.ShareCarConfirmData;
import com.soltevio.netmodule.bean.sharecar.ShareCarDriverGuide;
import com.soltevio.netmodule.bean.sharecar.ValuationResultData;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.sharecar.ShareCarActivity;
import com.brarolix.hkr.event.AutoRecommendRentalShopEvent;
import com.brarolix.hkr.holder.ShareCarDriverGuideHolder;
import com.brarolix.hkr.view.IShareCarConfirmView;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.ShareCarOptionDialog;
import com.rental.theme.event.EventCommand;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.view.data.PoiData;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class ShareCarDriverGuideImpl implements IShareCarConfirmView {

    ShareCarActivity mActivity;
    private ShareCarDriverGuideHolder mHolder;
    /**
     * Number dialled by the call intent; clickConnectService refreshes it through getTellNum each
     * time, before the permission callback reads it.
     */
    private String toTellNum;
    private static final String HOT_LINE = "400-000-0000";
    /**
     * Marker passed as toAction's action; only this value makes the notice dialog's cancel button
     * open the phone dialog.
     */
    private final String actionConnectService = "connectService";
    /**
     * Pixel size of the downloaded bitmap, stored by simpleTarget and read by its layout listener
     * to compute the scaled height.
     */
    private int netResourceWidth, netResourceHeight;
    /**
     * One dialog instance for every notice; showNoticeDialog overwrites its arguments, texts and
     * event before each show.
     */
    ShareCarOptionDialog optionDialog;

    public ShareCarDriverGuideImpl(ShareCarActivity mActivity, ShareCarDriverGuideHolder mHolder) {
        this.mActivity = mActivity;
        this.mHolder = mHolder;
        optionDialog = new ShareCarOptionDialog();
    }

    @Override
    public void showLoading() {
        mActivity.addCover();
    }

    @Override
    public void hideLoading() {
        mActivity.removeCover();
    }

    @Override
    public void showError(String msg) {
        // A null or empty message falls back to the net_error string.
        JMessageNotice jMessageNotice = new JMessageNotice(mActivity,
                TextUtils.isEmpty(msg)?mActivity.getString(R.string.net_error):msg);
        jMessageNotice.show();
    }

    @Override
    public void confirmSuccess(String orderId, PoiData startPoi, PoiData endPoi) {

    }

    @Override
    public void driverGuide(ShareCarDriverGuide.PayloadBean data) {
        // Loads as a Bitmap so simpleTarget gets the raw size; bg_share_car is used both while
        // loading and on error.
        Glide.with(mActivity).load(data.getBgImgUrl()).asBitmap().error(R.drawable.bg_share_car)
                .placeholder(R.drawable.bg_share_car).into(simpleTarget);

        // Auth codes are single bits (0, 1, 2, 4 … 128) and only exact matches are handled, so a
        // combined value such as 6, or any unlisted code, leaves the views as they were.
        switch (data.getAuthCode()){
            case 0:    //通过了
                mHolder.getBtnToBeDriver().setVisibility(View.VISIBLE);
                mHolder.getLayoutReason().setVisibility(View.VISIBLE);
                mHolder.getBtnToBeDriver().setText("去共享租车");
                mHolder.getReason1().setText("恭喜您已成为司机！");
                mHolder.getReason1().setTextColor(mActivity.getResources().getColor(R.color.hkr_color_56));
                mHolder.getReason2().setText("分时租赁下单成功后，开启共享模式实现共享租车");
                mHolder.getBtnToBeDriver().setOnClickListener(v -> {
                    // orderType is read from preferences with default 1: value 2 sets the biz type
                    // to 1, posts a sticky EventCommand and sets fromScantoOpenCard; any other
                    // value sets the recommend flag and posts AutoRecommendRentalShopEvent. Both
                    // paths then finish the activity.
                    int orderType = (int)SharePreferencesUtil.get(mActivity, "orderType", 1);
                    if(orderType == 2){
                        //共享
                        AppContext.SWITCH_BIZ_TYPE = 1;
                        sendLocalEvent();
                        AppContext.fromScantoOpenCard = 1;
                    }else {
                        //分时
                        AppContext.recommendRentalShopSwitch = true;
                        EventBus.getDefault().post(new AutoRecommendRentalShopEvent());
                    }
                    mActivity.finish();
                });
                break;
            case 1: //未登录
                mHolder.getBtnToBeDriver().setVisibility(View.VISIBLE);
                mHolder.getLayoutReason().setVisibility(View.INVISIBLE);
                mHolder.getBtnToBeDriver().setText("成为司机");
                // Not logged in: the button only routes to the loginAction page, with the reason
                // layout hidden.
                mHolder.getBtnToBeDriver().setOnClickListener(v -> Router.build("loginAction").go(mActivity));
                break;
            case 2: //未做身份认证
                mHolder.getBtnToBeDriver().setVisibility(View.VISIBLE);
                mHolder.getLayoutReason().setVisibility(View.INVISIBLE);
                mHolder.getBtnToBeDriver().setText("成为司机");
                // No dialog shows yet; toAction only replaces the button's click listener, and the
                // notice opens when the button is tapped.
                toAction(null, "autoUserIdentifyAction","您还没有完成身份认证", "立即认证", "稍后再说");
                break;
            case 4: //未驾照认证
                mHolder.getBtnToBeDriver().setVisibility(View.VISIBLE);
                mHolder.getLayoutReason().setVisibility(View.INVISIBLE);
                mHolder.getBtnToBeDriver().setText("成为司机");
                toAction(null, "autoDriverLicenseAction","您还没有完成驾驶证认证", "立即认证", "稍后再说");
                break;
            case 8: //认证过期
                mHolder.getBtnToBeDriver().setVisibility(View.VISIBLE);
                mHolder.getLayoutReason().setVisibility(View.INVISIBLE);
                mHolder.getBtnToBeDriver().setText("成为司机");
                toAction(null, "autoDriverLicenseAction","您的驾驶证认证已过期，请重新认证", "立即认证", "稍后再说");
                break;
            case 16:  //身份认证审核中
                mHolder.getBtnToBeDriver().setVisibility(View.VISIBLE);
                mHolder.getLayoutReason().setVisibility(View.INVISIBLE);
                mHolder.getBtnToBeDriver().setText("成为司机");
                // Under review: location is null, so confirm just closes the notice, while the
                // cancel button, labelled to contact service, opens the phone dialog.
                toAction(actionConnectService, null,"您的身份认证正在审核中，请耐心等待", "知道了", "联系客服");
                break;
            case 32: //驾驶证认证审核中
                mHolder.getBtnToBeDriver().setVisibility(View.VISIBLE);
                mHolder.getLayoutReason().setVisibility(View.INVISIBLE);
                mHolder.getBtnToBeDriver().setText("成为司机");
                toAction(actionConnectService, null,"您的驾驶证认证正在审核中，请耐心等待", "知道了", "联系客服");
                break;
            case 64: //驾龄不满2年
                // Codes 64 and 128 hide the button and show a reason in hkr_color_1; no listener
                // is set here, so any earlier listener stays on the hidden button.
                mHolder.getBtnToBeDriver().setVisibility(View.INVISIBLE);
                mHolder.getLayoutReason().setVisibility(View.VISIBLE);
                mHolder.getReason1().setText("非常抱歉，您暂不符合司机资质！");
                mHolder.getReason1().setTextColor(mActivity.getResources().getColor(R.color.hkr_color_1));
                mHolder.getReason2().setText("成为司机需要驾龄满2年");
                break;
            case 128: //未获取到驾龄
                mHolder.getBtnToBeDriver().setVisibility(View.INVISIBLE);
                mHolder.getLayoutReason().setVisibility(View.VISIBLE);
                mHolder.getReason1().setText("非常抱歉，您暂不符合司机资质！");
                mHolder.getReason1().setTextColor(mActivity.getResources().getColor(R.color.hkr_color_1));
                mHolder.getReason2().setText("未获取到您的驾龄，如有疑问，请联系客服。");
                break;
        }
    }

    /**
     * Posted sticky so that a subscriber registering after this activity finishes still receives
     * showCurrentOrder.
     */
    private void sendLocalEvent(){
        EventCommand event = new EventCommand();
        event.showCurrentOrder = true;
        EventBus.getDefault().postSticky(event);
    }

    /**
     * action selects the cancel behaviour (only actionConnectService does anything) and location
     * is the router path for confirm (null means confirm only closes); the other three are the
     * dialog's texts.
     */
    private void toAction(String action, String location, String title, String oKTxt, String cancelTxt){
        mHolder.getBtnToBeDriver().setVisibility(View.VISIBLE);
        mHolder.getBtnToBeDriver().setText("成为司机");
        mHolder.getBtnToBeDriver().setOnClickListener(v -> {
            // Every code shows the same two requirement items; only the explanation line and
            // button texts vary.
            List<String> items = new ArrayList<>();
            items.add("完成身份认证");
            items.add("完成驾驶证认证且驾龄满2年");
            showNoticeDialog((ArrayList<String>) items, "成为司机需要满足", title, oKTxt, cancelTxt, new JConfirmEvent() {
                @Override
                public void executeCancel() {
                    optionDialog.dismiss();
                    // Posting to a new Handler on the current thread's looper runs
                    // clickConnectService on a later message, after this dialog callback has
                    // returned and the dismiss has been requested.
                    if(!TextUtils.isEmpty(action) && actionConnectService.equals(action)){
                        //联系客服
                        Handler h = new Handler();
                        h.post(() -> clickConnectService(mActivity, mActivity.getSupportFragmentManager()));
                    }
                }

                @Override
                public void executeConfirm() {
                    optionDialog.dismiss();
                    // Non-empty location routes to a verification page such as
                    // autoUserIdentifyAction or autoDriverLicenseAction.
                    if(!TextUtils.isEmpty(location)){ //通过路由跳转认证
                        Router.build(location).go(mActivity);
                    }
                }

                @Override
                public void executeMiddle() {

                }
            });}
        );
    }

    /**
     * Precedence is serviceTell, then serviceTellFromLocation, then HOT_LINE; e.g. serviceTell ""
     * and serviceTellFromLocation "X" gives "X", and both empty gives HOT_LINE.
     */
    private void getTellNum(){
        String phoneNumber = SharePreferencesUtil.get(mActivity, "serviceTell", "").toString();
        String centerTellNr = SharePreferencesUtil.get(mActivity, "serviceTellFromLocation", "").toString();
        if("".equals(phoneNumber) && "".equals(centerTellNr)) {
            toTellNum = HOT_LINE;
        }else if(!"".equals(phoneNumber)){
            toTellNum = phoneNumber;
        }else  if("".equals(phoneNumber) && !"".equals(centerTellNr)){
            toTellNum = centerTellNr;
        }
    }

    /**
     * Builds a new ConfirmDialog on every call and keeps it in tellPhoneDialog so the callbacks
     * below can dismiss it.
     */
    final void clickConnectService(final Context context, FragmentManager manager) {
        getTellNum();
        String hotline_title = context.getResources().getString(R.string.hotline_title);
        String hotline_ok = context.getResources().getString(R.string.hotline_ok);
        String hotline_cancle = context.getResources().getString(R.string.hotline_cancle);
        tellPhoneDialog = new ConfirmDialog();
        tellPhoneDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                // context must be an AutoLayoutActivity, or this cast throws ClassCastException.
                RxPermissions rxPermissions = new RxPermissions((AutoLayoutActivity) context);
                rxPermissions.
                        request(Manifest.permission.CALL_PHONE).
                        subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                // If the permission is denied, nothing happens and the dialog
                                // stays open; it is dismissed only after the call intent has been
                                // started.
                                if (granted) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toTellNum));
                                    // Checks the permission again right before startActivity,
                                    // because ACTION_CALL throws a SecurityException without
                                    // CALL_PHONE.
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    context.startActivity(intent);
                                    tellPhoneDialog.dismiss();
                                }
                            }
                        });
            }

            @Override
            public void executeCancel() {
                // Dismisses only while the dialog is visible, so a repeated cancel does nothing.
                if (tellPhoneDialog.isVisible()) {
                    tellPhoneDialog.dismiss();
                }
            }

            @Override
            public void executeMiddle() {

            }
        });
        tellPhoneDialog.setTitle(hotline_title);
        tellPhoneDialog.setConfirm(hotline_ok);
        tellPhoneDialog.setCancel(hotline_cancle);
        tellPhoneDialog.show(manager, "layer");
    }

    /**
     * options reach the dialog through its arguments Bundle under the key shareCarOptionItems; the
     * other texts and the event go through setters on the shared instance.
     */
    public void showNoticeDialog(ArrayList<String> options, String title, String explain, String confirmTxt, String cancelTxt, JConfirmEvent jConfirmEvent){
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("shareCarOptionItems", options);
        optionDialog.setArguments(bundle);
        optionDialog.setTitle(title);
        optionDialog.setExplain(explain);
        optionDialog.setConfirm(confirmTxt);
        optionDialog.setCancel(cancelTxt);
        optionDialog.setEvent(jConfirmEvent);
        optionDialog.show(mActivity.getSupportFragmentManager(), "layer");
    }

    @Override
    public void configInfo(ShareCarConfirmData.PayloadBean payload) {

    }

    @Override
    public void showEstimatePrice(ValuationResultData.PayloadBean userData) {

    }

    @Override
    public void showIDAuthenticationDialog(String msg) {

    }

    @Override
    public void showDriverLicenseDialog(String msg) {

    }

    @Override
    public void executeCancel() {

    }

    @Override
    public void executeConfirm() {

    }

    @Override
    public void executeMiddle() {

    }

    private ConfirmDialog tellPhoneDialog;

    /**
     * On load, shows the bitmap, records its size and adds a global layout listener that is never
     * removed, so it runs on every layout pass; the height check stops repeated resizing once the
     * view matches. Each new load adds another listener.
     */
    private final SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            mHolder.getIvBgShareCar().setImageBitmap(bitmap);
            netResourceWidth = bitmap.getWidth();
            netResourceHeight = bitmap.getHeight();
            ViewTreeObserver vto = mHolder.getIvBgShareCar().getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int ivWidth = mHolder.getIvBgShareCar().getWidth();
                    //按网络图片与本地容器的宽度比例缩放高度
                    float widthScale = ((float)(ivWidth * 0.1)/(float)(netResourceWidth * 0.1));
                    int newHeight = (int)(netResourceHeight * widthScale);
                    if(newHeight != mHolder.getIvBgShareCar().getHeight()){
                        ViewGroup.LayoutParams cp = mHolder.getIvBgShareCar().getLayoutParams();
                        cp.height = newHeight;
                        mHolder.getIvBgShareCar().setLayoutParams(cp);
                        Log.e("ShareCarDriverGuideImpl", "底部提示框网络尺寸"+netResourceWidth+"|"+netResourceHeight);
                        Log.e("ShareCarDriverGuideImpl", "底部提示框本地尺寸"+ivWidth+"|"+newHeight);
                        // The main layout gets the same height, so the container follows the
                        // image.
                        ViewGroup.LayoutParams layoutParams = mHolder.getLayoutMain().getLayoutParams();
                        layoutParams.height = newHeight;
                        mHolder.getLayoutMain().setLayoutParams(layoutParams);
                    }
                }
            });
        }
    };
}
