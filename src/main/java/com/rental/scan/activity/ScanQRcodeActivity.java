/*
 * Scans QR codes and routes each decoded text to a coupon request, a charging-pile or rental
 * overlay, or an H5 page. handleDecode picks the environment's coupon domain from shared
 * preferences and checks the URL host against it. Coupon requests go through QrPresenter, which
 * reports back through getCouponsSucces and getCouponsFail. A Wi-Fi broadcast receiver keeps
 * mBssid current so that coupon requests can carry the connected access point's BSSID. An
 * unreadable result opens warnDialog, whose confirm callback resumes scanning.
 */
package com.rental.scan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.zxing.Result;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.scan.ScanCouponsData;
import com.brarolix.scan.R;
import com.rental.scan.presenter.QrPresenter;
import com.rental.scan.view.IQrView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.LifecycleData;
import com.rental.theme.component.NoticeDialog;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.event.CloseScanWindow;
import com.rental.theme.event.JConfirmEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import rx.functions.Action1;

/**
 * Entry point for the "scan" route. Decoding pauses on each result and resumes only through
 * executeConfirm or getCouponsFail, unless skipNextResume is set.
 */
@Route("scan")
public class ScanQRcodeActivity extends QrBaseActivity implements IQrView, JConfirmEvent {

    /**
     * Coupon host domains, one per environment, matched by isHostOf as the exact host or any
     * subdomain of it.
     */
    private static final String LegalDomain_RC = "h5-rc.example";
    private static final String LegalDomain_TEST = "platform-test.example";
    private static final String LegalDomain_Online = "h5.example";
    /**
     * Substring that sends a non-coupon URL straight to the charging-pile overlay, checked
     * anywhere in the URL.
     */
    private static final String HLHT = "hlht";
    private Context context;
    private ImageView light;
    private TextView lightStat;
    private View back;
    private View lightBtn;
    private ViewBinding binding;
    private NoticeDialog warnDialog;
    private View cover;
    private QrPresenter presenter;
    private FrameLayout room;
    // when set, the next confirm or coupon failure does not resume scanning
    private boolean skipNextResume = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers a pending sticky CloseScanWindow at once, so the activity can
        // finish while it is still being created.
        EventBus.getDefault().register(this);
        context = this;
        back = findViewById(R.id.leftButton);
        light = (ImageView) findViewById(R.id.light);
        lightBtn = findViewById(R.id.lightBtn);
        lightStat = (TextView) findViewById(R.id.lightStat);
        binding = new ViewBinding();
        binding.clicks(back, new Action1<Object>() {
            public void call(Object o) {
                finish();
            }
        });
        warnDialog = new NoticeDialog();
        String confirm = context.getResources().getString(R.string.dialog_warn_yes);
        String title = context.getResources().getString(R.string.qr_error);
        warnDialog.setCancelable(false);
        warnDialog.setConfirm(confirm);
        warnDialog.setTitle(title);
        // Its confirm button calls executeConfirm on this activity.
        warnDialog.setEvent(this);
        // cameraManager is inherited from QrBaseActivity, so the presenter can drive the torch for
        // the light button.
        presenter = new QrPresenter(this, cameraManager, this);
        binding.clicks(lightBtn, presenter.qrLight);

        registerBroadcastReceiver();
    }

    /**
     * Because the subscription is sticky, a close request posted before this screen opened still
     * closes it. A close flag of false is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void closeScanWindow(CloseScanWindow closeScanWindow) {
        if (closeScanWindow.close) {
            this.finish();
        }
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.scan_main);
        scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
        scanContainer = (LinearLayout) findViewById(R.id.capture_container);
        scanCropView = (FrameLayout) findViewById(R.id.capture_crop_view);
        scanLine = (View) findViewById(R.id.capture_scan_line);
        room = (FrameLayout) findViewById(R.id.room);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        beepManager.playBeepSoundAndVibrate();
        // onPause is called directly so that no further result arrives while this one is handled.
        onPause();
        if (rawResult != null && !TextUtils.isEmpty(rawResult.getText())) {
            String url = rawResult.getText();
            // The environment code defaults to the release code, and any unknown code also falls
            // back to the online domain.
            int environment = (int) SharePreferencesUtil.get(this, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
            String legalDomain;
            if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == environment) {
                legalDomain = LegalDomain_TEST;
            } else if (EnvironmentTypeStatus.RC_ENVIRONMENT.getCode() == environment) {
                legalDomain = LegalDomain_RC;
            } else if (EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode() == environment) {
                legalDomain = LegalDomain_Online;
            } else {
                legalDomain = LegalDomain_Online;
            }
            // Checked in this order: the coupon domain comes first, then the hlht marker, then the
            // parsed parameters. A coupon URL that also contains "hlht" therefore still goes to
            // the coupon request.
            if (isHostOf(url, legalDomain)) {
                // mBssid is null when no Wi-Fi is connected.
                presenter.getCouponForQR(url, mBssid);
            } else if (url.contains(HLHT)) {
                openPileWindow(url, null);
            } else {
                notHlht(url);
            }
        } else {
            warnDialog.show(getSupportFragmentManager(), "layer");
        }
    }

    private static boolean isHostOf(String url, String domain) {
        String host = Uri.parse(url.trim()).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private void notHlht(String url) {
        // Only an array of exactly three entries is treated as an ID link. Index 0 holds the ID
        // and index 1 holds the type.
        String[] parameters = presenter.analysisParameter(url);
        if (parameters.length == 3) { //链接包含车辆或充电桩ID
            if (parameters[1].equals("1")) { //类型为充电桩
                openPileWindow(url, parameters[0]);
            } else if (parameters[1].equals("2")) {//类型为租车
                // The rental overlay gets only the URL, without an ID.
                openRentalWindow(url);
            } else {
                openH5Page(url); //普通H5 页面
            }
        } else {
            openH5Page(url);
        }
    }

    /**
     * A null or empty id leaves the ID extra unset, so ScanWindowActivity reads null. Type 1
     * selects the charging fragment there.
     */
    private void openPileWindow(String url, String id) {
        Intent intent = new Intent(this, ScanWindowActivity.class);
        intent.putExtra(ScanWindowActivity.QR_URL, url);
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra(ScanWindowActivity.ID, id);
        }
        intent.putExtra(ScanWindowActivity.TYPE, 1);
        startActivity(intent);
        // Zero animation resources show the overlay without a transition.
        overridePendingTransition(0, 0);
    }

    private void openRentalWindow(String url) {
        Intent intent = new Intent(this, ScanWindowActivity.class);
        intent.putExtra(ScanWindowActivity.QR_URL, url);
        intent.putExtra(ScanWindowActivity.TYPE, 2);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void turnLight(int imageResource) {
        light.setImageResource(imageResource);
        // Any resource other than the off icon gets the scan_light_off label.
        if (imageResource == R.mipmap.icon_light_off) {
            lightStat.setText(context.getResources().getString(R.string.scan_light_on));
        } else {
            lightStat.setText(context.getResources().getString(R.string.scan_light_off));
        }
    }

    @Override
    public void getCouponsSucces(ScanCouponsData scanCouponsData) {
        JMessageNotice mJMessageNotice = new JMessageNotice(context, scanCouponsData.getDescription());
        mJMessageNotice.show();
        // Scanning is not resumed after a success. The screen moves on to the coupon center.
        Router.build("couponCenter").go(this);
    }

    @Override
    public void getCouponsFail(ScanCouponsData scanCouponsData) {
        // A null result gets the generic network-error text. Otherwise the server's description is
        // shown.
        if (null == scanCouponsData) {
            JMessageNotice mJMessageNotice = new JMessageNotice(context, getResources().getString(R.string.net_error));
            mJMessageNotice.show();
        } else {
            JMessageNotice mJMessageNotice = new JMessageNotice(context, scanCouponsData.getDescription());
            mJMessageNotice.show();
        }
        if (!skipNextResume) {
            onResume();
        }
        // Cleared after every use, so skipNextResume suppresses only one resume.
        skipNextResume = false;
    }

    @Override
    public void showLoading() {
        addCover();
    }

    @Override
    public void hideLoading() {
        removeCover();
    }


    @Override
    public void executeConfirm() {
        if (warnDialog.isVisible()) {
            warnDialog.dismiss();
        }
        if (!skipNextResume) {
            onResume();
        }
        skipNextResume = false;
    }

    @Override
    public void executeCancel() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void executeMiddle() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LifecycleData.paused--;
        EventBus.getDefault().unregister(this);
        // The flag keeps unregisterReceiver from throwing IllegalArgumentException when
        // registration never happened.
        if (mWifiReceiverRegistered) {
            unregisterReceiver(mWifiReceiver);
        }
    }


    private boolean mWifiReceiverRegistered = false;
    private String mBssid = null;
    /**
     * NETWORK_STATE_CHANGED prefers the WifiInfo carried in the intent and otherwise asks
     * WifiManager. A location-provider change re-reads the current connection. A null action or
     * any other action is ignored.
     */
    private BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            final String action = intent.getAction();
            if (action == null) return;

            final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    final WifiInfo connectionInfo;
                    if (intent.hasExtra(WifiManager.EXTRA_WIFI_INFO)) {
                        connectionInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                    } else {
                        connectionInfo = wifiManager.getConnectionInfo();
                    }
                    onWifiChanged(connectionInfo);
                    break;
                case "android.location.PROVIDERS_CHANGED":
                    onWifiChanged(wifiManager.getConnectionInfo());
                    break;
            }
        }
    };

    private void registerBroadcastReceiver() {
        final IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Location-provider changes are listened for only on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            filter.addAction("android.location.PROVIDERS_CHANGED");
        }
        registerReceiver(mWifiReceiver, filter);
        mWifiReceiverRegistered = true;
    }

    private void onWifiChanged(final WifiInfo connectionInfo) {
        // Treated as disconnected when there is no info, the network ID is -1, or the SSID is the
        // platform's "<unknown ssid>" placeholder.
        final boolean disconnected =
                connectionInfo == null || connectionInfo.getNetworkId() == -1 || "<unknown ssid>".equals(connectionInfo.getSSID());
        if (disconnected) {
            Log.e("ScanQRcodeActivity", "没有连接Wifi");
            mBssid = null;
        } else {
            String ssid = connectionInfo.getSSID();
            // Quoted SSIDs lose their surrounding quotes, so "\"Office\"" becomes "Office". The
            // SSID is used only for logging.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            mBssid = connectionInfo.getBSSID();
            Log.e("ScanQRcodeActivity", "ssid:" + ssid + " ||" + "bssis:" + mBssid);
        }
    }

    private void openH5Page(String url) {
        Bundle bundle = new Bundle();
        // The H5 route reads the target URL under this bundle key.
        bundle.putString("Intent_Request_Url", url);
        Router.build("H5Page").with(bundle).go(this);
    }

    public void addCover() {
        // Removing any previous cover first keeps repeated showLoading calls from stacking
        // overlays.
        removeCover();
        // The cover is attached to the window's content frame, not to room. It is added only when
        // the layout has a room view.
        if (room != null) {
            cover = getLayoutInflater().inflate(R.layout.comp_coverlayer, null);
            // A no-op click action is bound so that taps fall on the cover instead of passing to
            // the views below.
            binding.clicks(cover, new Action1<Object>() {
                public void call(Object o) {


                }
            });
            ((FrameLayout) findViewById(android.R.id.content)).addView(cover);
        }
    }

    public void removeCover() {
        if (cover != null && room != null) {
            ((FrameLayout) findViewById(android.R.id.content)).removeView(cover);
        }
    }

}
