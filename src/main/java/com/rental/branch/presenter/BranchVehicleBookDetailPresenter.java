/*
 * Drives the vehicle booking detail screen by fetching vehicle, pricing-rule and booking-time data
 * through the model and handing each result or error to the view interface. Its main path is
 * toBookPay: a successful booking stores the order and opens the order page, while a failure code
 * is mapped to a preset dialog, a view action, a pre-authorization flow or a message. All dialogs
 * are built once in the constructor and share this presenter as their button handler, so
 * executeConfirm and executeCancel find the clicked dialog by checking which one is visible. The
 * fields mDepositAmount and depositRefoundIn are set while a failure is handled and are read later
 * when the deposit page is opened or the deposit dialog is confirmed.
 */
package com.rental.branch.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BookPayOrderData;
import com.soltevio.netmodule.bean.branch.BookTimeRuleData;
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.soltevio.netmodule.bean.log.SaveLogEvent;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.LastOrderPreLicensingData;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.R;
import com.rental.branch.activity.BranchVehicleBookDetailActivity;
import com.rental.branch.data.VehicleDetailBookData;
import com.rental.branch.model.BranchVehicleBookDetailModel;
import com.rental.branch.view.IBranchVehicleBookDetail;
import com.rental.branch.view.impl.PreAuthPayBookImpl;
import com.rental.currentorder.model.BackoutDepositModel;
import com.rental.log.enu.LogType;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.personal.tools.CommonUtils;
import com.rental.popularize.model.EventPromotionModel;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.NoticeDialog;
import com.rental.theme.component.SelectReturnBranchDialog;
import com.rental.theme.enu.AuthStatus;
import com.rental.theme.enu.PreAuthOrderType;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.NotRefreshMarkerEvent;
import com.rental.theme.utils.EmptyUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BranchVehicleBookDetailPresenter implements JConfirmEvent {

    private Context context;
    private FragmentManager manager;
    private BranchVehicleBookDetailModel detailModel;
    private IBranchVehicleBookDetail detailView;
    private ConfirmDialog checkDialog;
    private ConfirmDialog forbidDialog;
    private ConfirmDialog notEnoughDepositDialog;
    /**
     * Shortfall amount from the last code 3 or 5 booking failure that had a payload. It is read
     * when the deposit dialog is confirmed and when the deposit and pre-authorization page is
     * opened; the code 4 path leaves it unchanged.
     */
    private String mDepositAmount;
    private ConfirmDialog unfinishedDialog;
    private ConfirmDialog driveLicenseExpiredDialog;
    private ConfirmDialog backoutDepositDialog;
    private ConfirmDialog unPaymentDialog;
    /**
     * Created the first time a deposit refund is requested and reused after that.
     */
    private BackoutDepositModel mBackoutDepositModel;
    private NoticeDialog rentalCarUnableHintDialog;
    /**
     * Built lazily in showSelectReturnBranchDialog, so every handler checks it for null before
     * use.
     */
    private SelectReturnBranchDialog selectReturnBranchDialog;
    private ConfirmDialog driverLicenseReviewingDialog;
    private ConfirmDialog unDoDriverLicenseCertificationDialog;
    /**
     * View adapter that wraps the same detail view, so pre-authorization results reach this
     * screen.
     */
    private PreAuthPayBookImpl preauthPayBookImpl;
    /**
     * Public so callers outside the presenter can reach the pre-authorization flow; it shares this
     * screen's fragment manager.
     */
    public PreAuthPayPresenter preAuthPayPresenter;
    /**
     * Set to 1 by a code 4 booking failure and to 0 by a code 3 or 5 failure, then passed as text
     * to the deposit page. If neither branch has run yet, string concatenation turns it into
     * "null".
     */
    private Integer depositRefoundIn;
    private ConfirmDialog checkingDialog;

    /**
     * The context must be a BranchVehicleBookDetailActivity, because showPreAuthPopupWindow casts
     * it to that type.
     */
    public BranchVehicleBookDetailPresenter(Context context, IBranchVehicleBookDetail detailView, FragmentManager manager) {
        this.context = context;
        this.detailView = detailView;
        this.manager = manager;
        detailModel = new BranchVehicleBookDetailModel(context);
        preauthPayBookImpl = new PreAuthPayBookImpl(context, detailView);
        preAuthPayPresenter = new PreAuthPayPresenter(context, preauthPayBookImpl, this.manager);
        // Dialogs are built here, before any request can fail, so the failure handler can call
        // show on them without a null check.
        initDialog();
    }

    /**
     * Loads the vehicle detail for a shop. The shop id is passed back to the view with the data so
     * the view knows which shop the result belongs to. An empty shopId sends no request.
     */
    public void requestVehicleDetail(String shopId, final String requestId) {
        detailView.showLoading();
        if (EmptyUtils.isNotEmpty(shopId)) {
            detailModel.requestVehicleDetail(shopId, requestId, new OnGetDataListener<VehicleDetailBookData>() {
                @Override
                public void success(VehicleDetailBookData data) {
                    detailView.hideLoading();
                    // shopId is read inside the callback, which works because it is effectively
                    // final.
                    detailView.successDetailData(data, shopId);
                }

                @Override
                public void fail(VehicleDetailBookData data, String desc) {
                    detailView.hideLoading();
                    detailView.errorData(desc);
                }

                @Override
                public void complete() {
                }
            });
        }
    }

    public void requestValuationRuleDetail(String vehicleModelId, String rentalShopId) {
        detailView.showLoading();
        if (EmptyUtils.isNotEmpty(vehicleModelId)) {
            // rentalShopId is not checked; only an empty vehicleModelId stops the request.
            detailModel.requestBookValuationRule(vehicleModelId, rentalShopId, new OnGetDataListener<List<BookValuationRuleData.PayloadBean>>() {
                @Override
                public void success(List<BookValuationRuleData.PayloadBean> data) {
                    detailView.hideLoading();
                    detailView.successValuationRuleDetail(data);
                }

                @Override
                public void fail(List<BookValuationRuleData.PayloadBean> data, String desc) {
                    detailView.hideLoading();
                    detailView.errorData(desc);
                }

                @Override
                public void complete() {
                }
            });
        }
    }

    public void requestBookTimeRule(String shopId) {
        detailView.showLoading();
        if (EmptyUtils.isNotEmpty(shopId)) {
            detailModel.requestBookTimeRule(shopId, new OnGetDataListener<List<BookTimeRuleData.PayloadBean>>() {
                @Override
                public void success(List<BookTimeRuleData.PayloadBean> data) {
                    detailView.hideLoading();
                    detailView.successBookTimeDetail(data);
                }

                @Override
                public void fail(List<BookTimeRuleData.PayloadBean> data, String desc) {
                    detailView.hideLoading();
                    detailView.errorData(desc);
                }

                @Override
                public void complete() {
                }
            });
        }
    }

    /**
     * Fetches promotion configuration without a loading indicator and passes only the
     * rental-business part of the payload to the view. The two literal arguments are sent to the
     * model unchanged.
     */
    public void requestUpdateIcon() {
        EventPromotionModel model = new EventPromotionModel(context);
        model.requestUpdate(new OnGetDataListener<EventPromotionData>() {
            @Override
            public void success(EventPromotionData data) {
                // Expects a non-null payload on success; a failure only tells the view to fall
                // back through failUpdateIcon.
                detailView.successUpdateIcon(data.getPayload().getRentalBusiness());
            }

            @Override
            public void fail(EventPromotionData data, String desc) {
                detailView.failUpdateIcon();

            }

            @Override
            public void complete() {

            }
        }, "1022001000", "16");
    }

    /**
     * Despite its name, this logs any text. It posts a SaveLogEvent tagged with the unknown-error
     * type on the default EventBus, and whichever subscriber is registered records it.
     */
    private void logOrderId(String text) {
        SaveLogEvent saveLogEvent = new SaveLogEvent();
        saveLogEvent.setErrorType(LogType.UNKNOWN_ERROR.getErrorDes()).setErrorMessage(text);
        EventBus.getDefault().post(saveLogEvent);
    }

    /**
     * Submits a booking order. requestData is kept because pre-authorization and the deposit page
     * resend or reuse the same request fields. An empty map sends nothing.
     */
    public void toBookPay(final Map<String, String> requestData, final String requestId) {

        detailView.showLoading();

        if (EmptyUtils.isNotEmpty(requestData)) {
            detailModel.toBookPay(requestData, new OnGetDataListener<BookPayOrderData>() {
                @Override
                public void success(BookPayOrderData data) {
                    detailView.hideLoading();
                    // Nothing beyond hiding the loader happens when the response or its order id
                    // is empty, so the view is never told of the success.
                    if (EmptyUtils.isNotEmpty(data) && EmptyUtils.isNotEmpty(data.getPayload().getOrderId())) {
                        // The order id and order type 16 are saved to shared preferences before
                        // navigation, so screens opened next can read the new order.
                        SharePreferencesUtil.put(context, "orderId", data.getPayload().getOrderId());
                        logOrderId("BranchVehicleBookDetailPresenter==toBookPay==success==orderId:" + data.getPayload().getOrderId());
                        SharePreferencesUtil.put(context, "orderType", 16);
                        detailView.toMyOrderPage();
                        detailView.successBookPay(data.getPayload().getOrderId());
                    }
                }

                @Override
                public void fail(BookPayOrderData data, String desc) {
                    detailView.hideLoading();

                    // A null response object skips all handling; only the loading indicator is
                    // hidden.
                    if (data != null) {
                        // Each reservation error code selects one dialog or view action. Codes
                        // that are not matched here fall through to the generic message at the
                        // end.
                        if (data.getCode() == ServerCode.CODE_RESERVATION_9.getCode()) {
                            // The "layer" tag is shared by every dialog shown from this presenter.
                            checkDialog.show(manager, "layer");
                        } else if (data.getCode() == ServerCode.CODE_RESERVATION_11.getCode()) {
                            //禁用
                            forbidDialog.show(manager, "layer");
                        } else if (data.getCode() == ServerCode.CODE_RESERVATION_8.getCode()) {
                            checkingDialog.show(manager, "layer");
                        } else if (data.getCode() == ServerCode.CODE_RESERVATION_10.getCode()) {
                            //过期
                            driveLicenseExpiredDialog.show(manager, "layer");
                        } else if (data.getCode() == ServerCode.CODE_RESERVATION_35.getCode()) {
                            //驾驶证复核中
                            driverLicenseReviewingDialog.show(manager, "layer");
                        } else if (data.getCode() == ServerCode.CODE_RESERVATION_34.getCode()) {
                            //您尚未进行驾驶证认证
                            unDoDriverLicenseCertificationDialog.show(manager, "layer");
                        } else if (data.getCode() == ServerCode.CODE_RESERVATION_14.getCode()) {
                            unfinishedDialog.show(manager, "layer");
                        } else if (data.getCode() == ServerCode.CODE_RESERVATION_17.getCode()) {
                            unPaymentDialog.show(manager, "layer");
                        } else if (data.getCode() == ServerCode.CODE_RESERVATION_18.getCode()) {
                            // Code 18 asks the view to reload pricing rules instead of showing a
                            // dialog.
                            detailView.reloadValuationRule();
                        } else if (data.getCode() == ServerCode.CODE_RESERVATION_19.getCode()) {
                            detailView.showSelectReturnBranchDialog();
                        } else if (data.getCode() == ServerCode.CODE_RESERVATION_4.getCode()) {
                            // Code 4 marks the deposit page as being reached from the
                            // refund-related case. The payload then picks one of three outcomes:
                            // prelicensingSupport "1" leads to pre-authorization, refundApplied 1
                            // leads to the refund dialog, and anything else leads to the plain
                            // hint dialog.
                            depositRefoundIn = 1;
                            if (data.getPayload() != null && !CommonUtils.isEmpty(data.getPayload().getPrelicensingSupport())
                                    && "1".equals(data.getPayload().getPrelicensingSupport())) {
                                showPreAuthPopupWindow(data, requestData, requestId);
                                //refundApplied 是否已经申请退押金
                            } else if (data.getPayload() != null && data.getPayload().getRefundApplied() == 1) {
                                backoutDepositDialog.show(manager, "layer");
                            } else {
                                rentalCarUnableHintDialog.show(manager, "layer");
                            }
                        } else if (data.getCode() == ServerCode.CODE_RESERVATION_3.getCode() || data.getCode() == ServerCode.CODE_RESERVATION_5.getCode()) {
                            //余额不足, 尚未交保证金
                            if (data.getPayload() == null) {
                                new JMessageNotice(context, ServerCode.get(data.getCode()).getMessage()).show();
                            } else {
                                // For codes 3 and 5 the shortfall is kept so that confirming the
                                // deposit dialog or opening the deposit page can show the amount.
                                // For example, a payload with shortMoney "200" and
                                // prelicensingSupport "0" stores "200" and shows
                                // notEnoughDepositDialog.
                                depositRefoundIn = 0;
                                mDepositAmount = data.getPayload().getShortMoney();
                                //预授权操作
                                if (!CommonUtils.isEmpty(data.getPayload().getPrelicensingSupport())
                                        && "1".equals(data.getPayload().getPrelicensingSupport())) {
                                    showPreAuthPopupWindow(data, requestData, requestId);
                                } else {
                                    notEnoughDepositDialog.show(manager, "layer");
                                }
                            }
                        } else {
                            // ServerCode.get maps a known code to its local message. When it
                            // returns CODE_ERROR the code is not known locally, so the server's
                            // own desc text is shown instead.
                            ServerCode serverCode = ServerCode.get(data.getCode());
                            if (serverCode != ServerCode.CODE_ERROR) {
                                new JMessageNotice(context, serverCode.getMessage()).show();
                            } else {
                                new JMessageNotice(context, desc).show();
                            }
                        }
                    }
                }

                @Override
                public void complete() {
                }
            });
        }
    }

    /**
     * Chooses between opening the deposit and pre-authorization page directly and first checking
     * the last order's pre-authorization status. The choice depends on a flag read from the
     * hosting activity.
     */
    private void showPreAuthPopupWindow(BookPayOrderData data, Map<String, String> requestData, String requestId) {
        // Posted first so that map marker listeners know not to refresh while the user leaves for
        // the pre-authorization flow.
        EventBus.getDefault().post(new NotRefreshMarkerEvent());
        // Throws ClassCastException if the presenter was built with any other kind of Context.
        BranchVehicleBookDetailActivity activity = (BranchVehicleBookDetailActivity) context;
        if (activity.aliPayPrelicesingFlag) {
            jumpToDepositAndPreAuth(data, requestData, requestId);
        } else {
            lastOrderPreLicensingStatus(data, requestData, activity, requestId);
        }
    }

    /**
     * Builds every confirmation dialog once with its localized title and button labels. Each
     * dialog registers this presenter as its click handler, which is why the execute methods must
     * check visibility to find the clicked dialog.
     */
    private void initDialog() {
        String check = context.getResources().getString(R.string.dialog_check_msg);
        String callBook = context.getResources().getString(R.string.dialog_authenication_now);
        String cancelBook = context.getResources().getString(R.string.dialog_wait_a_moment);

        checkDialog = new ConfirmDialog();
        checkDialog.setEvent(this);
        checkDialog.setTitle(check);
        checkDialog.setConfirm(callBook);
        checkDialog.setCancel(cancelBook);

        String msg = context.getResources().getString(R.string.dialog_expired_msg);
        driveLicenseExpiredDialog = new ConfirmDialog();
        driveLicenseExpiredDialog.setEvent(this);
        driveLicenseExpiredDialog.setTitle(msg);
        driveLicenseExpiredDialog.setConfirm(callBook);
        driveLicenseExpiredDialog.setCancel(cancelBook);

        String forbid = context.getResources().getString(R.string.dialog_forbid_msg);
        String connectNow = context.getResources().getString(R.string.dialog_connect_now);
        forbidDialog = new ConfirmDialog();
        forbidDialog.setEvent(this);
        forbidDialog.setTitle(forbid);
        forbidDialog.setConfirm(connectNow);
        forbidDialog.setCancel(cancelBook);

        String deposit = context.getResources().getString(R.string.dialog_deposit_title);
        String depositNow = context.getResources().getString(R.string.dialog_deposit_sure);
        String depositMay = context.getResources().getString(R.string.dialog_wait_a_moment);
        notEnoughDepositDialog = new ConfirmDialog();
        notEnoughDepositDialog.setEvent(this);
        notEnoughDepositDialog.setTitle(deposit);
        notEnoughDepositDialog.setConfirm(depositNow);
        notEnoughDepositDialog.setCancel(depositMay);

        String unfinishedSee = context.getResources().getString(R.string.dialog_see_now);
        String wait = context.getResources().getString(R.string.dialog_wait_a_moment);
        unfinishedDialog = new ConfirmDialog();
        unfinishedDialog.setEvent(this);
        // This title is a hard-coded literal rather than a string resource.
        unfinishedDialog.setTitle("您有未完成的订单");
        unfinishedDialog.setConfirm(unfinishedSee);
        unfinishedDialog.setCancel(wait);

        backoutDepositDialog = new ConfirmDialog();
        backoutDepositDialog.setEvent(this);
        backoutDepositDialog.setTitle(context.getResources().getString(R.string.backout_refund_and_driver));
        backoutDepositDialog.setConfirm(context.getResources().getString(R.string.backout_refund));
        backoutDepositDialog.setCancel(context.getResources().getString(R.string.dialog_wait_a_moment));

        // A notice dialog with only a confirm button, so only executeConfirm dismisses it.
        rentalCarUnableHintDialog = new NoticeDialog();
        rentalCarUnableHintDialog.setEvent(this);
        rentalCarUnableHintDialog.setTitle(context.getResources().getString(R.string.can_not_rental_car_hint1));
        rentalCarUnableHintDialog.setConfirm(context.getResources().getString(R.string.dialog_warn_yes));

        unPaymentDialog = new ConfirmDialog();
        unPaymentDialog.setEvent(this);
        unPaymentDialog.setTitle(context.getResources().getString(R.string.dialog_unpayment_msg));
        unPaymentDialog.setConfirm(context.getResources().getString(R.string.dialog_see_now));
        unPaymentDialog.setCancel(context.getResources().getString(R.string.dialog_wait_a_moment));

        driverLicenseReviewingDialog = new ConfirmDialog();
        driverLicenseReviewingDialog.setEvent(this);
        driverLicenseReviewingDialog.setTitle(context.getResources().getString(R.string.dialog_driver_license_reviewing));
        driverLicenseReviewingDialog.setConfirm(context.getResources().getString(R.string.dialog_warn_yes));
        // In this dialog the cancel button is labelled "contact now", so executeCancel, not
        // executeConfirm, calls customer service for it.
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
        // Same layout as the reviewing dialog: the cancel button holds the "contact now" action.
        checkingDialog.setCancel(context.getResources().getString(R.string.dialog_connect_now));

    }

    /**
     * Asks the server how the previous order was pre-authorized, then either opens the deposit
     * page or starts pre-authorized payment for this booking. A failed request also opens the
     * deposit page. The booking response and requestData are carried through so the deposit page
     * gets the same fields.
     */
    public void lastOrderPreLicensingStatus(final BookPayOrderData bookPayOrderData, final Map<String, String> requestData, final BranchVehicleBookDetailActivity activity, final String requestId) {
        detailView.showLoading();

        detailModel.lastOrderPreLicensingStatus(new OnGetDataListener<LastOrderPreLicensingData>() {
            @Override
            public void success(LastOrderPreLicensingData data) {
                detailView.hideLoading();

                // Flag 0 opens the deposit and pre-authorization page, and flag 1 pays by
                // pre-authorization straight away as a BOOK order. Any other value does nothing
                // after the loader is hidden.
                if (data.getPayload().getAliPayPrelicesingFlag() == 0) {
                    jumpToDepositAndPreAuth(bookPayOrderData, requestData, requestId);
                } else if (data.getPayload().getAliPayPrelicesingFlag() == 1) {
                    preAuthPayPresenter.requestPreAuthPay(requestData, PreAuthOrderType.BOOK.getCode(), requestId);
                }
            }

            @Override
            public void fail(LastOrderPreLicensingData data, String desc) {
                detailView.hideLoading();
                jumpToDepositAndPreAuth(bookPayOrderData, requestData, requestId);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Copies booking fields into a Bundle and routes to the deposit and pre-authorization page.
     * Because "" + value is used, a key missing from requestData becomes the text "null"; for
     * example, with no cityId key the page receives cityId "null".
     */
    private void jumpToDepositAndPreAuth(BookPayOrderData data, Map<String, String> requestData, String requestId) {
        Bundle bundle = new Bundle();
        //车型ID
        bundle.putString("vehicleId", "" + requestData.get("bookVehicleModelId"));
        // Fixed route values: source "2" and byScan "0" mark the entry as coming from this booking
        // screen and not from a scan.
        bundle.putString("source", "2");

        bundle.putString("byScan", "0");
        bundle.putString("aerUseFlag", "" + requestData.get("aerUseFlag"));
        //是否支持预授权
        bundle.putString("prelicensingSupport", data.getPayload().getPrelicensingSupport());
        // May still be null or hold an older amount when reached from the code 4 path, because
        // only codes 3 and 5 set it.
        bundle.putString("depositAmount", mDepositAmount);
        bundle.putInt("refundApplied", data.getPayload().getRefundApplied());
        bundle.putString("estimatedPickupTime", "" + requestData.get("estimatedPickupTime"));
        bundle.putString("cityId", "" + requestData.get("cityId"));
        bundle.putString("intentionBranchEid", "" + requestData.get("intentionBranchEid"));
        //取车网点的sid
        bundle.putString("branchSid", "" + requestData.get("branchSid"));
        //计价规则ID
        bundle.putString("valuationPackageId", "" + requestData.get("billingTemplateId"));
        bundle.putString("requestId", requestId);
        bundle.putString("depositRefoundIn", "" + depositRefoundIn);
        bundle.putInt("orderType", PreAuthOrderType.BOOK.getCode());

        Router.build("depositAndPreAuthActivity").with(bundle).go(context);
    }

    /**
     * Called by whichever dialog's cancel button was pressed. Because the callback does not say
     * which dialog it came from, every dialog is checked for visibility and each visible one is
     * dismissed.
     */
    @Override
    public void executeCancel() {
        if (checkDialog.isVisible()) {
            checkDialog.dismiss();
        }

        if (forbidDialog.isVisible()) {
            forbidDialog.dismiss();
        }

        if (unPaymentDialog.isVisible()) {
            unPaymentDialog.dismiss();
        }

        if (notEnoughDepositDialog.isVisible()) {
            notEnoughDepositDialog.dismiss();
        }

        if (unfinishedDialog.isVisible()) {
            unfinishedDialog.dismiss();
        }

        if (driveLicenseExpiredDialog.isVisible()) {
            driveLicenseExpiredDialog.dismiss();
        }

        // backoutDepositDialog is always built in initDialog, so this null check is only
        // defensive; selectReturnBranchDialog below can really be null.
        if (backoutDepositDialog != null && backoutDepositDialog.isVisible()) {
            backoutDepositDialog.dismiss();
        }

        if (selectReturnBranchDialog != null && selectReturnBranchDialog.isVisible()) {
            selectReturnBranchDialog.dismiss();
        }

        // Both reviewing dialogs call customer service on cancel, matching the "contact now" label
        // placed on their cancel button.
        if (driverLicenseReviewingDialog.isVisible()) {
            detailView.contactCustomerService();
            driverLicenseReviewingDialog.dismiss();
        }

        if (unDoDriverLicenseCertificationDialog.isVisible()) {
            unDoDriverLicenseCertificationDialog.dismiss();
        }

        if (checkingDialog.isVisible()) {
            detailView.contactCustomerService();
            checkingDialog.dismiss();
        }
    }

    /**
     * Runs the confirm action of whichever dialog is visible and then dismisses it. The checks are
     * independent ifs, so if more than one dialog were visible, each would run its action.
     */
    @Override
    public void executeConfirm() {
        if (checkDialog.isVisible()) {
            // Opens the identity check page in the not-yet-authenticated state, given as the
            // enum's text form.
            detailView.toCheckUserPage("" + AuthStatus.NOT_AUTHENTICATION);
            checkDialog.dismiss();
        }

        if (forbidDialog.isVisible()) {
            detailView.toCallPhone();
            forbidDialog.dismiss();
        }

        if (notEnoughDepositDialog.isVisible()) {
            // Passes the shortfall saved by the code 3 or 5 failure to the deposit payment page.
            detailView.toPayDepositPage(mDepositAmount);
            notEnoughDepositDialog.dismiss();
        }

        if (unfinishedDialog.isVisible()) {
            detailView.toMyOrderPage();
            unfinishedDialog.dismiss();
        }

        if (unPaymentDialog.isVisible()) {
            // Unlike the other branches, this dismisses before navigating to order history.
            unPaymentDialog.dismiss();
            detailView.toHistoryOrder();
        }

        if (driveLicenseExpiredDialog.isVisible()) {
            detailView.toDriverLicenseCertificationPage();
            driveLicenseExpiredDialog.dismiss();
        }

        if (backoutDepositDialog != null && backoutDepositDialog.isVisible()) {
            // Starts the refund request before the dialog closes; the outcome is shown later as a
            // message.
            backoutDepositApply();
            backoutDepositDialog.dismiss();
        }

        if (rentalCarUnableHintDialog != null && rentalCarUnableHintDialog.isVisible()) {
            rentalCarUnableHintDialog.dismiss();
        }

        if (selectReturnBranchDialog != null && selectReturnBranchDialog.isVisible()) {
            detailView.jumpToSearchSelectReturnBranchPage();
            selectReturnBranchDialog.dismiss();
        }

        if (driverLicenseReviewingDialog.isVisible()) {
            driverLicenseReviewingDialog.dismiss();
        }

        if (checkingDialog.isVisible()) {
            checkingDialog.dismiss();
        }

        if (unDoDriverLicenseCertificationDialog.isVisible()) {
            detailView.toDriverLicenseCertificationPage();
            unDoDriverLicenseCertificationDialog.dismiss();
        }
    }

    /**
     * Part of the JConfirmEvent callback set; none of the dialogs built here needs a middle-button
     * action, so it does nothing.
     */
    @Override
    public void executeMiddle() {

    }

    /**
     * Applies for a deposit refund and reports the result as a toast-style notice. The loader is
     * hidden in success or fail and again in complete, so a repeated hide is expected.
     */
    public void backoutDepositApply() {
        detailView.showLoading();
        if (null == mBackoutDepositModel) {
            mBackoutDepositModel = new BackoutDepositModel(context);
        }
        mBackoutDepositModel.request(new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData data) {
                detailView.hideLoading();
                new JMessageNotice(context, context.getResources().getString(R.string.confirm_backout_refund)).show();
            }

            @Override
            public void fail(EmptyData data, String eMsg) {
                detailView.hideLoading();
                // Without a response object the generic CODE_ERROR message is shown; otherwise the
                // message comes from the returned code.
                if (data == null) {
                    new JMessageNotice(context, ServerCode.CODE_ERROR.getMessage()).show();
                } else {
                    new JMessageNotice(context, ServerCode.get(data.getCode()).getMessage()).show();
                }
            }

            @Override
            public void complete() {
                detailView.hideLoading();
            }
        });
    }

    /**
     * Shows the dialog that asks the user to pick a return branch, creating it on first use. The
     * guide image URL is refreshed from the local database on every call.
     */
    public void showSelectReturnBranchDialog() {
        if (selectReturnBranchDialog == null) {
            selectReturnBranchDialog = new SelectReturnBranchDialog();
            selectReturnBranchDialog.setConfirm("立即设置");
            selectReturnBranchDialog.setCancel("稍后设置");
            selectReturnBranchDialog.setEvent(this);
            selectReturnBranchDialog.setContext(context);
        }

        OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();
        if (operateGuideData != null && !TextUtils.isEmpty(operateGuideData.getVehicleConfirmPageRefreshImg())) {
            selectReturnBranchDialog.setUrl(operateGuideData.getVehicleConfirmPageRefreshImg());
        } else {
            // Clearing the URL stops the dialog from keeping an image from an earlier call when
            // the stored guide no longer has one.
            selectReturnBranchDialog.setUrl(null);
        }

        selectReturnBranchDialog.show(manager, "layer");
    }

}
