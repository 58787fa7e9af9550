/*
 * Handles ordering from a branch detail screen: renting a vehicle through RentalModel and booking
 * a charging pile through ChargeModel, then turning each server response into a toast, a confirm
 * dialog or a page change on IBranchDetailView. The constructor builds every confirm dialog once
 * and registers this presenter as its JConfirmEvent, so executeConfirm and executeCancel find the
 * tapped dialog by checking which one is visible. Public entry points first check the stored login
 * flag, and the charge path also checks the distance to the branch. A successful order stores its
 * id and type in shared preferences, opens the order page and posts OrderStatusChangeEvent on
 * EventBus. Inputs of the last rental request are kept in fields so a later deposit or pre-auth
 * step can reuse them.
 */
package com.rental.branch.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chenenyu.router.Router;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.log.SaveLogEvent;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.R;
import com.rental.branch.code.ServerCode;
import com.rental.branch.model.ChargeModel;
import com.rental.branch.model.FragranceModel;
import com.rental.branch.model.RentalModel;
import com.rental.branch.presenter.datalistener.FragranceListener;
import com.rental.branch.view.IBranchDetailView;
import com.rental.branch.view.data.ChargeOrderViewResult;
import com.rental.branch.view.data.RentalOrderViewResult;
import com.rental.log.enu.LogType;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.NoticeDialog;
import com.rental.theme.enu.AuthStatus;
import com.rental.theme.enu.PreAuthOrderType;
import com.rental.theme.event.CloseCurrentActivityEvent;
import com.rental.theme.event.CloseScanWindow;
import com.rental.theme.event.EventCommand;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.NotRefreshMarkerEvent;
import com.rental.theme.event.OrderStatusChangeEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.view.data.FragranceGridViewData;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BranchDetailOrderPresenter implements JConfirmEvent {

    /**
     * Used for string resources, shared preferences, toasts, models and routing for the whole life
     * of the presenter.
     */
    private Context context;

    /**
     * Its confirm resends the rental request with values read fresh from the view.
     */
    private ConfirmDialog rentalDialog;
    /**
     * Shown by showChargeDialog when the branch is more than 1000 m away; its confirm books the
     * pile anyway.
     */
    private ConfirmDialog distanceDialog;
    private ConfirmDialog checkDialog;
    private ConfirmDialog chargeDialog;
    private ConfirmDialog forbidDialog;
    private ConfirmDialog unfinishedDialog;
    private ConfirmDialog haveBookOrderDialog;
    private ConfirmDialog driveLicenseExpiredDialog;
    private ConfirmDialog notEnoughDepositDialog;
    /**
     * A NoticeDialog with no event listener, so it never reaches executeConfirm; askCar and
     * askCharge replace its title with the server message before each show.
     */
    private NoticeDialog warnDialog;

    /**
     * 2 after a rental entry point and 4 after a charge entry point; the unfinished-order confirm
     * uses it to pick which order list to open.
     */
    private int orderTypeFlag;
    /**
     * Upper bound in milliseconds on how long WaitOrderReBack polls for a stored order id.
     */
    private static final long waitTime = 5000;
    /**
     * Every dialog is shown through this manager with the same tag "layer".
     */
    private FragmentManager fragmentManager;
    private ConfirmDialog cancelWarryGoDialog;
    private ConfirmDialog confirmWarryGoDialog;
    /**
     * Created in initDialog, so requestFragranceData depends on the constructor having run
     * initDialog.
     */
    private FragranceModel fragranceModel;
    private ConfirmDialog driverLicenseReviewingDialog;
    private ConfirmDialog unDoDriverLicenseCertificationDialog;
    private ConfirmDialog checkingDialog;
    //押金
    private String mDepositAmount;

    /**
     * Supplies the request inputs (vehicle, pile, fragrance, package, branch) and receives every
     * UI result.
     */
    private IBranchDetailView view;

    /**
     * Copy of the fragrance passed to the last askCar call; null until askCar runs, and read by
     * showPreAuthPopupWindow.
     */
    private FragranceGridViewData fragrance;

    /**
     * Copy of the fragrance cost from the last askCar call, forwarded to the pre-auth screen.
     */
    private FragranceGridViewData fragranceCost;

    /**
     * Valuation package id from the last askCar call, forwarded to the pre-auth screen.
     */
    private String valuationPackageId;


    /**
     * Builds all dialogs right away, so the context must already resolve string resources; every
     * confirm dialog keeps this presenter as its listener.
     */
    public BranchDetailOrderPresenter(Context context, FragmentManager fragmentManager,
                                      IBranchDetailView view) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.view = view;
        initDialog();
    }


    /**
     * The message, confirm and cancel locals are reassigned block by block, so each dialog takes
     * whatever they hold at its position; reordering the blocks changes dialog texts.
     */
    private void initDialog() {
        fragranceModel = new FragranceModel(context);
        String message = context.getResources().getString(R.string.dialog_rental_now);
        String confirm = context.getResources().getString(R.string.dialog_confirm_immediate);
        String cancel = context.getResources().getString(R.string.dialog_cancel_soon);
        rentalDialog = new ConfirmDialog();
        rentalDialog.setEvent(this);
        rentalDialog.setTitle(message);
        rentalDialog.setConfirm(confirm);
        rentalDialog.setCancel(cancel);

        message = context.getResources().getString(R.string.dialog_distance);
        confirm = context.getResources().getString(R.string.dialog_distance_yes);
        cancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        distanceDialog = new ConfirmDialog();
        distanceDialog.setEvent(this);
        distanceDialog.setTitle(message);
        distanceDialog.setConfirm(confirm);
        distanceDialog.setCancel(cancel);

        message = context.getResources().getString(R.string.dialog_check_msg);
        confirm = context.getResources().getString(R.string.dialog_authenication_now);
        cancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        checkDialog = new ConfirmDialog();
        checkDialog.setEvent(this);
        checkDialog.setTitle(message);
        checkDialog.setConfirm(confirm);
        checkDialog.setCancel(cancel);

        message = context.getResources().getString(R.string.dialog_forbid_msg);
        confirm = context.getResources().getString(R.string.dialog_connect_now);
        cancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        forbidDialog = new ConfirmDialog();
        forbidDialog.setEvent(this);
        forbidDialog.setTitle(message);
        forbidDialog.setConfirm(confirm);
        forbidDialog.setCancel(cancel);

        message = context.getResources().getString(R.string.dialog_unfinished_msg);
        confirm = context.getResources().getString(R.string.dialog_see_now);
        cancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        unfinishedDialog = new ConfirmDialog();
        unfinishedDialog.setEvent(this);
        unfinishedDialog.setTitle(message);
        unfinishedDialog.setConfirm(confirm);
        unfinishedDialog.setCancel(cancel);

        // Takes the message, confirm and cancel still held from the unfinished-order block, so
        // both dialogs show the same texts.
        haveBookOrderDialog = new ConfirmDialog();
        haveBookOrderDialog.setEvent(this);
        haveBookOrderDialog.setTitle(message);
        haveBookOrderDialog.setConfirm(confirm);
        haveBookOrderDialog.setCancel(cancel);

        message = context.getResources().getString(R.string.dialog_expired_msg);
        confirm = context.getResources().getString(R.string.dialog_authenication_now);
        cancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        driveLicenseExpiredDialog = new ConfirmDialog();
        driveLicenseExpiredDialog.setEvent(this);
        driveLicenseExpiredDialog.setTitle(message);
        driveLicenseExpiredDialog.setConfirm(confirm);
        driveLicenseExpiredDialog.setCancel(cancel);

        message = context.getResources().getString(R.string.dialog_deposit_title);
        confirm = context.getResources().getString(R.string.dialog_deposit_sure);
        cancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        notEnoughDepositDialog = new ConfirmDialog();
        notEnoughDepositDialog.setEvent(this);
        notEnoughDepositDialog.setTitle(message);
        notEnoughDepositDialog.setConfirm(confirm);
        notEnoughDepositDialog.setCancel(cancel);

        // Only the button label is set here; the title comes from each server response.
        confirm = context.getResources().getString(R.string.dialog_warn_yes);
        warnDialog = new NoticeDialog();
        warnDialog.setConfirm(confirm);

        message = context.getResources().getString(R.string.dialog_charge_now);
        confirm = context.getResources().getString(R.string.dialog_charge_yes);
        cancel = context.getResources().getString(R.string.dialog_charge_no);
        chargeDialog = new ConfirmDialog();
        chargeDialog.setEvent(this);
        chargeDialog.setTitle(message);
        chargeDialog.setConfirm(confirm);
        chargeDialog.setCancel(cancel);

        // The same subtitle is shared by the cancel and confirm worry-go dialogs.
        String subTitle = context.getResources().getString(R.string.confirm_warrygo_promopt);

        String title = context.getResources().getString(R.string.cancel_warrygo_title);
        String okmsg = context.getResources().getString(R.string.cancel_warrygo_ok);
        String cancelmsg = context.getResources().getString(R.string.cancel_warrygo_cancel);
        cancelWarryGoDialog = new ConfirmDialog();
        cancelWarryGoDialog.setEvent(this);
        cancelWarryGoDialog.setSubTitle(subTitle);
        cancelWarryGoDialog.setTitle(title);
        cancelWarryGoDialog.setConfirm(okmsg);
        cancelWarryGoDialog.setCancel(cancelmsg);

        title = context.getResources().getString(R.string.confirm_warrygo_title);
        okmsg = context.getResources().getString(R.string.confirm_warrygo_ok);
        cancelmsg = context.getResources().getString(R.string.confirm_warrygo_cancel);
        confirmWarryGoDialog = new ConfirmDialog();
        confirmWarryGoDialog.setEvent(this);
        confirmWarryGoDialog.setSubTitle(subTitle);
        confirmWarryGoDialog.setTitle(title);
        confirmWarryGoDialog.setConfirm(okmsg);
        confirmWarryGoDialog.setCancel(cancelmsg);

        // Here and in checkingDialog the confirm button has the plain acknowledge label and the
        // cancel button has the connect-now label, which is why executeCancel contacts customer
        // service for these two.
        driverLicenseReviewingDialog = new ConfirmDialog();
        driverLicenseReviewingDialog.setEvent(this);
        driverLicenseReviewingDialog.setTitle(context.getResources().getString(R.string.dialog_driver_license_reviewing));
        driverLicenseReviewingDialog.setConfirm(context.getResources().getString(R.string.dialog_warn_yes));
        driverLicenseReviewingDialog.setCancel(context.getResources().getString(R.string.dialog_connect_now));


        unDoDriverLicenseCertificationDialog = new ConfirmDialog();
        unDoDriverLicenseCertificationDialog.setEvent(this);
        unDoDriverLicenseCertificationDialog.setTitle(context.getResources().getString(R.string.CODE_RENTAL_33));
        unDoDriverLicenseCertificationDialog.setConfirm(context.getResources().getString(R.string.dialog_authenication_now));
        unDoDriverLicenseCertificationDialog.setCancel(context.getResources().getString(R.string.dialog_wait_a_moment));

        checkingDialog = new ConfirmDialog();
        checkingDialog.setEvent(this);
        checkingDialog.setTitle(context.getResources().getString(R.string.CODE_RENTAL_3));
        checkingDialog.setConfirm(context.getResources().getString(R.string.dialog_warn_yes));
        checkingDialog.setCancel(context.getResources().getString(R.string.dialog_connect_now));
    }

    /**
     * 租车：已登录则直接下单，否则跳转登录
     */
    public void showRentalDialog() {
        // Marks rental so an unfinished-order confirm opens order type 2; this path never shows
        // rentalDialog and, when logged in, sends the request at once.
        orderTypeFlag = 2;
        // Login is read from the "islogin" preference, not from a server check.
        if (validateLogined()) {
            view.showLoading();
            askCar(view.getVehicleId(), view.isUseWorryGo(), view.getCurFragrance(),
                    view.getCurFragranceCost(), view.getValuationPackageId(), view.getIntentionBranchEid());
        } else {
            // Loading is hidden before leaving for the login page so no spinner stays behind.
            view.hideLoading();
            view.toLoginPage();
        }
    }

    /**
     * 显示取消WRG的框
     */
    public void showCancelWarryGoDialog() {
        cancelWarryGoDialog.show(fragmentManager, "layer");
    }

    /**
     * 充电：距离过远时先弹出距离提示，否则直接预约
     */
    public void showChargeDialog() {
        // Marks charge so an unfinished-order confirm opens order type 4.
        orderTypeFlag = 4;
        if (validateLogined()) {
            // True only when the branch is farther than 1000 m, in which case the user must
            // confirm before booking.
            if (validateDistance()) {
                distanceDialog.show(fragmentManager, "layer");
            } else {
                view.showLoading();
                askCharge(view.getPileId());
            }
        } else {
            view.toLoginPage();
        }
    }

    /**
     * Runs for the cancel button of any dialog built in initDialog; every visible dialog is
     * dismissed, so two visible dialogs would both close, and only the two reviewing dialogs add
     * an action.
     */
    @Override
    public void executeCancel() {
        if (rentalDialog.isVisible()) {
            rentalDialog.dismiss();
        }
        if (distanceDialog.isVisible()) {
            distanceDialog.dismiss();
        }
        if (checkDialog.isVisible()) {
            checkDialog.dismiss();
        }
        if (chargeDialog.isVisible()) {
            chargeDialog.dismiss();
        }
        if (forbidDialog.isVisible()) {
            forbidDialog.dismiss();
        }
        if (unfinishedDialog.isVisible()) {
            unfinishedDialog.dismiss();
        }
        if (notEnoughDepositDialog.isVisible()) {
            notEnoughDepositDialog.dismiss();
        }
        if (driveLicenseExpiredDialog.isVisible()) {
            driveLicenseExpiredDialog.dismiss();
        }
        if (haveBookOrderDialog.isVisible()) {
            haveBookOrderDialog.dismiss();
        }
        if (cancelWarryGoDialog.isVisible()) {
            cancelWarryGoDialog.dismiss();
        }
        if (confirmWarryGoDialog.isVisible()) {
            confirmWarryGoDialog.dismiss();
        }
        // For this dialog the cancel button is the connect-now button, so dismissing is followed
        // by contacting customer service.
        if (driverLicenseReviewingDialog.isVisible()) {
            driverLicenseReviewingDialog.dismiss();
            view.contactCustomerService();
        }
        if (unDoDriverLicenseCertificationDialog.isVisible()) {
            unDoDriverLicenseCertificationDialog.dismiss();
        }
        if (checkingDialog.isVisible()) {
            checkingDialog.dismiss();
            view.contactCustomerService();
        }

    }

    /**
     * Each visible dialog's action runs in the order below; if several dialogs were visible at
     * once, each would fire.
     */
    @Override
    public void executeConfirm() {

        if (rentalDialog.isVisible()) {
            // Loading is shown before the request so the spinner covers the network call; the
            // dialog is dismissed only after the request has been sent.
            view.showLoading();
            askCar(view.getVehicleId(), view.isUseWorryGo(), view.getCurFragrance(), view.getCurFragranceCost(), view.getValuationPackageId(), view.getIntentionBranchEid());
            rentalDialog.dismiss();
        }
        if (distanceDialog.isVisible()) {
            view.showLoading();
            askCharge(view.getPileId());
            distanceDialog.dismiss();
        }
        if (chargeDialog.isVisible()) {
            view.showLoading();
            // Debug log through L, enabled by AppContext.isDebug.
            L.getInstance(AppContext.isDebug).d("ask charge");
            askCharge(view.getPileId());
            chargeDialog.dismiss();
        }
        if (forbidDialog.isVisible()) {
            view.toCallPhone();
            forbidDialog.dismiss();
        }
        if (unfinishedDialog.isVisible()) {
            // Posts the close event before opening orders; orderTypeFlag holds 2 or 4 from the
            // last entry point, selecting the rental or charge order list.
            EventBus.getDefault().post(new CloseCurrentActivityEvent());
            view.toMyOrderPage(orderTypeFlag);
            unfinishedDialog.dismiss();
        }
        if (haveBookOrderDialog.isVisible()) {
            // Always opens order type 16 regardless of orderTypeFlag.
            view.toMyOrderPage(16);
            haveBookOrderDialog.dismiss();
        }
        if (notEnoughDepositDialog.isVisible()) {
            view.hideLoading();
            // Passes the deposit amount saved from the last askCar deposit response.
            view.toPayDepositPage(mDepositAmount);
            notEnoughDepositDialog.dismiss();
        }

        if (cancelWarryGoDialog.isVisible()) {
            view.cancelWorryGo();
            cancelWarryGoDialog.dismiss();
        }

        if (confirmWarryGoDialog.isVisible()) {
            view.confirmWorryGo();
            confirmWarryGoDialog.dismiss();
        }

        if (checkDialog.isVisible()) {
            // The NOT_AUTHENTICATION code is sent as a string to the check page.
            view.toCheckUserPage(AuthStatus.NOT_AUTHENTICATION.getCode() + "");
            checkDialog.dismiss();
        }

        if (driveLicenseExpiredDialog.isVisible()) {
            view.toDriveLicenseExpiredPage();
            driveLicenseExpiredDialog.dismiss();
        }

        // Confirm is the acknowledge button here, so it only dismisses.
        if (driverLicenseReviewingDialog.isVisible()) {
            driverLicenseReviewingDialog.dismiss();
        }
        // Same as above: acknowledge only; contacting service happens on cancel.
        if (checkingDialog.isVisible()) {
            checkingDialog.dismiss();
        }
        if (unDoDriverLicenseCertificationDialog.isVisible()) {
            view.toDriverLicenseCertificationPage();
            unDoDriverLicenseCertificationDialog.dismiss();
        }

    }

    /**
     * No dialog here uses a middle button, so nothing happens.
     */
    @Override
    public void executeMiddle() {

    }

    /**
     * Goes straight to the view without showing confirmWarryGoDialog.
     */
    public void confirmWorryGo() {
        view.confirmWorryGo();
    }

    /**
     * Background task that waits for an order id to appear in shared preferences and then opens
     * the order page for its orderType; the Integer arguments are not read.
     */
    private class WaitOrderReBack extends AsyncTask<Integer, Float, String> {

        private int orderType;

        public WaitOrderReBack(int orderType) {
            this.orderType = orderType;
        }

        @Override
        protected String doInBackground(Integer... voids) {
            // The sticky event asks for an immediate order query and is posted before polling, so
            // a subscriber that registers later still receives it.
            EventCommand eventCommand = new EventCommand();
            eventCommand.askOrderImmediately = true;
            EventBus.getDefault().postSticky(eventCommand);
            long beginTime = SystemClock.uptimeMillis();
            boolean hasOrderFinished = false;
            String orderId = null;
            // Stops after waitTime of uptime or once an id qualifies; each pass reads and then
            // sleeps 1000 ms, so at most about five reads happen (near 0, 1000, 2000, 3000 and
            // 4000 ms).
            while (SystemClock.uptimeMillis() - beginTime < waitTime && !hasOrderFinished) {
                orderId = (String) SharePreferencesUtil.get(context, "orderId", "");
                SystemClock.sleep(1000);
                // The literal "none" counts as not finished, like an empty value.
                if (orderId != null && !"".equals(orderId) && !"none".equals(orderId))
                    hasOrderFinished = true;
                L.getInstance(AppContext.isDebug).d("waiting order status back.........");
            }

            // Only a null value skips navigation; after a timeout, a non-null value that never
            // qualified still opens the order page.
            if (orderId != null) {
                // Navigation is posted to the main looper because view calls must run on the UI
                // thread, not on this worker thread.
                Handler handler = new Handler(Looper.getMainLooper());
                WaitOrderReBackOver task = new WaitOrderReBackOver(orderType);
                handler.post(task);
            } else {
                JMessageNotice notice = new JMessageNotice(context, context.getResources().getString(R.string.net_error));
                notice.show();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Float... voids) {

        }

        @Override
        protected void onPostExecute(String bookObjects) {

        }
    }

    /**
     * Runnable posted to the main thread that opens the order page for the type given at
     * construction.
     */
    private class WaitOrderReBackOver implements Runnable {

        private int orderType;

        public WaitOrderReBackOver(int orderType) {
            this.orderType = orderType;
        }

        @Override
        public void run() {
            view.toMyOrderPage(orderType);
        }
    }

    /**
     * Only posts a SaveLogEvent carrying the message, typed as an unknown error.
     */
    private void logOrderId(String message){
        SaveLogEvent event = new SaveLogEvent();
        event.setErrorType(LogType.UNKNOWN_ERROR.getErrorDes())
                .setErrorMessage(message);
        EventBus.getDefault().post(event);
    }
    /**
     * Saves its inputs into fields before the request so showPreAuthPopupWindow can reuse them; a
     * new RentalModel is created per call, and all outcomes are handled in the listener.
     */
    private void askCar(String vehicleId, int aerUseFlag, FragranceGridViewData fragrance, FragranceGridViewData fragranceCost
            , String valuationPackageId, String intentionBranchEid) {
        this.fragrance = fragrance;
        this.fragranceCost = fragranceCost;
        this.valuationPackageId = valuationPackageId;
        RentalModel model = new RentalModel(context);
        OnGetDataListener<RentalOrderViewResult> listener = new OnGetDataListener<RentalOrderViewResult>() {
            @Override
            public void success(RentalOrderViewResult data) {
                // Flags are tested in this order and only the first one equal to 1 acts; for
                // example, a response with needToCheck=1 and unfinishedOrder=1 shows only
                // checkDialog.
                if (data.askSuccess == 1) {
                    view.hideLoading();
                    JMessageNotice notice = new JMessageNotice(context, context.getString(R.string.take_car_success));
                    notice.show();
                    // Without an order id the success toast still shows and the screen still
                    // closes, but nothing is stored and the order page is not opened.
                    if (!CommonUtils.isEmpty(data.orderId)) {

                        SharePreferencesUtil.put(context, "orderId", data.orderId);
                        logOrderId("BranchDetailOrderPresenter==askCar==success==orderId:"+data.orderId);
                        SharePreferencesUtil.put(context, "orderType", 2);
                        view.toMyOrderPage(2);
                        EventBus.getDefault().post(new OrderStatusChangeEvent());
                    }
                    // Runs on every success; CloseScanWindow is sticky so a scan screen that
                    // subscribes later still receives it.
                    view.closeCurrentActivity();
                    CloseScanWindow close = new CloseScanWindow();
                    close.close = true;
                    EventBus.getDefault().postSticky(close);
                    // Analytics payload for the submit event; item and amount are fixed
                    // placeholders on the rental path.
                    Map<String, String > data1 = new HashMap<>();
                    data1.put("userid", (String) SharePreferencesUtil.get(context, "phoneNo", ""));
                    data1.put("orderid", data.orderId);
                    data1.put("item", "unknow");
                    data1.put("amount", "unknow");
                    MobclickAgent.onEvent(context, "__submit_payment", data1);
                } else if (data.depositRefoundIn == 1) {
                    mDepositAmount = data.deposit;
                    if (!CommonUtils.isEmpty(data.prelicensingSupport) && "1".equals(data.prelicensingSupport)) {
                        showPreAuthPopupWindow(data);
                    } else {
                        JMessageNotice notice = new JMessageNotice(context, ServerCode.CODE_RENTAL_5.getMessage());
                        notice.show();
                    }
                } else if (data.needToCheck == 1) {
                    checkDialog.show(fragmentManager, "layer");
                } else if (data.unfinishedOrder == 1) {
                    unfinishedDialog.show(fragmentManager, "layer");
                } else if (data.accountForbib == 1) {
                    forbidDialog.show(fragmentManager, "layer");
                } else if (data.otherError == 1) {
                    warnDialog.setTitle(data.msg);
                    warnDialog.show(fragmentManager, "layer");
                } else if (data.needPayDeposit == 1 || data.notEnoughDeposit == 1) {
                    mDepositAmount = data.deposit;
                    if (!CommonUtils.isEmpty(data.prelicensingSupport) && "1".equals(data.prelicensingSupport)) {
                        showPreAuthPopupWindow(data);
                    } else {
                        notEnoughDepositDialog.show(fragmentManager, "layer");
                    }
                } else if (data.occupied == 1) {
                    JMessageNotice notice = new JMessageNotice(context, data.msg);
                    notice.show();
                    // The vehicle list is refreshed so the car that was taken is updated on
                    // screen.
                    view.refreshVehicleList();
                } else if (data.branchForbib == 1 || data.creditForbib == 1 || data.moreRapid == 1 || data.noBusiness == 1) {
                    JMessageNotice notice = new JMessageNotice(context, data.msg);
                    notice.show();
                } else if (data.noTags == 1) {
                    JMessageNotice notice = new JMessageNotice(context, context.getResources().getString(R.string.CODE_RENTAL_21));
                    notice.show();
                } else if (data.driveLicenseExpired == 1) {
                    driveLicenseExpiredDialog.show(fragmentManager, "layer");
                } else if (data.haveBookOrder == 1) {
                    haveBookOrderDialog.show(fragmentManager, "layer");
                } else if (data.obtainValuationRulesFail == 1) {
                    JMessageNotice notice = new JMessageNotice(context, context.getResources().getString(R.string.CODE_RENTAL_30));
                    notice.show();
                    // After a valuation rule failure the package list is reloaded so the user can
                    // choose again.
                    view.reloadValuationPackageList();
                } else if (data.valuationRulesDiable == 1) {
                    JMessageNotice notice = new JMessageNotice(context, context.getResources().getString(R.string.CODE_RENTAL_31));
                    notice.show();
                    view.reloadValuationPackageList();
                } else if (data.selectReturnBranchAble == 1) {
                    view.showSelectReturnBranchDialog();
                } else if (data.identityReviewing == 1) {//身份认证中
                    checkingDialog.show(fragmentManager, "layer");
                } else if (data.driverLicenseReviewing == 1) {//证件审核中
                    driverLicenseReviewingDialog.show(fragmentManager, "layer");
                } else if (data.unDoDriverLicenseCertification == 1) {//未驾照认证
                    unDoDriverLicenseCertificationDialog.show(fragmentManager, "layer");
                } else {
                    JMessageNotice notice = new JMessageNotice(context, ServerCode.CODE_INNER_ERROR.getMessage());
                    notice.show();
                }

                // Every outcome except success hides loading here; the success branch already hid
                // it at its start.
                if (data.askSuccess != 1) {
                    view.hideLoading();
                }
            }

            @Override
            public void fail(RentalOrderViewResult data, String errormsg) {
                // Network or parse failure: loading is hidden and a generic inner-error toast
                // shown.
                view.hideLoading();
                JMessageNotice notice = new JMessageNotice(context, ServerCode.CODE_INNER_ERROR.getMessage());
                notice.show();
            }

            @Override
            public void complete() {

            }
        };

        // The last request argument is always null from this presenter.
        model.requestRental(listener, vehicleId, aerUseFlag, fragrance, fragranceCost, valuationPackageId, intentionBranchEid, null);
    }

    /**
     * Signals that map markers should not refresh, then opens the deposit and pre-auth screen
     * through the router with the current order inputs. depositAmount is whatever mDepositAmount
     * last held. Each branch of askCar that calls this method sets it from the current response first.
     */
    private void showPreAuthPopupWindow(RentalOrderViewResult data) {
        EventBus.getDefault().post(new NotRefreshMarkerEvent());
        Bundle bundle = new Bundle();
        bundle.putString("vehicleId", view.getVehicleId());
        bundle.putString("source", "2");// 2：租车预授权
        bundle.putString("byScan", "0");//是否是扫码获取押金预授权信息，是：1,否:0
        // isUseWorryGo returns an int, sent as its string form.
        bundle.putString("aerUseFlag", view.isUseWorryGo() + "");
        // These three come from the fields saved by the last askCar, not from the view, unlike
        // vehicleId and aerUseFlag above.
        bundle.putSerializable("fragrance", fragrance);
        bundle.putSerializable("fragranceCost", fragranceCost);
        bundle.putString("valuationPackageId", valuationPackageId);
        bundle.putString("prelicensingSupport", data.prelicensingSupport);//是否支持预授权1：支持
        bundle.putString("depositAmount", mDepositAmount);
        bundle.putString("depositRefoundIn", data.depositRefoundIn + "");
        bundle.putInt("orderType", PreAuthOrderType.RENTAL.getCode());
        Router.build("depositAndPreAuthActivity")
                .with(bundle)
                .go(context);
    }

    /**
     * A stored value of 1 means logged in; a missing key reads as 0, which counts as logged out.
     */
    private boolean validateLogined() {

        int islogin = (int) SharePreferencesUtil.get(context, "islogin", 0);
        return islogin == 1;
    }

    /**
     * True only when the straight-line distance exceeds 1000 m; the float is truncated, so 1000.7
     * m becomes 1000 and returns false, while 1500 m returns true and triggers distanceDialog.
     */
    private boolean validateDistance() {
        LatLng branchPosition = view.getBranchPoi();
        int distance = 0;
        // 定位坐标为 (0,0) 时视为未定位，不做距离判断
        if (AppContext.position.getLat() != 0 || AppContext.position.getLon() != 0)
            distance = (int) AMapUtils.calculateLineDistance(new LatLng(AppContext.position.getLat(),
                    AppContext.position.getLon()), branchPosition);
        return distance > 1000;
    }


    /**
     * Charge counterpart of askCar: books the pile, stores the order id with type 4 on success,
     * and maps failure flags to dialogs or toasts.
     */
    private void askCharge(String pileId) {
        ChargeModel model = new ChargeModel(context);
        OnGetDataListener<ChargeOrderViewResult> listener = new OnGetDataListener<ChargeOrderViewResult>() {
            @Override
            public void success(ChargeOrderViewResult data) {
                // The first flag equal to 1 wins; here unfinishedOrder is tested before occupied
                // and accountForbib, an order that differs from askCar.
                if (data.orderSuccess == 1) {
                    view.hideLoading();
                    JMessageNotice notice = new JMessageNotice(context, context.getString(R.string.book_charge_success));
                    notice.show();
                    // Unlike the rental path, the analytics event is sent only when an order id is
                    // present.
                    if (!CommonUtils.isEmpty(data.orderId)) {
                        SharePreferencesUtil.put(context, "orderId", data.orderId);
                        logOrderId("BranchDetailOrderPresenter==askCharge==success==orderId:"+data.orderId);
                        SharePreferencesUtil.put(context, "orderType", 4);
                        view.toMyOrderPage(4);
                        EventBus.getDefault().post(new OrderStatusChangeEvent());
                        Map<String, String > data1 = new HashMap<>();
                        data1.put("userid", (String) SharePreferencesUtil.get(context, "phoneNo", ""));
                        data1.put("orderid", data.orderId);
                        data1.put("item", "智能充电");
                        MobclickAgent.onEvent(context, "__submit_payment", data1);
                    }
                } else if (data.unfinishedOrder == 1) {
                    unfinishedDialog.show(fragmentManager, "layer");
                } else if (data.occupied == 1) {
                    JMessageNotice notice = new JMessageNotice(context, data.msg);
                    notice.show();
                    // Refreshes the vehicle list the same way as the rental occupied case.
                    view.refreshVehicleList();
                } else if (data.accountForbib == 1) {
                    forbidDialog.show(fragmentManager, "layer");
                } else if (data.unableReserve == 1 || data.branchForbib == 1 || data.oneKeyPause == 1) {
                    JMessageNotice notice = new JMessageNotice(context, data.msg);
                    notice.show();
                } else if (data.havaBookOrder == 1) {
                    haveBookOrderDialog.show(fragmentManager, "layer");
                } else if (data.otherError == 1) {
                    warnDialog.setTitle(data.msg);
                    warnDialog.show(fragmentManager, "layer");
                } else {
                    // Fallback uses CODE_ERROR, while askCar falls back to CODE_INNER_ERROR.
                    JMessageNotice notice = new JMessageNotice(context, ServerCode.CODE_ERROR.getMessage());
                    notice.show();
                }
                // Every non-success branch hides loading here. The orderSuccess branch already hid
                // it above.
                if (data.orderSuccess != 1) {
                    view.hideLoading();
                }
            }

            @Override
            public void fail(ChargeOrderViewResult data, String errormsg) {
                // Loading is hidden and a generic error toast shown on request failure.
                view.hideLoading();
                JMessageNotice notice = new JMessageNotice(context, ServerCode.CODE_ERROR.getMessage());
                notice.show();
            }

            @Override
            public void complete() {

            }
        };

        // A new ChargeModel per call sends the booking for the given pile id.
        model.request(listener, pileId);

    }

    /**
     * Its confirm calls view.confirmWorryGo through executeConfirm; its cancel only dismisses.
     */
    public void showConfirmWarryGo() {
        confirmWarryGoDialog.show(fragmentManager, "layer");
    }

    /**
     * Shows loading, then hands the view, fragment manager and worry-go flag to FragranceListener,
     * which handles the response.
     */
    public void requestFragranceData(String vehicleTypeId, String branchId, boolean isAer) {
        view.showLoading();
        fragranceModel.request(new FragranceListener(fragmentManager, view, isAer),
                vehicleTypeId, branchId, isAer);
    }

}
