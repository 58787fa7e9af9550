/*
 * Hosts the return-car appeal screen: a map whose lifecycle is forwarded from this activity, plus
 * a presenter seeded from the intent extras. The presenter polls vehicle location between onResume
 * and onPause and pushes changes back through updateVehicleLocationChanged. The user can call
 * service, with the number taken from SharedPreferences or a default literal. The user can also
 * scan the car, which needs camera permission and GPS on. The scan result in onActivityResult
 * stores the photo path and location, then asks the presenter for OSS parameters. createOssUtil
 * builds the uploader and uploads that stored path. Page views and back actions are logged, the
 * latter as a sticky EventBus event posted from finish.
 */
package com.brarolix.periodicrental.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.welrimex.personalmodule.R;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.map.CommonGrabBean;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.prilanex.theme.ILayerView;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.annonation.OperationManager;
import com.prilanex.theme.annonation.OperationStamp;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.NoticeDialog;
import com.prilanex.theme.component.aliyunoss.OssParamViewData;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.GpsUtil;
import com.brarolix.currentorder.enu.CustomServiceFromActivityType;
import com.brarolix.currentorder.event.CustomServiceEvent;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.periodicrental.binding.SwitchWayReturnCarAppealViewBinding;
import com.brarolix.periodicrental.holder.ReturnCarAppealViewHolder;
import com.brarolix.periodicrental.listener.SwitchWayReturnCarOssParamListener;
import com.brarolix.periodicrental.presenter.SwitchWayReturnCarAppealPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

@Route(value = "appealReturnCarAppeal")
@ResourceCode(code = "1015003000")
public class SwitchWayAppealReturnCarActivity extends PrilaNexBase implements JConfirmEvent, SwitchWayReturnCarAppealViewBinding.ClickAction, ILayerView {
    /**
     * Created with the activity and shared with the binding built in initView. Its map view gets
     * onCreate, onResume, onPause and onDestroy from this activity's matching methods.
     */
    private ReturnCarAppealViewHolder viewHolder = new ReturnCarAppealViewHolder();
    /**
     * checkGPS is built in initDialog. tellPhoneDialog is built lazily on the first
     * callPhoneAction, and its title number is fixed at that point.
     */
    private ConfirmDialog tellPhoneDialog, checkGPS;
    private NoticeDialog hintDialog = null;
    private SwitchWayReturnCarAppealViewBinding viewBinding;
    private SwitchWayReturnCarAppealPresenter presenter;
    /**
     * Set in onActivityResult from the scan result and read by createOssUtil. It stays null until
     * a scan succeeds.
     */
    private String imageFilePath;//暂存的camera图片路径
    /**
     * Read from the extras in initView and reused by the page-view log in every onResume.
     */
    private String vehicleModeId, branchId;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A map view needs its host's lifecycle forwarded; here it receives the saved state
        // bundle.
        viewHolder.getMapView().onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
    }

    private void initView() {

        title.setText("还车问题申诉");
        title.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button logs its own event and then finishes, which also posts the
                // clickBack event.
                uploadNativeBehavior("1015003000", "1015003002", 8, "",
                        "");
                finish();
            }
        });
        //初始化Presenter
        presenter = new SwitchWayReturnCarAppealPresenter(SwitchWayAppealReturnCarActivity.this);
        // Passing this as the click action is what routes callPhoneAction and scanfCarNum here
        // from the view.
        viewBinding = new SwitchWayReturnCarAppealViewBinding().build(this).
                holder(viewHolder).setClickAction(this).setPresenter(presenter).init();
        initDialog();

        // getExtras must be non-null. Absent keys give null strings, 0 for returnMode and false
        // for isFromReturnBookCar.
        String payCarNoStr = getIntent().getExtras().getString("branchNo");
        branchId = getIntent().getExtras().getString("branchId");//网点id
        vehicleModeId = getIntent().getExtras().getString("vehicleModeId");//车型id
        String blueToothMajor = getIntent().getExtras().getString("blueToothMajor");
        int returnMode = getIntent().getExtras().getInt("returnMode");//还车方式
        String orderId = (String) getIntent().getExtras().getString("orderId");//订单id
        boolean isFromReturnBookCar = getIntent().getExtras().getBoolean("isFromReturnBookCar");//是否是从还车导航跳转
        // Every extra read above is handed to the presenter in the order initParm declares its
        // parameters.
        presenter.initParm(payCarNoStr, branchId, blueToothMajor, returnMode, vehicleModeId, orderId, isFromReturnBookCar);
    }

    private void showReturnCarAppealPage(String vehmodelId, String branchId) {
        // When no position is known, the coordinates stay 0 but the logged strings stay empty, so
        // the log carries "" rather than "0.0".
        double lon = 0;
        double lat = 0;
        String slon = "";
        String slat = "";

        if (AppContext.position != null) {
            lon = AppContext.position.getLon();
            lat = AppContext.position.getLat();
            slon = String.valueOf(lon);
            slat = String.valueOf(lat);
        }

        // ctx and value are parallel arrays: the key at each index pairs with the value at the
        // same index, for example "lat" with slat.
        String[] ctx = new String[]{"vehicleModeId", "rentalShopId", "lon", "lat"};
        String[] value = new String[]{vehmodelId, branchId, slon, slat};

        uploadNativeBehavior("1015003000", "1015003001", 4, "",
                getArg(ctx, value));
    }

    private void initDialog() {
        checkGPS = new ConfirmDialog();
        checkGPS.setEvent(new JConfirmEvent() {
            @Override
            public void executeMiddle() {
            }

            @Override
            public void executeCancel() {
                checkGPS.dismiss();
            }

            @Override
            public void executeConfirm() {
                // Opens the location settings screen. If no activity handles that action, it
                // retries with the general settings screen.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // The Android SDK doc says that the location settings activity
                    // may not be found. In that case show the general settings.
                    // General settings activity
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        startActivity(intent);
                    } catch (Exception ex1) {
                        // If neither settings screen opens, only a debug log is written.
                        L.getInstance(AppContext.isDebug).d("could not set gps");
                    }
                }
                // The dialog is dismissed whether or not a settings screen opened.
                checkGPS.dismiss();
            }
        });
        checkGPS.setTitle("示例应用需要您的位置信息以为您提供更好的出行服务");
        checkGPS.setConfirm("去设置");
        checkGPS.setCancel("取消");
    }


    @Override
    protected void onResume() {
        super.onResume();
        viewHolder.getMapView().onResume();
        showReturnCarAppealPage(vehicleModeId, branchId);
        // The loop started here is stopped in onPause, so vehicle location is polled only while
        // the screen is in front.
        presenter.startVehicleLocationLoop();//开启车辆渐进定位
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewHolder.getMapView().onPause();
        presenter.stopVehicleLocationLoop();//停止车辆渐进定位
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        viewHolder.getMapView().onDestroy();
        super.onDestroy();
    }

    @Override
    public void callPhoneAction() {
        // The number is picked as serviceTell if it is non-empty, else serviceTellFromLocation if
        // non-empty, else the default literal. For example, with serviceTell "" and
        // serviceTellFromLocation "X", the dialog shows "X".
        if (tellPhoneDialog == null) {
            String toTellNum = "400-000-0000";
            String serviceTell = SharePreferencesUtil.get(this, "serviceTell", "").toString();
            String serviceTellFromLocation = SharePreferencesUtil.get(this, "serviceTellFromLocation", "").toString();
            if ("".equals(serviceTell) && "".equals(serviceTellFromLocation)) {
                toTellNum = "400-000-0000";
            } else if (!"".equals(serviceTell)) {
                toTellNum = serviceTell;
            } else if ("".equals(serviceTell) && !"".equals(serviceTellFromLocation)) {
                toTellNum = serviceTellFromLocation;
            }

            tellPhoneDialog = new ConfirmDialog();
            tellPhoneDialog.setEvent(SwitchWayAppealReturnCarActivity.this);
            tellPhoneDialog.setTitle(toTellNum);
            tellPhoneDialog.setConfirm("呼叫");
            tellPhoneDialog.setCancel("取消");

        }

        tellPhoneDialog.show(getSupportFragmentManager(), "layer");
    }

    @Override
    public void scanfCarNum() {
        // permission comes from the base class. A denial ends here, GPS off shows checkGPS, and
        // only with both in order does the scanner open.
        permission.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (!aBoolean) {
                    return;
                }
                if (!GpsUtil.gpsIsOPen(SwitchWayAppealReturnCarActivity.this)) {
                    checkGPS.show(getSupportFragmentManager(), "layer");
                    return;
                } else {
                    Bundle bundle3 = new Bundle();
                    // "Temp_" + 6 gives the file name "Temp_6".
                    bundle3.putString("fileName", "Temp_" + 6);
                    // The request code 10002 is the one onActivityResult checks before reading the
                    // scan result.
                    Router.build("ScanfCarNum").requestCode(10002).with(bundle3).go(SwitchWayAppealReturnCarActivity.this);
                }
            }
        });


    }

    @Override
    public void executeCancel() {
        // This activity is the event handler for both tellPhoneDialog and hintDialog. Cancel acts
        // only while the phone dialog is visible.
        if (tellPhoneDialog != null && tellPhoneDialog.isVisible()) {
            tellPhoneDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {

        // A confirm coming from hintDialog, with the phone dialog hidden, does nothing here.
        if (tellPhoneDialog != null && tellPhoneDialog.isVisible()) {
            // Re-derives the number with the same precedence as callPhoneAction, so it reads
            // current preferences rather than the dialog title.
            String toTellNum = "400-000-0000";
            String serviceTell = SharePreferencesUtil.get(this, "serviceTell", "").toString();
            String serviceTellFromLocation = SharePreferencesUtil.get(this, "serviceTellFromLocation", "").toString();
            if ("".equals(serviceTell) && "".equals(serviceTellFromLocation)) {
                toTellNum = "400-000-0000";
            } else if (!"".equals(serviceTell)) {
                toTellNum = serviceTell;
            } else if ("".equals(serviceTell) && !"".equals(serviceTellFromLocation)) {
                toTellNum = serviceTellFromLocation;
            }
            final String finalToTellNum = toTellNum;
            RxPermissions rxPermission = new RxPermissions(this);
            rxPermission.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + finalToTellNum));
                        // ACTION_CALL requires CALL_PHONE to be granted, so the call is skipped if
                        // the permission is still not held.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                        // The dialog stays open when permission is refused, since dismiss is
                        // reached only after dialing.
                        tellPhoneDialog.dismiss();
                    }
                }
            });


        }

    }

    /**
     * 创建 oss 环境
     */
    public void createOssUtil(OssParamViewData ossParamViewData) {
        // The uploader must be created from the OSS parameters before the upload of imageFilePath,
        // which onActivityResult set.
        presenter.creatOssUploadUtil(ossParamViewData);
        //第二步:上传照片
        presenter.uploadImg(imageFilePath);
    }

    public void requestFailed() {
        showNetError();
    }


    public void showNetError() {
        // The cover is removed even while finishing; only the notice is skipped then.
        removeCover();
        if (!isFinishing()) {
            JMessageNotice messageNotice = new JMessageNotice(getApplicationContext(), getResources().getString(R.string
                    .net_error));
            messageNotice.show();
        }
    }


    public void showHintDialog(String msg) {

        // Any earlier hint dialog is dismissed and dropped, so only the latest message is on
        // screen.
        if (hintDialog != null) {
            if (hintDialog.isVisible()) {
                hintDialog.dismiss();
            }
            hintDialog = null;
        }

        hintDialog = new NoticeDialog();
        hintDialog.setEvent(this);
        hintDialog.setTitle(msg);
        hintDialog.setConfirm("确定");
        if(!hintDialog.isVisible()){
            hintDialog.show(getSupportFragmentManager(), "layer");
        }
    }

    /**
     * 把拍摄获取的图片保存
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 10002 is handled. getDouble gives 0.0 if lat
        // or lon is missing from the extras.
        if (resultCode == RESULT_OK && requestCode == 10002) {
            imageFilePath = data.getExtras().getString("filePath");
            // The location reaches the presenter before the OSS parameter request that leads to
            // the upload.
            presenter.initLocation(data.getExtras().getDouble("lat"), data.getExtras().getDouble("lon"));
            presenter.requestOssParam(new SwitchWayReturnCarOssParamListener(this));
        }
    }


    public void updateVehicleLocationChanged(VehicleLocationData vehicleLocationData) {
        viewBinding.updateVehicleLocationChanged(vehicleLocationData);
    }


    @Subscribe
    public void dealWithCustomServiceEvent(CustomServiceEvent customServiceEvent) {
        // Only handles events whose type code equals FROM_RETURN_VEHICLE_APPEAL; events for other
        // screens are ignored.
        if (CustomServiceFromActivityType.FROM_RETURN_VEHICLE_APPEAL.getCode()
                != customServiceEvent.getFromActivityType()) {
            return;
        }
        customServiceEvent.handleCustomService(this,
                getSupportFragmentManager());
    }

    public void showMessage(String msg) {
        // Uses the activity context, whereas showNetError uses the application context.
        JMessageNotice msgNotice = new JMessageNotice(this, msg);
        msgNotice.show();
    }

    @Override
    public void hideLoading() {
        removeCover();
    }

    @Override
    public void showLoading() {
        addCover();
    }

    /**
     * OperationManager looks up these codes by the method name "clickBack", so renaming the method
     * breaks the lookup.
     */
    @OperationStamp(operationCode = 2,
                    pageCode = 1940)
    private void clickBack() {
        CommonGrabBean commonGrabBean = new CommonGrabBean().setCurrentPage(OperationManager.getPageCode("clickBack", SwitchWayAppealReturnCarActivity.class)).setActionId(OperationManager.getOperationCode("clickBack", SwitchWayAppealReturnCarActivity.class)).setFromPage(9999L).setToPage(1930L);
        // Posted as sticky, so a subscriber that registers after this screen closes still receives
        // it.
        EventBus.getDefault().postSticky(commonGrabBean);
    }

    @Override
    public void finish() {
        // Every call to finish, including the one from the back button handler, posts the back
        // event after the superclass finish.
        super.finish();
        clickBack();
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void executeMiddle() {

    }
}
