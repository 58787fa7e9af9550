/*
 * Payment success screen on the "paySuccess" route. init reads order id, amount, pay type, payment
 * id and description from the intent extras, renders the amount and the payment method, and asks
 * the presenter for ads and order-completion activities. Success events are posted on creation
 * unless a stored preference suppresses them once, and a page view is uploaded on each resume.
 * Every exit goes through finish, which checks a chain of global AppContext payment flags in fixed
 * order, clears the one it acts on, routes or posts an event to match, and then closes without
 * animation.
 */
package com.rental.pay.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.log.handler.DataGrabHandler;
import com.rental.pay.R;
import com.rental.pay.presenter.PaySuccessPresenter;
import com.rental.pay.type.PayWayType;
import com.rental.pay.view.ViewHolder;
import com.rental.pay.view.impl.CarReportRequestViewImpl;
import com.rental.pay.view.impl.PayCompleteActionsViewImpl;
import com.rental.pay.view.impl.PayCompleteAdsViewImpl;
import com.rental.pay.view.impl.ReceiveRedPacketViewImpl;
import com.rental.popularize.view.IShareRedPacketView;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.AuthStatus;
import com.rental.theme.event.OrderStatusChangeEvent;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.event.VehicleCardEvent;
import com.rental.theme.setting.AppContext;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@Route("paySuccess")
public class PaySuccessActivity extends JStructsBase implements IShareRedPacketView {
    /**
     * Shows the amount and the yuan sign in green; e.g. a price of "35.00" gives the two font runs
     * "35.00" and "元".
     */
    private static final String HTML_SUCCESS = "<font color='#24BA81'>%s</font><font color='#24BA81'>元</font>";
    /**
     * 支付金额
     */
    private String price;
    private String orderId;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 银联时需要的参数
     */
    private String paymentId;

    private String successDes;
    private PaySuccessPresenter presenter;
    private ViewHolder viewHolder;
    /**
     * 第一个订单完成活动的展示
     */
    private PayCompleteActionsViewImpl actionsView;
    /**
     * 在支付成功下面滚动道的广告图
     */
    private PayCompleteAdsViewImpl adsView;
    /**
     * 用来判断是否点击了后退按钮
     */
    private boolean isBackButtonClicked = false;

    /**
     * Kept so onResume can show its toast after returning from sharing; null until a share
     * succeeds.
     */
    private ReceiveRedPacketViewImpl receiveRedPacketView;

    /**
     * Page code passed first to every behavior upload from this screen.
     */
    private final String pageCode = "1015007000";

    @Override
    protected void init() {
        // Order matters: the header and ViewHolder need container, and initData must fill price
        // and payType before initView reads them.
        initHeadView();
        viewHolder = new ViewHolder(this, container);
        presenter = new PaySuccessPresenter(this);
        initData(getIntent().getExtras());
        initView();
        notifyStatusChanged();
        showPayCompleteAds();
        showPayCompleteActions(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen uploads the page view again.
        openPaySuccessPage(orderId);
        if (receiveRedPacketView != null) {
            receiveRedPacketView.showToast();
        }
        if (actionsView == null) {
            return;
        }
        actionsView.hiddenWindow();
    }


    private void initData(Bundle pidData) {
        // With no extras all fields stay null; initView then treats price and payType as empty
        // strings, and openPaySuccessPage passes a null orderId.
        if (pidData == null) {
            return;
        }
        orderId = pidData.getString("order_id");
        price = pidData.getString("price");
        payType = pidData.getString("pay_type");
        paymentId = pidData.getString("payment_id");
        successDes = pidData.getString("Success_DES");
    }

    private void initHeadView() {
        // 显示返回按钮
        ((TextView) backBtn).setText("\ue90a");

        binding.clicks(leftBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Marks the exit as a back click before finishing, which changes the route finish
                // takes.
                isBackButtonClicked = true;
                finish();

            }
        });

        rightBtn.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(rightBtn, View.INVISIBLE);
        // The text back button is hidden and ivBackArrow shown; back clicks are taken from
        // leftBtn.
        backBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(backBtn, View.GONE);
        title.setText("支付成功 ");
        ivBackArrow.setVisibility(View.VISIBLE);
        container.setBackgroundColor(getResources().getColor(R.color.hkr_color_4));
    }

    public void initView() {
        // Missing extras become empty strings, so String.format and the equals checks below never
        // get null.
        price = price == null ? "" : price;
        payType = payType == null ? "" : payType;

        Spanned resultSpan = Html.fromHtml(String.format(HTML_SUCCESS, price));

        viewHolder.getResultText().setText(resultSpan);

        // payType arrives as a PayWayType code in string form and is replaced by its display name;
        // any other value, including an empty one, is shown as is, and the presenter is asked for
        // the result with paymentId and successDes.
        if (payType.equals(PayWayType.ALI.getCode() + "")) {
            payType = getString(R.string.pay_ali_pay);
        } else if (payType.equals(PayWayType.WECHAT.getCode() + "")) {
            payType = getString(R.string.pay_wechat_pay);
        } else if (payType.equals(PayWayType.YWT.getCode() + "")) {
            payType = getString(R.string.pay_ywt_pay);
        } else if (payType.equals(PayWayType.UNION.getCode() + "")) {
            payType = getString(R.string.up_pay);
        } else if (payType.equals(PayWayType.BALANCE.getCode() + "")) {
            payType = getString(R.string.pay_balance_pay);
        } else {
            //调接口
            presenter.getUpPayResult(paymentId, viewHolder, successDes);
        }
        viewHolder.getTvPayWay().setText(payType);

        binding.clicks(viewHolder.getConfirmBtn(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Logs the confirm tap under this page's code before closing through finish.
                uploadNativeBehavior(pageCode, "1015007002", 8, "", "");
                finish();
            }
        });
    }

    /**
     * 第一个订单完成活动的展示
     */
    public void showPayCompleteActions(boolean isNewOrder) {
        // Each call replaces the held view, which onResume later hides; init passes false for
        // isNewOrder.
        actionsView = new PayCompleteActionsViewImpl(this, viewHolder, binding, orderId, isNewOrder);
        presenter.getPayCompleteAction(actionsView, orderId); //调用第一个订单成功的活动
    }

    /**
     * 广告栏
     */
    private void showPayCompleteAds() {
        adsView = new PayCompleteAdsViewImpl(this, viewHolder);
        presenter.getPayCompleteAds(adsView, pageCode);
    }

    /**
     * 显示汽车问卷调查
     */
    public void showCarReport() {
        // Skipped when no questionnaire id is set, the id is "0", or the shared flag says it was
        // already shown.
        if (TextUtils.isEmpty(AppContext.questionnaireId) || !AppContext.isShowCarReport || "0".equals(AppContext.questionnaireId)) {
            return;// 不需要问卷调查
        }
        // Cleared before the request, so the questionnaire is asked at most once while the flag
        // stays false.
        AppContext.isShowCarReport = false;// 已经显示一次
        //调问卷调查接口
        CarReportRequestViewImpl requestView = new CarReportRequestViewImpl(this, orderId, 1);
        presenter.getCarReportTemplate(requestView);
    }

    /**
     * 领取红包
     */
    private void receiveShareRedPacket(String shareId, int type) {
        // Called only from shareFinish after a successful share; the stored view lets onResume
        // show its toast.
        receiveRedPacketView = new ReceiveRedPacketViewImpl(this);
        presenter.receiveShareRedPacket(receiveRedPacketView, orderId, shareId, type);
    }

    /**
     * 处理返回前的状态改变
     */
    private void notifyStatusChanged() {
        // 未标记押金与预订同时支付时，通知支付成功并隐藏订单卡片
        if (false == ((Boolean) SharePreferencesUtil.get(this, "pay_deposit_and_book", false))) {
            // A missing preference counts as false, so by default both the success event and the
            // hide-order-card event are posted; only a stored true suppresses them.
            PaySuccessBackEvent paySuccessBackEvent = new PaySuccessBackEvent();
            paySuccessBackEvent.setPaySuccess(true);
            EventBus.getDefault().post(paySuccessBackEvent);

            OrderStatusChangeEvent orderStatusChangeEvent = new OrderStatusChangeEvent();
            orderStatusChangeEvent.hideOrderCard = true;
            EventBus.getDefault().post(orderStatusChangeEvent);
        }
        // Always reset afterwards, so a stored true suppresses the events for one success screen
        // only.
        SharePreferencesUtil.put(this, "pay_deposit_and_book", false);
    }

    @Override
    public void onBackPressed() {
        isBackButtonClicked = true;
        finish();
    }

    /**
     * Only the first flag that is set in this chain is handled and cleared; flags further down
     * stay set. The next screen is started before super.finish closes this one.
     */
    @Override
    public void finish() {
        // 如果購車成功，則轉到主界面
        if (AppContext.buyVehiclePayment) {
            AppContext.buyVehiclePayment = false;
            Router.build("mainWindow").go(this);
        } else if (AppContext.rentalAndSalePayment) {
            // 如果租售支付成功，就跳转至租售订单页
            AppContext.rentalAndSalePayment = false;
            Router.build("RentAndSaleOrder").go(this);
        } else if (AppContext.depositPayment) {
            // 押金支付成功，发送支付成功事件
            AppContext.depositPayment = false;
            PaySuccessBackEvent paySuccessBackEvent = new PaySuccessBackEvent();
            paySuccessBackEvent.setPaySuccess(true);
            EventBus.getDefault().post(paySuccessBackEvent);
        } else if (AppContext.isPayForBook) {    // 预定支付成功
            AppContext.isPayForBook = false;
            // A stored IS_BOOK_PRE_PAY of true opens the main window tagged "book"; otherwise a
            // success event is posted and the order history opens with an empty bundle.
            if (false != ((Boolean) SharePreferencesUtil.get(this, "IS_BOOK_PRE_PAY", false))) {
                Bundle bundle = new Bundle();
                bundle.putString("from_book_order_pay", "book");
                Router.build("mainWindow").with(bundle).go(this);
            } else {
                PaySuccessBackEvent paySuccessBackEvent = new PaySuccessBackEvent();
                paySuccessBackEvent.setPaySuccess(true);
                EventBus.getDefault().post(paySuccessBackEvent);
                Bundle bundle4 = new Bundle();
                Router.build("historyOrder").with(bundle4).go(this);
            }
        } else if (AppContext.pushFeePayment) {  //推车费支付成功
            AppContext.pushFeePayment = false;
            // 推车费支付成功，发送支付成功事件
            PaySuccessBackEvent paySuccessBackEvent = new PaySuccessBackEvent();
            paySuccessBackEvent.setPaySuccess(true);
            EventBus.getDefault().post(paySuccessBackEvent);
        } else if (AppContext.rechargePayment) {  //充值支付成功
            AppContext.rechargePayment = false;
            Router.build("myBalanceAction").go(this);
        } else if (AppContext.paySuccessToMyOrder && !isBackButtonClicked) {
            PaySuccessBackEvent paySuccessBackEvent = new PaySuccessBackEvent();
            paySuccessBackEvent.setPaySuccess(true);
            EventBus.getDefault().post(paySuccessBackEvent);
            Router.build("historyOrder").go(this);
            AppContext.paySuccessToMyOrder = false;
        } else {
            // Fallback, also used for a back exit while paySuccessToMyOrder is set: the main
            // window opens tagged "history_order".
            Bundle bundle = new Bundle();
            bundle.putString("from_book_order_pay", "history_order");
            Router.build("mainWindow").with(bundle).go(this);
        }
        super.finish();
        // Zero resource ids turn off the transition animation.
        overridePendingTransition(0, 0);
    }

    /**
     * 转跳到审核页面
     */
    public void toCheckUserPage() {
        // Navigation is left to VehicleCardEvent subscribers; the event carries the
        // not-authenticated audit code.
        VehicleCardEvent cardEvent = new VehicleCardEvent();
        cardEvent.setToCheckUserPage(true);
        cardEvent.setAuditFlag(AuthStatus.NOT_AUTHENTICATION.getCode() + "");
        EventBus.getDefault().post(cardEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showNetError(String info) {
        removeCover();
        // Empty info falls back to the generic network error text.
        if ("".equals(info)) {
            showMessage(getResources().getString(R.string.net_error));
        } else {
            showMessage(info);
        }
    }

    @Override
    public void shareFinish(boolean success, String shareId, int shareType) {
        // Only a successful share claims the red packet, using the share id and type it reports.
        if (success) {
            receiveShareRedPacket(shareId, shareType);
        }
    }

    /**
     * 显示提示信息
     *
     * @param msg:message
     */
    public void showMessage(String msg) {
        JMessageNotice faceInfo = new JMessageNotice(this, msg);
        faceInfo.show();
    }

    private void openPaySuccessPage(String orderId) {
        // Sends orderId as the single argument of the page-view event, then uploads a separate
        // browse event through DataGrabHandler.
        uploadNativeBehavior(pageCode, "1015007001", 4, "", getArg(new String[]{"orderId"}, new String[]{orderId}));
//growingio
        DataGrabHandler.getInstance().uploadGrowing(this, "payment_sucess_browse", "");
    }
}
