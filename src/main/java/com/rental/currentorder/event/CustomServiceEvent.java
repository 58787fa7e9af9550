/*
 * Turns a customer-service menu choice held in tabType into one action: feedback routing, a
 * hotline dialog that places a call, an in-app chat start after permissions, or the user-help
 * page. Logged-in users choosing feedback first get a server check for an unfinished order, which
 * decides between the issue-upload page and the plain feedback page. handleCustomService must run
 * first, since it stores the context that the async callbacks and dialog handlers use later. That
 * context is cast to ILayerView and, on the chat and call paths, to AutoLayoutActivity, so it must
 * be both. Most setters return this so calls can be chained before handleCustomService.
 */
package com.rental.currentorder.event;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.log.SaveLogEvent;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.m7.imkfsdk.KfStartHelper;
import com.rental.currentorder.model.UnFinishOrderModel;
import com.rental.currentorder.view.data.UnFinishOrderViewData;
import com.rental.log.enu.LogType;
import com.rental.theme.ILayerView;
import com.rental.theme.R;
import com.rental.theme.component.ConfirmDialog;
import com.brarolix.hkr.enu.CustomServiceType;
import com.rental.theme.enu.FeedbackFromSource;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.LoginedUtil;
import com.rental.theme.utils.PageUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhy.autolayout.AutoLayoutActivity;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * Acts as the ConfirmDialog callback, so the hotline dialog's buttons land in executeConfirm and
 * executeCancel here.
 */
public class CustomServiceEvent implements JConfirmEvent {

    /**
     * A CustomServiceType code; a value matching none of the compared codes makes
     * handleCustomService do nothing.
     */
    private int tabType;
    /**
     * Built only in clickConnectService; executeCancel and executeConfirm dereference it, so they
     * assume that dialog was created first.
     */
    private ConfirmDialog tellPhoneDialog;
    private Context context;
    /**
     * Fallback number, used only when both stored service numbers are empty strings.
     */
    private static final String HOT_LINE = "400-000-0000";
    private ILayerView layerView;
    /**
     * Passed to PageUtil.toUserHelp for the three help menus.
     */
    private int operationCode;
    /**
     * Set in executeConfirm before the permission request and read later inside its async
     * callback.
     */
    private String toTellNum;
    private int fromActivityType;


    public int getTabType() {
        return tabType;
    }

    public CustomServiceEvent setTabType(int tabType) {
        this.tabType = tabType;
        return this;
    }

    public int getOperationCode() {
        return operationCode;
    }

    public CustomServiceEvent setOperationCode(int operationCode) {
        this.operationCode = operationCode;
        return this;
    }

    public int getFromActivityType() {
        return fromActivityType;
    }

    public void setFromActivityType(int fromActivityType) {
        this.fromActivityType = fromActivityType;
    }

    /**
     * Each check is an independent if against the same tabType, so every branch whose code equals
     * tabType runs.
     */
    public void handleCustomService(Context context, FragmentManager fragmentManager){

        this.context = context;
        // This cast runs for every tab type, so a context without ILayerView fails here even on
        // paths that never show loading.
        layerView = (ILayerView)context;
        // A logged-in user waits for the unfinished-order request; a logged-out user goes straight
        // to the feedback route.
        if((tabType == CustomServiceType.MENU11.getCode())){
            if(LoginedUtil.getLoginStatus(context)){
                toRentalAndCharge();
            }else {
                Router.build("feedBack").go(context);
            }
        }

        if(tabType == CustomServiceType.MENU12.getCode()){
            clickConnectService(context,fragmentManager);
        }

        if(tabType == CustomServiceType.MENU13.getCode()){
            clickOnlineService();
        }
        // The three help menus share one path; operationCode picks what the help page shows.
        if((tabType == CustomServiceType.MENU21.getCode()) || (tabType == CustomServiceType.MENU22.getCode()) || (tabType == CustomServiceType.MENU23.getCode())){
            PageUtil.toUserHelp(operationCode,context);
        }

    }

    /**
     * 点击在线客服
     */
    private void clickOnlineService() {

        // RxPermissions emits one Boolean for this request, true only when both permissions are
        // granted; on false nothing happens.
        new RxPermissions((AutoLayoutActivity)context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        //读取到权限之后执行操作
                        if(granted){
                            // 获取手机号提交给七陌客服
                            String userPhone = (String) SharePreferencesUtil.get(context, "phoneNo", "");
                            // The stored phone number, or an empty string when none is saved, goes
                            // in as both of the last two arguments.
                            KfStartHelper helper = new KfStartHelper((AutoLayoutActivity)context);

                            helper.initSdkChat("YOUR_KF_ACCESS_ID", userPhone, userPhone);
                        }

                    }
                });
    }


    /**
     * Shows the dialog under the tag "layer", with this object as its event handler, so confirm
     * and cancel come back here.
     */
    private void clickConnectService(Context context,FragmentManager fragmentManager) {

        String title = context.getResources().getString(R.string.hotline_title);
        String confirm =  context.getResources().getString(R.string.hotline_ok);
        String cancle = context.getResources().getString(R.string.hotline_cancle);
        tellPhoneDialog = new ConfirmDialog();
        tellPhoneDialog.setEvent(this);
        tellPhoneDialog.setTitle(title);
        tellPhoneDialog.setConfirm(confirm);
        tellPhoneDialog.setCancel(cancle);
        tellPhoneDialog.show(fragmentManager, "layer");
    }


    @Override
    public void executeCancel() {
        // Dismisses only when the dialog is visible, so a repeated cancel does nothing.
        if (tellPhoneDialog.isVisible()) {
            tellPhoneDialog.dismiss();
        }
    }

    @Override
    public void executeMiddle() {
    }

    @Override
    public void executeConfirm() {
        // Both lookups default to an empty string, so a missing key counts as empty in the choice
        // below.
        String serviceTell = SharePreferencesUtil.get(context, "serviceTell", "").toString();
        String serviceTellFromLocation = SharePreferencesUtil.get(context, "serviceTellFromLocation", "").toString();

        // Precedence works like this: serviceTell "A" gives "A" whatever the location value is.
        // Both empty give HOT_LINE. serviceTell empty with location "B" gives "B".
        if("".equals(serviceTell) && "".equals(serviceTellFromLocation)){
            //如果都为空则 直接拨打热线
            toTellNum = HOT_LINE;
        }else if(!"".equals(serviceTell)) {
            //优先中级页面的服务电话
            toTellNum = serviceTell;
        }else if(("".equals(serviceTell)) && (!"".equals(serviceTellFromLocation))){
            //其次地图页面的服务电话
            toTellNum = serviceTellFromLocation;
        }

        // The call is attempted only while the dialog is still visible; otherwise confirming just
        // records toTellNum.
        if (tellPhoneDialog.isVisible()) {
            new RxPermissions((AutoLayoutActivity)context).request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            //读取到权限之后执行操作
                            if(granted){
                                // ACTION_CALL dials at once rather than opening the dialer, which
                                // is why CALL_PHONE is requested first.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toTellNum));
                                //用隐式意图来拨号
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                context.startActivity(intent);
                                // The dialog closes only after the call activity has been started.
                                tellPhoneDialog.dismiss();
                            }
                        }
                    });


        }
    }

    /**
     * 点击我要上传
     */
    private void clickIssueUpload() {
        Bundle bundle = new Bundle();
        // Tags the feedback page as opened from the issue-upload path.
        bundle.putInt(FeedbackFromSource.FROM_FLAG_NAME.getName(), FeedbackFromSource.FROM_ISSUE_UPLOAD.getCode());
        Router.build("feedBack").with(bundle).go(context);
    }

    private void logOrderId(String orderId) {
        // Posts a SaveLogEvent on the default EventBus, with the unknown-error type and the given
        // text as its message.
        SaveLogEvent event = new SaveLogEvent();
        event.setErrorType(LogType.UNKNOWN_ERROR.getErrorDes()).setErrorMessage(orderId);
        EventBus.getDefault().post(event);
    }

    /**
     * 向服务器请求是否有未完成的订单，根据请求结果判断跳转页面
     * ①有未完成的订单,跳转到我要上传页面
     * ②无未完成的订单,跳转到用户反馈界面
     */
    private void toRentalAndCharge(){

        UnFinishOrderModel model = new UnFinishOrderModel(context);
        // Loading shows before the request and is hidden in both success and fail; complete does
        // nothing.
        layerView.showLoading();
        model.request(new OnGetDataListener<UnFinishOrderViewData>() {
            @Override
            public void success(UnFinishOrderViewData data) {
                layerView.hideLoading();
                // The issue-upload page opens only for an unfinished order while
                // AppContext.isMainCard is false, and the order id and type are saved to
                // preferences. Every other success goes to plain feedback.
                if(data.hasOrder && !AppContext.isMainCard) {
                    clickIssueUpload();
                    SharePreferencesUtil.put(context, "orderId", data.orderID);
                    logOrderId("CustomServiceEvent"+ "==toRentalAndCharge==success==orderId:" + data.orderID);
                    SharePreferencesUtil.put(context, "orderType", data.type);
                }else {
                    Router.build("feedBack").go(context);
                }
            }

            @Override
            public void fail(UnFinishOrderViewData data, String errorInfo) {
                // On failure loading is hidden but no page opens, so the user stays where they
                // were.
                layerView.hideLoading();
            }

            @Override
            public void complete() {

            }
        });
    }


}
