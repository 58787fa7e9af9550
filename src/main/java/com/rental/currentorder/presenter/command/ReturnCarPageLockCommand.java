/*
 * Locks the car during return, choosing between Bluetooth lock events and a network lock request.
 * Each network outcome is reported as an AddControlRecordParameter posted on the EventBus. One
 * shared instance lives in a static field and registers on the default EventBus in its
 * constructor, so callBack() receives BLECallBackEvent posts until unregister() is called. A
 * Bluetooth branch only posts an event, and its callback then sends the network lock when
 * connected. The network lock either succeeds at once or returns an operation id that
 * loopRequestRecord() polls every two seconds until a result or a timeout.
 */
package com.rental.currentorder.presenter.command;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.soltevio.framework.utils.NetUtils;
import com.soltevio.netmodule.bean.order.AddControlRecordParameter;
import com.soltevio.netmodule.bean.order.CarComandkData;
import com.soltevio.netmodule.bean.order.VehicleControlRecordData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.R;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.EmptyUtils;
import com.rental.currentorder.enu.CarCommandType;
import com.rental.currentorder.enu.ControlType;
import com.rental.currentorder.model.CarCommandModel;
import com.rental.currentorder.model.ReservationOrderCardModel;
import com.rental.currentorder.util.BlueToothUtil;
import com.rental.currentorder.view.IReturnCarView;
import com.rental.currentorder.view.data.CommandCarData;
import com.rental.ble.event.BLECallBackEvent;
import com.rental.ble.event.BLElockControlEvent;
import com.rental.ble.event.SitechBLELockControlEvent;
import com.rental.ble.event.SucanBLELockControlEvent;
import com.rental.userinfo.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReturnCarPageLockCommand implements ControlCarCommand {
    private CarCommandModel lockModel;
    private IReturnCarView returnCarView;
    private String blueToothName;
    private String blueToothKey;
    private String blueToothType;
    private String mOrderId;
    private Context context;
    /**
     * Counts the record polls for the current operation; it is reset to 0 at each end of polling,
     * so the next lock starts a fresh count.
     */
    private int loopCounter = 0;
    @SuppressLint("StaticFieldLeak")
    private static ReturnCarPageLockCommand mControlEngineCommand;
    private ReturnCarPageLockCommand(Context context, IReturnCarView returnCarView, String blueToothName, String blueToothKey, String blueToothType) {
        this.context = context;
        this.returnCarView = returnCarView;
        this.blueToothName = blueToothName;
        this.blueToothKey = blueToothKey;
        this.blueToothType = blueToothType;
        this.lockModel = new CarCommandModel(context);
        // Registration lets callBack() receive BLECallBackEvent posts from the Bluetooth side.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * The arguments are used only when no instance exists. Later calls return the existing
     * instance with its first context, view and Bluetooth values, whatever is passed, until
     * unregister() clears it.
     */
    public static ReturnCarPageLockCommand getInstance(Context context, IReturnCarView returnCarView, String blueToothName, String blueToothKey, String blueToothType) {
        if (mControlEngineCommand == null) {
            synchronized (ReturnCarPageLockCommand.class) {
                if (mControlEngineCommand == null) {
                    mControlEngineCommand = new ReturnCarPageLockCommand(context, returnCarView, blueToothName, blueToothKey, blueToothType);
                }
            }
        }

        return mControlEngineCommand;
    }

    /**
     * Unsubscribes the shared instance and drops it, so the next getInstance() builds a new one
     * from fresh arguments.
     */
    public static void unregister() {
        if (mControlEngineCommand != null && EventBus.getDefault().isRegistered(mControlEngineCommand)) {
            EventBus.getDefault().unregister(mControlEngineCommand);
        }
        mControlEngineCommand = null;
    }

    /**
     * The order id stays in the shared instance, so a later plain execute() still sends the
     * order-based request with this id.
     */
    public void execute(String orderId) {
        this.mOrderId = orderId;
        execute();
    }

    @Override
    public void execute() {
        // The checks run in this order: Sitech Bluetooth on API level 28 or lower, then network,
        // then Sucan Bluetooth, then generic Bluetooth. With a connection, Sucan and generic
        // Bluetooth are never used, and above API 28 Sitech is never chosen here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && BlueToothUtil.isSitechBlueToothLockCanBeUse(blueToothName, blueToothKey, blueToothType)) {
            SitechBLELockControlEvent event = new SitechBLELockControlEvent();
            // Each Bluetooth branch posts operation 1 and type 3 with the stored name and key, and
            // shows no loading before posting.
            event.operation = 1;
            event.bluetoothName = blueToothName;
            event.bluetoothKey = blueToothKey;
            event.type = 3;
            EventBus.getDefault().post(event);
        } else if (NetUtils.isConnected(context)) {
            netLockCar();
        } else if (BlueToothUtil.isSucanBlueToothLockCanBeUse(blueToothName, blueToothKey, blueToothType)) {
            SucanBLELockControlEvent event = new SucanBLELockControlEvent();
            event.operation = 1;
            event.bluetoothName = blueToothName;
            event.bluetoothKey = blueToothKey;
            event.type = 3;
            EventBus.getDefault().post(event);
        } else if (BlueToothUtil.isBlueToothCanBeUse(blueToothName, blueToothKey)) {
            BLElockControlEvent event = new BLElockControlEvent();
            event.operation = 1;
            event.bluetoothName = blueToothName;
            event.bluetoothKey = blueToothKey;
            event.type = 3;
            EventBus.getDefault().post(event);
        } else {
            JMessageNotice jMessageNotice = new JMessageNotice(context, "未获取蓝牙设备信息，请稍后重试");
            jMessageNotice.show();
        }
    }

    @Subscribe
    public void callBack(BLECallBackEvent bleCallBackEvent) {
        // Callbacks with any other operation value are ignored.
        if (bleCallBackEvent.operation != 3) {
            return;
        }

        // After a Bluetooth result the lock is also sent over the network when connected. Without
        // a connection, loading is hidden, a network notice is shown and no record is posted.
        if (NetUtils.isConnected(context)) {
            netLockCar();
        } else {
            returnCarView.hideLoading();
            JMessageNotice jMessageNotice = new JMessageNotice(context, "网络出错，请检查网络");
            jMessageNotice.show();
        }
    }

    private void netLockCar() {
        // A non-empty order id selects the order-based door request; otherwise the car command
        // model sends the lock command without an order id.
        if (EmptyUtils.isNotEmpty(mOrderId)) {
            returnCarView.showLoading();
            ReservationOrderCardModel cardModel = new ReservationOrderCardModel(context);

            cardModel.requestDoor(new OnGetDataListener<CarComandkData.PayloadBean>() {
                @Override
                public void complete() {

                }

                @Override
                public void success(CarComandkData.PayloadBean data) {

                    // An empty operation id means no polling is needed, so success is reported and
                    // recorded with result 2 at once.
                    if (CommonUtils.isEmpty(data.getOperationId())) {
                        returnCarView.hideLoading();
                        returnCarView.lockCarSuccess();
                        saveVehicleControlRecord(2, "");
                    } else {
                        loopRequestRecord(data.getOperationId());
                    }

                }

                @Override
                public void fail(CarComandkData.PayloadBean data, String ex) {
                    // This branch shows the network error for any failure; only the recorded
                    // reason depends on whether data came back.
                    returnCarView.hideLoading();
                    returnCarView.showNetError();
                    if (data == null) {
                        saveVehicleControlRecord(1, "网络异常");
                    } else {
                        saveVehicleControlRecord(1, "未知错误");
                    }
                }
            }, CarCommandType.LOCK_CAR.getCode(), mOrderId);
        } else {
            returnCarView.showLoading();

            lockModel.request(new OnGetDataListener<CommandCarData>() {
                @Override
                public void complete() {

                }

                @Override
                public void success(CommandCarData data) {

                    if (CommonUtils.isEmpty(data.getOperationId())) {
                        returnCarView.hideLoading();
                        returnCarView.lockCarSuccess();
                        saveVehicleControlRecord(2, "");
                    } else {
                        loopRequestRecord(data.getOperationId());
                    }
                }

                @Override
                public void fail(CommandCarData data, String ex) {
                    returnCarView.hideLoading();
                    if (data == null) {
                        returnCarView.showNetError();
                        saveVehicleControlRecord(1, "网络异常");
                    } else {
                        // Here a returned data object has its code mapped through ServerCode to a
                        // message, instead of the generic network error.
                        returnCarView.showMessage(ServerCode.get(data.getCode()).getMessage(context));
                        saveVehicleControlRecord(1, "未知错误");
                    }
                }
            }, CarCommandType.LOCK_CAR);
        }
    }

    // Polls the control record until the vehicle reports a result, giving up after 15 retries
    private void loopRequestRecord(final String operationId) {
        // The check comes before the increment, so polls run with counts 1 to 16. The sixteenth
        // pending answer leads to a call with 16 that times out, after 16 waits of 2000 ms, about
        // 32 seconds.
        if (loopCounter > 15) {
            returnCarView.hideLoading();
            returnCarView.showMessage("车机唤醒中，请5秒后重试");
            loopCounter = 0;
            saveVehicleControlRecord(1, "超时");
            return;
        }
        loopCounter++;
        lockModel.requestVehicleContrlRecord(new OnGetDataListener<VehicleControlRecordData>() {
            @Override
            public void complete() {

            }

            @Override
            public void success(VehicleControlRecordData data) {

                if (data.getPayload() != null) {

                    // "2" = locked, "1" = still pending, anything else = failed
                    if ("2".equals(data.getPayload().getControlResult())) {
                        returnCarView.hideLoading();
                        returnCarView.lockCarSuccess();
                        loopCounter = 0;
                        saveVehicleControlRecord(2, "");

                    } else if ("1".equals(data.getPayload().getControlResult())) {
                        // On a pending result, loading stays visible and the same operation id is
                        // polled again after 2000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loopRequestRecord(operationId);
                            }
                        }, 2000);

                    } else {
                        returnCarView.hideLoading();
                        returnCarView.showMessage(context.getString(R.string.CODE_LOCK_3));
                        loopCounter = 0;
                        // The failure reason is the payload's exception content.
                        saveVehicleControlRecord(1, data.getPayload().getExceptionContent());
                    }

                } else {
                    // A response without a payload counts as an unknown failure.
                    returnCarView.hideLoading();
                    loopCounter = 0;
                    returnCarView.showNetError();
                    saveVehicleControlRecord(1, "未知错误");
                }
            }

            @Override
            public void fail(VehicleControlRecordData data, String ex) {
                // Any request failure ends polling without a retry.
                returnCarView.hideLoading();
                loopCounter = 0;
                if (data == null) {
                    returnCarView.showNetError();
                    saveVehicleControlRecord(1, "网络异常");
                } else {
                    returnCarView.showMessage(ServerCode.get(data.getCode()).getMessage(context));
                    // Falls back to the unknown-error reason when the failed response has no
                    // payload.
                    saveVehicleControlRecord(1, data.getPayload() == null ? "未知错误" : data.getPayload().getExceptionContent());
                }
            }
        }, operationId);
    }

    /**
     * Builds one control record for a lock attempt. Callers here pass controlResult 2 on success
     * and 1 on failure. The module type is the stored Bluetooth type, the control type is always
     * NET and the fail code is empty. The record is posted as an event on the default EventBus.
     */
    private void saveVehicleControlRecord(int controlResult, String failReason) {
        AddControlRecordParameter controlRecordParameter = new AddControlRecordParameter();
        controlRecordParameter.setControlModuleType(blueToothType);
        controlRecordParameter.setCommand(CarCommandType.LOCK_CAR.getCode());
        controlRecordParameter.setControlType(ControlType.NET.getCode());
        controlRecordParameter.setControlResult(controlResult);
        controlRecordParameter.setFailReason(failReason);
        controlRecordParameter.setFailCode("");
        EventBus.getDefault().post(controlRecordParameter);
    }

}
