/*
 * Drives the return-car flow for the current order, ending on the "switchWayReturnCar" page.
 * execute asks the server whether a car-condition photo upload is required. If it is not, the flow
 * checks location permission, loads the available rental shops, picks a return shop and checks the
 * vehicle relationship. It then posts an AskRebackEvent that this same object receives in
 * onNearBranchBack, which opens the return page. Dialog confirmation is a separate branch: it
 * either requests the camera for scanning or starts a Bluetooth beacon scan whose results arrive
 * in showList. Only the latest instance is kept and registered on the default EventBus, and it is
 * rebuilt when the context or view changes.
 */
package com.rental.currentorder.presenter.command;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.chenenyu.router.Router;
import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchResult;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.R;
import com.rental.currentorder.enu.DialogType;
import com.rental.currentorder.event.BLECancelEvent;
import com.rental.currentorder.event.UnBindEvent;
import com.rental.currentorder.model.CarCommandModel;
import com.rental.currentorder.model.ReturnCarModel;
import com.rental.currentorder.presenter.V4OrderCardPresenter;
import com.rental.currentorder.view.IDialogConfirm;
import com.rental.currentorder.view.IRentalOrderView;
import com.rental.currentorder.view.impl.V4RentalOrderView;
import com.rental.currentorder.view.viewmodel.IDialogCancle;
import com.rental.persistencelib.bean.RentalShopData;
import com.rental.theme.ble.IDeviceListView;
import com.rental.theme.ble.ScanPresenter;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.AskRebackEvent;
import com.rental.theme.event.HandleReturnVehicleEvent;
import com.rental.theme.event.RemoveOrderCardEventCommand;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.Distance;
import com.rental.theme.utils.GpsUtil;
import com.rental.theme.utils.PermissionUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class V4ReturnCarCommand implements ControlCarCommand,IDialogConfirm, IDeviceListView, IDialogCancle {
    private Context mContext;
    private CarCommandModel carCommandModel;
    private RxPermissions permission;
    private ReturnCarModel returnCarModel;
    private ScanPresenter presenter;
    /**
     * Set once a matching beacon has been read in showList, so later scan results are ignored;
     * confirm clears it before each new scan.
     */
    private boolean findOutDevice;
    private IRentalOrderView orderCardView;
    private IDialogConfirm sureToReturn;
    private V4OrderCardPresenter orderCardPresenter;

    /**
     * Beacon values decoded in showList; they are reset to 0 after each read and when the dialog
     * is cancelled.
     */
    private long major;
    private long minor;
    /**
     * Return mode from the last handled AskRebackEvent, reused by onHideOrderCardEvent when it
     * shows the return notice.
     */
    private int returnMode;

    private static V4ReturnCarCommand instance;

    /**
     * A call with a different context or view replaces the instance with one built from its
     * arguments. The context must be a FragmentActivity because the constructor casts it.
     */
    public static V4ReturnCarCommand getInstance(Context context, V4RentalOrderView orderCardView,V4OrderCardPresenter presenter) {

        if (instance == null || instance.mContext != context || instance.orderCardView != orderCardView) {
            synchronized (V4ReturnCarCommand.class) {
                if (instance == null || instance.mContext != context || instance.orderCardView != orderCardView) {
                    // The replaced instance is unregistered first, so only the current instance
                    // keeps receiving AskRebackEvent and the other subscribed events.
                    if (instance != null && EventBus.getDefault().isRegistered(instance)) {
                        EventBus.getDefault().unregister(instance);
                    }
                    instance = new V4ReturnCarCommand(context, orderCardView, presenter);
                }
            }
        }
        return instance;
    }

    private V4ReturnCarCommand(Context context, V4RentalOrderView orderCardView, V4OrderCardPresenter presenter) {
        this.mContext = context;
        this.orderCardView = orderCardView;
        this.orderCardPresenter = presenter;
        // The command itself is the confirm listener that onHideOrderCardEvent later hands to
        // showReturnCarNotice.
        this.sureToReturn = this;

        returnCarModel = new ReturnCarModel(context);
        this.presenter = new ScanPresenter(context, this);
        // RxPermissions needs a FragmentActivity; any other Context fails here with a
        // ClassCastException.
        permission = new RxPermissions((FragmentActivity) this.mContext);
        carCommandModel = new CarCommandModel(mContext);
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 还车网点查询结果回调，跳转还车页面
     *
     * @param askRebackEvent 还车网点信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNearBranchBack(AskRebackEvent askRebackEvent) {

        // Only business type 1 goes on to the switch-way return page; other types ignore the
        // event.
        if (AppContext.SWITCH_BIZ_TYPE != 1){
            return;
        }

        // flag is 0 when checkVehicleRelationship posts the event, and setting it to 1 below marks
        // the event as handled, so a later delivery of the same event object returns here.
        if (askRebackEvent.flag != 0) {
            return;
        }

        askRebackEvent.flag = 1;

        // major and minor are cleared so that no earlier beacon reading carries into this return.
        returnMode = askRebackEvent.returnMode;
        major = 0;
        minor = 0;

        Bundle bundle = new Bundle();
        bundle.putInt("returnMode",askRebackEvent.returnMode);
        bundle.putInt("relationShip", askRebackEvent.relationship);
        bundle.putBoolean("hasLocal", askRebackEvent.hasLocal);
        bundle.putString("branchNo", askRebackEvent.branchNo);//网点号
        bundle.putString("branchId", askRebackEvent.branchId);//网点ID
        bundle.putString("branchName", askRebackEvent.branchName);//网点名
        bundle.putString("blueToothName", orderCardPresenter.getV4ViewData().getBlueToothName());
        bundle.putString("blueToothKey",  orderCardPresenter.getV4ViewData().getBlueToothKey());
        bundle.putString("blueToothType",  orderCardPresenter.getV4ViewData().getBlueToothType());
        bundle.putString("vehicleLon",  orderCardPresenter.getV4ViewData().getVehicleLon());
        bundle.putString("vehicleLat", orderCardPresenter.getV4ViewData().getVehicleLat());
        bundle.putString("vehicleModeId", orderCardPresenter.getV4ViewData().getVehicleModeId());
        bundle.putString("railList", askRebackEvent.railList);
        bundle.putInt("endShopReturnFlag", orderCardPresenter.getV4ViewData().getEndShopReturnFlag());
        // The page gets the vehicle and Bluetooth data from the presenter's current view data,
        // together with the shop chosen in the event.
        bundle.putInt("switchWay", 1);

        Router.build("switchWayReturnCar")
                .with(bundle)
                .go(mContext);
    }


    @Override
    public void stopSearch() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void execute() {
        // Everything after this call runs asynchronously, starting from the order id held by the
        // view.
        requestMandatoryReportSwitch(this.orderCardView.getOrderId());
    }

    private void requestMandatoryReportSwitch(String orderId){
        // Without an order id the order card is removed through RemoveOrderCardEventCommand
        // instead of starting the return.
        if(TextUtils.isEmpty(orderId)){
            new JMessageNotice(this.mContext, this.mContext.getString(R.string.order_missed)).show();
            EventBus.getDefault().post(new RemoveOrderCardEventCommand());
            return;
        }
        this.orderCardView.showLoading();
        String orderCityId = SharePreferencesUtil.get(mContext, "order_city_id", "").toString();
        String splitCity = "";
        // The order's city is preferred; when none is stored the local city is used, and "1" when
        // neither is stored.
        if(TextUtils.isEmpty(orderCityId)){
            splitCity = SharePreferencesUtil.get(mContext, "local_city_id", "1").toString();
        }else{
            splitCity = orderCityId;
        }
        this.carCommandModel.requestVehicleMandatoryReport(new OnGetDataListener<MandatoryReportSwitchData>() {
            @Override
            public void success(MandatoryReportSwitchData data) {
                orderCardView.hideLoading();
                handleCarConditionUpload(data);
            }

            @Override
            public void fail(MandatoryReportSwitchData data, String message) {
                orderCardView.hideLoading();
                handleCarConditionUpload(data);
            }

            @Override
            public void complete() {

            }
        }, splitCity, 2, orderId);
    }

    private void handleCarConditionUpload(MandatoryReportSwitchData data){
        //需要拍照时先上传车况，否则直接进入还车流程
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().register(this);
        }
        // Only showPhoto equal to 1 sends the user to the condition upload; null data, a null
        // payload or any other value goes straight to the permission check.
        if(data != null && data.getPayload() != null && data.getPayload().getShowPhoto() == 1){
            orderCardView.returnCarConditionUpload(data);
        }else{
            checkReturnVehiclePermission(null);
        }
    }

    /**
     * Also subscribed to HandleReturnVehicleEvent, so posting that event resumes the flow from the
     * permission check; the event itself is never read, which is why null is passed above.
     */
    @Subscribe
    public void checkReturnVehiclePermission(HandleReturnVehicleEvent event) {
        PermissionUtil.checkLocationPermission((FragmentActivity) mContext, this.orderCardView.getFragManager(), new PermissionUtil.OnGrantPermissionCallBack() {
            @Override
            public void granted(boolean isGranted) {
                // When location permission is refused, the flow stops here without a message.
                if (isGranted) {
                    getRentalShopDataList();
                }
            }
        });
    }

    private void getRentalShopDataList() {
        orderCardPresenter.getAvailableRentalShopList(new OnGetDataListener<List<RentalShopData>>() {
            // Both outcomes hide loading and pass the list on; a null or empty list ends with no
            // shop chosen.
            @Override
            public void success(List<RentalShopData> data) {
                orderCardView.hideLoading();
                handleReturnVehicle(data);
            }

            @Override
            public void fail(List<RentalShopData> data, String message) {
                orderCardView.hideLoading();
                handleReturnVehicle(data);
            }

            @Override
            public void complete() {

            }
        });
    }

    private void handleReturnVehicle(List<RentalShopData> data) {
        RentalShopData myRentalShopData  = null;
        if  (data != null && data.size() > 0) {
            // Distances come back as strings from Distance.calculateDistance and are parsed in
            // order to compare them; lastdistance only matters once a shop has been picked.
            float lastdistance = 0;
            for  (RentalShopData rentalShopData : data) {
                //允许携车还车的网点：取距离最近的一个
                if  (rentalShopData.getReturnFlag() == 2  && rentalShopData.getReturnFlag() == AppContext.freshType){
                    float currendistance = Float.parseFloat(Distance.calculateDistance(rentalShopData.getLatitude(),rentalShopData.getLongitude()));
                    if  (myRentalShopData == null) {
                        myRentalShopData = rentalShopData;
                        lastdistance = currendistance;
                        continue;
                    }
                    // Example: shops at 500 and 200 in that order leave the 200 one chosen, while
                    // equal distances keep the earlier shop.
                    if(currendistance < lastdistance){
                        myRentalShopData = rentalShopData;
                        lastdistance = currendistance;
                    }
                    continue;
                }

                //不允许携车的网点：只取订单所属网点
                if (rentalShopData.getReturnFlag() == 1 && rentalShopData.getId().equals(AppContext.orderBranchId)) {
                    myRentalShopData = rentalShopData;
                    // The break makes a return-flag-1 shop matching the order's branch win over
                    // any nearest shop already picked. Example: A (flag 2, 500), C (own branch,
                    // flag 1), B (flag 2, 200) ends with C, and B is never examined.
                    break;
                }
            }
        }

        AskRebackEvent askRebackEvent = new AskRebackEvent();
        // With no shop chosen, the event still goes through the relationship check with succeed
        // false and empty branch fields.
        if (myRentalShopData != null) {
            askRebackEvent.succeed = true;
            askRebackEvent.returnMode = myRentalShopData.getReturnMode();
            askRebackEvent.branchId = myRentalShopData.getId();
            askRebackEvent.branchNo = myRentalShopData.getRentalShopNo();
            askRebackEvent.branchName = myRentalShopData.getName();
            askRebackEvent.hasLocal = GpsUtil.gpsIsOPen(mContext);
            askRebackEvent.railList = myRentalShopData.getRailList();

            //保存还车网点坐标
            AppContext.end_branch_lat = String.valueOf(myRentalShopData.getLatitude());
            AppContext.end_branch_lon = String.valueOf(myRentalShopData.getLongitude());
        } else {
            askRebackEvent.succeed = false;
        }
        checkVehicleRelationship(askRebackEvent);
    }

    private void checkVehicleRelationship(final AskRebackEvent backEvent) {
        // The vehicle id is read from preferences as text, and a missing entry becomes "".
        String vehicleid = String.valueOf(SharePreferencesUtil.get(mContext, "vehicleId", ""));
        orderCardView.showLoading();
        returnCarModel.request(new OnGetDataListener<Integer>() {
            @Override
            public void success(Integer integer) {
                orderCardView.hideLoading();
                // flag is reset to 0 so that onNearBranchBack accepts the event.
                backEvent.relationship = integer;
                backEvent.flag = 0;
                EventBus.getDefault().post(backEvent);
            }

            @Override
            public void fail(Integer integer, String message) {
                // On failure nothing is posted, so the return page is not opened.
                orderCardView.hideLoading();
                new JMessageNotice(mContext, mContext.getString(R.string.net_error)).show();
            }

            @Override
            public void complete() {
                orderCardView.hideLoading();
            }
        }, vehicleid);
    }

    @Override
    public void confirm(DialogType type) {
        // Any running Bluetooth operation is cancelled before either branch runs.
        EventBus.getDefault().post(new BLECancelEvent());
        if (type == DialogType.RETURN_CAR_SCAN) {
            permission.request("android.permission.CAMERA")
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            // A denied camera permission ends the branch silently.
                            if (!granted) {
                                return;
                            }
                            orderCardView.toScan(AppContext.evdevId);
                        }
                    });
        } else {
            // Cleared so that the next matching result in showList is read.
            findOutDevice = false;
            backCar();
        }
    }

    private void backCar() {
        // When Bluetooth is off, no scan starts and only log lines are written.
        if (presenter.getClient().isBluetoothOpened()) {
            L.getInstance(AppContext.isDebug).d("BLE OPENED");
            // Scan results arrive through showList.
            presenter.startBle();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!findOutDevice) {
                        L.getInstance(AppContext.isDebug).d("return car");
                        findOutDevice = false;
                    }
                }
            }, 3000);
        } else {
            L.getInstance(AppContext.isDebug).d("BLE CLOSED");
            L.getInstance(AppContext.isDebug).d("return car");
        }
    }

    @Override
    public void showList(SearchResult device) {
        // The advertisement bytes are turned into hex text, two characters per byte, so the index
        // arithmetic below counts hex characters.
        Beacon beacon = new Beacon(device.scanRecord);
        byte[] bytes = beacon.mBytes;

        String adv = presenter.bytesToHex(bytes);

        // At least 50 hex characters, which is 25 bytes, are needed to cut out the UUID.
        if (adv.length() < 50) {
            return;
        }
        // Characters 18 to 50 are 32 hex digits, which is 16 bytes starting at byte 9, laid out as
        // 8-4-4-4-12.
        String uuid = adv.substring(18, 26) + "-" + adv.substring(26, 30) + "-" + adv.substring(30, 34) + "-" + adv.substring(34, 38) + "-"
                + adv.substring(38, 50);
        if ("FDA50693-A4E2-4FB1-AFCF-C6EB07654320".equals(uuid)) {
            if (!findOutDevice) {
                String majorStr = adv.substring(50, 54);
                String minorStr = adv.substring(54, 58);
                // Major and minor are four hex digits each, two bytes, read as unsigned values;
                // for example "0001" gives 1 and "FFFF" gives 65535.
                major = Long.parseLong(majorStr, 16);
                minor = Long.parseLong(minorStr, 16);
                if (major != 0 && minor != 0) {
                    L.getInstance(AppContext.isDebug).d("return car by ble");
                }
                major = 0;
                minor = 0;
                // The scan stops after the first matching beacon, and findOutDevice blocks any
                // result that is already queued.
                presenter.stopBle();
                findOutDevice = true;
            }
        }
    }

    @Override
    public void cancleDialog() {
        // Cancelling the dialog drops any beacon reading and stops scanning.
        major = 0;
        minor = 0;
        presenter.stopBle();
    }

    @Subscribe
    public void unBindEvent(UnBindEvent event) {
        // After this the instance receives no further subscribed events unless it is registered
        // again.
        if (event.isUnBind()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onHideOrderCardEvent(){
        // The flag is cleared first so the notice shows only once per successful scan.
        if (AppContext.scanCodesucceed) {
            AppContext.scanCodesucceed = false;
            orderCardView.showReturnCarNotice(sureToReturn, returnMode, 1, true);
        }
    }

}
