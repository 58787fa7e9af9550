/*
 * Builds the rental pre-authorization request and hands it to a PreAuthPayPresenter, then serves
 * as that presenter's callback target, because it passes itself in as the callback. Each callback
 * becomes one of three things: a view call (loading cover, message notice), a router jump to
 * "mainWindow", or an EventBus event. isScan is set by the rental request and orderType by the
 * no-argument requestPreAuthInfoForRental. acountForbid reads both fields, so which event it posts
 * depends on which of those calls ran before it. Several interface callbacks have empty bodies
 * here.
 */
package com.brarolix.hkr.branchmodule.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.chenenyu.router.Router;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.enu.AuthStatus;
import com.prilanex.theme.enu.PreAuthOrderType;
import com.prilanex.theme.event.BookVehicleCallEvent;
import com.prilanex.theme.event.ScanVehicleEvent;
import com.prilanex.theme.event.ShowSelectReturnBranchDialogEvent;
import com.prilanex.theme.event.VehicleCardEvent;
import com.prilanex.theme.view.data.FragranceGridViewData;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.enu.FragranceUseType;
import com.brarolix.hkr.branchmodule.view.IBranchDetailView;
import com.brarolix.hkr.branchmodule.view.IDepositAndPreAuthViewImpl;
import com.brarolix.paymodule.model.AliPayModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动功能: 预授权
 */
public class PreAuthPresenter implements IDepositAndPreAuthViewImpl {
    private Context context;
    private FragmentManager fragmentManager;
    private IBranchDetailView view;
    private PreAuthPayPresenter preAuthPayPresenter;
    /**
     * Copied from the isTrip argument of the rental request; when true, acountForbid posts a
     * ScanVehicleEvent.
     */
    private boolean isScan;
    /**
     * Holds its default int value until the no-argument requestPreAuthInfoForRental stores the
     * BOOK code in it.
     */
    private int orderType;

    public PreAuthPresenter(Context context, FragmentManager fragmentManager,
                            IBranchDetailView view) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.view = view;
        // Created once per presenter, so the pay result callback and the pay presenter's state
        // carry over between requests and confirmPreAuth.
        preAuthPayPresenter = new PreAuthPayPresenter(context, this, fragmentManager);
    }

    /**
     * Collects every request field as a string, turning numbers and booleans into strings with +
     * "". The fields byScan, source and delayTime are fixed constants.
     */
    public void requestPreAuthInfoForRental(IBranchDetailView branchDetailView, FragranceGridViewData branchDetailScentData,
                                            FragranceGridViewData branchDetailCostData, String billingTemplateId, boolean isTrip,
                                            String shopId, AliPayModel.OnAliPayResultCallBack payResultCallBack) {
        // Refreshed on every call, so a later account-forbidden callback follows the most recent
        // request.
        this.isScan = isTrip;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("aerUseFlag", branchDetailView.isUseWorryGo() + "");// 是否使用了无忧行
        paramMap.put("byScan", "0");
        paramMap.put("source", "2");
        paramMap.put("vehicleId", branchDetailView.getVehicleId());
        paramMap.put("billingTemplateId", billingTemplateId);
        paramMap.put("delayTime", "600");
        // With no scent chosen, only the not-used flag is sent. With a scent but no cost choice,
        // the scent fields are sent without fragranceCostRuleId.
        if (branchDetailScentData != null) {// 是否点击了香味
            paramMap.put("fragranceUseFlag", FragranceUseType.FRAGRANCE_USE.getCode() + "");
            paramMap.put("fragranceScent", branchDetailScentData.getId() + "");
            paramMap.put("fragranceScentName ", branchDetailScentData.getName());
            if (branchDetailCostData != null) {
                paramMap.put("fragranceCostRuleId", branchDetailCostData.getId() + "");
            }
        } else {
            paramMap.put("fragranceUseFlag", FragranceUseType.FRAGRANCE_NOT_USE.getCode() + "");
        }
        paramMap.put("intentionBranchEid", branchDetailView.getIntentionBranchEid());
        // Set before the request so the pay flow has the callback when its result arrives.
        preAuthPayPresenter.setPayResultCallBack(payResultCallBack);
        // The shop id travels beside the map rather than inside it.
        preAuthPayPresenter.requestPreAuthPay(paramMap, PreAuthOrderType.RENTAL.getCode(), shopId);
    }

    /**
     * Sends nothing; it only marks the flow as a booking so acountForbid posts the booking call
     * event.
     */
    public void requestPreAuthInfoForRental() {
        orderType = PreAuthOrderType.BOOK.getCode();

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
    public void closePageToRentalOrder() {
        Bundle bundle = new Bundle();
        // closePageToBookOrder builds the same route with "book"; the receiving screen tells the
        // two apart by this extra.
        bundle.putString("from_book_order_pay", "pre_auth");
        Router.build("mainWindow").with(bundle).go(context);
    }

    @Override
    public void closePageToBookOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("from_book_order_pay", "book");
        Router.build("mainWindow").with(bundle).go(context);
    }

    @Override
    public void finishCurrentPage() {
    }

    @Override
    public void showNetError() {
        // Drops the loading cover first so the notice is not left under an active overlay.
        removeCover();
        new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void showMessage(String msg) {
        removeCover();
        new JMessageNotice(context, msg).show();
    }

    @Override
    public void refreshVehicleList() {
        VehicleCardEvent event = new VehicleCardEvent();
        event.setRefreshVehicleList(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void checkUser() {
        VehicleCardEvent event = new VehicleCardEvent();
        event.setToCheckUserPage(true);
        // The same NOT_AUTHENTICATION flag is also sent by toDriverLicenseCertificationPage, which
        // differs only in the flag it sets to true.
        event.setAuditFlag(AuthStatus.NOT_AUTHENTICATION.getCode() + "");
        EventBus.getDefault().post(event);
    }

    @Override
    public void driveLicenseExpired() {
        VehicleCardEvent event = new VehicleCardEvent();
        event.setDriveLicenseExpired(true);
        event.setAuditFlag(AuthStatus.LICENSE_EXPIRY_AUTHENTICATION.getCode() + "");
        EventBus.getDefault().post(event);
    }

    /**
     * Picks one call-phone event. If isScan is true, it posts a scan event. Otherwise, if
     * orderType equals the BOOK code, it posts a booking event. In any other case it posts a
     * vehicle card event. For example, after the rental request with isTrip false, the vehicle
     * card event is sent.
     */
    @Override
    public void acountForbid() {
        if (isScan) {
            ScanVehicleEvent event = new ScanVehicleEvent();
            event.setToCallPhone(true);
            EventBus.getDefault().post(event);
        } else {
            if (orderType == PreAuthOrderType.BOOK.getCode()) {
                BookVehicleCallEvent event = new BookVehicleCallEvent();
                event.setToCallPhone(true);
                EventBus.getDefault().post(event);
            } else {
                VehicleCardEvent event = new VehicleCardEvent();
                event.setToCallPhone(true);
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public void toPayDeposit() {

    }

    @Override
    public void backoutDepositApplySuccess() {
        // Success and failure of the backout both only remove the loading cover.
        removeCover();
    }

    @Override
    public void backoutDepositApplyFailer() {
        removeCover();
    }

    @Override
    public void requestPreAuthInfo(String shopId) {
    }

    @Override
    public void showSelectReturnBranchDialog() {
        // The flag passed to the constructor asks listeners to show the dialog.
        ShowSelectReturnBranchDialogEvent event = new ShowSelectReturnBranchDialogEvent(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void refreshMakeSureToBookVehicleActivity() {

    }

    @Override
    public void reloadValuationPackageList() {

    }

    @Override
    public void contactCustomerService() {
        view.contactCustomerService();
    }

    @Override
    public void toDriverLicenseCertificationPage() {
        VehicleCardEvent event = new VehicleCardEvent();
        event.setDriverLicenseCertification(true);
        event.setAuditFlag(AuthStatus.NOT_AUTHENTICATION.getCode() + "");
        EventBus.getDefault().post(event);
    }

    /**
     * Goes through the same pay presenter, so it uses the callback set by the last rental request.
     */
    public void confirmPreAuth(String shopId) {
        preAuthPayPresenter.confirmPreAuth(shopId);
    }
}
