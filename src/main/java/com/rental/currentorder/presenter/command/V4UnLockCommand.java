/*
 * Unlocks the car for the current order, over the network or by Bluetooth. execute takes a
 * Bluetooth route on older Android versions or when offline, and posts a lock-control event. The
 * Bluetooth layer answers with BLECallBackEvent, which callBack turns into the same network unlock
 * when the device is online. The network unlock either finishes at once or returns an operation
 * id, which loopRequestRecord polls every 2 seconds until it succeeds, fails or times out. Success
 * queries the mandatory condition-report switch and tells the view, and each finished network
 * unlock, success or failure, posts a control record on the EventBus.
 */
package com.rental.currentorder.presenter.command;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.soltevio.framework.utils.NetUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.AddControlRecordParameter;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
import com.soltevio.netmodule.bean.order.VehicleControlRecordData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.ble.event.BLECallBackEvent;
import com.rental.ble.event.BLElockControlEvent;
import com.rental.ble.event.SitechBLELockControlEvent;
import com.rental.ble.event.SucanBLELockControlEvent;
import com.rental.currentorder.enu.CarCommandType;
import com.rental.currentorder.enu.ControlType;
import com.rental.currentorder.model.CarCommandModel;
import com.rental.currentorder.presenter.V4OrderCardPresenter;
import com.rental.currentorder.util.BlueToothUtil;
import com.rental.currentorder.view.data.CommandCarData;
import com.rental.currentorder.view.impl.V4RentalOrderView;
import com.rental.theme.R;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.error.ServerCode;
import com.rental.userinfo.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class V4UnLockCommand implements ControlCarCommand{

    private Context context;
    private CarCommandModel unLockModel;
    private V4RentalOrderView orderView;

    private V4OrderCardPresenter orderCardPresenter;

    private static V4UnLockCommand instance;
    /**
     * Number of status polls made for the current operation id; it is kept on the reused instance
     * and reset to 0 when polling ends.
     */
    private int loopCounter = 0;
    /**
     * Each call replaces the kept context, view and presenter with its arguments.
     */
    public static V4UnLockCommand getInstance(Context context, V4RentalOrderView orderView, V4OrderCardPresenter presenter) {

        if (instance == null) {
            synchronized (V4UnLockCommand.class) {
                if (instance == null) {
                    instance = new V4UnLockCommand(context, orderView, presenter);
                }
            }
        }
        // The model is rebuilt only when the context changes, since it was created from the old
        // context.
        if (instance.context != context) {
            instance.context = context;
            instance.unLockModel = new CarCommandModel(context);
        }
        instance.orderView = orderView;
        instance.orderCardPresenter = presenter;
        return instance;
    }

    private V4UnLockCommand(Context context, V4RentalOrderView orderView,V4OrderCardPresenter orderCardPresenter) {
        this.context = context;
        this.orderView = orderView;
        this.orderCardPresenter = orderCardPresenter;
        this.unLockModel = new CarCommandModel(this.context);
        // No method in this class unregisters it, so the reused instance keeps receiving
        // BLECallBackEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void execute() {
        // On Android 9 and below, when Sitech Bluetooth is usable, the unlock always goes over
        // Bluetooth first, even when online; operation 2 is the value that callBack filters on.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && BlueToothUtil.isSitechBlueToothUnLockCanBeUse(orderCardPresenter)) {
            SitechBLELockControlEvent event = new SitechBLELockControlEvent();
            event.operation = 2;
            event.bluetoothName = orderCardPresenter.getV4ViewData().getBlueToothName();
            event.bluetoothKey = orderCardPresenter.getV4ViewData().getBlueToothKey();
            event.password = orderCardPresenter.getV4ViewData().getBlueToothPassword();
            event.type = 2;
            EventBus.getDefault().post(event);
            return;
        }
        /**
         * 判断网络状态
         */
        if (NetUtils.isConnected(this.context)) {
            netUnLockCar();

        } else {
            // Offline, the Sucan Bluetooth route is tried before the generic one, and the notice
            // shows only when neither is usable.
            if (BlueToothUtil.isSucanBlueToothUnLockCanBeUse(orderCardPresenter)) {
                SucanBLELockControlEvent event = new SucanBLELockControlEvent();
                event.operation = 2;
                event.bluetoothName = orderCardPresenter.getV4ViewData().getBlueToothName();
                event.bluetoothKey = orderCardPresenter.getV4ViewData().getBlueToothKey();
                event.type = 2;
                EventBus.getDefault().post(event);
            } else if (BlueToothUtil.isBlueToothCanBeUse(orderCardPresenter)) {
                BLElockControlEvent event = new BLElockControlEvent();
                event.operation = 2;
                event.bluetoothName = orderCardPresenter.getV4ViewData().getBlueToothName();
                event.bluetoothKey = orderCardPresenter.getV4ViewData().getBlueToothKey();
                event.type = 2;
                EventBus.getDefault().post(event);
            } else {
                new JMessageNotice(this.context, "未获取蓝牙设备信息，请稍后重试").show();
            }
        }
    }

    /**
     * 蓝牙开锁操作之后的回调
     * @param bleCallBackEvent 蓝牙回调事件
     */
    @Subscribe
    public void callBack(BLECallBackEvent bleCallBackEvent) {
        // Only callbacks for operation 2 continue; callbacks for other operations are ignored
        // here.
        if (bleCallBackEvent.operation != 2) {
            return;
        }
        // After a Bluetooth unlock the server is still told through the network unlock; offline,
        // the flow ends with an error notice and no record.
        if (NetUtils.isConnected(context)) {
            netUnLockCar();
        } else {
            this.orderView.hideLoading();
            new JMessageNotice(this.context, "网络出错，请检查网络").show();
        }
    }


    private void netUnLockCar(){
        this.orderView.showLoading();
        unLockModel.request(new OnGetDataListener<CommandCarData>() {
            @Override
            public void success(CommandCarData data) {
                // An empty operation id means no polling is needed, and the unlock is treated as
                // done.
                if (CommonUtils.isEmpty(data.getOperationId())) {
                    /**
                     * 查询强制上报车况开关
                     */
                    requestMandatoryReportSwitch(orderView.getOrderId());
                    /**
                     * 记录保存
                     */
                    saveVehicleControlRecord(2, "");
                } else {
                    // A non-empty id starts polling while loading is still shown.
                    loopRequestRecord(data.getOperationId());
                }
            }

            @Override
            public void fail(CommandCarData data, String message) {
                orderView.hideLoading();
                // Null data means no server response; otherwise the server code is mapped to a
                // message.
                if (data == null) {
                    orderView.showNetError();
                    saveVehicleControlRecord(1, "网络异常");
                } else {
                    orderView.showMessage(ServerCode.get(data.getCode()).getMessage(context));
                    saveVehicleControlRecord(1, "未知错误");
                }
            }

            @Override
            public void complete() {

            }
        }, CarCommandType.UNLOCK_CAR);
    }


    /**
     * 循环请求查询开锁结果
     * 每隔2s请求一次，超过次数后提示失败
     */
    private void loopRequestRecord(final String id) {
        // The counter is incremented before each request, so requests go out at counts 0 to 15, 16
        // in all, and the 17th call times out. With 2-second waits between pending results, that
        // is about 30 seconds plus request time.
        if (this.loopCounter > 15) {
            this.orderView.hideLoading();
            this.orderView.showMessage(this.context.getString(R.string.CODE_LOCK_2));
            this.loopCounter = 0;
            saveVehicleControlRecord(1, "超时");
            return;
        }
        this.loopCounter = this.loopCounter + 1;
        unLockModel.requestVehicleContrlRecord(new OnGetDataListener<VehicleControlRecordData>() {
            @Override
            public void success(VehicleControlRecordData data) {
                if (data.getPayload() != null) {
                    // "2" is success and "1" is pending; anything else is an aborted operation
                    // whose exceptionContent becomes the failure reason.
                    if ("2".equals(data.getPayload().getControlResult())) {
                        /**
                         * 查询强制上报车况开关
                         */
                        requestMandatoryReportSwitch(orderView.getOrderId());
                        /**
                         * 记录保存
                         */
                        saveVehicleControlRecord(2, "");
                    } else if ("1".equals(data.getPayload().getControlResult())) {//处理中，再轮询
                        // A new Handler is created on each pass and needs a Looper on the calling
                        // thread; the next poll reuses the same operation id.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loopRequestRecord(id);
                            }
                        }, 2000);
                    } else {//异常中断后，有异常弹窗提示
                        orderView.hideLoading();
                        orderView.showMessage(context.getString(R.string.CODE_LOCK_2));
                        loopCounter = 0;
                        saveVehicleControlRecord(1, data.getPayload().getExceptionContent());
                    }
                } else {
                    // A response without a payload ends polling as a network error.
                    orderView.hideLoading();
                    orderView.showNetError();
                    loopCounter = 0;
                    saveVehicleControlRecord(1, "未知错误");
                }
            }

            @Override
            public void fail(VehicleControlRecordData data, String message) {
                orderView.hideLoading();
                // Any failed poll stops polling immediately, with no retry.
                loopCounter = 0;
                if (data == null) {
                    orderView.showNetError();
                    saveVehicleControlRecord(1, "网络异常");
                } else {
                    orderView.showMessage(ServerCode.get(data.getCode()).getMessage(context));
                    saveVehicleControlRecord(1, data.getPayload() == null ? "未知错误" : data.getPayload().getExceptionContent());
                }
            }

            @Override
            public void complete() {

            }
        }, id);
    }


    private void requestMandatoryReportSwitch(String orderId){
        String orderCityId = SharePreferencesUtil.get(this.context, "order_city_id", "").toString();
        String splitCity = "";
        // Same city choice as in the return command: the order city, else the local city, else
        // "1".
        if(TextUtils.isEmpty(orderCityId)){
            splitCity = SharePreferencesUtil.get(this.context, "local_city_id", "1").toString();
        }else{
            splitCity = orderCityId;
        }
        this.unLockModel.requestVehicleMandatoryReport(new OnGetDataListener<MandatoryReportSwitchData>() {
            @Override
            public void success(MandatoryReportSwitchData data) {
                // Both outcomes count the unlock as successful; the switch data is passed on
                // unchanged and may be null after a failure.
                handleCarConditionUpload(data);
            }

            @Override
            public void fail(MandatoryReportSwitchData data, String message) {
                handleCarConditionUpload(data);
            }

            @Override
            public void complete() {

            }
        }, splitCity, 1, orderId);
    }

    private void handleCarConditionUpload(MandatoryReportSwitchData data){
            // Ends the unlock: loading is hidden, the view is told, and the counter is reset for
            // the next run.
            orderView.hideLoading();
            orderView.unLockCarSuccess();
            orderView.firstUnlockCarConditionUpload(data);
            this.loopCounter = 0;
    }

    private void saveVehicleControlRecord(int result, String reason) {
        // Result 2 marks success and 1 marks failure, as used in this class; the record carries
        // control type NET and an empty fail code and is posted on the EventBus rather than sent
        // from here.
        AddControlRecordParameter parameter = new AddControlRecordParameter();
        parameter.setControlModuleType(orderCardPresenter.getV4ViewData().getBlueToothType());
        parameter.setCommand(CarCommandType.UNLOCK_CAR.getCode());
        parameter.setControlType(ControlType.NET.getCode());
        parameter.setControlResult(result);
        parameter.setFailReason(reason);
        parameter.setFailCode("");
        EventBus.getDefault().post(parameter);
    }
}
