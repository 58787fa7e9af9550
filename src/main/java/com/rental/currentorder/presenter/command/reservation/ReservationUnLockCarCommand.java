/*
 * Unlocks a reservation's car over Bluetooth or through the server, then reports the result on the
 * card view and posts a control record. execute picks the channel from the SDK level, network
 * state and the card's Bluetooth data. Bluetooth unlocks go out as EventBus events, and a
 * BLECallBackEvent with operation 2 leads back into the network unlock. A network unlock either
 * succeeds at once or returns an operation id, which is polled every two seconds until a result,
 * an error or the attempt limit. A static field keeps only the newest instance subscribed to
 * EventBus.
 */
package com.rental.currentorder.presenter.command.reservation;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.soltevio.framework.utils.NetUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.AddControlRecordParameter;
import com.soltevio.netmodule.bean.order.CarComandkData;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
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

public class ReservationUnLockCarCommand implements ControlCarCommand{

    private Context mContext;
    private String mOrderId;
    /**
     * Counts poll requests for the current operation id; the paths that end polling reset it to 0,
     * so the next unlock starts with the full number of attempts.
     */
    private int loopCounter = 0;
    private ReservationOrderCardPresenter mPresenter;
    private ReservationOrderCardViewImpl mOrderCardView;

    /**
     * The latest unlock command, the only one registered: a new one unregisters it, and the card
     * unregisters it when its view is destroyed.
     */
    private static ReservationUnLockCarCommand mLastCommand;

    public ReservationUnLockCarCommand(Context context, ReservationOrderCardPresenter presenter,
                                       ReservationOrderCardViewImpl orderCardView, String orderId) {
        this.mContext = context;
        this.mPresenter = presenter;
        this.mOrderCardView = orderCardView;
        this.mOrderId = orderId;
        // The previous command is unregistered before this one registers, so Bluetooth callbacks
        // do not reach an older command holding another order or view.
        unregister();
        mLastCommand = this;
        // The isRegistered check keeps EventBus from throwing when the same object registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Static, so the card can drop the subscription without holding a command; it does nothing
     * when no command is registered and always clears the reference.
     */
    public static void unregister() {
        if (mLastCommand != null && EventBus.getDefault().isRegistered(mLastCommand)) {
            EventBus.getDefault().unregister(mLastCommand);
        }
        mLastCommand = null;
    }

    @Subscribe
    public void callBack(BLECallBackEvent event){
        // Only operation 2, the value this command sets on its unlock events, is handled. After
        // the Bluetooth step reports back, the unlock still goes through the server if a network
        // is connected; otherwise a network-error notice is shown.
        if(event.operation != 2){
            return;
        }
        if (NetUtils.isConnected(mContext)){
            netUnLockCar();
        }else{
            new JMessageNotice(mContext, "网络出错，请检查网络").show();
        }
    }

    @Override
    public void execute() {
        BlueToothInfoResultData blueToothData = mOrderCardView.getBlueToothData();
        // Channel order: Sitech Bluetooth is used only on Android 9 (API 28) or lower and when the
        // util accepts the data. Otherwise the server is used whenever a network is connected.
        // Only when offline are Sucan and then Linian Bluetooth tried, and with none of these a
        // notice asks the user to retry.
        if (Build.VERSION.SDK_INT <=Build.VERSION_CODES.P && BlueToothReserVationUtil.isUnLockForSitech(blueToothData)) {
            //sitech
            SitechBLELockControlEvent event = new SitechBLELockControlEvent();
            // operation 2 and type 2 are set on all three Bluetooth events; only the Sitech event
            // also carries the password.
            event.operation = 2;
            event.bluetoothName = blueToothData.getBlueToothName();
            event.bluetoothKey = blueToothData.getBlueToothKey();
            event.password = blueToothData.getBlueToothPassword();
            event.type = 2;
            EventBus.getDefault().post(event);
        }else if (NetUtils.isConnected(mContext)) {
            //net
            netUnLockCar();
        }else if (BlueToothReserVationUtil.isUnLockForSucan(blueToothData)) {
            //sucan
            SucanBLELockControlEvent event = new SucanBLELockControlEvent();
            event.operation = 2;
            event.bluetoothName = blueToothData.getBlueToothName();
            event.bluetoothKey = blueToothData.getBlueToothKey();
            event.type = 2;
            EventBus.getDefault().post(event);

        }else if(BlueToothReserVationUtil.isUnLockForLinian(blueToothData)){
            //blue
            BLElockControlEvent event = new BLElockControlEvent();
            event.operation = 2;
            event.bluetoothName = blueToothData.getBlueToothName();
            event.bluetoothKey = blueToothData.getBlueToothKey();
            event.type = 2;
            EventBus.getDefault().post(event);
        }else {
            new JMessageNotice(mContext, "未获取蓝牙设备信息，请稍后重试").show();
        }
    }

    /**
     * unlock for net
     */
    private void netUnLockCar() {
        mOrderCardView.showLoading();
        // Sent with the UNLOCK_CAR command code. The loading indicator stays up through polling
        // and the photo-switch request, and is hidden by whichever path ends the unlock.
        mPresenter.requestDoor(new OnGetDataListener<CarComandkData.PayloadBean>() {
            @Override
            public void success(CarComandkData.PayloadBean object) {

                // An empty operation id leaves nothing to poll, so the unlock is treated as done
                // at once: the photo-switch request finishes it and a success record (result 2) is
                // posted.
                if (CommonUtils.isEmpty(object.getOperationId())) {
                    requestMandatoryReportSwitch(mOrderId);
                    //record
                    saveVehicleControlRecord(2, "");
                } else {
                    loopRequestRecord(object.getOperationId());
                }
            }

            @Override
            public void fail(CarComandkData.PayloadBean object, String s) {
                mOrderCardView.hideLoading();
                mOrderCardView.errorData(s);

                // A null payload on failure is recorded as a network exception and any other
                // failure as an unknown error, both with result 1.
                if (object == null) {
                    saveVehicleControlRecord(1, "网络异常");
                } else {
                    saveVehicleControlRecord(1, "未知错误");
                }
            }

            @Override
            public void complete() {

            }
        }, CarCommandType.UNLOCK_CAR.getCode(), mOrderId);
    }

    /**
     * poll the control record until the unlock result arrives
     * @param id operation id
     */
    private void loopRequestRecord(final String id) {
        // The counter is checked before it is incremented, so calls with counters 0 to 15 each
        // send one request, 16 in all, and the seventeenth call times out. With 2000 ms between
        // retries, that is about 30 seconds of waiting plus request time.
        if (loopCounter > 15) {
            mOrderCardView.hideLoading();
            mOrderCardView.errorData(mContext.getString(R.string.CODE_LOCK_2));
            loopCounter = 0;
            saveVehicleControlRecord(1, "超时");
            return;
        }
        loopCounter++;

        mPresenter.requestVehicleContrlRecord(new OnGetDataListener<VehicleControlRecordData>() {
            @Override
            public void success(VehicleControlRecordData data) {
                if (data.getCode() == 0) {
                    // Only result "1" keeps polling. "2" finishes like an immediate success, and
                    // any other value ends with the exception content recorded as the failure
                    // reason.
                    if (data.getPayload() != null) {
                        //result 1=超时 2=成功 3=其他
                        if ("2".equals(data.getPayload().getControlResult())) {
                            requestMandatoryReportSwitch(mOrderId);
                            //record
                            saveVehicleControlRecord(2, "");

                        } else if ("1".equals(data.getPayload().getControlResult())) {
                            // new Handler() uses the Looper of the thread running this callback
                            // and reruns the poll with the same id after 2000 ms, leaving
                            // loopCounter as it is so the limit still applies.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loopRequestRecord(id);
                                }
                            }, 2000);

                        } else {
                            mOrderCardView.hideLoading();
                            mOrderCardView.errorData(mContext.getString(R.string.CODE_LOCK_2));
                            loopCounter = 0;
                            //record
                            saveVehicleControlRecord(1, data.getPayload().getExceptionContent());
                        }
                    } else {
                        mOrderCardView.hideLoading();
                        mOrderCardView.errorData(mContext.getString(R.string.CODE_LOCK_2));
                        loopCounter = 0;
                    }
                } else {
                    mOrderCardView.hideLoading();
                    mOrderCardView.errorData(data.getDescription());
                    loopCounter = 0;
                }
            }

            @Override
            public void fail(VehicleControlRecordData data, String s) {
                mOrderCardView.hideLoading();
                loopCounter = 0;
                // A null reply is logged as a network exception. Otherwise the server's
                // description is shown, and its exception content, or an empty string when there
                // is no payload, becomes the failure reason.
                if (data == null) {
                    mOrderCardView.errorData(s);
                    saveVehicleControlRecord(1, "网络异常");
                } else {
                    mOrderCardView.errorData(data.getDescription());
                    saveVehicleControlRecord(1, data.getPayload() == null ? "" : data.getPayload().getExceptionContent());
                }
            }

            @Override
            public void complete() {

            }
        }, id);
    }

    /**
     * check if need uoload pic when unlock car
     * @param orderId
     */
    private void requestMandatoryReportSwitch(String orderId) {
        // Reads the same shared-preference city id as the return flow, but passes 1 instead of 2
        // as the third argument.
        String cityId = SharePreferencesUtil.get(mContext, "switch_city_id","").toString();
        // Success and failure both end in handleCarConditionUpload, so the photo-switch reply
        // never blocks the unlock.
        mPresenter.reservationCarReport(new OnGetDataListener<MandatoryReportSwitchData>() {
            @Override
            public void success(MandatoryReportSwitchData data) {
                handleCarConditionUpload(data);
            }

            @Override
            public void fail(MandatoryReportSwitchData data, String message) {
                handleCarConditionUpload(data);
            }

            @Override
            public void complete() {

            }
        }, cityId,1, orderId);
    }

    /**
     * The reply is not inspected: any answer hides loading, tells the card view the unlock
     * succeeded and resets the poll counter.
     */
    private void handleCarConditionUpload(MandatoryReportSwitchData data) {
        mOrderCardView.hideLoading();
        mOrderCardView.unLockCarSuccess();
        loopCounter = 0;

    }

    /**
     * record unlock action
     * @param type
     * @param exception
     */
    private void saveVehicleControlRecord(int type, String exception) {
        // type becomes the control result, which callers pass as 2 for success and 1 for failure.
        // The module type comes from the card's Bluetooth data, and the control type is NET,
        // matching the network paths that call this method.
        AddControlRecordParameter recordParameter = new AddControlRecordParameter();
        recordParameter.setControlModuleType(mOrderCardView.getBlueToothData().getBlueToothType());
        recordParameter.setCommand(CarCommandType.UNLOCK_CAR.getCode());
        recordParameter.setControlType(ControlType.NET.getCode());
        recordParameter.setControlResult(type);
        recordParameter.setFailReason(exception);
        recordParameter.setFailCode("");
        // The record is posted on the default EventBus rather than sent through the presenter.
        EventBus.getDefault().post(recordParameter);
    }
}
