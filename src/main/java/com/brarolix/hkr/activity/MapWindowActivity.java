/*
 * Runs the main map screen: a map fragment in R.id.parent and a slider in R.id.guide_parent, with
 * bottom cards and a sliding frame from MainWindow that EventBus events and presenter callbacks
 * show, hide and refill. In main-card mode the branch detail, vehicle list and charge cards
 * appear; in order mode an order fragment fills R.id.fragmentCard or a ChargeCard becomes the
 * bottom card. The mode and business line sit in static AppContext fields such as isMainCard and
 * SWITCH_BIZ_TYPE, and login, order and city state sit in SharePreferencesUtil keys. onCreate must
 * run first: it creates mapFragment, the presenters and the EventBus registration.
 */
package com.brarolix.hkr.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jaeger.library.StatusBarUtil;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.app.AppBootData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;
import com.soltevio.netmodule.bean.rentalandsale.ShareCarConfigData;
import com.soltevio.netmodule.bean.sharecar.CheckShareCarData;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.R;
import com.brarolix.hkr.enu.CustomServiceType;
import com.brarolix.hkr.event.AutoRecommendRentalShopEvent;
import com.brarolix.hkr.event.MapWindowEventConsumer;
import com.brarolix.hkr.fragment.SliderFragment;
import com.brarolix.hkr.model.AppBootModel;
import com.brarolix.hkr.model.GuideSliderModel;
import com.brarolix.hkr.model.PileFilterConditionMode;
import com.brarolix.hkr.util.QueryCityCodeUtil;
import com.brarolix.hkr.util.RxPermissonDialogUtils;
import com.brarolix.hkr.view.IClickButtonAction;
import com.brarolix.hkr.view.IUpdateOrderButton;
import com.brarolix.hkr.view.data.SliderViewData;
import com.rental.branch.activity.DepositActivity;
import com.rental.branch.component.SwitchMap;
import com.rental.branch.event.ShowCardHelpEvent;
import com.rental.branch.presenter.BranchDetailPresenter;
import com.rental.branch.presenter.ShareCarStatusPresenter;
import com.rental.branch.view.IBranchView;
import com.rental.branch.view.IMoreMenuEvent;
import com.rental.branch.view.IPileListView;
import com.rental.branch.view.IVehicleLayerView;
import com.rental.branch.view.IVehicleListView;
import com.rental.branch.view.data.PileListViewData;
import com.rental.branch.view.data.ShopAndVehicleData;
import com.rental.branch.view.impl.IChargeRuleView;
import com.rental.chargeorder.card.ChargeCard;
import com.rental.chargeorder.view.data.GetChargeRulesViewData;
import com.rental.chargeorder.view.dialog.BillingRuleDialog;
import com.rental.commonlib.component.FragmentBaseLib;
import com.rental.commonlib.component.enums.RedPacketType;
import com.rental.currentorder.comp.DoAfterUnlock;
import com.rental.currentorder.enu.CustomServiceFromActivityType;
import com.rental.currentorder.event.CustomServiceEvent;
import com.rental.currentorder.fragment.FragmentRentalPagerPage;
import com.rental.currentorder.fragment.FragmentReservationOrderCard;
import com.rental.log.handler.DataGrabHandler;
import com.rental.login.presenter.AutoTenantLoginPresenter;
import com.rental.map.event.QuickRentalEvent;
import com.rental.map.event.SwitchBusinessLineEvent;
import com.rental.map.service.Overlay3DService;
import com.rental.map.type.BranchReturnModeType;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.IPileFilter;
import com.rental.map.view.IShowBranch;
import com.rental.map.view.ITitleBarView;
import com.rental.map.view.MapMarkCacheManager;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.periodicrental.base.PeriodicBaseFragment;
import com.rental.periodicrental.fragment.MapFragment;
import com.rental.periodicrental.fragment.PeriodicMapFragment;
import com.rental.periodicrental.fragment.PeriodicPayFragment;
import com.rental.periodicrental.fragment.PeriodicToTakeVehicleFragment;
import com.rental.periodicrental.fragment.PeriodicUsingVehicleFragment;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.CityData;
import com.rental.persistencelib.bean.FutureSwitchData;
import com.rental.persistencelib.presenter.PersistencePresenter;
import com.rental.personal.enu.PersonalAudit;
import com.rental.personal.router.CertificationRouter;
import com.rental.personal.tools.CommonUtils;
import com.rental.popularize.presenter.AdSplashPresenter;
import com.rental.theme.ILayerView;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.application.BaseApplication;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.card.IMainNaviEvent;
import com.rental.theme.card.MapCompleteCallBack;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.enu.FeedbackFromSource;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.enu.MapType;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.event.ChangeMapEvent;
import com.rental.theme.event.EventCommand;
import com.rental.theme.event.GrabDataEvent;
import com.rental.theme.event.HideSlideEvent;
import com.rental.theme.event.IdentifySuccessEvent;
import com.rental.theme.event.JCallBack;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.LocationEvent;
import com.rental.theme.event.NaviTabSelectedEvent;
import com.rental.theme.event.RefreshBranchVehicleListBusinessEvent;
import com.rental.theme.event.RefreshUserOperateGuideEvent;
import com.rental.theme.event.RemoveOrderCardEventCommand;
import com.rental.theme.event.SelectReturnBranchEvent;
import com.rental.theme.event.SelectedCityEvent;
import com.rental.theme.event.ShowBookOrderCardEvent;
import com.rental.theme.event.ShowNavigationLayerEvent;
import com.rental.theme.event.ShowOrderEvent;
import com.rental.theme.event.SwitchCityEvent;
import com.rental.theme.event.TokenOverTimeEvent;
import com.rental.theme.event.UpdateEventPromotionForVehicleListCardEvent;
import com.rental.theme.event.UpdatePeriodicRentalVehicleListEvent;
import com.rental.theme.event.UpdateUserGuideHintEvent;
import com.rental.theme.event.UserInEvent;
import com.rental.theme.event.UserOutEvent;
import com.rental.theme.event.VehicleCardEvent;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.router.HkrRouter;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.HKRStatusBarUtil;
import com.rental.theme.utils.LoginedUtil;
import com.rental.theme.utils.PermissionUtil;
import com.rental.theme.view.IHideCard;
import com.rental.theme.view.ILocation;
import com.rental.theme.view.IOrderLayerView;
import com.rental.theme.view.IShareCarView;
import com.rental.theme.view.IUpdateTitleStatus;
import com.rental.theme.view.data.PartnerOperatorViewData;
import com.rental.theme.view.data.PileInterfaceViewData;
import com.rental.theme.view.data.VehicleListData;
import com.rental.userinfo.model.UserInfoModel;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * Registered with the router under "mainWindow". Through the interfaces it implements, the map
 * fragment, presenters and cards call back into it, so many public methods below are entry points
 * driven from outside rather than from this class.
 */
@Route("mainWindow")
public class MapWindowActivity extends MainWindow implements ITitleBarView, ILayerView, IPileFilter, IMarkerClick
        , IVehicleListView, IPileListView, IVehicleLayerView, IMoreMenuEvent, IChargeRuleView, IOrderLayerView, OnGetDataListener<SliderViewData>, IMainNaviEvent, IShareCarView {

    /**
     * Number of trailing characters that replaceCode swaps for "00". Together with STANDAR_LENGTH
     * it lets isSameCode treat two six-digit codes as equal when they differ only in their last
     * two digits.
     */
    private static final int AREA_CODE  = 2;
    /**
     * Length the first code must have before isSameCode compares the reduced forms; codes of any
     * other length match only when exactly equal.
     */
    private static final int STANDAR_LENGTH = 6;

    private DBManager dbManager;
    private SliderFragment slider;
    private FragmentManager supportFragmentManager;
    protected FragmentTransaction fragmentTransaction;
    public MapFragment mapFragment ;
    public PeriodicMapFragment periodicMapFragment;
    public PeriodicToTakeVehicleFragment periodicToTakeVehicleFragment;
    public PeriodicUsingVehicleFragment periodicUsingVehicleFragment;
    public PeriodicPayFragment periodicPayFragment;
    public PeriodicBaseFragment currentMapFragment;
    private QueryCityCodeUtil cityCodeUtil;
    private IBranchView branchView;
    /**
     * Order status seen by the previous title-status callback of a ChargeCard. It is reset to 0
     * each time a ChargeCard is built, so the first callback always counts as a change.
     */
    private int lastOrderStatus = 0;
    private boolean isFirst = true;
    /**
     * Location-permission dialog built by initDialog; showGPSDialog shows it, and toLocation
     * builds a new one in its place.
     */
    private ConfirmDialog checkGPS;
    private BranchDetailPresenter branchDetailPresenter;
    private ShareCarStatusPresenter shareCarStatusPresenter;
    private IShowBranch showBranch;
    /**
     * Marker whose icon updateMarker swapped for the pin. It pairs with backUpBitmapDescriptor,
     * which holds the icon to put back.
     */
    private Marker cacheMarker;
    /**
     * Icon saved before a marker is shown as the pin. updateMarker and closeShopMarker put it back
     * onto cacheMarker when it is non-null, and closeShopMarker then clears it; refreshBackUpIcon
     * can also replace it.
     */
    private BitmapDescriptor backUpBitmapDescriptor;
    /**
     * Last shop-and-vehicle data sent to the vehicle list card; updateIcon reuses it to redraw
     * vehicle markers when tab index 1 is chosen.
     */
    private ShopAndVehicleData data;
    /**
     * Started in onCreate and stopped by over() in onDestroy, so its lifetime matches the
     * activity's.
     */
    private MapWindowEventConsumer eventConsumer;
    /**
     * Tab types carried by NaviTabSelectedEvent; dealWithNaviTabSelectedEvent compares against
     * these two values to pick the rental or the charge view.
     */
    public static final int SELECTED_RENTAL = 2001;
    public static final int SELECTED_CHARGE = 2002;
    /**
     * Built during construction, so the no-argument Handler binds to the looper of the thread
     * creating the activity. Only SHOW_INFO_WINDOW is handled: it opens the info window for the
     * branch in info on the active periodic map fragment, or on mapFragment when none is active.
     * Other message codes are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SHOW_INFO_WINDOW:
                    if (currentMapFragment!=null){
                        currentMapFragment.openPop(info);
                    }else {
                        mapFragment.openPop(info);
                    }
                    break;
            }
        }
    };
    /**
     * Message code for handler; its value only has to differ from any other code sent to that
     * handler.
     */
    public static final int SHOW_INFO_WINDOW = 1111;
    /**
     * Rental order fragment shown in order mode for order type 2. removeFragment sets it back to
     * null, so code that reads it must check for null.
     */
    private FragmentRentalPagerPage fragmentRentalCardNew;
    /**
     * Reservation order fragment used for order type 16 or for a booking opened by click;
     * removeFragment nulls it like the rental fragment.
     */
    private FragmentReservationOrderCard fragmentReservationOrderCard;
    /**
     * Branch last passed to showBranchInfo. getBranchPoi, showShopAndVehicleList(int),
     * updateMarker and the card-filling code all read it and expect it to be set first.
     */
    private BranchInfo info;
    /**
     * Marker handed over by freshMarkerCount. updateMarker restyles this marker once the presenter
     * reports a count, so it must be set before the count arrives.
     */
    private Marker freshMarker;
    /**
     * Promotion payload from the latest UpdateEventPromotionForVehicleListCardEvent; it is passed
     * to the vehicle list card each time the card is filled.
     */
    private EventPromotionData.PayLoad eventPromotionDataForVehicleListPage;
    /**
     * Return flag of the branch on the current ChargeCard order, also copied to
     * AppContext.freshType; freshMap uses it to redraw the map.
     */
    private int freshType;
    private String from;
    private GuideSliderModel guideSliderModel;
    /**
     * Set by onNewIntent for "book" and "pre_auth". The next ShowOrderEvent is then treated as
     * asking to show the order, and the flag is cleared.
     */
    private boolean isFromPreAuth = false;

    /**
     * Order fragment currently in R.id.fragmentCard, or null when there is none; many methods take
     * null here to mean the navigator and top menu may come back. currentFragName holds the tag it
     * was added with.
     */
    protected FragmentBaseLib currentFragment;
    protected String currentFragName;

    /**
     * Shows the order only when the scan flow set AppContext.fromScantoOpenCard to 1, then clears
     * the flag, so each scan triggers this once.
     */
    public void showShowOrderCard() {
        if (AppContext.fromScantoOpenCard == 1){
            showCurrentOrder();
            AppContext.fromScantoOpenCard = 0;
        }
    }

    /**
     * Builds the location dialog. Confirm asks for the permission and stores the outcome under
     * "LOCATION_PERMISSION" with the current time under "LOCATION_PERMISSION_TIME"; cancel stores
     * false with the time. showGPSDialog and toLocation read these two keys to decide whether to
     * ask again.
     */
    private void initDialog() {
        checkGPS = new ConfirmDialog();
        checkGPS.setEvent(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                PermissionUtil.checkLocationPermission(MapWindowActivity.this, supportFragmentManager, new PermissionUtil.OnGrantPermissionCallBack() {
                    @Override
                    public void granted(boolean hasPermission) {
                        // The time is stored as a string because showGPSDialog and toLocation read
                        // it back as a String and parse it with Long.valueOf.
                        SharePreferencesUtil.put(context,"LOCATION_PERMISSION", hasPermission);
                        SharePreferencesUtil.put(context,"LOCATION_PERMISSION_TIME", System.currentTimeMillis() + "");
                        if (hasPermission) {
                            // Only a grant is pushed to mapFragment; a refusal leaves the
                            // fragment's permission state as it was.
                            mapFragment.setHasPermission(true);
                        }
                    }
                });
                checkGPS.dismiss();
            }

            @Override
            public void executeCancel() {
                SharePreferencesUtil.put(context,"LOCATION_PERMISSION", false);
                SharePreferencesUtil.put(context,"LOCATION_PERMISSION_TIME", System.currentTimeMillis() + "");
                checkGPS.dismiss();
            }

            @Override
            public void executeMiddle() {

            }
        });
        // Title, confirm and cancel labels of the dialog; confirm leads to executeConfirm and
        // cancel to executeCancel above.
        checkGPS.setTitle("权限访问说明请允许APP访问您的地理位置权限，用于帮助您准确查找周围网点信息");
        checkGPS.setConfirm("同意");
        checkGPS.setCancel("不同意");
    }

    /**
     * Shows the dialog when fine or coarse location is not granted and either no refusal is stored
     * or the last answer is more than two days old. The defaults true and "0" make a first run
     * ask. Example: refused at time T and reopened at T plus one day, hasPermission is false and
     * the 86,400,000 ms gap is under the 172,800,000 ms limit, so nothing shows; at T plus three
     * days it shows again.
     */
    private void showGPSDialog() {
        boolean hasPermission = (boolean) SharePreferencesUtil.get(context,"LOCATION_PERMISSION", true);
        String lastCheckTime = (String) SharePreferencesUtil.get(context,"LOCATION_PERMISSION_TIME", "0");
        long currentTime = System.currentTimeMillis();
        // A stored value that is not a number makes Long.valueOf throw NumberFormatException here.
        long lastTime = Long.valueOf(lastCheckTime);
        // 2*24*60*60*1000 is 172,800,000, which fits in an int before it is compared with the long
        // difference.
        boolean greatThan2Days = (currentTime - lastTime) > 2 * 24 * 60 * 60 * 1000;
        if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                && (hasPermission || greatThan2Days)) {
            checkGPS.show(getSupportFragmentManager(), "layer");
        }
    }

    /**
     * Order matters here: the dialog must exist before showGPSDialog, mapFragment before any
     * callback or setter touches it, and both fragment adds share one transaction that is
     * committed before the presenters are built and EventBus registration starts delivering
     * events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (savedInstanceState != null) {   // drop saved fragment state so fragments are not restored
            savedInstanceState.putParcelable("android:support:fragments", null);
        }

        super.onCreate(savedInstanceState);

        // Sets the status bar colour, then light-mode icons; both act on this activity's window.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.hkr_color_4),0);
        HKRStatusBarUtil.StatusBarLightMode(this);

        supportFragmentManager = getSupportFragmentManager();
        // One transaction is opened here and collects both fragment adds; it is committed once
        // below.
        fragmentTransaction = this.supportFragmentManager.beginTransaction();

        guideSliderModel=new GuideSliderModel(this);
        // Created before initDialog because the dialog's grant callback and the setters below all
        // dereference mapFragment.
        mapFragment = new MapFragment();
        initDialog();
        showGPSDialog();
        initMaps();
        // The callback posts to the main looper, so autoQuickRental runs on the UI thread after
        // the map finishes loading, whatever thread reports completion.
        mapFragment.setMapCompleteCallBack(new MapCompleteCallBack() {
            @Override
            public void onComplete() {
               new Handler(Looper.getMainLooper()).post(() -> {
                   autoQuickRental(null);
               });
            }
        });
        mapFragment.setTitleBarView(this);
        // The launching intent's extras become the map fragment's arguments.
        mapFragment.setArguments(getIntent().getExtras());
        mapFragment.setLayerView(this);
        mapFragment.setPileFilter(this);
        mapFragment.setMarkerClick(this);
        // showBranch is the same object as mapFragment, seen through IShowBranch; the navigation
        // tab handler calls showRental and showCharge on it.
        showBranch = mapFragment;
        branchChargeCard.setChargeRuleView(this);
        branchChargeCard.setIVehicleLayerView(this);
        mainPageNavigatorCard.setNaviEvent(this);
        topMenuCard.setNaviEvent(this);
        cityCodeUtil = new QueryCityCodeUtil(this);
        dbManager = DBManager.getInstance(context);

        // The inner fragmentTransaction.add call performs the add while evaluating the argument;
        // VdsAgent only receives the same values and the returned transaction. The same pattern
        // wraps the other transactions and dialogs in this class.
        VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.parent, mapFragment,
                fragmentTransaction.add(R.id.parent, mapFragment));
        slider = new SliderFragment();
        slider.setUpdateOrderButton(new IUpdateOrderButton() {
            @Override
            public void showOrderBtn() {
                showShowOrderCard();
            }

            @Override
            public void hideOrderBtn() {

            }
        });

        // Before login any slider click closes an open frame and stops there; after login only the
        // login button closes it.
        slider.setClickButtonAction(new IClickButtonAction() {
            @Override
            public void viewClick(int id) {
                // Login state is the int under "islogin", where 0 means logged out; most login
                // checks in this class compare against 0.
                if ((int) SharePreferencesUtil.get(getApplicationContext(),"islogin",0)==0){
                    if (frame.isOpen()) {
                        frame.slide();
                    }
                    return;
                }
                if (id == R.id.loginBtn) {
                    if (frame.isOpen()) {
                        frame.slide();
                    }
                }
            }
        });
        slider.setPermission(permission);
        VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.guide_parent, slider,
                fragmentTransaction.add(R.id.guide_parent, slider));
        // commitAllowingStateLoss does not throw if state was already saved; the fragment state at
        // that point is then not kept.
        fragmentTransaction.commitAllowingStateLoss();
        // Count callbacks from BranchDetailPresenter. Vehicle counts apply only for business types
        // 1 and 3, pile counts only for type 2 and only when not negative. Each restyles
        // freshMarker through updateMarker and refreshes the count in the open info window, on the
        // periodic map fragment when one is active.
        branchView = new IBranchView() {
            @Override
            public void showVehicleCount(int showVehicleCount) {
                if (AppContext.SWITCH_BIZ_TYPE == 1 || AppContext.SWITCH_BIZ_TYPE == 3) {
                    // The branch rail is drawn for the marker before its icon is restyled.
                    mapFragment.drawRail(freshMarker);
                    updateMarker(showVehicleCount);
                    if (currentMapFragment!=null){
                        currentMapFragment.freshCountInPop(showVehicleCount);
                    }else {
                        mapFragment.freshCountInPop(showVehicleCount);
                    }
                }
            }

            @Override
            public void showPileCount(int showPileCount) {
                if (AppContext.SWITCH_BIZ_TYPE == 2 && showPileCount >= 0) {
                    updateMarker(showPileCount);
                    if (currentMapFragment!=null){
                        currentMapFragment.freshCountInPop(showPileCount);
                    }else {
                        mapFragment.freshCountInPop(showPileCount);
                    }
                }
            }

            @Override
            public void showRuleWindow(List<GetChargeRulesViewData> chargeRules) {

            }
        };
        branchDetailPresenter = new BranchDetailPresenter(this, this.branchView, this, this);
        shareCarStatusPresenter = new ShareCarStatusPresenter(this, this);

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        eventConsumer = new MapWindowEventConsumer(this);
        eventConsumer.start();

        // Loads ad splash details once per creation.
        new AdSplashPresenter(context).loadAdSplashDetail();

        // User info is fetched here only when already logged in; userInEvent does not fetch it.
        if (LoginedUtil.getLoginStatus(context)) {
            updateUserInfo();
        }

    }

    /**
     * On login the share-car status is refetched and the map reloaded. Once the reload finishes,
     * if the vehicle list card is open and Overlay3DService.data is set, a QuickRentalEvent built
     * from that branch is handled directly, reopening it in the logged-in state.
     */
    @Subscribe
    public void userInEvent(UserInEvent event){
        shareCarStatusPresenter.getShareCarStatus();
        mapFragment.loginEventUpdateMap(new JCallBack() {
            @Override
            public void execute() {
                if(branchVehicleListCard.isShown() && Overlay3DService.data != null){
                    QuickRentalEvent event = new QuickRentalEvent();
                    event.branchId = Overlay3DService.data.branchId;
                    event.target = Overlay3DService.data;
                   onQuickRentalEvent(event);
                }
            }
        });
    }

    /**
     * On logout the share-car status is refetched, the map reloaded with no follow-up callback,
     * and the slide menu closed if open.
     */
    @Subscribe
    public void userOutEvent(UserOutEvent event){
        shareCarStatusPresenter.getShareCarStatus();
        mapFragment.loginEventUpdateMap(null);
        if (frame.isOpen()) {
            frame.slide();
        }
    }

    /**
     * Two one-shot tasks. When both scheme IDs are set, autoLogin runs; its callback calls
     * onResume again before clearing the IDs, so the nested pass still sees them and calls
     * autoLogin, which clears them itself when "islogin" is non-zero. A pending message target
     * page is opened through the router once and then cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(AppContext.KORA_SCHEME_ID)&&
                !TextUtils.isEmpty(AppContext.KORA_SCHEME_APP_ID)){
            autoLogin(()->{
                onResume();
                AppContext.KORA_SCHEME_ID = "";
                AppContext.KORA_SCHEME_APP_ID = "";
            });
        }
        if(!TextUtils.isEmpty(AppContext.MESSAGE_TARGET_PAGE)){

            new HkrRouter().build(AppContext.MESSAGE_TARGET_PAGE).go(context);

            AppContext.MESSAGE_TARGET_PAGE = "";
        }
    }

    /**
     * Waits 5000 ms, then requests user info and stores its business licence audit value under
     * "businessAuditFlag", or -1 when the response or payload is null. A failure leaves the stored
     * value unchanged. The Handler binds to the calling thread's looper.
     */
    private void updateUserInfo(){
        new Handler().postDelayed(()->{
            new UserInfoModel(context).requestUserInfoForGrab(new OnGetDataListener<com.soltevio.netmodule.bean.user.User>() {
                @Override
                public void success(com.soltevio.netmodule.bean.user.User userInfo) {
                    if (userInfo!=null && userInfo.getPayload() != null) {
                        int businessType = userInfo.getPayload().getBusinessLicenceAudit();
                        SharePreferencesUtil.put(MapWindowActivity.this, "businessAuditFlag", businessType);
                    } else {
                        SharePreferencesUtil.put(MapWindowActivity.this, "businessAuditFlag", -1);
                    }
                }

                @Override
                public void complete() {

                }

                @Override
                public void fail(com.soltevio.netmodule.bean.user.User data, String message) {

                }
            });
        },5000);
    }

    /**
     * Builds the presenter again if it is null, then refreshes the vehicle list for the event's
     * shop, distance and duration.
     */
    @Subscribe
    public void updatePeriodicRentalVehicleList(UpdatePeriodicRentalVehicleListEvent periodicRentalVehicleListEvent){
        if(null == branchDetailPresenter){
            branchDetailPresenter = new BranchDetailPresenter(this, this.branchView, this, this);
        }
        branchDetailPresenter.refreshVehicleList(periodicRentalVehicleListEvent.getShopId(),periodicRentalVehicleListEvent.getDistance(),periodicRentalVehicleListEvent.getDuration());
    }

    /**
     * Creates the four periodic map fragments once, each wired to this activity for marker clicks
     * and layers; changeMapPage picks among them and swaps the chosen one into R.id.parent.
     */
    private void initMaps(){
        periodicToTakeVehicleFragment = new PeriodicToTakeVehicleFragment();
        periodicToTakeVehicleFragment.setMarkerClick(this).setLayerView(this);

        periodicUsingVehicleFragment = new PeriodicUsingVehicleFragment();
        periodicUsingVehicleFragment.setMarkerClick(this).setLayerView(this);

        periodicPayFragment = new PeriodicPayFragment();
        periodicPayFragment.setMarkerClick(this).setLayerView(this);

        periodicMapFragment = new PeriodicMapFragment();
        periodicMapFragment.setMarkerClick(this).setLayerView(this);

    }

    /**
     * Requests an automatic tenant login only when logged out. When already logged in it just
     * clears the scheme IDs, which stops the onResume repeat.
     */
    private void autoLogin(AutoTenantLoginPresenter.OnAutoLoginCallBack callBack){
        if ((int) SharePreferencesUtil.get(context.getApplicationContext(),"islogin",0)==0){
            new AutoTenantLoginPresenter(this).request(callBack);
        } else {
            AppContext.KORA_SCHEME_ID = "";
            AppContext.KORA_SCHEME_APP_ID = "";
        }
    }

    /**
     * Opens quick rental after the map loads or the rental tab is picked. zoomSwitch is set before
     * any check, so it is set even when the method returns early. It stops when the recommendation
     * switch is off, the user is logged out, an "orderId" is stored, or "biz_type" is not 1.
     * Otherwise it turns the switch off, so later calls return early until something sets it
     * again.
     */
    @Subscribe
    public void autoQuickRental(AutoRecommendRentalShopEvent autoRecommendRentalShopEvent){
        Overlay3DService.zoomSwitch = true;
        if (!AppContext.recommendRentalShopSwitch) {
            return;
        }
        boolean isLogin = (int) SharePreferencesUtil.get(context,"islogin",0) != 0;
        if (!isLogin) {
            return;
        }
        String orderId = (String) SharePreferencesUtil.get(context,"orderId","");
        if (!TextUtils.isEmpty(orderId)) {
            return;
        }
        int bizType = (int) SharePreferencesUtil.get(this,"biz_type",0);
        if (1 == bizType) {
            AppContext.recommendRentalShopSwitch = false;
            toQuickRental(true);
        }
    }

    /**
     * Public entry point that refreshes rental shop data for the chosen city.
     */
    public void updateRentalShopData() {
        updateRentalShopBaseData();
    }

    /**
     * Uses "switch_city_id", falling back to "local_city_id" with default "1". The value "1"
     * counts as no city, so nothing is requested. Example: switch "" and local "1" skips; switch
     * "" and local "25" requests data for "25".
     */
    private void updateRentalShopBaseData() {
        String switchCityId = SharePreferencesUtil.get(this, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(switchCityId)) {
            switchCityId = SharePreferencesUtil.get(this, "local_city_id", "1").toString();
        }
        if (!TextUtils.isEmpty(switchCityId) && !"1".equals(switchCityId)) {
            PersistencePresenter persistencePresenter = new PersistencePresenter(this);
            persistencePresenter.updateRentalShopBaseData(switchCityId, this);
        }
    }

    /**
     * Calls the fragment manager's noteStateNotSaved through reflection right after super has
     * saved the state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        invokeFragmentManagerNoteStateNotSaved();

    }

    /**
     * Fragment manager object and its noteStateNotSaved method, found once by reflection and
     * reused on later saves.
     */
    private Object fragmentMgr;
    /**
     * Simple names the superclass walk stops at; the first superclass with either name is expected
     * to declare "mFragments".
     */
    private String[] activityClassName = { "Activity", "FragmentActivity" };
    private Method noteStateNotSavedMethod;


    /**
     * Skipped below Honeycomb. The first call walks up to the first superclass named Activity or
     * FragmentActivity, reads its "mFragments" field from this activity, finds noteStateNotSaved
     * on that object's class chain, caches both and invokes it; later calls use the cache. Any
     * exception, including running off the chain with no match, is swallowed and the save goes on.
     */
    private void invokeFragmentManagerNoteStateNotSaved() {



        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

            return;

        }

        try {

            if (null != noteStateNotSavedMethod && null != fragmentMgr) {

                noteStateNotSavedMethod.invoke(fragmentMgr);

                return;

            }

            Class cls =getClass();

            // The walk begins at the direct superclass, so the activity's own class is never
            // tested.
            do {

                cls = cls.getSuperclass();

            } while (!activityClassName[0].equals(cls.getSimpleName())

                    && !activityClassName[1].equals(cls.getSimpleName()));


            // Throws NoSuchFieldException when the found class does not declare the field, which
            // ends in the catch below.
            Field fragmentMgrField = prepareField(cls, "mFragments");

            if (fragmentMgrField != null) {

                // Reading the field on this activity yields this activity's fragment manager
                // instance.
                fragmentMgr = fragmentMgrField.get(this);

                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr,

                        "noteStateNotSaved");

                if (noteStateNotSavedMethod != null) {

                    noteStateNotSavedMethod.invoke(fragmentMgr);

                }
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Looks the field up only among c's own declared fields and makes it accessible so a private
     * field can be read. A null class or a missing field raises NoSuchFieldException to the
     * caller.
     */
    private Field prepareField(Class<?> c, String fieldName) throws NoSuchFieldException {

        if (c == null)
            throw new NoSuchFieldException();

        try {

            Field f = c.getDeclaredField(fieldName);

            f.setAccessible(true);

            return f;

        } finally {

            c = c.getSuperclass();

        }
    }


    /**
     * Searches from the object's class up to, but not including, Object, returning the first
     * declared method with that name and parameter types. A failed lookup on one class moves on to
     * its superclass; null means no class in the chain declares it.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {

        Method method = null;

        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {

            try {

                method = clazz.getDeclaredMethod(methodName, parameterTypes);

                return method;

            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * True only if the top activity of the most recent task has this class name, either exactly as
     * returned by ComponentName.getClassName or as its simple name. A null context or an empty
     * name gives false.
     */
    public static boolean isForeground(Context context, String className){

        if(context == null || TextUtils.isEmpty(className))
        {
            return false;
        }

        // getRunningTasks(1) asks for at most one task, the most recent; a null or empty list
        // gives false.
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if(taskList != null && taskList.size() > 0)
        {
            ComponentName cpn = taskList.get(0).topActivity;
            // Example: className "LoginActivity" matches top activity "a.b.LoginActivity" by the
            // suffix test; a full name matches by the equality test.
            if(className.equals(cpn.getClassName()) || cpn.getClassName().endsWith("." + className))
            {
                return true;
            }
        }
        return false;


    }

    /**
     * Turns the event's map branch into a BranchInfo, makes it the current branch, centers the map
     * on it and queues SHOW_INFO_WINDOW so the info window opens for it afterwards. event.target
     * must be non-null; userInEvent builds such events from Overlay3DService.data.
     */
    @Subscribe
    public void onQuickRentalEvent(QuickRentalEvent event){
        MapBranchViewData target=event.target;
        BranchInfo branchInfo=new BranchInfo();
        branchInfo.branchId = target.branchId;
        branchInfo.lat = target.lat;
        branchInfo.returnFlag = target.returnFlag;
        // dispatchRuleFlag and onlineType fill BranchInfo fields with different names,
        // dispatchSupportFlag and lineType.
        branchInfo.dispatchSupportFlag = target.dispatchRuleFlag;
        branchInfo.redPacketsSendPickUp = target.redPacketsSendPickUp;
        branchInfo.redPacketsSendReturn = target.redPacketsSendReturn;
        branchInfo.type = target.type;
        branchInfo.address = target.address;
        branchInfo.car = target.car;
        branchInfo.distance = target.distance;
        branchInfo.lng = target.lng;
        branchInfo.name = target.name;
        branchInfo.lineType = target.onlineType;
        branchInfo.pile = target.pile;
        branchInfo.setPictureList(target.getPictureList());
        showBranchInfo(branchInfo);
        mapFragment.centerMarker(branchInfo);
        // Queued rather than called directly, so the info window opens on a later pass of the
        // message loop, after this handler and centerMarker have returned.
        handler.sendEmptyMessage(SHOW_INFO_WINDOW);
    }


    /**
     * A pending pre-auth or booking intent forces showing the order once. Only order types 2, 4
     * and 16 are shown, and nothing happens while an order fragment is already present; otherwise
     * an open slide menu is closed first.
     */
    @Subscribe
    public void onRequestOrderEvent(ShowOrderEvent showOrderEvent) {
        if (isFromPreAuth) {
            showOrderEvent.setShowOrder(true);
            isFromPreAuth = false;
        }
        if(showOrderEvent.isShowOrder()){
            int orderType = (int)SharePreferencesUtil.get(context,"orderType",1);
            if(orderType == 2||orderType==4||orderType==16){
                if(currentFragment != null) {
                    return;
                } else{
                    if(frame.isOpen()){
                        frame.slide(1);
                    }
                    showCurrentOrder();
                }
            }
        }


    }

    /**
     * Passes the event's business line straight to the navigator card.
     */
    @Subscribe
    public void switchBusinessLine(SwitchBusinessLineEvent event){
        mainPageNavigatorCard.switchBusinessLine(event.getBusinessLine());
    }

    /**
     * Returns to main-card mode: the order card and branch detail card are hidden, the plain map
     * is switched back when no periodic map is active, navigator and top menu return, and any
     * order fragment is removed. isMainCard is set first, before any of these calls.
     */
    @Override
    public void hideOrderCard() {
        AppContext.isMainCard = true;
        if (baseOrderCard != null) {
            baseOrderCard.hide(new CardCallBack() {
                @Override
                public void doAfter() {

                }
            });
        }
        branchDetailCard.hide(null);
        if(currentMapFragment == null){
            mapFragment.switchFragment(AppContext.SWITCH_BIZ_TYPE, 0, true);
        }
        if (!mainPageNavigatorCard.isShown()) {
            mainPageNavigatorCard.show(null);
            topMenuCard.show(null);

        }
        if (currentFragment != null) {
            removeFragment("");
        }

    }

    // the marker types below are MapMarkCacheManager's
    private void updateMarker(int showCount) {
        // Restyles freshMarker once a count arrives, using info for the return mode and the
        // marker's own MapBranchViewData for status and flags. Any business type other than 1, 2
        // or 3 leaves the marker alone. freshMarker and info must both be set, as the presenter
        // count callbacks assume.
        if (AppContext.SWITCH_BIZ_TYPE != 1 && AppContext.SWITCH_BIZ_TYPE != 2 && AppContext.SWITCH_BIZ_TYPE != 3 ) {
            return;
        }

        // A marker left as the pin by an earlier update gets its saved icon back before the new
        // marker is styled.
        if (null != backUpBitmapDescriptor) {
            cacheMarker.setIcon(backUpBitmapDescriptor);
        }

        MapBranchViewData target = (MapBranchViewData) freshMarker.getObject();
        // Dispatch and red-packet flags are copied from the marker's data onto info before
        // styling.
        info.dispatchSupportFlag = target.dispatchRuleFlag;
        info.redPacketsSendPickUp = target.redPacketsSendPickUp;
        info.redPacketsSendReturn = target.redPacketsSendReturn;
        // Only branches with status 4 and onlineType 1 get the detailed styles. All other branches
        // use MarkType_Unable with the count.
        if (target.status == 4 && target.onlineType == 1) {

            // Vehicle lines pick among any-place and same-place return, each with or without
            // dispatch. With dispatch, a red or yellow packet style replaces the dispatch style
            // whatever the count; without dispatch, packets come first, then a count above 0
            // enables. Example: any-place return, no dispatch, no packets and count 3 give
            // MarkType_Select_AnyWhereReturnEnable labelled 3; count 0 gives the disable style.
            if(AppContext.SWITCH_BIZ_TYPE == 1 || AppContext.SWITCH_BIZ_TYPE == 3){
                int markerType ;
                if (info.returnFlag  == BranchReturnModeType.FREEDOM_RETURN.getValue()) {
                    if (target.dispatchRuleFlag == 1) {
                        markerType = MapMarkCacheManager.MarkType_Select_AnyWhereReturnWithDispatch;
                        if(isShowRedPacketMarker(target)){
                            markerType = MapMarkCacheManager.MarkType_Select_AnyWhereReturn_RedPackageAndDispatch;
                        }else if(isShowYellowPacketMarker(target)){
                            markerType = MapMarkCacheManager.MarkType_Return_AnyWhereReturn_RedPackageAndDispatch;
                        }
                    } else {
                        if(isShowRedPacketMarker(target)){
                            markerType = MapMarkCacheManager.MarkType_Select_AnyWhereReturnWithRedPackage;
                        }else if(isShowYellowPacketMarker(target)){
                            markerType = MapMarkCacheManager.MarkType_Return_AnyWhereReturnWithRedPackage;
                        }else if (showCount > 0) {
                            markerType = MapMarkCacheManager.MarkType_Select_AnyWhereReturnEnable;
                        } else {
                            markerType = MapMarkCacheManager.MarkType_Select_AnyWhereReturnDisable;
                        }
                    }
                    // The count is written into the marker's data so the label and later reads of
                    // target.car agree.
                    target.car = showCount;
                } else {
                    if (target.dispatchRuleFlag == 1) {
                        markerType = MapMarkCacheManager.MarkType_Select_SameReturnWithDispatch;
                        if(isShowRedPacketMarker(target)){
                            markerType = MapMarkCacheManager.MarkType_Select_SameReturn_RedPackageAndDispatch;
                        }else if(isShowYellowPacketMarker(target)){
                            markerType = MapMarkCacheManager.MarkType_Return_SameReturn_RedPackageAndDispatch;
                        }
                    } else {
                        if(isShowRedPacketMarker(target)){
                            markerType = MapMarkCacheManager.MarkType_Select_SameReturnWithRedPackage;
                        }else if(isShowYellowPacketMarker(target)){
                            markerType = MapMarkCacheManager.MarkType_Return_SameReturnWithRedPackage;
                        }else if (showCount > 0) {
                            markerType = MapMarkCacheManager.MarkType_Select_SameReturnEnable;
                        } else {
                            markerType = MapMarkCacheManager.MarkType_Select_SameReturnDisable;
                        }
                    }

                    target.car = showCount;
                }
                // The icon comes from MapMarkCacheManager for the chosen type and target.car.
                freshMarker.setIcon(MapMarkCacheManager.get(markerType, target.car, context));

            } else if(AppContext.SWITCH_BIZ_TYPE == 2){
                // Charging uses only two styles, enable for a count above 0 and disable otherwise,
                // and stores the updated data back on the marker.
                target.pile = showCount;
                int markerType = showCount <= 0 ? MapMarkCacheManager.MarkType_Select_AnyWhereReturnDisable : MapMarkCacheManager.MarkType_Select_AnyWhereReturnEnable;
                freshMarker.setIcon(MapMarkCacheManager.get(markerType , target.pile , context));
                freshMarker.setObject(target);

            }

        } else {
            // Any branch that is not both status 4 and onlineType 1 shows the unable style with
            // the count.
            target.car = showCount;
            freshMarker.setIcon(MapMarkCacheManager.get(MapMarkCacheManager.MarkType_Unable , showCount , context));
        }

        // On the main card, the icon just computed is saved and the marker is shown as MarkType_Pin.
        // cacheMarker remembers it, so closeShopMarker, or the next update, can put the saved icon
        // back.
        if (AppContext.isMainCard  && (AppContext.SWITCH_BIZ_TYPE == 1 || AppContext.SWITCH_BIZ_TYPE == 3)) {
            backUpBitmapDescriptor = freshMarker.getOptions().getIcon();
            freshMarker.setIcon(MapMarkCacheManager.get(MapMarkCacheManager.MarkType_Pin, context));
            cacheMarker = freshMarker;
        }
    }

    /**
     * Acts on the "from_book_order_pay" extra. "book" and "pre_auth" hide all cards, mark the next
     * ShowOrderEvent as pre-auth and call the slider presenter's loopOrderStatus, with "book" also
     * flagging a booking opened by click. "used_cost" brings back the navigator, "history_order"
     * resets the map and business-line views and closes the slide menu, and "open_near" starts
     * quick rental for shops. Other values do nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        if (null != intent) {
            from = intent.getStringExtra("from_book_order_pay");
            if ("book".equals(from)) {
                AppContext.IS_CURRENTBOOK_ORDER_BYONCLICK = true;
                isFromPreAuth = true;
                hideAll();
                slider.getPresenter().loopOrderStatus();
            } else if ("used_cost".equals(from)) {
                if (!mainPageNavigatorCard.isShown()) {
                    mapFragment.setVehicleListCardShow(false);
                    mainPageNavigatorCard.show(null);
                    topMenuCard.show(null);
                }
            } else if("pre_auth".equals(from)){
                isFromPreAuth = true;
                hideAll();
                slider.getPresenter().loopOrderStatus();
            } else if ("history_order".equals(from)) {
                if(currentMapFragment == null){
                    mapFragment.switchFragment(AppContext.SWITCH_BIZ_TYPE,0 , true);
                }
                mainPageNavigatorCard.refrshBusinessLineView();
                topMenuCard.refrshBusinessLineView(branchVehicleListCard);
                if (frame.isOpen()) {
                    frame.slide();
                }
            } else if ("open_near".equals(from)){
                toQuickRental(true);
            }
        }
    }

    /**
     * The status helpers read the int under "order_card_status", default 0, and compare it with
     * RentalOrderStatus codes. requireNonNull throws a NullPointerException if context is null.
     */
    private boolean isWaitTakeCar(){
        Object statusObj = SharePreferencesUtil.get(Objects.requireNonNull(context), "order_card_status", 0);
        return  (int)statusObj == RentalOrderStatus.WAIT_RENTAL.getCode();
    }

    /**
     * In use means the renting or the stopped-cost status.
     */
    private boolean isInUseOrder(){
        Object statusObj = SharePreferencesUtil.get(context, "order_card_status", 0);
        int statusCode = (int)statusObj;
        return  statusCode == RentalOrderStatus.RENTALING.getCode() ||
                statusCode == RentalOrderStatus.STOP_COST.getCode();
    }

    private boolean isWaitPay(){
        Object statusObj = SharePreferencesUtil.get(context, "order_card_status",  0);
        return  (int)statusObj == RentalOrderStatus.WAIT_PAY.getCode();
    }


    /**
     * Toggles the slide menu.
     */
    @Override
    public void showGuideMenu() {
        frame.slide();
    }

    /**
     * Opens the branch list route with the request type under "bizType".
     */
    @Override
    public void toBranchList(int requestType) {
        Bundle bundle = new Bundle();
        bundle.putInt("bizType",requestType);
        Router.build("branchCharactersList").with(bundle).go(this);
    }

    /**
     * Applies the same two-day gate as the location dialog with the "SCAN_PERMISSION" keys: a
     * stored refusal younger than two days shows a toast and asks nothing. Otherwise a dialog from
     * RxPermissonDialogUtils with code 5 is shown and the camera permission requested; the answer
     * and time are stored, and on a grant a logged-out user goes to login with source "scan", a
     * logged-in one to the scan route.
     */
    @Override
    public void toScan() {
        boolean hasPermission = (boolean) SharePreferencesUtil.get(context,"SCAN_PERMISSION", true);
        String lastCheckTime = (String) SharePreferencesUtil.get(context,"SCAN_PERMISSION_TIME", "0");
        long currentTime = System.currentTimeMillis();
        long lastTime = Long.valueOf(lastCheckTime);
        boolean greatThan2Days = (currentTime - lastTime) > 2 * 24 * 60 * 60 * 1000;
        if (!hasPermission && !greatThan2Days){
            Toast toast = Toast.makeText(context, "没有相机权限，无法扫码", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }else {
            new RxPermissonDialogUtils().getDialog(this, 5);
            permission.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    SharePreferencesUtil.put(context,"SCAN_PERMISSION", aBoolean);
                    SharePreferencesUtil.put(context,"SCAN_PERMISSION_TIME", System.currentTimeMillis() + "");
                    if (!Boolean.TRUE.equals(aBoolean)) {
                        return;
                    }

                    if ((int) SharePreferencesUtil.get(getApplicationContext(),"islogin",0)==0){
                        LandingJumpActionUtils.jumpToLoginAction(MapWindowActivity.this,"scan");
                    }
                    else{
                        Router.build("scan").go(MapWindowActivity.this);
                    }
                }
            });

        }
    }

    /**
     * Quick rental runs on the periodic main map when it is active; in every other state,
     * including the other periodic fragments, it runs on mapFragment.
     */
    @Override
    public void toQuickRental(boolean isShops) {
        if(currentMapFragment != null && currentMapFragment instanceof PeriodicMapFragment){
            ((PeriodicMapFragment)currentMapFragment).gotoQuickRental(isShops);
        }else{
            mapFragment.gotoQuickRental(isShops);
        }

    }

    @Override
    public void popFilter() {
        mapFragment.showPileFilter();
    }

    /**
     * Quick booking always uses mapFragment with isShops false.
     */
    @Override
    public void toQuickBook() {
        mapFragment.gotoQuickRental(false);
    }

    @Override
    public void toActive() {
        startActivity(new Intent(this,AdvertiseListActivity.class));
    }

    /**
     * Unregisters from EventBus and stops the event consumer, then asks the application to remove
     * all its activities.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        eventConsumer.over();
        ((BaseApplication)getApplicationContext()).removeAllActivity();
    }

    /**
     * Sticky subscribers on the main thread: besides new posts, each receives the last sticky
     * event of its type as soon as onCreate registers the activity.
     */
    @Subscribe(sticky = true,threadMode= ThreadMode.MAIN)
    public void filterCityId(SwitchCityEvent event){
        L.getInstance(AppContext.isDebug).i("get local event");
        handleEvent(event);
    }

    @Subscribe(sticky = true,threadMode= ThreadMode.MAIN)
    public void eventCommand(EventCommand event){
        L.getInstance(AppContext.isDebug).i("get local event");
        handleEvent(event);
    }

    /**
     * City switch: optionally shows the assist layer, re-reads business-line switches and resets
     * the ad flags when the city id changed, then always refreshes the navigator and top menu
     * views.
     */
    private void handleEvent(SwitchCityEvent event) {
        if(event.showUpdate){
            showAssistLayer();
        }

        if (event.hasCityId) {
            L.getInstance(AppContext.isDebug).i("city has changed by city id changed");
            AppContext.showADPage=true;
            AppContext.judgeShowInterstitialAd = true;
            checkBusinessLine();
        }

        mainPageNavigatorCard.refrshBusinessLineView();
        topMenuCard.refrshBusinessLineView(branchVehicleListCard);

    }

    /**
     * False until the first located EventCommand is handled; it gates the one-time ad request.
     */
    private boolean isFistLocal;

    /**
     * A located event resolves the city from the stored city list, refreshes rental shop data,
     * posts SelectedCityEvent with the found name and id, or an empty one when no cities exist,
     * updates the map and business lines, and requests ads on the first pass only. A city-id
     * change instead retargets the map: the periodic main map switches to the local city, other
     * periodic maps do nothing, and with none active mapFragment is switched with the current
     * filter.
     */
    private void handleEvent(EventCommand event) {
        if(event.showUpdate){
            showAssistLayer();
        }

        if (event.isHere) {
            // filterShengJing changes and returns the same list, so the excluded city is gone
            // before the lookup.
            List<CityData> cityDatas = filterShengJing(dbManager.queryCityList());
            cityCodeUtil.queryCity(cityDatas);
            if(mapFragment != null){
                updateRentalShopData();
            }
            String name = cityCodeUtil.getCityName();
            String cityId = cityCodeUtil.getCityId();
            AppContext.showADPage=true;
            if(!cityDatas.isEmpty()) {
                // Only a non-empty list stores the city name, so the last stored name stays
                // otherwise.
                SharePreferencesUtil.put(context, "LAST_CITY_NAME", name);
                SelectedCityEvent cityEvent = new SelectedCityEvent();
                cityEvent.setSelectedCityName(name);
                cityEvent.setSelectedCityId(cityId);
                EventBus.getDefault().post(cityEvent);
            } else {
                SelectedCityEvent cityEvent = new SelectedCityEvent();
                EventBus.getDefault().post(cityEvent);
            }
            mapFragment.updateMap();
            L.getInstance(AppContext.isDebug).i("isFistLocal == [" + isFistLocal + "]");
            checkBusinessLine();
            mainPageNavigatorCard.refrshBusinessLineView();
            topMenuCard.refrshBusinessLineView(branchVehicleListCard);
            topMenuCard.updateEventPromotionIcon();
            //先定位并获取之后再去获取广告
            if(!isFistLocal) {
                AppContext.judgeShowInterstitialAd=true;
                topMenuCard.getAdInfo();
                isFistLocal = true;
            }

        } else if (event.hasCityId) {
            L.getInstance(AppContext.isDebug).i("city has changed by city id changed");
            if(null != currentMapFragment){
                if(currentMapFragment instanceof PeriodicMapFragment){
                    ((PeriodicMapFragment)currentMapFragment).switchLocalCity();
                }
            }else if(mapFragment != null){
                mapFragment.switchFragment(AppContext.SWITCH_BIZ_TYPE,AppContext.filterType,true);
            }
            AppContext.showADPage=true;

            checkBusinessLine();
            mainPageNavigatorCard.refrshBusinessLineView();
            topMenuCard.refrshBusinessLineView(branchVehicleListCard);
            AppContext.judgeShowInterstitialAd=true;

        }
    }

    /**
     * Copies the city's feature switches into preference flags. Flags tested with == 0 default to
     * shown and hide only on 0; flags tested with == 1 default to hidden and show only on 1; a
     * null switch takes the default. Example: chargeSwitch null gives false, rentalSwitch null
     * gives true. With no row for the city, the fixed values below equal those defaults. The
     * share-car flag is recomputed last.
     */
    private void checkBusinessLine() {
        String switchCityId = SharePreferencesUtil.get(context , "switch_city_id" , "").toString();
        if(TextUtils.isEmpty(switchCityId)){
            switchCityId = SharePreferencesUtil.get(context , "local_city_id" , "1").toString();
        }
        FutureSwitchData data = DBManager.getInstance(context).queryFutureSwitchByCityId(switchCityId);
        if(data != null){
            if(data.getRentalSwitch() != null && data.getRentalSwitch() == 0){
                SharePreferencesUtil.put(context , "isShowRentalBusinessKeyName" , false);
            } else {
                SharePreferencesUtil.put(context , "isShowRentalBusinessKeyName" , true);
            }

            if(data.getNewReservationSwitch() != null && data.getNewReservationSwitch() == 1){
                SharePreferencesUtil.put(context , "isShowBookBusinessKeyName" , true);
            } else {
                SharePreferencesUtil.put(context , "isShowBookBusinessKeyName" , false);
            }

            if(data.getChargeSwitch() != null && data.getChargeSwitch() == 1){
                SharePreferencesUtil.put(context , "isShowChargeBusinessKeyName" , true);
            } else {
                SharePreferencesUtil.put(context , "isShowChargeBusinessKeyName" , false);
            }

            if(data.getProvisionalPassSwitch() != null && data.getProvisionalPassSwitch() == 0){
                SharePreferencesUtil.put(context , "isShowTemporaryAuthenticationSwitch" , false);
            }else{
                SharePreferencesUtil.put(context , "isShowTemporaryAuthenticationSwitch" , true);
            }

            if(data.getCarSale() != null && data.getCarSale() == 1){
                SharePreferencesUtil.put(context , "isShowRentalAndSaleSwitch" , true);
            }else{
                SharePreferencesUtil.put(context , "isShowRentalAndSaleSwitch" , false);
            }

            if(data.getTestDrive() != null && data.getTestDrive() == 1){
                SharePreferencesUtil.put(context , "isShowTestDrive" , true);
            }else{
                SharePreferencesUtil.put(context , "isShowTestDrive" , false);
            }

            if(data.getCarReminder() != null && data.getCarReminder() == 0){
                SharePreferencesUtil.put(context , "isShowCarReminderSwitch" , false);
            }else{
                SharePreferencesUtil.put(context , "isShowCarReminderSwitch" , true);
            }

            if(data.getMaxKm() != null && data.getMaxKm() == 0){
                SharePreferencesUtil.put(context , "isShowTripPlanningSwitch" , false);
            }else{
                SharePreferencesUtil.put(context , "isShowTripPlanningSwitch" , true);
            }

            if(data.getDisinfection() != null && data.getDisinfection() == 1){
                SharePreferencesUtil.put(context , "isShowDisinfectionSwitch" , true);
            }else{
                SharePreferencesUtil.put(context , "isShowDisinfectionSwitch" , false);
            }

            if(data.getOperationGuide() != null && data.getOperationGuide() == 0){
                SharePreferencesUtil.put(context , "isShowOperateGuideSwitch" , false);
            }else{
                SharePreferencesUtil.put(context , "isShowOperateGuideSwitch" , true);
            }

            if (data.getDiscountPrepose() != null && data.getDiscountPrepose() == 0){
                SharePreferencesUtil.put(context , "discountPreposeSwitch" , false);
            } else {
                SharePreferencesUtil.put(context , "discountPreposeSwitch" , true);
            }

        } else {
            SharePreferencesUtil.put(context , "isShowRentalBusinessKeyName" , true);
            SharePreferencesUtil.put(context , "isShowBookBusinessKeyName" , false);
            SharePreferencesUtil.put(context , "isShowChargeBusinessKeyName" , false);
            SharePreferencesUtil.put(context , "isShowTemporaryAuthenticationSwitch" , true);
            SharePreferencesUtil.put(context , "isShowRentalAndSaleSwitch" , false);
            SharePreferencesUtil.put(context , "isShowTestDrive" , false);
            SharePreferencesUtil.put(context , "isShowCarReminderSwitch" , true);
            SharePreferencesUtil.put(context , "isShowTripPlanningSwitch" , true);
            SharePreferencesUtil.put(context , "isShowDisinfectionSwitch" , false);
            SharePreferencesUtil.put(context , "isShowOperateGuideSwitch" , true);
            SharePreferencesUtil.put(context , "discountPreposeSwitch" , true);
        }

        setShareCarStatus();
    }


    /**
     * Removes at most one city, the first whose id equals the fixed id for the current
     * "net_environment_flag" setting, release or not, and then stops. The list is changed in place
     * and returned.
     */
    private List<CityData> filterShengJing(List<CityData> cityDatas){
        for(int i = 0; i< cityDatas.size(); i++){
            int envType = (int) SharePreferencesUtil.get(context,"net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
            if (envType == EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) {
                if ("1758".equals(cityDatas.get(i).getId())) {
                    cityDatas.remove(i);
                    break;
                }
            } else {
                if ("2101011523948023324".equals(cityDatas.get(i).getId())) {
                    cityDatas.remove(i);
                    break;
                }
            }

        }
        return cityDatas;
    }


    /**
     * Equal strings match. Otherwise both must reduce to the same value once their last two
     * characters become "00", and only when the first has length 6. Example: "110105" and "110108"
     * both become "110100", so true; "12345" and "12300" give false. another must have at least
     * two characters, or replaceCode throws.
     */
    private static boolean isSameCode(String one, String another) {
        if (one.equals(another)) {
            return true;
        }
        return one.length() == STANDAR_LENGTH &&
                replaceCode(one).equals(replaceCode(another));
    }

    /**
     * Example: "310112" becomes "3101" plus "00", which is "310100".
     */
    private static String replaceCode(String origin) {
        return origin.substring(0, origin.length() - AREA_CODE) + "00";
    }

    /**
     * Only the value 1 counts as logged in here, while the other checks in this class accept any
     * non-zero value.
     */
    private boolean validateLogined() {
        return (int) SharePreferencesUtil.get(context, "islogin", 0) == 1;
    }

    /**
     * Loading is shown as the cover from MainWindow; hideLoading removes it.
     */
    @Override
    public void showLoading() {
        addCover();
    }

    @Override
    public void hideLoading() {
        removeCover();
    }

    @Override
    public void showNetError() {
        new JMessageNotice(context, context.getString(R.string.net_error)).show();
    }

    /**
     * Marks "pay_deposit_and_book" before leaving and passes the deposit under the key "deposi".
     */
    @Override
    public void toPayDepositPage(String deposit) {
        SharePreferencesUtil.put(this, "pay_deposit_and_book", true);
        Intent intent = new Intent(context, DepositActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deposi", deposit);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Hides the detail and vehicle list cards when hasCard is set, then shows the order chosen by
     * the stored "orderType".
     */
    @Override
    public void toMyOrderPage(int orderType) {
        if (hasCard) {
            branchDetailCard.hide(null);
            if(null != branchVehicleListCard){
                branchVehicleListCard.hide(null);
            }
            hasCard = false;
        }
        showCurrentOrder();
    }

    @Override
    public void toCheckUserPage(String status) {
        new CertificationRouter(this).goToIdentityAuthenticationPage();
    }

    @Override
    public void toLoginPage() {
        LandingJumpActionUtils.jumpToLoginAction(this);
    }

    @Override
    public void toCallPhone() {
        slider.showPhoneDialog();
    }

    /**
     * Asks the presenter for the current branch's shops and vehicles for bizType; info must
     * already be set.
     */
    @Override
    public void showShopAndVehicleList(int bizType) {
        branchDetailPresenter.show(bizType, info.branchId);
    }

    /**
     * info.lat and info.lng are strings parsed here; a null or non-numeric value throws.
     */
    @Override
    public LatLng getBranchPoi() {
        return new LatLng(Double.parseDouble(info.lat), Double.parseDouble(info.lng));
    }

    /**
     * Returns the login state and, as a side effect, opens login when logged out.
     */
    @Override
    public boolean isToLoginPage() {
        boolean isLogin = LoginedUtil.getLoginStatus(this);
        if(!isLogin) {
            toLoginPage();
        }
        return isLogin;
    }

    @Override
    public void toDriveLicenseExpiredPage() {
        new CertificationRouter(this).goToDriverCertificationPage(PersonalAudit.ALREADY_AUDIT.getCode(), true);
    }

    @Override
    public void emptyData() {
        new JMessageNotice(context, context.getString(R.string.map_nobranch)).show();
    }

    /**
     * Two independent requests fill AppContext.pile_interface and AppContext.operators. A failure
     * leaves its list as it was, so updatePileFilter fetches again next time.
     */
    public void checkPileOpinion() {
        PileFilterConditionMode model = new PileFilterConditionMode(context);
        model.request(new OnGetDataListener<List<PileInterfaceViewData>>() {
            @Override
            public void success(List<PileInterfaceViewData> pileInterfaceViewData) {
                AppContext.pile_interface = pileInterfaceViewData;
            }

            @Override
            public void complete() {

            }

            @Override
            public void fail(List<PileInterfaceViewData> pileInterfaceViewData, String s) {

            }
        });
        model.requestPartner(new OnGetDataListener<List<PartnerOperatorViewData>>() {
            @Override
            public void success(List<PartnerOperatorViewData> partnerOperatorViewData) {
                AppContext.operators = partnerOperatorViewData;
            }

            @Override
            public void complete() {

            }

            @Override
            public void fail(List<PartnerOperatorViewData> partnerOperatorViewData, String s) {

            }
        });
    }

    /**
     * Refetches both lists when either is missing, even if the other is already loaded.
     */
    @Override
    public void updatePileFilter() {
        if (null == AppContext.operators || null == AppContext.pile_interface) {
            checkPileOpinion();
        }
    }

    /**
     * Keeps the branch both here and in AppContext.currentBranchInfo, so code reading AppContext
     * sees the same branch.
     */
    @Override
    public void showBranchInfo(BranchInfo branchInfo) {
        AppContext.currentBranchInfo = branchInfo;
        info = branchInfo;
    }

    /**
     * Three cases. In main-card mode the cover goes up and the presenter loads the branch for the
     * current business type. In order mode with the detail card showing, the card is hidden and
     * refilled from info with the packet type. Otherwise the order fragment gets the branch: the
     * reservation fragment for type 3, the rental fragment for any other type.
     */
    @Override
    public void showBranchContent(String branchId) {
        if (AppContext.isMainCard) {
            addCover();
            branchDetailPresenter.show(AppContext.SWITCH_BIZ_TYPE, branchId);
        } else if (branchDetailCard.getShownStatus()) {
            branchDetailCard.hide(new CardCallBack() {
                @Override
                public void doAfter() {
                    branchDetailCard.setBranchInfoData(info, getRedPacketType());
                    branchDetailCard.show(null);
                }
            });
        } else {
            if(AppContext.SWITCH_BIZ_TYPE == 3){
                fragmentReservationOrderCard.changeOutLetsForOnClick(branchId,true);
            }else {
                fragmentRentalCardNew.updateShopData(branchId, getRedPacketType());
            }
        }
    }

    /**
     * Take-vehicle packets apply in main mode or when no order is in use; return-vehicle packets
     * only during an in-use order in order mode. Example: order mode with "order_card_status"
     * equal to the renting code gives the return type.
     */
    private int getRedPacketType(){
        int redPacketType;
        if(AppContext.isMainCard || !isInUseOrder()){
            redPacketType = RedPacketType.TAKE_VEHICLE.getValue();
        }else{
            redPacketType = RedPacketType.RETURN_VEHICLE.getValue();
        }
        return redPacketType;
    }

    /**
     * In main mode each visible card is hidden and, once hidden, set to GONE with hasCard cleared;
     * the order card is hidden with no follow-up. In any mode a shown detail card is hidden the
     * same way. Navigator and top menu come back only when no order fragment is present.
     */
    @Override
    public void hideAll() {
        if (AppContext.isMainCard) {
            if (branchDetailCard.getContentView().getVisibility() == View.VISIBLE) {
                branchDetailCard.hide(new CardCallBack() {
                    @Override
                    public void doAfter() {
                        View contentView = branchDetailCard.getContentView();
                        contentView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(contentView, View.GONE);
                        hasCard = false;
                    }
                });
            }
            if (null != branchVehicleListCard && branchVehicleListCard.getContentView().getVisibility() == View.VISIBLE) {
                branchVehicleListCard.hide(new CardCallBack() {
                    @Override
                    public void doAfter() {
                        View contentView = branchVehicleListCard.getContentView();
                        contentView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(contentView, View.GONE);
                        hasCard = false;
                    }
                });
            }
            if (branchChargeCard.isShown()) {
                branchChargeCard.hide(new CardCallBack() {
                    @Override
                    public void doAfter() {
                        View contentView = branchChargeCard.getContentView();
                        contentView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(contentView, View.GONE);
                        hasCard = false;
                    }
                });
            }

            if (null != baseOrderCard && baseOrderCard.getContentView().getVisibility() == View.VISIBLE) {
                baseOrderCard.hide(new CardCallBack() {
                    @Override
                    public void doAfter() {

                    }
                });
            }

        }

        if (branchDetailCard.getShownStatus()) {
            branchDetailCard.hide(new CardCallBack() {
                @Override
                public void doAfter() {
                    View contentView = branchDetailCard.getContentView();
                    contentView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(contentView, View.GONE);
                    hasCard = false;
                }
            });
        }

        if (!mainPageNavigatorCard.isShown() && currentFragment == null) {
            mainPageNavigatorCard.show(null);
            topMenuCard.show(null);
        }

    }

    /**
     * Opens the order view for the stored "orderType", default 1. The vehicle list first returns
     * to its first page and any current order fragment is removed. Type 16, or a booking opened by
     * click, shows the reservation fragment with business type 3; type 2 shows the rental pager
     * with type 1; type 4 builds a ChargeCard as the bottom card with type 2. Any other type only
     * hides the old order card.
     */
    @Override
    public void showCurrentOrder() {

        AppContext.branchVehicleListBusinessType = 1;
        branchVehicleListCard.getBranchVehicleListVP().setCurrentItem(0);
        if(currentFragment != null) {
            removeFragment(currentFragment.getTag());
        }
        if(frame.isOpen()){
            frame.slide();
        }
        int orderType = (int)SharePreferencesUtil.get(context,"orderType",1);
        if(orderType == 16 || AppContext.IS_CURRENTBOOK_ORDER_BYONCLICK){
            AppContext.IS_CURRENTBOOK_ORDER_BYONCLICK = false;
            // The user guide hint is refreshed only when the business type actually changes to 3.
            if (topMenuCard != null&&AppContext.SWITCH_BIZ_TYPE != 3) {
                topMenuCard.updateUserGuideHint();
            }
            AppContext.SWITCH_BIZ_TYPE = 3;

            mainPageNavigatorCard.hide(null);
            topMenuCard.hide(null);

            if (branchChargeCard.isShown()) {
                branchChargeCard.hide(null);
            }
            if(fragmentReservationOrderCard == null) {
                fragmentReservationOrderCard = new FragmentReservationOrderCard();
                // isMainCard is turned off only when the fragment is created here.
                AppContext.isMainCard = false;
            }
            add(fragmentReservationOrderCard, R.id.fragmentCard, fragmentReservationOrderCard.getClass().getName());
        }else if(orderType == 2){
            if (topMenuCard != null&&AppContext.SWITCH_BIZ_TYPE != 1) {
                topMenuCard.updateUserGuideHint();
            }
            AppContext.SWITCH_BIZ_TYPE = 1;

            mainPageNavigatorCard.hide(null);
            topMenuCard.hide(null);

            if (branchChargeCard.isShown()) {
                branchChargeCard.hide(null);
            }
            if(fragmentRentalCardNew == null) {
                fragmentRentalCardNew = new FragmentRentalPagerPage();
                fragmentRentalCardNew.setParameters(supportFragmentManager, this, this);
                AppContext.isMainCard = false;
            }
            add(fragmentRentalCardNew, R.id.fragmentCard, fragmentRentalCardNew.getClass().getName());
            return;
        }
        else {
            if(baseOrderCard != null){
                baseOrderCard.hide(null);
            }
            if (orderType == 4) {
                baseOrderCard = new ChargeCard(this);
                AppContext.isMainCard = false;
                AppContext.SWITCH_BIZ_TYPE = 2;
                // The new ChargeCard replaces any previous order card; its hide, location and
                // title callbacks lead back to hideOrderCard, a map refresh with centering, and
                // the status check below.
                controlLayer.setBottomCard(baseOrderCard);
                baseOrderCard.setHideCard(new IHideCard() {
                    @Override
                    public void hide() {
                        hideOrderCard();
                    }
                });
                baseOrderCard.setLocation(new ILocation() {
                    @Override
                    public void location() {
                        mapFragment.freshMap(freshType);
                        mapFragment.centerMarker();
                    }
                });
                baseOrderCard.setOrderClick(true);
                baseOrderCard.setLayerView(this);
                // Reset so the first status update from this card counts as a change.
                lastOrderStatus = 0;
                // Each status update re-centers the map when "order_card_status" is 4 and records
                // the status for the next comparison.
                baseOrderCard.setUpdateTitleStatus(new IUpdateTitleStatus() {
                    @Override
                    public void updateStatus(String status, boolean success) {
                        int orderCardStatus = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
                        if(orderCardStatus == 4){
                            mapFragment.centerMarker();
                        }
                        if(orderCardStatus != lastOrderStatus && orderCardStatus == 2){
                            if(orderType == 2){
                                mapFragment.switchFragment(AppContext.SWITCH_BIZ_TYPE,0 , true);
                            }

                        }
                        lastOrderStatus = orderCardStatus;
                    }

                });
                if (hasCard) {
                     if(branchVehicleListCard!=null){
                         branchVehicleListCard.hide(null);
                     }
                }
                // After the card shows, its branch becomes the order branch and its return flag
                // the refresh type. While waiting to take the car the map is refreshed and the
                // branch window opened; otherwise the detail card is hidden and the map switched
                // to charging for order type 4, else to rental.
                baseOrderCard.show(new CardCallBack() {
                    @Override
                    public void doAfter() {
                        BranchInfo branchInfo = baseOrderCard.getBranchInfo();
                        AppContext.orderBranchId = branchInfo.branchId;
                        freshType = branchInfo.returnFlag;
                        AppContext.freshType = freshType;
                        AppContext.isMainCard = false;
                        mapFragment.centerMarker(branchInfo);
                        int orderCardStatus = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
                        if(orderCardStatus == RentalOrderStatus.WAIT_RENTAL.getCode()){
                            mapFragment.freshMap(freshType);
                            mapFragment.openPop(branchInfo);
                        }else{
                            branchDetailCard.hide(new CardCallBack() {
                                @Override
                                public void doAfter() {
                                    if(orderType == 4){
                                        mapFragment.switchFragment(2,0 , true);
                                    }else{
                                        mapFragment.switchFragment(1,0 , true);
                                    }

                                }
                            });

                        }
                    }
                });
                if (branchChargeCard.isShown()) {
                    branchChargeCard.hide(null);
                }
                mainPageNavigatorCard.hide(null);
                topMenuCard.hide(null);


            }
        }

    }


    /**
     * Only records the marker; updateMarker restyles it once a count arrives.
     */
    @Override
    public void freshMarkerCount(Marker marker) {
        freshMarker = marker ;
    }

    /**
     * Refreshes the hint only when the event allows it and only for business types 1 and 3.
     */
    @Subscribe
    public void updateUserGuideHint(UpdateUserGuideHintEvent userGuideHintEvent){
        if(userGuideHintEvent.isUpdateEnable()){
            if (topMenuCard != null&&(AppContext.SWITCH_BIZ_TYPE == 1 || AppContext.SWITCH_BIZ_TYPE == 3)) {
                topMenuCard.updateUserGuideHint();
            }
        }
    }

    /**
     * Stored on the main thread for the next time the vehicle list card is filled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateEventPromotionForVehicleListCardEvent(UpdateEventPromotionForVehicleListCardEvent event){
        eventPromotionDataForVehicleListPage = event.getEventPromotionData();
    }


    /**
     * Order mode only: clears the shop shown on the order fragment, and for a rental order in
     * progress removes and re-inserts its return branch message. The detail card is hidden and set
     * to GONE if visible.
     */
    @Override
    public void hideTopCard() {
        if(!AppContext.isMainCard){
            if(AppContext.SWITCH_BIZ_TYPE == 3){
                fragmentReservationOrderCard.changeOutLetsForOnClick("-1",false);
            }else{
                fragmentRentalCardNew.removeShopInfoData();
                if(fragmentRentalCardNew.getCurrentOrderStatusCode()!=null
                        && fragmentRentalCardNew.getCurrentOrderStatusCode()== RentalOrderStatus.RENTALING){
                    fragmentRentalCardNew.removeReturnBranchMessage();
                    fragmentRentalCardNew.insertReturnBranchMessage();
                }
            }
            if (branchDetailCard.getContentView().getVisibility() == View.VISIBLE) {
                branchDetailCard.hide(new CardCallBack() {
                    @Override
                    public void doAfter() {
                        View contentView = branchDetailCard.getContentView();
                        contentView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(contentView, View.GONE);
                    }
                });
            }
        }

    }

    /**
     * When the navigator is shown, the pile cards are filled only after it finishes hiding;
     * otherwise at once.
     */
    @Override
    public void showPileList(List<PileListViewData> list) {
        removeCover();
        if(mainPageNavigatorCard.isShown()){
            mainPageNavigatorCard.hide(new CardCallBack() {
                @Override
                public void doAfter() {
                    handlePileListCardIsShow(list);
                }
            });
            topMenuCard.hide(null);
        }else{
            handlePileListCardIsShow(list);
        }
    }

    /**
     * The detail card is hidden and shown again if visible, so it takes the new info. A visible
     * charge card is hidden and refilled after 500 ms using the branch captured now, so a later
     * change to info does not reach it. An empty list leaves the charge card hidden.
     */
    private void handlePileListCardIsShow(List<PileListViewData> list) {
        if(branchDetailCard.isShown()){
            branchDetailCard.hide(new CardCallBack() {
                @Override
                public void doAfter() {
                    branchDetailCard.setBranchInfoData(info, getRedPacketType());
                    branchDetailCard.show(null);
                }
            });
        }else{
            branchDetailCard.setBranchInfoData(info, getRedPacketType());
            branchDetailCard.show(null);
        }
        if(branchChargeCard.getContentView().getVisibility() == View.VISIBLE){
            branchChargeCard.hide(null);
            final BranchInfo branchInfo = info;
            new Handler().postDelayed(() -> {
                if(!CommonUtils.isEmpty(list)) {
                    branchChargeCard.setBranchChargeDataList(branchInfo, list);
                    branchChargeCard.show(null);
                }
            }, 500);

        }else{
            if(!CommonUtils.isEmpty(list)) {
                branchChargeCard.setBranchChargeDataList(info,list);
                branchChargeCard.show(null);
            }
        }
    }

    /**
     * The card fill runs after the navigator hides, with the data passed in; the field is updated
     * at once for updateIcon.
     */
    @Override
    public void showShopAndVehicleList(ShopAndVehicleData data) {
        removeCover();
        if(mainPageNavigatorCard.isShown()){
            mainPageNavigatorCard.hide(new CardCallBack() {
                @Override
                public void doAfter() {
                    handleVersion4VehicleListCardIsShow(data);
                }
            });
            topMenuCard.hide(null);
        }else{
            handleVersion4VehicleListCardIsShow(data);
        }

        this.data = data;
    }

    /**
     * Red packet status needs every link from shopInfoData down to a non-empty red package list.
     * Markers are drawn only in main-card mode on business type 1, and data.vehicleData must be
     * non-null.
     */
    private void drawVehicleMarker(ShopAndVehicleData data) {
        boolean isHaveRedPacket = (null != data.shopInfoData
                && null != data.shopInfoData.getPayload()
                && null != data.shopInfoData.getPayload().getRedPackageList()
                && data.shopInfoData.getPayload().getRedPackageList().size() > 0);

        if (AppContext.isMainCard && AppContext.SWITCH_BIZ_TYPE == 1) {
            mapFragment.showVersion4BranchVehicleMarker(data.vehicleData.getPayload() , isHaveRedPacket);
        }
    }

    /**
     * The list goes straight to the vehicle list card after the cover is removed.
     */
    @Override
    public void showVehicleList(BranchVehicleListData vehicleData) {
        removeCover();
        refreshPeriodicRentalVehicleList(vehicleData);
    }

    /**
     * Clears all cards, then shows the stored order.
     */
    @Subscribe
    public void showBookOrderPage(ShowBookOrderCardEvent showBookOrderCardEvent) {

        hideAll();
        showCurrentOrder();
    }


    private void refreshPeriodicRentalVehicleList(BranchVehicleListData vehicleData){
        branchVehicleListCard.refreshVehicleList(vehicleData);
    }

    /**
     * Once shown, the card is marked present, wired to this activity, filled with the data and
     * promotion, given the coupon count, and shows the return operation guide when vehicles exist
     * and the shop's return flag is not 1.
     */
    private void handleVersion4VehicleListCardIsShow(ShopAndVehicleData data) {
        if(null != branchVehicleListCard){
            branchVehicleListCard.show(new CardCallBack() {
                @Override
                public void doAfter() {
                    hasCard = true;
                    branchVehicleListCard.setParameters(supportFragmentManager, MapWindowActivity.this, MapWindowActivity.this);

                    branchVehicleListCard.setBranchVehicleDataList(data,eventPromotionDataForVehicleListPage);
                    branchVehicleListCard.setAvailableCouponsCount(availableCouponsData,true,false);

                    if(data.vehicleData!=null&&data.vehicleData.getPayload()!=null&&
                        data.vehicleData.getPayload().size()>0&&data.shopInfoData!=null
                        &&data.shopInfoData.getPayload()!=null&&data.shopInfoData.getPayload().getReturnFlag()!=1){
                        showVehicleListPageReturnImgOperateGuidePage();
                    }
                }
            });
        }
    }

    /**
     * Resets the vehicle list card to business type 1 and its first page.
     */
    @Subscribe
    public void refreshVehicleListBusiness(RefreshBranchVehicleListBusinessEvent vehicleListBusinessEvent){
        AppContext.branchVehicleListBusinessType = 1;
        branchVehicleListCard.getBranchVehicleListVP().setCurrentItem(0);
    }

    @Override
    public void hasNoResult() {
        noData();
    }

    @Override
    public void showLazyServer() {
        noData();
    }

    /**
     * Both the no-result and lazy-server cases remove the cover and show the network error notice.
     */
    private void noData(){
        removeCover();
        new JMessageNotice(context, context.getString(R.string.net_error)).show();
    }


    /**
     * Does nothing without an order card; otherwise cancels on the card and switches the map back
     * to the current business type.
     */
    @Override
    public void clickCancelOrder() {
        if(baseOrderCard != null){
            baseOrderCard.cancelOrder();
            mapFragment.switchFragment(AppContext.SWITCH_BIZ_TYPE,0,true);
        }
    }

    /**
     * Runs on the UI thread whatever thread posted. Login opens when the event allows it and
     * LoginActivity is not on top; otherwise the token error notice shows.
     */
    @Subscribe
    public void onTokenOverTime(final TokenOverTimeEvent overTimeEvent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if(null != overTimeEvent
                        && overTimeEvent.toLoginPageEnable
                        && !isForeground(context, "LoginActivity")){
                    toLoginPage();
                }else{
                    if(!tokenOverTimeErrorShowed){
                        tokenOverTimeErrorShowed = true;
                        new JMessageNotice(context, context.getString(R.string.token_error)).show();
                    }
                }
            }
        });
    }

    /**
     * Only ever set to true in this class, so the token error shows at most once per activity
     * instance.
     */
    private boolean tokenOverTimeErrorShowed = false;

    @Override
    public void clickConnectService() {
        // Reuses the slider's phone dialog.
        toCallPhone();
    }

    @Override
    public void clickUserHelp() {
        // Help is shown only when an order card exists.
        if(baseOrderCard != null){
            baseOrderCard.showUseCarHelp();
        }
    }

    @Override
    public void clickIssueUpload() {
        // The feedback page learns it was opened for issue upload through the FeedbackFromSource
        // flag.
        Bundle bundle = new Bundle();
        bundle.putInt(FeedbackFromSource.FROM_FLAG_NAME.getName(),FeedbackFromSource.FROM_ISSUE_UPLOAD.getCode());
        Router.build("feedBack").with(bundle).go(this);
    }

    /**
     * Removes the loading cover and shows the rules in a dialog. The list is stored as
     * Serializable, so its concrete class must implement Serializable or the cast throws.
     */
    @Override
    public void showRuleWindow(List<GetChargeRulesViewData> chargeRules) {
        hideLoading();
        BillingRuleDialog billingRuleDialog = new BillingRuleDialog();
        Bundle b = new Bundle();
        b.putSerializable("charge_rules", (Serializable) chargeRules);
        billingRuleDialog.setArguments(b);
        billingRuleDialog.setStyle(BillingRuleDialog.STYLE_NO_TITLE, R.style.Theme_dialogFragment);
        billingRuleDialog.show(supportFragmentManager, "RULEDIALOG");
        VdsAgent.showDialogFragment(billingRuleDialog, supportFragmentManager, "RULEDIALOG");
    }

    /**
     * Clears "have_order_card" before the base class restores state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SharePreferencesUtil.put(this, "have_order_card", false);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Every result returns to main mode. A RESULT_OK on business type 1 also asks the order card,
     * if any, to show its dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppContext.isMainCard = true;
        if (resultCode == RESULT_OK && AppContext.SWITCH_BIZ_TYPE == 1) {
            if(EmptyUtils.isNotEmpty(baseOrderCard)){
                baseOrderCard.showDialog();
            }
        }
    }

    @Override
    public void showOrderLoading() {
        addOrderCover();
    }

    @Override
    public void hideOrderLoading() {
        removeOrderCover();
    }

    /**
     * Periodic map types set their fragment, with the event's branch where needed;
     * PERIODIC_RENTAL_MAIN reuses periodicMapFragment. Any other type clears currentMapFragment,
     * puts mapFragment back into R.id.parent and returns. The chosen fragment replaces whatever
     * R.id.parent holds.
     */
    @Subscribe
    public void changeMapPage(ChangeMapEvent changeMapEvent){
        if(changeMapEvent == null){
            return;
        }
        switch (changeMapEvent.getMapType()){
            case PERIODIC_RENTAL_TO_TAKE_VEHICLE:
                // The value setBranchInfo returns becomes the active map fragment.
                currentMapFragment = periodicToTakeVehicleFragment.setBranchInfo(changeMapEvent.getBranchInfo());
                break;
            case PERIODIC_RENTAL_USING_VEHICLE:
                currentMapFragment = periodicUsingVehicleFragment.setBranchInfo(changeMapEvent.getBranchInfo());
                break;
            case PERIODIC_RENTAL_PAY:
                currentMapFragment = periodicPayFragment.setBranchInfo(changeMapEvent.getBranchInfo());
                break;
            case PERIODIC_RENTAL_MAIN:
                currentMapFragment = periodicMapFragment;
                break;
            default: {
                currentMapFragment = null;
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                FragmentTransaction replaced = transaction.replace(R.id.parent,mapFragment);
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.parent, mapFragment, replaced);
                replaced.commitAllowingStateLoss();
                return;
            }
        }

        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.parent,currentMapFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.parent, currentMapFragment, replaced);
        replaced.commitAllowingStateLoss();
    }

    /**
     * Each flag is checked on its own in this order, so one event can trigger several actions; a
     * refresh reloads the list for business type 1.
     */
    @Subscribe
    public void dealWithVehicleCard(VehicleCardEvent vehicleCardEvent){
        if(vehicleCardEvent.isShowLoading()){  //显示加载框
            showLoading();
        }
        if(vehicleCardEvent.isHideLoading()){    //隐藏加载框
            hideLoading();
        }
        if(vehicleCardEvent.isToPayDepositPage()){     //跳转支付保证金页面
            toPayDepositPage(vehicleCardEvent.getDeposit());
        }
        if(vehicleCardEvent.isToMyOrderPage()){    //跳转订单详情页面
            toMyOrderPage(vehicleCardEvent.getOrderType());
        }
        if(vehicleCardEvent.isToCheckUserPage()){     //跳转订单首页会员审核页面
            toCheckUserPage(vehicleCardEvent.getAuditFlag());
        }
        if(vehicleCardEvent.isToLoginPage()){     //跳转登录页面
            toLoginPage();
        }
        if(vehicleCardEvent.isToCallPhone()){        //跳转拨打电话页面
            toCallPhone();
        }
        if(vehicleCardEvent.isRefreshVehicleList()) {  //刷新车辆列表
            showShopAndVehicleList(1);
        }
        if(vehicleCardEvent.isDriveLicenseExpired()){    //驾驶证过期，跳转驾驶证重新审核的入口
            toDriveLicenseExpiredPage();
        }
        if(vehicleCardEvent.isDriverLicenseCertification()){
            toDriverLicenseCertificationPage();
        }
    }

    private void toDriverLicenseCertificationPage() {
        new CertificationRouter(this).goToDriverCertificationPage();
    }

    /**
     * Slider data callbacks: success shows the order, failure only updates the order dot when data
     * came back.
     */
    @Override
    public void success(SliderViewData sliderViewData) {
        showCurrentOrder();
    }

    @Override
    public void fail(SliderViewData sliderViewData, String errorMsg) {
        if(sliderViewData!=null) {
            slider.showOrderStatusPoint(sliderViewData.hasOrder);
        }
    }

    /**
     * Rental tab: cards cleared, rental shown, and quick rental tried after 1000 ms. Charge tab:
     * with a periodic map active, its first-entry map is closed and a ChangeMapEvent with
     * OTHER_MAP posted, which changeMapPage handles in its default branch by restoring
     * mapFragment; then cards are cleared and charging shown. Navigator and top menu come back
     * when neither is shown and no order fragment exists.
     */
    @Subscribe
    public void dealWithNaviTabSelectedEvent(NaviTabSelectedEvent naviTabSelectedEvent){
        if(naviTabSelectedEvent.getTabType() == SELECTED_RENTAL){
            hideAll();
            showBranch.showRental();
            new Handler().postDelayed(()->{
                autoQuickRental(null);
            },1000);

        }
        if(naviTabSelectedEvent.getTabType() == SELECTED_CHARGE){
            if(currentMapFragment != null){
                mapFragment.closeFirstEntryMap();
                EventBus.getDefault().post(new ChangeMapEvent().setMapType(MapType.OTHER_MAP));
            }
            hideAll();
            showBranch.showCharge();
        }
        if(!mainPageNavigatorCard.isShown() && currentFragment == null && !topMenuCard.isShown()){
            mainPageNavigatorCard.show(null);
            topMenuCard.show(null);
        }
    }

    @Subscribe
    public void showCardHelpEvent(ShowCardHelpEvent showCardHelpEvent){
        showUseCarDialog(showCardHelpEvent.vehicleModeId);
    }

    /**
     * Uses the content view from MainWindow as the FrameLayout host for the after-unlock help.
     */
    public void showUseCarDialog(String vehicleModelId){
        DoAfterUnlock doAfterUnlock =new DoAfterUnlock(context,(FrameLayout)content,null);
        doAfterUnlock.show(vehicleModelId,true);
    }

    /**
     * Ignores events from other screens. The none-selected tab sets mapFragment's
     * change-all-state-when-resume flag to false; any other tab is handled by the event itself.
     */
    @Subscribe
    public void dealWithCustomServiceEvent(CustomServiceEvent customServiceEvent){
        if(CustomServiceFromActivityType.FROM_MAP.getCode() != customServiceEvent.getFromActivityType()){
            return;
        }
        if(customServiceEvent.getTabType() == CustomServiceType.MENU_NONE_SELECTED.getCode()){
            if (mapFragment!=null) {
                mapFragment.setChangeAllStateWhenResume(false);
            }
        }else {
            customServiceEvent.handleCustomService(this,supportFragmentManager);
        }
    }

    @Override
    public void hideCard() {
        hideAll();
    }

    /**
     * Opens the slide menu with the stored phone number, hides every map marker and clears the
     * cards.
     */
    @Override
    public void popSlideMenu() {
        String phone = (String) SharePreferencesUtil.get(context, "phoneNo", "");
        frame.slide();
        slider.showUserPhone(phone);
        mapFragment.hideAllMarker();
        hideAll();
    }

    /**
     * Posts a GrabDataEvent and records business action 4 before opening the deepTryDriveActivity
     * route.
     */
    @Override
    public void toDeepDrive() {
        GrabDataEvent event = new GrabDataEvent();
        EventBus.getDefault().post(event);
        DataGrabHandler.getInstance().clickBusinessAction(this, 4);
        Router.build("deepTryDriveActivity").go(this);
    }

    @Override
    public void toRentalAndSale() {
        // Shows only a notice and opens nothing.
        new JMessageNotice(context, "业务线已下架").show();

    }

    /**
     * Records business action 32, then asks the presenter about existing share orders.
     */
    @Override
    public void toShareCar() {
        DataGrabHandler.getInstance().clickBusinessAction(this, 32);
        shareCarStatusPresenter.requestExistenceOrders();
    }

    /**
     * Without an order id the shareCarActivity route opens; with one, the map route opens for that
     * request, with fromType 1 when the order type is 1 and 2 for any other type.
     */
    @Override
    public void goToShareOrderDetail(CheckShareCarData.PayloadBean data) {
        if(EmptyUtils.isEmpty(data) || EmptyUtils.isEmpty(data.getPeOrderId())){
            Router.build("shareCarActivity").go(this);
        } else{
            Bundle bundle = new Bundle();
            bundle.putString("requestId",data.getPeOrderId());
            bundle.putInt("fromType",data.getType() == 1 ? 1 : 2);
            Router.build("shareCarMapActivity").with(bundle).go(this);
        }
    }

    @Override
    public void toSwitchCity() {
        Router.build("switchCity").go(context);
    }

    @Override
    public void toMessegeCenter() {
        Router.build("messageCenter").go(context);
    }

    @Override
    public void toTripPlan() {
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_SEARCH_TYPE", 2);
        Router.build("searchActivity").with(bundle).go(context);
    }

    @Override
    public void toSearch() {
        super.toSearch();
    }

    /**
     * Same two-day gate as showGPSDialog: a refusal younger than two days shows a toast. Otherwise
     * the dialog is rebuilt, the location reloaded on the periodic main map or on mapFragment, and
     * all cards hidden; other periodic maps reload nothing.
     */
    @Override
    public void toLocation() {
        boolean hasPermission = (boolean) SharePreferencesUtil.get(context,"LOCATION_PERMISSION", true);
        String lastCheckTime = (String) SharePreferencesUtil.get(context,"LOCATION_PERMISSION_TIME", "0");
        long currentTime = System.currentTimeMillis();
        long lastTime = Long.valueOf(lastCheckTime);
        boolean greatThan2Days = (currentTime - lastTime) > 2 * 24 * 60 * 60 * 1000;
        if (!hasPermission && !greatThan2Days) {
            Toast toast = Toast.makeText(this, "没有定位权限，服务不可用", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } else {
            initDialog();
            if(currentMapFragment != null){
                if(currentMapFragment instanceof PeriodicMapFragment){
                    ((PeriodicMapFragment)currentMapFragment).handleShopMarker(true);
                }
            }else{
                mapFragment.reloadLocation();
            }
            hideAll();
        }
    }

    /**
     * Order-driven requests fit the map zone on a periodic map or center on the user with
     * mapFragment; others fit the zone or reload the location, then hide the shop info card.
     */
    @Subscribe
    public void onRequestLocation(LocationEvent locationEvent) {
        if (locationEvent.isFromOrder()) {
            if(currentMapFragment!=null){
                currentMapFragment.adjustMapZone();
            }else{
                mapFragment.showMyLocationInScreenCenter(0);
            }
        } else {
            if(currentMapFragment!=null){
                currentMapFragment.adjustMapZone();
            }else{
                mapFragment.reloadLocation();
            }
            hideShopInfoCard();
        }

    }

    /**
     * Tells the service page it came from the map, which matches the FROM_MAP check in
     * dealWithCustomServiceEvent.
     */
    @Override
    public void toCustomService() {
        Bundle bundle = new Bundle();
        bundle.putInt("fromActivityType",CustomServiceFromActivityType.FROM_MAP.getCode());
        Router.build("customServiceActivity").with(bundle).go(context);
    }

    /**
     * Refreshes with the current order's return flag and re-centers the map.
     */
    public void locationCommand() {
        mapFragment.freshMap(freshType);
        mapFragment.centerMarker();
    }

    /**
     * Replaces when an order fragment already exists and adds otherwise; either way the new
     * fragment becomes currentFragment under tag. showCurrentOrder passes the class name as tag.
     */
    protected void add(FragmentBaseLib fragment, int container, String tag){
        FragmentTransaction mFragTransaction = supportFragmentManager.beginTransaction();
        if (EmptyUtils.isNotEmpty(currentFragment)) {
            FragmentTransaction replaced = mFragTransaction.replace(container, fragment, tag);
            VdsAgent.onFragmentTransactionReplace(mFragTransaction, container, fragment, tag, replaced);
            replaced.commitAllowingStateLoss();
        } else {
            FragmentTransaction added = mFragTransaction.add(container, fragment, tag);
            VdsAgent.onFragmentTransactionAdd(mFragTransaction, container, fragment, tag, added);
            added.commitAllowingStateLoss();
        }
        currentFragment = fragment;
        currentFragName = tag;
    }

    /**
     * Returns to main-card mode: a periodic map is first sent back to its main fragment, then the
     * order fragment is removed, both order fragment fields nulled and the AppContext order flags
     * reset. An exception is printed and skips the resets that follow it.
     */
    @Override
    public void removeFragment(String name) {
        try {
            if(currentMapFragment != null){
                EventBus.getDefault().post(new ChangeMapEvent().setMapType(MapType.PERIODIC_RENTAL_MAIN));
            }
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.remove(currentFragment).commitAllowingStateLoss();
            currentFragment = null;
            fragmentRentalCardNew = null;
            fragmentReservationOrderCard = null;
            AppContext.isMainCard = true;
            AppContext.isBookOrderCard=false;
            AppContext.isRentalOrderCard=false;
            AppContext.freshType=0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeFragmentOrderCard() {
        hideOrderCard();
    }

    @Subscribe
    public void removeFragmentOrderCard(RemoveOrderCardEventCommand event) {
        removeFragmentOrderCard();
    }

    /**
     * Back key priority: close the open slide menu, then hide the vehicle list card, then collapse
     * an expanded rental or reservation sheet. Each case consumes the key; anything else goes to
     * the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK && frame.isOpen()){
            frame.slide();
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK && null != branchVehicleListCard && branchVehicleListCard.isShown()) {
            hideShopInfoCard();
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK && fragmentRentalCardNew!=null && fragmentRentalCardNew.getPagerCardView()!=null &&
                BottomSheetBehavior.STATE_EXPANDED == fragmentRentalCardNew.getPagerCardView().getBehaviorStatus()) {
            fragmentRentalCardNew.getPagerCardView().setBehaviorStatus(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK  && fragmentReservationOrderCard!=null &&
                BottomSheetBehavior.STATE_EXPANDED == fragmentReservationOrderCard.getOrderCardView().getBehaviorStatus()) {
            fragmentReservationOrderCard.getOrderCardView().setBehaviorStatus(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Two steps: an expanded card collapses, any other state hides it, so from expanded two calls
     * are needed to hide it.
     */
    @Override
    public void hideShopInfoCard() {
        if(BottomSheetBehavior.STATE_EXPANDED == branchVehicleListCard.getBehaviorState()){
            branchVehicleListCard.setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED);
        }else{
            branchVehicleListCard.setBehaviorState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Visible means the content view is VISIBLE, not just that the card exists.
     */
    @Override
    public boolean isBranchVehicleListCardShowing() {
        return null != branchVehicleListCard && branchVehicleListCard.getContentView().getVisibility() == View.VISIBLE;
    }

    /**
     * Puts the saved icon back on the pinned marker, forgets it and clears the branch rail. With
     * no saved icon nothing happens, so a second call does nothing.
     */
    @Override
    public void closeShopMarker() {
        if (null != backUpBitmapDescriptor) {
            if (null != cacheMarker) {
                cacheMarker.setIcon(backUpBitmapDescriptor);
            }
            backUpBitmapDescriptor = null;
            if(mapFragment != null){
                mapFragment.clearClickBranchRail();
            }

        }
    }

    /**
     * Closes the slide menu only when it is open, since slide toggles it.
     */
    @Subscribe
    public void hideSlide(HideSlideEvent hideSlideEvent){
        if(frame.isOpen()){
            frame.slide();
        }
    }

    /**
     * While an order fragment exists the back press is consumed, bringing back the navigator and
     * top menu if hidden.
     */
    @Override
    public boolean onBackKeyPressed() {
        if (currentFragment != null){
            if(!mainPageNavigatorCard.isShown()){
                mainPageNavigatorCard.show(null);
                topMenuCard.show(null);
            }
            return true;
        }

        return false;
    }

    /**
     * Equivalent to pickup-packet support together with either main mode, or order mode with no
     * order in use while waiting to pay. Example: pickup flag 1 in main mode gives true; in order
     * mode with the renting status it gives false.
     */
    public boolean isShowRedPacketMarker(MapBranchViewData target){

       return (isSupportRedPacket(target) && AppContext.isMainCard)
               || (isSupportRedPacket(target) && !AppContext.isMainCard && !isInUseOrder() && isWaitPay());

    }

    /**
     * Yellow packets need return-packet support during an in-use order in order mode, while not
     * waiting to pay.
     */
    private boolean isShowYellowPacketMarker(MapBranchViewData target){
        return isSupportYellowPacket(target) && !AppContext.isMainCard && isInUseOrder() && !isWaitPay();
    }

    private boolean isSupportRedPacket(MapBranchViewData target){
        return target.redPacketsSendPickUp==1;
    }

    private boolean isSupportYellowPacket(MapBranchViewData target){
        return target.redPacketsSendReturn==1;
    }

    /**
     * With the using-vehicle periodic map and a rental fragment present, the fragment gets the
     * branch and nothing else is updated. Otherwise the vehicle list card gets the event, or, when
     * that card is null, the rental fragment gets a converted branch.
     */
    @Subscribe
    public void selectReturnBranchEvent(SelectReturnBranchEvent event){
        if(event!=null){
                if(currentMapFragment instanceof PeriodicUsingVehicleFragment && fragmentRentalCardNew!=null){
                    TakeAndReturnBranchData.BranchInfo branchInfo = new TakeAndReturnBranchData.BranchInfo();
                    branchInfo.setName(event.getBranchName());
                    branchInfo.setId(event.getBranchNameId());
                    branchInfo.setLatitude(event.getLatitude());
                    branchInfo.setLongitude(event.getLongitude());
                    fragmentRentalCardNew.updateSelectReturnBranchData(branchInfo);
                    return ;
                }
                if(branchVehicleListCard!=null){
                    branchVehicleListCard.updateSelectReturnBranchData(event);
                }else if(fragmentRentalCardNew!=null){
                    TakeAndReturnBranchData.BranchInfo branchInfo = new TakeAndReturnBranchData.BranchInfo();
                    branchInfo.setName(event.getBranchName());
                    branchInfo.setId(event.getBranchNameId());
                    branchInfo.setLatitude(event.getLatitude());
                    branchInfo.setLongitude(event.getLongitude());
                    fragmentRentalCardNew.updateSelectReturnBranchData(branchInfo);
                }
        }
    }

    /**
     * Opens the map-switch dialog for the event's branch name and coordinates.
     */
    @Subscribe
    public void showNavigationLayer(ShowNavigationLayerEvent event){
        if(event == null){
            return;
        }
        SwitchMap map = new SwitchMap().init(0);
        map.setBranchName(event.getBranchName());
        map.setContext(context);
        map.setLat(event.getLat());
        map.setLng(event.getLng());
        FragmentManager fm = getSupportFragmentManager();
        map.show(fm, "layer");
        VdsAgent.showDialogFragment(map, fm, "layer");
    }

    /**
     * After a successful identification, an open vehicle list card is collapsed or hidden.
     */
    @Subscribe
    public void identifySuccessEvent(IdentifySuccessEvent event){
        if(event!=null && event.isIdentifySuccess()){
            if(branchVehicleListCard != null && branchVehicleListCard.isShown()){
                hideShopInfoCard();
            }
        }
    }

    /**
     * Shows loading while style and guide data reload; success stores the style payload in
     * AppContext and saves the guide data to the database. Either outcome removes the loading
     * cover.
     */
    @Subscribe
    public void refreshUserOperateGuideEvent(RefreshUserOperateGuideEvent event){
        showLoading();
    new AppBootModel(context).refreshStyleAndGuideData(new OnGetDataListener<AppBootData>() {
        @Override
        public void success(AppBootData appBootData) {
            hideLoading();
            AppContext.appStyleData = appBootData.getAppStyle().getPayload();
            DBManager.getInstance(context).insertOperateGuideData(appBootData.getUserOperationGuideData().getPayload());
        }

        @Override
        public void fail(AppBootData data, String code) {
            hideLoading();
        }

        @Override
        public void complete() {

        }
    });
    }

    /**
     * Order state wins over the list: waiting-to-take and in-use orders each upload their own
     * fixed codes, and only without either is the vehicle list click recorded.
     * clickOverAllDataGrab below follows the same order.
     */
    @Override
    public void clickMoreShopInfoDataGrab() {
        if (isWaitTakeCar()) {
            uploadNativeBehavior("1015001000", "1015001008", 8, "", "");
            return;
        }

        if (isInUseOrder()) {
            uploadNativeBehavior("1015001000", "1015001030", 8, "", "");
            return;
        }

        if (isVehicleListShowing()) {
            DataGrabHandler.getInstance().clickVehicleListMoreShopInfo(this);
            return;
        }
    }

    @Override
    public void clickOverAllDataGrab() {
        if (isWaitTakeCar()) {
            uploadNativeBehavior("1015001000", "1015001009", 8, "", "");
            return;
        }

        if (isInUseOrder()) {
            uploadNativeBehavior("1015001000", "1015001031", 8, "", "");
            return;
        }

        if (isVehicleListShowing()) {
            DataGrabHandler.getInstance().clickVehicleListOverAll((AppBaseActivity) context);
            return;
        }
    }

    /**
     * Flag under "IS_VEHICLE_LIST_SHOWING", default false.
     */
    private boolean isVehicleListShowing() {
        return (boolean)SharePreferencesUtil.get(context, "IS_VEHICLE_LIST_SHOWING", false);
    }

    /**
     * Share-car drawing always goes to the using-vehicle periodic fragment, whichever map is
     * active.
     */
    @Override
    public List<Marker> drawShareCarMarker(LatLng lastGps,LatLng currentGps) {
        return periodicUsingVehicleFragment.drawShareCarMarker(lastGps,currentGps);
    }

    @Override
    public Polyline drawShareCarLines(List<List<Double>> lines) {
        return periodicUsingVehicleFragment.drawShareCarLines(lines);
    }

    @Override
    public void complete() {

    }

    /**
     * Ignores empty data; otherwise stores the config, recomputes the share-car flag and refreshes
     * the business-line views.
     */
    @Override
    public void setShareStatusAfterLoginOrLogOut(ShareCarConfigData data) {
        if(EmptyUtils.isNotEmpty(data)){
            AppContext.shareCarConfigData = data.getPayload();
            setShareCarStatus();
            mainPageNavigatorCard.refrshBusinessLineView();
            topMenuCard.refrshBusinessLineView(branchVehicleListCard);
        }
    }

    /**
     * Stores false when the config or its list is empty. Otherwise the flag ends true only when an
     * entry's city id equals "switch_city_id" and its type value is 1, and ends false with no
     * matching entry. There is no fallback to "local_city_id" here.
     */
    private void setShareCarStatus() {
        String switchCityId = SharePreferencesUtil.get(context , "switch_city_id" , "").toString();
        if(EmptyUtils.isEmpty(AppContext.shareCarConfigData) || EmptyUtils.isEmpty(AppContext.shareCarConfigData.getList())){
            SharePreferencesUtil.put(context,"isShowShareCarSwitch",false);
            return;
        }
            for (ShareCarConfigData.ShareCarStatus shareCarStatus : AppContext.shareCarConfigData.getList()) {
                if (shareCarStatus.getCityId().equals(switchCityId)) {
                    SharePreferencesUtil.put(context, "isShowShareCarSwitch", shareCarStatus.getTypeValue() == 1);
                    break;
                }
                SharePreferencesUtil.put(context,"isShowShareCarSwitch",false);
            }
    }

    @Override
    public void setDrivePathFromStartToEnd(String start, String end) {

    }

    @Override
    public void setWalkPathFromStartToEnd(float distance, long time) {

    }


    /**
     * Returns on null data. Sets the list business type, updates icons on the periodic main map or
     * on mapFragment, then redraws vehicle markers by tab index: 1 reuses the last shown data, 2
     * and 3 use an empty vehicle list with no shop data and so no red packet, and any other index
     * redraws nothing.
     */
    @Override
    public void updateIcon(int toVehicleListBusinessType, VehicleListData data) {
        if(data==null){
            return;
        }
        BranchVehicleListData branchVehicleListData = new BranchVehicleListData();
        branchVehicleListData.setPayload(new ArrayList<>());
        AppContext.branchVehicleListBusinessType = toVehicleListBusinessType;
        if(currentMapFragment!=null){
            if (currentMapFragment instanceof PeriodicMapFragment) {
                ((PeriodicMapFragment)currentMapFragment).updateIcon(toVehicleListBusinessType,data);
            }
        }else{
            mapFragment.updateIcon(toVehicleListBusinessType,data);
        }

        //更新网点车辆MarKer或桩MarKer
        if(data.getIndex()==1){
            drawVehicleMarker(this.data);
        }else if(data.getIndex()==2){
            drawVehicleMarker(new ShopAndVehicleData
                            (context, branchVehicleListData, null, null, null, null));
        }else if(data.getIndex()==3){
            drawVehicleMarker(new ShopAndVehicleData
                            (context, branchVehicleListData, null, null, null, null));
        }
    }

    /**
     * Any BitmapDescriptor posted on EventBus replaces the saved icon that closeShopMarker and
     * updateMarker restore.
     */
    @Subscribe
    public void refreshBackUpIcon(BitmapDescriptor bitmapDescriptor){
        backUpBitmapDescriptor = bitmapDescriptor;
    }
}
