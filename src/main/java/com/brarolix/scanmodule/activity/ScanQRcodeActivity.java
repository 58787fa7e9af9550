/*
 * Scan screen that decodes a QR code, picks a destination from the decoded text, and tracks the
 * current Wi-Fi BSSID to send with coupon requests. After the base class delivers a decode to
 * handleDecode, scanning is paused and the text is routed in one of four ways: a coupon request
 * through QrPresenter, ScanWindowActivity in charge or rental mode, or an H5 page. QrPresenter
 * reports back through the IQrView callbacks, which show or remove a cover and resume scanning
 * after a failure. A CloseScanWindow subscription on the shared RxBus and a Wi-Fi broadcast
 * receiver both live from onCreate until onDestroy, which releases them.
 */
package com.brarolix.scanmodule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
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
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.scan.ScanCouponsData;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.LifecycleData;
import com.prilanex.theme.component.NoticeDialog;
import com.prilanex.theme.enu.EnvironmentTypeStatus;
import com.prilanex.theme.event.CloseScanWindow;
import com.prilanex.theme.event.JConfirmEvent;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.scanmodule.R;
import com.brarolix.scanmodule.presenter.QrPresenter;
import com.brarolix.scanmodule.view.IQrView;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 功能：扫描
 */
@Route("scan")
@ResourceCode(code = "1009001000")
public class ScanQRcodeActivity extends QrBaseActivity implements IQrView,JConfirmEvent{
	/**
	 * The three domain constants are matched as substrings of the scanned text in handleDecode,
	 * and the stored network environment flag picks which one applies.
	 */
	private static final String LegalDomain_TEST = "platform-te.rideshare.example";
	private static final String LegalDomain_RC = "wxh5-rc.rideshare.example";
	private static final String LegalDomain_Online = "wxh5.rideshare.example";

	/**
	 * Scanned text containing this marker, but not the current domain, opens the charge window
	 * with no id.
	 */
	private static final String HLHT = "hlht";
	
	private View cover;
	
	private QrPresenter presenter;
	
	private Context context;
	
	private View back; 
	
	private ImageView light;
	
	private View lightBtn;
	
	private TextView lightStat;
	
	private NoticeDialog warnDialog;

	private ViewBinding binding;
	
	/**
	 * executeConfirm and getCouponsFail call onResume only while this is false, and both reset it
	 * to false afterwards.
	 */
	private boolean flag=false;

	private FrameLayout room;

	/**
	 * Kept so onDestroy can unsubscribe from the shared bus.
	 */
	private Subscription closeScanSubscription;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        back= findViewById(R.id.leftButton);
		light= (ImageView)findViewById(R.id.light);
		lightBtn= findViewById(R.id.lightBtn);
		lightStat= (TextView)findViewById(R.id.lightStat);
		
		binding =new ViewBinding();
		
		/**
		 * 返回按钮绑定
		 */
		binding.clicks(back, new Action1<Object>() {
			@Override
			public void call(Object o) {
				finish();
			}
		});
		
		warnDialog=new NoticeDialog();
		String confirm= context.getResources().getString(R.string.dialog_warn_yes);
		String title= context.getResources().getString(R.string.qr_error);
		// The dialog cannot be cancelled, so it can only be closed with confirm, which goes to
		// executeConfirm and resumes scanning.
		warnDialog.setCancelable(false);
		warnDialog.setConfirm(confirm);//设置确定
		warnDialog.setTitle(title);
		warnDialog.setEvent(this);

	   // The presenter gets this activity as both context and view, plus the base class's camera
	   // manager. Its qrLight action is bound to the light button, and it reports the icon to show
	   // through turnLight.
	   presenter=new QrPresenter(this,cameraManager,this);
	   binding.clicks(lightBtn, presenter.qrLight);

       /*关闭扫码窗口*/
        closeScanSubscription = RxBus.getInstance().toObserverable(CloseScanWindow.class)
                .subscribe(new Subscriber<CloseScanWindow>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CloseScanWindow bean) {
                        // Events with close set to false are ignored and scanning continues.
                        if(bean.close)
                            finish();
                    }
                });

        registerBroadcastReceiver();

    }

    @Override
    protected void initContent() {
        setContentView(R.layout.scan_main);

        scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
        scanContainer = (LinearLayout) findViewById(R.id.capture_container);
        scanCropView = (FrameLayout) findViewById(R.id.capture_crop_view);
        scanLine = findViewById(R.id.capture_scan_line);

		room=(FrameLayout)findViewById(R.id.room);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each successful decode arrives here. Empty or null text shows the warning dialog. Any other
     * text is routed by substring, and the chosen target decides how scanning resumes.
     */
    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        beepManager.playBeepSoundAndVibrate();
        // onPause is called directly so no new decodes arrive while this result is handled.
        // executeConfirm and getCouponsFail call onResume later to restart scanning.
        onPause();
        if(rawResult!=null && !TextUtils.isEmpty(rawResult.getText())) {
       		String url= rawResult.getText();
           	String webURL = LegalDomain_Online;
            // The flag defaults to the release code. For example, a stored value equal to the test
            // code selects the test domain, and an unrecognised value keeps the online domain set
            // just above.
            int netEnvironment = (int) SharePreferencesUtil.get(ScanQRcodeActivity.this, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
            if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == netEnvironment) {

                webURL = LegalDomain_TEST;
            }else if (EnvironmentTypeStatus.RC_ENVIRONMENT.getCode() == netEnvironment) {

                webURL = LegalDomain_RC;
            }else if (EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode() == netEnvironment) {

                webURL = LegalDomain_Online;
            }
       		// Checks run in order. Text containing the domain requests a coupon with mBssid, which
       		// is null when Wi-Fi is not connected. Otherwise text containing the marker opens the
       		// charge window. Anything else goes to notHlht.
       		if(url.contains(webURL))
       			presenter.getCouponForQR(url, mBssid);
       		else if(url.contains(HLHT))
       			openPileWindow(url, null);
       		else
       			notHlht(url);
       	}else{
       		warnDialog.show(getSupportFragmentManager(), "layer");
       	}
    }
    
    private void notHlht(String url){
    	// The presenter splits the URL into parameters. Only a result of exactly three entries is
    	// read further, and params[1] selects the target.
    	String[] params=presenter.analysisParameter(url);
    	
		// For example, {"A", "1", x} opens the charge window with id "A", {…, "2", …} opens the
		// rental window, and any other second value or length opens the URL as an H5 page.
		if(params.length==3){
			if(params[1].equals("1")){
				openPileWindow(url, params[0]); 
			}else if(params[1].equals("2")){
				openRentalWindow(url); 
			}else{
				openH5Page(url);
			}
		}else
			openH5Page(url);

    }

    /**
     * TYPE 1 makes ScanWindowActivity show its charge fragment. The ID extra is added only when an
     * id is non-empty, so the marker branch sends none.
     */
    private void openPileWindow(String url, String params){
		Intent intent = new Intent(ScanQRcodeActivity.this, ScanWindowActivity.class); 
		intent.putExtra(ScanWindowActivity.QR_URL, url);
		if(!TextUtils.isEmpty(params))
			intent.putExtra(ScanWindowActivity.ID, params);
		intent.putExtra(ScanWindowActivity.TYPE, 1);
		startActivity(intent); 
		// Passing 0, 0 turns off the transition animation so the window appears directly over the
		// scanner.
		overridePendingTransition(0, 0); 
    }
    
    private void openRentalWindow(String url){
		Intent intent = new Intent(ScanQRcodeActivity.this, ScanWindowActivity.class);
		intent.putExtra(ScanWindowActivity.QR_URL, url);
		// TYPE 2 makes ScanWindowActivity request rental info for this URL.
		intent.putExtra(ScanWindowActivity.TYPE, 2);
		startActivity(intent); 
		overridePendingTransition(0, 0);
    }

	@Override
	public void turnLight(int type) {
		light.setImageResource(type);
		// type is the drawable resource to show. While the off icon is shown, the label shows the
		// scan_light_on text, and for any other icon it shows scan_light_off.
		if(type==R.mipmap.icon_light_off)
			lightStat.setText(context.getResources().getString(R.string.scan_light_on));
		else
			lightStat.setText(context.getResources().getString(R.string.scan_light_off));
		
	}

	@Override
	public void executeConfirm() {
		// Reached from the warning dialog's confirm button. The dialog is dismissed only if it is
		// showing, and then scanning resumes.
		if(warnDialog.isVisible())
			warnDialog.dismiss();
		if(!flag){
			onResume();
		}
		flag=false;
	}

    @Override
    public void executeCancel() {

    }

    @Override
    public void executeMiddle() {

    }


    @Override
	public void hideLoading() {
		removeCover();
	}

	@Override
	public void showLoading() {
		addCover();
	}
	
	@Override
	public void getCouponsSucces(ScanCouponsData entity) {
		JMessageNotice msgNotice=new JMessageNotice(context,entity.getDescription());
		msgNotice.show();
		Router.build("couponCenter")
				.go(this);
	}

	@Override
	public void getCouponsFail(ScanCouponsData entity) {
		// A null entity is treated as a network failure and shows the generic network error text.
		// Otherwise the server's description is shown.
		if(entity==null){
			JMessageNotice msgNotice=new JMessageNotice(context,getResources().getString(com.brarolix.currentorder.R.string.net_error));
			msgNotice.show();
		}else{
			JMessageNotice msgNotice=new JMessageNotice(context,entity.getDescription());
			msgNotice.show();
		}

		if(!flag){
			onResume();
		}
		flag=false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Decrements the shared LifecycleData.paused counter once per destroyed scan screen.
		LifecycleData.paused--;
        if (closeScanSubscription != null && !closeScanSubscription.isUnsubscribed()) {
            closeScanSubscription.unsubscribe();
        }
        // Clears sticky events on the shared bus for every subscriber, not only this screen's.
        RxBus.getInstance().removeAllStickyEvents();

        // The guard matters because unregisterReceiver throws IllegalArgumentException for a
        // receiver that was never registered.
        if (mWifiReceiverRegistered) {
            unregisterReceiver(mWifiReceiver);
        }

	}

	@Override
	public void finish() {
		super.finish();
	}

	private boolean mWifiReceiverRegistered = false;

    /**
     * The BSSID of the connected Wi-Fi network, or null when there is none. onWifiChanged writes
     * it, and handleDecode sends it with coupon requests.
     */
    private String mBssid = null;

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // On API 28 and above, the receiver also listens for location provider changes, so the
        // Wi-Fi info is read again when they change.
        if (Build.VERSION.SDK_INT >= 28) {
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        }
        registerReceiver(mWifiReceiver, filter);
        mWifiReceiverRegistered = true;
    }

    /**
     * Field initialisers run during construction, so this receiver already exists when onCreate
     * registers it.
     */
    private BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION: {
                    // The broadcast's own WifiInfo extra is preferred, and the Wi-Fi manager is
                    // queried only when the extra is absent.
                    WifiInfo info = intent.hasExtra(WifiManager.EXTRA_WIFI_INFO)
                            ? (WifiInfo) intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO)
                            : wifiManager.getConnectionInfo();
                    onWifiChanged(info);
                    break;
                }
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    onWifiChanged(wifiManager.getConnectionInfo());
                    break;
                default:
                    break;
            }
        }
    };

    private void onWifiChanged(WifiInfo info) {
        // A null info, network id -1, or the unknown-SSID placeholder all count as not connected
        // and clear mBssid.
        if (info == null || info.getNetworkId() == -1 || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            //没有连接wifi
            Log.e("ScanQRcodeActivity", "没有连接Wifi");
            mBssid = null;
        } else {

            String ssid = info.getSSID();
            // Android reports SSIDs that decode as UTF-8 in double quotes. For example, "\"Home\""
            // becomes "Home". The stripped SSID is only logged.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            mBssid = info.getBSSID();
            Log.e("ScanQRcodeActivity", "ssid:" + ssid + " ||bssis:" + mBssid);
        }
    }

    /**
     * The URL is passed to the H5Page route under the bundle key Intent_Request_Url.
     */
    private void openH5Page(String requestUrl) {
		Bundle bundle=new Bundle();
		bundle.putString("Intent_Request_Url",requestUrl);
		Router.build("H5Page")
				.with(bundle)
				.go(this);
	}

	public  void addCover(){
		// Removes any earlier cover first, so repeated showLoading calls do not stack covers.
		removeCover();

		if(room != null) {
			cover = getLayoutInflater().inflate(R.layout.comp_coverlayer, null);
			// The empty click action makes taps on the cover do nothing while loading.
			binding.clicks(cover, new Action1<Object>() {
				@Override
				public void call(Object o) {
				}
			});
			((FrameLayout)findViewById(android.R.id.content)).addView(cover);
		}

	}

	public void removeCover(){
		// Removes from the same content frame that addCover used. A cover that was already removed
		// is simply not found.
		if(cover!=null && room!=null)
			((FrameLayout)findViewById(android.R.id.content)).removeView(cover);
	}
}
