/*
 * Fetches promotion data through EventPromotionModel and shows it either as a vertical column of
 * clickable icons in a LinearLayout or as a side-menu list in a RecyclerView, and sends taps on
 * either to a target page through distributePage. The pageCode and businessLine fields pick which
 * part of a payload is shown and label the tracking calls made on loadingView. One AtomicBoolean
 * lets only one icon or list request run at a time; every response path clears it. The layout or
 * RecyclerView must be handed in before a response arrives. Ad info is fetched too: its results go
 * into AppContext flags and EventBus posts.
 */
package com.brarolix.popularize.view.impl;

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
import com.prilanex.theme.adapter.BaseRecyclerAdapter;
import com.prilanex.theme.adapter.SlideMenuEventPromotionListAdapter;
import com.prilanex.theme.enu.LandingJumpActionUtils;
import com.prilanex.theme.event.RefreshActivityListWithRentalMainMapEvent;
import com.prilanex.theme.event.UpdateEventPromotionForVehicleListCardEvent;
import com.prilanex.theme.router.HkrTargetRouter;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.ScreenUtil;
import com.prilanex.theme.view.mall.ILoadingView;
import com.brarolix.popularize.bean.JudgeShowInterAd;
import com.brarolix.popularize.enu.AdSourceType;
import com.brarolix.popularize.enu.AdType;
import com.brarolix.popularize.model.EventPromotionModel;
import com.brarolix.popularize.view.IEventPromotionView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class EventPromotionViewImpl implements IEventPromotionView, View.OnClickListener {

    private static final String TAG = "EventPromotionViewImpl";
    private Context context;
    private ILoadingView loadingView;
    private LinearLayout eventPromotionLayout;
    private TextView tvActivityHint;
    private RecyclerView recyclerView;
    /**
     * Created once in the constructor and used for every request: promotion data, activity URLs
     * and ad info.
     */
    private EventPromotionModel eventPromotionModel;
    private SlideMenuEventPromotionListAdapter slideMenuEventPromotionListAdapter;
    /**
     * 当前页面code
     */
    private String pageCode;
    /**
     * Together with pageCode, selects the payload branch in getEventPromotionBeanList; compared as
     * literal strings such as "0", "1", "16", "32" and "1,16,32".
     */
    private String businessLine;

    private volatile int loadedImageCount;
    private volatile int loadedFailImageCount;

    /**
     * loadingView takes the browse and click tracking calls and shows loading or network-error
     * states for distributePage.
     */
    public EventPromotionViewImpl(Context context, ILoadingView loadingView) {
        this.context = context;
        this.loadingView = loadingView;
        eventPromotionModel = new EventPromotionModel(context);
    }

    /**
     * 更新展位图标
     *
     * @param eventPromotionLayout 图标布局
     * @param pageCode             页面code
     * @param businessLine         业务线
     */
    @Override
    public void updateEventPromotionIcon(LinearLayout eventPromotionLayout, String pageCode, String businessLine) {

        // The layout is stored even when the guard refuses the call, so a response to a request
        // already in flight draws its icons into the newest layout.
        this.eventPromotionLayout = eventPromotionLayout;
        // pageCode and businessLine are set only when this guard lets the call through, so a
        // request already in flight keeps the values it was sent with.
        if (isUpdating.compareAndSet(false, true)) {
            this.pageCode = pageCode;
            this.businessLine = businessLine;
            Log.e(TAG, "开始更新活动展位Icon");
            // The layout is hidden at once and emptied before the request, so old icons are not
            // left on screen while the response is pending.
            hideEventPromotionIcon(false);
            loadedImageCount = 0;
            loadedFailImageCount = 0;
            eventPromotionLayout.removeAllViews();
            // The response arrives in updateEventPromotionIconListener; on success makeUI clears
            // isUpdating, and on failure the listener clears it.
            eventPromotionModel.requestUpdate(updateEventPromotionIconListener, pageCode, businessLine);
        }
    }

    /**
     * 更新抽屉侧边活动列表
     *
     * @param tvActivityHint
     * @param recyclerView
     */
    @Override
    public void updateSlideMenuEventPromotionList(TextView tvActivityHint, RecyclerView recyclerView) {
        this.tvActivityHint = tvActivityHint;
        this.recyclerView = recyclerView;
        // When the guard below lets the call through, fixed values replace the ones set by
        // updateEventPromotionIcon. Icon code that runs later uses them too, until the next
        // update sets them again.
        // The RecyclerView must already hold a SlideMenuEventPromotionListAdapter, or this cast
        // throws.
        slideMenuEventPromotionListAdapter = (SlideMenuEventPromotionListAdapter) recyclerView.getAdapter();
        // The click listener is attached on every call, even when a running request makes the
        // guard refuse the update.
        slideMenuEventPromotionListAdapter.setOnItemClickListener(slideMenuEventPromotionListItemClickListener);
        if (isUpdating.compareAndSet(false, true)) {
            pageCode = "1026002000";
            businessLine = "0";
            Log.e(TAG, "开始更新活动展位List");
            // Hint and list are cleared and the hint hidden before the request; the hint becomes
            // visible again only if the response carries an activity title.
            tvActivityHint.setText("");
            slideMenuEventPromotionListAdapter.setDatas(null);
            recyclerView.smoothScrollToPosition(0);
            this.tvActivityHint.setVisibility(View.GONE);

            eventPromotionModel.requestUpdate(updateSlideMenuEventPromotionListListener, pageCode, businessLine);
        }
    }

    /**
     * 更新车源列表页面展位图标
     *
     * @param eventPromotionLayout 图标布局
     * @param payLoad              活动展位
     * @param businessLine         业务线
     */
    @Override
    public void updateEventPromotionIconForVehicleListPage(LinearLayout eventPromotionLayout, EventPromotionData.PayLoad payLoad, String businessLine) {
        // Builds icons from a payload the caller already holds, so no request is made and the page
        // code is fixed to "1026001000".
        this.eventPromotionLayout = eventPromotionLayout;
        this.businessLine = businessLine;
        this.pageCode = "1026001000";
        // Forcing the guard to false lets a later update call start a request even if one is still
        // running; makeUI also clears it when it finishes.
        isUpdating.set(false);
        loadedImageCount = 0;
        loadedFailImageCount = 0;
        hideEventPromotionIcon(false);
        eventPromotionLayout.removeAllViews();
        makeUI(getEventPromotionBeanList(payLoad));
    }

    /**
     * One flag shared by icon and list updates, so a list update is refused while an icon request
     * runs and the other way round.
     */
    private final AtomicBoolean isUpdating = new AtomicBoolean(false);

    /**
     * 更新活动展位Icon
     */
    private OnGetDataListener<EventPromotionData> updateEventPromotionIconListener = new OnGetDataListener<EventPromotionData>() {
        @Override
        public void success(EventPromotionData result) {
            initEventPromotionIcon(result.getPayload());
        }

        @Override
        public void fail(EventPromotionData result, String message) {
            if (!TextUtils.isEmpty(message)) {
                Log.e(TAG, "更新活动展位Icon失败:" + message);
            }
            hideEventPromotionIcon(false);
            if (TextUtils.equals(pageCode, "1026001000")) {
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
     * 更新抽屉侧边活动列表List
     */
    private OnGetDataListener<EventPromotionData> updateSlideMenuEventPromotionListListener = new OnGetDataListener<EventPromotionData>() {
        @Override
        public void success(EventPromotionData result) {
            initSlideMenuEventPromotionList(result.getPayload());
            isUpdating.set(false);
        }

        @Override
        public void fail(EventPromotionData result, String message) {
            if (!TextUtils.isEmpty(message)) {
                Log.e(TAG, "更新活动展位List失败:" + message);
            }
            slideMenuEventPromotionListAdapter.setDatas(null);
            recyclerView.smoothScrollToPosition(0);
            isUpdating.set(false);
        }

        @Override
        public void complete() {
        }
    };

    /**
     * 点击侧边活动List
     */
    private BaseRecyclerAdapter.OnItemClickListener<EventPromotionData.PayLoad.EventPromotionBean> slideMenuEventPromotionListItemClickListener = new BaseRecyclerAdapter.OnItemClickListener<EventPromotionData.PayLoad.EventPromotionBean>() {
        @Override
        public void onItemClick(int position, EventPromotionData.PayLoad.EventPromotionBean data) {
            loadingView.clickDataGrab(pageCode, data, position);
            distributePage(data.getTarget());
        }
    };

    /**
     * 初始化展位Icon
     *
     * @param payLoad
     */
    private void initEventPromotionIcon(EventPromotionData.PayLoad payLoad) {
        if (TextUtils.equals(businessLine, "1,16,32")
                && TextUtils.equals(pageCode, "1026001000")) {
            if (payLoad.getRentalBusiness() != null
                    && payLoad.getRentalBusiness().getUpglide() != null
                    && payLoad.getRentalBusiness().getUpglide().size() > 0) {
                EventBus.getDefault().post(new RefreshActivityListWithRentalMainMapEvent(payLoad.getRentalBusiness().getUpglide()));
            } else {
                EventBus.getDefault().post(new RefreshActivityListWithRentalMainMapEvent(null));
            }
            EventBus.getDefault().post(new UpdateEventPromotionForVehicleListCardEvent(payLoad));
        }

        List<EventPromotionData.PayLoad.EventPromotionBean> eventPromotionList = getEventPromotionBeanList(payLoad);
        makeUI(eventPromotionList);
    }

    /**
     * A null list hides the layout and clears the guard. Otherwise each bean becomes an ImageView,
     * added in list order, and the layout is shown according to the business line.
     */
    private void makeUI(List<EventPromotionData.PayLoad.EventPromotionBean> eventPromotionList) {
        if (eventPromotionList != null) {
            loadingView.browseDataGrab(pageCode, eventPromotionList);
            // GONE becomes INVISIBLE, so the layout takes its space while icons load.
            // showEventPromotionIcon skips only a layout that is already VISIBLE, so it can still
            // fade this one in.
            if (eventPromotionLayout.getVisibility() == View.GONE) {
                eventPromotionLayout.setVisibility(View.INVISIBLE);
            }
            // Icons are 40dp square. Every icon but the last gets 15dp bottom padding, so three
            // icons get 15dp under the first and second only.
            int eventPromotionIconSize = ScreenUtil.dip2px(context, 40);
            int interval = ScreenUtil.dip2px(context, 40);
            int paddingBottom = ScreenUtil.dip2px(context, 15);
            int eventPromotionCount = eventPromotionList.size();
            for (int i = 0; i < eventPromotionCount; i++) {
                EventPromotionData.PayLoad.EventPromotionBean bean = eventPromotionList.get(i);
                ImageView eventPromotionIcon = new ImageView(context);
                if (i != eventPromotionCount - 1) {
                    eventPromotionIcon.setPadding(0, 0, 0, paddingBottom);
                }
                // Glide caches the source image on disk, skips its fade and resizes the image to
                // 40dp by 40dp.
                Glide.with(context).load(bean.getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().override(eventPromotionIconSize, interval).into(eventPromotionIcon);
                // The bean kept as the tag is what onClick reads back to find the target.
                eventPromotionIcon.setTag(bean);
                eventPromotionIcon.setOnClickListener(this);
                // Adding at index i keeps the layout's child order equal to list order, which
                // onClick relies on for the tracked position.
                eventPromotionLayout.addView(eventPromotionIcon, i);
            }
            // Icons for "1,16,32" are faded in only when AppContext.SWITCH_BIZ_TYPE is 1 and are
            // hidden otherwise. Every other business line fades them in.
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
     * Returns a non-empty list or null, never an empty list. payLoad must not be null. For
     * example, business line "16" with page "1026001000" gives the reservation vehicle list, "1"
     * with the same page gives the rental vehicle list, and "1,16,32" gives the rental broadside
     * list. A known line with an unmatched page also gives null.
     */
    private List<EventPromotionData.PayLoad.EventPromotionBean> getEventPromotionBeanList(EventPromotionData.PayLoad payLoad) {
        List<EventPromotionData.PayLoad.EventPromotionBean> eventPromotionList = null;
        if (TextUtils.equals(businessLine, "0")) {
            if (TextUtils.equals(pageCode, "1004001000")) {
                if (payLoad.getGenericBusiness() != null) {
                    if (payLoad.getGenericBusiness().getBroadside() != null) {
                        if (payLoad.getGenericBusiness().getBroadside().size() > 0) {
                            eventPromotionList = payLoad.getGenericBusiness().getBroadside();
                        }
                    }
                }
            }
        } else if (TextUtils.equals(businessLine, "1")) {
            if (TextUtils.equals(pageCode, "1015001000001")
                    || TextUtils.equals(pageCode, "1015001000022")
                    || TextUtils.equals(pageCode, "1015001000049")) {
                if (payLoad.getRentalBusiness() != null) {
                    if (payLoad.getRentalBusiness().getBroadside() != null) {
                        if (payLoad.getRentalBusiness().getBroadside().size() > 0) {
                            eventPromotionList = payLoad.getRentalBusiness().getBroadside();
                        }
                    }
                }
            } else if (TextUtils.equals(pageCode, "1026001000")) {
                if (payLoad.getRentalBusiness() != null) {
                    if (payLoad.getRentalBusiness().getVehicle() != null) {
                        if (payLoad.getRentalBusiness().getVehicle().size() > 0) {
                            eventPromotionList = payLoad.getRentalBusiness().getVehicle();
                        }
                    }
                }
            }
        } else if (TextUtils.equals(businessLine, "1,16,32")) {
            if (TextUtils.equals(pageCode, "1026001000")) {
                if (payLoad.getRentalBusiness() != null) {
                    if (payLoad.getRentalBusiness().getBroadside() != null) {
                        if (payLoad.getRentalBusiness().getBroadside().size() > 0) {
                            eventPromotionList = payLoad.getRentalBusiness().getBroadside();
                        }
                    }
                }
            }
        } else if (TextUtils.equals(businessLine, "16")) {
            if (TextUtils.equals(pageCode, "1026001000")) {
                if (payLoad.getReservationBusiness() != null) {
                    if (payLoad.getReservationBusiness().getVehicle() != null) {
                        if (payLoad.getReservationBusiness().getVehicle().size() > 0) {
                            eventPromotionList = payLoad.getReservationBusiness().getVehicle();
                        }
                    }
                }
            }
        } else if (TextUtils.equals(businessLine, "32")) {
            if (TextUtils.equals(pageCode, "1026001000")) {
                if (payLoad.getTestDriveBusiness() != null) {
                    if (payLoad.getTestDriveBusiness().getVehicle() != null) {
                        if (payLoad.getTestDriveBusiness().getVehicle().size() > 0) {
                            eventPromotionList = payLoad.getTestDriveBusiness().getVehicle();
                        }
                    }
                }
            }
        } else {
            // An unrecognised business line returns null directly, which makeUI handles by hiding
            // the layout.
            return null;
        }
        return eventPromotionList;
    }

    /**
     * 初始化侧边活动List
     *
     * @param payLoad
     */
    private void initSlideMenuEventPromotionList(EventPromotionData.PayLoad payLoad) {
        if (payLoad != null) {
            if (payLoad.getGenericBusiness().getActivity() != null && payLoad.getGenericBusiness().getActivity().size() > 0 && !TextUtils.isEmpty(payLoad.getGenericBusiness().getActivity().get(0).getTitle())) {
                this.tvActivityHint.setText(payLoad.getGenericBusiness().getActivity().get(0).getTitle());
                this.tvActivityHint.setVisibility(View.VISIBLE);
            }
        }
        if (payLoad != null && payLoad.getGenericBusiness().getBottom() != null && payLoad.getGenericBusiness().getBottom().size() > 0) {
            slideMenuEventPromotionListAdapter.setDatas(payLoad.getGenericBusiness().getBottom());
            loadingView.browseDataGrab(pageCode, payLoad.getGenericBusiness().getBottom());
        } else {
            slideMenuEventPromotionListAdapter.setDatas(null);
        }
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Kept so that a fade-in still running can be cancelled before a new one starts.
     */
    private AlphaAnimation mShowAnimation;

    /**
     * 显示活动展位图标
     */
    public void showEventPromotionIcon(boolean isAnimation) {
        // Does nothing before any layout has been supplied, or when the layout is already visible.
        if (eventPromotionLayout == null) {
            return;
        }
        if (eventPromotionLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // Stops any fade still running on the layout before its state changes.
        eventPromotionLayout.clearAnimation();
        // Without animation, the layout becomes visible and tappable at once.
        if (!isAnimation) {
            eventPromotionLayout.setVisibility(View.VISIBLE);
            eventPromotionLayout.setClickable(true);
            return;
        }
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
        }
        // Fades alpha from 0 to 1 over 500 ms. fillAfter keeps the final alpha; the layout turns
        // visible when the fade starts and tappable only when it ends.
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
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

    /**
     * Length in milliseconds shared by the show and hide fades.
     */
    private static final int AnimationDuration = 500;
    private AlphaAnimation mHideAnimation;

    /**
     * 隐藏活动展位图标
     */
    @Override
    public void hideEventPromotionIcon(boolean isAnimation) {
        // Mirrors showEventPromotionIcon: does nothing with no layout or when the layout is
        // already GONE.
        if (eventPromotionLayout == null) {
            return;
        }
        if (eventPromotionLayout.getVisibility() == View.GONE) {
            return;
        }
        eventPromotionLayout.clearAnimation();
        if (!isAnimation) {
            eventPromotionLayout.setVisibility(View.GONE);
            eventPromotionLayout.setClickable(false);
            return;
        }
        if (mHideAnimation != null) {
            mHideAnimation.cancel();
        }
        // Fades alpha from 1 to 0. Taps are disabled when the fade starts and the layout becomes
        // GONE when it ends, so it ignores touches while fading out.
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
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

    /**
     * 展位图标单击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            EventPromotionData.PayLoad.EventPromotionBean eventPromotionBean = (EventPromotionData.PayLoad.EventPromotionBean) v.getTag();
            if (eventPromotionBean != null) {
                try {
                    loadingView.clickDataGrab(pageCode, eventPromotionBean, eventPromotionLayout.indexOfChild(v));
                    distributePage(eventPromotionBean.getTarget());
                } catch (Exception e) {
                    Log.e(TAG, "展位图标点击处理失败", e);
                }
            }
        }
    }

    /**
     * 跳转到相应页面
     *
     * @param targetBean
     */
    @Override
    public void distributePage(TargetBean targetBean) {
        // A null target is ignored.
        if (targetBean == null) {
            return;
        }
        // When the target needs login and the stored "islogin" value is 0 (its default when
        // absent), the user goes to login with the target passed along, and routing stops.
        if (targetBean.getLoginFlag() == 1) {
            int userStatus = (Integer) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0);
            if (userStatus == 0) {
                LandingJumpActionUtils.jumpToLoginAction(context, targetBean);
                return;
            }
        }
        if (targetBean.getType() == 0) {
            // Type 0 targets with either of these two page codes open "shareCarActivity" with the
            // page code in the bundle; every other type 0 target goes through HkrTargetRouter.
            if (targetBean.getPageCode().equals("1030001000") ||
                    targetBean.getPageCode().equals("1030004000")) {
                Bundle bundle = new Bundle();
                bundle.putString("pageCode", targetBean.getPageCode());
                Router.build("shareCarActivity").with(bundle).go(context);
            } else {
                new HkrTargetRouter().build(context).go(targetBean);
            }
        } else if (targetBean.getType() == 1) {
            if (targetBean.getPageCode() != null) {
                // A type 1 target with page code "1021001000" and a link routes directly when the
                // link starts with either shop prefix. Any other link is first resolved through
                // requestActivityUrl, with loading shown, and opens in "H5Page". An empty result
                // or a failure shows the network error instead. Targets of any other type do
                // nothing.
                if (targetBean.getPageLink() != null && targetBean.getPageCode().equals("1021001000")) {
                    if (targetBean.getPageLink().startsWith("https://shop.store.example")
                            || targetBean.getPageLink().startsWith("https://shop-te.store.example")) {
                        new HkrTargetRouter().build(context).go(targetBean);
                    } else {
                        loadingView.showLoading();
                        eventPromotionModel.requestActivityUrl(new OnGetDataListener<String>() {
                            @Override
                            public void success(String result) {
                                loadingView.hideLoading();
                                if (!TextUtils.isEmpty(result)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Intent_Request_Url", result);
                                    Router.build("H5Page").with(bundle).go(context);
                                } else {
                                    loadingView.showNetError();
                                }
                            }

                            @Override
                            public void fail(String result, String message) {
                                loadingView.hideLoading();
                                loadingView.showNetError();
                            }

                            @Override
                            public void complete() {

                            }
                        }, targetBean.getPageLink());
                    }
                } else {
                    new HkrTargetRouter().build(context).go(targetBean);
                }
            } else {
                new HkrTargetRouter().build(context).go(targetBean);
            }

        }
    }

    @Override
    public void updateAdInfo() {
        // The response is handled by adsInfoListener.
        eventPromotionModel.requestAds(adsInfoListener);
    }

    /**
     * Scans every returned ad in order. An interstitial from SOURCE_BELLALOR is stored in
     * AppContext and sets outOfAppAdPage. One from SOURCE_TRIPARTITE clears outOfAppAdPage and
     * sets showADPage. A later entry overrides an earlier one, so a Bellalor entry followed by a
     * tripartite entry ends with outOfAppAdPage false. Each banner is posted on EventBus. A null
     * result or an empty payload posts nothing.
     */
    private OnGetDataListener<AdInfoData> adsInfoListener = new OnGetDataListener<AdInfoData>() {
        @Override
        public void success(AdInfoData result) {
            if (result != null) {
                if (result.getPayload() != null && result.getPayload().size() > 0) {
                    boolean isInit = false;
                    boolean isAdImg = false;
                    Log.e("lfch", "接口返回广告数量： " + result.getPayload().size());
                    int resultSize = result.getPayload().size();
                    for (int i = 0; i < resultSize; i++) {
                        if (result.getPayload().get(i).getAdType() == AdType.INTERSTITIAL.getCode()) {
                            if (result.getPayload().get(i).getPlatformId() == AdSourceType.SOURCE_BELLALOR.getCode()) {
                                AppContext.outOfAppAdPage = true;
                                AppContext.unifiedInterstitialAd = result.getPayload().get(i);
                                isInit = true;
                            } else if (result.getPayload().get(i).getPlatformId() == AdSourceType.SOURCE_TRIPARTITE.getCode()) {
                                AppContext.outOfAppAdPage = false;
                                AppContext.showADPage = true;
                                isInit = true;
                            }
                        } else if (result.getPayload().get(i).getAdType() == AdType.BANNER.getCode()) {
                            EventBus.getDefault().post(((List) result.getPayload()).get(i));
                            isAdImg = true;
                        }

                    }
                    // With no interstitial, a pending judge flag makes showADPage false and posts
                    // JudgeShowInterAd without clearing the flag. With an interstitial, the flag
                    // is cleared before the event is posted.
                    if (!isInit) {
                        AppContext.outOfAppAdPage = false;
                        if (AppContext.judgeShowInterstitialAd) {
                            AppContext.showADPage = false;
                            EventBus.getDefault().post(new JudgeShowInterAd(true));
                        }
                    } else if (AppContext.judgeShowInterstitialAd) {
                        AppContext.judgeShowInterstitialAd = false;
                        EventBus.getDefault().post(new JudgeShowInterAd(true));
                    }

                    // An empty PayloadBean is posted when no banner came back, so subscribers fall
                    // back to their default display.
                    if (!isAdImg) {// 没有横幅广告时  显示  系统默认情况
                        AdInfoData.PayloadBean bean = new AdInfoData.PayloadBean();
                        EventBus.getDefault().post(bean);
                    }
                }

            }
        }

        @Override
        public void fail(AdInfoData result, String message) {
            Log.e("lfch", message);
            if (result == null) {
                AppContext.outOfAppAdPage = false;
                AppContext.unifiedInterstitialAd = null;
                AppContext.judgeShowInterstitialAd = false;
                EventBus.getDefault().post(new JudgeShowInterAd(true));
            }
            AdInfoData.PayloadBean bean = new AdInfoData.PayloadBean();
            EventBus.getDefault().post(bean);
        }

        @Override
        public void complete() {
        }
    };

    private void clickMainMallDataGrab() {
    }
}
