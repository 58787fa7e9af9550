/*
 * Drives the car-return screen for a rental order: it reads the launch extras to pick a return
 * mode, builds the checklist grid, and submits the return through SwitchWayReturnCarModel by a
 * GPS, iBeacon-scan or QR-scan path. A confirm tap first asks for a dispatch cost, may show a cost
 * dialog, then either calls backCar directly or checks the vehicle relationship and sends the user
 * to the QR scanner. In Bluetooth modes backCar starts a beacon scan, and showList and a delayed
 * runnable race to submit, coordinated by the shared flags isConfirmReturnClick and findOutDevice.
 * After submission, loopRequestReturnResult polls the result, finishing the page and opening
 * payment on success, or marking failed checklist items and offering an appeal. EventBus carries
 * the close, loading, custom-service and beacon-distance events, and Bluetooth polling runs only
 * between onResume and onPause.
 */
package com.rental.currentorder.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchResult;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BranchDetail;
import com.soltevio.netmodule.bean.order.SwitchWayReturnCarParam;
import com.soltevio.netmodule.bean.order.SwitchWayReturnCarResult;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.R;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.activity.SwitchWayReturnCarActivity;
import com.rental.currentorder.adapter.ReturnCarCheckItemAdapter;
import com.rental.currentorder.custom.ReturnCarCheckItemViewBean;
import com.rental.currentorder.enu.CustomServiceFromActivityType;
import com.rental.currentorder.enu.RelationShipType;
import com.rental.currentorder.enu.ReturnCarButtonViewType;
import com.rental.currentorder.enu.ReturnModeType;
import com.rental.currentorder.enu.ScanReturnCarButtonClickType;
import com.rental.currentorder.enu.ShopTipType;
import com.rental.currentorder.event.CloseConfirmReturnCarEvent;
import com.rental.currentorder.event.CustomServiceEvent;
import com.rental.currentorder.event.SwitchWayReturnCarLoadingEvent;
import com.rental.currentorder.event.UpdateOrderStatusEvent;
import com.rental.currentorder.fragment.listener.ReturnCarButtonCLickListener;
import com.rental.currentorder.model.SwitchWayReturnCarModel;
import com.rental.currentorder.presenter.command.ReturnCarPageLockCommand;
import com.rental.currentorder.presenter.command.SwitchWayReturnCarPageLockCommand;
import com.rental.currentorder.presenter.listener.SwitchWayReturnCarListener;
import com.rental.currentorder.util.ScreenUtil;
import com.rental.currentorder.view.ISwitchWayReturnCarView;
import com.rental.currentorder.view.component.ReturnCarButtonCard;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.ble.IDeviceListView;
import com.rental.theme.ble.ScanPresenter;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.ReturnDispatchCostDialog;
import com.rental.theme.event.BleDistanceEvent;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.setting.AppContext;
import com.rental.theme.setting.LogContext;
import com.rental.theme.utils.ActivityUtil;
import com.rental.theme.utils.PageUtil;
import com.rental.theme.utils.ThreadPoolManager;
import com.rental.userinfo.util.CommonUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class SwitchWayReturnCarFragment extends AbstractBaseFragment implements
		IDeviceListView, ISwitchWayReturnCarView, ReturnCarButtonCLickListener,
		View.OnClickListener {
	/**
	 * Set in onCreateView and cast to SwitchWayReturnCarActivity there, so this fragment can only
	 * be hosted by that activity.
	 */
	private Context context;
	private View view;
	private ReturnCarCheckItemAdapter adapter;
	private RxPermissions permission;
	/**
	 * Codes from ReturnModeType and RelationShipType, first taken from the launch extras and then
	 * possibly overridden in initData when hasLocal is false.
	 */
	private int returnMode, relationShip;
	private String branchNo, branchName;
	private boolean hasLocal;
	/**
	 * True only in BLUETOOTH_I_BEACON mode; showInBleScope ignores distance events while it is
	 * false.
	 */
	private boolean isShowBlePrompt = false;
	/**
	 * Set when the stand-alone scan button starts the scanner, so onActivityResult closes the page
	 * instead of submitting a return.
	 */
	private boolean isScanRechargeButtonClick = false;
	/**
	 * A new random UUID is made on every confirm tap and sent with the click report, the
	 * dispatch-cost request and the relationship request, so they can be matched.
	 */
	private String returnVehicleTraceId = "";

	private LinearLayout returnAblePrompt;
	private RecyclerView mRecyclerView;
	private ScanPresenter presenter;
	/**
	 * Once true, showList ignores further beacons; backCar clears it before each new scan.
	 */
	private boolean findOutDevice;
	/**
	 * Armed by backCar when a beacon scan starts; whichever of showList or the 3400 ms runnable
	 * sees it first submits the return and clears it, so the return is sent once.
	 */
	private boolean isConfirmReturnClick = false;
	/**
	 * Parsed from the beacon advertisement in showList and reset to 0 after each handled beacon.
	 */
	private long major, minor;


	/**
	 * Holds the ScanReturnCarButtonClickType of the last action that may open the scanner;
	 * onActivityResult acts only when it is SCAN_CHARGE or CONFIRM_RETURN.
	 */
	private int scanReturnCarButtonClickType;
	private String branchId;
	/**
	 * True selects the six-item checklist; false selects the five-item list that drops the fifth
	 * image.
	 */
	private boolean showSixItem;
	/**
	 * True shows the stop-use button and lets a confirm go straight to backCar; false shows the
	 * scan-return button and routes a confirm through the relationship check.
	 */
	private boolean showSeekBarCommon;
	private String blueToothKey;
	private String blueToothName;
	private String blueToothType;
	private String railList;
	private String vehicleLon, vehicleLat;
	private String vehicleModeId;
	private int endShopReturnFlag;

	private String mBookOrderID;

	/**
	 * Pairs with callHotLine: only events whose origin is FROM_RETURN_VEHICLE are handled here,
	 * others are left for other pages.
	 */
	@Subscribe
	public void dealWithCustomServiceEvent(final CustomServiceEvent event) {
		if (CustomServiceFromActivityType.FROM_RETURN_VEHICLE.getCode() != event
				.getFromActivityType())
			return;
		event.handleCustomService(returnCarActivity, getFragmentManager());
	}

	@Override
	public void showMessageForLcokCar(String msg) {
		new JMessageNotice(context, msg).show();
	}

	@Override
	public void lockCarSuccess() {
		new JMessageNotice(context, getString(R.string.lock_success)).show();
	}

	private SwitchWayReturnCarModel returnCarModel;
	private SwitchWayReturnCarPageLockCommand returnCarPageLockCommand;
	private FragmentManager fragmentManager;
	private ReturnDispatchCostDialog dispatchCostDialog;
	private SwitchWayReturnCarActivity returnCarActivity;
	private ReturnCarButtonCard returnCarButtonCard;

	/**
	 * 收到关闭事件时结束页面
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCloseEvent(CloseConfirmReturnCarEvent closeEvent) {
		// Events with isClose false are ignored; the subscription delivers on the main thread,
		// where finishing the activity is allowed.
		if (closeEvent.isClose()) {
			getActivity().finish();
		}
	}

	/**
	 * Wires the views, model, permission helper and cost dialog; it also registers with EventBus,
	 * so subscriptions are live before initView and initData run.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_return_car_layout, null);
		context = getContext();
		returnCarButtonCard = (ReturnCarButtonCard) view
				.findViewById(R.id.return_car_button_card);
		returnCarButtonCard.setClickEventListener(this);
		// Throws ClassCastException if the host activity is anything else; showLoading,
		// hideLoading and the spec display all depend on this reference.
		returnCarActivity = (SwitchWayReturnCarActivity) context;
		permission = new RxPermissions(returnCarActivity);
		returnCarModel = new SwitchWayReturnCarModel(context);
		returnAblePrompt = (LinearLayout) view
				.findViewById(R.id.return_able_prompt);
		returnAblePrompt.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(returnAblePrompt, View.GONE);
		dispatchCostDialog = new ReturnDispatchCostDialog();
		// Confirming in the dialog follows the same branch as a zero-cost reply in
		// onConfirmReturnClicked; cancelling only closes the dialog and returns nothing.
		dispatchCostDialog.setEvent(new JConfirmEvent() {
			@Override
			public void executeMiddle() {
			}

			@Override
			public void executeConfirm() {
				dispatchCostDialog.dismiss();
				// Recorded before routing, so a scan opened by toCheckReletionShip is treated as a
				// confirmed return in onActivityResult.
				scanReturnCarButtonClickType = ScanReturnCarButtonClickType.CONFIRM_RETURN
						.getCode();
				if (showSeekBarCommon) {
					backCar();
				} else {
					toCheckReletionShip();
				}

			}

			@Override
			public void executeCancel() {
				dispatchCostDialog.dismiss();
			}
		});
		dispatchCostDialog.setConfirm("确认还车");
		dispatchCostDialog.setCancel("稍后再说");
		fragmentManager = getFragmentManager();
		// Unregistered in onDestroy; the isRegistered check inside keeps a repeated onCreateView
		// from registering twice.
		initBleScope();
		scanRechargeButtong = view.findViewById(R.id.scan_recharge_buttong);
		scanRechargeButtong.setOnClickListener(this);
		return view;
	}

	/**
	 * 保存还车信息，用于信息日志
	 */
	private void saveReturnVehicleInfo() {
		// 0 means no known location, 1 means coordinates are present; the latitude and longitude
		// stay unchanged when the position is null.
		LogContext.userGPS = AppContext.position == null ? 0 : 1;
		if (AppContext.position != null) {
			LogContext.userLat = String.valueOf(AppContext.position.getLat());
			LogContext.userLng = String.valueOf(AppContext.position.getLon());
		}
		// Writes whether Bluetooth is on into the log context at the same moment as the shop data.
		checkBleStatus();
		LogContext.rentalShopNo = branchNo;
		LogContext.rentalShopId = branchId;
		// Called from initData before the hasLocal override, so this logs the mode from the launch
		// extras even when the page later switches to SELF_SUPPORT.
		LogContext.rentalShopReturnMode = returnMode;
	}

	@Override
	protected void initView() {
		// The presenter reports scan hits back through showList and showInBleScope, because this
		// fragment is its IDeviceListView.
		presenter = new ScanPresenter(getActivity(), this);
		presenter.openBLE();
		// Starts from 0 so a return submitted before any beacon is parsed sends no stale major.
		major = 0;
		minor = 0;
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		// Two staggered columns, so five or six checklist cards lay out as a grid.
		mRecyclerView
				.setLayoutManager(new StaggeredGridLayoutManager(2,
						StaggeredGridLayoutManager.VERTICAL));
		mRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil
				.dip2px(context, 8)));
	}

	@Override
	protected void initData() {
		// 启动页面传入的信息
		Bundle bundle = getActivity().getIntent().getExtras();
		// getExtras may return null, and these reads assume the activity was started with a
		// bundle; missing int keys read as 0 and missing booleans as false.
		relationShip = bundle.getInt("relationShip");//关联关系
		returnMode = bundle.getInt("returnMode");//还车方式
		hasLocal = bundle.getBoolean("hasLocal");//true本地有    false本地无
		branchNo = bundle.getString("branchNo");// 网点编号
		branchId = bundle.getString("branchId");//网点ID
		branchName = bundle.getString("branchName");//网点名称
		// Needs branchNo, branchId and returnMode already read above, since it copies them into
		// LogContext.
		saveReturnVehicleInfo();
		loadReturnSpecificationPic(branchId);
		// Hidden by default; only the OTHER_SCAN case with an unauthorized vehicle shows it again
		// below.
		scanRechargeButtong.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(scanRechargeButtong, View.GONE);
		if (!CommonUtils.isEmpty(bundle.getString("orderId"))) {
			mBookOrderID = bundle.getString("orderId");

		}

		if (!CommonUtils.isEmpty(bundle.getString("blueToothKey"))) {
			blueToothKey = bundle.getString("blueToothKey");
		}

		if (!CommonUtils.isEmpty(bundle.getString("blueToothName"))) {
			blueToothName = bundle.getString("blueToothName");
		}

		if (!CommonUtils.isEmpty(bundle.getString("blueToothType"))) {
			blueToothType = bundle.getString("blueToothType");
		}

		if (!CommonUtils.isEmpty(bundle.getString("railList"))) {
			railList = bundle.getString("railList");
		}

		if (!CommonUtils.isEmpty(bundle.getString("vehicleLon"))) {
			vehicleLon = bundle.getString("vehicleLon");
		}

		if (!CommonUtils.isEmpty(bundle.getString("vehicleLat"))) {
			vehicleLat = bundle.getString("vehicleLat");
		}
		if (!CommonUtils.isEmpty(bundle.getString("vehicleModeId"))) {
			vehicleModeId = bundle.getString("vehicleModeId");
		}
		// 还车网点是否是结束网点
		endShopReturnFlag = bundle.getInt("endShopReturnFlag");
		// 本地区域没有该还车网点
		if (hasLocal == false) {
			// A shop missing from local data is treated as self-service with an unauthorized
			// vehicle, which yields six items and the stop-use button in the next block.
			returnMode = ReturnModeType.SELF_SUPPORT.getCode();
			relationShip = RelationShipType.UN_AUTHENTICATION.getCode();
		}
		// 自助还车或第三方还车
		if (returnMode == ReturnModeType.SELF_SUPPORT.getCode()
				|| returnMode == ReturnModeType.OTHER_SUPPORT.getCode()) {
			// An authorized vehicle drops the extra checklist item; either way a confirm goes
			// straight to backCar.
			if (relationShip == RelationShipType.AUTHENTICATION.getCode()) {
				showSixItem = false;
				showSeekBarCommon = true;
			} else {
				showSixItem = true;
				showSeekBarCommon = true;
			}

		}
		// 蓝牙还车、GPS 还车或 GPS 加蓝牙还车
		if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON.getCode()
				|| returnMode == ReturnModeType.GPS_SUPPORT.getCode()
				|| returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH.getCode()) {
			// Bluetooth and GPS modes always use the five-item list and direct return; only pure
			// iBeacon mode also shows the in-range prompt.
			showSixItem = false;
			showSeekBarCommon = true;
			if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON.getCode()) {
				isShowBlePrompt = true;
			}
		}
		// 第三方扫码还车
		if (returnMode == ReturnModeType.OTHER_SCAN.getCode()) {
			// For scan returns, an unauthorized vehicle needs the QR path: six items, the scan
			// button and showSeekBarCommon false, so confirm goes through toCheckReletionShip.
			if (relationShip == RelationShipType.AUTHENTICATION.getCode()) {
				showSixItem = false;
				showSeekBarCommon = true;
			} else {
				// Modes matched by none of these blocks keep the field defaults, false for both
				// flags, which selects the five-item list and the scan-return button.
				showSixItem = true;

				showSeekBarCommon = false;
				scanRechargeButtong.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(scanRechargeButtong, View.VISIBLE);
			}
		}
		// The button card type follows showSeekBarCommon, so the button shown and the confirm
		// routing always agree.
		if (showSeekBarCommon) {
			returnCarButtonCard
					.setButtonViewType(ReturnCarButtonViewType.STOP_USE_CAR
							.getCode());
		} else {
			returnCarButtonCard
					.setButtonViewType(ReturnCarButtonViewType.SCAN_RETURN_CAR
							.getCode());
		}

		// 决定展示哪一种类型的还车列表
		adapter = new ReturnCarCheckItemAdapter(getActivity()
				.getApplicationContext(), branchName);
		// Uses mRecyclerView, which is set only in initView, so initView must have run before this
		// point.
		mRecyclerView.setAdapter(adapter);

		int[] descriptImgIdArray = null;
		String[] defaultStringArray = null;
		// The two image arrays must be at least as long as their string arrays, since the loop
		// below indexes both with the same i.
		if (showSixItem) {
			descriptImgIdArray = new int[]{R.drawable.check_return_img_1,
					R.drawable.check_return_img_2, R.drawable.check_return_img_3,
					R.drawable.check_return_img_4, R.drawable.check_return_img_5,
					R.drawable.check_return_img_6};
			defaultStringArray = getResources().getStringArray(
					R.array.return_car_default_str_array);
		} else {
			// The five-item set skips check_return_img_5, so position 4 shows image 6;
			// updateReturnCarCheckView relies on this mapping.
			descriptImgIdArray = new int[]{R.drawable.check_return_img_1,
					R.drawable.check_return_img_2, R.drawable.check_return_img_3,
					R.drawable.check_return_img_4, R.drawable.check_return_img_6};
			defaultStringArray = getResources().getStringArray(
					R.array.return_car_bluetooth_str_array);
		}
		ReturnCarCheckItemViewBean viewBean;
		List<ReturnCarCheckItemViewBean> viewBeans = new ArrayList<ReturnCarCheckItemViewBean>();
		// Position equals the list index, which updateReturnCarCheckView uses to find an item from
		// a verification id.
		for (int i = 0; i < defaultStringArray.length; i++) {
			viewBean = new ReturnCarCheckItemViewBean();
			viewBean.setDescriptTitle(defaultStringArray[i]);
			viewBean.setShowMask(false);
			viewBean.setImageId(descriptImgIdArray[i]);
			viewBean.setPosition(i);
			viewBeans.add(viewBean);
		}
		// Every item starts unmasked; masks are set only after a failed return check.
		adapter.setItemViewBean(viewBeans);
		adapter.freshView();
	}

	/**
	 * 注册eventBus
	 */
	private void initBleScope() {
		// Called from onCreateView; the isRegistered check avoids EventBus rejecting a second
		// registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	/**
	 * 加载和还车网点相关联的还车规范图片
	 */
	private void loadReturnSpecificationPic(String branchId) {
		// Covers the page until the shop request answers; both success and fail remove the cover.
		showLoading();
		returnCarModel.requestReturnShopInfo(
				new OnGetDataListener<BranchDetail>() {
					@Override
					public void success(BranchDetail t) {
						hideLoading();
						// The tip type selects either a picture or a text display; a type matching
						// neither, or an empty URL or description, shows nothing.
						if (t.getPayload().getReturnTipType() == ShopTipType.PICTURE
								.getCode()) {
							if (!TextUtils.isEmpty(t.getPayload()
									.getReturnPicUrl())) {
								returnCarActivity
										.showReturnSpecification(t.getPayload()
												.getReturnPicUrl());
							}
						}
						// Text mode needs a description to show; the title and base picture URL
						// are passed as they are.
						if (t.getPayload().getReturnTipType() == ShopTipType.TEXT
								.getCode()) {
							if (!TextUtils.isEmpty(t.getPayload()
									.getReturnTipDescription())) {
								returnCarActivity
										.showReturnSpecificationForTextModel(
												t.getPayload()
														.getReturnTipName(),
												t.getPayload()
														.getReturnTipDescription(),
												t.getPayload()
														.getReturnTipBasePicUrl());
							}
						}

					}

					@Override
					public void fail(BranchDetail t, String msg) {
						// A failed shop request is silent: the cover is removed and no return
						// rules are shown.
						hideLoading();
					}

					@Override
					public void complete() {
					}
				}, branchId);
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void onLockClicked() {// 蓝牙锁车
		// Reports the lock tap before running the command; the two code strings and the value 8
		// are passed through unchanged.
		uploadNativeBehavior(
				"1015002000",
				"1015002005",
				8,
				"",
				"");

		// The command gets the Bluetooth name, key and type from the launch extras; each stays
		// null if its extra was empty.
		returnCarPageLockCommand = SwitchWayReturnCarPageLockCommand
				.getInstance(context, this, blueToothName, blueToothKey, blueToothType);
		returnCarPageLockCommand.execute();
	}

	@Override
	public void onCancelClicked() {
		// Reports the tap, then closes the page without submitting anything.
		uploadNativeBehavior(
				"1015002000",
				"1015002006",
				8,
				"",
				"");
		getActivity().finish();

	}

	@Override
	public void onConfirmReturnClicked() {
		// A fresh trace id per tap ties this attempt's report and requests together.
		returnVehicleTraceId = UUID.randomUUID().toString();
		clickReturnVehicleDataGrab(returnMode + "", returnVehicleTraceId);
		// The vehicle id comes from shared preferences; a missing entry yields an empty string,
		// not null.
		String vehicleId = String.valueOf(SharePreferencesUtil.get(context, "vehicleId", ""));
		showLoading();
		// The branch taken depends on the returned cost string: empty or "0" returns at once, any
		// other value, such as "15", shows the cost dialog first.
		returnCarModel.requestDispatchCost(
				new OnGetDataListener<String>() {
					@Override
					public void success(final String preDispatchCost) {
						hideLoading();
						// 有调度费时弹窗确认，否则直接还车
						if (!CommonUtils.isEmpty(preDispatchCost) && !"0".equals(preDispatchCost)) {
							// Dismissing first lets the dialog be shown again with new arguments
							// if a previous instance is still up.
							if (dispatchCostDialog.isVisible()) {
								dispatchCostDialog.dismiss();
							}
							// The cost is handed to the dialog as the "dispatchCost" argument
							// before show.
							Bundle bundle = new Bundle();
							bundle.putString("dispatchCost", preDispatchCost);
							dispatchCostDialog.setArguments(bundle);
							dispatchCostDialog.show(fragmentManager, "");
						} else{
							// Same routing as the dialog's confirm: direct backCar when
							// showSeekBarCommon, otherwise the relationship check.
							scanReturnCarButtonClickType = ScanReturnCarButtonClickType.CONFIRM_RETURN
									.getCode();
							if (showSeekBarCommon) {
								backCar();
							} else {
								toCheckReletionShip();
							}
						}

					}

					@Override
					public void fail(String errorCode, String msg) {
						hideLoading();
						// The dialog is closed on failure too, so no stale cost stays on screen.
						if (dispatchCostDialog.isVisible()) {
							dispatchCostDialog.dismiss();
						}
						// When the cost request fails, the return goes ahead only without a shop
						// number; with one, the user must tap again.
						if (TextUtils.isEmpty(branchNo)) {
							backCar();
						}
					}

					@Override
					public void complete() {
					}
				}, branchNo, vehicleId, returnVehicleTraceId);
	}

	protected void toCheckReletionShip() {
		// Shows the cover until the relationship answer or failure arrives, blocking repeat taps
		// during the request.
		returnCarActivity.addCover();
		String vehicleId = String.valueOf(SharePreferencesUtil.get(context, "vehicleId", ""));
		// Sends the trace id from the current confirm tap, so this request is linked to the same
		// attempt.
		returnCarModel.requestVehicleRelationship(new OnGetDataListener<Integer>() {
			@Override
			public void success(Integer t) {
				returnCarActivity.removeCover();
				// Authorized vehicles return directly; any other relationship code opens the QR
				// scanner, whose result onActivityResult turns into a return.
				if (t == RelationShipType.AUTHENTICATION.getCode()) {// 车辆已授权
					backCar();
				} else { // 车辆未授权
					toScanPage();
				}
			}

			@Override
			public void fail(Integer t, String msg) {
				returnCarActivity.removeCover();
				// A failed check only shows a network error; the user must confirm again to retry.
				new JMessageNotice(context, context.getString(R.string.net_error))
						.show();
			}

			@Override
			public void complete() {
			}
		}, vehicleId, returnVehicleTraceId);
	}

	//扫二维码充电
	@Override
	public void onScanClicked() {
		// Reports the scan tap with the return mode as a string, for example 3 becomes "3".
		clickScanReturnVehicle(returnMode + "");
		scanReturnCarButtonClickType = ScanReturnCarButtonClickType.SCAN_CHARGE.getCode();
		// Marks the click type before the scanner opens, so onActivityResult will accept its
		// result.
		toScanPage();
	}

	protected void toScanPage() {
		// The camera permission comes first; the scanner opens only if it is granted.
		permission.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(Boolean t) {
				// A denied permission ends the flow silently, and errors are ignored as well.
				if (!t) {
					return;
				}
				toScan(AppContext.evdevId);
			}
		});
	}

	public void toScan(String evdevId) {
		// Opens the "RebackVehicleQr" page for a result, passing the device id under "evedId";
		// onActivityResult handles the reply.
		ActivityUtil util = new ActivityUtil();
		Bundle bundle = new Bundle();
		bundle.putString("evedId", evdevId);
		util.startActivityForResult(this, "RebackVehicleQr",
				bundle);
	}

	/**
	 * 埋点统计 -点击-还车
	 */
	private void clickReturnVehicleDataGrab(String returnModel, String returnTraceId) {
		// Empty strings are sent when there is no position, so the arrays passed to getArg keep
		// the same length.
		String lon = "";
		String lat = "";
		if (AppContext.position != null) {
			lon = String.valueOf(AppContext.position.getLon());
			lat = String.valueOf(AppContext.position.getLat());
		}
		uploadNativeBehavior(
				"1015002000",
				"1015002002",
				8,
				returnTraceId,
				getArg(new String[]{"rentalShopId", "lon", "lat", "orderId", "returnModel"},
						new String[]{branchId, lon, lat, getOrderId(), returnModel})
		);
	}

	/**
	 * 埋点统计 -点击-扫一扫二维码
	 */
	private void clickScanReturnVehicle(String returnModel) {
		// Same fields as the return-click report, but sent under a different event code and
		// without a trace id.
		String lon = "";
		String lat = "";
		if (AppContext.position != null) {
			lon = String.valueOf(AppContext.position.getLon());
			lat = String.valueOf(AppContext.position.getLat());
		}
		uploadNativeBehavior(
				"1015002000",
				"1015002016",
				8,
				"",
				getArg(new String[]{"rentalShopId", "lon", "lat", "orderId", "returnModel"},
						new String[]{branchId, lon, lat, getOrderId(), returnModel})
		);
	}


	@Override
	public void onDestroy() {
		// Leaves EventBus here, paired with the registration in onCreateView, so no events reach a
		// destroyed fragment.
		super.onDestroy();
		// 注销eventBus
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		// Only unregisters the page lock command if onLockClicked ever created one.
		if (returnCarPageLockCommand != null) {
			SwitchWayReturnCarPageLockCommand.unregister();
		}
	}

	@Override
	public void clear() {

	}

	private View scanRechargeButtong;

	@Override
	public void onClick(View v) {
		// Reports the click to the analytics agent before the view is checked.
		VdsAgent.onClick(this, v);
		if (v == scanRechargeButtong) {
			uploadNativeBehavior("1015002000", "1015002015", 8, "", "");
			// Makes the next successful scan result close the page instead of submitting a return.
			isScanRechargeButtonClick = true;
			scanReturnCarButtonClickType = ScanReturnCarButtonClickType.SCAN_CHARGE.getCode();
			toScanPage();
		}
	}

	/**
	 * 跳转到客服页面
	 */

	public void callHotLine() {
		// The origin code sent here is the one dealWithCustomServiceEvent checks for when events
		// come back.
		Bundle bundle = new Bundle();
		bundle.putInt("fromActivityType", CustomServiceFromActivityType.FROM_RETURN_VEHICLE.getCode());
		Router.build("customServiceActivity").with(bundle).go(context);
	}

	/**
	 * 跳转到还车教程界面
	 */
	public void toTutorialHelp() {
		// 蓝牙还车
		if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON.getCode()) {
			// Each mode opens a help page with a fixed code and reports that same code; the checks
			// return early, so at most one page opens.
			PageUtil.toUserHelp(19313, getContext());
			uploadNativeBehavior("1015002000", "1015002014", 8, "",
					getArg(new String[]{"returnCarCode"}, new String[]{"19313"}));
			return;
		}
		// 自助还车，第三方还车
		if (returnMode == ReturnModeType.SELF_SUPPORT.getCode() || returnMode == ReturnModeType.OTHER_SUPPORT.getCode()) {
			PageUtil.toUserHelp(19312, getContext());
			uploadNativeBehavior("1015002000", "1015002012", 8, "",
					getArg(new String[]{"returnCarCode"}, new String[]{"19312"}));
			return;
		}
		// 第三方扫码还车
		if (returnMode == ReturnModeType.OTHER_SCAN.getCode()) {
			PageUtil.toUserHelp(19311, getContext());
			uploadNativeBehavior("1015002000", "1015002013", 8, "",
					getArg(new String[]{"returnCarCode"}, new String[]{"19311"}));
			return;
		}
		// GPS还车，GPS有蓝牙
		if (returnMode == ReturnModeType.GPS_SUPPORT.getCode() || returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH.getCode()) {
			// A mode not matched above opens no help page and reports nothing.
			PageUtil.toUserHelp(1937, getContext());
			uploadNativeBehavior("1015002000", "1015002008", 8, "",
					getArg(new String[]{"returnCarCode"}, new String[]{"1937"}));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page view on every resume with shop, vehicle position, order id and end-shop
		// flag; a null vehicle coordinate is passed as it is.
		uploadNativeBehavior("1015002000", "1015002001", 4,
				"", getArg(new String[]{"rentalShopId", "vehicleLon", "vehicleLat", "orderId", "returnRentalType"},
						new String[]{branchId, vehicleLon, vehicleLat, getOrderId(), String.valueOf(endShopReturnFlag)}));

		DataGrabHandler.getInstance().uploadGrowing(returnCarActivity,
				"return_car_browse", "");
		// Bluetooth polling starts on a pool thread, off the main thread, and stops in onPause, so
		// it runs only while the page is visible.
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				presenter.startBluetoothLoop();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the start in onResume; presenter is set in initView, so both assume initView
		// has run.
		presenter.stopBluetoothLoop();
	}

	private void checkBleStatus() {
		// getDefaultAdapter returns null on devices without Bluetooth, which is logged as 0, the
		// same as a disabled adapter.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		LogContext.bluetooth = (bluetoothAdapter != null && bluetoothAdapter
				.isEnabled()) ? 1 : 0;
	}

	@Override
	public void showInBleScope(boolean isVisible) {

		// Outside pure iBeacon mode, the in-range prompt stays hidden whatever distance arrives.
		if (isShowBlePrompt) {
			if (isVisible) {
				returnAblePrompt.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(returnAblePrompt, View.VISIBLE);
			} else {
				returnAblePrompt.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(returnAblePrompt, View.GONE);
			}
		}
	}

	@Subscribe
	public void receiveBleSearchResult(BleDistanceEvent bleEvent) {
		// A distance of 0 means no usable beacon; showList posts 0 for devices whose major or
		// minor is 0, and the RSSI otherwise.
		if (bleEvent.distance != 0) {
			this.showInBleScope(true);
		} else {
			this.showInBleScope(false);
		}
	}

	@Subscribe
	public void eventbusControlLoading(SwitchWayReturnCarLoadingEvent loadEvent) {
		// Lets other components show or hide this page's cover through EventBus without a
		// reference to the fragment.
		if (loadEvent.isShowLoading()) {
			showLoading();
		} else {
			hideLoading();
		}
	}

	@Override
	public void showLoading() {
		// The cover belongs to the activity, so showLoading and hideLoading calls from different
		// requests share it.
		returnCarActivity.addCover();
	}

	@Override
	public void hideLoading() {
		returnCarActivity.removeCover();
	}

	@Override
	public void showMessage(String msg) {
		// Empty messages are dropped instead of showing a blank notice.
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		new JMessageNotice(context, msg).show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs on each view teardown, separate from the SwitchWayReturnCarPageLockCommand handled
		// in onDestroy.
		ReturnCarPageLockCommand.unregister();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the results that reach this fragment, including scanner replies; other request
		// codes fall through with no action.
		super.onActivityResult(requestCode, resultCode, data);
		// 10001：扫码页面返回
		if (resultCode == Activity.RESULT_OK && requestCode == 10001 && AppContext.scanCodesucceed) {
			// Cleared at once, so the same scan success cannot trigger a second return.
			AppContext.scanCodesucceed = false;
			if (scanReturnCarButtonClickType == ScanReturnCarButtonClickType.SCAN_CHARGE
					.getCode() || scanReturnCarButtonClickType == ScanReturnCarButtonClickType.CONFIRM_RETURN
					.getCode()) {
				// A scan started from the stand-alone scan button only closes the page, and the
				// flag is reset for later scans.
				if (isScanRechargeButtonClick) {
					isScanRechargeButtonClick = false;
					getActivity().finish();
				} else {
					// The scanner's uuid is stored on the model before the return request is made;
					// with no data, the model keeps whatever uuid it held.
					if (data != null) {
						returnCarModel.setUuid(data.getStringExtra("uuid"));
					}
					// The return request carries the cached order id and the shop number from the
					// launch extras.
					SwitchWayReturnCarParam param = new SwitchWayReturnCarParam();
					param.setOrderId(getOrderId());
					param.setRentalShopNo(branchNo);
					returnCarModel.switchWayReturnCar(new SwitchWayReturnCarListener(this), param);
				}
			}

		}
	}


	@Override
	public void showList(SearchResult elem) {
		// Turns the raw advertisement into hex, two characters per byte, so all offsets below
		// count hex characters.
		byte[] bytes = elem.scanRecord;
		Beacon beacon = new Beacon(bytes);
		byte[] mbyte = beacon.mBytes;
		String byteStr = presenter.bytesToHex(mbyte);
		// Shorter records cannot hold the UUID, so they are skipped.
		if (byteStr.length() < 50) {
			return;
		}
		// Hex characters 18 to 50 (bytes 9 to 24) are cut into groups of 8, 4, 4, 4 and 12, the
		// standard UUID layout.
		String id1 = byteStr.substring(18, 26);// id1
		String id2 = byteStr.substring(26, 30);// id2
		String id3 = byteStr.substring(30, 34);// id3
		String id4 = byteStr.substring(34, 38);// id4
		String id5 = byteStr.substring(38, 50);// id5
		String uuid = id1 + "-" + id2 + "-" + id3 + "-" + id4
				+ "-" + id5;
		// Only beacons advertising this fixed UUID are handled; any other device is ignored.
		if ("FDA50693-A4E2-4FB1-AFCF-C6EB07654320".equals(uuid)) {
			if (!findOutDevice) {
				// Major and minor are the two 16-bit fields after the UUID; for example "0010"
				// parses to 16.
				String majorStr = byteStr.substring(50, 54);
				String minorStr = byteStr.substring(54, 58);
				major = Long.parseLong(majorStr, 16);
				minor = Long.parseLong(minorStr, 16);
				// A zero major or minor is treated as no beacon: the RSSI is cleared and a
				// distance of 0 hides the in-range prompt.
				if (major == 0 || minor == 0) {// 无用蓝牙设备
					BleDistanceEvent bleEvent = new BleDistanceEvent();
					AppContext.bleRSSI = 0;
					bleEvent.distance = 0;
					EventBus.getDefault().post(bleEvent);
				} else {
					L.getInstance(AppContext.isDebug)
							.d("return car by ble");
					// 蓝牙还车
					if (isConfirmReturnClick) {
						// Submits the return with the beacon major only if backCar is waiting for
						// a beacon; the major is sent as a decimal string, such as 16 becomes
						// "16".
						if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON
								.getCode()) {
							SwitchWayReturnCarParam param = new SwitchWayReturnCarParam();
							param.setOrderId(getOrderId());
							param.setRentalShopNo(branchNo);
							param.setBlueToothMajor((int) major + "");
							returnCarModel.switchWayReturnCar(new SwitchWayReturnCarListener(this), param);
						} else {
							SwitchWayReturnCarParam param = new SwitchWayReturnCarParam();
							param.setOrderId(getOrderId());
							param.setRentalShopNo(branchNo);
							param.setBlueToothMajor((int) major + "");
							returnCarModel.switchWayReturnCar(new SwitchWayReturnCarListener(this), param);
						}
						// Clearing the flag here makes the 3400 ms runnable in backCar skip its
						// own submission.
						isConfirmReturnClick = false;
					}

					// The RSSI is stored globally and posted as the distance, so a nonzero value
					// shows the in-range prompt.
					AppContext.bleRSSI = elem.rssi;
					BleDistanceEvent bleEvent = new BleDistanceEvent();
					bleEvent.distance = elem.rssi;
					EventBus.getDefault().post(bleEvent);
				}
				// Major and minor are reset and the scan is stopped, so each scan handles one
				// matching beacon until backCar clears findOutDevice.
				major = 0;
				minor = 0;
				presenter.stopBle();
				findOutDevice = true;
			}
		}
	}

	private void backCar() {
		// Any exception from building or sending the request is printed and swallowed, so the
		// cover added below may stay up.
		try {
			// This is cleared before the scan below starts, so that showList can accept a beacon
			// again.
			findOutDevice = false;
			// The cover stays until the result flow hides it through the listener or the loop.
			returnCarActivity.addCover();
			// Pure GPS mode sends the return at once, with no beacon data.
			if (returnMode == ReturnModeType.GPS_SUPPORT.getCode()) {//GPS
				SwitchWayReturnCarParam param = new SwitchWayReturnCarParam();
				param.setOrderId(getOrderId());
				param.setRentalShopNo(branchNo);
				returnCarModel.switchWayReturnCar(new SwitchWayReturnCarListener(this), param);
			} else if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON
					.getCode()
					|| returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH
					.getCode()) {   //有蓝牙
				// With Bluetooth on, a beacon scan runs and the submit is delayed; with it off,
				// the return is sent at once without a major.
				if (presenter.getClient().isBluetoothOpened()) {
					L.getInstance(AppContext.isDebug)
							.d("BLE OPENED");
					// The scan feeds showList, which can submit with a major while
					// isConfirmReturnClick is still true.
					presenter.startBle();
					isConfirmReturnClick = true;
					// This sets a 3400 ms window for a beacon. If showList returned the car with
					// one first, isConfirmReturnClick is false and this callback does nothing.
					// Otherwise the return is submitted without a major, and both flags are reset
					// so a late beacon cannot submit a second time.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Still true means no beacon was accepted within the window, so the
							// return is sent without a major.
							if (isConfirmReturnClick) {
								L.getInstance(
										AppContext.isDebug)
										.d("return car");
								// 蓝牙还车
								if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON
										.getCode()) {

									SwitchWayReturnCarParam param = new SwitchWayReturnCarParam();
									param.setOrderId(getOrderId());
									param.setRentalShopNo(branchNo);
									returnCarModel.switchWayReturnCar(new SwitchWayReturnCarListener(SwitchWayReturnCarFragment.this), param);
								} else {
									SwitchWayReturnCarParam param = new SwitchWayReturnCarParam();
									param.setOrderId(getOrderId());
									param.setRentalShopNo(branchNo);
									returnCarModel.switchWayReturnCar(new SwitchWayReturnCarListener(SwitchWayReturnCarFragment.this), param);
								}
								// Also clears findOutDevice, so a later scan can accept a beacon
								// again.
								findOutDevice = false;
								isConfirmReturnClick = false;
							}

						}
					}, 3400);
				} else {// 蓝牙未开启
					// Bluetooth is off, so no major can be read and the return is sent without
					// one.
					L.getInstance(AppContext.isDebug)
							.d("BLE CLOSED");
					L.getInstance(AppContext.isDebug)
							.d("return car");
					// 蓝牙还车
					if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON
							.getCode()) {
						SwitchWayReturnCarParam param = new SwitchWayReturnCarParam();
						param.setOrderId(getOrderId());
						param.setRentalShopNo(branchNo);
						returnCarModel.switchWayReturnCar(new SwitchWayReturnCarListener(this), param);
					} else {
						SwitchWayReturnCarParam param = new SwitchWayReturnCarParam();
						param.setOrderId(getOrderId());
						param.setRentalShopNo(branchNo);
						returnCarModel.switchWayReturnCar(new SwitchWayReturnCarListener(this), param);
					}
				}
			} else {// 其他还车方式
				// Self-service, third-party and scan modes send a plain return with the order id
				// and shop number.
				SwitchWayReturnCarParam param = new SwitchWayReturnCarParam();
				param.setOrderId(getOrderId());
				param.setRentalShopNo(branchNo);
				returnCarModel.switchWayReturnCar(new SwitchWayReturnCarListener(this), param);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void returnCarSuccess(SwitchWayReturnCarResult result) {

		// Shows the server's description when there is one, else a default success text, then
		// closes the page.
		if (TextUtils.isEmpty(result.getDescription())) {
			new JMessageNotice(context, context.getString(R.string.return_car_success))
					.show();
		} else {
			new JMessageNotice(context, result.getDescription())
					.show();
		}
		// Finishing here happens before toPay in the result loop; toPay starts its activity from
		// the same context.
		getActivity().finish();
	}

	private void checkReturnRentalShopVerify(boolean canAppeal) {
		// Only a true flag navigates; called with false, it does nothing.
		if (canAppeal) {
			jumpToReturnCarAppeal(returnMode);
		}
	}

	@Override
	public void jumpToReturnCarAppeal(int returnMode) {
		// Passes the shop, vehicle and order data the appeal page needs, along with the return
		// mode given by the caller.
		Bundle bundle = new Bundle();
		bundle.putString("branchNo", branchNo);
		bundle.putString("branchId", branchId);
		bundle.putString("branchName", branchName);
		// Sends the current major; showList resets it to 0 after each beacon it handles.
		bundle.putString("blueToothMajor", String.valueOf(major));
		bundle.putString("railList", railList);
		bundle.putString("vehicleLon", vehicleLon);
		bundle.putString("vehicleLat", vehicleLat);
		bundle.putInt("returnMode", returnMode);
		bundle.putString("vehicleModeId", vehicleModeId);
		bundle.putString("orderId", getOrderId());
		// Opens the appeal route with request code 10002.
		Router.build("appealReturnCarAppeal")
				.requestCode(10002)
				.with(bundle).go(context);
	}

	@Override
	public void toPay() {
			// Starts payment with only the vehicle mode id from the launch extras.
			Intent intent = new Intent(context, PayOrderActivity.class);
			intent.putExtra("vehicleModeId",vehicleModeId);
			context.startActivity(intent);
	}

	@Override
	public void showNetError() {
		// Shows the shared network-error text through the same notice used elsewhere.
		new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
	}

	@Override
	public void stopSearch() {

	}

	private int loopCounter = 0;


	@Override
	public void loopRequestReturnResult(final String commandId) {
		// The counter allows 16 requests: it reaches 16 on the last one, and the next call stops
		// with a retry message and resets it.
		if (loopCounter > 15) {
			hideLoading();
			showMessage("车机唤醒中，请5秒后重试");
			loopCounter = 0;
			return;
		}
		// The count only grows through code-5 retries; every final outcome resets it to 0.
		loopCounter++;
		returnCarModel.requestVehicleResultLoop(new OnGetDataListener<SwitchWayReturnCarResult>() {
			@Override
			public void success(final SwitchWayReturnCarResult result) {
				// Code 0 finishes the flow: cover hidden, success shown, payment opened, and an
				// order-status update posted for other pages.
				if (result.getCode() == 0) {
					hideLoading();
					loopCounter = 0;
					returnCarSuccess(result);
					toPay();
					UpdateOrderStatusEvent message = new UpdateOrderStatusEvent();
					message.setUpdate(true);
					EventBus.getDefault().post(message);
				} else if (result.getCode() == 5) {
					// Code 5 means the result is not ready yet, so it polls again after 2 s; with
					// 16 requests that is at most 15 waits, about 30 s.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							loopRequestReturnResult(commandId);
						}
					}, 2000);

				} else if (result.getCode() == 700) {
					// Code 700 shows the server's message, or a network error if it is empty; with
					// false passed, no appeal page opens.
					loopCounter = 0;
					hideLoading();
					String errorMsg = TextUtils.isEmpty(result.getDescription()) ?
							context.getResources().getString(R.string.net_error) : result.getDescription();
					showMessage(errorMsg);
					// GPS还车，GPS有蓝牙
					if (returnMode == ReturnModeType.GPS_SUPPORT.getCode() ||
							returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH.getCode()) {
						// Passes false, so checkReturnRentalShopVerify takes no action in this
						// branch.
						checkReturnRentalShopVerify(false);
					}
				} else if (result.getCode() == 701) {
					loopCounter = 0;
					hideLoading();
					// Code 701 opens the appeal page only when canAppeal is 1 and the mode is GPS
					// or GPS with Bluetooth.
					if (result.getPayload().getCanAppeal() == 1) {
						// GPS还车，GPS有蓝牙
						if (returnMode == ReturnModeType.GPS_SUPPORT.getCode() ||
								returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH.getCode()) {
							checkReturnRentalShopVerify(true);
						}
					} else {
						// GPS还车，GPS有蓝牙
						if (returnMode == ReturnModeType.GPS_SUPPORT.getCode() ||
								returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH.getCode()) {
							checkReturnRentalShopVerify(false);
						}
					}
					// After 1.5 s, the failed checklist items from this result are marked on the
					// grid.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							updateReturnCarCheckView(result);
						}
					}, 1500);

				}
			}

			@Override
			public void fail(SwitchWayReturnCarResult result, String msg) {
				// A failed poll resets the counter and shows the message, or a network error when
				// it is empty.
				loopCounter = 0;
				hideLoading();
				String errorMsg = TextUtils.isEmpty(msg) ?
						context.getResources().getString(R.string.net_error) : msg;
				showMessage(errorMsg);
			}

			@Override
			public void complete() {
			}
		}, commandId, getOrderId());
	}

	/**
	 * 获取订单的ID
	 */

	private String getOrderId() {
		// The order id comes from shared preferences, defaulting to an empty string, rather than
		// from the launch extras.
		return (String) SharePreferencesUtil.get(context, "cache_orderId", "");
	}

	@Override
	public void updateReturnCarCheckView(SwitchWayReturnCarResult returnCarCheckResult) {
		// Needs a result with a non-empty verification list; otherwise it only redraws the grid
		// unchanged.
		if (returnCarCheckResult != null && returnCarCheckResult.getPayload() != null
				&& returnCarCheckResult.getPayload().getReturnVerification() != null &&
				returnCarCheckResult.getPayload().getReturnVerification().size() > 0) {
			for (int i = 0; i < returnCarCheckResult.getPayload().getReturnVerification().size(); i++) {
				// In the six-item list, id n maps to index n - 1; for example id 3 masks index 2.
				if (showSixItem) {
					adapter.getItemViewBeans().get(returnCarCheckResult.getPayload().getReturnVerification().get(i).getId() - 1)
							.setShowMask(true);
					adapter.getItemViewBeans().get(returnCarCheckResult.getPayload().getReturnVerification().get(i).getId() - 1)
							.setFailureStr(returnCarCheckResult.getPayload().getReturnVerification().get(i).getContent());
				} else {
					// The five-item list has no fifth image, so id 6 maps to index 4 (6 - 2), and
					// the other ids still map to n - 1.
					if (returnCarCheckResult.getPayload().getReturnVerification().get(i).getId() == 6) {
						adapter.getItemViewBeans().get(returnCarCheckResult.getPayload().getReturnVerification().get(i).getId() - 2)
								.setShowMask(true);
						adapter.getItemViewBeans().get(returnCarCheckResult.getPayload().getReturnVerification().get(i).getId() - 2)
								.setFailureStr(returnCarCheckResult.getPayload().getReturnVerification().get(i).getContent());
					} else {
						adapter.getItemViewBeans().get(returnCarCheckResult.getPayload().getReturnVerification().get(i).getId() - 1)
								.setShowMask(true);
						adapter.getItemViewBeans().get(returnCarCheckResult.getPayload().getReturnVerification().get(i).getId() - 1)
								.setFailureStr(returnCarCheckResult.getPayload().getReturnVerification().get(i).getContent());
					}
				}
			}
		}
		// Redraws even when nothing was marked, so the grid always shows the current mask state.
		adapter.freshView();
	}
}
