/*
 * Shows a remote guide hint image in a card and reacts to taps on it. An update fetches the hint
 * payload through the model. On success, Glide loads the payload's icon as a bitmap, the image
 * view height is scaled to the bitmap's aspect ratio, and the card fades in. A failure at either
 * stage hides the card instead. An atomic flag admits one update at a time and is cleared at the
 * end of every path of that chain. A tap reports the click and then, depending on the target page
 * code, opens the current order, checks a stored reservation's status before choosing a screen, or
 * routes to the target generically.
 */
package com.brarolix.hkr.view.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.reservation.ReservationStatusCheckData;
import com.soltevio.netmodule.bean.system.UserGuideHintData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.brarolix.hkr.model.UserGuideHintModel;
import com.brarolix.hkr.view.IUserGuideView;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.ReservationOrderStatus;
import com.rental.theme.router.HkrTargetRouter;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class UserGuideViewImpl implements IUserGuideView,View.OnClickListener {
    private final static String TAG = UserGuideViewImpl.class.getSimpleName();
    private ImageView imgvHint;
    private CardView hintLayout;
    private UserGuideHintModel guideHintModel;
    private Context context;
    /**
     * Size of the last bitmap applied; it starts at 0, so the first bitmap always triggers a
     * resize, and later bitmaps of the same width keep the current height.
     */
    private int netResourceWidth;
    private int netResourceHeight;
    private AlphaAnimation mShowAnimation;
    private AlphaAnimation mHideAnimation;
    /**
     * Fade length in milliseconds, shared by show and hide.
     */
    private static final int AnimationDuration = 500;
    /**
     * Set when an update starts and reset on each terminal path (payload failure, image failure,
     * image delivered, empty payload in init), so a second updateGuideHint call while one is in
     * flight is ignored rather than sending a duplicate request.
     */
    private final AtomicBoolean isUpdating = new AtomicBoolean(false);
    /**
     * Payload of the latest successful request; it is null after a failed one, which makes init
     * and onClick do nothing with it.
     */
    private UserGuideHintData.PayLoad userGuideHintData;
    private AppBaseActivity activity;

    public UserGuideViewImpl(ImageView imgvHint, CardView hintLayout, Context context, AppBaseActivity activity) {
        this.context = context;
        this.activity = activity;
        this.imgvHint = imgvHint;
        this.hintLayout = hintLayout;
        // The card itself is the click source; onClick compares the clicked view against it.
        this.hintLayout.setOnClickListener(this);
        guideHintModel = new UserGuideHintModel(context);
    }

    OnGetDataListener<UserGuideHintData> listener = new OnGetDataListener<UserGuideHintData>() {
        @Override
        public void success(UserGuideHintData data) {
            // The payload is stored before init runs, because init, the image callbacks and
            // onClick all read it from this field.
            userGuideHintData = data.getPayload();
            init();
        }

        @Override
        public void fail(UserGuideHintData data, String message) {
            if(!TextUtils.isEmpty(message)){
                Log.e(TAG, "更新提示引导失败:" + message);
            }
            // Clearing the payload makes later taps on the card do nothing until a new update
            // succeeds.
            userGuideHintData = null;
            hide(false);
            isUpdating.set(false);
        }

        @Override
        public void complete() {

        }
    };
    private RequestListener loadListener = new RequestListener<String, Bitmap>() {
        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            if(e != null && !TextUtils.isEmpty(e.getMessage())){
                Log.e(TAG, "更新提示引导失败:" + e.getMessage());
            }
            hide(false);
            isUpdating.set(false);
            // Returning false lets Glide continue its normal failure handling instead of treating
            // the error as consumed.
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // Returning false lets the bitmap reach simpleTarget, where it is actually applied.
            return false;
        }
    };
    private SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            // The bitmap is only shown for business types 1 and 3; for any other value it is not
            // applied, but the update flag below is still cleared.
            if( (AppContext.SWITCH_BIZ_TYPE == 1 ||
                    AppContext.SWITCH_BIZ_TYPE == 3) && bitmap != null){
                if(netResourceWidth != bitmap.getWidth()){
                    netResourceWidth = bitmap.getWidth();
                    netResourceHeight = bitmap.getHeight();
                    int width = imgvHint.getWidth();
                    // The factor is view width over bitmap width, because the 0.1 factors cancel;
                    // for a 900-pixel-wide view and a 300x100 bitmap the ratio is 3.0 and the view
                    // height becomes 300, keeping the image's aspect ratio.
                    float radio = (float)(width*0.1)/(float)(netResourceWidth*0.1);
                    int height = (int)(netResourceHeight * radio);
                    ViewGroup.LayoutParams layoutParams = imgvHint.getLayoutParams();
                    layoutParams.height = height;
                    imgvHint.setLayoutParams(layoutParams);
                    Log.e(TAG, "初始化提示框尺寸" +width+"|"+height);
                }
                imgvHint.setImageBitmap(bitmap);
                show(true);
                if(userGuideHintData != null && userGuideHintData.getTarget() != null) {
                    // Reports that the guide was displayed, with the same page code, link and
                    // title that onClick reports for taps.
                    DataGrabHandler.getInstance().showMapGuidePage(activity, userGuideHintData.getTarget().getPageCode(), userGuideHintData.getTarget().getPageLink(), userGuideHintData.getTitle());
                }
            }
            // Reached for every bitmap delivered here, shown or not, so the next update can start.
            isUpdating.set(false);
        }
    };

    @Override
    public void updateGuideHint() {
        // Only the call that flips the flag from false to true proceeds; repeated or concurrent
        // calls return without effect.
        if(isUpdating.compareAndSet(false, true)){
            Log.e(TAG, "开始更新提示引导");
            // The old hint is hidden at once so it is not visible while new content loads.
            hide(false);
            //请求提示资源
            guideHintModel.requestUpdate(listener);
        }
    }

    private void init(){
        if(userGuideHintData != null){
            // A GONE view is not laid out, so switching to INVISIBLE lets the card be measured
            // before the bitmap arrives and gives imgvHint a width for the resize; show later
            // moves it from INVISIBLE to VISIBLE.
            if(hintLayout.getVisibility() == View.GONE){
                hintLayout.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(hintLayout, View.INVISIBLE);
            }
            // dontAnimate keeps Glide from animating the bitmap in, leaving the card fade in show
            // as the only transition.
            Glide.with(context)
                    .load(userGuideHintData.getIcon())
                    .asBitmap()
                    .listener(loadListener)
                    .dontAnimate()
                    .into(simpleTarget);
        }else{
            // A successful response without a payload ends the update here.
            isUpdating.set(false);
        }
    }

    @Override
    public void show(boolean isAnim) {
        // Returns early if the card is already visible, so repeated calls don't restart the fade;
        // an INVISIBLE card, as set by init, still proceeds.
        if(hintLayout == null || hintLayout.getVisibility() == View.VISIBLE){
            return;
        }
        // Stops any fade still running on the card before starting the new transition.
        hintLayout.clearAnimation();
        if (!isAnim) {
            hintLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(hintLayout, View.VISIBLE);
            // Without animation the card becomes tappable at once; the animated path waits until
            // the fade ends.
            hintLayout.setClickable(true);
        } else {
            if (mShowAnimation != null) {
                mShowAnimation.cancel();
            }
            mShowAnimation = new AlphaAnimation(0, 1);
            mShowAnimation.setDuration(AnimationDuration);
            // fillAfter keeps the final alpha after the animation ends instead of snapping back.
            mShowAnimation.setFillAfter(true);
            mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    hintLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(hintLayout, View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hintLayout.setClickable(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            hintLayout.startAnimation(mShowAnimation);
        }
    }

    @Override
    public void hide(boolean isAnim) {
        if(hintLayout == null || hintLayout.getVisibility() == View.GONE){
            return;
        }
        hintLayout.clearAnimation();
        if (!isAnim) {
            hintLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(hintLayout, View.GONE);
            hintLayout.setClickable(false);
        } else {
            if (mHideAnimation != null) {
                mHideAnimation.cancel();
            }
            mHideAnimation = new AlphaAnimation(1, 0);
            mHideAnimation.setDuration(AnimationDuration);
            mHideAnimation.setFillAfter(true);
            mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Clicks are turned off as the fade starts so a tap cannot land on a
                    // disappearing card; GONE is applied only once the fade finishes.
                    hintLayout.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hintLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(hintLayout, View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            hintLayout.startAnimation(mHideAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only taps on the card itself are handled, and only when a payload with a target is
        // present.
        if(hintLayout != null && hintLayout == v){
            if(userGuideHintData != null && userGuideHintData.getTarget() != null && context != null){
                // The click is reported before navigating, whichever branch follows.
                DataGrabHandler.getInstance().clickMapGuidePage(activity,userGuideHintData.getTarget().getPageCode(),userGuideHintData.getTarget().getPageLink(),userGuideHintData.getTitle());
                // Two page codes get dedicated handling that also stores an order type (2 or 16)
                // in preferences; every other code goes through the generic target router.
                if("1015001000".equals(userGuideHintData.getTarget().getPageCode())){
                    SharePreferencesUtil.put(context, "orderType", 2);
                    showCurrentOrderCard();
                }else if("1029001000".equals(userGuideHintData.getTarget().getPageCode())){
                    SharePreferencesUtil.put(context, "orderType", 16);
                    checkReservationOrderStatus();
                }else {
                    new HkrTargetRouter().build(context).go(userGuideHintData.getTarget());
                }
            }
        }
    }

    private void showCurrentOrderCard() {
        // A stored login flag of 0 means not logged in; in that case, when hosted in
        // MapWindowActivity, the login screen opens instead of the order.
        int isLogin = (int) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0);
        if (isLogin == 0 && context instanceof MapWindowActivity) {
            ((MapWindowActivity)context).toLogin(null);
            return;
        }

        // Business type 1 is set before showing the current order; it is also one of the values
        // simpleTarget accepts for displaying the hint.
        AppContext.SWITCH_BIZ_TYPE = 1;
        ((MapWindowActivity)context).showCurrentOrder();
    }

    // 查询预约订单状态
    private void checkReservationOrderStatus() {
        final String orderId = SharePreferencesUtil.get(context, "orderId", "").toString();
        // Without a stored order id there is nothing to query, and the tap has no further effect.
        if (EmptyUtils.isEmpty(orderId)) {return;}

        guideHintModel.checkReservationOrderStatus(orderId, new OnGetDataListener<ReservationStatusCheckData.PayloadBean>() {
            @Override
            public void success(ReservationStatusCheckData.PayloadBean payload) {
                // Login is checked after the status request returns, so a logged-out user reaches
                // the login screen instead of the order.
                int isLogin = (int) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0);
                if (isLogin == 0 && context instanceof MapWindowActivity) {
                    ((MapWindowActivity)context).toLogin(null);
                } else {
                    // Five reservation statuses count as an ongoing order and open it in place
                    // with business type 3; any other status opens the order page by id through
                    // the router.
                    if (payload.getOrderStatus() == ReservationOrderStatus.BOOK_TO_PAY.getCode() ||
                            payload.getOrderStatus() == ReservationOrderStatus.BOOK_WAITING_CAR.getCode() ||
                            payload.getOrderStatus() == ReservationOrderStatus.BOOK_TAKE_CAR.getCode() ||
                            payload.getOrderStatus() == ReservationOrderStatus.BOOK_RETURN_CAR.getCode() ||
                            payload.getOrderStatus() == ReservationOrderStatus.BOOK_PAY_DIFF.getCode()) {
                        AppContext.SWITCH_BIZ_TYPE = 3;
                        ((MapWindowActivity)context).showCurrentOrder();
                    } else {
                        Bundle bundle = new Bundle();
                        // The stored order id is passed to the order page under his_order_id.
                        bundle.putString("his_order_id", orderId);
                        Router.build("myOrderBookActivity").with(bundle).go(context);
                    }
                }
            }

            @Override
            public void fail(ReservationStatusCheckData.PayloadBean payload, String message) {
                // A failed status check shows the server message, or the generic network error
                // string when that message is empty.
                JMessageNotice mMessageNotice = new JMessageNotice(context, TextUtils.isEmpty(message) ? context.getString(R.string.net_error) : message);
                mMessageNotice.show();
            }

            @Override
            public void complete() {

            }
        });
    }

}
