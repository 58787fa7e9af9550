/*
 * Runs the return-car screen: it reads order and branch extras from the host activity's intent,
 * picks the check items and the bottom button from the return mode and relationship, and sends the
 * return request through ReturnCarModel. A confirm click first asks for a dispatch cost; an empty
 * or zero cost, or confirming the cost dialog, leads to backCar or to a relationship check that
 * may go through a camera-gated scan page. In the beacon modes, backCar starts a BLE scan and
 * shares the isConfirmReturnClick flag with showList and a 3400 ms timer, so whichever acts first
 * sends the one request. The result is polled by loopRequestReturnResult, which updates the check
 * item masks, opens the appeal page, or finishes the activity and moves on to payment or review.
 * EventBus carries beacon distance, custom-service and close events; the fragment registers in
 * onCreateView and unregisters in onDestroy.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchResult;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BranchDetail;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.R;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.activity.ReturnCarActivity;
import com.rental.currentorder.adapter.ReturnCarCheckItemAdapter;
import com.rental.currentorder.custom.ReturnCarCheckItemViewBean;
import com.rental.currentorder.enu.CheckResultType;
import com.rental.currentorder.enu.CustomServiceFromActivityType;
import com.rental.currentorder.enu.RelationShipType;
import com.rental.currentorder.enu.ReturnCarButtonViewType;
import com.rental.currentorder.enu.ReturnCarRentalShopCheckStatus;
import com.rental.currentorder.enu.ReturnModeType;
import com.rental.currentorder.enu.ScanReturnCarButtonClickType;
import com.rental.currentorder.enu.ShopTipType;
import com.rental.currentorder.event.CloseConfirmReturnCarEvent;
import com.rental.currentorder.event.CustomServiceEvent;
import com.rental.currentorder.event.UpdateOrderStatusEvent;
import com.rental.currentorder.fragment.listener.ReturnCarButtonCLickListener;
import com.rental.currentorder.model.ReturnCarModel;
import com.rental.currentorder.presenter.command.ReturnCarPageLockCommand;
import com.rental.currentorder.presenter.listener.ReturnCarDataListener;
import com.rental.currentorder.util.ScreenUtil;
import com.rental.currentorder.view.IReturnCarView;
import com.rental.currentorder.view.component.ReturnCarButtonCard;
import com.rental.currentorder.view.data.ReturnCarViewData;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.ble.IDeviceListView;
import com.rental.theme.ble.ScanPresenter;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.ReturnDispatchCostDialog;
import com.rental.theme.enu.ReservationOrderStatus;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.BleDistanceEvent;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.setting.AppContext;
import com.rental.theme.setting.LogContext;
import com.rental.theme.utils.ActivityUtil;
import com.rental.theme.utils.EmptyUtils;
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

/**
 * Serves as the view for the BLE scan presenter (showList, stopSearch, showInBleScope) and for the
 * return flow (IReturnCarView). It also listens for clicks from the bottom button card and from
 * its own recharge and refresh buttons.
 */
public class ReturnCarFragment extends AbstractBaseFragment implements IDeviceListView, IReturnCarView, ReturnCarButtonCLickListener, View.OnClickListener {

    /**
     * Created in initView and used by backCar, showList, onResume and onPause, so it must exist
     * before the fragment resumes.
     */
    private ScanPresenter presenter;

    /**
     * Beacon major and minor, parsed from the record as 16-bit values. showList sets them back to
     * 0 after it handles each matching record, and jumpToReturnCarAppeal sends whatever major
     * holds at that moment.
     */
    private long major;
    private long minor;

    /**
     * Set once showList has handled a record carrying the expected identifier, so later records
     * are ignored until backCar clears it for a new attempt.
     */
    private boolean findOutDevice = false;
    /**
     * Set only in BLUETOOTH_I_BEACON mode; showInBleScope does nothing while this is false.
     */
    private boolean isShowBlePrompt = false;
    /**
     * Set by the recharge button so that onActivityResult only closes the page instead of
     * returning the car; it is cleared when used.
     */
    private boolean isScanRechargeButtonClick = false;

    private RecyclerView mRecyclerView;
    private ReturnCarCheckItemAdapter adapter;

    private ReturnCarModel returnCarModel;

    private RxPermissions permission;
    private ReturnCarActivity returnCarActivity;

    /**
     * Chooses the six-item check list over the five-item one.
     */
    private boolean showSixItem;
    /**
     * Chooses the stop-use-car slider over the scan-return button, and decides whether a confirmed
     * return goes straight to backCar or through toCheckReletionShip first.
     */
    private boolean showSeekBarCommon;
    private ReturnCarButtonCard returnCarButtonCard;
    private LinearLayout returnAblePrompt;

    private Context context;

    private String railList;
    private String branchNo;
    private String branchId;
    private String branchName;
    private int returnMode;
    private boolean hasLocal;

    private String vehicleLat;
    private String vehicleLon;


    private boolean isFromReturnBookCar;
    private int relationShip;
    private int endShopReturnFlag; //0长租返回长租点 1长租返回短租点 2短租返回短租点 3短租返回指定地点 4短租返回长租5短租返回短租超区（控制客服电话显示）
    private String blueToothType;
    private String blueToothKey;

    private String blueToothName;
    private String mBookOrderID;

    private View scanRechargeButtong;

    private String vehicleModeId;

    /**
     * Records which button started the current flow; onActivityResult returns the car only when it
     * holds SCAN_CHARGE or CONFIRM_RETURN.
     */
    private int scanReturnCarButtonClickType;

    private ReturnDispatchCostDialog dispatchCostDialog;
    private FragmentManager fragmentManager;

    private TextView tvWhetherCanReturnCarHint;
    private TextView btRefreshWhetherCanReturnCar;
    private FrameLayout whetherCanReturnCarHintLayout;

    /**
     * The inflated layout, kept so initView can look up views after onCreateView has returned.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_return_car_layout, null);
        context = getContext();
        returnCarButtonCard = (ReturnCarButtonCard) view.findViewById(R.id.return_car_button_card);
        returnCarButtonCard.setClickEventListener(this);
        // The context is cast to ReturnCarActivity, so the fragment must be hosted by that
        // activity; the cover overlay and the specification views are called on it.
        returnCarActivity = (ReturnCarActivity) context;
        permission = new RxPermissions(returnCarActivity);
        returnCarModel = new ReturnCarModel(context);
        returnAblePrompt = (LinearLayout) view.findViewById(R.id.return_able_prompt);
        returnAblePrompt.setVisibility(View.GONE);
        // One dialog is built here and reused; onConfirmReturnClicked gives it fresh arguments
        // holding the cost before each show.
        dispatchCostDialog = new ReturnDispatchCostDialog();
        dispatchCostDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeMiddle() {

            }

            @Override
            public void executeCancel() {
                dispatchCostDialog.dismiss();
            }

            // Follows the same path as a zero-cost confirm: it marks CONFIRM_RETURN so that a
            // later scan result returns the car, then either returns at once or checks the
            // relationship first.
            @Override
            public void executeConfirm() {
                dispatchCostDialog.dismiss();
                scanReturnCarButtonClickType = ScanReturnCarButtonClickType.CONFIRM_RETURN.getCode();
                if (showSeekBarCommon) {
                    backCar();
                } else {
                    toCheckReletionShip();
                }
            }

        });
        dispatchCostDialog.setConfirm("确认还车");
        dispatchCostDialog.setCancel("稍后再说");
        // Kept for showing the dispatch cost dialog from the network callback.
        fragmentManager = getFragmentManager();
        initBleScope();

        scanRechargeButtong = view.findViewById(R.id.scan_recharge_buttong);
        scanRechargeButtong.setOnClickListener(this);
        return view;
    }

    private void initBleScope() {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreateView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void receiveBleSearchResult(BleDistanceEvent event) {
        int distance = event.distance;
        if (distance != 0) {
            showInBleScope(true);
        } else {
            showInBleScope(false);
        }
    }

    /**
     * Asks the server how the user relates to the vehicle, with the cover shown until either
     * callback removes it. AUTHENTICATION returns the car directly; any other code sends the user
     * to the QR scan page. The vehicle id comes from preferences, defaulting to an empty string,
     * and the trace id is the one made by the latest confirm click.
     */
    protected void toCheckReletionShip() {

        returnCarActivity.addCover();
        String vehicleId = String.valueOf(SharePreferencesUtil.get(context, "vehicleId", ""));
        returnCarModel.requestVehicleRelationship(new OnGetDataListener<Integer>() {
            @Override
            public void success(Integer data) {
                returnCarActivity.removeCover();
                if (data == RelationShipType.AUTHENTICATION.getCode()) {
                    backCar();
                } else {
                    toScanPage();
                }
            }

            @Override
            public void fail(Integer data, String message) {
                returnCarActivity.removeCover();
                new JMessageNotice(context, context.getString(R.string.net_error)).show();
            }

            @Override
            public void complete() {

            }
        }, vehicleId, returnVehicleTraceId);

    }

    /**
     * Opens the scan page only after the camera permission is granted. A denial or an error ends
     * the flow with no message to the user.
     */
    protected void toScanPage() {
        permission
                .request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (!granted) {
                            return;
                        }
                        toScan(AppContext.evdevId);
                    }
                });
    }

    @Override
    protected void initView() {
        presenter = new ScanPresenter(getActivity(), this);
        presenter.openBLE();
        major = 0;
        minor = 0;

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Lays the check items out in two staggered columns with 8 dp gaps, converted to pixels
        // for the device.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(context, 8)));

        whetherCanReturnCarHintLayout = (FrameLayout) view.findViewById(R.id.whether_can_return_car_hint_layout);
        tvWhetherCanReturnCarHint = (TextView) view.findViewById(R.id.tv_whether_can_return_car_hint);
        btRefreshWhetherCanReturnCar = (TextView) view.findViewById(R.id.bt_refresh_whether_can_return_car);
        // The hint layout starts hidden; its refresh button is routed through onClick.
        whetherCanReturnCarHintLayout.setVisibility(View.GONE);
        btRefreshWhetherCanReturnCar.setOnClickListener(this);
    }

    /**
     * 拨打热线
     */
    public void callHotLine() {
        // The FROM_RETURN_VEHICLE tag lets dealWithCustomServiceEvent pick out events raised by
        // the service page opened from here.
        Bundle bundle = new Bundle();
        bundle.putInt("fromActivityType", CustomServiceFromActivityType.FROM_RETURN_VEHICLE.getCode());
        Router.build("customServiceActivity")
                .with(bundle)
                .go(context);
    }

    /**
     * 跳转教程页面
     */
    public void toTutorialHelp() {

        // Each supported mode opens its own help page and logs that same page id as returnCarCode.
        // A mode outside these five opens nothing.
        if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON.getCode()) {
            PageUtil.toUserHelp(19313, getContext());
            uploadNativeBehavior("1015002000", "1015002014", 8, "", getArg(new String[]{"returnCarCode"}, new String[]{"19313"}));
        } else if (returnMode == ReturnModeType.SELF_SUPPORT.getCode() || returnMode == ReturnModeType.OTHER_SUPPORT.getCode()) {
            PageUtil.toUserHelp(19312, getContext());
            uploadNativeBehavior("1015002000", "1015002012", 8, "", getArg(new String[]{"returnCarCode"}, new String[]{"19312"}));
        } else if (returnMode == ReturnModeType.OTHER_SCAN.getCode()) {
            PageUtil.toUserHelp(19311, getContext());
            uploadNativeBehavior("1015002000", "1015002013", 8, "", getArg(new String[]{"returnCarCode"}, new String[]{"19311"}));
        } else if (returnMode == ReturnModeType.GPS_SUPPORT.getCode() || returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH.getCode()) {
            PageUtil.toUserHelp(1937, getContext());
            uploadNativeBehavior("1015002000", "1015002008", 8, "", getArg(new String[]{"returnCarCode"}, new String[]{"1937"}));
        }
    }

    @Subscribe
    public void dealWithCustomServiceEvent(CustomServiceEvent event) {
        // Events raised from other screens are ignored, so only a service request started on this
        // page is handled here.
        if (CustomServiceFromActivityType.FROM_RETURN_VEHICLE.getCode() != event.getFromActivityType()) {
            return;
        }
        event.handleCustomService(returnCarActivity, getFragmentManager());
    }

    @Override
    protected void initData() {
        Bundle bundle = getActivity().getIntent().getExtras();
        relationShip = bundle.getInt("relationShip");
        returnMode = bundle.getInt("returnMode");
        hasLocal = bundle.getBoolean("hasLocal");
        branchNo = bundle.getString("branchNo");
        branchId = bundle.getString("branchId");
        branchName = bundle.getString("branchName");
        //存储还车行为上报
        saveReturnVehicleInfo();
        //加载退车规范说明
        loadReturnSpecificationPic(branchId);
        //一开始隐藏充值按钮
        scanRechargeButtong.setVisibility(View.GONE);
        // Optional string extras replace a field only when they are non-empty; otherwise the field
        // stays null.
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

        // Any non-empty value in this extra marks a book-order return, which changes the order id
        // and the payment route.
        isFromReturnBookCar = !CommonUtils.isEmpty(bundle.getString("fromReturnBookCar"));
        endShopReturnFlag = bundle.getInt("endShopReturnFlag");
        // Without local data, the mode is forced to self-support and the relationship to
        // unauthenticated, so the next branch gives the six-item list with the slider.
        if (!hasLocal) {
            returnMode = ReturnModeType.SELF_SUPPORT.getCode();
            relationShip = RelationShipType.UN_AUTHENTICATION.getCode();
        }
        // Example: OTHER_SCAN with an unauthenticated relationship gives six items, the
        // scan-return button and a visible recharge button, while authenticated gives five items
        // and the slider. A mode matched by none of these branches leaves both flags false, giving
        // five items and the scan-return button.
        if (returnMode == ReturnModeType.SELF_SUPPORT.getCode() || returnMode == ReturnModeType.OTHER_SUPPORT.getCode()) { //本店自助和他店自助还车
            if (relationShip == RelationShipType.AUTHENTICATION.getCode()) {//已认证
                showSixItem = false;
                showSeekBarCommon = true;

            } else {//未认证
                showSixItem = true;
                showSeekBarCommon = true;
            }
        }
        if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON.getCode() || returnMode == ReturnModeType.GPS_SUPPORT.getCode() || returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH.getCode()) { //站内360还车 ，GPS还车 ，GPS+站内360还车
            showSixItem = false;
            showSeekBarCommon = true;
            if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON.getCode()) {
                isShowBlePrompt = true;
            }
        }
        if (returnMode == ReturnModeType.OTHER_SCAN.getCode()) {//他店扫码授权
            //他店扫码授权后，展示引导页和车辆还车按钮
            if (relationShip == RelationShipType.AUTHENTICATION.getCode()) {//已认证
                showSixItem = false;
                showSeekBarCommon = true;
            } else {
                showSixItem = true;
                showSeekBarCommon = false;
                scanRechargeButtong.setVisibility(View.VISIBLE);
            }
        }
        if (showSeekBarCommon) {//显示停止用车滑动
            returnCarButtonCard.setButtonViewType(ReturnCarButtonViewType.STOP_USE_CAR.getCode());
        } else {
            returnCarButtonCard.setButtonViewType(ReturnCarButtonViewType.SCAN_RETURN_CAR.getCode());
        }
        adapter = new ReturnCarCheckItemAdapter(getActivity().getApplicationContext(), branchName);

        mRecyclerView.setAdapter(adapter);
        int[] imgIds;
        String[] textStr;
        // The loop below takes images by the index of each text entry, so each string array must
        // hold no more entries than its image list (six or five). The five-item list leaves out
        // the fifth image.
        if (showSixItem) {
            imgIds = new int[]{
                    R.drawable.check_return_img_1, R.drawable.check_return_img_2, R.drawable.check_return_img_3,
                    R.drawable.check_return_img_4, R.drawable.check_return_img_5, R.drawable.check_return_img_6
            };
            String[] textArray = getResources().getStringArray(R.array.return_car_default_str_array);
            textStr = textArray;
        } else {
            imgIds = new int[]{
                    R.drawable.check_return_img_1, R.drawable.check_return_img_2, R.drawable.check_return_img_3,
                    R.drawable.check_return_img_4, R.drawable.check_return_img_6};
            String[] textArray = getResources().getStringArray(R.array.return_car_bluetooth_str_array);
            textStr = textArray;
        }

        // Each bean starts unmasked; updateReturnCarCheckView later masks failed checks by
        // position, where index 0 is the shop check and the last index is doors and trunk.
        List<ReturnCarCheckItemViewBean> itemViewBeens = new ArrayList<>();
        for (int i = 0; i < textStr.length; i++) {
            ReturnCarCheckItemViewBean viewBean = new ReturnCarCheckItemViewBean();
            viewBean.setDescriptTitle(textStr[i]);
            viewBean.setShowMask(false);
            viewBean.setImageId(imgIds[i]);
            viewBean.setPosition(i);
            itemViewBeens.add(viewBean);
        }
        adapter.setItemViewBean(itemViewBeens);
        adapter.freshView();
        returnRentalShopVerify();
    }

    //存储还车行为上报
    private void saveReturnVehicleInfo() {
        LogContext.userGPS = (AppContext.position != null ? 1 : 0);
        if (AppContext.position != null) {
            LogContext.userLat = String.valueOf(AppContext.position.getLat());
            LogContext.userLng = String.valueOf(AppContext.position.getLon());
        }
        checkBleStatus();
        LogContext.rentalShopNo = branchNo;
        LogContext.rentalShopId = branchId;
        LogContext.rentalShopReturnMode = returnMode;
    }

    /**
     * 检测蓝牙状态
     */
    private void checkBleStatus() {
        // getDefaultAdapter returns null on a device without Bluetooth, which is logged the same
        // as Bluetooth being off (0).
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        LogContext.bluetooth = (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() ? 1 : 0);
    }

    /**
     * 加载退车规范
     */
    private void loadReturnSpecificationPic(String branchId) {
        // Shows the shop's return rules. A PICTURE tip with a URL shows the image, and a TEXT tip
        // with a description shows the title, text and base picture. Other tip types or empty
        // content show nothing, and a failure only removes the cover.
        showLoading();
        returnCarModel.requestReturnShopInfo(new OnGetDataListener<BranchDetail>() {
            @Override
            public void success(BranchDetail data) {
                hideLoading();
                if (data.getPayload().getReturnTipType() == ShopTipType.PICTURE.getCode() && !TextUtils.isEmpty(data.getPayload().getReturnPicUrl())) {
                    returnCarActivity.showReturnSpecification(data.getPayload().getReturnPicUrl());
                }

                if (data.getPayload().getReturnTipType() == ShopTipType.TEXT.getCode() && !TextUtils.isEmpty(data.getPayload().getReturnTipDescription())) {//文字描述模式
                    returnCarActivity.showReturnSpecificationForTextModel(data.getPayload().getReturnTipName(), data.getPayload().getReturnTipDescription(), data.getPayload().getReturnTipBasePicUrl());
                }

            }

            @Override
            public void fail(BranchDetail data, String result) {
                hideLoading();
            }

            @Override
            public void complete() {

            }
        }, branchId);
    }

    /**
     * 还车
     */
    private void backCar() {
        // Sends the return request that fits returnMode, with the cover shown. GPS_SUPPORT uses
        // the branch request with its scan flag false, the two beacon modes go through the BLE
        // path, and every other mode uses the generic request. An exception thrown while starting
        // the request is printed.
        try {
            // findOutDevice is reset so that a new confirm attempt can accept a beacon again.
            findOutDevice = false;
            returnCarActivity.addCover();
            if (returnMode == ReturnModeType.GPS_SUPPORT.getCode()) {
                returnCarModel.requestReturnCarForBranch(new ReturnCarDataListener(this), getOrderId(), branchNo, isFromReturnBookCar, false, returnVehicleTraceId);
            } else if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON.getCode() || returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH.getCode()) {//专门蓝牙还车
                // With Bluetooth on, the scan runs and showList may return the car with a beacon
                // major. If it has not after 3400 ms, the return is sent without one. With
                // Bluetooth off, the return is sent immediately without one.
                if (presenter.getClient().isBluetoothOpened()) {
                    L.getInstance(AppContext.isDebug).d("BLE OPENED");
                    presenter.startBle();
                    isConfirmReturnClick = true;
                    // 扫描一段时间后仍未找到设备，则不带设备信息还车
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (isConfirmReturnClick) {//未返回检测结果
                                L.getInstance(AppContext.isDebug).d("return car");
                                if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON.getCode()) { //单独的站内360还车
                                    // Plain beacon mode sends no branch number, while GPS plus
                                    // beacon sends branchNo; neither sends a major, because no
                                    // beacon was matched.
                                    returnCarModel.requestReturnCarForBlueTooth(new ReturnCarDataListener(ReturnCarFragment.this), null, null, getOrderId(), returnVehicleTraceId, isFromReturnBookCar);
                                } else { //GPS+站内360还车
                                    returnCarModel.requestReturnCarForBlueTooth(new ReturnCarDataListener(ReturnCarFragment.this), branchNo, null, getOrderId(), returnVehicleTraceId, isFromReturnBookCar);
                                }
                                findOutDevice = false;
                                isConfirmReturnClick = false;
                            }
                        }
                    }, 3400);
                } else {
                    L.getInstance(AppContext.isDebug).d("BLE CLOSED");
                    L.getInstance(AppContext.isDebug).d("return car");
                    if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON.getCode()) { //单独的站内360还车
                        returnCarModel.requestReturnCarForBlueTooth(new ReturnCarDataListener(ReturnCarFragment.this), null, null, getOrderId(), returnVehicleTraceId, isFromReturnBookCar);
                    } else { //GPS+站内360还车
                        returnCarModel.requestReturnCarForBlueTooth(new ReturnCarDataListener(ReturnCarFragment.this), branchNo, null, getOrderId(), returnVehicleTraceId, isFromReturnBookCar);
                    }
                }

            } else {
                // Covers SELF_SUPPORT, OTHER_SUPPORT, OTHER_SCAN and any other unmatched mode.
                returnCarModel.requestReturnCarForOhters(new ReturnCarDataListener(this), getOrderId(), isFromReturnBookCar, returnVehicleTraceId);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True from the start of a BLE return attempt until either showList or the backCar timer sends
     * the request. Whichever clears it first wins, so one attempt sends one request.
     */
    private boolean isConfirmReturnClick = false;

    /**
     * Starts the routed QR page for a result and passes the given device id under "evedId".
     */
    public void toScan(String evedId) {
        ActivityUtil activityUtil = new ActivityUtil();
        Bundle bundle = new Bundle();
        bundle.putString("evedId", evedId);
        activityUtil.startActivityForResult(this, "RebackVehicleQr", bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) { //RESULT_OK是-1 ,RESULT_CANCELED是0

            return;
        }
        // Only request code 10001 is handled, so the result from the appeal page (10002) is not
        // acted on here.
        switch (requestCode) {
            case 10001:
                // The shared scan-success flag is read and reset here, so one successful scan is
                // handled once.
                if (AppContext.scanCodesucceed) {
                    AppContext.scanCodesucceed = false;
                    if (scanReturnCarButtonClickType == ScanReturnCarButtonClickType.SCAN_CHARGE.getCode()
                            || scanReturnCarButtonClickType == ScanReturnCarButtonClickType.CONFIRM_RETURN.getCode()) {
                        // A scan started from the recharge button only closes the page. A scan
                        // started from the bottom button or from confirming the return returns the
                        // car with the scanned uuid, when one is present.
                        if (isScanRechargeButtonClick) { //点击扫码充值
                            isScanRechargeButtonClick = false;
                            getActivity().finish();
                        } else { //点击底部滑动设备，扫码还车
                            // The uuid is stored on the model only when the result carries an
                            // Intent. The request then goes with the scan flag true and a null
                            // trace id.
                            if (data != null) {
                                returnCarModel.setUuid(data.getStringExtra("uuid"));
                            }
                            returnCarModel.requestReturnCarForBranch(new ReturnCarDataListener(ReturnCarFragment.this), getOrderId(), branchNo, isFromReturnBookCar, true, null);
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void showList(SearchResult paramSearchResult) {

        Beacon beacon = new Beacon(paramSearchResult.scanRecord);
        byte[] bRecord = beacon.mBytes;

        String recordStr = presenter.bytesToHex(bRecord);

        // A string shorter than 50 characters (25 bytes) cannot hold the identifier, so the record
        // is skipped.
        if (recordStr.length() < 50) {
            return;
        }

        String UID = recordStr.substring(18, 26) + "-" +
                recordStr.substring(26, 30) + "-" +
                recordStr.substring(30, 34) + "-" +
                recordStr.substring(34, 38) + "-" +
                recordStr.substring(38, 50);

        //取第一个设备
        if ("FDA50693-A4E2-4FB1-AFCF-C6EB07654320".equals(UID) && !findOutDevice) {
            String majorStr = recordStr.substring(50, 54);
            String minorStr = recordStr.substring(54, 58);

            major = Long.parseLong(majorStr, 16);
            minor = Long.parseLong(minorStr, 16);

            // A zero major or minor counts as out of range: the global RSSI and the posted
            // distance are set to 0 and no return request is sent.
            if (major == 0 || minor == 0) {
                BleDistanceEvent bleDistanceEvent = new BleDistanceEvent();
                AppContext.bleRSSI = 0;
                bleDistanceEvent.distance = 0;
                EventBus.getDefault().post(bleDistanceEvent);
            } else {
                L.getInstance(AppContext.isDebug).d("return car by ble");

                if (isConfirmReturnClick) {
                    if (returnMode == ReturnModeType.BLUETOOTH_I_BEACON.getCode()) { //单独的站内360还车
                        // The major goes as a decimal string, so 16 is sent as "16".
                        returnCarModel.requestReturnCarForBlueTooth(new ReturnCarDataListener(ReturnCarFragment.this), null, (int) major + "", getOrderId(), returnVehicleTraceId, isFromReturnBookCar);
                    } else { //GPS+站内360还车
                        returnCarModel.requestReturnCarForBlueTooth(new ReturnCarDataListener(ReturnCarFragment.this), branchNo, (int) major + "", getOrderId(), returnVehicleTraceId, isFromReturnBookCar);
                    }
                    isConfirmReturnClick = false;
                }

                // The RSSI is kept globally and posted, and receiveBleSearchResult shows the
                // in-range prompt for any nonzero value.
                AppContext.bleRSSI = paramSearchResult.rssi;
                BleDistanceEvent bleDistanceEvent = new BleDistanceEvent();
                bleDistanceEvent.distance = paramSearchResult.rssi;
                EventBus.getDefault().post(bleDistanceEvent);
            }
            major = 0;
            minor = 0;
            // Scanning stops and findOutDevice is set, so later records are ignored. The 3400 ms
            // timer in backCar still returns the car unless the beacon above already did.
            presenter.stopBle();
            findOutDevice = true;
        }
    }


    @Override
    public void returnCarSuccess(ReturnCarViewData data) {
        if (TextUtils.isEmpty(data.getMessage())) {
            new JMessageNotice(context, context.getString(R.string.return_car_success)).show();
        } else {
            new JMessageNotice(context, data.getMessage()).show();
        }
        getActivity().finish();
    }

    @Override
    public void dismissReturnCarDialog() {
        // getActivity returns null once the fragment is detached, so the finish is skipped in that
        // case.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void toPay(int orderStatus) {
        //付款
        if (isFromReturnBookCar) {
            if (orderStatus == ReservationOrderStatus.BOOK_PAY_DIFF.getCode()) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", mBookOrderID);
                Router.build("payBookOrderActivity")//路由跳转页面
                        .with(bundle)//传递参数
                        .go(context);//页面跳转
            } else {
                //跳订单详情
                Bundle bundle = new Bundle();
                bundle.putString("his_order_id", mBookOrderID);
                Router.build("myOrderBookActivity")//路由跳转页面
                        .with(bundle)//传递参数
                        .go(context);//页面跳转
            }
        } else {
            Intent payOrder = new Intent(context, PayOrderActivity.class);
            payOrder.putExtra("vehicleModeId", vehicleModeId);
            context.startActivity(payOrder);
        }
    }

    @Override
    public void updateReturnCarCheckView(ReturnCarViewData data) {
        if (data.getCharging() == CheckResultType.PASS.getCode()) {
            if (data.getReturnRentalShop() == CheckResultType.PASS.getCode()) {
                adapter.getItemViewBeans().get(0).setShowMask(false);
            } else {
                if (data.getReturnRentalShop() == ReturnCarRentalShopCheckStatus.SOME_WHERE.getCode()) {
                    adapter.getItemViewBeans().get(0).setShowMask(true);
                    adapter.getItemViewBeans().get(0).setFailureStr(getResources().getString(R.string.check_item_1_fail_same_return));
                } else if (data.getReturnRentalShop() == ReturnCarRentalShopCheckStatus.ANY_WHERE.getCode()) {
                    adapter.getItemViewBeans().get(0).setShowMask(true);
                    adapter.getItemViewBeans().get(0).setFailureStr(getResources().getString(R.string.check_item_1_fail_diff_return));
                } else if (data.getReturnRentalShop() == ReturnCarRentalShopCheckStatus.GPS_OUT.getCode()) {
                    adapter.getItemViewBeans().get(0).setShowMask(true);
                    adapter.getItemViewBeans().get(0).setFailureStr(getResources().getString(R.string.check_item_1_fail_gps_out));
                } else if (data.getReturnRentalShop() == ReturnCarRentalShopCheckStatus.NO_GPS.getCode()) {
                    adapter.getItemViewBeans().get(0).setShowMask(true);
                    adapter.getItemViewBeans().get(0).setFailureStr(getResources().getString(R.string.check_item_1_fail_no_gps));
                }
            }
        } else {
            adapter.getItemViewBeans().get(0).setShowMask(true);
            adapter.getItemViewBeans().get(0).setFailureStr(getResources().getString(R.string.check_item_1_fail_unidentification));
        }

        if (data.getLight() == CheckResultType.PASS.getCode()) {
            adapter.getItemViewBeans().get(1).setShowMask(false);
        } else {
            adapter.getItemViewBeans().get(1).setShowMask(true);
            adapter.getItemViewBeans().get(1).setFailureStr(getResources().getString(R.string.check_item_2_fail));
        }
        if (data.getEngine() == CheckResultType.PASS.getCode()) {
            adapter.getItemViewBeans().get(2).setShowMask(false);
        } else {
            adapter.getItemViewBeans().get(2).setShowMask(true);
            adapter.getItemViewBeans().get(2).setFailureStr(getResources().getString(R.string.check_item_3_success));
        }
        // Example: door UN_PASS with trunk PASS gives the door failure text, and both UN_PASS
        // gives the combined text. Codes that are neither PASS nor UN_PASS leave the last item
        // unchanged.
        if (data.getDoor() == CheckResultType.PASS.getCode() && data.getTrunk() == CheckResultType.PASS.getCode()) {
            adapter.getItemViewBeans().get(adapter.getItemViewBeans().size() - 1).setShowMask(false);
        } else {
            if (data.getDoor() == CheckResultType.UN_PASS.getCode() && data.getTrunk() == CheckResultType.UN_PASS.getCode()) {
                adapter.getItemViewBeans().get(adapter.getItemViewBeans().size() - 1).setShowMask(true);
                adapter.getItemViewBeans().get(adapter.getItemViewBeans().size() - 1).setFailureStr(getResources().getString(R.string.check_item_6_fail_all));
            } else if (data.getDoor() == CheckResultType.UN_PASS.getCode()) {
                adapter.getItemViewBeans().get(adapter.getItemViewBeans().size() - 1).setShowMask(true);
                adapter.getItemViewBeans().get(adapter.getItemViewBeans().size() - 1).setFailureStr(getResources().getString(R.string.check_item_6_fail_door));
            } else if (data.getTrunk() == CheckResultType.UN_PASS.getCode()) {
                adapter.getItemViewBeans().get(adapter.getItemViewBeans().size() - 1).setShowMask(true);
                adapter.getItemViewBeans().get(adapter.getItemViewBeans().size() - 1).setFailureStr(getResources().getString(R.string.check_item_6_fail_trunk));
            }
        }

        // Redraws the list after all masks and failure texts are set.
        adapter.freshView();
    }

    /**
     * Counts polls of the return result. It goes back to 0 on a success, on a server error, or
     * when the limit stops polling.
     */
    private int loopCounter = 0;

    @Override
    public void loopRequestReturnResult(final String commandId, final Integer businessType) {
        //循环调用还车结果
        if (loopCounter > 15) {
            hideLoading();
            showMessage("车机唤醒中，请5秒后重试");
            loopCounter = 0;
            return;
        }
        loopCounter++;
        returnCarModel.requestVehicleResultLoop(new OnGetDataListener<ReturnCarViewData>() {
            @Override
            public void success(ReturnCarViewData data) {
                // A return counts only when the code is 0 and returnSuccess is set. All six checks
                // must also pass for the activity to finish; otherwise the failed items are masked
                // for the user.
                if (data.getCode() == 0 && data.isReturnSuccess()) { //返回还车成功
                    hideLoading();
                    //还车成功几种情况
                    //都通过也成功
                    //都不通过也成功

                    loopCounter = 0;
                    // returnCarSuccess finishes the activity before the next page is opened, so
                    // the page is built from the stored context.
                    if (isCheckAllPass(data)) {
                        returnCarSuccess(data);
                        dismissReturnCarDialog();
                        // The non-empty check comes before businessType is compared, so a null
                        // Integer is never unboxed. Type 2 goes to the driving review; anything
                        // else goes to payment.
                        if (EmptyUtils.isNotEmpty(businessType) && businessType == 2){
                            //深度驾驶跳转评价
                            toDeepDriveRemark();
                        }else {
                            toPay(data.getOrderStatus());
                        }
                        // Tells other screens the new order status once the return has gone
                        // through.
                        UpdateOrderStatusEvent event = new UpdateOrderStatusEvent();
                        event.setOrderBookStatus(data.getOrderStatus());
                        event.setUpdate(true);
                        EventBus.getDefault().post(event);
                    } else {//每个checkItem返回结果都要显示

                        updateReturnCarCheckView(data);

                        // The appeal page opens only when canAppeal is 1 and the mode is GPS or
                        // GPS plus beacon. The false branch opens nothing.
                        if (data.getCanAppeal() == 1) { //部分通过
                            if (returnMode == ReturnModeType.GPS_SUPPORT.getCode() || returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH.getCode()) { //都是GPS还车
                                checkReturnRentalShopVerify(true); //跳申诉界面
                            }
                        } else {
                            if (returnMode == ReturnModeType.GPS_SUPPORT.getCode() || returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH.getCode()) { //都是GPS还车
                                checkReturnRentalShopVerify(false);
                            }
                        }
                    }

                } else if (data.getCode() == 6000) {//未返回还车结果,没有还车也没有失败
                    // A new Handler on the current thread's looper runs the next poll, which keeps
                    // passing the same command id and business type.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loopRequestReturnResult(commandId, businessType);
                        }
                    }, 2000);
                } else {//请求返回错误
                    loopCounter = 0;
                    hideLoading();
                    // This error code is handled like a failed check result: items are masked and
                    // the appeal rules above apply.
                    if (data.getCode() == ServerCode.CODE_RETURN_BOOKCAR_14.getCode()) {
                        updateReturnCarCheckView(data);
                        if (data.getCanAppeal() == 1) { //部分通过
                            if (returnMode == ReturnModeType.GPS_SUPPORT.getCode() || returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH.getCode()) { //都是GPS还车
                                checkReturnRentalShopVerify(true); //跳申诉界面
                            }
                        } else {
                            if (returnMode == ReturnModeType.GPS_SUPPORT.getCode() || returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH.getCode()) { //都是GPS还车
                                checkReturnRentalShopVerify(false);
                            }
                        }
                    } else {
                        // Other codes show the server message, or the network error text when it
                        // is empty.
                        showMessage(TextUtils.isEmpty(data.getMessage()) ? context.getResources().getString(R.string.net_error) : data.getMessage());
                        if (returnMode == ReturnModeType.GPS_SUPPORT.getCode() || returnMode == ReturnModeType.GPS_SUPPORT_BLUETOOTH.getCode()) { //都是GPS还车
                            checkReturnRentalShopVerify(false);
                        }
                    }
                }
            }

            @Override
            public void fail(ReturnCarViewData data, String result) {
                hideLoading();
                showMessage(TextUtils.isEmpty(result) ? context.getResources().getString(R.string.net_error) : result);
            }

            @Override
            public void complete() {
            }
        }, commandId, branchId, getOrderId(), isFromReturnBookCar);
    }

    @Override
    public void showMessage(String message) {
        // An empty message is dropped so that no blank notice appears; showMessageForLcokCar has
        // no such check.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        new JMessageNotice(context, message).show();
    }

    @Override
    public void showMessageForLcokCar(String message) {
        new JMessageNotice(context, message).show();
    }

    @Override
    public void stopSearch() {

    }

    @Override
    public void showInBleScope(boolean isShow) {
        if (isShowBlePrompt) {
            if (isShow) {
                returnAblePrompt.setVisibility(View.VISIBLE);
            } else {
                returnAblePrompt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismissDialogLoadingBtn() {
        // This method, showLoading and hideLoading all work the cover overlay on the host
        // activity.
        returnCarActivity.removeCover();
    }

    @Override
    public void showLoading() {
        returnCarActivity.addCover();
    }

    @Override
    public void hideLoading() {
        returnCarActivity.removeCover();
    }

    /**
     * 上锁成功
     */
    @Override
    public void lockCarSuccess() {
        new JMessageNotice(context, getString(R.string.lock_success)).show();

    }

    @Override
    public void showNetError() {
        new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void toDeepDriveRemark() {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", (String) SharePreferencesUtil.get(context, "cache_orderId", ""));
        bundle.putString("vehicleModeId", vehicleModeId);
        bundle.putBoolean("rightBtnFlag", true);
        bundle.putBoolean("isShowInitDialog", true);
        Router.build("deepDriveCarComments")//路由跳转页面
                .with(bundle)//传递参数
                .go(context);//页面跳转
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面浏览上报
        uploadNativeBehavior("1015002000", "1015002001", 4, "",
                getArg(new String[]{"rentalShopId", "vehicleLon", "vehicleLat", "orderId", "returnRentalType"},
                        new String[]{branchId, vehicleLon, vehicleLat, getOrderId(), String.valueOf(endShopReturnFlag)}));

        DataGrabHandler.getInstance().uploadGrowing(returnCarActivity, "return_car_browse", "");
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
        presenter.stopBluetoothLoop();
    }

    /*
     *是否总是通过
     * */
    private boolean isCheckAllPass(ReturnCarViewData data) {
        return data.getCharging() == 1
                && data.getDoor() == 1
                && isCheckAllPassConditionTwo(data);
    }


    private boolean isCheckAllPassConditionTwo(ReturnCarViewData data) {
        return data.getEngine() == 1
                && data.getLight() == 1
                && isCheckAllPassConditionThree(data);
    }

    private boolean isCheckAllPassConditionThree(ReturnCarViewData data) {
        return data.getReturnRentalShop() == 1
                && data.getTrunk() == 1;
    }


    @Override
    public void onLockClicked() {
        uploadNativeBehavior("1015002000", "1015002005", 8, "", "");
        returnCarPageLockCommand = ReturnCarPageLockCommand.getInstance(context, this, blueToothName, blueToothKey, blueToothType);
        if (isFromReturnBookCar) { //预约用车
            returnCarPageLockCommand.execute(mBookOrderID);
        } else {
            returnCarPageLockCommand.execute();
        }
    }

    @Override
    public void onCancelClicked() {
        uploadNativeBehavior("1015002000", "1015002006", 8, "", "");
        getActivity().finish();
    }

    @Override
    public void onScanClicked() {
        clickScanReturnVehicle(returnMode + "");
        scanReturnCarButtonClickType = ScanReturnCarButtonClickType.SCAN_CHARGE.getCode();
        toScanPage();
    }

    @Override
    public void onConfirmReturnClicked() {
        returnVehicleTraceId = UUID.randomUUID().toString();
        //点击确认还车
        clickReturnVehicleDataGrab(returnMode + "", returnVehicleTraceId);
        String VehicleId = String.valueOf(SharePreferencesUtil.get(context, "vehicleId", ""));
        showLoading();
        returnCarModel.requestDispatchCost(new OnGetDataListener<String>() {
            @Override
            public void success(String data) {
                hideLoading();
                // An empty or "0" cost means there is no fee, so the return goes ahead. Any other
                // value, for example "12.5", is handed to the dialog as dispatchCost for the user
                // to accept.
                if (CommonUtils.isEmpty(data) || "0".equals(data)) {//调度费用为0 还车
                    scanReturnCarButtonClickType = ScanReturnCarButtonClickType.CONFIRM_RETURN.getCode();
                    if (showSeekBarCommon) {
                        backCar();
                    } else {
                        toCheckReletionShip();
                    }
                } else {
                    // A dialog still showing is closed before it gets new arguments and is shown
                    // again.
                    if (dispatchCostDialog.isVisible()){
                        dispatchCostDialog.dismiss();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("dispatchCost", data);
                    dispatchCostDialog.setArguments(bundle);
                    dispatchCostDialog.show(fragmentManager, "");
                }
            }

            @Override
            public void fail(String data, String message) {
                hideLoading();
                //还车调度费申请页面隐藏
                if (dispatchCostDialog.isVisible()){
                    dispatchCostDialog.dismiss();
                }

                if (TextUtils.isEmpty(branchNo)) { //表示没有进入界面加载调度费，走的旧流程
                    backCar();
                }
            }

            @Override
            public void complete() {

            }
        }, branchNo, VehicleId, returnVehicleTraceId);
    }

    @Override
    public void onClick(View v) {
        // The recharge button marks its click so that a successful scan only closes the page.
        if (v == scanRechargeButtong) {
            uploadNativeBehavior("1015002000", "1015002015", 8, "", "");
            isScanRechargeButtonClick = true;
            scanReturnCarButtonClickType = ScanReturnCarButtonClickType.SCAN_CHARGE.getCode();
            toScanPage();
        } else if (v == btRefreshWhetherCanReturnCar) {
            checkReturnRentalShopVerify(false);
        }
    }


    /**
     * 是否符合申诉
     */
    private void checkReturnRentalShopVerify(boolean isCanShow) {
        if (isCanShow) {
            jumpToReturnCarAppeal(returnMode);
        }
    }

    /**
     * 跳转到申诉
     */
    @Override
    public void jumpToReturnCarAppeal(int returnMode) {
        Bundle bundle = new Bundle();
        bundle.putString("branchNo", branchNo);
        bundle.putString("branchId", branchId);
        bundle.putString("branchName", branchName);
        bundle.putString("blueToothMajor", String.valueOf(major));
        bundle.putString("railList", railList);
        bundle.putString("vehicleLon", vehicleLon);
        bundle.putString("vehicleLat", vehicleLat);
        bundle.putInt("returnMode", returnMode);
        bundle.putString("vehicleModeId", vehicleModeId);
        bundle.putString("orderId", getOrderId());
        bundle.putBoolean("isFromReturnBookCar", isFromReturnBookCar);
        Router.build("returnCarAppeal") //路由跳转页面
                .requestCode(10002)
                .with(bundle) //传递参数
                .go(context); //页面跳转
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, the counterpart of initBleScope.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 关闭确认还车页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseConfirmReturnCarEvent event) {
        if (event.isClose()) {
            getActivity().finish();
        }
    }

    /**
     * Assigned on each lock click from the shared instance and released statically in
     * onDestroyView.
     */
    private ReturnCarPageLockCommand returnCarPageLockCommand;


    private String returnVehicleTraceId= ""; //还车追踪id，唯一

    /**
     * 点击确认还车上报数据
     */
    private void clickReturnVehicleDataGrab(String returnModel, String traceId) {
        String lng = "";
        String lat = "";
        if (AppContext.position != null) {
            lng = String.valueOf(AppContext.position.getLon());
            lat = String.valueOf(AppContext.position.getLat());
        }
        uploadNativeBehavior("1015002000", "1015002002", 8, traceId,
                getArg(new String[]{"rentalShopId", "lon", "lat", "orderId", "returnModel"},
                        new String[]{branchId, lng, lat, getOrderId(), returnModel}));
    }

    /**
     * 点击扫码还车上报数据
     */
    private void clickScanReturnVehicle(String returnModel) {
        String lng = "";
        String lat = "";
        if (AppContext.position != null) {
            lng = String.valueOf(AppContext.position.getLon());
            lat = String.valueOf(AppContext.position.getLat());
        }
        uploadNativeBehavior("1015002000", "1015002016", 8, "",
                getArg(new String[]{"rentalShopId", "lon", "lat", "orderId", "returnModel"},
                        new String[]{branchId, lng, lat, getOrderId(), returnModel}));
    }

    /**
     * Book orders use the order id from the intent, which stays null when that extra was empty;
     * other orders use the cached id, which defaults to an empty string.
     */
    private String getOrderId() {
        if (isFromReturnBookCar) { //预约用车
            return mBookOrderID;
        } else {
            return (String) SharePreferencesUtil.get(context, "cache_orderId", "");
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the shared lock command when the view goes away, so the next screen can get a
        // new instance.
        ReturnCarPageLockCommand.unregister();
    }

    /**
     * 验证申诉还车提示
     */
    private void returnRentalShopVerify() {

    }
}
