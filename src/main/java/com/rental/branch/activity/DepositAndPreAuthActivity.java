/*
 * Popup activity where the user either pays a deposit or authorizes a pre-authorization before
 * renting or booking a vehicle. Intent extras set up its state in onCreate, and taps either post a
 * deposit-payment event, open a dialog about cancelling a deposit refund, or send a pre-auth
 * request through PreAuthPayPresenter. The presenter reports back through the view-interface
 * methods here, which mostly hide the loading cover, finish the page and post EventBus events for
 * other screens to handle. The isDeposit flag, set by whichever button was tapped last, decides
 * which payment-result events act on this page. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.rental.branch.activity;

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
import com.rental.branch.R;
import com.rental.branch.enu.FragranceUseType;
import com.rental.branch.presenter.PreAuthPayPresenter;
import com.rental.branch.view.IDepositAndPreAuthViewImpl;
import com.rental.log.handler.DataGrabHandler;
import com.rental.pay.command.PayCommand;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.NoticeDialog;
import com.rental.theme.enu.AuthStatus;
import com.rental.theme.enu.PreAuthOrderType;
import com.rental.theme.event.BookPreAuthEvent;
import com.rental.theme.event.BookVehicleCallEvent;
import com.rental.theme.event.ContactCustomerServiceEvent;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.PayFailBackEvent;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.event.ReloadValuationPackageEvent;
import com.rental.theme.event.ScanVehicleEvent;
import com.rental.theme.event.ShowSelectReturnBranchDialogEvent;
import com.rental.theme.event.VehicleCardEvent;
import com.rental.theme.utils.PageUtil;
import com.rental.theme.view.data.FragranceGridViewData;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("depositAndPreAuthActivity")
public class DepositAndPreAuthActivity extends AppBaseActivity implements View.OnClickListener,IDepositAndPreAuthViewImpl,JConfirmEvent {

    /**
     * Close-animation resource ids, filled in by handleCloseAnim and applied in finish; each stays
     * 0 when the theme defines none.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    private String vehicleId;

    private RelativeLayout preAuthArea;
    private RelativeLayout depositArea;

    private Button payNowButton;
    private Button authNowButton;

    private View cover;

    private PreAuthPayPresenter preAuthPayPresenter;

    /**
     * True after the pay button and false after the auth button; the payment-result subscribers
     * use it to tell deposit results from pre-auth results. Starting false means a PayCommand that
     * arrives before any tap is treated as a pre-auth result.
     */
    private boolean isDeposit = false;

    private String aerUseFlag;
    private FragranceGridViewData fragrance;
    private FragranceGridViewData fragranceCost;
    private String valuationPackageId;
    private String source;
    private String byScan;//是否通过扫码获取车辆

    private RelativeLayout bg;

    private String prelicensingSupport;
    private String depositRefoundIn;

    private View depositHelp;
    private View preAuthHelp;

    /**
     * True only when the "refundApplied" extra is exactly 1; decides which dialog the pay button
     * opens when depositRefoundIn is "1".
     */
    private boolean backoutDepositApplyEnable;

    protected FrameLayout room;

    private String intentionBranchEid = null;
    /**
     * The "" start value does not survive onCreate, because getStringExtra returns null when the
     * extra is absent.
     */
    private String requestId="";
    private String estimatedPickupTime;
    private String branchSid;
    private String cityId;
    private String depositAmount;
    /**
     * Chooses the parameter set in requestPreAuthInfo and the confirm call in preAuthSuccess; it
     * defaults to the RENTAL code.
     */
    private int orderType;

    /**
     * Both dialogs are created on first use and reused. Both use this activity as their
     * JConfirmEvent, so executeConfirm has to check which one is showing.
     */
    private ConfirmDialog backoutDepositDialog=null;
    private NoticeDialog runningBackoutDepositHintDialog=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view setup so that sticky events, such as PayFailBackEvent, can be
        // delivered to this page.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_pre_auth_popup_layout);
        this.vehicleId = getIntent().getStringExtra("vehicleId");
        this.source = getIntent().getStringExtra("source");
        this.byScan = getIntent().getStringExtra("byScan");
        this.aerUseFlag = getIntent().getStringExtra("aerUseFlag");
        this.fragrance = (FragranceGridViewData) getIntent().getSerializableExtra("fragrance");
        this.fragranceCost = (FragranceGridViewData) getIntent().getSerializableExtra("fragranceCost");
        this.prelicensingSupport = getIntent().getStringExtra("prelicensingSupport");
        this.depositRefoundIn = getIntent().getStringExtra("depositRefoundIn");
        this.valuationPackageId = getIntent().getStringExtra("valuationPackageId");
        this.depositAmount = getIntent().getStringExtra("depositAmount");
        // A missing extra reads as 0, which gives false.
        this.backoutDepositApplyEnable = (getIntent().getIntExtra("refundApplied", 0) == 1);
        this.intentionBranchEid = getIntent().getStringExtra("intentionBranchEid");
        this.requestId = getIntent().getStringExtra("requestId");
        this.estimatedPickupTime = getIntent().getStringExtra("estimatedPickupTime");
        this.branchSid = getIntent().getStringExtra("branchSid");
        this.cityId = getIntent().getStringExtra("cityId");
        this.orderType = getIntent().getIntExtra("orderType", PreAuthOrderType.RENTAL.getCode());
        this.preAuthArea = (RelativeLayout) findViewById(R.id.pre_auth_area);
        this.depositArea = (RelativeLayout) findViewById(R.id.deposit_area);

        depositHelp = findViewById(R.id.deposit_help);
        preAuthHelp = findViewById(R.id.pre_auth_help);
        depositHelp.setOnClickListener(this);
        preAuthHelp.setOnClickListener(this);

        // The loading cover from addCover is placed inside this container, which comes from the
        // shared theme layout ids.
        room = (FrameLayout) findViewById(com.rental.theme.R.id.room);


        this.authNowButton = (Button) findViewById(R.id.auth_now);
        this.authNowButton.setOnClickListener(this);

        this.payNowButton = (Button) findViewById(R.id.pay_now);
        this.payNowButton.setOnClickListener(this);

        this.bg = (RelativeLayout) findViewById(R.id.bg);
        this.bg.setOnClickListener(this);
        // The pre-auth area is shown only for the exact string "1"; null or any other value hides
        // it. Calling equals on the literal keeps a null extra from throwing.
        if ("1".equals(prelicensingSupport)) {
            this.preAuthArea.setVisibility(View.VISIBLE);
            // Reports each visibility change to VdsAgent alongside the real setVisibility call.
            VdsAgent.onSetViewVisibility(this.preAuthArea, View.VISIBLE);
        } else {
            this.preAuthArea.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.preAuthArea, View.GONE);
        }
        // Stretches the popup window to full screen so that the bg view catches taps outside the
        // content and closes the page.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handleCloseAnim();
        // Created last, after the views exist; the activity is passed both as the context and as
        // the view callback.
        preAuthPayPresenter = new PreAuthPayPresenter(this, this, this.getSupportFragmentManager());
    }
    /**
     *支付完成返回
     */
    @Subscribe
    public void paySuccessBackEvent(PaySuccessBackEvent paySuccessBackEvent) {
        // Only a successful deposit payment closes the page. Pre-auth payment results come through
        // preAuthSuccess instead.
        if(paySuccessBackEvent.isPaySuccess() && isDeposit){//支付成功关闭页面
            this.finish();
        }

    }
    /**
     *支付失败关闭loading
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void payFailBackEvent(PayFailBackEvent payFailBackEvent) {
        // An inner error hides the cover in either mode, but a plain payment failure hides it only
        // in deposit mode. For example, a pre-auth failure with only isPayFail set leaves the
        // cover in place for preAuthSuccess to handle. Because the subscription is sticky, the
        // last event posted before registration is also delivered, on the main thread.
        if(payFailBackEvent.isInnerError() || (payFailBackEvent.isPayFail() && isDeposit))//内部错误或押金支付失败时隐藏加载层
            removeCover();


    }

    @Override
    protected void onResume() {
        super.onResume();
        uploadNativeBehavior("1022001000", "1022001018", 4, "", "");
    }

    /**
     * Reads the theme's windowAnimationStyle resource id, then reads the close enter and exit
     * animations from that style. Missing attributes fall back to 0, and each TypedArray is
     * recycled after use.
     */
    private void handleCloseAnim() {
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    /**
     * Every way of closing this page goes through here, so the theme's close animations are always
     * applied after super.finish.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }


    /**
     * 事件分发
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // When depositRefoundIn is "1", no payment starts. A confirm dialog opens if
        // backoutDepositApplyEnable is true, otherwise a notice dialog. In every other case,
        // including null, the page switches to deposit mode and posts the deposit event.
        if (v == payNowButton) {
            if("1".equals(depositRefoundIn)){
                if(backoutDepositApplyEnable){
                    if(backoutDepositDialog==null){
                        backoutDepositDialog=new ConfirmDialog();
                        backoutDepositDialog.setEvent(DepositAndPreAuthActivity.this);
                        backoutDepositDialog.setTitle(this.getResources().getString(R.string.backout_refund_and_driver));
                        backoutDepositDialog.setConfirm(this.getResources().getString(R.string.backout_refund));
                        backoutDepositDialog.setCancel(this.getResources().getString(R.string.dialog_wait_a_moment));
                    }
                    // The visibility check keeps the same dialog fragment from being shown a
                    // second time while it is already up.
                    if(!backoutDepositDialog.isVisible()){
                        backoutDepositDialog.show(getSupportFragmentManager(), "layer");
                    }
                }else{
                    if(runningBackoutDepositHintDialog==null){
                        runningBackoutDepositHintDialog=new NoticeDialog();
                        runningBackoutDepositHintDialog.setEvent(DepositAndPreAuthActivity.this);
                        runningBackoutDepositHintDialog.setTitle(this.getResources().getString(R.string.can_not_recharge_hint1));
                        runningBackoutDepositHintDialog.setConfirm(this.getResources().getString(R.string.dialog_warn_yes));
                    }
                    if(!runningBackoutDepositHintDialog.isVisible()){
                        runningBackoutDepositHintDialog.show(getSupportFragmentManager(), "layer");
                    }
                }
            }else{
                uploadNativeBehavior("1022001000", "1022001019", 8, "", "");
                isDeposit = true;
                toPayDeposit();
            }
        }

        // Switches to pre-auth mode before requesting, so that the PayCommand result is routed to
        // preAuthSuccess rather than ignored.
        if (v == authNowButton) {
            DataGrabHandler.getInstance().clickAuthNowButton(this,requestId,"0");
            isDeposit = false;
            this.requestPreAuthInfo(requestId);
        }

        // Tapping the full-screen background closes the popup. These checks are separate ifs, but
        // v can only equal one of the distinct views.
        if(v == bg){
            finish();
        }

        if(v == depositHelp) {
            uploadNativeBehavior("1022001000", "1022001021", 8, "", "");
            toDepositHelp();
        }

        if(v == preAuthHelp) {
            uploadNativeBehavior("1022001000", "1022001022", 8, "", "");
            toPreAuthHelp();
        }
    }

    /**
     * 进入押金说明页面
     */
    @OperationStamp(operationCode = 2, pageCode = 1110)
    private void toDepositHelp() {
        // Opens the help page with an operation code that OperationManager looks up from this
        // method-name literal and this class.
        PageUtil.toUserHelp(OperationManager.getOperationCode("toDepositHelp", DepositAndPreAuthActivity.class), this);
    }

    /**
     * 进入预授权说明页面
     */
    @OperationStamp(operationCode = 3, pageCode = 1110)
    private void toPreAuthHelp() {
        PageUtil.toUserHelp(OperationManager.getOperationCode("toPreAuthHelp", DepositAndPreAuthActivity.class), this);
    }


    @Override
    public void toPayDeposit() {
        // Does not pay here. It posts a VehicleCardEvent carrying the deposit amount for another
        // subscriber to open the deposit page, while this page stays open until
        // paySuccessBackEvent closes it.
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setToPayDepositPage(true);
        vehicleCardEvent.setDeposit(depositAmount);
        EventBus.getDefault().post(vehicleCardEvent);
    }


    @Override
    public void requestPreAuthInfo(String requestId) {
        // Rental orders send the vehicle, scan and source data with a fixed delayTime of "600",
        // plus fragrance fields. For example, a fragrance chosen with no fragranceCost sends the
        // use flag, scent id and name but no cost rule id, and no fragrance sends only the not-use
        // flag. Any other orderType takes the booking branch, where vehicleId is sent as
        // bookVehicleModelId together with branch, city and pickup time.
        Map<String,String> params=new HashMap<String,String>();
        if(orderType==PreAuthOrderType.RENTAL.getCode()){//取车页面
            params.put("aerUseFlag",aerUseFlag);
            params.put("byScan",byScan);
            params.put("source",source);
            params.put("vehicleId",vehicleId);
            params.put("billingTemplateId",valuationPackageId);
            params.put("delayTime","600");
            if(this.fragrance!=null){
                params.put("fragranceUseFlag",""+ FragranceUseType.FRAGRANCE_USE.getCode());
                params.put("fragranceScent",""+fragrance.getId());
                params.put("fragranceScentName ",fragrance.getName());
                if(this.fragranceCost!=null)params.put("fragranceCostRuleId",""+fragranceCost.getId());
            }else params.put("fragranceUseFlag",""+ FragranceUseType.FRAGRANCE_NOT_USE.getCode());
            params.put("intentionBranchEid",this.intentionBranchEid);
        }else{//预约页面
            params.put("aerUseFlag",aerUseFlag);
            params.put("billingTemplateId",valuationPackageId);
            params.put("bookVehicleModelId",vehicleId);
            params.put("branchSid",branchSid);
            params.put("cityId",cityId);
            params.put("estimatedPickupTime",estimatedPickupTime);
            params.put("intentionBranchEid",intentionBranchEid);
            params.put("source",source);
        }
        // The outcome comes back asynchronously through the view callbacks below, such as
        // showMessage, checkUser or the close methods.
        preAuthPayPresenter.requestPreAuthPay(params,this.orderType,requestId);
    }

    @Override
    public void addCover() {
        removeCover();
        if (room != null) {
            cover = getLayoutInflater().inflate(com.rental.theme.R.layout.comp_coverlayer, null);
            room.addView(cover);
        }
    }

    @Override
    public void removeCover() {
        // Clearing the field makes later calls do nothing, so several result paths can each call
        // this.
        if(cover != null && room != null) {
            room.removeView(cover);
            cover = null;
        }
    }

    @Override
    public void closePageToRentalOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("from_book_order_pay","pre_auth");
        Router.build("mainWindow").with(bundle).go(this);
        this.finish();
    }

    @Override
    public void closePageToBookOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("from_book_order_pay","book");
        Router.build("mainWindow").with(bundle).go(this);
        this.finish();
    }

    @Override
    public void finishCurrentPage() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for a subscriber that is not
        // registered.
        if(EventBus.getDefault().isRegistered(this))EventBus.getDefault().unregister(this);
    }

    /**
     * 依据支付结果, 执行确认预支付流程
     * @param payCommand
     */
    @Subscribe
    public void preAuthSuccess(PayCommand payCommand){
        // Deposit-mode results are ignored. On success, rental orders confirm with requestId and
        // booking orders confirm without it, and any other orderType does nothing. On failure, the
        // cover is removed and a fixed failure notice is shown.
        if(!isDeposit)
            if(payCommand.result){
                if(orderType==PreAuthOrderType.RENTAL.getCode()) {
                    preAuthPayPresenter.confirmPreAuth(this.requestId);//支付成功, 则需要执行确认预授权操作
                }else if(orderType==PreAuthOrderType.BOOK.getCode()){
                    preAuthPayPresenter.confirmPreAuthForBook();//支付成功, 则需要执行确认预授权操作
                }
            }else{
                this.removeCover();
                new JMessageNotice(this, this.getResources().getString(R.string.prelicensing_pay_fail)).show();
            }
    }

    @Override
    public void showMessage(String message) {
        // Hides the loading cover first so the message is not left under it.
        this.removeCover();
        new JMessageNotice(this, message).show();;
    }

    @Override
    public void refreshVehicleList() {
        // Finishing first is fine because finish only schedules the close, and the event still
        // reaches the other registered subscribers.
        this.finish();
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setRefreshVehicleList(true);
        EventBus.getDefault().post(vehicleCardEvent);
    }

    @Override
    public void refreshMakeSureToBookVehicleActivity() {
        this.finish();
        BookPreAuthEvent bookPreAuthEvent = new BookPreAuthEvent();
        bookPreAuthEvent.setRefreshBookPage(true);
        EventBus.getDefault().post(bookPreAuthEvent);
    }

    @Override
    public void checkUser() {
        // Sends the NOT_AUTHENTICATION code as a string audit flag; the page stays open.
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setToCheckUserPage(true);
        vehicleCardEvent.setAuditFlag(""+AuthStatus.NOT_AUTHENTICATION.getCode());
        EventBus.getDefault().post(vehicleCardEvent);

    }

    @Override
    public void driveLicenseExpired() {
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setDriveLicenseExpired(true);
        vehicleCardEvent.setAuditFlag(""+AuthStatus.LICENSE_EXPIRY_AUTHENTICATION.getCode());
        EventBus.getDefault().post(vehicleCardEvent);
    }

    @Override
    public void acountForbid() {
        // byScan is checked before orderType, so a scanned vehicle always posts a
        // ScanVehicleEvent, even for a booking order. Otherwise booking orders post
        // BookVehicleCallEvent and every other order type posts VehicleCardEvent.
        if("1".equals(byScan)){//扫码取车
            ScanVehicleEvent scanVehicleEvent = new ScanVehicleEvent();
            scanVehicleEvent.setToCallPhone(true);
            EventBus.getDefault().post(scanVehicleEvent);
        }else{
            if(orderType==PreAuthOrderType.BOOK.getCode()){//预约订单
                BookVehicleCallEvent bookVehicleCallEvent = new BookVehicleCallEvent();
                bookVehicleCallEvent.setToCallPhone(true);
                EventBus.getDefault().post(bookVehicleCallEvent);
            }else{//租车
                VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
                vehicleCardEvent.setToCallPhone(true);
                EventBus.getDefault().post(vehicleCardEvent);
            }
        }
    }

    @Override
    public void backoutDepositApplySuccess() {
        // On success the cover goes and the page closes; the failure path below only removes the
        // cover, leaving the page open for another try.
        this.removeCover();
        this.finish();
    }

    @Override
    public void backoutDepositApplyFailer() {
        this.removeCover();
    }

    @Override
    public void executeMiddle() {

    }

    /**
     * Only the confirm dialog is dismissed here, and only when it is showing.
     */
    @Override
    public void executeCancel() {
        if(backoutDepositDialog.isVisible())backoutDepositDialog.dismiss();
    }

    @Override
    public void executeConfirm() {
        // Only the confirm dialog starts the cancel-refund request. The cover stays up until
        // backoutDepositApplySuccess or backoutDepositApplyFailer removes it. The notice dialog's
        // confirm just dismisses it.
        if(backoutDepositDialog!=null && backoutDepositDialog.isVisible()){
            backoutDepositDialog.dismiss();
            //加载层
            addCover();
            preAuthPayPresenter.backoutDepositApply();
        }
        if(runningBackoutDepositHintDialog!=null && runningBackoutDepositHintDialog.isVisible()){
            runningBackoutDepositHintDialog.dismiss();
        }
    }

    @Override
    public void reloadValuationPackageList() {
        // Asks another screen to reload its valuation packages; this page stays open.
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
        ContactCustomerServiceEvent contactCustomerServiceEvent = new ContactCustomerServiceEvent();
        EventBus.getDefault().post(contactCustomerServiceEvent);

    }

    @Override
    public void toDriverLicenseCertificationPage() {
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setDriverLicenseCertification(true);
        vehicleCardEvent.setAuditFlag(""+AuthStatus.NOT_AUTHENTICATION.getCode());
        EventBus.getDefault().post(vehicleCardEvent);
    }

    @Override
    public void showNetError() {
        // Hides the cover and shows the shared network-error string.
        DepositAndPreAuthActivity.this.removeCover();
        new JMessageNotice(DepositAndPreAuthActivity.this, DepositAndPreAuthActivity.this.getResources().getString(R.string.net_error)).show();
    }

}
