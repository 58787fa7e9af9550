/*
 * Shows a full-screen pop-up page that offers two ways to proceed: paying a deposit or a
 * pre-authorization. The pre-authorization option is shown only when the "prelicensingSupport"
 * extra is "1". All inputs come from intent extras read once in onCreate. Each button tap sets the
 * isDeposit flag, and the shared payment callbacks read it to tell which path is active. The
 * deposit path mostly posts EventBus events for other screens, while the pre-authorization path
 * builds request parameters for a PreAuthPayPresenter that was given this activity as its view.
 * Payment results arrive as RxBus events and as a PayCommand on EventBus, and the registrations
 * made in onCreate are released in onDestroy.
 */
package com.brarolix.hkr.branchmodule.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.event.RxBus;
import com.prilanex.theme.activity.AppBaseActivity;
import com.prilanex.theme.annonation.OperationManager;
import com.prilanex.theme.annonation.OperationStamp;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.NoticeDialog;
import com.prilanex.theme.enu.AuthStatus;
import com.prilanex.theme.enu.PreAuthOrderType;
import com.prilanex.theme.event.BookPreAuthEvent;
import com.prilanex.theme.event.BookVehicleCallEvent;
import com.prilanex.theme.event.ContactCustomerServiceEvent;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.event.PayFailBackEvent;
import com.prilanex.theme.event.PaySuccessBackEvent;
import com.prilanex.theme.event.ReloadValuationPackageEvent;
import com.prilanex.theme.event.ScanVehicleEvent;
import com.prilanex.theme.event.ShowSelectReturnBranchDialogEvent;
import com.prilanex.theme.event.VehicleCardEvent;
import com.prilanex.theme.utils.PageUtil;
import com.prilanex.theme.view.data.FragranceGridViewData;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.enu.FragranceUseType;
import com.brarolix.hkr.branchmodule.presenter.PreAuthPayPresenter;
import com.brarolix.hkr.branchmodule.view.IDepositAndPreAuthViewImpl;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.paymodule.command.PayCommand;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.Subscription;

/**
 * 充值、预授权选择的Activity
 */
@Route("depositAndPreAuthActivity")
public class DepositAndPreAuthActivity extends AppBaseActivity implements View.OnClickListener, IDepositAndPreAuthViewImpl, JConfirmEvent {
    private RelativeLayout depositArea; //选择充值弹框样式
    private View depositHelp; //充值帮助
    private Button payNowButton; //立即充值按钮

    private RelativeLayout preAuthArea; //选择预授权弹框样式
    private View preAuthHelp; //选择预授权帮助
    private Button authNowButton;//立即授权按钮

    private RelativeLayout bg; //透明背景的布局

    private String vehicleId; //车辆ID
    private String source; //来源
    private String byScan; //是否扫码取车,1是
    private FragranceGridViewData fragrance; //车辆香味选择
    private FragranceGridViewData fragranceCost; //车辆香味费用

    /**
     * Set to true when the deposit button starts a payment and to false when the auth button
     * starts a pre-authorization. The RxBus payment observers and preAuthSuccess read it to decide
     * whether a result belongs to them.
     */
    private boolean isDeposit = false; //是否是充值
    /**
     * Overwritten in onCreate with the "requestId" extra, so it is null when that extra is
     * missing; the empty default holds only before onCreate runs.
     */
    private String requestId = ""; //授权的请求号
    private String prelicensingSupport; //是否支持预授权
    /**
     * Only the value "1" makes the deposit button open the refund dialogs instead of starting a
     * payment.
     */
    private String depositRefoundIn; //是否可以不退回押金
    private String valuationPackageId; //估价包ID
    private String depositAmount; //押金金额

    /**
     * Copied unchanged into both pre-authorization parameter sets.
     */
    private String aerUseFlag;
    /**
     * Decides which dialog the deposit button shows when depositRefoundIn is "1": the refund
     * confirmation when true, the notice when false.
     */
    private boolean backoutDepositApplyEnable; //是否走退回押金申请

    /**
     * Container that receives the cover view; its id comes from the theme library's layout.
     */
    protected FrameLayout room;
    /**
     * The cover view currently attached to room, or null when none is attached.
     */
    private View cover;

    /**
     * Built lazily on the first qualifying tap and reused afterwards, so its setup runs only once.
     */
    private ConfirmDialog backoutDepositDialog = null; //选择是否退押金的弹框
    private NoticeDialog runningBackoutDepositHintDialog = null; //用车中退押金的提示弹框

    private PreAuthPayPresenter preAuthPayPresenter;

    /**
     * Kept so onDestroy can unsubscribe; otherwise the anonymous observers would keep referring to
     * this activity after it is destroyed.
     */
    private Subscription paySuccessSubscription; //支付成功的订阅
    private Subscription payFailSubscription; //支付失败的订阅

    private String estimatedPickupTime; //预计用车时间
    private String branchSid; //网点id
    private String cityId; //城市ID
    /**
     * Chooses the parameter set in requestPreAuthInfo and the confirm call in preAuthSuccess.
     */
    private int orderType; //预授权订单的类型
    private String intentionBranchEid; //预约网点

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so the @Subscribe method preAuthSuccess can receive PayCommand events;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_pre_auth_popup_layout);

        vehicleId = getIntent().getStringExtra("vehicleId");
        source = getIntent().getStringExtra("source");
        byScan = getIntent().getStringExtra("byScan");
        aerUseFlag = getIntent().getStringExtra("aerUseFlag");
        fragrance = (FragranceGridViewData) this.getIntent().getSerializableExtra("fragrance");
        fragranceCost = (FragranceGridViewData) this.getIntent().getSerializableExtra("fragranceCost");
        prelicensingSupport = getIntent().getStringExtra("prelicensingSupport");
        depositRefoundIn = getIntent().getStringExtra("depositRefoundIn");
        valuationPackageId = getIntent().getStringExtra("valuationPackageId");
        depositAmount = getIntent().getStringExtra("depositAmount");
        // Only an int extra of exactly 1 gives true. A missing extra defaults to 0, which gives
        // false.
        backoutDepositApplyEnable = (1 == getIntent().getIntExtra("refundApplied", 0)) ? true : false;
        intentionBranchEid = getIntent().getStringExtra("intentionBranchEid"); //预约页面的网点
        requestId = getIntent().getStringExtra("requestId");

        estimatedPickupTime = getIntent().getStringExtra("estimatedPickupTime");
        branchSid = getIntent().getStringExtra("branchSid");
        cityId = getIntent().getStringExtra("cityId");

        // Falls back to the rental code when the caller passes no "orderType".
        orderType = getIntent().getIntExtra("orderType", PreAuthOrderType.RENTAL.getCode());

        preAuthArea = (RelativeLayout)this.findViewById(R.id.pre_auth_area);
        depositArea = (RelativeLayout)this.findViewById(R.id.deposit_area);

        depositHelp = this.findViewById(R.id.deposit_help);
        preAuthHelp = this.findViewById(R.id.pre_auth_help);

        depositHelp.setOnClickListener(this);
        preAuthHelp.setOnClickListener(this);

        room = (FrameLayout)this.findViewById(com.prilanex.theme.R.id.room);

        authNowButton = (Button)this.findViewById(R.id.auth_now);
        authNowButton.setOnClickListener(this);

        payNowButton = (Button)this.findViewById(R.id.pay_now);
        payNowButton.setOnClickListener(this);

        bg = (RelativeLayout)this.findViewById(R.id.bg);
        bg.setOnClickListener(this);

        // Only the exact string "1" shows the area, and null or any other value hides it. Each
        // change is also reported to VdsAgent with the same visibility value.
        if("1".equals(prelicensingSupport)) { //如果支持预授权
            preAuthArea.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(preAuthArea, View.VISIBLE);
        } else { //如果不支持预授权
            preAuthArea.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(preAuthArea, View.GONE);
        }

        // Stretches the window to full size so the bg layout can fill the screen; taps that reach
        // bg close the page.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Reads the close animation ids now so finish() can apply them each time it runs.
        handleCloseAnim();
        // The activity is passed twice, and the fragment manager lets the presenter work with
        // fragments of this page.
        preAuthPayPresenter = new PreAuthPayPresenter(this, this, getSupportFragmentManager());

        // A successful payment closes the page only during a deposit. For a pre-authorization,
        // this event is ignored.
        paySuccessSubscription = RxBus.getInstance().toObserverable(PaySuccessBackEvent.class).subscribe(new Observer<PaySuccessBackEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PaySuccessBackEvent v) {
                if(v.isPaySuccess()) { //支付成功时
                    if(isDeposit) { //是充值押金时
                        finish();
                    }
                }
            }
        });

        // An inner error removes the cover on either path, but a plain payment failure removes it
        // only during a deposit. If both flags are set, the second removeCover call does nothing
        // because cover is already null.
        payFailSubscription = RxBus.getInstance().toObserverable(PayFailBackEvent.class).subscribe(new Observer<PayFailBackEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PayFailBackEvent v) {
                if(v.isInnerError()) {
                    removeCover();
                }
                if(v.isPayFail()) { //支付失败时
                    if(isDeposit) { //是充值押金时
                        removeCover();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the same behavior report on every resume, including when the user returns from
        // another page.
        uploadNativeBehavior("1022001000", "1022001018", 4, "", "");
    }

    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    /**
     * 重写关闭页面的动画
     */
    private void handleCloseAnim() {
        // Two-step theme lookup. First it gets the window animation style resource from the theme,
        // then it reads that style's close enter and exit animations. A missing attribute yields
        // 0. Each TypedArray is recycled before the variable is reused.
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();

        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the theme's close animations replace this window's
        // transition; an id of 0 means no animation on that side.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The checks below are separate ifs rather than else-ifs, but a single view matches at
        // most one of them.
        if(view == payNowButton) { //点击立即充值
            // With "1", this tap does not start a payment. It offers a refund application when
            // backoutDepositApplyEnable is true, and shows a notice otherwise.
            if("1".equals(depositRefoundIn)) { //如果是充值到钱包时
                if(backoutDepositApplyEnable) { //如果是可以申请退还押金
                    if(backoutDepositDialog == null) {
                        // Registers this activity as the dialog's JConfirmEvent, so confirm and
                        // cancel reach executeConfirm and executeCancel.
                        backoutDepositDialog = new ConfirmDialog();
                        backoutDepositDialog.setEvent(this);
                        backoutDepositDialog.setTitle(getResources().getString(com.brarolix.currentorder.R.string.backout_refund_and_driver));
                        backoutDepositDialog.setConfirm(getResources().getString(com.brarolix.currentorder.R.string.backout_refund));
                        backoutDepositDialog.setCancel(getResources().getString(com.brarolix.currentorder.R.string.dialog_wait_a_moment));
                    }
                    // Skips show() while the dialog is already visible, so repeated taps do not
                    // show it again.
                    if(!backoutDepositDialog.isVisible()) {
                        backoutDepositDialog.show(getSupportFragmentManager(), "layer");
                    }
                } else { //不可以退押金
                    if(runningBackoutDepositHintDialog == null) {
                        // This notice sets only a confirm label, and executeConfirm just dismisses
                        // it.
                        runningBackoutDepositHintDialog = new NoticeDialog();
                        runningBackoutDepositHintDialog.setEvent(this);
                        runningBackoutDepositHintDialog.setTitle(getResources().getString(R.string.can_not_recharge_hint1));
                        runningBackoutDepositHintDialog.setConfirm(getResources().getString(R.string.dialog_warn_yes));
                    }
                    if(!runningBackoutDepositHintDialog.isVisible()) {
                        runningBackoutDepositHintDialog.show(getSupportFragmentManager(), "layer");
                    }
                }
            } else {
                uploadNativeBehavior("1022001000", "1022001019", 8, "", "");
                // The flag is set before the payment starts so the RxBus observers treat the
                // result as a deposit.
                isDeposit = true;
                toPayDeposit();
            }
        }

        if(view == authNowButton) { //点击立即授权
            DataGrabHandler.getInstance().clickAuthNowButton(this, requestId, "0");
            // Cleared so preAuthSuccess acts on the PayCommand that comes back from this attempt.
            isDeposit = false;
            requestPreAuthInfo(requestId);
        }

        if(view == bg) { //点击背景
            finish();
        }

        if(view == depositHelp) { //点击充值帮助
            uploadNativeBehavior("1022001000", "1022001021", 8, "", "");
            toDepositHelp();
        }

        if(view == preAuthHelp) { //点击预授权帮助
            uploadNativeBehavior("1022001000", "1022001022", 8, "", "");
            toPreAuthHelp();
        }
    }

    /**
     * 前往押金帮助
     */
    @OperationStamp(operationCode = 2, pageCode = 1110)
    private void toDepositHelp() {
        PageUtil.toUserHelp(OperationManager.getOperationCode("toDepositHelp", DepositAndPreAuthActivity.class), this);
    }

    /**
     * 前往预授权帮助
     */
    @OperationStamp(operationCode = 3, pageCode = 1110)
    private void toPreAuthHelp() {
        PageUtil.toUserHelp(OperationManager.getOperationCode("toPreAuthHelp", DepositAndPreAuthActivity.class), this);
    }

    @Override
    public void toPayDeposit() {
        // Opens nothing itself; it posts the deposit amount for whichever subscriber handles
        // VehicleCardEvent. This page stays open until a successful PaySuccessBackEvent arrives
        // while isDeposit is true.
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setToPayDepositPage(true);
        vehicleCardEvent.setDeposit(depositAmount);
        EventBus.getDefault().post(vehicleCardEvent);
    }

    @Override
    public void requestPreAuthInfo(String requestId) {
        // Builds one of two parameter sets. The rental set sends vehicleId as "vehicleId" with the
        // scan and fragrance data and a fixed delayTime of "600". Any other orderType gets the
        // booking set, which sends vehicleId as "bookVehicleModelId" plus branch, city and pickup
        // time. Missing extras go in as null values.
        Map<String,String> params = new HashMap<>();
        if(orderType == PreAuthOrderType.RENTAL.getCode()) { //对租页面预授权
            params.put("aerUseFlag", aerUseFlag);
            params.put("byScan", byScan);
            params.put("source", source);
            params.put("vehicleId", vehicleId);
            params.put("billingTemplateId", valuationPackageId);
            params.put("delayTime", "600");

            // A chosen fragrance adds the USE code, its id and its name, plus the cost rule id
            // only when fragranceCost is also present. With no fragrance, only the NOT_USE code is
            // sent. For example, a fragrance without a cost adds three fragrance keys.
            if (fragrance != null) {
                params.put("fragranceUseFlag", "" + FragranceUseType.FRAGRANCE_USE.getCode());
                params.put("fragranceScent", "" + fragrance.getId());
                params.put("fragranceScentName ", fragrance.getName());
                if (fragranceCost != null) {
                    params.put("fragranceCostRuleId", "" + fragranceCost.getId());
                }
            } else {
                params.put("fragranceUseFlag", "" + FragranceUseType.FRAGRANCE_NOT_USE.getCode());
            }
            params.put("intentionBranchEid", intentionBranchEid);
        } else { //预约页面
            params.put("aerUseFlag", aerUseFlag);
            params.put("billingTemplateId", valuationPackageId);
            params.put("bookVehicleModelId", vehicleId);
            params.put("branchSid", branchSid);
            params.put("cityId", cityId);
            params.put("estimatedPickupTime", estimatedPickupTime);
            params.put("intentionBranchEid", intentionBranchEid);
            params.put("source", source);
        }
        // The parameter requestId hides the field here; onClick passes the field's value.
        preAuthPayPresenter.requestPreAuthPay(params, orderType, requestId);
    }

    /**
     * 添加一个透明背景遮罩不可点击
     */
    @Override
    public void addCover() {
        // Removes any existing cover first so repeated calls leave at most one cover. If room is
        // null, nothing is added and cover stays null.
        removeCover();
        if(room != null) {
            cover = getLayoutInflater().inflate(com.prilanex.theme.R.layout.comp_coverlayer, null);
            room.addView(cover);
        }
    }

    /**
     * 去掉透明背景遮罩
     */
    @Override
    public void removeCover() {
        // Clearing the reference makes later calls do nothing until addCover runs again.
        if(cover != null && room != null) {
            room.removeView(cover);
            cover = null;
        }
    }

    /**
     * 关闭此页面 并且跳转到对租订单状态页
     */
    @Override
    public void closePageToRentalOrder() {
        Bundle bundle = new Bundle();
        // The "from_book_order_pay" value tells the main window which flow finished: "pre_auth"
        // here and "book" in closePageToBookOrder. Navigation happens before this page finishes.
        bundle.putString("from_book_order_pay", "pre_auth");
        Router.build("mainWindow").with(bundle).go(this);
        finish();
    }

    /**
     * 关闭此页面 并且跳转到预约订单页
     */
    @Override
    public void closePageToBookOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("from_book_order_pay", "book");
        Router.build("mainWindow").with(bundle).go(this);
        finish();
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void finishCurrentPage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when this activity is still registered, so a second unregister is never
        // attempted.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(paySuccessSubscription != null) {
            paySuccessSubscription.unsubscribe();
        }
        if(payFailSubscription != null) {
            payFailSubscription.unsubscribe();
        }
    }

    /**
     * 预授权成功后的回调
     * @param paymentCommand
     */
    @Subscribe
    public void preAuthSuccess(PayCommand paymentCommand) {
        // Acts only when the last tap was the auth button. A true result confirms according to
        // orderType, and a code that is neither RENTAL nor BOOK confirms nothing. A false result
        // removes the cover and shows the failure message.
        if(!isDeposit) { //如果是预授权时，确认预授权
            if(paymentCommand.result) {
                if(orderType == PreAuthOrderType.RENTAL.getCode()) {
                    preAuthPayPresenter.confirmPreAuth(requestId);
                } else if(orderType == PreAuthOrderType.BOOK.getCode()) {
                    preAuthPayPresenter.confirmPreAuthForBook();
                }
            } else {
                removeCover();
                new JMessageNotice(DepositAndPreAuthActivity.this, getResources().getString(R.string.prelicensing_pay_fail)).show();
            }
        }
    }

    /**
     * 显示错误信息
     * @param message
     */
    @Override
    public void showMessage(String message) {
        // The cover is removed before any message so the page can be used again.
        removeCover();
        new JMessageNotice(DepositAndPreAuthActivity.this, message).show();
    }

    /**
     * 刷新车辆列表
     */
    @Override
    public void refreshVehicleList() {
        // Finishes before posting; the event still goes out because EventBus.getDefault() does not
        // depend on this page.
        finish();

        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setRefreshVehicleList(true);
        EventBus.getDefault().post(vehicleCardEvent);
    }

    /**
     * 刷新预约的选择车辆页面
     */
    @Override
    public void refreshMakeSureToBookVehicleActivity() {
        finish();

        BookPreAuthEvent bookPreAuthEvent = new BookPreAuthEvent();
        bookPreAuthEvent.setRefreshBookPage(true);
        EventBus.getDefault().post(bookPreAuthEvent);
    }

    /**
     * 跳转到个人信息认证的页面
     */
    @Override
    public void checkUser() {
        // The audit flag is sent as the decimal string of the enum code.
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setToCheckUserPage(true);
        vehicleCardEvent.setAuditFlag(AuthStatus.NOT_AUTHENTICATION.getCode()+"");
        EventBus.getDefault().post(vehicleCardEvent);
    }

    /**
     * 跳转到驾驶证即将过期认证的页面
     */
    @Override
    public void driveLicenseExpired() {
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setDriveLicenseExpired(true);
        vehicleCardEvent.setAuditFlag(AuthStatus.LICENSE_EXPIRY_AUTHENTICATION.getCode()+"");
        EventBus.getDefault().post(vehicleCardEvent);
    }

    /**
     * 帐号禁用时通知拨打电话
     */
    @Override
    public void acountForbid() {
        // Chooses who handles the call request, in this order: a scan pickup first, whatever the
        // orderType, then a booking, then the vehicle card. For example, byScan "1" with a BOOK
        // order posts ScanVehicleEvent.
        if("1".equals(byScan)) {
            ScanVehicleEvent scanVehicleEvent = new ScanVehicleEvent();
            scanVehicleEvent.setToCallPhone(true);
            EventBus.getDefault().post(scanVehicleEvent);
        } else if(orderType == PreAuthOrderType.BOOK.getCode()) { //预约
            BookVehicleCallEvent preAuthForbidEvent = new BookVehicleCallEvent();
            preAuthForbidEvent.setToCallPhone(true);
            EventBus.getDefault().post(preAuthForbidEvent);
        } else {
            VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
            vehicleCardEvent.setToCallPhone(true);
            EventBus.getDefault().post(vehicleCardEvent);
        }
    }

    @Override
    public void backoutDepositApplySuccess() {
        // Removes the cover that executeConfirm added before applying, then closes the page.
        removeCover();
        finish();
    }

    @Override
    public void backoutDepositApplyFailer() {
        // Removes only the cover, leaving the page open so the user can try again.
        removeCover();
    }

    @Override
    public void reloadValuationPackageList() {
        // The only event this page posts with the reload flag set to true.
        ReloadValuationPackageEvent paymentCommand = new ReloadValuationPackageEvent(true);
        EventBus.getDefault().post(paymentCommand);
    }

    @Override
    public void showSelectReturnBranchDialog() {
        // Posts the event with its flag set to true; this page opens no dialog itself.
        ShowSelectReturnBranchDialogEvent paymentCommand = new ShowSelectReturnBranchDialogEvent(true);
        EventBus.getDefault().post(paymentCommand);
    }

    @Override
    public void contactCustomerService() {
        ContactCustomerServiceEvent paymentCommand = new ContactCustomerServiceEvent();
        EventBus.getDefault().post(paymentCommand);
    }

    @Override
    public void toDriverLicenseCertificationPage() {
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setDriverLicenseCertification(true);
        vehicleCardEvent.setAuditFlag(AuthStatus.NOT_AUTHENTICATION.getCode()+"");
        EventBus.getDefault().post(vehicleCardEvent);
    }

    @Override
    public void showNetError() {
        removeCover();
        new JMessageNotice(DepositAndPreAuthActivity.this, getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void executeConfirm() {
        // Both dialogs share this callback, so the one that is visible decides the action. The
        // refund dialog is dismissed, the page is covered and the refund application starts. The
        // notice is only dismissed.
        if(backoutDepositDialog != null && backoutDepositDialog.isVisible()) {
            backoutDepositDialog.dismiss();
            addCover();
            preAuthPayPresenter.backoutDepositApply();
        }
        if(runningBackoutDepositHintDialog != null && runningBackoutDepositHintDialog.isVisible()) {
            runningBackoutDepositHintDialog.dismiss();
        }
    }

    @Override
    public void executeMiddle() {

    }

    @Override
    public void executeCancel() {
        // Only the refund confirmation dialog sets a cancel label, so this handles only that
        // dialog.
        if(backoutDepositDialog.isVisible()) {
            backoutDepositDialog.dismiss();
        }
    }
}
