/*
 * Abstract base activity for the main screen: it builds a sliding frame with a content view and a
 * side slider, stacks the branch, vehicle-list, charge, top-menu and navigator cards in a
 * CardControlLayer, and lays full-window overlays (loading cover, order cover, guides, ads, gift
 * package, certified toast) over them. Loading is counted: the BleController listener and
 * showLoading/hideLoading all go through addCover/removeCover. Which overlay appears is decided by
 * shared flags, AppContext fields, preference keys and the stored OperateGuideData, read by
 * onResume, showAdvertiseLayer and the EventBus handlers. Subclasses supply hideCard,
 * onBackKeyPressed and hideOrderCard.
 */
package com.brarolix.hkr.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.chenenyu.router.Router;
import com.soltevio.framework.utils.NetUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.app.AdInfoData;
import com.soltevio.netmodule.bean.map.CommonGrabBean;
import com.soltevio.netmodule.bean.order.AvailableCouponsCountData;
import com.brarolix.hkr.R;
import com.brarolix.hkr.card.MainPageNavigatorCard;
import com.brarolix.hkr.card.TopMenuCard;
import com.brarolix.hkr.component.AppUpdateLayer;
import com.brarolix.hkr.component.CardControlLayer;
import com.brarolix.hkr.component.CertifiedToastPage;
import com.brarolix.hkr.component.CouponsAdvertisementPage;
import com.brarolix.hkr.component.IndexAdvertisementPage;
import com.brarolix.hkr.component.MapMarkerOperateGuidePage;
import com.brarolix.hkr.component.OperateGuidePage;
import com.brarolix.hkr.component.UsingTakeVehicleOperateGuidePage;
import com.brarolix.hkr.component.VehicleListPageReturnPageOperateGuidePage;
import com.brarolix.hkr.component.WaitingTakeVehicleOperateGuidePage;
import com.brarolix.hkr.enu.LayerShowType;
import com.brarolix.hkr.view.impl.JSliderFrame;
import com.rental.ble.BleController;
import com.rental.branch.card.BranchChargeCard;
import com.rental.branch.card.BranchDetailCard;
import com.rental.branch.card.BranchVehiclePageCard;
import com.rental.commonlib.component.FragmentBaseLib;
import com.rental.currentorder.comp.UseSpecificationPage;
import com.rental.currentorder.enu.ShopTipType;
import com.rental.currentorder.event.ShowUseSpecificationEvent;
import com.rental.currentorder.event.SwitchWayReturnCarLoadingEvent;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.message.dialog.NotificationAuthorityDialog;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.popularize.bean.JudgeShowInterAd;
import com.rental.popularize.manager.AdsControllerManager;
import com.rental.popularize.manager.listener.OnInterstitialListener;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.card.BaseOrderCard;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.component.DispatchCostDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.event.AvailableCouponsCountEvent;
import com.rental.theme.event.JCallBack;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.RefreshEventPromotionIcon;
import com.rental.theme.event.ShowOrderOperationGuideEvent;
import com.rental.theme.setting.AppContext;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 类描述：主窗口页面功能抽象类
 */
public abstract class MainWindow extends AppBaseActivity implements JCallBack, IOverallLoadingControl, IMainWindow, FragmentBaseLib.FragmentAssist {

    /**
     * Container from comp_content; addCover, addOrderCover and their removers check it is
     * non-null, i.e. that init has run, before touching the window root.
     */
    protected FrameLayout room;
    protected JSliderFrame frame;
    public TopMenuCard topMenuCard;
    protected BranchChargeCard branchChargeCard;

    protected BranchVehiclePageCard branchVehicleListCard;

    public MainPageNavigatorCard mainPageNavigatorCard;

    protected BaseOrderCard baseOrderCard;
    private BleController bleController;
    protected View content;
    protected View silderView;
    protected Context context;
    protected Resources resource;
    /**
     * Set to true by the show callback of either the top menu card or the navigator card; nothing
     * in this class sets it back to false.
     */
    protected boolean hasCard;

    protected RxPermissions permission;
    protected CardControlLayer controlLayer;
    protected ViewBinding binding;
    /**
     * Latest payload from an AvailableCouponsCountEvent, kept here and handed on to the vehicle
     * list card.
     */
    protected AvailableCouponsCountData.PayLoad availableCouponsData;
    public BranchDetailCard branchDetailCard;

    protected CouponsAdvertisementPage couponsAdvertisementPage = null;

    /**
     * Layer from comp_content that receives the force-update layer in showAssistLayer.
     */
    private FrameLayout frontLayer;

    private DispatchCostDialog dispatchCostDialog;

    private View cover;
    private View orderCover;
    /**
     * Time of the last back press that showed the exit notice; it starts at 0, so the first press
     * is always more than EXIT_TIME after it and shows the notice.
     */
    private long exitTime;
    /**
     * Window in milliseconds within which a second back press exits.
     */
    private static final long EXIT_TIME = 2000;
    /**
     * Compared against AppContext.needUpdate; only a value of 1 shows the force-update layer.
     */
    private static final int FORCE_UPDATE = 1;
    private static final int SCREEN_PERCENT = 7;
    /**
     * True while the new-user gift package page is up; it stops showAdvertiseLayer from adding
     * ads. It is cleared by dismissCallBackListener and at the start of each onResume.
     */
    private boolean isCouponsAdvertisementPageShow = false;
    /**
     * Set when the map-marker guide or the certified toast is shown, and never cleared in this
     * class, so afterwards showAdvertiseLayer shows no ads and no second certified toast is
     * opened.
     */
    private boolean isCertifiedToastShow = false;

    /**
     * Last index ad page shown, kept so the gift package page or the certified toast can hide it.
     */
    private IndexAdvertisementPage advertisementPage = null;
    /**
     * Number of showLoading/addCover calls not yet matched by a removeCover; the cover stays until
     * it is back to 0.
     */
    private int coverCount = 0;

    public MainWindow() {
        // Created in the constructor, before onCreate, so addCover and addOrderCover can attach
        // click handlers whenever they run.
        binding = new ViewBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permission = new RxPermissions(this);
        context = this;
        // The layout must be set and the frame found before init, because init hands the content
        // and slider views to this frame.
        setContentView(R.layout.activity_main);
        frame = (JSliderFrame) findViewById(R.id.sliderFrame);
        frame.setShowAnimation(false);
        frame.setActivity(this);
        frame.setDistance(SCREEN_PERCENT);
        // context is assigned before init, so checkNetConnect and the cards get the activity
        // rather than null.
        init();
        // Registered after init, so any event delivered once registration takes effect finds the
        // cards already built; the isRegistered check keeps a second register call from happening.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // One dialog instance is made here and reused by every showDiapachCostRuleDialog call.
        dispatchCostDialog = new DispatchCostDialog();
    }

    protected void init() {
        // Runs first, so the network notice appears before any card is built.
        checkNetConnect();
        resource = this.getResources();
        // The slider view is inflated without a parent, wrapped in a new FrameLayout and given to
        // the frame as its slider; content becomes the frame's main view.
        silderView = getLayoutInflater().inflate(R.layout.comp_guid_content, null);
        content = getLayoutInflater().inflate(R.layout.comp_content, null);
        controlLayer = new CardControlLayer((FrameLayout) content.findViewById(R.id.cardControlLayer));
        room = (FrameLayout) content.findViewById(R.id.parent);
        frontLayer = (FrameLayout) content.findViewById(R.id.layer);
        FrameLayout sliderLayout = new FrameLayout(this.getApplicationContext());
        sliderLayout.addView(silderView);
        frame.setContent(content);
        frame.setSlider(sliderLayout);
        //展示通知提醒
        if (!NotificationAuthorityDialog.isNotificationEnabled(this)) {
            long aLong = (Long) SharePreferencesUtil.get(this, "notificationTimeTips", 0L);
            if (!NotificationAuthorityDialog.isSameDay(aLong, System.currentTimeMillis(), TimeZone.getDefault())) {
                NotificationAuthorityDialog dialog = new NotificationAuthorityDialog();
                dialog.setActivity(this);
                dialog.show(getSupportFragmentManager(), "");
                SharePreferencesUtil.put(this, "notificationTimeTips", System.currentTimeMillis());
            }
        }
        // The detail card and the two bottom cards are registered with the control layer and then
        // set GONE, so at start only the top menu and navigator cards are visible.
        branchDetailCard = new BranchDetailCard(this, getSupportFragmentManager(), this, this);
        controlLayer.setTopCard(branchDetailCard);
        branchDetailCard.getContentView().setVisibility(View.GONE);

        branchVehicleListCard = new BranchVehiclePageCard(context, getSupportFragmentManager());
        controlLayer.setBottomCard(branchVehicleListCard);
        branchVehicleListCard.getContentView().setVisibility(View.GONE);

        branchChargeCard = new BranchChargeCard(context, getSupportFragmentManager());
        controlLayer.setBottomCard(branchChargeCard);
        branchChargeCard.getContentView().setVisibility(View.GONE);

        mainPageNavigatorCard = new MainPageNavigatorCard(this);

        // The top menu card is given the vehicle list card it was built with above, so that card
        // must exist first.
        topMenuCard = new TopMenuCard(context,branchVehicleListCard);
        controlLayer.setTopCard(topMenuCard);

        controlLayer.setBottomCard(mainPageNavigatorCard);

        topMenuCard.show(new CardCallBack() {
            @Override
            public void doAfter() {
                hasCard = true;
            }
        });

        mainPageNavigatorCard.show(new CardCallBack() {
            @Override
            public void doAfter() {
                hasCard = true;
            }
        });

        // Bluetooth loading uses the same counter as showLoading/hideLoading, so overlapping loads
        // from both sources share one cover, which goes away only after the last hide.
        bleController = new BleController(this, new BleController.OnLoadListener() {
            @Override
            public void showLoading() {
                addCover();
            }

            @Override
            public void hideLoading() {
                removeCover();
            }
        });

    }

    /**
     * Counts every call but inflates the cover only when none exists; it is added to
     * android.R.id.content so it lies over the whole window, sliding frame included. The attached
     * click handler does nothing, so taps land on the cover and are ignored. Example: two
     * showLoading calls raise the count to 2 and add one cover; one hideLoading brings it to 1 and
     * the cover stays.
     */
    public void addCover() {
        coverCount++;
        if (room != null && cover == null) {
            cover = getLayoutInflater().inflate(R.layout.comp_coverlayer, null);
            binding.clicks(cover, new Action1<Object>() {
                @Override
                public void call(Object o) {
                }
            });
            FrameLayout root = (FrameLayout) this.findViewById(android.R.id.content);
            root.addView(cover);
        }
        // 当前页面不在栈顶时，需要发送事件告知其它页面
        if (ActivityUtils.getTopActivity() != this) {
            EventBus.getDefault().post(new SwitchWayReturnCarLoadingEvent(true));
        }
    }

    /**
     * Example: hideLoading without a prior show takes the count to -1, which is clamped to 0, and
     * the method returns without removing anything; the next addCover then counts from 0 again.
     * Only when the count reaches exactly 0 is the cover removed and the not-on-top event posted.
     */
    public void removeCover() {
        coverCount--;
        if (coverCount != 0) {
            coverCount = coverCount < 0 ? 0 : coverCount;
            return;
        }

        if (cover != null && room != null) {
            FrameLayout root = (FrameLayout) this.findViewById(android.R.id.content);
            root.removeView(cover);
            cover = null;
        }

        // 当前页面不在栈顶时，需要发送事件告知其它页面
        if (ActivityUtils.getTopActivity() != this) {
            EventBus.getDefault().post(new SwitchWayReturnCarLoadingEvent(false));
        }
    }

    /**
     * The old order cover is removed first, so at most one is attached; this cover is separate
     * from coverCount and ignores loading calls.
     */
    public void addOrderCover() {
        removeOrderCover();

        if (room != null) {
            orderCover = getLayoutInflater().inflate(R.layout.comp_coverlayer, null);
            binding.clicks(orderCover, new Action1<Object>() {
                @Override
                public void call(Object o) {
                }
            });
            FrameLayout root = (FrameLayout) this.findViewById(android.R.id.content);
            root.addView(orderCover);
        }
    }

    /**
     * Only detaches the view; orderCover keeps its reference and the next addOrderCover replaces
     * it.
     */
    public void removeOrderCover() {
        if (orderCover != null && room != null) {
            FrameLayout root = (FrameLayout) this.findViewById(android.R.id.content);
            root.removeView(orderCover);
        }
    }

    public ViewBinding getBinding() {
        return binding;
    }

    /**
     * Back key only. When AppContext.isMainCard is set and the subclass's onBackKeyPressed returns
     * false, it is a double press to exit: a press at 10000 ms shows the notice and stores the
     * time; a press at 11500 ms (1500 ≤ 2000) kills the process; a press at 12500 ms (2500 > 2000)
     * shows the notice again. In every other case hideOrderCard runs. The method never calls super
     * and returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppContext.isMainCard && !onBackKeyPressed()) {
                if ((System.currentTimeMillis() - exitTime) > EXIT_TIME) {
                    JMessageNotice jMessageNotice = new JMessageNotice(context, getResources().getString(R.string.out_after_click_again));
                    jMessageNotice.show();
                    exitTime = System.currentTimeMillis();
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            } else {
                hideOrderCard();
            }
        }

        return false;
    }
    /**
     * Cards are hidden before the search screen opens. Business type 1 sends search type 0 and any
     * other type sends 1; the result comes back with request code 10.
     */
    protected void toSearch() {
        hideCard();
        Bundle bundle = new Bundle();
        if (AppContext.SWITCH_BIZ_TYPE == 1) {
            bundle.putInt("INTENT_SEARCH_TYPE", 0);
        } else {
            bundle.putInt("INTENT_SEARCH_TYPE", 1);
        }
        Router.build("searchActivity").requestCode(10).with(bundle).go(context);
    }

    /**
     * Called by toSearch before it leaves the screen.
     */
    public abstract void hideCard();

    /**
     * 判断用户是否显示订单卡片
     */
    public abstract boolean onBackKeyPressed();

    /**
     * 隐藏订单卡片
     */
    public abstract void hideOrderCard();

    private void checkNetConnect() {
        // Only shows a notice; init carries on whether or not the network is connected.
        if (!NetUtils.isConnected(context)) {
            //网络不可用
            JMessageNotice jMessageNotice = new JMessageNotice(this, getResources().getString(R.string.net_error));
            jMessageNotice.show();
        }
    }

    public void toLogin(String comeFrom) {
        LandingJumpActionUtils.jumpToLoginAction(this, comeFrom);
    }


    /**
     * Maps each LayerShowType to its layer; any other value shows nothing.
     */
    protected void showAppLayer(LayerShowType type) {
        switch (type) {
            case FORCE_UPDATE:
                showAssistLayer();
                break;
            case GUIDE:
                showOperateGuideLayer();
                break;
            case ACTIVITIES:
                showAdvertiseLayer();
                break;
            default:
                break;

        }

    }

    protected void showAssistLayer() {
        //升级
        if (AppContext.needUpdate == FORCE_UPDATE) {
            AppUpdateLayer.showForceUpdateLayer(this, frontLayer);
        }
    }

    /**
     * This guide page and the ones below all go into the adver_parent container and are given this
     * activity where their constructors take it.
     */
    protected void showOperateGuideLayer() {
        new OperateGuidePage(this, (FrameLayout) findViewById(R.id.adver_parent), this).show();
    }

    protected void showMapMarkOperateGuideLayer(String operateGuideUrl){
        new MapMarkerOperateGuidePage(this,this,(FrameLayout) findViewById(R.id.adver_parent),operateGuideUrl).show();
    }

    /**
     * Runs on the main thread because it builds views. WAIT_RENTAL shows the waiting-to-take guide
     * and RENTALING the using guide, each only if stored guide data exists, its shown flag is
     * false and its URL is non-empty; other statuses and null events do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderOperationGuideEvent(ShowOrderOperationGuideEvent event) {
        if(event == null){
            return ;
        }
        //取出订单状态
        RentalOrderStatus orderStatus = event.getOrderStatus();
        if (orderStatus == null) {
            return;
        }
        if(orderStatus == RentalOrderStatus.WAIT_RENTAL){
            OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();
            if(operateGuideData != null && !operateGuideData.getIsShowedForWaitingVehiclePageOperation()){
                if(!TextUtils.isEmpty(operateGuideData.getWaitingTakeVehicleOperationUrlForRental())){
                    showWaitingTakeVehicleOperateGuideLayer(operateGuideData.getWaitingTakeVehicleOperationUrlForRental());
                }
            }
        }else if(orderStatus == RentalOrderStatus.RENTALING ){
            OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();
            if(operateGuideData != null && !operateGuideData.getIsShowedForUsingVehiclePageOperation()){
                if(!TextUtils.isEmpty(operateGuideData.getUsingVehicleOperationUrlForRental())){
                    showUsingTakeVehicleOperateGuideLayer(operateGuideData.getUsingVehicleOperationUrlForRental());
                }
            }
        }
    }

    protected void showWaitingTakeVehicleOperateGuideLayer(String operateGuideUrl){
        new WaitingTakeVehicleOperateGuidePage(this,(FrameLayout) findViewById(R.id.adver_parent),operateGuideUrl).show();
    }

    protected void showUsingTakeVehicleOperateGuideLayer(String operateGuideUrl){
        new UsingTakeVehicleOperateGuidePage(this,(FrameLayout) findViewById(R.id.adver_parent),operateGuideUrl).show();
    }

    /**
     * Three steps. First, for business type 1 with the guide switch on (default true), the guide
     * not yet shown (default false) and islogin 0 (default 0), it shows the general guide and
     * stops; with default preferences a first run of type 1 ends here. Second, for type 1, a
     * pending map-marker guide with a URL is shown, isCertifiedToastShow is set and it stops.
     * Third, ads appear only when the gift flag is off and neither the gift page nor the certified
     * toast/map guide is up.
     */
    protected void showAdvertiseLayer() {
        Context appContext = context.getApplicationContext();
        int isLogin =  (int) SharePreferencesUtil.get(appContext, "islogin", 0);
        boolean isShowOperateGuideSwitch = (boolean) SharePreferencesUtil.get(context,"isShowOperateGuideSwitch",true);
        boolean is_already_show_operate_guide = (boolean) SharePreferencesUtil.get(this,"is_already_show_operate_guide",false);
        if(AppContext.SWITCH_BIZ_TYPE == 1 && isShowOperateGuideSwitch && !is_already_show_operate_guide && isLogin == 0){
            showOperateGuideLayer();
            return;
        }else{
            OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();
            if(AppContext.SWITCH_BIZ_TYPE == 1){
                if(operateGuideData != null && !operateGuideData.getIsShowedForMapMarkOperation()){
                    if(!TextUtils.isEmpty(operateGuideData.getMapMarkOperationUrlForRental())){
                        showMapMarkOperateGuideLayer(operateGuideData.getMapMarkOperationUrlForRental());
                        isCertifiedToastShow = true;
                        return;
                    }
                }
            }
        }

        boolean newUser = (boolean) SharePreferencesUtil.get(this, "IS_SHOW_NEW_USER_GIFT_PACKAGE", false);
        // 是否正在显示【立即领取】大礼包页面
        if ((!newUser) && !isCouponsAdvertisementPageShow && !isCertifiedToastShow) {
            //显示应用外广告
            if (AppContext.outOfAppAdPage) {
                // The manager is initialised before each interstitial request; a failed
                // interstitial has an empty listener, so no other ad is shown in its place.
                AdsControllerManager.getInstance().init(this);
                AdInfoData.PayloadBean unifiedInterstitialAd = AppContext.unifiedInterstitialAd;
                if(unifiedInterstitialAd != null){
                    AdsControllerManager.getInstance().showInterstitialAd(unifiedInterstitialAd.getPlatformId(), this, (ViewGroup) findViewById(R.id.adver_parent), unifiedInterstitialAd.getAdId(), unifiedInterstitialAd.getSubAdIds(), new OnInterstitialListener() {
                        @Override
                        public void onInterstitialFailed() {

                        }
                    });
                }
            } else if (AppContext.showADPage) {
                advertisementPage = new IndexAdvertisementPage(this, (FrameLayout) findViewById(R.id.adver_parent),this);
                advertisementPage.show();
                // Cleared after one display, so later calls do not show the index ad again unless
                // AppContext.showADPage is set true elsewhere.
                AppContext.showADPage = false;
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void judgeShowInterAd(JudgeShowInterAd judgeShowInterAd) {
        // Goes through the same gates as any other showAdvertiseLayer call, so the event may end
        // up showing nothing.
        if(judgeShowInterAd.isShowInterAd()){
            showAdvertiseLayer();
        }
    }

    /**
     * 新用户首次登陆会弹出插屏广告
     */
    protected void showNewUserGiftPackageAdvertiseLayer() {
        // When the gift flag is set, it marks the gift page as showing, hides any index ad, reuses
        // one CouponsAdvertisementPage instance, posts the tracking event, sets the dismiss
        // listener and shows the page; the dismiss listener clears the showing flag.
        boolean b = (boolean) SharePreferencesUtil.get(this, "IS_SHOW_NEW_USER_GIFT_PACKAGE", false);
        if (b) {
            isCouponsAdvertisementPageShow = true;
            //这里设置状态，防止用户重新启动的时候再显示广告页面
            SharePreferencesUtil.put(this, "IS_SHOW_NEW_USER_GIFT_PACKAGE", false);
            if (advertisementPage != null) { // 首页广告页面不为空时将其隐藏
                advertisementPage.hidden();
            }
            if (couponsAdvertisementPage == null) {
                couponsAdvertisementPage = new CouponsAdvertisementPage(this, (FrameLayout) findViewById(R.id.adver_parent), this);
            }
            showNewUserGiftPackageDataGrab();
            couponsAdvertisementPage.setDismissCallBackListener(dismissCallBackListener);
            couponsAdvertisementPage.show();
        } else {
            // Skipped when the certified toast or map guide was already shown. For business type 1
            // it also returns when a map-marker guide is pending with a URL, the same check as in
            // showAdvertiseLayer, so the toast never opens ahead of that guide.
            if(!isCertifiedToastShow){
                OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();
                if(AppContext.SWITCH_BIZ_TYPE == 1 && operateGuideData != null && !operateGuideData.getIsShowedForMapMarkOperation()){
                    if(!TextUtils.isEmpty(operateGuideData.getMapMarkOperationUrlForRental())){
                        return;
                    }
                }
                new CertifiedToastPage(this, (FrameLayout) findViewById(R.id.adver_parent)).show(new CertifiedToastPage.OnGetResult() {
                    @Override
                    public void getResult(boolean result) {
                        // Only a result of true (the toast shows) marks the toast as shown. That
                        // flag also keeps showAdvertiseLayer from opening ads.
                        if(result){
                            isCertifiedToastShow = true;
                            if (advertisementPage != null) { // 首页广告页面不为空时将其隐藏
                                advertisementPage.hidden();
                            }

                        }
                    }
                });
            }
        }
    }

    @OperationStamp(pageCode = 1160)
    private void showNewUserGiftPackageDataGrab(){
        // Posts a CommonGrabBean on EventBus whose current page comes from OperationManager for
        // this method name and class, together with fixed action, from-page and to-page values.
        EventBus.getDefault().post(new CommonGrabBean().setCurrentPage(OperationManager.getPageCode("showNewUserGiftPackageDataGrab", MainWindow.class)).setActionId(9999L).setFromPage(1100L).setToPage(9999L));
    }

    @Subscribe
    public void showUseSpecificationLayer(ShowUseSpecificationEvent event){
        UseSpecificationPage page = new UseSpecificationPage(this,(FrameLayout) findViewById(R.id.adver_parent),this);
        page.setHiddenCallBack(new UseSpecificationPage.OnHiddenCallBack() {
            @Override
            public void hiddenCallBack() {
                OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();
                if(operateGuideData != null && !operateGuideData.getIsShowedForWaitingVehiclePageOperation()){
                    if(!TextUtils.isEmpty(operateGuideData.getWaitingTakeVehicleOperationUrlForRental())){
                        showWaitingTakeVehicleOperateGuideLayer(operateGuideData.getWaitingTakeVehicleOperationUrlForRental());
                    }
                }
            }
        });

        //判读是否为文字模式
        if(event.bookTipType==ShopTipType.TEXT.getCode()){
            page.showTextModel(event.bookTipName,event.bookTipDescription,event.bookTipBasePicUrl,event.useVehiclePicUrl);
        }else{
            page.show(event.shopPicUrl,event.useVehiclePicUrl);
        }
    }

    protected void showVehicleListPageReturnImgOperateGuidePage(){
        // Same pattern as the other guides: stored data must exist, the shown flag must be false
        // and the image URL non-empty.
        OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();
        if(operateGuideData != null && !operateGuideData.getIsShowedForVehicleListPageReturnImg()){
            if(!TextUtils.isEmpty(operateGuideData.getVehicleListPageReturnImg())){
                String vehicleListPageReturnImg = operateGuideData.getVehicleListPageReturnImg() ;
                new VehicleListPageReturnPageOperateGuidePage(this,(FrameLayout) findViewById(R.id.adver_parent), vehicleListPageReturnImg).show();
            }
        }
    }

    /**
     * Clearing the flag on dismiss lets showAdvertiseLayer show ads again.
     */
    private CouponsAdvertisementPage.DismissCallBackListener dismissCallBackListener = () -> isCouponsAdvertisementPageShow = false;

    @Override
    public void execute() {
        // JCallBack entry; re-runs showAdvertiseLayer with all its gates.
        this.showAdvertiseLayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 更新可领取的优惠券数量
        if (topMenuCard != null && (AppContext.SWITCH_BIZ_TYPE == 1
                || AppContext.SWITCH_BIZ_TYPE == 3)) {
            topMenuCard.updateUserGuideHint();
            topMenuCard.updateSlideView();
        } else if(topMenuCard != null){
            topMenuCard.hideUserGuideHint();
            topMenuCard.hideEventPromotionIcon();
            topMenuCard.updateSlideView();
        }

        if (mainPageNavigatorCard != null && (AppContext.SWITCH_BIZ_TYPE == 1
                || AppContext.SWITCH_BIZ_TYPE == 3)) {
            mainPageNavigatorCard.updateAvailableCouponsHintView();
        } else if(mainPageNavigatorCard != null){
            mainPageNavigatorCard.hideAvailableCouponsHintView();
        }

        // Reset before the call below, so a flag left over from an earlier gift page cannot block
        // anything; the call sets it again if the stored gift flag is on.
        isCouponsAdvertisementPageShow = false;
        showNewUserGiftPackageAdvertiseLayer();

        // Counts each resume as an open event and pairs with MobclickAgent.onPause in onPause.
        MobclickAgent.onEvent(this, "HK_Android_Open");
        MobclickAgent.onResume(this);
    }

    // 更新活动入口图标
    @Subscribe
    public void update(RefreshEventPromotionIcon event) {

        if (topMenuCard != null && (AppContext.SWITCH_BIZ_TYPE == 1
                || AppContext.SWITCH_BIZ_TYPE == 3)) {
            topMenuCard.updateUserGuideHint();
            topMenuCard.getAdInfo();
            topMenuCard.updateEventPromotionIcon();
            topMenuCard.updateSlideView();
        } else if(topMenuCard != null){
            topMenuCard.hideUserGuideHint();
            topMenuCard.hideEventPromotionIcon();
            topMenuCard.updateSlideView();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAvailableCouponsSuccessEvent(AvailableCouponsCountEvent event) {
        // Null events are ignored; otherwise the payload is stored and passed to the vehicle list
        // card if it exists.
        if (event != null) {
            availableCouponsData = event.getPayLoad();
            // 展示可领取的优惠券数量
            if (branchVehicleListCard != null) {
                branchVehicleListCard.setAvailableCouponsCount(availableCouponsData, true, false);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    public void showLoading() {
        // IOverallLoadingControl entry; shares the counted cover with BleController, so each call
        // must be matched by one hideLoading.
        addCover();
    }

    @Override
    public void hideLoading() {
        removeCover();
    }

    @Override
    public void showDiapachCostRuleDialog(ArrayList<String> dispatchCostRules) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dispatchCostRules", dispatchCostRules);
        dispatchCostDialog.setArguments(bundle);
        dispatchCostDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                dispatchCostDialog.dismiss();
            }

            @Override
            public void executeCancel() {

            }

            @Override
            public void executeMiddle() {

            }
        });
        dispatchCostDialog.setTitle("调度费");
        dispatchCostDialog.setConfirm("知道了");
        dispatchCostDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The top menu card is unregistered only if it is registered; the Bluetooth controller is
        // unregistered without that check.
        if (EventBus.getDefault().isRegistered(topMenuCard)){
            EventBus.getDefault().unregister(topMenuCard);
        }
        EventBus.getDefault().unregister(bleController);
    }
}
