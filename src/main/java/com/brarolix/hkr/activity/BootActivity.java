/*
 * Boot screen that holds the app until the privacy agreement is accepted and the splash ad has
 * ended, then routes to "mainWindow". onCreate builds a BootPresenter with this activity as its
 * view, and asks it for agreement info. The IBootStepView methods are the steps a presenter
 * holding this view can call: the agreement dialog, initAppSystem, showSplash, enter and
 * getFutureSwitchError. Accepting runs initSystem, which sets up SDKs, cleans the old database and
 * ends in execLoading, where boot params are requested. The splash callbacks set timeFinish and
 * call enter. enter navigates only once both static flags are true.
 */
package com.brarolix.hkr.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.brarolix.hkr.R;
import com.brarolix.hkr.application.MixedApplication;
import com.brarolix.hkr.presenter.BootPresenter;
import com.brarolix.hkr.view.IBootStepView;
import com.rental.branch.type.WorryGoUsedType;
import com.rental.log.handler.DataGrabHandler;
import com.rental.map.view.MapMarkCacheManager;
import com.rental.persistencelib.DBManager;
import com.rental.popularize.manager.AdsControllerManager;
import com.rental.popularize.manager.listener.OnSplashListener;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.application.BaseApplication;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.PlatformAgreementDialog;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.TokenOverTimeEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.setting.LogContext;
import com.rental.theme.utils.FileUtil;
import com.rental.theme.utils.TokenUtil;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BootActivity extends AppBaseActivity implements IBootStepView {
    /**
     * Sent to requestBootParams both on the first request and on the retry in
     * getFutureSwitchError.
     */
    private final String pageCode = "1000000000";//开屏页pageCode编号
    private BootPresenter presenter;
    private FrameLayout layout;//添加开屏广告页

    /**
     * Static, so the value outlives this instance. In this class it is set only by the agreement
     * dialog's confirm handler, and it is one of the two conditions enter checks.
     */
    public static boolean confirmAgreement = false;
    /**
     * True while the user is away on an ad's detail page, so enter does nothing behind it.
     * onResume clears it before calling enter.
     */
    private boolean isToAdDetail = false;
    /**
     * Set on the first ad click and never cleared here, so every later onPause counts as leaving
     * for the ad page.
     */
    private boolean isAdClicked = false;
    /**
     * Set when the splash ad is dismissed or fails to load. It is the second condition in enter.
     */
    public static boolean timeFinish = false;//开屏时间是否结束

    /**
     * Kept as a field so the refusal dialog's "view agreement" button can show this same dialog
     * again.
     */
    private PlatformAgreementDialog platformAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boot);
        this.layout = findViewById(R.id.layout_activity_boot);

        MapMarkCacheManager.initData(getApplicationContext());
        AppContext.versionToken = TokenUtil.generateToken(getApplicationContext());

        getArgeementInfo();
        // The check is needed because EventBus throws if a subscriber that is already registered
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //URI DRIVE 打开 深链如： hkrDrive://deepDrive

        Uri uri = getIntent().getData();


        if (uri != null) {

            String scheme = uri.getScheme();

            if ("hkrdrive".equals(scheme)) {
                AppContext.DEEP_DRIVE_SWITCH = true;
            } else if ("http".equals(scheme)) {
                AppContext.MESSAGE_TARGET_PAGE = uri.getQueryParameter("page");
            }else if("koraapp".equals(scheme)){
                AppContext.KORA_SCHEME_APP_ID = uri.getQueryParameter("appid");
                AppContext.KORA_SCHEME_TAG = uri.getQueryParameter("tag");
                AppContext.KORA_SCHEME_ID = uri.getQueryParameter("id");
            }
        }
        SharePreferencesUtil.put(this, "set_return_branch_hint_Visibility", true);
        SharePreferencesUtil.put(this, "IS_SHOW_NEW_USER_GIFT_PACKAGE", false);
    }

    private void getArgeementInfo() {
        presenter = new BootPresenter(getApplicationContext(), this);
        presenter.agreementInfo();
    }

    @Override
    public void showPlatformAgreementDialog(String title, String subTitle, List<ProtocolAndLicenseData> agreements, final String updateTime) {
        platformAgreement = new PlatformAgreementDialog();
        platformAgreement.setContext(BootActivity.this);
        platformAgreement.setTitle(title);
        platformAgreement.setSubTitle(subTitle);
        platformAgreement.setAgreements(agreements);
        platformAgreement.setCancel("不同意");
        platformAgreement.setConfirm("同意并使用");
        platformAgreement.setEvent(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                platformAgreement.dismissAllowingStateLoss();
                SharePreferencesUtil.put(BootActivity.this, "agreementUpdateTime", updateTime);
                confirmAgreement = true;
                initSystem();
            }

            @Override
            public void executeMiddle() {

            }

            @Override
            public void executeCancel() {
                platformAgreement.dismissAllowingStateLoss();
                showRefuseAgreementDialog();
            }
        });
        platformAgreement.show(getSupportFragmentManager(), "layer");
    }

    @Override
    public void showRefuseAgreementDialog() {
        final ConfirmDialog refuseAgreement = new ConfirmDialog();
        refuseAgreement.setCanceledOnTouchOutside(false);
        refuseAgreement.setTitle("您需要同意本隐私政策才能继续使用大雁出行");
        refuseAgreement.setSubTitle("若您不同意本隐私政策，很遗憾我们将无法为您提供服务");
        refuseAgreement.setCancel("退出应用");
        refuseAgreement.setConfirm("查看协议");
        refuseAgreement.setEvent(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                refuseAgreement.dismissAllowingStateLoss();
                platformAgreement.show(getSupportFragmentManager(), "layer");
            }

            @Override
            public void executeMiddle() {

            }

            @Override
            public void executeCancel() {
                refuseAgreement.dismissAllowingStateLoss();
                exitProcess();
            }
        });
        refuseAgreement.show(getSupportFragmentManager(), "refuseAgreement");
    }

    @Override
    public void initAppSystem() {
        initSystem();
    }

    private void initSystem() {
        initLogSystem();
        initPermissionsSystem();
    }

    /**
     * Calls the application singleton's logging, crash and analytics initialisers in a fixed
     * order, then starts the stat service. A MtaSDkException is only printed, so boot goes on.
     */
    private void initLogSystem() {
        MixedApplication.getInstance().initLogManager();
        MixedApplication.getInstance().initCrashHandler();
        MixedApplication.getInstance().initUmeng();
        MixedApplication.getInstance().initBugly();
        MixedApplication.getInstance().initCloudChannel();
        MixedApplication.getInstance().initGrowingIO();
        MixedApplication.getInstance().initStatisticsDataAPI();
        MixedApplication.getInstance().initDoraemonKit();
        MixedApplication.getInstance().initMultiDex();
        try {
            StatService.startStatService(this, "YOUR_MTA_APP_KEY", "3.4.4");
        } catch (MtaSDkException e) {
            e.printStackTrace();
        }

    }


    /**
     * Publishes this activity as LogContext.availableActivity, runs the one-time database cleanup
     * and writes the map style data file, then continues into execLoading.
     */
    private void initPermissionsSystem() {
        LogContext.availableActivity = this;
        removeOldDbFile();
        FileUtil.writeMapStyleToFolder(this, "style.data", "map_style", "data");
        execLoading();
    }

    /**
     * The cast needs the application context to be a BaseApplication. Tracked activities are
     * removed before the process kills itself.
     */
    private void exitProcess() {
        BaseApplication application = (BaseApplication) getApplicationContext();
        application.removeAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * The flag defaults to true. On a fresh install, get returns true, false is written, then the
     * database is cleaned. Every later boot reads false and skips. The flag is written before the
     * cleanup, so a failing clean is not retried.
     */
    private void removeOldDbFile() {
        boolean b = (boolean) SharePreferencesUtil.get(this, "is_init_db_460", true);
        if (b) {
            SharePreferencesUtil.put(this, "is_init_db_460", false);
            DBManager.cleanDatabase(this);
        }
    }

    @Subscribe
    public void onTokenOverTime(TokenOverTimeEvent event) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Router.build("mainWindow").go(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void execLoading() {
        presenter = new BootPresenter(getApplicationContext(), this);
        // A boot screen that closed itself there stops here, leaving the running app's session values.
        adapterOppoMobile();
        if (isFinishing()) return;
        // Per-session values are reset to empty or default on every boot that goes on.
        SharePreferencesUtil.put(this, "serviceTell", "");
        SharePreferencesUtil.put(this, "serviceTellFromLocation", "");
        SharePreferencesUtil.put(this, "CURRENT_CITY", "");
        SharePreferencesUtil.put(this, "LOCATION_AD_CODE", "");
        SharePreferencesUtil.put(this, "orderId", "");
        SharePreferencesUtil.put(this, "orderType", 1);
        SharePreferencesUtil.put(this, "have_order_card", false);
        SharePreferencesUtil.put(this, "order_card_status", RentalOrderStatus.CANCEL.getCode());
        SharePreferencesUtil.put(this, "share_car_id", "");
        // The WorryGo value is promoted from DEFAULT to USED only once. Later boots read USED and
        // leave it.
        int useWarryGo = (int) SharePreferencesUtil.get(this, "USEWARRYGO", WorryGoUsedType.DEFAULT.getValue());
        if (useWarryGo == WorryGoUsedType.DEFAULT.getValue()) {
            SharePreferencesUtil.put(this, "USEWARRYGO", WorryGoUsedType.USED.getValue());
        }

        // Device info is collected before it is sent. Boot params are then requested with false,
        // while the retry passes true.
        presenter.collectDeviceInfo();
        presenter.sendDeviceInfo(this);
        presenter.requestBootParams(pageCode, false);
    }

    // A boot screen launched again onto an existing task just closes itself
    private void adapterOppoMobile() {
        Intent intent = getIntent();
        // The bit test picks out the brought-to-front flag among any others on the intent.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isToAdDetail = false;
        enter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isAdClicked) isToAdDetail = true;
    }

    @Override
    public void showSplash(int adType, String adSpaceCode, Map<Integer, String> adParameters) {
        AdsControllerManager.getInstance().init(this).showSplashAd(adType, this, layout, adSpaceCode, adParameters, new OnSplashListener() {

            @Override
            public void onAdLoadSucceeded(String source, String positionId) {
                DataGrabHandler.getInstance().onSplashAdLoadSucceeded(BootActivity.this, source, positionId);

            }

            @Override
            public void onAdLoadFailed(String source, String positionId) {
                DataGrabHandler.getInstance().onSplashAdLoadFailed(BootActivity.this, source, positionId);

                timeFinish = true;
                enter();
            }

            @Override
            public void onAdClicked(String source, String positionId) {
                isAdClicked = true;
                DataGrabHandler.getInstance().onSplashAdClicked(BootActivity.this, source, positionId);

            }

            @Override
            public void onAdExposure(String source, String positionId) {
                DataGrabHandler.getInstance().onSplashAdExposure(BootActivity.this, source, positionId);
            }


            @Override
            public void onAdDismiss(String source, String positionId) {
                DataGrabHandler.getInstance().onSplashAdDismiss(BootActivity.this, source, positionId);
                timeFinish = true;
                enter();
            }

            @Override
            public void onAdShow(String source, String positionId) {
            }
        });
    }

    @Override
    public void enter() {
        if (isToAdDetail) return;
        if (confirmAgreement && timeFinish) {
            Router.build("mainWindow").go(this);
            finish();
        }
    }


    @Override
    public void getFutureSwitchError() {
        presenter.requestBootParams(pageCode, true);
    }
}
