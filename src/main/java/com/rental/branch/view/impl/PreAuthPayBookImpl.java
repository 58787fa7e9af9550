/*
 * Serves as the view callbacks for the deposit and pre-authorisation booking flow, reacting to
 * booking results by updating the screen, leaving it, or posting EventBus events for other
 * screens. Loading display and customer-service contact go through the IBranchVehicleBookDetail
 * view, while navigation goes through Router to the "mainWindow" route and then finishes the
 * hosting activity. Authentication, account and refresh outcomes are posted as VehicleCardEvent,
 * BookVehicleCallEvent, BookPreAuthEvent and similar events for their subscribers to act on. The
 * context passed in must also be the hosting BranchVehicleBookDetailActivity.
 */
package com.rental.branch.view.impl;

import android.content.Context;
import android.os.Bundle;

import com.chenenyu.router.Router;
import com.rental.branch.R;
import com.rental.branch.activity.BranchVehicleBookDetailActivity;
import com.rental.branch.view.IBranchVehicleBookDetail;
import com.rental.branch.view.IDepositAndPreAuthViewImpl;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.AuthStatus;
import com.rental.theme.event.BookPreAuthEvent;
import com.rental.theme.event.BookVehicleCallEvent;
import com.rental.theme.event.ReloadValuationPackageEvent;
import com.rental.theme.event.ShowSelectReturnBranchDialogEvent;
import com.rental.theme.event.VehicleCardEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 预授权支付订车的视图实现，主要为订金和预授权支付流程提供使用
 */
public class PreAuthPayBookImpl implements IDepositAndPreAuthViewImpl {

    private Context context;
    private BranchVehicleBookDetailActivity activity;
    private IBranchVehicleBookDetail view;

    public PreAuthPayBookImpl(Context context, IBranchVehicleBookDetail view){
        this.context = context;
        this.view = view;
        // The cast means construction throws ClassCastException unless the context is a
        // BranchVehicleBookDetailActivity; every method that calls finish relies on this
        // reference.
        this.activity = (BranchVehicleBookDetailActivity)context;
    }

    @Override
    public void requestPreAuthInfo(String vin) {}

    @Override
    public void addCover() {
        view.showLoading();
    }

    @Override
    public void removeCover() {
        view.hideLoading();
    }

    @Override
    public void toPayDeposit() {
    }

    @Override
    public void refreshVehicleList() {
    }

    /**
     * 跳转到主窗口页面并且定位到订单页面
     */
    @Override
    public void closePageToRentalOrder() {
        Bundle bundle = new Bundle();
        // The only difference from closePageToBookOrder is this extra's value, "pre_auth" here and
        // "book" there; the activity is finished after routing so it leaves the back stack.
        bundle.putString("from_book_order_pay", "pre_auth");
        Router.build("mainWindow").with(bundle).go(context);
        activity.finish();
    }

    /**
     * 跳转到主窗口页面并且定位到订单页面
     */
    @Override
    public void closePageToBookOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("from_book_order_pay", "book");
        Router.build("mainWindow").with(bundle).go(context);
        activity.finish();
    }

    @Override
    public void finishCurrentPage() {
        activity.finish();
    }

    /**
     * 请求接口，网络异常提示
     */
    @Override
    public void showNetError() {
        // The cover is removed first so the loading state does not stay on screen behind the error
        // notice.
        removeCover();
        new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
    }

    /**
     * 订车业务接口逻辑处理过程消息提示
     * @param message
     */
    @Override
    public void showMessage(String message){
        removeCover();
        new JMessageNotice(context, message).show();
    }

    @Override
    public void refreshMakeSureToBookVehicleActivity() {
        // The page is finished before the event is posted; the event carries only the
        // refresh-book-page flag.
        activity.finish();
        BookPreAuthEvent bookPreAuthEvent = new BookPreAuthEvent();
        bookPreAuthEvent.setRefreshBookPage(true);
        EventBus.getDefault().post(bookPreAuthEvent);
    }

    @Override
    public void checkUser() {
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setToCheckUserPage(true);
        // The audit flag travels as a string, made by appending "" to the enum's numeric code.
        vehicleCardEvent.setAuditFlag(AuthStatus.NOT_AUTHENTICATION.getCode() + "");
        EventBus.getDefault().post(vehicleCardEvent);
    }

    @Override
    public void driveLicenseExpired() {
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setDriveLicenseExpired(true);
        vehicleCardEvent.setAuditFlag(AuthStatus.LICENSE_EXPIRY_AUTHENTICATION.getCode() + "");
        EventBus.getDefault().post(vehicleCardEvent);
    }

    @Override
    public void acountForbid() {
        BookVehicleCallEvent bookVehicleCallEvent = new BookVehicleCallEvent();
        // A forbidden account posts a request to place a phone call rather than showing a message.
        bookVehicleCallEvent.setToCallPhone(true);
        EventBus.getDefault().post(bookVehicleCallEvent);
    }

    @Override
    public void backoutDepositApplySuccess() {
        // A successful cancellation of the deposit application only clears the loading cover, as
        // the failure case does.
        removeCover();
    }

    @Override
    public void backoutDepositApplyFailer() {
        removeCover();
    }

    @Override
    public void reloadValuationPackageList() {
        ReloadValuationPackageEvent event = new ReloadValuationPackageEvent(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void showSelectReturnBranchDialog() {
        ShowSelectReturnBranchDialogEvent event = new ShowSelectReturnBranchDialogEvent(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void contactCustomerService() {
        // Unlike most callbacks here, this one is handed straight to the view instead of going
        // through EventBus.
        view.contactCustomerService();
    }

    @Override
    public void toDriverLicenseCertificationPage() {
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setDriverLicenseCertification(true);
        // Same event shape as checkUser, but it raises the driver-licence-certification flag
        // instead of the check-user flag.
        vehicleCardEvent.setAuditFlag(AuthStatus.NOT_AUTHENTICATION.getCode() + "");
        EventBus.getDefault().post(vehicleCardEvent);
    }
}
