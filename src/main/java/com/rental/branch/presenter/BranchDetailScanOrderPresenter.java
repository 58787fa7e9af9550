/*
 * Starts rental and charging orders for a branch vehicle detail or scan screen, and turns each
 * server reply into a dialog, a toast or a page change. showRentalDialog and showChargeDialog
 * check login, and for charging also distance, then call askCar, askCarWithScan or askCharge
 * through the model classes. Every ConfirmDialog and the worry-free and return-branch dialogs
 * report clicks back to executeConfirm and executeCancel here, which find the clicked dialog
 * through isVisible(). Some fields are written by a request and read later by those handlers and
 * by showPreAuthPopupWindow: the fragrance, cost and package of the last rental request,
 * mDepositAmount, orderTypeFlag and lastPreLicensingFlag. Successful orders are stored in shared
 * preferences and announced over EventBus.
 */
package com.rental.branch.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chenenyu.router.Router;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.NetUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.log.SaveLogEvent;
import com.soltevio.netmodule.bean.order.CalculateRentalCostParam;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.LastOrderPreLicensingData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.R;
import com.rental.branch.code.ServerCode;
import com.rental.branch.fragment.BranchVehicleDetailPaperFragment;
import com.rental.branch.model.ChargeModel;
import com.rental.branch.model.FragranceModel;
import com.rental.branch.model.RentalDiscountPreposeModel;
import com.rental.branch.model.RentalModel;
import com.rental.branch.presenter.datalistener.FragranceListener;
import com.rental.branch.view.IBranchDetailView;
import com.rental.branch.view.data.ChargeOrderViewResult;
import com.rental.branch.view.data.RentalOrderViewResult;
import com.rental.currentorder.model.BackoutDepositModel;
import com.rental.log.enu.LogType;
import com.rental.log.handler.DataGrabHandler;
import com.rental.pay.command.PayCommand;
import com.rental.pay.model.AliPayModel;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.NoticeDialog;
import com.rental.theme.component.SelectReturnBranchDialog;
import com.rental.theme.component.WorryFreeTravelDialog;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 网点详情、扫码租车的借车操作
 */
public class BranchDetailScanOrderPresenter implements JConfirmEvent {

    /**
     * Context for resources, shared preferences, toasts, the models and the router.
     */
    private Context context;
    /**
     * Host fragment; used only as the target of behavior and click uploads.
     */
    private BranchVehicleDetailPaperFragment fragment;
    /**
     * Every dialog here is shown through this manager with the tag "layer".
     */
    private FragmentManager fragmentManager;
    private ConfirmDialog checkDialog;
    private ConfirmDialog rentalDialog;
    private ConfirmDialog forbidDialog;
    private ConfirmDialog chargeDialog;
    private ConfirmDialog distanceDialog;
    private ConfirmDialog unfinishedDialog;
    private ConfirmDialog unPaymentDialog;           //有待支付的账单
    private ConfirmDialog haveBookOrderDialog;
    private ConfirmDialog notEnoughDepositDialog;
    private ConfirmDialog driveLicenseExpiredDialog;
    private NoticeDialog warnDialog;
    private ConfirmDialog confirmWorryGoDialog;      //确认无忧行ui
    private WorryFreeTravelDialog cancelWorryGoDialog;        //取消无忧行ui
    //退押提示框
    private ConfirmDialog backoutDepositDialog = null;
    private NoticeDialog rentalCarUnableHintDialog = null;
    private BackoutDepositModel mBackoutDepositModel = null;
    /**
     * Created once in initDialog. requestFragranceData reuses it for every request.
     */
    private FragranceModel fragranceModel;  //香氛弹窗“确定”方式点击触发的请求数据
    private SelectReturnBranchDialog selectReturnBranchDialog;
    private RentalDiscountPreposeModel rentalDiscountPreposeModel = null;
    /**
     * Cached from the last askCar or askCarWithScan call so that showPreAuthPopupWindow and the
     * Alipay pre-auth request can resend the same choices.
     */
    private FragranceGridViewData fragrance;
    private FragranceGridViewData fragranceCost;
    /**
     * Cached with the fragrance fields for the same reason.
     */
    private String valuationPackageId;

    private ConfirmDialog driverLicenseReviewingDialog;
    private ConfirmDialog unDoDriverLicenseCertificationDialog;    //待认证
    private ConfirmDialog checkingDialog;

    /**
     * Supplies the request inputs (vehicle id, worry-free flag, fragrance, package, branch eid,
     * pile id, branch position) and performs every navigation and loading change.
     */
    private IBranchDetailView view;

    /**
     * Set to 2 by showRentalDialog and to 4 by showChargeDialog. The unfinished-order dialog's
     * confirm passes it to toMyOrderPage, so that page opens for the kind of order just attempted.
     */
    private int orderTypeFlag;

    /**
     * Fixed at construction. It selects the scan endpoint over the branch endpoint and becomes the
     * "byScan" value passed to the pre-auth page.
     */
    private boolean isScan;
    /**
     * Deposit amount from the latest rental reply that reported a deposit problem. The pay-deposit
     * page and the pre-auth bundle read it later, so it is stale until such a reply arrives.
     */
    private String mDepositAmount;
    /**
     * Replaced with a new instance on each Alipay pre-auth attempt. The Alipay callback reads this
     * field, so it refers to the latest attempt.
     */
    private PreAuthPresenter preAuthPresenter;
    /**
     * Starts true, so the first deposit problem queries the last order's pre-auth status first. A
     * failed or cancelled Alipay pre-auth sets it to false, and later attempts then open the
     * pre-auth page directly. A successful pre-auth sets it back to true.
     */
    public boolean lastPreLicensingFlag = true;

    /**
     * All dialogs are built here, before any show or click can happen. executeCancel and
     * executeConfirm call isVisible() on most of them without a null check.
     */
    public BranchDetailScanOrderPresenter(Context context, BranchVehicleDetailPaperFragment fragment, FragmentManager fragmentManager, IBranchDetailView view, boolean isScan) {
        this.context = context;
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.view = view;
        this.isScan = isScan;
        initDialog();
    }

    /**
     * Each dialog is given this presenter as its event handler. A click therefore arrives in
     * executeConfirm or executeCancel without saying which dialog was clicked.
     */
    private void initDialog() {
        fragranceModel = new FragranceModel(context);
        mBackoutDepositModel = new BackoutDepositModel(context);
        rentalDiscountPreposeModel = new RentalDiscountPreposeModel(context);

        cancelWorryGoDialog = new WorryFreeTravelDialog();
        cancelWorryGoDialog.setConfirm(context.getResources().getString(R.string.cancel_warrygo_ok));
        cancelWorryGoDialog.setCancel(context.getResources().getString(R.string.cancel_warrygo_cancel));
        cancelWorryGoDialog.setEvent(this);
        cancelWorryGoDialog.setContext(context);

        String rentalTitle, rentalConfirm, rentalCancel;
        rentalTitle = context.getResources().getString(R.string.dialog_rental_now);
        rentalConfirm = context.getResources().getString(R.string.dialog_confirm_immediate);
        rentalCancel = context.getResources().getString(R.string.dialog_cancel_soon);
        rentalDialog = new ConfirmDialog();
        rentalDialog.setEvent(this);
        rentalDialog.setTitle(rentalTitle);
        rentalDialog.setConfirm(rentalConfirm);
        rentalDialog.setCancel(rentalCancel);

        String distanceTitle, distanceConfirm, distanceCancel;
        distanceTitle = context.getResources().getString(R.string.dialog_distance);
        distanceConfirm = context.getResources().getString(R.string.dialog_distance_yes);
        distanceCancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        distanceDialog = new ConfirmDialog();
        distanceDialog.setEvent(this);
        distanceDialog.setTitle(distanceTitle);
        distanceDialog.setConfirm(distanceConfirm);
        distanceDialog.setCancel(distanceCancel);

        String checkTitle, checkConfirm, checkCancel;
        checkTitle = context.getResources().getString(R.string.dialog_check_msg);
        checkConfirm = context.getResources().getString(R.string.dialog_authenication_now);
        checkCancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        checkDialog = new ConfirmDialog();
        checkDialog.setEvent(this);
        checkDialog.setTitle(checkTitle);
        checkDialog.setConfirm(checkConfirm);
        checkDialog.setCancel(checkCancel);

        String forbidTitle, forbidConfirm, forbidCancel;
        forbidTitle = context.getResources().getString(R.string.dialog_forbid_msg);
        forbidConfirm = context.getResources().getString(R.string.dialog_connect_now);
        forbidCancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        forbidDialog = new ConfirmDialog();
        forbidDialog.setEvent(this);
        forbidDialog.setTitle(forbidTitle);
        forbidDialog.setConfirm(forbidConfirm);
        forbidDialog.setCancel(forbidCancel);

        String unfinishedTitle, unfinishedConfirm, unfinishedCancel;
        unfinishedTitle = context.getResources().getString(R.string.dialog_unfinished_msg);
        unfinishedConfirm = context.getResources().getString(R.string.dialog_see_now);
        unfinishedCancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        unfinishedDialog = new ConfirmDialog();
        unfinishedDialog.setEvent(this);
        unfinishedDialog.setTitle(unfinishedTitle);
        unfinishedDialog.setConfirm(unfinishedConfirm);
        unfinishedDialog.setCancel(unfinishedCancel);

        unPaymentDialog = new ConfirmDialog();
        unPaymentDialog.setEvent(this);
        unPaymentDialog.setTitle(context.getResources().getString(R.string.dialog_unpayment_msg));
        unPaymentDialog.setConfirm(context.getResources().getString(R.string.dialog_see_now));
        unPaymentDialog.setCancel(context.getResources().getString(R.string.dialog_wait_a_moment));

        // Reuses the unfinished-order title and button texts, so the two dialogs look the same.
        // Only their confirm targets differ.
        haveBookOrderDialog = new ConfirmDialog();
        haveBookOrderDialog.setEvent(this);
        haveBookOrderDialog.setTitle(unfinishedTitle);
        haveBookOrderDialog.setConfirm(unfinishedConfirm);
        haveBookOrderDialog.setCancel(unfinishedCancel);
        String expiredTitle, expiredConfirm, expiredCancel;
        expiredTitle = context.getResources().getString(R.string.dialog_expired_msg);
        expiredConfirm = context.getResources().getString(R.string.dialog_authenication_now);
        expiredCancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        driveLicenseExpiredDialog = new ConfirmDialog();
        driveLicenseExpiredDialog.setEvent(this);
        driveLicenseExpiredDialog.setTitle(expiredTitle);
        driveLicenseExpiredDialog.setConfirm(expiredConfirm);
        driveLicenseExpiredDialog.setCancel(expiredCancel);

        String depositTitle, depositConfirm, depositCancel;
        depositTitle = context.getResources().getString(R.string.dialog_deposit_title);
        depositConfirm = context.getResources().getString(R.string.dialog_deposit_sure);
        depositCancel = context.getResources().getString(R.string.dialog_wait_a_moment);
        notEnoughDepositDialog = new ConfirmDialog();
        notEnoughDepositDialog.setEvent(this);
        notEnoughDepositDialog.setTitle(depositTitle);
        notEnoughDepositDialog.setConfirm(depositConfirm);
        notEnoughDepositDialog.setCancel(depositCancel);

        String warnYes;
        warnYes = context.getResources().getString(R.string.dialog_warn_yes);
        // No event handler is set on warnDialog. Its title is filled from the server message each
        // time before it is shown.
        warnDialog = new NoticeDialog();
        warnDialog.setConfirm(warnYes);

        String chargeTitle, chargeConfirm, chargeCancel;
        chargeTitle = context.getResources().getString(R.string.dialog_charge_now);
        chargeConfirm = context.getResources().getString(R.string.dialog_charge_yes);
        chargeCancel = context.getResources().getString(R.string.dialog_charge_no);
        chargeDialog = new ConfirmDialog();
        chargeDialog.setEvent(this);
        chargeDialog.setTitle(chargeTitle);
        chargeDialog.setConfirm(chargeConfirm);
        chargeDialog.setCancel(chargeCancel);

        String subTitle, title, confirm, cancel;
        subTitle = context.getResources().getString(R.string.confirm_warrygo_promopt);
        title = context.getResources().getString(R.string.confirm_warrygo_title);
        confirm = context.getResources().getString(R.string.confirm_warrygo_ok);
        cancel = context.getResources().getString(R.string.confirm_warrygo_cancel);
        confirmWorryGoDialog = new ConfirmDialog();
        confirmWorryGoDialog.setEvent(this);
        confirmWorryGoDialog.setSubTitle(subTitle);
        confirmWorryGoDialog.setTitle(title);
        confirmWorryGoDialog.setConfirm(confirm);
        confirmWorryGoDialog.setCancel(cancel);

        backoutDepositDialog = new ConfirmDialog();
        backoutDepositDialog.setEvent(this);
        backoutDepositDialog.setTitle(context.getResources().getString(R.string.backout_refund_and_driver));
        backoutDepositDialog.setConfirm(context.getResources().getString(R.string.backout_refund));
        backoutDepositDialog.setCancel(context.getResources().getString(R.string.dialog_wait_a_moment));

        rentalCarUnableHintDialog = new NoticeDialog();
        rentalCarUnableHintDialog.setEvent(this);
        rentalCarUnableHintDialog.setTitle(context.getResources().getString(R.string.can_not_rental_car_hint1));
        rentalCarUnableHintDialog.setConfirm(context.getResources().getString(R.string.dialog_warn_yes));


        // The cancel button carries the contact text here, so cancel is the button that opens
        // customer service in executeCancel. Confirm only dismisses.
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

        // Built like driverLicenseReviewingDialog: cancel opens customer service and confirm only
        // dismisses.
        checkingDialog = new ConfirmDialog();
        checkingDialog.setEvent(this);
        checkingDialog.setTitle(context.getResources().getString(R.string.CODE_RENTAL_3));
        checkingDialog.setConfirm(context.getResources().getString(R.string.dialog_warn_yes));
        checkingDialog.setCancel(context.getResources().getString(R.string.dialog_connect_now));
    }

    /**
     * Despite the name, rentalDialog is not shown here. The request is sent at once, and the
     * requestId is passed on to the model and to any pre-auth step.
     */
    public void showRentalDialog(String requestId) {
        this.orderTypeFlag = 2;
        // Only the value 1 under "islogin" counts as logged in. Otherwise loading is hidden and
        // the login page opens.
        if (validateLogined()) {
            view.showLoading();
            // isScan chooses between the scan endpoint and the branch-detail endpoint. Both take
            // the same arguments and handle their replies almost the same way.
            if (isScan) {
                this.askCarWithScan(view.getVehicleId(), view.isUseWorryGo(),
                        view.getCurFragrance(), view.getCurFragranceCost(),
                        view.getValuationPackageId(), view.getIntentionBranchEid(),
                        requestId);
            } else {
                this.askCar(view.getVehicleId(), view.isUseWorryGo(),
                        view.getCurFragrance(), view.getCurFragranceCost(),
                        view.getValuationPackageId(), view.getIntentionBranchEid(),
                        requestId);
            }
        } else {
            view.hideLoading();
            view.toLoginPage();
        }
    }

    /**
     * Normally already built by initDialog. It is rebuilt here only if the field is null, with the
     * same texts and handler.
     */
    public void showCancelWorryGoDialog() {
        if (cancelWorryGoDialog == null) {
            cancelWorryGoDialog = new WorryFreeTravelDialog();
            cancelWorryGoDialog.setConfirm(context.getResources().getString(R.string.cancel_warrygo_ok));
            cancelWorryGoDialog.setCancel(context.getResources().getString(R.string.cancel_warrygo_cancel));
            cancelWorryGoDialog.setEvent(this);
            cancelWorryGoDialog.setContext(context);
        }

        // The clause URL is used only when style data exists and the network is connected.
        // Otherwise the URL is cleared, so an earlier URL is never shown offline.
        if (AppContext.appStyleData != null && NetUtils.isConnected(context)) {
            String url = AppContext.appStyleData.getWorryFreeTravelClauseConfig();
            cancelWorryGoDialog.setUrl(url);
        } else {
            cancelWorryGoDialog.setUrl(null);
        }

        cancelWorryGoDialog.show(fragmentManager, "layer");
    }

    /**
     * Charging first checks login, then distance. More than 1000 m from the branch shows
     * distanceDialog, and its confirm sends the request. Otherwise the request is sent at once.
     * When not logged in, this opens the login page without hiding loading.
     */
    public void showChargeDialog() {
        this.orderTypeFlag = 4;
        if (validateLogined()) {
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
     * Shared cancel handler for every dialog built with this presenter as its event. It checks
     * each dialog through separate if blocks, so a dialog that is visible at that moment is
     * handled even if it was not the one clicked.
     */
    @Override
    public void executeCancel() {
        if (rentalDialog.isVisible()) {
            rentalDialog.dismiss();
        }
        if (distanceDialog.isVisible()) {
            distanceDialog.dismiss();
        }
        // Cancel and confirm on checkDialog each upload a behavior record. They send different
        // second codes, so the two choices can be told apart.
        if (checkDialog.isVisible()) {
            checkDialog.dismiss();
            //租车首页ui点击
            fragment.uploadNativeBehavior("1022001000", "1022001016", 8, "", "");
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
        if (unPaymentDialog.isVisible()) {
            unPaymentDialog.dismiss();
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
        if (cancelWorryGoDialog.isVisible()) {
            cancelWorryGoDialog.dismiss();
        }
        if (confirmWorryGoDialog.isVisible()) {
            confirmWorryGoDialog.dismiss();
        }

        // The null checks here and below keep the handler usable even when a dialog field is null.
        if (backoutDepositDialog != null) {
            if (backoutDepositDialog.isVisible()) {
                backoutDepositDialog.dismiss();
            }
        }

        // selectReturnBranchDialog is created lazily by showSelectReturnBranchDialog, so it may
        // still be null here.
        if (selectReturnBranchDialog != null) {
            if (selectReturnBranchDialog.isVisible()) {
                //还车网点选择弹框
                DataGrabHandler.getInstance().clickCancelInSelectReturnBranchDialog(fragment);
                selectReturnBranchDialog.dismiss();
            }
        }

        // On this dialog the cancel button is the contact button (see initDialog), so cancelling
        // opens customer service.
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
     * Shared confirm handler. Each block does the dialog's action and then dismisses it.
     */
    @Override
    public void executeConfirm() {
        // Confirming rentalDialog sends a new rental request with no requestId. The choices are
        // read fresh from the view.
        if (rentalDialog.isVisible()) {
            view.showLoading();
            if (isScan) {
                this.askCarWithScan(view.getVehicleId(), view.isUseWorryGo(), view.getCurFragrance(), view.getCurFragranceCost(), view.getValuationPackageId(), view.getIntentionBranchEid(), null);
            } else {
                this.askCar(view.getVehicleId(), view.isUseWorryGo(), view.getCurFragrance(), view.getCurFragranceCost(), view.getValuationPackageId(), view.getIntentionBranchEid(), null);
            }
            rentalDialog.dismiss();
        }
        // Confirming the distance warning sends the charge request that showChargeDialog held
        // back.
        if (distanceDialog.isVisible()) {
            view.showLoading();
            askCharge(view.getPileId());
            distanceDialog.dismiss();
        }
        if (checkDialog.isVisible()) {
            //租车首页ui点击
            fragment.uploadNativeBehavior("1022001000", "1022001017", 8, "", "");
            view.toCheckUserPage(AuthStatus.NOT_AUTHENTICATION.getCode() + "");
            checkDialog.dismiss();
        }
        if (chargeDialog.isVisible()) {
            view.showLoading();
            L.getInstance(AppContext.isDebug).d("ask charge");
            askCharge(view.getPileId());
            chargeDialog.dismiss();
        }
        if (forbidDialog.isVisible()) {
            view.toCallPhone();
            forbidDialog.dismiss();
        }
        // Posts CloseCurrentActivityEvent, then opens the order page for orderTypeFlag (2 after a
        // rental try, 4 after a charge try). The CloseScanWindow event is posted sticky, so an
        // EventBus subscriber that registers later still receives it.
        if (unfinishedDialog.isVisible()) {
            EventBus.getDefault().post(new CloseCurrentActivityEvent());
            view.toMyOrderPage(orderTypeFlag);
            unfinishedDialog.dismiss();
            CloseScanWindow close = new CloseScanWindow();
            close.close = true;
            EventBus.getDefault().postSticky(close);
        }
        if (unPaymentDialog.isVisible()) {
            unPaymentDialog.dismiss();
            view.toHistoryOrder();
        }
        // This dialog always opens the order page with type 16, not orderTypeFlag.
        if (haveBookOrderDialog.isVisible()) {
            view.toMyOrderPage(16);
            haveBookOrderDialog.dismiss();
        }
        // Passes the deposit amount saved from the reply that opened this dialog.
        if (notEnoughDepositDialog.isVisible()) {
            view.hideLoading();
            view.toPayDepositPage(mDepositAmount);
            notEnoughDepositDialog.dismiss();
        }
        if (driveLicenseExpiredDialog.isVisible()) {
            view.toDriveLicenseExpiredPage();
            driveLicenseExpiredDialog.dismiss();
        }
        if (cancelWorryGoDialog.isVisible()) {
            view.cancelWorryGo();
            cancelWorryGoDialog.dismiss();
        }
        if (confirmWorryGoDialog.isVisible()) {
            view.confirmWorryGo();
            confirmWorryGoDialog.dismiss();
        }
        // Confirming the deposit-refund dialog sends the backout request through
        // backoutDepositApply.
        if (backoutDepositDialog != null) {
            if (backoutDepositDialog.isVisible()) {
                backoutDepositApply();
                backoutDepositDialog.dismiss();
            }
        }
        // The hint dialog has one button, and confirming it only dismisses.
        if (rentalCarUnableHintDialog != null) {
            if (rentalCarUnableHintDialog.isVisible()) {
                rentalCarUnableHintDialog.dismiss();
            }
        }

        // Uploads the click, then opens the return-branch search page.
        if (selectReturnBranchDialog != null) {
            if (selectReturnBranchDialog.isVisible()) {
                //点击立即设置
                DataGrabHandler.getInstance().clickSetShopInSelectReturnBranchDialog(fragment);
                view.jumpToSearchSelectReturnBranchPage();
                selectReturnBranchDialog.dismiss();
            }
        }

        // Confirm on the reviewing dialogs only dismisses. Contacting service is bound to cancel.
        if (driverLicenseReviewingDialog.isVisible()) {
            driverLicenseReviewingDialog.dismiss();
        }

        if (checkingDialog.isVisible()) {
            checkingDialog.dismiss();
        }
        if (unDoDriverLicenseCertificationDialog.isVisible()) {
            view.toDriverLicenseCertificationPage();
            unDoDriverLicenseCertificationDialog.dismiss();
        }

    }

    /**
     * No dialog here has a middle button action, so this is empty.
     */
    @Override
    public void executeMiddle() {
    }

    /**
     * Passes through to the view so callers outside the dialog flow can confirm worry-free travel.
     */
    public void confirmWorryGo() {
        view.confirmWorryGo();
    }

    /**
     * Records a string through EventBus as a SaveLogEvent marked with the unknown-error type. It
     * is used to keep each new order id in the log.
     */
    private void logOrderId(String eventLog) {
        SaveLogEvent saveLogEvent = new SaveLogEvent();
        saveLogEvent.setErrorType(LogType.UNKNOWN_ERROR.getErrorDes()).setErrorMessage(eventLog);
        EventBus.getDefault().post(saveLogEvent);
    }

    /**
     * Caches the fragrance, cost and package before the request, because the reply may lead to the
     * pre-auth page, which needs the same values.
     */
    private void askCar(String vehicleId, int useWorryGo, FragranceGridViewData fragrance, FragranceGridViewData fragranceCost, String valuationPackageId, String topVipBranchEid, String requestId) {
        this.fragrance = fragrance;
        this.fragranceCost = fragranceCost;
        this.valuationPackageId = valuationPackageId;

        // A new RentalModel is made for each request. The reply is read through one-valued flags,
        // and the first match in the chain below wins.
        new RentalModel(context).requestRental(new OnGetDataListener<RentalOrderViewResult>() {
            @Override
            public void success(RentalOrderViewResult data) {
                // On success the order id is saved as the current order with type 2, the order
                // page opens, and other screens get OrderStatusChangeEvent. The current activity
                // is closed and the scan window is told to close even when no order id came back.
                if (data.askSuccess == 1) {  //预约成功
                    view.hideLoading();
                    new JMessageNotice(context, context.getString(R.string.book_vehicle_success)).show();
                    if (!CommonUtils.isEmpty(data.orderId)) {
                        SharePreferencesUtil.put(context, "orderId", data.orderId);  //保存为预约
                        logOrderId("BranchDetailScanOrderPresenter==askCar==success==orderId:" + data.orderId);
                        SharePreferencesUtil.put(context, "orderType", 2);
                        SharePreferencesUtil.put(context, "order_id_for_use_specification_show_enable", true);
                        view.toMyOrderPage(2);
                        EventBus.getDefault().post(new OrderStatusChangeEvent());
                    }
                    view.closeCurrentActivity();
                    CloseScanWindow close = new CloseScanWindow();
                    close.close = true;
                    EventBus.getDefault().postSticky(close);

                    // Analytics event for the submitted order. The map holds the stored phone
                    // number, the order id and a fixed item label.
                    Map map = new HashMap<>();
                    map.put("userid", SharePreferencesUtil.get(context, "phoneNo", ""));
                    map.put("orderid", data.orderId);
                    map.put("item", "预约用车");

                    MobclickAgent.onEvent(context, "__submit_payment", map);
                } else {
                    // Deposit refund in progress. Without pre-auth support ("1"), the reply
                    // chooses between the backout dialog (refund already applied) and a plain
                    // cannot-rent hint. With support it takes the pre-auth path below.
                    if (data.depositRefoundIn == 1) {
                        mDepositAmount = data.deposit;
                        if (CommonUtils.isEmpty(data.prelicensingSupport) || !"1".equals(data.prelicensingSupport)) {
                            if (data.refundApplied == 1) {
                                backoutDepositDialog.show(fragmentManager, "layer");
                            } else {
                                rentalCarUnableHintDialog.show(fragmentManager, "layer");
                            }
                        } else {
                            // If the last pre-auth attempt succeeded, or none was made yet, the
                            // last order is queried first, which may lead to Alipay pre-auth.
                            // After a failed attempt the pre-auth page opens directly.
                            if (lastPreLicensingFlag) {
                                //查询最近一笔订单的预授权状态
                                requestLastOrderPreLicensingStatus(data, requestId);
                            } else {
                                //直接弹出预授权弹窗
                                showPreAuthPopupWindow(data, requestId);
                            }
                        }
                    } else if (data.needToCheck == 1) {
                        // In askCar, accountForbib is checked before needToPayment. askCarWithScan
                        // checks them in the reverse order.
                        checkDialog.show(fragmentManager, "layer");
                    } else if (data.unfinishedOrder == 1) {
                        unfinishedDialog.show(fragmentManager, "layer");
                    } else if (data.accountForbib == 1) {
                        forbidDialog.show(fragmentManager, "layer");
                    } else if (data.needToPayment == 1) {
                        //有待支付的账单
                        unPaymentDialog.show(fragmentManager, "layer");
                    } else if (data.otherError == 1) {
                        warnDialog.setTitle(data.msg);
                        warnDialog.show(fragmentManager, "layer");
                    } else if (data.needPayDeposit == 1 || data.notEnoughDeposit == 1) {
                        // Kept for the pay-deposit page and the pre-authorization page. The
                        // deposit-refund branch sets it from its response as well.
                        mDepositAmount = data.deposit;
                        //支持预授权免押
                        if (CommonUtils.isEmpty(data.prelicensingSupport) || !"1".equals(data.prelicensingSupport)) {
                            // The plain deposit dialog. Its confirm opens the pay-deposit page
                            // with mDepositAmount.
                            notEnoughDepositDialog.show(fragmentManager, "layer");
                        } else {
                            if (lastPreLicensingFlag) {
                                //查询最近一笔订单的预授权状态
                                requestLastOrderPreLicensingStatus(data, requestId);
                            } else {
                                //直接弹出预授权弹窗
                                showPreAuthPopupWindow(data, requestId);
                            }
                        }
                    } else if (data.occupied == 1) {
                        // The vehicle was taken, so the list is refreshed after the server message
                        // is shown.
                        new JMessageNotice(context, data.msg).show();
                        view.refreshVehicleList();
                    } else if (data.branchForbib == 1) {
                        new JMessageNotice(context, data.msg).show();
                    } else if (data.creditForbib == 1) {
                        new JMessageNotice(context, data.msg).show();
                    } else if (data.moreRapid == 1) {
                        new JMessageNotice(context, data.msg).show();
                    } else if (data.noBusiness == 1) {
                        new JMessageNotice(context, data.msg).show();
                    } else if (data.noTags == 1) {
                        new JMessageNotice(context, context.getResources().getString(R.string.CODE_RENTAL_21)).show();
                    } else if (data.driveLicenseExpired == 1) {
                        driveLicenseExpiredDialog.show(fragmentManager, "layer");
                    } else if (data.haveBookOrder == 1) {
                        haveBookOrderDialog.show(fragmentManager, "layer");
                    } else if (data.obtainValuationRulesFail == 1) {
                        new JMessageNotice(context, context.getResources().getString(R.string.CODE_RENTAL_30)).show();
                        // Package rules could not be loaded or are disabled, so the package list
                        // is reloaded for a new choice.
                        view.reloadValuationPackageList();
                    } else if (data.valuationRulesDiable == 1) {
                        new JMessageNotice(context, context.getResources().getString(R.string.CODE_RENTAL_31)).show();
                        view.reloadValuationPackageList();
                    } else if (data.selectReturnBranchAble == 1) {
                        // The view handles this. It may call showSelectReturnBranchDialog here.
                        view.showSelectReturnBranchDialog();
                    } else if (data.identityReviewing == 1) {
                        checkingDialog.show(fragmentManager, "layer");
                    } else if (data.driverLicenseReviewing == 1) {
                        driverLicenseReviewingDialog.show(fragmentManager, "layer");
                    } else if (data.unDoDriverLicenseCertification == 1) {
                        // In askCar no final else exists: a reply with none of these flags set
                        // shows nothing and only hides loading below.
                        unDoDriverLicenseCertificationDialog.show(fragmentManager, "layer");
                    }
                }

                // Loading is hidden here for every non-success reply, including the pre-auth
                // paths. The success branch hid it already.
                if (data.askSuccess != 1) {
                    view.hideLoading();
                }
            }

            @Override
            public void fail(RentalOrderViewResult data, String errorMessage) {
                // A transport or parse failure gets the generic inner-error toast, and
                // errorMessage is not shown.
                view.hideLoading();
                new JMessageNotice(context, ServerCode.CODE_INNER_ERROR.getMessage()).show();
            }

            @Override
            public void complete() {

            }
        }, vehicleId, useWorryGo, fragrance, fragranceCost, valuationPackageId, topVipBranchEid, requestId);
    }

    /**
     * 扫码
     */
    private void askCarWithScan(String vehicleId,
                                int useWorryGo,
                                FragranceGridViewData fragrance,
                                FragranceGridViewData fragranceCost,
                                String valuationPackageId,
                                String topVipBranchEid,
                                String requestId) {
        // Same caching as askCar, for the pre-auth page that a scan reply can lead to.
        this.fragrance = fragrance;
        this.fragranceCost = fragranceCost;
        this.valuationPackageId = valuationPackageId;
        // Scan version of askCar. It checks needToPayment before accountForbib, and it ends with
        // an else that shows the inner-error toast when no flag matches.
        new RentalModel(context).requestRentalWithScan(new OnGetDataListener<RentalOrderViewResult>() {
            @Override
            public void success(RentalOrderViewResult data) {
                // A scan success means the car was taken, so the success text differs. The stored
                // order and its type 2 are the same as in askCar.
                if (data.askSuccess == 1) { //取车成功
                    view.hideLoading();
                    new JMessageNotice(context, context.getString(R.string.take_car_success)).show();
                    if (!CommonUtils.isEmpty(data.orderId)) {
                        SharePreferencesUtil.put(context, "orderId", data.orderId);  //保存为预约
                        logOrderId("BranchDetailScanOrderPresenter==askCarWithScan==success==orderId:" + data.orderId);
                        SharePreferencesUtil.put(context, "orderType", 2);
                        SharePreferencesUtil.put(context, "order_id_for_use_specification_show_enable", true);
                        view.toMyOrderPage(2);
                        EventBus.getDefault().post(new OrderStatusChangeEvent());
                    }
                    view.closeCurrentActivity();
                    CloseScanWindow close = new CloseScanWindow();
                    close.close = true;
                    EventBus.getDefault().postSticky(close);

                    Map map = new HashMap<>();
                    map.put("userid", SharePreferencesUtil.get(context, "phoneNo", ""));
                    map.put("orderid", data.orderId);
                    map.put("item", "预约用车");

                    MobclickAgent.onEvent(context, "__submit_payment", map);
                } else {
                    // Same deposit-refund and pre-auth logic as in askCar.
                    if (data.depositRefoundIn == 1) {
                        mDepositAmount = data.deposit;
                        if (CommonUtils.isEmpty(data.prelicensingSupport) || !"1".equals(data.prelicensingSupport)) {
                            if (data.refundApplied == 1) {
                                backoutDepositDialog.show(fragmentManager, "layer");
                            } else {
                                rentalCarUnableHintDialog.show(fragmentManager, "layer");
                            }
                        } else {
                            if (lastPreLicensingFlag) {
                                //查询最近一笔订单的预授权状态
                                requestLastOrderPreLicensingStatus(data, requestId);
                            } else {
                                //直接弹出预授权弹窗
                                showPreAuthPopupWindow(data, requestId);
                            }
                        }
                    } else if (data.needToCheck == 1) {
                        checkDialog.show(fragmentManager, "layer");
                    } else if (data.unfinishedOrder == 1) {
                        unfinishedDialog.show(fragmentManager, "layer");
                    } else if (data.needToPayment == 1) {
                        //有待支付的账单
                        unPaymentDialog.show(fragmentManager, "layer");
                    } else if (data.accountForbib == 1) {
                        forbidDialog.show(fragmentManager, "layer");
                    } else if (data.otherError == 1) {
                        warnDialog.setTitle(data.msg);
                        warnDialog.show(fragmentManager, "layer");
                    } else if (data.needPayDeposit == 1 || data.notEnoughDeposit == 1) {
                        // mDepositAmount is set before either branch, so both the deposit dialog
                        // and the pre-auth page get this reply's amount.
                        mDepositAmount = data.deposit;
                        //支持预授权免押
                        if (CommonUtils.isEmpty(data.prelicensingSupport) || !"1".equals(data.prelicensingSupport)) {
                            notEnoughDepositDialog.show(fragmentManager, "layer");
                        } else {
                            if (lastPreLicensingFlag) {
                                //查询最近一笔订单的预授权状态
                                requestLastOrderPreLicensingStatus(data, requestId);
                            } else {
                                //直接弹出预授权弹窗
                                showPreAuthPopupWindow(data, requestId);
                            }
                        }
                    } else if (data.occupied == 1) {
                        new JMessageNotice(context, data.msg).show();
                        view.refreshVehicleList();
                    } else if (data.branchForbib == 1) {
                        new JMessageNotice(context, data.msg).show();
                    } else if (data.creditForbib == 1) {
                        new JMessageNotice(context, data.msg).show();
                    } else if (data.moreRapid == 1) {
                        new JMessageNotice(context, data.msg).show();
                    } else if (data.noBusiness == 1) {
                        new JMessageNotice(context, data.msg).show();
                    } else if (data.noTags == 1) {
                        new JMessageNotice(context, context.getResources().getString(R.string.CODE_RENTAL_21)).show();
                    } else if (data.driveLicenseExpired == 1) {
                        driveLicenseExpiredDialog.show(fragmentManager, "layer");
                    } else if (data.haveBookOrder == 1) {
                        haveBookOrderDialog.show(fragmentManager, "layer");
                    } else if (data.obtainValuationRulesFail == 1) {
                        new JMessageNotice(context, context.getResources().getString(R.string.CODE_RENTAL_30)).show();
                        view.reloadValuationPackageList();
                    } else if (data.valuationRulesDiable == 1) {
                        new JMessageNotice(context, context.getResources().getString(R.string.CODE_RENTAL_31)).show();
                        view.reloadValuationPackageList();
                    } else if (data.selectReturnBranchAble == 1) {
                        view.showSelectReturnBranchDialog();
                    } else if (data.identityReviewing == 1) {
                        checkingDialog.show(fragmentManager, "layer");
                    } else if (data.driverLicenseReviewing == 1) {
                        driverLicenseReviewingDialog.show(fragmentManager, "layer");
                    } else if (data.unDoDriverLicenseCertification == 1) {
                        unDoDriverLicenseCertificationDialog.show(fragmentManager, "layer");
                    } else {
                        // Reached only when the reply is not a success and none of the flags above
                        // is 1.
                        new JMessageNotice(context, ServerCode.CODE_INNER_ERROR.getMessage()).show();
                    }
                }

                if (data.askSuccess != 1) {
                    view.hideLoading();
                }
            }

            @Override
            public void fail(RentalOrderViewResult data, String errorMessage) {
                view.hideLoading();
                new JMessageNotice(context, ServerCode.CODE_INNER_ERROR.getMessage()).show();
            }

            @Override
            public void complete() {

            }
        }, vehicleId, useWorryGo, fragrance, fragranceCost, valuationPackageId, topVipBranchEid, requestId);
    }

    /**
     * Opens the deposit and pre-auth screen through the router. NotRefreshMarkerEvent is posted
     * first. The bundle mixes the reply's pre-auth fields with the fragrance, cost and package
     * cached by the last rental request, and with values read from the view now.
     */
    private void showPreAuthPopupWindow(RentalOrderViewResult data, String requestId) {
        EventBus.getDefault().post(new NotRefreshMarkerEvent());

        Bundle bundle = new Bundle();
        bundle.putString("vehicleId", view.getVehicleId());
        bundle.putString("source", "2");
        // Sends "1" for the scan flow and "0" for the branch flow.
        if (isScan) {
            bundle.putString("byScan", "1");
        } else {
            bundle.putString("byScan", "0");
        }
        // isUseWorryGo() returns an int, sent here as its decimal string.
        bundle.putString("aerUseFlag", view.isUseWorryGo() + "");
        bundle.putSerializable("fragrance", fragrance);
        bundle.putSerializable("fragranceCost", fragranceCost);
        bundle.putString("valuationPackageId", valuationPackageId);
        bundle.putString("prelicensingSupport", data.prelicensingSupport);
        // Set earlier in the deposit branch that led here, so it matches this reply.
        bundle.putString("depositAmount", mDepositAmount);
        bundle.putInt("refundApplied", data.refundApplied);
        bundle.putString("depositRefoundIn", data.depositRefoundIn + "");
        bundle.putInt("orderType", PreAuthOrderType.RENTAL.getCode());
        bundle.putString("intentionBranchEid", view.getIntentionBranchEid());
        bundle.putString("requestId", requestId);

        Router.build("depositAndPreAuthActivity")
                .with(bundle)
                .go(context);
    }

    /**
     * The stored value is cast to int, and the default is 0 when the key is missing. Only 1 counts
     * as logged in.
     */
    private boolean validateLogined() {
        int isLogin = (int) SharePreferencesUtil.get(context, "islogin", 0);
        return isLogin == 1;
    }

    /**
     * Returns true when the user is more than 1000 m in a straight line from the branch. If the
     * stored position is exactly (0, 0), the distance stays 0 and the check passes. For example, a
     * line distance of 1500.7 m casts to 1500, which is above 1000, so distanceDialog is shown.
     */
    private boolean validateDistance() {
        LatLng dest = view.getBranchPoi();
        int distance = 0;
        if (AppContext.position.getLat() == 0 && AppContext.position.getLon() == 0) {
        } else {
            distance = (int) AMapUtils.calculateLineDistance(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()), dest);
        }
        return distance > 1000;
    }

    /**
     * The charge reply is checked through a flag chain in order. Anything unmatched falls to the
     * generic error toast.
     */
    private void askCharge(String chargePileId) {
        new ChargeModel(context).request(new OnGetDataListener<ChargeOrderViewResult>() {
            @Override
            public void success(ChargeOrderViewResult data) {
                // Unlike a rental success, the current activity is not closed. The order id, type
                // 4, the event and analytics all depend on a non-empty order id.
                if (data.orderSuccess == 1) {
                    view.hideLoading();
                    new JMessageNotice(context, context.getString(R.string.book_charge_success)).show();
                    if (!CommonUtils.isEmpty(data.orderId)) {
                        SharePreferencesUtil.put(context, "orderId", data.orderId);
                        logOrderId("BranchDetailScanOrderPresenter==askCharge==success==orderId:" + data.orderId);
                        SharePreferencesUtil.put(context, "orderType", 4);
                        view.toMyOrderPage(4);
                        EventBus.getDefault().post(new OrderStatusChangeEvent());

                        Map map = new HashMap<>();
                        map.put("userid", SharePreferencesUtil.get(context, "phoneNo", ""));
                        map.put("orderid", data.orderId);
                        map.put("item", "预约用车");

                        MobclickAgent.onEvent(context, "__submit_payment", map);
                    }
                } else if (data.unfinishedOrder == 1) {
                    unfinishedDialog.show(fragmentManager, "layer");
                } else if (data.occupied == 1) {
                    new JMessageNotice(context, data.msg).show();
                    view.refreshVehicleList();
                } else if (data.accountForbib == 1) {
                    forbidDialog.show(fragmentManager, "layer");
                } else if (data.unableReserve == 1) {
                    new JMessageNotice(context, data.msg).show();
                } else if (data.branchForbib == 1) {
                    new JMessageNotice(context, data.msg).show();
                } else if (data.oneKeyPause == 1) {
                    new JMessageNotice(context, data.msg).show();
                } else if (data.havaBookOrder == 1) {
                    haveBookOrderDialog.show(fragmentManager, "layer");
                } else if (data.otherError == 1) {
                    warnDialog.setTitle(data.msg);
                    warnDialog.show(fragmentManager, "layer");
                } else {
                    new JMessageNotice(context, ServerCode.CODE_ERROR.getMessage()).show();
                }

                // Loading is hidden here for every non-success result; the success branch hid it
                // above.
                if (data.orderSuccess != 1) {
                    view.hideLoading();
                }
            }

            @Override
            public void fail(ChargeOrderViewResult data, String errorMessage) {
                view.hideLoading();
                new JMessageNotice(context, ServerCode.CODE_ERROR.getMessage()).show();
            }

            @Override
            public void complete() {

            }
        }, chargePileId);
    }

    public void showConfirmWarryGo() {
        confirmWorryGoDialog.show(fragmentManager, "layer");
    }

    /**
     * Upper bound in milliseconds for WaitOrderReBack's polling.
     */
    private static final long waitTime = 5000;

    /**
     * Background wait for a new order id. It posts a sticky EventCommand asking for the order at
     * once, then polls the "orderId" preference until a usable id appears or the time runs out.
     */
    private class WaitOrderReBack extends AsyncTask<Integer, Float, String> {
        private int orderType;

        public WaitOrderReBack(int type) {
            this.orderType = type;
        }

        @Override
        protected String doInBackground(Integer... integers) {
            EventCommand event = new EventCommand();
            event.askOrderImmediately = true;
            EventBus.getDefault().postSticky(event);
            long start = SystemClock.uptimeMillis();
            long end = SystemClock.uptimeMillis();
            long duration = 0;
            boolean orderBack = false;
            String orderId = null;
            // Each pass reads the preference before it sleeps, so an id is noticed one second
            // after that read. For example, an id written at 1.5 s is read on the third pass at
            // about 2 s, and the loop ends at about 3 s. With no id, the loop ends once elapsed
            // uptime reaches 5000 ms, after about five passes.
            while (duration < waitTime && !orderBack) {
                orderId = (String) SharePreferencesUtil.get(context, "orderId", "");
                SystemClock.sleep(1000);
                end = SystemClock.uptimeMillis();
                duration = end - start;
                // Empty strings and the literal "none" do not count as an order id.
                if (orderId != null && !"".equals(orderId) && !"none".equals(orderId)) {
                    orderBack = true;
                }
                L.getInstance(AppContext.isDebug).d("waiting order status back.........");
            }

            // View navigation must run on the main thread, so the result is posted to a
            // main-looper Handler.
            if (orderId != null) {
                new Handler(Looper.getMainLooper()).post(new WaitOrderReBackOver(orderType));
            } else {
                new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Float... values) {

        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    /**
     * Runs on the main thread and opens the order page for the order type that WaitOrderReBack was
     * given.
     */
    private class WaitOrderReBackOver implements Runnable {
        private int orderType;

        public WaitOrderReBackOver(int type) {
            this.orderType = type;
        }

        @Override
        public void run() {
            view.toMyOrderPage(orderType);
        }
    }

    /**
     * Shows loading before the request. This class does not hide it afterwards. The response goes
     * to FragranceListener, which is given the view, the fragment manager and the same flag.
     */
    public void requestFragranceData(String type, String eid, boolean flag) {
        //发起请求
        view.showLoading();
        fragranceModel.request(new FragranceListener(fragmentManager, view, flag), type, eid, flag);

    }

    /**
     * 重新加载估值规则套餐列表
     */
    public void reloadValuationRulePackage(BranchVehicleListData.BranchVehicleDetail vehicle, OnGetDataListener<List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean>> listener) {
        // A new model is used per call, and the listener gets the rule list directly.
        RentalModel rentalModel = new RentalModel(context);
        rentalModel.reloadValuationRulePackage(vehicle, listener);
    }

    /**
     * 估值规则价格计算
     */
    public void calculateValuationCost(CalculateRentalCostParam param, boolean isBookRental, OnGetDataListener<BranchVehicleListData.EstimatedCostVO> listener) {
        // Uses the shared model built in initDialog. isBookRental is passed through unchanged.
        rentalDiscountPreposeModel.calculateValuationCost(param, isBookRental, listener);
    }


    /**
     * Built lazily on first use with this presenter as its handler. It is then kept, and its
     * clicks arrive in executeConfirm and executeCancel.
     */
    public void showSelectReturnBranchDialog() {
        if (selectReturnBranchDialog == null) {
            selectReturnBranchDialog = new SelectReturnBranchDialog();
            selectReturnBranchDialog.setConfirm("立即设置");
            selectReturnBranchDialog.setCancel("稍后设置");
            selectReturnBranchDialog.setEvent(this);
            selectReturnBranchDialog.setContext(context);
        }

        // The dialog image comes from the locally stored operate guide. With no guide or an empty
        // image path the URL is cleared, so an earlier image is not reused.
        DBManager db = DBManager.getInstance(context);
        OperateGuideData operateGuideData = db.queryOperateGuide();

        if (operateGuideData != null && !TextUtils.isEmpty(operateGuideData.getVehicleConfirmPageRefreshImg())) {
            selectReturnBranchDialog.setUrl(operateGuideData.getVehicleConfirmPageRefreshImg());
        } else {
            selectReturnBranchDialog.setUrl(null);
        }

        selectReturnBranchDialog.show(fragmentManager, "layer");
        //还车网点选择弹框--弹出
        DataGrabHandler.getInstance().showSelectReturnBranchDialog(fragment);
    }


    /**
     * Sends the deposit-backout request. Loading is hidden in success, in fail and in complete.
     */
    public void backoutDepositApply() {
        view.showLoading();
        if (mBackoutDepositModel == null) {
            mBackoutDepositModel = new BackoutDepositModel(context);
        }
        mBackoutDepositModel.request(new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData data) {
                view.hideLoading();
                new JMessageNotice(context, context.getResources().getString(R.string.confirm_backout_refund)).show();
            }

            @Override
            public void fail(EmptyData data, String errorMessage) {
                view.hideLoading();
                // Null data gives the generic error toast. Otherwise the reply code is mapped
                // through the theme ServerCode table to its message.
                if (data == null) {
                    new JMessageNotice(context, ServerCode.CODE_ERROR.getMessage()).show();
                } else {
                    new JMessageNotice(context, com.rental.theme.error.ServerCode.get(data.getCode()).getMessage()).show();
                }
            }

            @Override
            public void complete() {
                view.hideLoading();
            }
        });
    }


    //查询最近一笔订单的预授权状态
    private void requestLastOrderPreLicensingStatus(RentalOrderViewResult data, String requestId) {
        // Asks the server whether the user's last order used Alipay pre-auth. The result decides
        // between Alipay pre-auth in place and the deposit and pre-auth page.
        view.showLoading();
        new RentalModel(context).requestLastOrderPreLicensingStatus(new OnGetDataListener<LastOrderPreLicensingData.PayloadBean>() {
            @Override
            public void success(LastOrderPreLicensingData.PayloadBean response) {
                view.hideLoading();
                // A flag of 1 starts Alipay pre-auth here with the cached fragrance, cost and
                // package. A null response or any other flag opens the pre-auth page.
                if (response != null && response.getAliPayPrelicesingFlag() == 1) {
                    DataGrabHandler.getInstance().clickAuthNowButton(fragment, requestId, "1");
                    //发起支付宝预授权
                    preAuthPresenter = new PreAuthPresenter(context, fragmentManager, view);
                    preAuthPresenter.requestPreAuthInfoForRental(view, fragrance,
                            fragranceCost, valuationPackageId, isScan, requestId,
                            new AliPayModel.OnAliPayResultCallBack() {
                                @Override
                                public void onResultCallBack(PayCommand command) {
                                    // On success the flag returns to true and the pre-auth is
                                    // confirmed with the same requestId. On failure the flag
                                    // becomes false, so the next attempt skips this query, and the
                                    // cover is removed before the failure toast.
                                    if (command.result) {
                                        lastPreLicensingFlag = true;
                                        preAuthPresenter.confirmPreAuth(requestId);
                                    } else {
                                        lastPreLicensingFlag = false;
                                        //支付宝预授权取消移除遮罩层
                                        preAuthPresenter.removeCover();
                                        new JMessageNotice(context, context.getResources().getString(R.string.prelicensing_pay_fail)).show();
                                    }
                                }
                            });
                } else {
                    showPreAuthPopupWindow(data, requestId);
                }
            }

            @Override
            public void fail(LastOrderPreLicensingData.PayloadBean response, String errorMessage) {
                // If the query fails, the pre-auth page opens so the user can still go on.
                view.hideLoading();
                showPreAuthPopupWindow(data, requestId);
            }

            @Override
            public void complete() {

            }
        });
    }

}
