/*
 * Carries out deposit and pre-auth outcomes for the vehicle booking detail screen. Loading calls
 * go to the IBranchVehicleBookDetail view, and messages appear as JMessageNotice popups. Page
 * exits route to "mainWindow" and finish the activity. User-status outcomes are posted on EventBus
 * for other screens to act on.
 */
package com.brarolix.hkr.branchmodule.view.impl;

import android.content.Context;
import android.os.Bundle;

import com.chenenyu.router.Router;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.enu.AuthStatus;
import com.prilanex.theme.event.BookPreAuthEvent;
import com.prilanex.theme.event.BookVehicleCallEvent;
import com.prilanex.theme.event.ReloadValuationPackageEvent;
import com.prilanex.theme.event.ShowSelectReturnBranchDialogEvent;
import com.prilanex.theme.event.VehicleCardEvent;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.activity.BranchVehicleBookDetailActivity;
import com.brarolix.hkr.branchmodule.view.IBranchVehicleBookDetail;
import com.brarolix.hkr.branchmodule.view.IDepositAndPreAuthViewImpl;

import org.greenrobot.eventbus.EventBus;

public class PreAuthPayBookImpl implements IDepositAndPreAuthViewImpl {

    private Context context;
    private BranchVehicleBookDetailActivity activity;
    private IBranchVehicleBookDetail view;
    public PreAuthPayBookImpl(Context context, IBranchVehicleBookDetail view) {
        this.context = context;
        this.view = view;
        // The context must be a BranchVehicleBookDetailActivity, otherwise this cast throws
        // ClassCastException.
        this.activity = (BranchVehicleBookDetailActivity) context;
    }

    @Override
    public void addCover() {
        view.showLoading();
    }

    @Override
    public void removeCover() {
        view.hideLoading();
    }

    @Override
    public void refreshVehicleList() {

    }

    @Override
    public void closePageToRentalOrder() {

        // The "from_book_order_pay" extra is "pre_auth" here and "book" in closePageToBookOrder,
        // marking which of the two exits was taken. The route starts before this page finishes.
        Bundle bundle = new Bundle();
        bundle.putString("from_book_order_pay", "pre_auth");
        Router.build("mainWindow").with(bundle).go(context);
        activity.finish();
    }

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

    @Override
    public void showNetError() {
        // The loading cover is removed before the notice is shown, so it doesn't stay up after an
        // error.
        removeCover();
        JMessageNotice notice = new JMessageNotice(context, context.getResources().getString(R.string.net_error));
        notice.show();
    }

    @Override
    public void showMessage(String message) {
        removeCover();
        new JMessageNotice(context, message).show();

    }

    @Override
    public void refreshMakeSureToBookVehicleActivity() {
        // Closes this page first, then posts BookPreAuthEvent with refresh set for its
        // subscribers.
        activity.finish();
        BookPreAuthEvent eventFinishActivity = new BookPreAuthEvent();
        eventFinishActivity.setRefreshBookPage(true);
        EventBus.getDefault().post(eventFinishActivity);
    }

    @Override
    public void checkUser() {
        VehicleCardEvent event = new VehicleCardEvent();
        event.setToCheckUserPage(true);
        // The audit flag is sent as the string form of the status code.
        event.setAuditFlag("" + AuthStatus.NOT_AUTHENTICATION.getCode());
        EventBus.getDefault().post(event);
    }

    @Override
    public void driveLicenseExpired() {
        VehicleCardEvent event = new VehicleCardEvent();
        event.setDriveLicenseExpired(true);
        // License expiry uses its own status code and its own event flag.
        event.setAuditFlag("" + AuthStatus.LICENSE_EXPIRY_AUTHENTICATION.getCode());
        EventBus.getDefault().post(event);
    }

    @Override
    public void acountForbid() {
        BookVehicleCallEvent event = new BookVehicleCallEvent();
        event.setToCallPhone(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void requestPreAuthInfo(String preAuthPayInfo) {

    }

    @Override
    public void toPayDeposit() {

    }

    @Override
    public void backoutDepositApplySuccess() {
        removeCover();
    }

    @Override
    public void backoutDepositApplyFailer() {
        removeCover();
    }

    @Override
    public void reloadValuationPackageList() {
       ReloadValuationPackageEvent reloadValuationPackageEvent = new ReloadValuationPackageEvent(true);
        EventBus.getDefault().post(reloadValuationPackageEvent);
    }

    @Override
    public void showSelectReturnBranchDialog() {
        ShowSelectReturnBranchDialogEvent showSelectReturnBranchDialogEvent = new ShowSelectReturnBranchDialogEvent(true);
        EventBus.getDefault().post(showSelectReturnBranchDialogEvent);

    }

    @Override
    public void contactCustomerService() {
        view.contactCustomerService();
    }

    @Override
    public void toDriverLicenseCertificationPage() {
        VehicleCardEvent event = new VehicleCardEvent();
        event.setDriverLicenseCertification(true);
        // Uses the same status code as checkUser, but sets the driver-license flag instead of the
        // check-user flag.
        event.setAuditFlag("" + AuthStatus.NOT_AUTHENTICATION.getCode());
        EventBus.getDefault().post(event);
    }

}
