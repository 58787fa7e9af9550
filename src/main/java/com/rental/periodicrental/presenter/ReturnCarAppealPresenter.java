/*
 * Drives the return-car appeal: fetch upload parameters, upload a photo to Aliyun OSS under a
 * fresh UUID key, file an appeal carrying that key, the shop, the vehicle position and, outside
 * GPS mode, the Bluetooth major, then poll the return result until it settles or the retry limit
 * is reached. initParm and initLocation must run before requestAppeal reads their fields, and
 * creatOssUploadUtil before uploadImg. A separate timer fetches the vehicle position while the
 * user is logged in and the app is in the foreground. Most failure paths remove the screen's cover
 * and show a network error.
 */
package com.rental.periodicrental.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.soltevio.netmodule.bean.user.AppealData;
import com.soltevio.netmodule.bean.user.AppealParam;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.enu.ReturnModeType;
import com.rental.currentorder.event.CloseConfirmReturnCarEvent;
import com.rental.currentorder.event.UpdateOrderStatusEvent;
import com.rental.currentorder.model.ReturnCarModel;
import com.rental.currentorder.view.data.ReturnCarViewData;
import com.rental.periodicrental.R;
import com.rental.periodicrental.activity.ReturnCarAppealActivity;
import com.rental.periodicrental.activity.SwitchWayAppealReturnCarActivity;
import com.rental.periodicrental.model.ReturnCarAppealModel;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.LifecycleData;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.component.aliyunoss.OssUploadUtil;
import com.rental.theme.enu.ReservationOrderStatus;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.LoginedUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class ReturnCarAppealPresenter implements SwitchWayAppealReturnCarActivity.AppealPresenter {

    /**
     * Message code for the upload failure path, handled by the handler below.
     */
    private static final int FAIL_MSG = 1;
    private ReturnCarAppealActivity activity;
    private ReturnCarAppealModel model;
    private ReturnCarModel returnCarModel;
    /**
     * Counts polls of the return result; reset to 0 whenever polling ends.
     */
    private int loopCounter = 0;
    private String rentalShopNo;
    private String blueToothMajor;
    private int returnMode;
    private String vehicleModeId;
    private String mOrderId;
    private boolean isFromReturnBookCar;
    /**
     * Latest position from the vehicle-location loop; public and overwritten on every successful
     * reply.
     */
    public VehicleLocationData vehicleLocationData;
    /**
     * Object key generated per upload, later reused as the appeal's vnoKey.
     */
    private String uploadUrl;
    private OssUploadUtil ossUploadUtil;
    /**
     * Bound to the Looper of the thread that builds the presenter; the OSS failure callback posts
     * here so the cover removal and error display run on that Looper's thread whatever thread the
     * upload callback uses.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case FAIL_MSG:
                    activity.removeCover();
                    activity.showNetError();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    private double vehicleLat;
    private double vehicleLon;
    private String branchId;
    private Subscription subscribeForVehicleLocation;

    public ReturnCarAppealPresenter(ReturnCarAppealActivity activity) {
        this.activity = activity;
        model = new ReturnCarAppealModel(activity);
        returnCarModel = new ReturnCarModel(activity);
    }

    /**
     * 获取上传到阿里云的参数
     */
    public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
        // The cover goes up before the parameter request. It is removed when the flow fails or when
        // the result polling below ends.
        activity.addCover();
        model.requestOssParam(listener);
    }

    /**
     * 初始化上传阿里云参数
     */
    public void creatOssUploadUtil(OssParamViewData ossParamViewData) {
        // Builds the uploader from the server-issued endpoint, credentials, bucket and upload url;
        // uploadImg depends on this having run first.
        ossUploadUtil = new OssUploadUtil(activity,
                ossParamViewData.getEndpoint(),
                ossParamViewData.getAccessKeySecret(),
                ossParamViewData.getAccessKeyId(),
                ossParamViewData.getBucketName(),
                ossParamViewData.getUploadUrl(),
                ossParamViewData.getSecurityToken());
    }

    /**
     * 上传图片到阿里云
     */
    public void uploadImg(String filePath) {
        // An empty path stops the flow before any upload and shows a network error.
        if (TextUtils.isEmpty(filePath)) {
            activity.showNetError();
            return;
        }
        // A new UUID per upload becomes the object key, which requestAppeal later sends as vnoKey.
        uploadUrl = CommonUtils.getUuid();
        // 上传文件
        ossUploadUtil.uploadFileToOss(uploadUrl, filePath, ossCompletedCallback);
    }

    /**
     * 申诉
     */
    public void requestAppeal() {
        AppealParam appealParam = new AppealParam();
        // The Bluetooth major is sent for every return mode except GPS_SUPPORT.
        if (returnMode != ReturnModeType.GPS_SUPPORT.getCode()) {
            appealParam.setBlueToothMajor(blueToothMajor);
        }
        appealParam.setRentalShopNo(rentalShopNo);
        appealParam.setVnoKey(uploadUrl);
        // Coordinates are sent as text; if initLocation never ran they are "0.0".
        appealParam.setLatitude(String.valueOf(vehicleLat));
        appealParam.setLongitude(String.valueOf(vehicleLon));
        model.requestAppeal(mOrderId, appealParam, isFromReturnBookCar, new OnGetDataListener<AppealData>() {
            @Override
            public void success(AppealData data) {
                // A reply without a command id cannot be polled, so the flow ends with the cover
                // removed and an error shown.
                if (CommonUtils.isEmpty(data.getPayload().getCommandId())) {
                    activity.removeCover();
                    activity.showNetError();
                } else {
                    loopRequestReturnResult(data.getPayload().getCommandId());
                }
            }

            @Override
            public void fail(AppealData data, String msg) {
                activity.removeCover();
                activity.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 上传阿里云回调
     */
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // The appeal starts only after the upload succeeds, so the key sent as vnoKey refers
            // to a stored object.
            requestAppeal();
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
            if (clientExcepion != null) {
                // 本地异常, 如网络异常等
                clientExcepion.printStackTrace();
            }
            if (serviceException != null) {
                // 服务异常
                Log.e("ErrorCode", serviceException.getErrorCode());
                Log.e("RequestId", serviceException.getRequestId());
                Log.e("HostId", serviceException.getHostId());
                Log.e("RawMessage", serviceException.getRawMessage());
            }
            // Both exception kinds end the same way; the message hands the UI work to the
            // handler's thread.
            handler.sendEmptyMessage(FAIL_MSG);
        }
    };

    /**
     * 初始化车辆位置
     */
    public void initLocation(double latitude, double longitude) {
        // Only stores the values; they are read when requestAppeal builds the appeal.
        vehicleLat = latitude;
        vehicleLon = longitude;
    }

    /**
     * 初始化参数
     */
    public void initParm(String rentalShopNo, String branchId, String blueToothMajor,
                         int returnMode, String vehicleModeId, String mOrderId,
                         boolean isFromReturnBookCar) {
        // Stored as given; requestAppeal, the result poll and toPay read these fields later.
        this.rentalShopNo = rentalShopNo;
        this.branchId = branchId;
        this.blueToothMajor = blueToothMajor;
        this.returnMode = returnMode;
        this.vehicleModeId = vehicleModeId;
        this.mOrderId = mOrderId;
        this.isFromReturnBookCar = isFromReturnBookCar;
    }

    /**
     * 开始轮循车辆位置
     */
    public void startVehicleLocationLoop() {
        // The first tick fires at once and then every 5 seconds; stopVehicleLocationLoop must be
        // called to end it.
        subscribeForVehicleLocation = Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Ticks are skipped while logged out, while the app is in the background,
                        // or when no vin is cached, so the timer keeps running without sending
                        // requests.
                        if (LoginedUtil.getLoginStatus(activity) && LifecycleData.isApplicationInForeground()) {
                            String vin = (String) SharePreferencesUtil.get(activity, "vin", "");
                            if (!CommonUtils.isEmpty(vin)) {
                                model.requestVehicleLocation(vin, vehicleLocationDataOnGetDataListener);
                            }
                        }
                    }
                });
    }

    /**
     * 停止轮循车辆位置
     */
    public void stopVehicleLocationLoop() {
        // Does nothing if the loop was never started.
        if (subscribeForVehicleLocation != null) {
            subscribeForVehicleLocation.unsubscribe();
        }
    }

    /**
     * 获取到车辆位置的回调
     */
    private OnGetDataListener<VehicleLocationData> vehicleLocationDataOnGetDataListener = new OnGetDataListener<VehicleLocationData>() {
        @Override
        public void success(VehicleLocationData data) {
            // Kept on the public field before the activity is told, so readers of
            // vehicleLocationData see the same reply.
            vehicleLocationData = data;
            activity.updateVehicleLocationChanged(data);
        }

        // Failed lookups are ignored; the next tick tries again.
        @Override
        public void fail(VehicleLocationData data, String msg) {

        }

        @Override
        public void complete() {

        }
    };

    /**
     * 订单车况返回轮询，超过15次停止并提示
     */
    public void loopRequestReturnResult(final String commandId) {
        // The check runs before the increment, so with the counter starting at 0 the calls at 0
        // through 15 each send a request and the call that finds 16 stops. Example: sixteen
        // replies of 6000 in a row lead to the wake-up message on the next scheduled call.
        if (loopCounter > 15) {
            activity.removeCover();
            activity.showMessage("车机唤醒中，请5秒后重试");
            loopCounter = 0;
        } else {
            loopCounter++;
            returnCarModel.requestVehicleResultLoop(new OnGetDataListener<ReturnCarViewData>() {
                @Override
                public void success(final ReturnCarViewData data) {
                    // Code 0 with a successful return is the finished case; the cover is removed
                    // before branching on the vehicle checks.
                    if (data.getCode() == 0 && data.isReturnSuccess()) {
                        activity.removeCover();
                        // All six checks passed: show the success notice, route onward, then tell
                        // other screens through the event bus that the order status changed and
                        // the confirm screen should close.
                        if (isCheckAllPass(data)) {
                            returnCarSuccess(data);
                            // Business type 2 goes to the comments route with the order and
                            // vehicle model ids; anything else goes through toPay.
                            if (EmptyUtils.isNotEmpty(data.getBusinessType()) && data.getBusinessType() == 2) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", mOrderId);
                                bundle.putString("vehicleModeId", vehicleModeId);
                                bundle.putBoolean("rightBtnFlag", true);
                                bundle.putBoolean("isShowInitDialog", true);
                                Router.build("deepDriveCarComments").with(bundle).go(activity);
                            } else {
                                toPay(data.getOrderStatus());
                            }
                            UpdateOrderStatusEvent updateOrderStatusEvent = new UpdateOrderStatusEvent();
                            updateOrderStatusEvent.setOrderBookStatus(data.getOrderStatus());
                            updateOrderStatusEvent.setUpdate(true);
                            EventBus.getDefault().post(updateOrderStatusEvent);

                            CloseConfirmReturnCarEvent closeConfirmReturnCarEvent = new CloseConfirmReturnCarEvent();
                            closeConfirmReturnCarEvent.setClose(true);
                            EventBus.getDefault().post(closeConfirmReturnCarEvent);
                        } else {
                            // A failed check hands the result back to the calling screen under the
                            // "returnCarViewData" extra and closes this one.
                            Intent intent = new Intent();
                            intent.putExtra("returnCarViewData", data);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                        loopCounter = 0;
                    } else if (data.getCode() == 6000) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loopRequestReturnResult(commandId);
                            }
                        }, 2000);
                    } else {
                        // Any other code ends polling.
                        loopCounter = 0;
                        activity.removeCover();
                        if (data.getCode() == ServerCode.CODE_RETURN_BOOKCAR_14.getCode()) {
                            if (data.getCanAppeal() == 1) { //是否允许继续申诉：1可以申诉
                                activity.showHintDialog("系统自动审核失败，请重试，或者联系人工客服");
                            } else {
                                // When appeal is not allowed, the result goes back to the caller
                                // as in the failed-check case.
                                Intent intent = new Intent();
                                intent.putExtra("returnCarViewData", data);
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }
                        } else {
                            activity.showNetError();
                        }
                    }
                }

                @Override
                public void fail(ReturnCarViewData data, String msg) {
                    activity.removeCover();
                    loopCounter = 0;
                    // A server message, when present, is shown in a dialog; otherwise the generic
                    // network error appears.
                    if (!TextUtils.isEmpty(msg)) {
                        activity.showHintDialog(msg);
                    } else {
                        activity.showNetError();
                    }
                }

                @Override
                public void complete() {

                }
            }, commandId, branchId, mOrderId, isFromReturnBookCar);
        }
    }

    /**
     * 判断车况是否全部通过
     */
    private boolean isCheckAllPass(ReturnCarViewData data) {
        // Passes only when charging, door, engine, light, return-shop and trunk are all 1; the
        // checks are split over three methods and any other value fails.
        return data.getCharging() == 1 &&
                data.getDoor() == 1 &&
                isCheckAllPassConditionTwo(data);
    }

    /**
     * 判断车况是否全部通过第二个条件
     */
    private boolean isCheckAllPassConditionTwo(ReturnCarViewData data) {
        return data.getEngine() == 1 &&
                data.getLight() == 1 &&
                isCheckAllPassConditionThree(data);
    }

    /**
     * 判断车况是否全部通过第三个条件
     */
    private boolean isCheckAllPassConditionThree(ReturnCarViewData data) {
        return data.getReturnRentalShop() == 1 &&
                data.getTrunk() == 1;
    }

    /**
     * 还车成功
     */
    public void returnCarSuccess(ReturnCarViewData data) {
        // An empty server message falls back to the built-in success string.
        if (TextUtils.isEmpty(data.getMessage())) {
            new JMessageNotice(activity, activity.getString(R.string.return_car_success)).show();
        } else {
            new JMessageNotice(activity, data.getMessage()).show();
        }
        // finish only schedules closing, so the routing that follows this call still uses the
        // activity to start screens.
        activity.finish();
    }

    /**
     * 跳到支付界面
     */
    public void toPay(int orderStatus) {
        // Booking returns go to the difference-payment route when the status is BOOK_PAY_DIFF and
        // to the order history route otherwise; other returns open PayOrderActivity with the
        // vehicle model id.
        if (isFromReturnBookCar) {
            if (orderStatus == ReservationOrderStatus.BOOK_PAY_DIFF.getCode()) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", mOrderId);
                Router.build("payBookOrderActivity").with(bundle).go(activity);
            } else {
                Bundle bundle = new Bundle();
                // The history route expects the id under "his_order_id", not "orderId".
                bundle.putString("his_order_id", mOrderId);
                Router.build("myOrderBookActivity").with(bundle).go(activity);
            }
        } else {
            Intent intent = new Intent(activity, PayOrderActivity.class);
            intent.putExtra("vehicleModeId", vehicleModeId);
            activity.startActivity(intent);
        }
    }
}
