/*
 * Drives the appeal step of returning a car: it fetches upload credentials, uploads a local file
 * to Aliyun OSS under a fresh UUID key, sends an appeal carrying that key plus the stored shop,
 * Bluetooth and location values, then polls the return-command result until it succeeds, fails or
 * runs out of tries. The order is requestOssParam, creatOssUploadUtil, uploadImg; after that the
 * OSS callback starts requestAppeal, and a command id in the appeal response starts the polling.
 * initParm and initLocation must run before the appeal, since requestAppeal reads the fields they
 * set. Separately, a five-second vehicle location loop feeds position updates to the activity
 * until stopVehicleLocationLoop is called.
 */
package com.rental.periodicrental.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.SwitchWayReturnCarResult;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.soltevio.netmodule.bean.user.AppealData;
import com.soltevio.netmodule.bean.user.AppealParam;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.enu.ReturnModeType;
import com.rental.currentorder.event.CloseConfirmReturnCarEvent;
import com.rental.currentorder.event.UpdateOrderStatusEvent;
import com.rental.currentorder.model.SwitchWayReturnCarModel;
import com.rental.periodicrental.R;
import com.rental.periodicrental.activity.SwitchWayAppealReturnCarActivity;
import com.rental.periodicrental.model.ReturnCarAppealModel;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.LifecycleData;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.component.aliyunoss.OssUploadUtil;
import com.rental.theme.utils.LoginedUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class SwitchWayReturnCarAppealPresenter implements SwitchWayAppealReturnCarActivity.AppealPresenter {
    private SwitchWayAppealReturnCarActivity activity;
    private ReturnCarAppealModel model;
    private SwitchWayReturnCarModel returnCarModel;
    /**
     * Counts result polls for the current command; loopRequestReturnResult gives up once it
     * exceeds 15.
     */
    private int loopCounter = 0;
    private OssUploadUtil ossUploadUtil;
    /**
     * Object key of the last upload, generated in uploadImg and sent as the appeal's vnoKey.
     */
    private String uploadUrl;
    private String blueToothMajor;
    private String rentalShopNo;
    private double vehicleLat;
    private double vehicleLon;
    /**
     * Latest position from the location loop, overwritten on each successful response.
     */
    public VehicleLocationData vehicleLocationData;
    private Subscription subscribeForVehicleLocation;
    private String branchId;
    private int returnMode;
    private String vehicleModeId;
    private String mOrderId;
    private boolean isFromReturnBookCar;
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * presenter; the OSS failure callback posts message 1 here so that removing the cover and
     * showing the error run on that thread rather than on the callback's thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    activity.removeCover();
                    activity.showNetError();
                    break;

                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Completes the upload step: success moves straight on to the appeal request, while failure
     * logs whatever exception details exist and routes the error display through the handler.
     */
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            requestAppeal();
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // The SDK reports a local or network problem as clientException and a service reply as
            // serviceException, so each may be null and is checked on its own.
            if (clientException != null) {
                clientException.printStackTrace();
            }
            if (serviceException != null) {
                Log.e("ErrorCode", serviceException.getErrorCode());
                Log.e("RequestId", serviceException.getRequestId());
                Log.e("HostId", serviceException.getHostId());
                Log.e("RawMessage", serviceException.getRawMessage());
            }
            handler.sendEmptyMessage(1);
        }
    };

    public SwitchWayReturnCarAppealPresenter(SwitchWayAppealReturnCarActivity activity) {
        this.activity = activity;
        this.model = new ReturnCarAppealModel(activity);
        this.returnCarModel = new SwitchWayReturnCarModel(activity);
    }

    /**
     * Adds the cover before the request. Upload or appeal failures and the result-polling
     * outcomes in loopRequestReturnResult remove it.
     */
    public void requestOssParam(OnGetDataListener<OssParamViewData> onGetDataListener) {
        activity.addCover();
        model.requestOssParam(onGetDataListener);
    }

    /**
     * Must run before uploadImg, which dereferences ossUploadUtil; each call replaces the client
     * with one built from the credentials just received.
     */
    public void creatOssUploadUtil(OssParamViewData ossParamViewData) {
        ossUploadUtil = new OssUploadUtil(activity, ossParamViewData.getEndpoint(), ossParamViewData.getAccessKeySecret(), ossParamViewData.getAccessKeyId(), ossParamViewData.getBucketName(), ossParamViewData.getUploadUrl(), ossParamViewData.getSecurityToken());
    }

    public void uploadImg(String uploadPath) {
        // An empty path stops here, before any key is generated or any upload starts.
        if (TextUtils.isEmpty(uploadPath)) {
            activity.showNetError();
            return;
        }
        // A new random key for each upload, kept in uploadUrl so that requestAppeal sends the same
        // value as vnoKey.
        uploadUrl = CommonUtils.getUuid();
        ossUploadUtil.uploadFileToOss(uploadUrl, uploadPath, ossCompletedCallback);
    }

    public void requestAppeal() {
        AppealParam appealParam = new AppealParam();
        // The Bluetooth value is left unset only for the GPS_SUPPORT return mode; every other mode
        // sends it.
        if (returnMode != ReturnModeType.GPS_SUPPORT.getCode()) {
            appealParam.setBlueToothMajor(blueToothMajor);
        }
        appealParam.setRentalShopNo(rentalShopNo);
        appealParam.setVnoKey(uploadUrl);
        // String.valueOf on a double gives text such as "31.23"; if initLocation never ran, both
        // fields are sent as "0.0".
        appealParam.setLatitude(String.valueOf(vehicleLat));
        appealParam.setLongitude(String.valueOf(vehicleLon));
        model.requestAppeal(mOrderId, appealParam, isFromReturnBookCar,new OnGetDataListener<AppealData>() {
            @Override
            public void success(AppealData appealData) {
                // A response with no command id leaves nothing to poll, so the cover is removed
                // and an error shown; otherwise the id drives the result loop.
                if (CommonUtils.isEmpty(appealData.getPayload().getCommandId())) {
                    activity.removeCover();
                    activity.showNetError();
                } else {
                    loopRequestReturnResult(appealData.getPayload().getCommandId());
                }
            }

            @Override
            public void fail(AppealData appealData, String message) {
                activity.removeCover();
                activity.showNetError();
            }

            @Override
            public void complete() {

            }
        });

    }

    public void initLocation(double vehicleLat, double vehicleLon) {
        this.vehicleLat = vehicleLat;
        this.vehicleLon = vehicleLon;
    }

    public void initParm(String rentalShopNo, String branchId, String blueToothMajor, int returnMode, String vehicleModeId, String orderId, boolean isFromReturnBookCar) {
        this.rentalShopNo = rentalShopNo;
        this.branchId = branchId;
        this.blueToothMajor = blueToothMajor;
        this.returnMode = returnMode;
        this.vehicleModeId = vehicleModeId;
        this.mOrderId = orderId;
        this.isFromReturnBookCar = isFromReturnBookCar;
    }

    /**
     * Observable.interval(0, 5, SECONDS) fires at once and then every five seconds. A tick does
     * nothing unless the user is logged in, the app is in the foreground, and a non-empty value is
     * stored under the key "vin". The subscription is kept so that stopVehicleLocationLoop can end
     * it.
     */
    public void startVehicleLocationLoop() {
        subscribeForVehicleLocation = Observable.interval(0, 5, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                if (LoginedUtil.getLoginStatus(activity) && LifecycleData.isApplicationInForeground()) {
                    String vin = (String) SharePreferencesUtil.get(activity, "vin", "");
                    if (!CommonUtils.isEmpty(vin)) {
                        model.requestVehicleLocation(vin, vehicleLocationDataOnGetDataListener);
                    }
                }
            }
        });
    }

    private OnGetDataListener<VehicleLocationData> vehicleLocationDataOnGetDataListener = new OnGetDataListener<VehicleLocationData>() {
        @Override
        public void success(VehicleLocationData vehicleLifecycle) {
            vehicleLocationData = vehicleLifecycle;
            activity.updateVehicleLocationChanged(vehicleLifecycle);
        }

        @Override
        public void fail(VehicleLocationData data, String message) {

        }

        @Override
        public void complete() {

        }
    };

    /**
     * The null check covers a stop before any start; unsubscribing ends the interval, so no
     * further location requests go out.
     */
    public void stopVehicleLocationLoop() {
        if (subscribeForVehicleLocation != null) {
            subscribeForVehicleLocation.unsubscribe();
        }
    }

    /**
     * Polls the result for one command. Each call counts one request: calls made while the counter
     * is 0 through 15 proceed, so at most 16 requests go out, and the 17th call shows the retry
     * message instead.
     */
    public void loopRequestReturnResult(final String commandId) {
        // The counter is reset here, on codes 0, 700 and 701, and on a failed request, so the next
        // command starts from zero.
        if (loopCounter > 15) {
            activity.removeCover();
            activity.showMessage("车机唤醒中，请5秒后重试");
            loopCounter = 0;
            return;
        }
        loopCounter++;
        returnCarModel.requestVehicleResultLoop(new OnGetDataListener<SwitchWayReturnCarResult>() {
            @Override
            public void success(SwitchWayReturnCarResult swichWayReturnCarResult) {
                // Code 0 is success: the notice is shown and this activity finished, the payment
                // screen is opened, and two EventBus events tell other screens to refresh the
                // order status and close the confirm-return screen.
                if (swichWayReturnCarResult.getCode() == 0) {
                    activity.removeCover();
                    loopCounter = 0;
                    returnCarSuccess(swichWayReturnCarResult);
                    toPay();
                    UpdateOrderStatusEvent updateOrderStatusEvent = new UpdateOrderStatusEvent();
                    updateOrderStatusEvent.setUpdate(true);
                    EventBus.getDefault().post(updateOrderStatusEvent);
                    CloseConfirmReturnCarEvent closeConfirmReturnCarEvent = new CloseConfirmReturnCarEvent();
                    closeConfirmReturnCarEvent.setClose(true);
                    EventBus.getDefault().post(closeConfirmReturnCarEvent);
                } else if (swichWayReturnCarResult.getCode() == 5) {
                    // Code 5 keeps the cover and polls again after 2000 ms without resetting the
                    // counter. A run of code 5 replies therefore ends after 16 requests and 16
                    // delays, about 32 seconds plus request time.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loopRequestReturnResult(commandId);
                        }
                    }, 2000);
                } else if (swichWayReturnCarResult.getCode() == 700) {
                    // Code 700 ends polling and shows the server's description, or the generic
                    // error when the description is empty.
                    activity.removeCover();
                    loopCounter = 0;
                    if (TextUtils.isEmpty(swichWayReturnCarResult.getDescription())) {
                        activity.showNetError();
                    } else {
                        activity.showMessage(swichWayReturnCarResult.getDescription());
                    }
                } else if (swichWayReturnCarResult.getCode() == 701) {
                    loopCounter = 0;
                    activity.removeCover();
                    // Code 701 ends polling. When canAppeal is 1 a hint dialog is shown; otherwise
                    // the whole result goes back to the calling screen under the extra
                    // appealReturnCarViewData with RESULT_OK, and this screen closes.
                    if (swichWayReturnCarResult.getPayload().getCanAppeal() == 1) {
                        activity.showHintDialog("系统自动审核失败，请重试，或者联系人工客服");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("appealReturnCarViewData", swichWayReturnCarResult);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            }

            @Override
            public void fail(SwitchWayReturnCarResult ret, String message) {
                // A failed request ends polling; the server message is shown in a dialog when
                // present, otherwise the generic error.
                activity.removeCover();
                loopCounter = 0;

                if (!TextUtils.isEmpty(message)) {
                    activity.showHintDialog(message);
                } else {
                    activity.showNetError();
                }
            }

            @Override
            public void complete() {
            }
        }, commandId, mOrderId);
    }

    /**
     * Uses the server description as the notice text, falls back to the return_car_success string
     * when it is empty, then finishes the activity.
     */
    public void returnCarSuccess(SwitchWayReturnCarResult swichWayReturnCarResult) {
        if (TextUtils.isEmpty(swichWayReturnCarResult.getDescription())) {
            new JMessageNotice(activity, activity.getString(R.string.return_car_success)).show();
        } else {
            new JMessageNotice(activity, swichWayReturnCarResult.getDescription()).show();
        }
        activity.finish();
    }


    /**
     * Opens PayOrderActivity with the vehicleModeId given to initParm.
     */
    public void toPay() {
        Intent intent = new Intent(activity, PayOrderActivity.class);
        intent.putExtra("vehicleModeId", vehicleModeId);
        activity.startActivity(intent);
    }
}
