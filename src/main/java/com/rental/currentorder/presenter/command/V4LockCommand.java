/*
 * Locks the rented car through one channel chosen in order: a Sitech Bluetooth event on Android 9
 * and lower, else the network command, else a Sucan or generic Bluetooth event, else a notice. The
 * Bluetooth paths only post events; callBack() receives the Bluetooth result and, when online,
 * follows with the network lock as well. The network path sends the LOCK_CAR command through
 * CarCommandModel and, when an operation id comes back, polls the control record every two seconds
 * until it reports a result or the poll limit is reached. Each network outcome is posted as an
 * AddControlRecordParameter on the EventBus.
 */
package com.rental.currentorder.presenter.command;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.soltevio.framework.utils.NetUtils;
import com.soltevio.netmodule.bean.order.AddControlRecordParameter;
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
import com.rental.currentorder.view.IRentalOrderView;
import com.rental.currentorder.view.data.CommandCarData;
import com.rental.currentorder.view.impl.V4RentalOrderView;
import com.rental.theme.R;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.error.ServerCode;
import com.rental.userinfo.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class V4LockCommand implements ControlCarCommand {
    private static V4LockCommand instance;
    private Context context;
    private IRentalOrderView orderView;
    private V4OrderCardPresenter orderCardPresenter;
    private CarCommandModel lockModel;
    /**
     * Number of record polls sent for the current operation; every branch that ends the poll chain
     * resets it to 0 so the next lock starts fresh. It lives on the single shared instance.
     */
    private int loopCounter = 0;

    private V4LockCommand(Context mContext,V4RentalOrderView mOrderView,V4OrderCardPresenter mOrderCardPresenter) {
        context = mContext;
        orderView = mOrderView;
        orderCardPresenter = mOrderCardPresenter;
        lockModel = new CarCommandModel(mContext);
        // Registration happens only in the constructor; later getInstance calls rebind fields
        // without registering again, so callBack uses whichever view and context were bound last.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Single instance. Each call replaces the kept context, view and presenter.
     */
    public static V4LockCommand getInstance(Context mContext,V4RentalOrderView mOrderView,V4OrderCardPresenter mOrderCardPresenter) {
        if (instance == null)
            synchronized (V4LockCommand.class) {
                if (instance == null)
                    instance = new V4LockCommand(mContext,mOrderView,mOrderCardPresenter);
            }
        instance.context = mContext;
        instance.orderView = mOrderView;
        instance.orderCardPresenter = mOrderCardPresenter;
        return instance;
    }


    @Override
    public void execute() {
        //sitech
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && BlueToothUtil.isSitechBlueToothLockCanBeUse(orderCardPresenter)) {
            SitechBLELockControlEvent bleControlEvent = new SitechBLELockControlEvent();
            bleControlEvent.operation = 1;
            bleControlEvent.bluetoothName = orderCardPresenter.getV4ViewData().getBlueToothName();
            bleControlEvent.bluetoothKey = orderCardPresenter.getV4ViewData().getBlueToothKey();
            bleControlEvent.type = 1;
            EventBus.getDefault().post(bleControlEvent);
            return ;
        }
        //net
        if (NetUtils.isConnected(context)) {
            netLockCar();
            return;
        }

        //Sucan
        if (BlueToothUtil.isSucanBlueToothLockCanBeUse(orderCardPresenter)) {
            SucanBLELockControlEvent bleControlEvent = new SucanBLELockControlEvent();
            bleControlEvent.operation = 1;
            bleControlEvent.bluetoothName = orderCardPresenter.getV4ViewData().getBlueToothName();
            bleControlEvent.bluetoothKey = orderCardPresenter.getV4ViewData().getBlueToothKey();
            bleControlEvent.type = 1;
            EventBus.getDefault().post(bleControlEvent);
            return;
        }

        //蓝牙
        if (BlueToothUtil.isBlueToothCanBeUse(orderCardPresenter)) {
            BLElockControlEvent bleControlEvent = new BLElockControlEvent();
            bleControlEvent.operation = 1;
            bleControlEvent.bluetoothName = orderCardPresenter.getV4ViewData().getBlueToothName();
            bleControlEvent.bluetoothKey = orderCardPresenter.getV4ViewData().getBlueToothKey();
            bleControlEvent.type = 1;
            EventBus.getDefault().post(bleControlEvent);
            return;
        }
        // Reached when offline and no Bluetooth lock is usable; no loading was shown on this path,
        // so none is hidden.
        new JMessageNotice(context,"未获取蓝牙设备信息，请稍后重试").show();
    }

    @Subscribe
    public void callBack(BLECallBackEvent event) {
        // Only lock callbacks (operation 1) are handled. After a Bluetooth lock the network lock
        // is still sent when online; offline, loading is hidden and a network-error notice is
        // shown.
        if (event.operation != 1) return;
        if (NetUtils.isConnected(context)) {
            netLockCar();
            return;
        }

        orderView.hideLoading();
        new JMessageNotice(context,"网络出错，请检查网络").show();
    }

    private void loopRequestRecord(String operationId) {
        // The counter is checked before it is incremented, so calls seeing 0 through 15 each send
        // a request (16 polls) and the 17th call, seeing 16, ends as a timeout. With 2000 ms
        // between polls that is about 30 seconds of waiting before the retry message and a failure
        // record.
        if (loopCounter > 15) {
            orderView.hideLoading();
            orderView.showMessage("车机唤醒中，请5秒后重试");
            loopCounter = 0;
            saveVehicleControlRecord(1,"超时");
            return;
        }
        loopCounter++;
        lockModel.requestVehicleContrlRecord(new OnGetDataListener<VehicleControlRecordData>() {
            @Override
            public void success(VehicleControlRecordData vehicleControlRecordData) {
                if (vehicleControlRecordData.getPayload() == null) {
                    orderView.hideLoading();
                    orderView.showNetError();
                    loopCounter = 0;
                    saveVehicleControlRecord(1,"未知错误");
                    return;
                }
                // A control result of "2" counts as success and "1" as still pending; any other
                // value ends the poll with the CODE_LOCK_3 message and the payload's exception
                // content as the fail reason.
                if ("2".equals(vehicleControlRecordData.getPayload().getControlResult())) {
                    orderView.hideLoading();
                    orderView.lockCarSuccess();
                    loopCounter = 0;
                    saveVehicleControlRecord(2,"");
                } else if ("1".equals(vehicleControlRecordData.getPayload().getControlResult())) {
                    // The next poll is scheduled 2 seconds later with the same operation id; the
                    // counter is not reset here, so pending results keep counting toward the
                    // limit.
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            loopRequestRecord(operationId);
                        }
                    };
                    handler.postDelayed(runnable, 2000);
                } else {
                    orderView.hideLoading();
                    orderView.showMessage(context.getString(R.string.CODE_LOCK_3));
                    loopCounter = 0;
                    saveVehicleControlRecord(1,vehicleControlRecordData.getPayload().getExceptionContent());
                }

            }

            @Override
            public void fail(VehicleControlRecordData vehicleControlRecordData, String s) {
                orderView.hideLoading();
                loopCounter = 0;
                // A null body is treated as a network failure; otherwise the server code is mapped
                // to a message, and the fail reason falls back to a fixed text when the payload is
                // missing.
                if (vehicleControlRecordData == null) {
                    orderView.showNetError();
                    saveVehicleControlRecord(1,"网络异常");
                } else {
                    orderView.showMessage(ServerCode.get(vehicleControlRecordData.getCode()).getMessage(context));
                    saveVehicleControlRecord(1,vehicleControlRecordData.getPayload() != null
                            ? vehicleControlRecordData.getPayload().getExceptionContent() : "未知错误");
                }
            }

            @Override
            public void complete() {

            }
        },operationId);
    }

    /**
     * 走网络接口锁车
     */
    private void netLockCar() {
        orderView.showLoading();
        lockModel.request(new OnGetDataListener<CommandCarData>() {
            @Override
            public void success(CommandCarData commandCarData) {
                // An empty operation id is treated as nothing to poll, so the lock is reported as
                // done at once and recorded with status 2.
                if (CommonUtils.isEmpty(commandCarData.getOperationId())) {
                    orderView.hideLoading();
                    orderView.lockCarSuccess();
                    saveVehicleControlRecord(2,"");
                    return;
                }
                // Loading stays shown while loopRequestRecord polls; whichever branch ends the
                // chain hides it.
                loopRequestRecord(commandCarData.getOperationId());
            }

            @Override
            public void fail(CommandCarData commandCarData, String s) {
                orderView.hideLoading();
                if (commandCarData == null) {
                    orderView.showNetError();
                    saveVehicleControlRecord(1,"网络异常");
                } else  {
                    orderView.showMessage(ServerCode.get(commandCarData.getCode()).getMessage(context));
                    saveVehicleControlRecord(1,"未知错误");
                }
            }

            @Override
            public void complete() {

            }
        },CarCommandType.LOCK_CAR);
    }

    /**
     * Builds the control record for the lock, with status 2 for success and 1 for failure as used
     * in this class. The control type is always NET, including after a Bluetooth callback, and the
     * fail code is always empty. It reads the module type from the presenter's view data, so a
     * presenter must be bound. The record is only posted on the EventBus, so its delivery depends
     * on whoever subscribes to it.
     */
    private void saveVehicleControlRecord(int resultStatus,String errorReason){
        AddControlRecordParameter parameter = new AddControlRecordParameter();
        //设置蓝牙类型
        parameter.setControlModuleType(orderCardPresenter.getV4ViewData().getBlueToothType());
        parameter.setCommand(CarCommandType.LOCK_CAR.getCode());
        parameter.setControlType(ControlType.NET.getCode());
        parameter.setControlResult(resultStatus);
        parameter.setFailReason(errorReason);
        parameter.setFailCode("");
        EventBus.getDefault().post(parameter);
    }
}
