/*
 * Gathers the rental choices from the branch detail view into a request map and passes it to a
 * PreAuthPayPresenter, which is created with this presenter as its callback argument. The
 * overridden IDepositAndPreAuthViewImpl methods turn results into one of three things: Router
 * navigation to the "mainWindow" route, EventBus events for other screens, or loading and notice
 * calls on the view. The isScan and orderType fields are set by the two request methods and read
 * later by acountForbid to choose which event to post. That choice therefore depends on which
 * request method ran before it.
 */
package com.rental.branch.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.chenenyu.router.Router;
import com.rental.branch.R;
import com.rental.branch.enu.FragranceUseType;
import com.rental.branch.view.IBranchDetailView;
import com.rental.branch.view.IDepositAndPreAuthViewImpl;
import com.rental.pay.model.AliPayModel;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.AuthStatus;
import com.rental.theme.enu.PreAuthOrderType;
import com.rental.theme.event.BookVehicleCallEvent;
import com.rental.theme.event.ScanVehicleEvent;
import com.rental.theme.event.ShowSelectReturnBranchDialogEvent;
import com.rental.theme.event.VehicleCardEvent;
import com.rental.theme.view.data.FragranceGridViewData;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PreAuthPresenter implements IDepositAndPreAuthViewImpl {

    /**
     * Set to the BOOK code only by the no-argument requestPreAuthInfoForRental. Otherwise it stays
     * at the int default 0, and acountForbid compares it against the BOOK code.
     */
    private int orderType;
    /**
     * Copied from the last rental request. When true, acountForbid posts a ScanVehicleEvent
     * instead of either of the other two events.
     */
    private boolean isScan;

    private Context context;
    private FragmentManager fragmentManager;
    private IBranchDetailView view;
    /**
     * Receives the built request map, the payment callback and the confirm call from this
     * presenter.
     */
    private PreAuthPayPresenter preAuthPayPresenter;

    public PreAuthPresenter(Context context, FragmentManager fragmentManager, IBranchDetailView view) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.view = view;
        this.preAuthPayPresenter = new PreAuthPayPresenter(context, this, fragmentManager);
    }

    /**
     * 获取租车页预授权信息
     */
    public void requestPreAuthInfoForRental(IBranchDetailView vehicleId, FragranceGridViewData data, FragranceGridViewData dataCost, String billingTemplateId, boolean isScan, String payWay, AliPayModel.OnAliPayResultCallBack callBack) {
        // Stored for acountForbid to read later. The request map below still sends byScan as "0".
        this.isScan = isScan;
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("aerUseFlag", vehicleId.isUseWorryGo() + "");//是否使用无忧购
        parameter.put("byScan", "0");//是否扫码请求 1是，0否
        parameter.put("source", "2");//来源渠道 1微信 2支付宝 3银联网关
        parameter.put("vehicleId", vehicleId.getVehicleId());//车辆编号
        parameter.put("billingTemplateId", billingTemplateId);
        parameter.put("delayTime", "600");
        // With a fragrance chosen, the flag is FRAGRANCE_USE and the scent id and name are added,
        // and the cost rule id is added only when a cost option was also chosen. Without a
        // fragrance, dataCost is ignored and only the not-use flag is sent.
        if (data != null) {
            parameter.put("fragranceUseFlag", FragranceUseType.FRAGRANCE_USE.getCode() + "");
            parameter.put("fragranceScent", data.getId() + "");
            parameter.put("fragranceScentName ", data.getName());
            if (dataCost != null) {
                parameter.put("fragranceCostRuleId", dataCost.getId() + "");
            }
        } else {
            parameter.put("fragranceUseFlag", FragranceUseType.FRAGRANCE_NOT_USE.getCode() + "");
        }
        parameter.put("intentionBranchEid", vehicleId.getIntentionBranchEid());
        // Set before requestPreAuthPay so the callback is already in place when the request
        // starts.
        preAuthPayPresenter.setPayResultCallBack(callBack);
        // The order type sent here is RENTAL, and this method leaves the orderType field
        // unchanged.
        preAuthPayPresenter.requestPreAuthPay(parameter, PreAuthOrderType.RENTAL.getCode(), payWay);
    }

    /**
     * Only records BOOK as the order type for acountForbid. It sends no request.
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
        //去起租订单
        Bundle bundle = new Bundle();
        // Both navigation methods open the same "mainWindow" route. They differ only in the
        // from_book_order_pay extra, "pre_auth" here and "book" in closePageToBookOrder.
        bundle.putString("from_book_order_pay", "pre_auth");
        Router.build("mainWindow").with(bundle).go(context);
    }

    @Override
    public void closePageToBookOrder() {
        //去预约订单
        Bundle bundle = new Bundle();
        bundle.putString("from_book_order_pay", "book");
        Router.build("mainWindow").with(bundle).go(context);
    }

    @Override
    public void showNetError() {
        // Hides the loading cover before showing the notice, the same order showMessage uses.
        removeCover();
        String netError = context.getResources().getString(R.string.net_error);
        new JMessageNotice(context, netError).show();
    }


    @Override
    public void showMessage(String message) {
        removeCover();
        new JMessageNotice(context, message).show();
    }

    @Override
    public void refreshVehicleList() {
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setRefreshVehicleList(true);
        EventBus.getDefault().post(vehicleCardEvent);
    }

    @Override
    public void checkUser() {
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setToCheckUserPage(true);
        // The audit flag is the NOT_AUTHENTICATION code as a decimal string.
        // toDriverLicenseCertificationPage sends the same flag but sets a different event field.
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
        // The scan flag is checked before orderType: with isScan true a ScanVehicleEvent is posted
        // whatever the order type. Otherwise BOOK posts a BookVehicleCallEvent and any other value
        // posts a VehicleCardEvent, each with the call-phone flag set.
        if (isScan) {
            ScanVehicleEvent scanVehicleEvent = new ScanVehicleEvent();
            scanVehicleEvent.setToCallPhone(true);
            EventBus.getDefault().post(scanVehicleEvent);
        } else {
            if (orderType == PreAuthOrderType.BOOK.getCode()) {
                BookVehicleCallEvent scanVehicleEvent = new BookVehicleCallEvent();
                scanVehicleEvent.setToCallPhone(true);
                EventBus.getDefault().post(scanVehicleEvent);
            } else {
                VehicleCardEvent scanVehicleEvent = new VehicleCardEvent();
                scanVehicleEvent.setToCallPhone(true);
                EventBus.getDefault().post(scanVehicleEvent);
            }
        }
    }

    @Override
    public void backoutDepositApplySuccess() {
        // Success and failure of the deposit withdrawal both only remove the loading cover.
        removeCover();
    }

    @Override
    public void backoutDepositApplyFailer() {
        removeCover();
    }

    @Override
    public void requestPreAuthInfo(String depositType) {

    }

    @Override
    public void finishCurrentPage() {

    }

    @Override
    public void showSelectReturnBranchDialog() {
        ShowSelectReturnBranchDialogEvent event = new ShowSelectReturnBranchDialogEvent(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void contactCustomerService() {
        view.contactCustomerService();
    }

    @Override
    public void toDriverLicenseCertificationPage() {
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setDriverLicenseCertification(true);
        vehicleCardEvent.setAuditFlag(AuthStatus.NOT_AUTHENTICATION.getCode() + "");
        EventBus.getDefault().post(vehicleCardEvent);
    }

    @Override
    public void reloadValuationPackageList() {

    }

    @Override
    public void refreshMakeSureToBookVehicleActivity() {

    }

    @Override
    public void toPayDeposit() {

    }

    /**
     * Passes the order number straight to the pay presenter.
     */
    public void confirmPreAuth(String orderNo) {
        preAuthPayPresenter.confirmPreAuth(orderNo);
    }
}
