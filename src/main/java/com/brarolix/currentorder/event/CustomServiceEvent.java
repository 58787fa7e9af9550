/*
 * Handles a tap on a customer-service menu entry by sending it to one of four flows: feedback,
 * chosen by login state and unfinished-order check, a hotline confirm dialog, online chat after a
 * permission request, or user-help pages. handleCustomService must run first, because it stores
 * the context that every later callback uses. The same object is given to the hotline dialog as
 * its JConfirmEvent, so the dialog's confirm and cancel buttons call back into executeConfirm and
 * executeCancel. Those callbacks choose a phone number from saved preferences and place the call
 * once the call-phone permission is granted.
 */
package com.brarolix.currentorder.event;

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
import com.prilanex.theme.ILayerView;
import com.prilanex.theme.R;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.enu.CustomServiceType;
import com.prilanex.theme.enu.FeedbackFromSource;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.LoginedUtil;
import com.prilanex.theme.utils.PageUtil;
import com.m7.imkfsdk.KfStartHelper;
import com.brarolix.currentorder.model.UnFinishOrderModel;
import com.brarolix.currentorder.view.data.UnFinishOrderViewData;
import com.brarolix.logmodule.enu.LogType;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhy.autolayout.AutoLayoutActivity;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class CustomServiceEvent implements JConfirmEvent {

    /**
     * tabType picks the flow in handleCustomService, operationCode is passed on to the help pages,
     * and fromActivityType is only stored and returned.
     */
    private int tabType, operationCode,fromActivityType;
    /**
     * Saved by handleCustomService and then read by the asynchronous permission and network
     * callbacks, so it has to stay the caller's activity.
     */
    private Context context;
    /**
     * Created only in clickConnectService, so executeConfirm and executeCancel expect the hotline
     * flow to have run first.
     */
    private ConfirmDialog tellPhoneDialog;
    private ILayerView layerView;
    /**
     * Number dialled when neither saved service number is present.
     */
    private static final String HOT_LINE = "400-000-0000";
    /**
     * Set in executeConfirm and read later inside the permission callback, so it holds the number
     * chosen at the moment confirm was tapped.
     */
    private String toTellNum;

    public int getTabType() {
        return tabType;
    }

    /**
     * Returns this so the tab type and operation code can be chained before handleCustomService is
     * called.
     */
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
     * The checks are separate ifs rather than else-ifs, so each tab code is compared against every
     * menu constant. The context must implement ILayerView, because it is cast to that type here,
     * and must be an AutoLayoutActivity for the chat and call flows.
     */
    public void handleCustomService(Context context, FragmentManager fragmentManager) {
        this.context = context;
        layerView = (ILayerView) context;
        //item1
        if (tabType == CustomServiceType.MENU11.getCode()) {
            if (LoginedUtil.getLoginStatus(context)) {
                //已登录
                toRentalAndCharge();
            } else {
                //未登录
                Router.build("feedBack").go(context);
            }
        } //item2
        if (tabType == CustomServiceType.MENU12.getCode()) {
            clickConnectService(context,fragmentManager);
        }
        //item3
        if (tabType == CustomServiceType.MENU13.getCode()) {
            clickOnlineService();
        }
        // The three help tabs share one call, and operationCode decides which help page is shown,
        // so it must be set beforehand.
        if (tabType == CustomServiceType.MENU21.getCode() || tabType == CustomServiceType.MENU22.getCode() || tabType == CustomServiceType.MENU23.getCode()) {
            PageUtil.toUserHelp(operationCode, context);
        }
    }

    //在线客服
    private void clickOnlineService() {
        // RxPermissions needs the activity, so a context that is not an AutoLayoutActivity fails
        // with a ClassCastException here.
        RxPermissions permissions = new RxPermissions((AutoLayoutActivity)context);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // RxPermissions emits true only when both requested permissions are
                        // granted; a denial does nothing and leaves no message.
                        if(aBoolean){
                            // The saved phone number, or an empty string if none was saved, is
                            // passed as both user arguments to the chat SDK.
                            String phoneNo = (String) SharePreferencesUtil.get(context, "phoneNo", "");
                            KfStartHelper kfStartHelper = new KfStartHelper((AutoLayoutActivity) context);
                            kfStartHelper.initSdkChat("YOUR_KF_ACCESS_ID", phoneNo, phoneNo);
                        }
                    }
                });
    }

    /**
     * Builds a confirm dialog from string resources and shows it; the actual dialling happens
     * later, in executeConfirm.
     */
    private void clickConnectService(Context context, FragmentManager fragmentManager){
        String title = context.getResources().getString(R.string.hotline_title);
        String confirm = context.getResources().getString(R.string.hotline_ok);
        String cancel = context.getResources().getString(R.string.hotline_cancle);
        tellPhoneDialog = new ConfirmDialog();
        // Registering this object is what routes the dialog's buttons back to executeConfirm and
        // executeCancel.
        tellPhoneDialog.setEvent(this);
        tellPhoneDialog.setTitle(title);
        tellPhoneDialog.setConfirm(confirm);
        tellPhoneDialog.setCancel(cancel);
        tellPhoneDialog.show(fragmentManager, "layer");
    }

    /**
     * Opens the feedback page with the issue-upload source flag, so that page can tell this entry
     * apart from the plain feedback route.
     */
    private void clickIssueUpload() {
        Bundle bundle = new Bundle();
        bundle.putInt(FeedbackFromSource.FROM_FLAG_NAME.getName(), FeedbackFromSource.FROM_ISSUE_UPLOAD.getCode());
        Router.build("feedBack").with(bundle).go(context);
    }

    /**
     * Posts the message on the default EventBus as an unknown-error log.
     */
    private void logOrderId(String errorMessage) {
        SaveLogEvent saveLogEvent = new SaveLogEvent();
        saveLogEvent.setErrorType(LogType.UNKNOWN_ERROR.getErrorDes()).setErrorMessage(errorMessage);
        EventBus.getDefault().post(saveLogEvent);
    }

    /**
     * Asks the server for an unfinished order and shows a loading layer until either success or
     * fail hides it again.
     */
    private void toRentalAndCharge() {
        UnFinishOrderModel model = new UnFinishOrderModel(context);
        layerView.showLoading();
        model.request(new OnGetDataListener<UnFinishOrderViewData>() {
            @Override
            public void success(UnFinishOrderViewData data) {
                layerView.hideLoading();
                // The issue-upload page opens only when an order exists and AppContext.isMainCard
                // is false; every other result goes to plain feedback.
                if (data.hasOrder && !AppContext.isMainCard) {
                    clickIssueUpload();
                    // The page is launched before orderId and orderType are saved, and the saved
                    // order ID is also posted as a log event.
                    SharePreferencesUtil.put(context, "orderId", data.orderID);
                    logOrderId("CustomServiceEvent==toRentalAndCharge==success==orderId:" + data.orderID);

                    SharePreferencesUtil.put(context, "orderType", data.type);
                } else {
                    //去意见反馈
                    Router.build("feedBack").go(context);
                }
            }

            @Override
            public void fail(UnFinishOrderViewData data, String message) {
                layerView.hideLoading();
            }

            @Override
            public void complete() {

            }
        });
    }

    @Override
    public void executeConfirm() {
        // Both preferences default to an empty string, so a missing key is treated the same as an
        // empty value.
        String serViceTell = SharePreferencesUtil.get(context, "serviceTell", "").toString();
        String serViceTellFromLocation = SharePreferencesUtil.get(context, "serviceTellFromLocation", "").toString();
        // serviceTell takes priority over serviceTellFromLocation, and HOT_LINE is used when both
        // are empty. For example, serviceTell "" with serviceTellFromLocation "123" dials 123.
        if ("".equals(serViceTell) && "".equals(serViceTellFromLocation)) {
            toTellNum = HOT_LINE;
        } else if (!"".equals(serViceTell)) {
            toTellNum = serViceTell;
        } else if ("".equals(serViceTell) && !"".equals(serViceTellFromLocation)) {
            toTellNum = serViceTellFromLocation;
        }
        // A dialog that is not visible skips the call, although toTellNum has already been
        // updated.
        if (tellPhoneDialog.isVisible()) {
            RxPermissions rxPermissions = new RxPermissions((AutoLayoutActivity) context);
            rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // The dialog stays open when permission is denied; it is dismissed only after
                    // the call activity has been started.
                    if (aBoolean) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toTellNum));
                        // Checks the granted state once more before starting ACTION_CALL, which
                        // requires CALL_PHONE.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        context.startActivity(intent);
                        tellPhoneDialog.dismiss();
                    }
                }
            });

        }
    }

    @Override
    public void executeMiddle() {

    }

    /**
     * Dismisses the dialog only while it is showing, so a second cancel does nothing.
     */
    @Override
    public void executeCancel() {
        if (tellPhoneDialog.isVisible()) {
            tellPhoneDialog.dismiss();
        }
    }
}
