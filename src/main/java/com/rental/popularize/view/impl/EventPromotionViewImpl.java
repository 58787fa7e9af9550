/*
 * Fetches event-promotion data through EventPromotionModel and renders it in one of two ways: as a
 * column of icon ImageViews in a caller-supplied LinearLayout, or as a list in a slide-menu
 * RecyclerView. Taps on either go through distributePage to login, router or H5 navigation. The
 * fields pageCode and businessLine are set when an update starts and read later by the response
 * handlers, both to pick which payload section to show and to tag browse and click tracking. An
 * AtomicBoolean keeps the icon and list requests from overlapping. A separate ad request turns ad
 * results into AppContext flags and EventBus posts.
 */
package com.rental.popularize.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.app.AdInfoData;
import com.soltevio.netmodule.bean.route.TargetBean;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.popularize.bean.JudgeShowInterAd;
import com.rental.popularize.enu.AdSourceType;
import com.rental.popularize.enu.AdType;
import com.rental.popularize.model.EventPromotionModel;
import com.rental.popularize.view.IEventPromotionView;
import com.rental.theme.adapter.BaseRecyclerAdapter;
import com.rental.theme.adapter.SlideMenuEventPromotionListAdapter;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.event.RefreshActivityListWithRentalMainMapEvent;
import com.rental.theme.event.UpdateEventPromotionForVehicleListCardEvent;
import com.rental.theme.router.HkrTargetRouter;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ScreenUtil;
import com.rental.theme.view.mall.ILoadingView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: (活动展位实现类)<br>
 */
public class EventPromotionViewImpl implements IEventPromotionView, View.OnClickListener {
    private static final String TAG = EventPromotionViewImpl.class.getSimpleName();

    /**
     * Fade-in and fade-out length in milliseconds, passed to AlphaAnimation.setDuration.
     */
    private static final int AnimationDuration = 500;

    /**
     * Set when an icon or list request starts and cleared once its result is handled, in makeUI or
     * in a listener's failure or list-success path. While it is set, further update calls make no
     * request. updateEventPromotionIconForVehicleListPage clears it unconditionally.
     */
    private final AtomicBoolean isUpdating = new AtomicBoolean(false);
    /**
     * Shared by every update path and overwritten by each one that runs. Response handlers read
     * whatever value is current when they run, not a copy captured with the request.
     */
    private String pageCode;
    /**
     * 业务线
     */
    private String businessLine;

    /**
     * Created once in the constructor and reused for promotion, activity URL and ad requests.
     */
    private EventPromotionModel eventPromotionModel;
    private Context context;
    private ILoadingView loadingView;

    /**
     * Target of the icon path. Show and hide check it for null, so they do nothing before the
     * first icon update has supplied a layout.
     */
    private LinearLayout eventPromotionLayout;
    /**
     * Kept in a field so a new fade can cancel the previous one of the same kind before replacing
     * it.
     */
    private AlphaAnimation mShowAnimation;
    private AlphaAnimation mHideAnimation;
    /**
     * Icon response handler. Success hands the payload to initEventPromotionIcon, whose makeUI
     * clears isUpdating. Failure hides the layout at once and clears the flag itself.
     */
    private OnGetDataListener<EventPromotionData> updateEventPromotionIconListener = new OnGetDataListener<EventPromotionData>() {

        @Override
        public void success(EventPromotionData result) {
            initEventPromotionIcon(result.getPayload());
        }

        @Override
        public void fail(EventPromotionData result, String info) {
            if (!TextUtils.isEmpty(info)) {
                Log.e(TAG, "更新活动展位Icon失败:" + info);
            }
            hideEventPromotionIcon(false);
            // Only for page code 1026001000, null is posted on both events, so their subscribers
            // receive an empty result instead of keeping old data.
            if(TextUtils.equals(pageCode, "1026001000")) {
                EventBus.getDefault().post(new RefreshActivityListWithRentalMainMapEvent(null));
                EventBus.getDefault().post(new UpdateEventPromotionForVehicleListCardEvent(null));
            }
            isUpdating.set(false);
        }

        @Override
        public void complete() {

        }
    };

    /**
     * Slide-menu list handler. Here both success and failure clear isUpdating directly, because
     * initSlideMenuEventPromotionList does not.
     */
    private OnGetDataListener<EventPromotionData> updateSlideMenuEventPromotionListListener = new OnGetDataListener<EventPromotionData>() {

        @Override
        public void success(EventPromotionData result) {
            initSlideMenuEventPromotionList(result.getPayload());
            isUpdating.set(false);
        }

        @Override
        public void fail(EventPromotionData result, String info) {
            if (!TextUtils.isEmpty(info)) {
                Log.e(TAG, "更新活动展位List失败:" + info);
            }
            // On failure the list is emptied and scrolled to the top. The hint was already hidden
            // when the request began.
            slideMenuEventPromotionListAdapter.setDatas(null);
            recyclerView.smoothScrollToPosition(0);
            isUpdating.set(false);
        }

        @Override
        public void complete() {

        }
    };

    private TextView tvActivityHint;
    private RecyclerView recyclerView;
    private SlideMenuEventPromotionListAdapter slideMenuEventPromotionListAdapter;
    /**
     * Records the click with the adapter position, then navigates to the item's target.
     */
    private BaseRecyclerAdapter.OnItemClickListener slideMenuEventPromotionListItemClickListener = new BaseRecyclerAdapter.OnItemClickListener<EventPromotionData.PayLoad.EventPromotionBean>() {

        @Override
        public void onItemClick(int position, EventPromotionData.PayLoad.EventPromotionBean bean) {
            // 点击数据采集
            loadingView.clickDataGrab(pageCode, bean, position);
            distributePage(bean.getTarget());
        }
    };

    /**
     * Reset to zero at the start of every icon update.
     */
    private volatile int loadedImageCount;
    private volatile int loadedFailImageCount;

    /**
     * Only stores its arguments and builds the model. No request is made until one of the update
     * methods is called.
     */
    public EventPromotionViewImpl(Context context, ILoadingView loadingView) {
        this.context = context;
        this.loadingView = loadingView;
        this.eventPromotionModel = new EventPromotionModel(context);
    }

    @Override
    public void updateEventPromotionIcon(LinearLayout eventPromotionLayout, String pageCode, String businessLine) {
        this.eventPromotionLayout = eventPromotionLayout;
        // Only one request runs at a time across the icon and slide-menu paths. The layout is
        // still overwritten when this call is skipped, so a response already in flight renders
        // into the newest layout, with the page code and business line it was sent with.
        if (isUpdating.compareAndSet(false, true)) {
            this.pageCode = pageCode;
            this.businessLine = businessLine;
            Log.e(TAG, "开始更新活动展位Icon");
            // 重置状态
            hideEventPromotionIcon(false);
            loadedImageCount = 0;
            loadedFailImageCount = 0;
            // Clears icons from the previous update so they do not pile up. Each response adds its
            // icons from index 0.
            eventPromotionLayout.removeAllViews();

            eventPromotionModel.requestUpdate(updateEventPromotionIconListener, pageCode, businessLine);
        }
    }

    @Override
    public void updateSlideMenuEventPromotionList(TextView tvActivityHint, RecyclerView recyclerView) {
        this.tvActivityHint = tvActivityHint;
        this.recyclerView = recyclerView;

        // The adapter is read from the RecyclerView, so the caller must have attached a
        // SlideMenuEventPromotionListAdapter first. The click listener is attached even when the
        // request below is skipped.
        this.slideMenuEventPromotionListAdapter = (SlideMenuEventPromotionListAdapter) recyclerView.getAdapter();
        this.slideMenuEventPromotionListAdapter.setOnItemClickListener(slideMenuEventPromotionListItemClickListener);

        // Unlike the icon path, the list path always requests with a fixed page code and business
        // line "0". Callers supply neither.
        if (isUpdating.compareAndSet(false, true)) {
            this.pageCode = "1026002000";
            this.businessLine = "0";
            Log.e(TAG, "开始更新活动展位List");
            // The hint and list are cleared before the request, so old entries are not shown while
            // it is pending. The hint reappears only if the response has a non-empty first
            // activity title.
            tvActivityHint.setText("");
            slideMenuEventPromotionListAdapter.setDatas(null);
            recyclerView.smoothScrollToPosition(0);
            tvActivityHint.setVisibility(View.GONE);
            // 请求数据
            eventPromotionModel.requestUpdate(updateSlideMenuEventPromotionListListener, pageCode, businessLine);
        }
    }

    @Override
    public void updateEventPromotionIconForVehicleListPage(LinearLayout eventPromotionLayout, EventPromotionData.PayLoad payload, String businessLine) {
        this.eventPromotionLayout = eventPromotionLayout;
        this.businessLine = businessLine;
        this.pageCode = "1026001000";

        // Cleared before rendering, so a later update call can start even if an earlier request
        // has not yet answered.
        isUpdating.set(false);

        // 重置状态
        loadedImageCount = 0;
        loadedFailImageCount = 0;
        hideEventPromotionIcon(false);
        eventPromotionLayout.removeAllViews();

        makeUI(getEventPromotionBeanList(payload));
    }

    /**
     * Only for business line "1,16,32" on page 1026001000, two events go out before the icons are
     * drawn. The first carries the upglide list, or null when that list is missing or empty. The
     * second carries the whole payload.
     */
    private void initEventPromotionIcon(EventPromotionData.PayLoad payload) {
        if (TextUtils.equals(businessLine, "1,16,32")
                && TextUtils.equals(pageCode, "1026001000")) {
            if (payload.getRentalBusiness() != null &&
                    payload.getRentalBusiness().getUpglide() != null &&
                    payload.getRentalBusiness().getUpglide().size() > 0) {
                EventBus.getDefault().post(new RefreshActivityListWithRentalMainMapEvent(payload.getRentalBusiness().getUpglide()));
            } else {
                EventBus.getDefault().post(new RefreshActivityListWithRentalMainMapEvent(null));
            }
            EventBus.getDefault().post(new UpdateEventPromotionForVehicleListCardEvent(payload));
        }
        makeUI(getEventPromotionBeanList(payload));
    }

    /**
     * A null list means no section matched, so the layout is hidden and the guard is released.
     * Otherwise one 40dp-square ImageView is added per bean. The guard is cleared on both
     * branches.
     */
    private void makeUI(List<EventPromotionData.PayLoad.EventPromotionBean> eventPromotionBeanList){
        if (eventPromotionBeanList != null) {
            // 数据采集
            loadingView.browseDataGrab(pageCode, eventPromotionBeanList);
            // 开始添加所有的展示位
            if (eventPromotionLayout.getVisibility() == View.GONE) {
                // INVISIBLE is still not VISIBLE, so the later showEventPromotionIcon(true) call
                // passes its check and runs the fade-in.
                eventPromotionLayout.setVisibility(View.INVISIBLE);
            }
            int imageWidth = ScreenUtil.dip2px(context, 40);
            int imageHeight = ScreenUtil.dip2px(context, 40);
            int distance = ScreenUtil.dip2px(context, 15);
            int size = eventPromotionBeanList.size();
            for (int i = 0; i < size; i++) {
                EventPromotionData.PayLoad.EventPromotionBean bean = eventPromotionBeanList.get(i);
                ImageView iv = new ImageView(context);
                // Every icon except the last gets 15dp of bottom padding. With three beans, the
                // first two are padded and the third is not, so no gap trails the column.
                if (i != size - 1) {
                    iv.setPadding(0, 0, 0, distance);
                }

                // Glide caches the source image on disk, skips the crossfade and decodes at the
                // 40dp size computed above.
                Glide.with(context).load(bean.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .override(imageWidth, imageHeight)
                        .into(iv);
                // The bean is stored as the view's tag, which onClick reads back. Adding at index
                // i keeps the column in list order.
                iv.setTag(bean);
                iv.setOnClickListener(EventPromotionViewImpl.this);
                eventPromotionLayout.addView(iv, i);
            }
            // For the combined business line, icons are built but shown only when
            // AppContext.SWITCH_BIZ_TYPE is 1. Otherwise the layout stays hidden with its children
            // in place. Any other line fades them in.
            if (TextUtils.equals(businessLine, "1,16,32")) {
                if (AppContext.SWITCH_BIZ_TYPE == 1) {
                    showEventPromotionIcon(true);
                } else {
                    hideEventPromotionIcon(false);
                }
            } else {
                showEventPromotionIcon(true);
            }
            isUpdating.set(false);
        } else {
            hideEventPromotionIcon(false);
            isUpdating.set(false);
        }
    }

    /**
     * Maps the business line and page code to one payload section, matching both as exact strings.
     * Only a non-empty list is returned. For example, line "1" with page 1015001000022 yields the
     * rental broadside list, while line "1" with 1026001000 yields the rental vehicle list. Any
     * other pairing, or an empty or missing section, yields null, which makeUI treats as hide.
     */
    private List<EventPromotionData.PayLoad.EventPromotionBean> getEventPromotionBeanList(EventPromotionData.PayLoad payload) {
        if (TextUtils.equals(businessLine, "0")) {
            if (TextUtils.equals(pageCode, "1004001000") &&
                    payload.getGenericBusiness() != null &&
                    payload.getGenericBusiness().getBroadside() != null &&
                    payload.getGenericBusiness().getBroadside().size() > 0) {
                return payload.getGenericBusiness().getBroadside();
            }
        } else if (TextUtils.equals(businessLine, "1")) {
            if ((TextUtils.equals(pageCode, "1015001000001") ||
                    TextUtils.equals(pageCode, "1015001000022") ||
                    TextUtils.equals(pageCode, "1015001000049")) &&
                    payload.getRentalBusiness() != null &&
                    payload.getRentalBusiness().getBroadside() != null &&
                    payload.getRentalBusiness().getBroadside().size() > 0) {
                return payload.getRentalBusiness().getBroadside();
            } else if (TextUtils.equals(pageCode, "1026001000") &&
                    payload.getRentalBusiness() != null &&
                    payload.getRentalBusiness().getVehicle() != null &&
                    payload.getRentalBusiness().getVehicle().size() > 0) {
                return payload.getRentalBusiness().getVehicle();
            }
        } else if (TextUtils.equals(businessLine, "1,16,32")) {
            if (TextUtils.equals(pageCode, "1026001000") &&
                    payload.getRentalBusiness() != null &&
                    payload.getRentalBusiness().getBroadside() != null &&
                    payload.getRentalBusiness().getBroadside().size() > 0) {
                return payload.getRentalBusiness().getBroadside();
            }
        } else if (TextUtils.equals(businessLine, "16")) {
            if (TextUtils.equals(pageCode, "1026001000") &&
                    payload.getReservationBusiness() != null &&
                    payload.getReservationBusiness().getVehicle() != null &&
                    payload.getReservationBusiness().getVehicle().size() > 0) {
                return payload.getReservationBusiness().getVehicle();
            }
        } else if (TextUtils.equals(businessLine, "32")) {
            if (TextUtils.equals(pageCode, "1026001000") &&
                    payload.getTestDriveBusiness() != null &&
                    payload.getTestDriveBusiness().getVehicle() != null &&
                    payload.getTestDriveBusiness().getVehicle().size() > 0) {
                return payload.getTestDriveBusiness().getVehicle();
            }
        }
        return null;
    }

    private void initSlideMenuEventPromotionList(EventPromotionData.PayLoad payload) {
        // A missing generic business section shows nothing. The hint shows only
        // the first activity's title, and only when that title is non-empty.
        if (payload != null
                && payload.getGenericBusiness() != null
                && payload.getGenericBusiness().getActivity() != null
                && payload.getGenericBusiness().getActivity().size() > 0
                && !TextUtils.isEmpty(payload.getGenericBusiness().getActivity().get(0).getTitle())) {
            tvActivityHint.setText(payload.getGenericBusiness().getActivity().get(0).getTitle());
            tvActivityHint.setVisibility(View.VISIBLE);
        }

        // The list is filled from the bottom section, and browse tracking is sent only when that
        // section is non-empty. Otherwise the adapter is emptied. Both outcomes end by scrolling
        // to the top.
        if (payload != null
                && payload.getGenericBusiness() != null
                && payload.getGenericBusiness().getBottom() != null
                && payload.getGenericBusiness().getBottom().size() > 0) {
            slideMenuEventPromotionListAdapter.setDatas(payload.getGenericBusiness().getBottom());
            // 数据采集
            loadingView.browseDataGrab(pageCode, payload.getGenericBusiness().getBottom());
        } else {
            slideMenuEventPromotionListAdapter.setDatas(null);
        }
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Does nothing when there is no layout yet or it is already VISIBLE. With animation, the
     * layout becomes VISIBLE when the 500 ms fade starts and clickable only when it ends.
     * setFillAfter keeps the final alpha of 1.
     */
    public void showEventPromotionIcon(boolean performAnimation) {
        if (eventPromotionLayout != null && eventPromotionLayout.getVisibility() != View.VISIBLE) {
            // Any running fade on the layout is cleared before either switching visibility at once
            // or starting a new fade.
            eventPromotionLayout.clearAnimation();
            if (!performAnimation) {
                eventPromotionLayout.setVisibility(View.VISIBLE);
                eventPromotionLayout.setClickable(true);
                return;
            }

            if (mShowAnimation != null) {
                mShowAnimation.cancel();
            }
            mShowAnimation = new AlphaAnimation(0F, 1F);
            mShowAnimation.setDuration(AnimationDuration);
            mShowAnimation.setFillAfter(true);
            mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    eventPromotionLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    eventPromotionLayout.setClickable(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            eventPromotionLayout.startAnimation(mShowAnimation);
        }
    }

    @Override
    public void hideEventPromotionIcon(boolean performAnimation) {
        if (eventPromotionLayout != null && eventPromotionLayout.getVisibility() != View.GONE) {
            eventPromotionLayout.clearAnimation();
            if (!performAnimation) {
                eventPromotionLayout.setVisibility(View.GONE);
                eventPromotionLayout.setClickable(false);
                return;
            }

            if (mHideAnimation != null) {
                mHideAnimation.cancel();
            }
            mHideAnimation = new AlphaAnimation(1F, 0F);
            mHideAnimation.setDuration(AnimationDuration);
            mHideAnimation.setFillAfter(true);
            mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    eventPromotionLayout.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    eventPromotionLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            eventPromotionLayout.startAnimation(mHideAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        // Only views carrying a bean tag are handled, and makeUI tags every icon it creates. The
        // click position sent to tracking is the icon's index among the layout's children.
        if (v.getTag() != null) {
            EventPromotionData.PayLoad.EventPromotionBean bean = (EventPromotionData.PayLoad.EventPromotionBean) v.getTag();
            if (bean != null) {
                // Exceptions from tracking or navigation are logged here, so an icon tap never
                // propagates an error.
                try {
                    // 数据采集
                    loadingView.clickDataGrab(pageCode, bean, eventPromotionLayout.indexOfChild(v));
                    distributePage(bean.getTarget());
                } catch (Exception e) {
                    Log.e(TAG, "展位图标点击处理失败", e);
                }
            }
        }

    }

    @Override
    public void distributePage(TargetBean target) {
        if (target == null) {
            return;
        }
        if (target.getLoginFlag() == 1) {
            // A missing "islogin" preference falls back to 0, so an absent value counts as not
            // logged in.
            int isLogin = (int) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0);
            if (isLogin == 0) {
                LandingJumpActionUtils.jumpToLoginAction(context, target);
                return;
            }
        }

        // 二级页面
        if (target.getType() == 0) {
            // For type 0 a null page code goes through HkrTargetRouter. Only these two codes go to
            // shareCarActivity, which is given the code; every other code goes through
            // HkrTargetRouter.
            if (!"1030001000".equals(target.getPageCode())
                    && !"1030004000".equals(target.getPageCode())) {
                new HkrTargetRouter().build(context).go(target);
            } else {
                Bundle options = new Bundle();
                options.putString("pageCode", target.getPageCode());
                Router.build("shareCarActivity").with(options).go(context);
            }
            // 其它营销业务
        } else if (target.getType() == 1) {
            if (target.getPageCode() != null) {
                // The null checks above and here make the equals and startsWith calls safe. Only
                // page code 1021001000 with a link is split by its prefix, and every other type 1
                // case goes through HkrTargetRouter.
                if (target.getPageLink() != null && target.getPageCode().equals("1021001000")) {
                    // 自营
                    if (target.getPageLink().startsWith("https://shop.mall.example") ||
                            target.getPageLink().startsWith("https://shop-test.mall.example")) {
                        new HkrTargetRouter().build(context).go(target);
                    } else {
                        // 三方的
                        loadingView.showLoading();
                        eventPromotionModel.requestActivityUrl(new OnGetDataListener<String>() {
                            @Override
                            public void success(String url) {
                                loadingView.hideLoading();
                                if (!TextUtils.isEmpty(url)) {
                                    Bundle options = new Bundle();
                                    options.putString("Intent_Request_Url", url);
                                    Router.build("H5Page").with(options).go(context);
                                } else {
                                    loadingView.showNetError();
                                }
                            }

                            @Override
                            public void fail(String url, String info) {
                                loadingView.hideLoading();
                                loadingView.showNetError();
                            }

                            @Override
                            public void complete() {
                            }
                        }, target.getPageLink());
                    }
                } else {
                    new HkrTargetRouter().build(context).go(target);
                }
            } else {
                new HkrTargetRouter().build(context).go(target);
            }
        }

    }

    private void clickMainMallDataGrab() {
    }

    @Override
    public void updateAdInfo() {
        eventPromotionModel.requestAds(adsInfoListener);
    }

    /**
     * On success, only a non-empty payload is processed. A null or empty one leaves AppContext
     * untouched and posts nothing. Interstitials update the shared AppContext flags, and when
     * several arrive, the later entries overwrite the earlier ones. Each banner is posted on
     * EventBus on its own.
     */
    private OnGetDataListener<AdInfoData> adsInfoListener = new OnGetDataListener<AdInfoData>() {
        @Override
        public void success(AdInfoData result) {
            if (result != null && result.getPayload() != null && result.getPayload().size() > 0) {
                boolean hasInterstitial = false;  //是否有插屏
                boolean hasBanner = false;        //有无轮播图
                Log.e("dev_ads", "接口返回广告数量： " + result.getPayload().size());
                for (int i = 0; i < result.getPayload().size(); i++) {
                    // Interstitials from SOURCE_BELLALOR are stored in AppContext and set
                    // outOfAppAdPage. Those from SOURCE_TRIPARTITE clear outOfAppAdPage and set
                    // showADPage. An interstitial from any other platform is ignored and does not
                    // count.
                    if (result.getPayload().get(i).getAdType() == AdType.INTERSTITIAL.getCode()) {// 插屏广告
                        if (result.getPayload().get(i).getPlatformId() == AdSourceType.SOURCE_BELLALOR.getCode()) {
                            AppContext.outOfAppAdPage = true;
                            AppContext.unifiedInterstitialAd = result.getPayload().get(i);
                            hasInterstitial = true;
                        } else if (result.getPayload().get(i).getPlatformId() == AdSourceType.SOURCE_TRIPARTITE.getCode()) {
                            AppContext.outOfAppAdPage = false;
                            AppContext.showADPage = true;
                            hasInterstitial = true;
                        }
                    } else if (result.getPayload().get(i).getAdType() == AdType.BANNER.getCode()) { // 轮播图广告
                        EventBus.getDefault().post(result.getPayload().get(i));
                        hasBanner = true;
                    }
                }

                //没有插屏广告
                if (!hasInterstitial) {
                    AppContext.outOfAppAdPage = false;
                    if (AppContext.judgeShowInterstitialAd) {
                        AppContext.showADPage = false;
                        EventBus.getDefault().post(new JudgeShowInterAd(true));
                    }
                    //有插屏广告
                } else {
                    if (AppContext.judgeShowInterstitialAd) {
                        AppContext.judgeShowInterstitialAd = false;
                        EventBus.getDefault().post(new JudgeShowInterAd(true));
                    }
                }

                //没有轮播图，通知界面
                if (!hasBanner) {
                    AdInfoData.PayloadBean payloadBean = new AdInfoData.PayloadBean();
                    EventBus.getDefault().post(payloadBean);
                }
            }
        }

        @Override
        public void fail(AdInfoData result, String info) {
            Log.e("dev_ads",info);
            // A null result resets the interstitial state and still posts JudgeShowInterAd(true).
            // A non-null failure result leaves AppContext unchanged. In both cases the empty
            // banner signal below is posted.
            if(result==null) {
                AppContext.outOfAppAdPage = false;
                AppContext.unifiedInterstitialAd = null;
                AppContext.judgeShowInterstitialAd = false;
                EventBus.getDefault().post(new JudgeShowInterAd(true));
            }
            //没有轮播图，通知界面
            AdInfoData.PayloadBean payloadBean = new AdInfoData.PayloadBean();
            EventBus.getDefault().post(payloadBean);
        }

        @Override
        public void complete() {

        }
    };


}
