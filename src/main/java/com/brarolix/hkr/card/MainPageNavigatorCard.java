/*
 * Drives the home map's bottom navigation card: the business-line buttons, a bottom sheet holding
 * a promotion list with an optional banner-ad header, a coupons hint and a one-time operation
 * guide. setContentView must run first, because it registers the card with EventBus, looks up
 * every view and wires the bottom-sheet callback. show and hide slide the card in and out, and
 * refrshBusinessLineView picks the button set from AppContext.SWITCH_BIZ_TYPE and the stored
 * switches. Business-line changes arrive through switchBusinessLine or TopMenuCardEvent and pass
 * through the Handler. List and ad events fill one shared adapter, after which peekHeight and the
 * sheet height are recomputed.
 */
package com.brarolix.hkr.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.app.AdInfoData;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.brarolix.hkr.component.GoHintForRentalOperateGuidePage;
import com.rental.branch.view.IAvailableCouponsHintView;
import com.rental.branch.view.impl.AvailableCouponsHintViewImpl;
import com.rental.log.handler.DataGrabHandler;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.popularize.manager.AdsControllerManager;
import com.rental.popularize.manager.listener.OnBannerListener;
import com.rental.popularize.view.IEventPromotionView;
import com.rental.popularize.view.impl.EventPromotionViewImpl;
import com.rental.theme.adapter.BaseRecyclerAdapter;
import com.rental.theme.adapter.RentalMainMapEventPromotionListAdapter;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.card.BaseCard;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.card.ICardAnimationView;
import com.rental.theme.card.IMainNaviEvent;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.HotLineEvent;
import com.rental.theme.event.NaviTabSelectedEvent;
import com.rental.theme.event.RefreshActivityListWithRentalMainMapEvent;
import com.rental.theme.event.TopMenuCardEvent;
import com.rental.theme.event.UpdatePanelHeightEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ScreenUtil;
import com.rental.theme.utils.SpacesItemDecoration;
import com.rental.theme.view.mall.ILoadingView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Title: MainPageNavigatorCard
 * @Package com.brarolix.hkr.card
 * @Description: 首页导航窗口
 */
public class MainPageNavigatorCard extends BaseCard implements ICardAnimationView, View.OnClickListener, ILoadingView, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * These equal the tab types the handler posts in NaviTabSelectedEvent: 2001 for the rental
     * branch, 2002 for charging and 2003 for booking.
     */
    public static final int SELECTED_RENTAL = 2001;
    public static final int SELECTED_CHARGE = 2002;
    public static final int SELECTED_BOOK = 2003;

    /**
     * Which of these buttons is visible depends on the active business line, set by the handler or
     * by refrshBusinessLineView.
     */
    private Button goButton, bookButton, scanButton, toLocation, customService, toFilter;
    private Button tripPlanButton;

    private IAvailableCouponsHintView availableCouponsHintView;
    private LinearLayout toolLayout, availableCouponsLayout;

    private View includeAvailableCoupons;
    private TextView tvAvailableCoupons;

    private FrameLayout goHintOperationGuideLayout;
    private CoordinatorLayout rootLayout;
    private LinearLayout controlLayout; //bottom sheet layout
    /**
     * Receives every navigation action; onClick and onRequestBLEEvent call it without a null
     * check, so setNaviEvent must run before any click or HotLineEvent.
     */
    private IMainNaviEvent mainNaviEvent;
    /**
     * Non-null only while the guide is on screen; every dismissal path hides it and clears the
     * field, so a later null check is enough to tell whether it is showing.
     */
    private GoHintForRentalOperateGuidePage goHintForRentalOperateGuidePage = null;
    /**
     * Upper limit for the sheet's layout height: the screen height minus 70dp, applied each time
     * the height is recomputed from the list size.
     */
    private int controlLayoutMaxHeight;
    private BottomSheetBehavior bottomSheetBehavior;
    private RecyclerView recyclerView;
    private View backgroundView;
    private ImageView ivCollapsed;
    /**
     * Returned by the background touch listener: true consumes touches so they don't reach the map
     * beneath the dimmed sheet.
     */
    private boolean backgroundViewClickAble = false;
    private IEventPromotionView eventPromotionView;
    private RentalMainMapEventPromotionListAdapter adapter;
    /**
     * Collapsed sheet height in pixels; it starts at 110dp and refreshLayoutEvent switches it
     * between 154dp and 110dp depending on whether the list has items.
     */
    private int peekHeight;
    /**
     * 10dp in pixels, matching the 10 passed to SpacesItemDecoration, so the height formula can
     * account for the gap between list items.
     */
    private int itemSpace;
    private View shadowTopLayout;


    /**
     * Built without a Looper argument, so it runs messages on the looper of the thread that
     * created the card. The what codes are 3 for booking, 1 for rental, and anything else for
     * charging.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Booking shows only the book button and hides the coupons hint and the whole bottom
            // sheet, then announces tab 2003 and dismisses the rental guide.
            if (3 == msg.what) { //预约业务
                goButton.setVisibility(View.GONE);
                bookButton.setVisibility(View.VISIBLE);
                scanButton.setVisibility(View.GONE);
                toFilter.setVisibility(View.GONE);
                tripPlanButton.setVisibility(View.GONE);
                availableCouponsHintView.hide(false);
				controlLayout.setVisibility(View.GONE);

                NaviTabSelectedEvent event = new NaviTabSelectedEvent();
                event.setTabtype(2003);
                EventBus.getDefault().post(event);
                if (goHintForRentalOperateGuidePage != null) {
                    goHintForRentalOperateGuidePage.hidden();
                    goHintForRentalOperateGuidePage = null;
                }
            } else if (1 == msg.what) { //租车业务

                // Rental shows the go button and the bottom sheet and refreshes the coupon count,
                // but unlike refrshBusinessLineView it does not try to show the operation guide.
                goButton.setVisibility(View.VISIBLE);
                bookButton.setVisibility(View.GONE);
                scanButton.setVisibility(View.GONE);
                toFilter.setVisibility(View.GONE);

                // The trip-plan button stays hidden unless the stored switch is true; a missing
                // preference counts as false.
                boolean isOpenTripPlan = (boolean) SharePreferencesUtil.get(context, "isShowTripPlanningSwitch", false);
                if (!isOpenTripPlan) {
                    tripPlanButton.setVisibility(View.GONE);
                } else {
                    tripPlanButton.setVisibility(View.VISIBLE);
                }

                availableCouponsHintView.updateAvailableCouponsCount();
                controlLayout.setVisibility(View.VISIBLE);

                NaviTabSelectedEvent event = new NaviTabSelectedEvent();
                event.setTabtype(2001);
                EventBus.getDefault().post(event);
            } else { //扫码
                // Any code other than 1 or 3, including 2, lands here and shows the scan and
                // filter buttons for charging.
                goButton.setVisibility(View.GONE);
                bookButton.setVisibility(View.GONE);
                scanButton.setVisibility(View.VISIBLE);
                toFilter.setVisibility(View.VISIBLE);
                tripPlanButton.setVisibility(View.GONE);
                availableCouponsHintView.hide(false);
                controlLayout.setVisibility(View.GONE);

                NaviTabSelectedEvent event = new NaviTabSelectedEvent();
                event.setTabtype(2002);
                EventBus.getDefault().post(event);
                if (goHintForRentalOperateGuidePage != null) {
                    goHintForRentalOperateGuidePage.hidden();
                    goHintForRentalOperateGuidePage = null;
                }
            }
        }
    };

    public MainPageNavigatorCard(Activity mContext) {
        super(mContext);
    }

    /**
     * Only registers with EventBus if the card is not registered yet, because EventBus throws when
     * the same subscriber is registered twice.
     */
    @Override
    @OperationStamp(operationCode = 4, pageCode = 1100)
    protected void setContentView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflated with a null parent, so the root's own layout params are not applied here.
        content = LayoutInflater.from(context).inflate(R.layout.card_main_page_navigator, null);
        rootLayout = content.findViewById(R.id.root_layout);
        goButton = content.findViewById(R.id.goBtn);
        bookButton = content.findViewById(R.id.bookBtn);
        scanButton = content.findViewById(R.id.scanBtn);
        toLocation = content.findViewById(R.id.toLocation);
        customService = content.findViewById(R.id.customService);
        toFilter = content.findViewById(R.id.toFilter);

        tripPlanButton = content.findViewById(R.id.tripPlanBtn);
        includeAvailableCoupons = content.findViewById(R.id.inc_available_coupons);
        availableCouponsLayout = (LinearLayout) content.findViewById(R.id.availableCouponsLayout);
        tvAvailableCoupons = (TextView) content.findViewById(R.id.tvAvailableCoupons);

        goHintOperationGuideLayout = (FrameLayout) content.findViewById(R.id.go_hint_operation_guide_layout);
        // Kept hidden until showGoHintForRentalOperateGuideLayer finds guide data to show.
        goHintOperationGuideLayout.setVisibility(View.GONE);
        availableCouponsLayout.setBackgroundResource(R.drawable.available_coupons_hint_bg1);
        controlLayout = (LinearLayout) content.findViewById(R.id.controlLayout);
        recyclerView = content.findViewById(R.id.recyclerView);
        backgroundView = content.findViewById(R.id.background);
        ivCollapsed = content.findViewById(R.id.iv_collapsed);
        toolLayout = content.findViewById(R.id.toolLayout);
        shadowTopLayout = content.findViewById(R.id.shadow_top_layout);

        // BottomSheetBehavior.from requires controlLayout to be a direct child of a
        // CoordinatorLayout with a bottom-sheet behavior, which the layout must provide.
        bottomSheetBehavior = BottomSheetBehavior.from(controlLayout);
        // 地图顶端停留的高度 - 底部按钮的高度
        controlLayoutMaxHeight = ScreenUtils.getScreenHeight(context) - ScreenUtil.dip2px(context, 70);
        // At first the sheet's own height equals its peek height, so onSlide returns early and
        // nothing can expand until a list event makes the sheet taller.
        peekHeight = ScreenUtil.dip2px(context, 110);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        initControlLayoutHeight(peekHeight);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        itemSpace = ScreenUtil.dip2px(context, 10);
        recyclerView.addItemDecoration(new SpacesItemDecoration(context, 10));
        // The dimming background starts fully transparent; onSlide later sets its alpha to the
        // slide offset.
        backgroundView.setAlpha(0);

        availableCouponsHintView = new AvailableCouponsHintViewImpl(context, activity, availableCouponsLayout, tvAvailableCoupons);

        goButton.setOnClickListener(this);
        toLocation.setOnClickListener(this);
        customService.setOnClickListener(this);
        toFilter.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        bookButton.setOnClickListener(this);
        tripPlanButton.setOnClickListener(this);
        ivCollapsed.setOnClickListener(this);
        backgroundViewClickAble = false;
        // Returning true consumes touches on the background, blocking the map while the sheet is
        // open; returning false lets them pass through.
        backgroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return backgroundViewClickAble;
            }
        });

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // After a collapse, the list scrolls back to the top so the next expand starts at
                // the first item.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED && recyclerView.getChildCount() > 0) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // When the sheet is no taller than its peek height it has nowhere to slide, so the
                // visual updates below are skipped.
                if (peekHeight >= controlLayout.getHeight()) {
                    return;
                }
                if (shadowTopLayout.getBackground() != null) {
                    // slideOffset runs from 0 when collapsed to 1 when expanded. The shadow shows
                    // only within 1% of collapsed, and its alpha fades from 255 at 0 to 252 at
                    // 0.01.
                    if (slideOffset > 0.01) {
                        //不显示这个背景图
                        shadowTopLayout.setVisibility(View.INVISIBLE);
                    } else {
                        //显示这个背景图
                        shadowTopLayout.setVisibility(View.VISIBLE);
                        shadowTopLayout.getBackground().setAlpha((int) (255 * (1 - slideOffset)));
                    }
                }
                backgroundView.setAlpha(slideOffset);
                // Touches are consumed only once the sheet is more than 10% open, e.g. 0.08 still
                // lets map gestures through.
                backgroundViewClickAble = slideOffset > 0.1;

                // Past 5% open, the coupons hint, the guide layer and the tool buttons are hidden;
                // they return once the sheet comes back below that point.
                if (slideOffset > 0.05) {
                    hideAvailableCouponsHintView();
                    goHintOperationGuideLayout.setVisibility(View.GONE);
                } else {
                    showAvailableCouponsHintView();
                    goHintOperationGuideLayout.setVisibility(View.VISIBLE);
                }
                int toolVisibility = slideOffset < 0.05 ? View.VISIBLE : View.GONE;
                toolLayout.setVisibility(toolVisibility);

                // The coupons row needs the sheet near collapsed and loaded coupon data with a
                // count of at least 1; null data keeps it hidden.
                int availableCouponsVisibility = (slideOffset < 0.05 && availableCouponsHintView.getAvailableCouponsData() != null &&
                        availableCouponsHintView.getAvailableCouponsData().getCount() >= 1) ? View.VISIBLE : View.GONE;
                availableCouponsLayout.setVisibility(availableCouponsVisibility);

                // The collapse arrow appears only when the sheet is more than 90% open.
                ivCollapsed.setVisibility(slideOffset > 0.9 ? View.VISIBLE : View.GONE);
                // Reports a behavior event each time the sheet reaches the fully expanded offset
                // of 1.
                if (slideOffset >= 1f) {
                    activity.uploadNativeBehavior("1026001000", "1026001063", 4, "", "");
                }

            }
        });
        // Creates the container that addAdBannerView fills with the banner ad.
        if (frameLayout == null) {
            frameLayout = new FrameLayout(context);
        }
    }

    public void setNaviEvent(IMainNaviEvent mainNaviEvent) {
        this.mainNaviEvent = mainNaviEvent;
    }


    @Override
    public View getContentView() {
        return content;
    }

    /**
     * Refreshes the button set first, then sends the current peek height to other listeners, then
     * slides the card up from one screen height to 0 over 500 ms. The shown flag and
     * callBack.doAfter run only when the animation ends.
     */
    @Override
    public void show(final CardCallBack callBack) {
        refrshBusinessLineView();
        EventBus.getDefault().post(new UpdatePanelHeightEvent().setControlPanelHeight(peekHeight));
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationY", ScreenUtils.getScreenHeight(context), 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shown = true;
                if (callBack != null) {
                    callBack.doAfter();
                }
            }
        });
        animator.setDuration(500).start();
    }

    /**
     * Slides the card down by one screen height over 500 ms. At the end it marks the card hidden,
     * sets it GONE and collapses the sheet so the next show starts collapsed; show makes it
     * visible again through refrshBusinessLineView.
     */
    @Override
    public void hide(final CardCallBack callBack) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationY", 0, ScreenUtils.getScreenHeight(context));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shown = false;
                content.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if (callBack != null) {
                    callBack.doAfter();
                }
            }
        });
        animator.setDuration(500).start();
    }

    /**
     * Both business switches default to true when unset. Example: type 1, rental off, charging on;
     * the first block shows the rental views, sets type 2, and the second block then switches to
     * scan and filter. With both switches off the type ends at 1 and the go button is shown, while
     * trip plan and the sheet stay hidden from the charging block.
     */
    public void refrshBusinessLineView() {
        boolean isOpenRentalBusiness = (boolean) SharePreferencesUtil.get(context, "isShowRentalBusinessKeyName", true);
        boolean isOpenChargeBusiness = (boolean) SharePreferencesUtil.get(context, "isShowChargeBusinessKeyName", true);
        content.setVisibility(View.VISIBLE);
        // Types 1 and 3 share the rental layout. Turning rental off sets type 2, so the
        // charging block below then runs in the same call.
        if (AppContext.SWITCH_BIZ_TYPE == 1 || AppContext.SWITCH_BIZ_TYPE == 3) {
            goButton.setVisibility(View.VISIBLE);
            bookButton.setVisibility(View.GONE);
            scanButton.setVisibility(View.GONE);
            toFilter.setVisibility(View.GONE);

            boolean isOpenTripPlan = (boolean) SharePreferencesUtil.get(context, "isShowTripPlanningSwitch", false);
            if (!isOpenTripPlan) {
                tripPlanButton.setVisibility(View.GONE);
            } else {
                tripPlanButton.setVisibility(View.VISIBLE);
            }

            availableCouponsHintView.updateAvailableCouponsCount();
            controlLayout.setVisibility(View.VISIBLE);
            // The operation guide is only attempted on the rental path; both later steps that
            // leave rental dismiss it again.
            showGoHintForRentalOperateGuideLayer();

            if (!isOpenRentalBusiness) {//关闭租车业务
                AppContext.SWITCH_BIZ_TYPE = 2;
                // 隐藏操作指示
                if (goHintForRentalOperateGuidePage != null) {
                    goHintForRentalOperateGuidePage.hidden();
                    goHintForRentalOperateGuidePage = null;
                }
            }
        }

        // Runs for a stored type 2 as well as for type 2 set just above in this same call.
        if (AppContext.SWITCH_BIZ_TYPE == 2) {
            goButton.setVisibility(View.GONE);
            bookButton.setVisibility(View.GONE);
            scanButton.setVisibility(View.VISIBLE);
            toFilter.setVisibility(View.VISIBLE);
            tripPlanButton.setVisibility(View.GONE);
            availableCouponsHintView.hide(false);
            controlLayout.setVisibility(View.GONE);

            if (!isOpenChargeBusiness) {
                // 关闭充电业务
                AppContext.SWITCH_BIZ_TYPE = 1;
                goButton.setVisibility(View.VISIBLE);
                bookButton.setVisibility(View.GONE);
                scanButton.setVisibility(View.GONE);
                toFilter.setVisibility(View.GONE);
            }
            if (goHintForRentalOperateGuidePage != null) {
                goHintForRentalOperateGuidePage.hidden();
                goHintForRentalOperateGuidePage = null;
            }
        }
    }

    /**
     * Matches the clicked view by identity against the stored buttons; a click on any other view
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == goButton) {
            DataGrabHandler.getInstance().clickGoButton(activity);
            // Passes false to toQuickRental, and tapping go also dismisses the rental guide for
            // good.
            mainNaviEvent.toQuickRental(false);
            if (goHintForRentalOperateGuidePage != null) {
                goHintForRentalOperateGuidePage.hidden();
                goHintForRentalOperateGuidePage = null;
            }
        } else if (v == scanButton) {
            mainNaviEvent.toScan();
        } else if (v == toLocation) {
            DataGrabHandler.getInstance().clickLocationButton(activity);
            mainNaviEvent.toLocation();
        } else if (v == customService) {
            DataGrabHandler.getInstance().clickCustomServiceButton(activity);
            mainNaviEvent.toCustomService();
        } else if (v == toFilter) {
            mainNaviEvent.popFilter();
        } else if (v == bookButton) {
            mainNaviEvent.toQuickBook();
        } else if (v == tripPlanButton) {
            mainNaviEvent.toTripPlan();
        } else if (v == ivCollapsed) {
            // Collapses the sheet from the arrow and reports the tap as a behavior event.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            activity.uploadNativeBehavior("1026001000", "1026001065", 8, "", "");
        }
    }

    /**
     * Only queues the code, so the button changes happen on a later pass of the handler's looper,
     * not before this method returns.
     */
    public void switchBusinessLine(int bussinessCode) {
        handler.sendEmptyMessage(bussinessCode);
    }

    /**
     * Uses EventBus's default posting thread; going through the handler moves the view changes
     * onto the handler's looper thread.
     */
    @Subscribe
    public void switchBusinessLineFromTopCard(TopMenuCardEvent topMenuCardEvent) {
        handler.sendEmptyMessage(topMenuCardEvent.getBussinessCode());
    }

    /**
     * A HotLineEvent opens customer service, just like tapping the customService button.
     */
    @Subscribe
    public void onRequestBLEEvent(HotLineEvent event) {
        mainNaviEvent.toCustomService();
    }

    /**
     * skip the update while the bottom sheet is expanded,
     * otherwise update the available coupons count
     */
    public void updateAvailableCouponsHintView() {
        // Both null checks let this run safely before setContentView has created the behavior and
        // the hint view.
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            return;
        }
        if (availableCouponsHintView != null) {
            availableCouponsHintView.updateAvailableCouponsCount();
        }
    }

    public void hideAvailableCouponsHintView() {
        if (availableCouponsHintView != null) {
            availableCouponsHintView.hide(false);
        }
    }

    public void showAvailableCouponsHintView() {
        if (availableCouponsHintView != null) {
            availableCouponsHintView.show(false);
        }
    }

    /**
     * Shows the guide only when the database has a guide record that hasn't been shown yet and its
     * rental hint text is not empty. The hidden callback hides the layout and clears the field.
     */
    private void showGoHintForRentalOperateGuideLayer() {
        OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();
        if (operateGuideData != null && !operateGuideData.getIsShowedForGoHintOperation() && !TextUtils.isEmpty(operateGuideData.getGoHintForRental())) {
            goHintOperationGuideLayout.setVisibility(View.VISIBLE);
            goHintForRentalOperateGuidePage = new GoHintForRentalOperateGuidePage(context, goHintOperationGuideLayout, operateGuideData.getGoHintForRental());
            goHintForRentalOperateGuidePage.show();
            goHintForRentalOperateGuidePage.setHiddenCallBack(new GoHintForRentalOperateGuidePage.OnHiddenCallBack() {
                @Override
                public void hidden() {
                    goHintOperationGuideLayout.setVisibility(View.GONE);
                    goHintForRentalOperateGuidePage = null;
                }
            });
        }
    }

    /**
     * Runs on the main thread and always collapses the sheet first, even when the event is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActivityListEvent(RefreshActivityListWithRentalMainMapEvent event) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (event != null) {
            // The adapter is created lazily here or in adBannerInfo, whichever comes first, and is
            // shared with the banner header.
            if (adapter == null) {
                adapter = new RentalMainMapEventPromotionListAdapter(context);
                adapter.setOnItemClickListener(this);
                recyclerView.setAdapter(adapter);
            }
            // While a banner header is attached, the list data is replaced only if
            // AppContext.judgeShowInterstitialAd is set; without a header it is always replaced.
            if (adapter != null && adapter.getHeaderView() != null) {
                if (AppContext.judgeShowInterstitialAd) {
                    adapter.setDatas(event.getUpglideBeanList());
                }
            } else {
                adapter.setDatas(event.getUpglideBeanList());
            }

            // A non-empty list uses a 154dp peek height with 168dp margins for the hint layers; an
            // empty list uses 110dp and 124dp.
            if (adapter.getItemCount() > 0) {
                shadowTopLayout.setBackground(context.getResources().getDrawable(R.mipmap.transparent_bg_all));
                refreshLayoutEvent(154, 168);
                // The list is reported as a behavior event only when it is non-null.
                if(null != event.getUpglideBeanList()){
                    String eventArg = activity.getArg(new String[]{"promotionEventDataList"},new Object[]{event.getUpglideBeanList()});
                    activity.uploadNativeBehavior("1026001000", "1026001062", 4, "", eventArg);
                }
            } else {
                shadowTopLayout.setBackgroundColor(0);
                refreshLayoutEvent(110, 124);
            }

            //设置内容的 PeekHeight
            int count = adapter.getItemCount();
            int height = peekHeight;
            // A count of 0 or 1 keeps the sheet at peek height. Example at density 1 with 100px
            // images: a 154 peek and 3 items give 154 + 3 × 110 − 10 = 474, then the result is
            // capped at controlLayoutMaxHeight.
            if (count > 0 && count != 1) {
                height = peekHeight + count * (adapter.getImgHeight() + itemSpace) - itemSpace;
            }
            initControlLayoutHeight(height > controlLayoutMaxHeight ? controlLayoutMaxHeight : height);
        }
    }

    /**
     * Overwrites the peekHeight field, so the height calculation that follows uses the new value.
     * It also moves the guide and coupons layers up by the margin so they sit above the sheet.
     */
    private void refreshLayoutEvent(int peekHeightDp, int bottomSheetMarginBottomDp) {
        peekHeight = ScreenUtil.dip2px(context, peekHeightDp);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        initOperationGuideLayoutHeight(bottomSheetMarginBottomDp);// 首页提示 - 留的高度
        initAvailableCouponsLayoutHeight(bottomSheetMarginBottomDp);// 优惠券提示框 - 留的高度
    }

    private void initAvailableCouponsLayoutHeight(int bottomSheetMarginBottomDp) {
        // The cast requires the coupons include to be a direct child of a CoordinatorLayout; any
        // other parent throws ClassCastException.
        CoordinatorLayout.LayoutParams couponsLayoutParams = (CoordinatorLayout.LayoutParams) includeAvailableCoupons.getLayoutParams();
        couponsLayoutParams.bottomMargin = ScreenUtil.dip2px(context, bottomSheetMarginBottomDp);
        includeAvailableCoupons.setLayoutParams(couponsLayoutParams);
    }

    private void initOperationGuideLayoutHeight(int bottomSheetMarginBottomDp) {
        CoordinatorLayout.LayoutParams operationLayoutParams = (CoordinatorLayout.LayoutParams) goHintOperationGuideLayout.getLayoutParams();
        operationLayoutParams.bottomMargin = ScreenUtil.dip2px(context, bottomSheetMarginBottomDp);
        goHintOperationGuideLayout.setLayoutParams(operationLayoutParams);
    }

    /**
     * Sets the sheet's real layout height; the behavior compares this height with peekHeight to
     * decide how far the sheet can expand.
     */
    private void initControlLayoutHeight(int height) {
        ViewGroup.LayoutParams layoutParams = controlLayout.getLayoutParams();
        layoutParams.height = height;
        controlLayout.setLayoutParams(layoutParams);
    }

    /**
     * Forwards to the activity only when the context is a MapWindowActivity; any other host shows
     * no loading state.
     */
    @Override
    public void showLoading() {
        if (context != null && (context instanceof MapWindowActivity)) {
            ((MapWindowActivity)(context)).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (context != null && (context instanceof MapWindowActivity)) {
            ((MapWindowActivity)(context)).hideLoading();
        }
    }

    @Override
    public void showNetError() {
        // Network errors are shown as a JMessageNotice with the net_error string.
        new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void browseDataGrab(String pageCode, List<EventPromotionData.PayLoad.EventPromotionBean> bannerList) {

    }

    @Override
    public void clickDataGrab(String pageCode, EventPromotionData.PayLoad.EventPromotionBean selectedBanner, int position) {
    }

    /**
     * Only EventPromotionBean items are handled. The click is reported with its position, the
     * promotion view is created once and reused, and it opens the bean's target.
     */
    @Override
    public void onItemClick(int position, Object adapterData) {
        if (adapterData != null && adapterData instanceof EventPromotionData.PayLoad.EventPromotionBean) {
            EventPromotionData.PayLoad.EventPromotionBean promotionBean = (EventPromotionData.PayLoad.EventPromotionBean) adapterData;
            String eventArg = activity.getArg(new String[]{"promotionEventData","promotionEventIndex"},new Object[]{promotionBean,String.valueOf(position)});
            activity.uploadNativeBehavior("1026001000", "1026001064", 8, "", eventArg);
            if (eventPromotionView == null) {
                eventPromotionView = new EventPromotionViewImpl(context, this);
            }
            eventPromotionView.distributePage(promotionBean.getTarget());
        }
    }

    // 接收广告相关信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adBannerInfo(AdInfoData.PayloadBean payloadBean){
        if (!TextUtils.isEmpty(payloadBean.getAdId())) {
            if (adapter == null) {
                adapter = new RentalMainMapEventPromotionListAdapter(context);
                adapter.setOnItemClickListener(this);
                recyclerView.setAdapter(adapter);
            }
            addAdBannerView(payloadBean.getPlatformId(), payloadBean.getAdId(), payloadBean.getSubAdIds());
        }else {
            if (adapter != null && adapter.getHeaderView() != null) {
                AdsControllerManager.getInstance().destroyBanner();
                adapter.removeHeaderView();
                refreashAdapter();
            }
        }
    }

    /**
     * Removes the old header and destroys the old banner before loading, so at most one banner is
     * attached. Width is the screen width minus 24dp (40 − 16) and height uses a ratio of
     * 200/1280. Example: 1080px at density 3 gives 1008 × 0.15625, about 157px.
     */
    private void addAdBannerView(int platformId, String adId, Map<Integer, String> subAdIds) {
        if (adapter != null) {
            adapter.removeHeaderView();
        }
        AdsControllerManager.getInstance().destroyBanner();
        if (frameLayout == null) {
            frameLayout = new FrameLayout(context);
        }
        // Layout params are assigned only on the first load; later loads reuse the same container
        // size.
        if (frameLayout.getLayoutParams() == null) {
            frameLayout.setLayoutParams(layoutParam(activity, ScreenUtils.getScreenWidth(context) - ScreenUtil.dip2px(context, 40 - 16), 200f / 1280));
        }
        if (frameLayout != null) {
            // Empties the container so it holds only the banner about to be loaded.
            frameLayout.removeAllViews();
        }
        // On close, the header is removed and the height recomputed. On a successful load, the
        // container is attached as the list header.
        AdsControllerManager.getInstance().showBannerAd(platformId, activity, adId, frameLayout, ScreenUtils.getScreenWidth(context) - ScreenUtil.dip2px(context, 40 - 16), 200f / 1280, subAdIds, new OnBannerListener() {
            @Override
            public void onBannerClose() {
                adapter.removeHeaderView();
                AdsControllerManager.getInstance().destroyBanner();
                refreashAdapter();
            }

            @Override
            public void onBannerLoadSuccess() {
                addBannerViewToMapView();
            }
        });
    }

    /**
     * Reused banner container, created in setContentView and again in addAdBannerView if missing;
     * it becomes the adapter header after a successful load.
     */
    FrameLayout frameLayout;

    /**
     * If the header is the only item, a list event built with null is posted so
     * refreshActivityListEvent collapses the sheet and recomputes it; otherwise refreashAdapter
     * recomputes directly.
     */
    private void addBannerViewToMapView() {
        if (adapter != null) {
            if (frameLayout != null) {
                adapter.setHeaderView(frameLayout);
                adapter.notifyDataSetChanged();
                if (adapter.getHeaderView()!=null&&adapter.getItemCount()==1){//列表中只有广告头部时
                    EventBus.getDefault().post(new RefreshActivityListWithRentalMainMapEvent(null));
                }else{
                    refreashAdapter();
                }
            }
        }
    }

    /**
     * Height is width × rate truncated to an int, with a 12dp left margin; the result is
     * RecyclerView params because the container becomes a list header.
     */
    private RecyclerView.LayoutParams layoutParam(Activity mContext, float width, float rate) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) width, (int) (width * rate));
        layoutParams.leftMargin = ScreenUtil.dip2px(mContext, 12);
        return layoutParams;
    }

    /**
     * Repeats the height logic from refreshActivityListEvent without touching the list data;
     * adapter must be non-null when this is called.
     */
    private void refreashAdapter() {
        //设置内容的 PeekHeight
        if (adapter.getItemCount() > 0) {
            shadowTopLayout.setBackground(context.getResources().getDrawable(R.mipmap.transparent_bg_all));
            refreshLayoutEvent(154, 168);
        } else {
            shadowTopLayout.setBackgroundColor(0);
            refreshLayoutEvent(110, 124);
        }
        int count = adapter.getItemCount();
        int height = peekHeight;
        // As above, a count of 0 or 1 leaves the sheet at peek height; larger counts add one image
        // height plus spacing per item, less one gap, then get capped.
        if (count > 0&&count!=1) {
            height = peekHeight + count * (adapter.getImgHeight() + itemSpace) - itemSpace;
        }
        initControlLayoutHeight(height > controlLayoutMaxHeight ? controlLayoutMaxHeight : height);
    }

}
