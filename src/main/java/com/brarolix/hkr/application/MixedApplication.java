package com.brarolix.hkr.application;

import android.support.multidex.MultiDex;
import android.util.Log;

import com.chenenyu.router.Router;
import com.chenenyu.router.apt.AboutusRouteTable;
import com.chenenyu.router.apt.LoginRouteTable;
import com.chenenyu.router.apt.MessageRouteTable;
import com.chenenyu.router.apt.OnlineservicemoduleRouteTable;
import com.chenenyu.router.template.RouteTable;
import com.growingio.android.sdk.collection.GrowingIO;
import com.soltevio.framework.session.JSession;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.rental.log.manager.LogManager;
import com.rental.theme.application.BaseApplication;
import com.rental.theme.component.MyLifecycleHandler;
import com.brarolix.hkr.activity.ExceptionHandle;
import com.brarolix.hkr.message.UmentMessageService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.io.File;

/**
 * Application entry point; onCreate runs before any activity of the process is created. The SDKs
 * that collect data start only from BootActivity, once the user has agreed to the privacy policy.
 */
public class MixedApplication extends BaseApplication {
    private static final String TAG = "MixedApplication";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_CHANNEL = "official";
    private static final String UMENG_PUSH_SECRET = "YOUR_UMENG_PUSH_SECRET";
    private static MixedApplication instance;

    public static MixedApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JSession.getInstance(true).start(this.getApplicationContext());
        AutoLayoutConifg.getInstance().useDeviceSize();
        registerRouteTables();

        UmentMessageService umentMessageService = new UmentMessageService(this, true);

        umentMessageService.init();
        // Registered here so the handler receives callbacks for every activity the process starts.
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
    }

    /**
     * The router's tables of screens. Only tables whose screens are all in the build are listed;
     * a module's table is added here once its screens compile.
     */
    private void registerRouteTables() {
        RouteTable[] tables = {
                new OnlineservicemoduleRouteTable(),
                new LoginRouteTable(),
                new AboutusRouteTable(),
                new MessageRouteTable(),
                new com.chenenyu.router.apt.CommonlibRouteTable(),
                new com.chenenyu.router.apt.ThemeRouteTable(),
                new com.chenenyu.router.apt.InvoiceRouteTable(),
                new com.chenenyu.router.apt.DeeptrydriveRouteTable(),
                // main screen
                new com.chenenyu.router.apt.AppRouteTable(),
                // branch
                new com.chenenyu.router.apt.BranchRouteTable(),
                // current order
                new com.chenenyu.router.apt.RentalorderRouteTable(),
                // charging and scan
                new com.chenenyu.router.apt.ScanmoduleRouteTable(),
                // history
                new com.chenenyu.router.apt.HistotyorderRouteTable(),
                // pay
                new com.chenenyu.router.apt.PayRouteTable(),
                new com.chenenyu.router.apt.BuyvehicleRouteTable(),
                new com.chenenyu.router.apt.IncrementRouteTable(),
                // user info
                new com.chenenyu.router.apt.UserinfoRouteTable(),
                new com.chenenyu.router.apt.PersonalRouteTable(),
                // periodic and weex
                new com.chenenyu.router.apt.PeriodicrentalRouteTable(),
                // popularize and share car
                new com.chenenyu.router.apt.PopularizeRouteTable(),
                new com.chenenyu.router.apt.FlutterRouteTable(),
        };
        for (RouteTable table : tables) {
            Router.addRouteTable(table);
        }
    }

    /**
     * Log records go to the app's files directory, log/, and are uploaded from there.
     */
    public void initLogManager() {
        File dir = new File(getFilesDir(), "log");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "log directory not created: " + dir);
        }
        LogManager.init(this, dir.getAbsolutePath() + File.separator);
    }

    /**
     * Uncaught exceptions end on the crash screen with their stack trace.
     */
    public void initCrashHandler() {
        final ExceptionHandle handle = new ExceptionHandle(this);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    handle.doAfter(throwable);
                } catch (RuntimeException e) {
                    if (previous != null) {
                        previous.uncaughtException(thread, throwable);
                    }
                }
            }
        });
    }

    public void initUmeng() {
        UMConfigure.init(this, UMENG_APP_KEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, UMENG_PUSH_SECRET);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Crash reports are kept by the crash handler and the log manager; there is no separate crash
     * reporting service.
     */
    public void initBugly() {
    }

    /**
     * The cloud push channel registers the device by itself; its id stands in for the push id
     * until one is stored (see BootPresenter.sendDeviceInfo).
     */
    public void initCloudChannel() {
        Log.i(TAG, "cloud channel device id: " + PushServiceFactory.getCloudPushService().getDeviceId());
    }

    /**
     * Analytics sessions are tied to the logged-in user.
     */
    public void initGrowingIO() {
        String userId = SharePreferencesUtil.get(this, "userId", "").toString();
        if (userId.isEmpty()) {
            GrowingIO.getInstance().clearUserId();
        } else {
            GrowingIO.getInstance().setUserId(userId);
        }
    }

    /**
     * Statistics are sent through umeng (initUmeng) and the behaviour service; nothing else to
     * start.
     */
    public void initStatisticsDataAPI() {
    }

    /**
     * The on-device debugging panel is not part of this build.
     */
    public void initDoraemonKit() {
    }

    public void initMultiDex() {
        MultiDex.install(this);
    }
}
