/*
 * Turns EventBus requests into Bluetooth lock and unlock commands and reports the outcome. The
 * constructor registers the instance, and three subscriber methods each route a request to a
 * handler singleton, sending operation 1 to the lock call and 2 to the unlock call. Those handlers
 * report back through controllerResult, which hides loading, posts a control record and either
 * posts a BLECallBackEvent or shows a notice. The operation field links a Sitech request to its
 * later callback.
 */
package com.rental.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.soltevio.netmodule.bean.order.AddControlRecordParameter;
import com.brarolix.ble.activity.EVCCBleLock;
import com.brarolix.ble.activity.EVCCBleUnlock;
import com.brarolix.ble.activity.SitechBleHandler;
import com.brarolix.ble.activity.SuCanBleLock;
import com.brarolix.ble.activity.SuCanBleUnlock;
import com.brarolix.ble.view.IBleController;
import com.brarolix.ble.view.JMessageNotice;
import com.rental.ble.event.BLECallBackEvent;
import com.rental.ble.event.BLElockControlEvent;
import com.rental.ble.event.SitechBLELockControlEvent;
import com.rental.ble.event.SucanBLELockControlEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BleController implements IBleController {

    private OnLoadListener onLoadListener;
    /**
     * Written only by the Sitech handler, so the BLECallBackEvent from controllerResult carries
     * the type of the latest Sitech request, or 0 if there has been none.
     */
    private int operation;
    private Activity context;

    public interface OnLoadListener {
        void showLoading();

        void hideLoading();
    }

    public BleController(Activity context, OnLoadListener onLoadListener) {
        // The guard skips a second registration of this instance, which EventBus would otherwise
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.context = context;
        this.onLoadListener = onLoadListener;
    }

    @Subscribe
    public void onRequestSucanBLEEvent(SucanBLELockControlEvent event) {
        // Loading shows first; the handler's later controllerResult call hides it.
        if (null != onLoadListener) {
            onLoadListener.showLoading();
        }
        switch (event.operation) {
            case 1:
                SuCanBleLock.getInstance(context).handle(event.bluetoothName, event.bluetoothKey, this);
                break;
            case 2:
                SuCanBleUnlock.getInstance(context).handle(event.bluetoothName, event.bluetoothKey, this);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onRequestBLEEvent(BLElockControlEvent event) {
        if (null != onLoadListener) {
            onLoadListener.showLoading();
        }
        switch (event.operation) {
            case 1:

                EVCCBleLock.getInstance(context).handle(event.bluetoothName, event.bluetoothKey, this);
                break;
            case 2:

                EVCCBleUnlock.getInstance(context).handle(event.bluetoothName, event.bluetoothKey, this);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onRequestSitechBLEEvent(SitechBLELockControlEvent event) {
        //判断手机是否打开蓝牙，没有打开提示打开蓝牙
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter (no Bluetooth) or a disabled one posts a BLECallBackEvent with the
        // request type and stops before loading is shown.
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {//打开蓝牙弹窗
                BLECallBackEvent bleCallBackEvent = new BLECallBackEvent();
                bleCallBackEvent.operation = event.type;
                EventBus.getDefault().post(bleCallBackEvent);
                return;
            }
        } else {
            BLECallBackEvent bleCallBackEvent = new BLECallBackEvent();
            bleCallBackEvent.operation = event.type;
            EventBus.getDefault().post(bleCallBackEvent);
            return;
        }
        // A previous Sitech command that still holds its resources blocks this one with a too-fast
        // notice.
        if (!SitechBleHandler.getInstance(context).bleResourceReleased) {
            new JMessageNotice(context, "蓝牙操作过快，请稍后再试").show();
            return;
        }
        // Stored so that controllerResult can echo the type in its success event.
        this.operation = event.type;
        if (null != onLoadListener) {
            onLoadListener.showLoading();
        }
        switch (event.operation) {
            case 1:
                // event.type configures the handler, while event.operation chooses lock (1) or
                // unlock (2, which also sends the password).
                SitechBleHandler.getInstance(context).init(event.type, this).handleBleLock(event.bluetoothName, event.bluetoothKey);
                break;
            case 2:
                SitechBleHandler.getInstance(context).init(event.type, this).handleBleUnLock(event.bluetoothName, event.bluetoothKey, event.password);
                break;
            default:
                break;
        }
    }

    @Override
    public void controllerResult(int moduleType, int callBackResult, String failCode,
                                 String failReason, int command) {
        // Loading hides and the record is saved before any branch, so every result, success or
        // failure, is uploaded.
        if (null != onLoadListener) {
            onLoadListener.hideLoading();
        }
        //上传控制操作记录
        saveVehicleControlRecord(callBackResult, failCode, failReason, moduleType, command);

        // Only result 1 from module 128 posts the stored operation. Every other result shows a
        // notice: failReason if present, otherwise a default text picked by result (2 is success)
        // and command (1 versus anything else).
        if (callBackResult == 1 && moduleType == 128) {
            BLECallBackEvent event = new BLECallBackEvent();
            event.operation = operation;
            EventBus.getDefault().post(event);
        } else {
            // For example, module 64, result 2, command 1 with an empty reason shows 解锁成功; result
            // 3, command 2 shows 落锁失败; a non-empty reason is shown verbatim.
            new JMessageNotice(context, TextUtils.isEmpty(failReason) ?
                    (callBackResult == 2 ? (command == 1 ? "解锁成功" : "落锁成功")
                            : (command == 1 ? "解锁失败" : "落锁失败")) : failReason).show();
        }
    }

    /**
     * Packs the callback values into an AddControlRecordParameter and posts it, so it reaches only
     * subscribers of that type; controlType is always 1 and moduleType is sent as a string.
     */
    protected void saveVehicleControlRecord(int callBackResult, String failCode, String failReason, int moduleType, int command) {
        AddControlRecordParameter addControlParam = new AddControlRecordParameter();
        addControlParam.setControlModuleType("" + moduleType);
        addControlParam.setCommand(command);
        addControlParam.setControlType(1);
        addControlParam.setControlResult(callBackResult);
        addControlParam.setFailReason(failReason);
        addControlParam.setFailCode(failCode);
        EventBus.getDefault().post(addControlParam);
    }
}
