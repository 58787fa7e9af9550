/*
 * Runs the screen for appealing a car return: the user photographs the car through a scan page,
 * the photo is uploaded to OSS, and the presenter carries the appeal on. initView reads the
 * order's extras and gives them to a presenter built by bindView, which a subclass can replace.
 * The car's location is polled only between onResume and onPause, and the MapView in the holder
 * gets each lifecycle call forwarded. The photo path from the scan result is kept until the OSS
 * parameters arrive, after which createOssUtil uploads it. A confirm dialog calls customer
 * service, and every finish posts a sticky back-click record.
 */
package com.rental.periodicrental.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.map.CommonGrabBean;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.enu.CustomServiceFromActivityType;
import com.rental.currentorder.event.CustomServiceEvent;
import com.rental.periodicrental.R;
import com.rental.periodicrental.binding.SwitchWayReturnCarAppealViewBinding;
import com.rental.periodicrental.holder.ReturnCarAppealViewHolder;
import com.rental.periodicrental.listener.SwitchWayReturnCarOssParamListener;
import com.rental.periodicrental.presenter.SwitchWayReturnCarAppealPresenter;
import com.rental.theme.ILayerView;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.NoticeDialog;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.GpsUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

@Route("appealReturnCarAppeal")
public class SwitchWayAppealReturnCarActivity extends JStructsBase implements JConfirmEvent, SwitchWayReturnCarAppealViewBinding.ClickAction, ILayerView {

	/**
	 * vehicleModeId and branchId come from the extras and are sent again in the page report on
	 * every resume.
	 */
	private String vehicleModeId;
	private String branchId;
	/**
	 * Set from the scan result in onActivityResult and read by createOssUtil, so it must be set
	 * before the OSS parameters come back.
	 */
	private String imageFilePath;

	/**
	 * Built lazily on first use, so the phone number in its title is fixed then and later
	 * preference changes don't reach it.
	 */
	private ConfirmDialog tellPhoneDialog;
	private ConfirmDialog checkGPS;
	/**
	 * Created with the activity, so its MapView exists when onCreate forwards the lifecycle call.
	 */
	protected ReturnCarAppealViewHolder viewHolder = new ReturnCarAppealViewHolder();
	private AppealPresenter presenter;
	private SwitchWayReturnCarAppealViewBinding viewBinding;
	private NoticeDialog hintDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The MapView needs its own lifecycle calls; onResume, onPause and onDestroy below forward
		// the rest.
		viewHolder.getMapView().onCreate(savedInstanceState);
	}
	@Override
	protected void init() {
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		initView();
	}

	private void initView() {
		title.setText("还车问题申诉");
		title.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button sends its report before finish, which also posts the clickBack
				// event.
				uploadNativeBehavior("1015003000", "1015003002", 8, "", "");
				finish();
			}
		});
		// bindView must come before initParm, since it creates the presenter that initParm is
		// called on.
		presenter = bindView();
		initDialog();
		// The screen expects extras; the value under the key branchNo is passed as the presenter's
		// first argument, which the interface calls rentalShopNo.
		String orderNo = getIntent().getExtras().getString("branchNo");
		branchId = getIntent().getExtras().getString("branchId");
		vehicleModeId = getIntent().getExtras().getString("vehicleModeId");
		String blueToothMajor = getIntent().getExtras().getString("blueToothMajor");
		int viewType = getIntent().getExtras().getInt("returnMode");
		String orderId = getIntent().getExtras().getString("orderId");
		boolean isFromReturnBookCar = getIntent().getExtras().getBoolean("isFromReturnBookCar");
		presenter.initParm(orderNo,branchId,blueToothMajor,viewType,vehicleModeId,orderId,isFromReturnBookCar);
	}
	
	/**
	 * Builds the presenter and lays out the screen. ReturnCarAppealActivity, the same screen for a
	 * rental order's return, puts its own presenter and layout binding here.
	 */
	protected AppealPresenter bindView() {
		SwitchWayReturnCarAppealPresenter presenter = new SwitchWayReturnCarAppealPresenter(this);
		viewBinding = new SwitchWayReturnCarAppealViewBinding().build(this).holder(viewHolder).setClickAction(this).setPresenter(presenter).init();
		return presenter;
	}

	private void showReturnCarAppealPage(String vehicleModeIdId, String branchId) {
		String arg = "";
		// Without a known position, lon and lat are sent as empty strings instead of being left
		// out.
		String lon = AppContext.position != null ? String.valueOf(AppContext.position.getLon()) : "";
		String lat = AppContext.position != null ? String.valueOf(AppContext.position.getLat()) : "";
		// The four keys and four values are matched by position, so their order must stay the
		// same.
		arg = getArg(new String[] { "vehicleModeId", "rentalShopId", "lon", "lat" }, new String[] { vehicleModeIdId, branchId, lon, lat });
		 uploadNativeBehavior("1015003000",
				 "1015003001",4 , "",
		  arg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		viewHolder.getMapView().onResume();
		showReturnCarAppealPage(vehicleModeId,branchId);
		// Polling starts on each resume and stops on each pause, so it runs only while the screen
		// is visible.
		presenter.startVehicleLocationLoop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		viewHolder.getMapView().onPause();
		presenter.stopVehicleLocationLoop();
	}

	private void initDialog() {
		checkGPS = new ConfirmDialog();
		checkGPS.setEvent(new JConfirmEvent() {

			@Override
			public void executeMiddle() {

			}

			@Override
			public void executeConfirm() {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// NEW_TASK opens the settings screen in its own task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					// If the location settings activity is not found, show the general settings.
					intent.setAction(Settings.ACTION_SETTINGS);
					try {
						startActivity(intent);
					} catch (Exception e) {
						// If neither settings screen opens, this only logs, and the dialog below
						// still closes.
						L.getInstance(AppContext.isDebug).d("could not set gps");
					}
				}
				checkGPS.dismiss();
			}

			@Override
			public void executeCancel() {
				checkGPS.dismiss();
			}
		});
		checkGPS.setTitle("示例应用需要您的位置信息以为您提供更好的出行服务");
		checkGPS.setConfirm("去设置");
		checkGPS.setCancel("取消");
	}

	@Override
	protected void onDestroy() {
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		viewHolder.getMapView().onDestroy();
		super.onDestroy();
	}

	@Override
	public void emptyData() {

	}

	@Override
	public void callPhoneAction() {
		if (tellPhoneDialog == null) {
			String serviceTell = SharePreferencesUtil.get(this, "serviceTell", "").toString();
			String serviceTellFromLocation = SharePreferencesUtil.get(this, "serviceTellFromLocation", "").toString();
			String toTellNum = "";
			// Number choice: serviceTell wins; if it is empty, serviceTellFromLocation is used; if
			// both are empty, the default number is used. For example, with serviceTell "" and
			// serviceTellFromLocation "X", the number is X. executeConfirm repeats this choice, so
			// the two must be changed together.
			if ("".equals(serviceTell) && "".equals(serviceTellFromLocation)) {
				toTellNum = "400-000-0000";// 使用默认号码
			} else {
				if (!"".equals(serviceTell)) {
					toTellNum = serviceTell;// 优先使用serviceTell
				} else if ("".equals(serviceTell) && !"".equals(serviceTellFromLocation)) {
					toTellNum = serviceTellFromLocation;// 次优拔打
				}
			}
			tellPhoneDialog = new ConfirmDialog();
			// The activity is the dialog's handler, so executeConfirm and executeCancel below
			// serve it, and hintDialog also routes there.
			tellPhoneDialog.setEvent(this);
			tellPhoneDialog.setTitle(toTellNum);
			tellPhoneDialog.setConfirm("呼叫");
			tellPhoneDialog.setCancel("取消");
		}
		tellPhoneDialog.show(getSupportFragmentManager(), "layer");
	}

	@Override
	public void scanfCarNum() {
		// The camera permission is asked before the scan page opens; a refusal ends the flow
		// silently.
		permission.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(Boolean aBoolean) {
				// The scan page opens only with the camera granted and GPS on; without GPS the
				// dialog offers the location settings.
				if (!aBoolean) {
					return;
				}
				if (!GpsUtil.gpsIsOPen(SwitchWayAppealReturnCarActivity.this)) {
					checkGPS.show(getSupportFragmentManager(), "layer");
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("fileName", "Temp_6");
					// Request code 10002 is what onActivityResult matches to read the photo path
					// and location.
					Router.build("ScanfCarNum").requestCode(10002).with(bundle).go(SwitchWayAppealReturnCarActivity.this);
				}
			}
		});
	}

	/*
	 * 处理拨打电话监听
	 */
	@Override
	public void executeCancel() {
		// Both callbacks act only while the phone dialog is showing, so the same callbacks coming
		// from hintDialog do nothing here.
		if (tellPhoneDialog != null && tellPhoneDialog.isVisible()) {
			tellPhoneDialog.dismiss();
		}
	}

	@Override
	public void executeConfirm() {
		if (tellPhoneDialog != null && tellPhoneDialog.isVisible()) {
			String serviceTell = SharePreferencesUtil.get(this, "serviceTell", "").toString();
			String serviceTellFromLocation = SharePreferencesUtil.get(this, "serviceTellFromLocation", "").toString();
			String toTellNum = "";
			if ("".equals(serviceTell) && "".equals(serviceTellFromLocation)) {
				toTellNum = "400-000-0000";// 使用默认号码
			} else {
				if (!"".equals(serviceTell)) {
					toTellNum = serviceTell;// 优先使用serviceTell
				} else if ("".equals(serviceTell) && !"".equals(serviceTellFromLocation)) {
					toTellNum = serviceTellFromLocation;// 次优拔打
				}
			}
			// The inner observer can only use a final copy of the number.
			final String finalToTellNum = toTellNum;
			RxPermissions rxPermissions = new RxPermissions(this);
			rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onNext(Boolean granted) {
					if (granted) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + finalToTellNum));
						// Checks the permission again right before the call; if it is missing,
						// this returns and leaves the dialog open.
						if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							return;
						}
						startActivity(intent);
						tellPhoneDialog.dismiss();
					}
				}
			});
		}
	}

	@Override
	public void executeMiddle() {

	}

	/**
	 * 创建OSS上传工具并上传图片
	 */
	public void createOssUtil(OssParamViewData result) {
		// The upload tool must be created from the OSS parameters before uploadImg uses it.
		presenter.creatOssUploadUtil(result);
		presenter.uploadImg(imageFilePath);
	}

	public void requestFailed(){
		showNetError();
	}
	
	public void showNetError() {
		// The cover is removed even when finishing; the notice is skipped then, since there is no
		// screen to show it on.
		removeCover();
		if (!isFinishing()) {
			new JMessageNotice(getApplicationContext(), getResources().getString(R.string.net_error)).show();
		}
	}

	public void showHintDialog(String msg) {
		// An earlier hint is closed and dropped first, so only the newest message shows.
		if (hintDialog != null) {
			if (hintDialog.isVisible()) {
				hintDialog.dismiss();
			}
			hintDialog = null;
		}
		hintDialog = new NoticeDialog();
		hintDialog.setEvent(this);
		hintDialog.setTitle(msg);
		hintDialog.setConfirm("确定");
		if (!hintDialog.isVisible())
			hintDialog.show(getSupportFragmentManager(), "layer");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is handled; data must then carry extras with filePath, lat and lon.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 10002:
					imageFilePath = data.getExtras().getString("filePath");
					// Latitude goes first, matching initLocation(latitude, longitude).
					presenter.initLocation(data.getExtras().getDouble("lat"),data.getExtras().getDouble("lon"));
					presenter.requestOssParam(new SwitchWayReturnCarOssParamListener(this));
					break;
				default:
					break;
			}
		}
	}
	
	public void updateVehicleLocationChanged(VehicleLocationData vehicleLocationData){

		viewBinding.updateVehicleLocationChanged(vehicleLocationData);
	}

	@Subscribe
	public void dealWithCustomServiceEvent(CustomServiceEvent event) {
		if(CustomServiceFromActivityType.FROM_RETURN_VEHICLE_APPEAL.getCode() != event.getFromActivityType()){
			return;
		}
		event.handleCustomService(this, getSupportFragmentManager());
	}

	@Override
	public void showLoading() {
		addCover();
	}

	@Override
	public void hideLoading() {
		removeCover();
	}

	public void showMessage(String s) {
		new JMessageNotice(this, s).show();
	}

	@Override
	public void finish() {
		// Every finish, including the back button's, posts the back-click record after the
		// activity is marked finishing.
		super.finish();
		clickBack();
	}
	/**
	 * What this screen asks of its presenter: the order's data, the car's place while the screen
	 * shows, and the photo's upload, after which the presenter sends the appeal.
	 */
	public interface AppealPresenter {
		/**
		 * Called once from initView with the Intent extras in this order.
		 */
		void initParm(String rentalShopNo, String branchId, String blueToothMajor, int returnMode, String vehicleModeId, String orderId, boolean isFromReturnBookCar);

		/**
		 * Started on each resume and stopped on each pause by the activity.
		 */
		void startVehicleLocationLoop();

		void stopVehicleLocationLoop();

		/**
		 * On scan success, onActivityResult calls initLocation and then this.
		 */
		void requestOssParam(OnGetDataListener<OssParamViewData> listener);

		/**
		 * createOssUtil calls this and then uploadImg, in that order.
		 */
		void creatOssUploadUtil(OssParamViewData ossParamViewData);

		void uploadImg(String path);

		void initLocation(double latitude, double longitude);
	}

	/**
	 * The codes are looked up through OperationManager by the method name "clickBack" and this
	 * class, so renaming the method breaks that lookup.
	 */
	@OperationStamp(operationCode = 2, pageCode = 1940)
	private void clickBack() {
		// A sticky post keeps the event for subscribers that register after this screen finishes.
		EventBus.getDefault().postSticky(new CommonGrabBean()
				.setCurrentPage(OperationManager.getPageCode("clickBack", SwitchWayAppealReturnCarActivity.class))
				.setActionId(OperationManager.getOperationCode("clickBack", SwitchWayAppealReturnCarActivity.class)).setFromPage(9999L).setToPage(1930L));
	}
}
