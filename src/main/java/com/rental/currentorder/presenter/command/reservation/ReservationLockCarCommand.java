/*
 * Locks a reservation's car by posting a Bluetooth lock event or by asking the server, then
 * reports the outcome on the card and posts a control record to EventBus. execute picks the route
 * from the Android version, the lock vendor in the card's Bluetooth data, and the network state.
 * When a BLECallBackEvent with operation 1 arrives, callBack follows up with the network lock. A
 * server reply that carries an operation id starts status polling every 2 seconds until a final
 * result or the poll limit.
 */
package com.rental.currentorder.presenter.command.reservation;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.soltevio.framework.utils.NetUtils;
import com.soltevio.netmodule.bean.order.AddControlRecordParameter;
import com.soltevio.netmodule.bean.order.CarComandkData;
import com.soltevio.netmodule.bean.order.VehicleControlRecordData;
import com.soltevio.netmodule.bean.order.reservation.BlueToothInfoResultData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.ble.event.BLECallBackEvent;
import com.rental.ble.event.BLElockControlEvent;
import com.rental.ble.event.SitechBLELockControlEvent;
import com.rental.ble.event.SucanBLELockControlEvent;
import com.rental.currentorder.enu.CarCommandType;
import com.rental.currentorder.enu.ControlType;
import com.rental.currentorder.presenter.ReservationOrderCardPresenter;
import com.rental.currentorder.presenter.command.ControlCarCommand;
import com.rental.currentorder.util.BlueToothReserVationUtil;
import com.rental.currentorder.view.impl.ReservationOrderCardViewImpl;
import com.rental.theme.R;
import com.rental.theme.component.JMessageNotice;
import com.rental.userinfo.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//预订单关锁
public class ReservationLockCarCommand implements ControlCarCommand {

    private Context mContext;

    private ReservationOrderCardPresenter mPresenter;

    private ReservationOrderCardViewImpl mOrderCardView;

    /**
     * Counts status polls for one operation id. It is reset to 0 on every outcome that ends
     * polling.
     */
    private int loopCounter = 0;

    private String mOrderId;

    /**
     * The latest lock command, the only one registered: a new one unregisters it, and the card
     * unregisters it when its view is destroyed.
     */
    private static ReservationLockCarCommand mLastCommand;

    public ReservationLockCarCommand(Context context, ReservationOrderCardPresenter mPresenter, ReservationOrderCardViewImpl orderCardView, String orderId) {
        this.mContext = context;
        this.mPresenter = mPresenter;
        this.mOrderCardView = orderCardView;
        this.mOrderId = orderId;
        // The previous command is unregistered before this one is stored, so the older command
        // stops receiving BLECallBackEvent and one Bluetooth answer cannot trigger two network
        // locks.
        unregister();
        mLastCommand = this;
        // EventBus throws if a subscriber is registered twice, and this check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The method is static so it can run without an instance. When nothing is registered, it only
     * clears the reference.
     */
    public static void unregister() {
        if (mLastCommand != null && EventBus.getDefault().isRegistered(mLastCommand)) {
            EventBus.getDefault().unregister(mLastCommand);
        }
        mLastCommand = null;
    }

    @Override
    public void execute() {
        BlueToothInfoResultData data = mOrderCardView.getBlueToothData();
        //安卓Pie及以下且为Sitech蓝牙锁时走蓝牙关锁
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                && BlueToothReserVationUtil.isLockForSitech(data)) {
            SitechBLELockControlEvent buleToothEvent = new SitechBLELockControlEvent();
            buleToothEvent.operation = 1;
            buleToothEvent.bluetoothName = data.getBlueToothName();
            buleToothEvent.bluetoothKey = data.getBlueToothKey();
            buleToothEvent.type = 1;
            EventBus.getDefault().post(buleToothEvent);
        } else if (NetUtils.isConnected(mContext)) {
            netLockCar();
        } else {
            // When offline, only Sucan and Linian locks get a Bluetooth event. Anything else,
            // including a Sitech lock on newer Android, ends with a notice asking the user to
            // retry.
            if (BlueToothReserVationUtil.isLockForSucan(data)) {
                SucanBLELockControlEvent bleLockControlEvent = new SucanBLELockControlEvent();
                bleLockControlEvent.operation = 1;
                bleLockControlEvent.bluetoothName = data.getBlueToothName();
                bleLockControlEvent.bluetoothKey = data.getBlueToothKey();
                bleLockControlEvent.type = 1;
                EventBus.getDefault().post(bleLockControlEvent);
            } else if (BlueToothReserVationUtil.isLockForLinian(data)) {
                BLElockControlEvent bleLockControlEvent = new BLElockControlEvent();
                bleLockControlEvent.operation = 1;
                bleLockControlEvent.bluetoothName = data.getBlueToothName();
                bleLockControlEvent.bluetoothKey = data.getBlueToothKey();
                bleLockControlEvent.type = 1;
                EventBus.getDefault().post(bleLockControlEvent);
            } else {
                new JMessageNotice(mContext, "未获取蓝牙设备信息，请稍后重试").show();
            }

        }
    }

    @Subscribe
    public void callBack(BLECallBackEvent event) {
        // Events with any other operation value are ignored, so only an operation 1 answer, the
        // value posted in execute, leads on to the network lock.
        if (event.operation != 1) {
            return;
        }
        // The server lock still needs the network after a Bluetooth answer. Without it, only a
        // notice is shown and no control record is posted.
        if (NetUtils.isConnected(mContext)) {
            netLockCar();
        } else {
            new JMessageNotice(mContext, "网络出错，请检查网络").show();
        }
    }

    private void netLockCar() {
        mOrderCardView.showLoading();
        mPresenter.requestDoor(new OnGetDataListener<CarComandkData.PayloadBean>() {
            @Override
            public void success(CarComandkData.PayloadBean data) {
                // An empty operation id counts as an immediate result: the lock is reported done
                // and a status 2 record is posted without any polling.
                if (CommonUtils.isEmpty(data.getOperationId())) {
                    mOrderCardView.hideLoading();
                    mOrderCardView.lockCarSuccess();
                    saveVehicleControlRecord(2, "");
                } else {
                    loopRequestRecord(data.getOperationId());
                }
            }

            @Override
            public void fail(CarComandkData.PayloadBean data, String msg) {
                mOrderCardView.hideLoading();
                mOrderCardView.errorData(msg);
                // A null payload and a non-null payload get different remarks, so the record
                // separates failures that came with no response data.
                if (data == null)
                    saveVehicleControlRecord(1, "网络异常");
                else
                    saveVehicleControlRecord(1, "未知错误");
            }

            @Override
            public void complete() {

            }
        }, CarCommandType.LOCK_CAR.getCode(), mOrderId);
    }

    private void loopRequestRecord(final String id) {
        // The counter is checked before it is raised. Starting at 0, requests go out at counts 0
        // through 15, which is 16 polls. The 17th call comes after at least 30 seconds of 2-second
        // waits and ends with the timeout message and a status 1 record.
        if (loopCounter > 15) {
            mOrderCardView.hideLoading();
            mOrderCardView.errorData("车机唤醒中，请5秒后重试");
            loopCounter = 0;
            saveVehicleControlRecord(1, "超时");
            return;
        }
        ++loopCounter;
        mPresenter.requestVehicleContrlRecord(new OnGetDataListener<VehicleControlRecordData>() {
            @Override
            public void success(VehicleControlRecordData data) {
                // Only code 0 reads the payload. A result of "2" counts as locked and "1" as still
                // pending. Any other value counts as failed, with the payload's exception text as
                // the remark.
                if (data.getCode() == 0) {
                    if (data.getPayload() != null) {
                        if ("2".equals(data.getPayload().getControlResult())) {
                            mOrderCardView.hideLoading();
                            mOrderCardView.lockCarSuccess();
                            loopCounter = 0;
                            saveVehicleControlRecord(2, "");
                        } else if ("1".equals(data.getPayload().getControlResult())) {
                            // A Handler made without arguments binds to the looper of the thread
                            // running this callback, so the retry runs there after 2000 ms,
                            // reusing the same id and the running counter.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loopRequestRecord(id);
                                }
                            }, 2000);
                            // A failure record marked "超时" is only posted once the poll limit is reached.
                        } else {
                            mOrderCardView.hideLoading();
                            mOrderCardView.errorData(mContext.getString(R.string.CODE_LOCK_3));
                            loopCounter = 0;
                            saveVehicleControlRecord(1, data.getPayload().getExceptionContent());
                        }
                    } else {
                        // A missing payload here, like a non-zero code below, ends polling with an
                        // error but posts no control record.
                        mOrderCardView.hideLoading();
                        mOrderCardView.errorData(mContext.getString(R.string.CODE_LOCK_3));
                        loopCounter = 0;
                    }
                } else {
                    mOrderCardView.hideLoading();
                    mOrderCardView.errorData(data.getDescription());
                    loopCounter = 0;
                }
            }

            @Override
            public void fail(VehicleControlRecordData data, String msg) {
                mOrderCardView.hideLoading();
                mOrderCardView.errorData(msg);
                loopCounter = 0;
                if (data == null)
                    saveVehicleControlRecord(1, "网络异常");
                else
                    saveVehicleControlRecord(1, data.getPayload().getExceptionContent());
            }

            @Override
            public void complete() {

            }
        }, id);
    }

    /**
     * Builds the record posted after the network route: callers pass 2 on success paths and 1 on
     * failures, with the remark as fail reason and an empty fail code. The module type is read
     * from the card's Bluetooth data when the record is built.
     */
    private void saveVehicleControlRecord(int resultStatus, String remark) {
        AddControlRecordParameter mRecordParameter = new AddControlRecordParameter();
        mRecordParameter.setControlModuleType(mOrderCardView.getBlueToothData().getBlueToothType());
        mRecordParameter.setCommand(CarCommandType.LOCK_CAR.getCode());
        mRecordParameter.setControlType(ControlType.NET.getCode());
        mRecordParameter.setControlResult(resultStatus);
        mRecordParameter.setFailReason(remark);
        mRecordParameter.setFailCode("");
        EventBus.getDefault().post(mRecordParameter);
    }
}
