/*
 * Shows the payment-success screen: the paid amount, the payment way, and follow-up content that
 * PaySuccessPresenter loads into view implementations over a shared ViewHolder. init sets up the
 * header, then the ViewHolder and presenter, reads the intent extras, fills in the amount and
 * payment way, notifies other screens and requests ads. onResume logs a page view each time and
 * refreshes the red-packet toast and the actions window. finish picks the next screen from
 * AppContext flags, checked in a fixed order, and clears the flag it used.
 */
package com.brarolix.paymodule.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.enu.AuthStatus;
import com.prilanex.theme.event.OrderStatusChangeEvent;
import com.prilanex.theme.event.PaySuccessBackEvent;
import com.prilanex.theme.event.VehicleCardEvent;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.p2pshare.view.IShareRedPacketView;
import com.brarolix.paymodule.R;
import com.brarolix.paymodule.presenter.PaySuccessPresenter;
import com.brarolix.paymodule.type.PayWayType;
import com.brarolix.paymodule.view.ViewHolder;
import com.brarolix.paymodule.view.impl.CarReportRequestViewImpl;
import com.brarolix.paymodule.view.impl.PayCompleteActionsViewImpl;
import com.brarolix.paymodule.view.impl.PayCompleteAdsViewImpl;
import com.brarolix.paymodule.view.impl.ReceiveRedPacketViewImpl;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ResourceCode(code = "1015007000")
@Route("paySuccess")
public class PaySuccessActivity extends PrilaNexBase implements IShareRedPacketView {

    /**
     * These fields are filled from the intent extras in initData and stay null when there are no
     * extras.
     */
    private String orderId;
    private String price;
    private String payType;
    private String paymentId;
    private String successDes;

    private ReceiveRedPacketViewImpl receiveRedPacketView;

    private PaySuccessPresenter presenter;

    private ViewHolder viewHolder;

    /**
     * %s takes the price, and both it and the following unit character are drawn in the same font
     * colour.
     */
    private final static String HTML_SUCCESS = "<font color='#24BA81'>%s</font><font color='#24BA81'>元</font>";

    /**
     * Set by the header back button and by the system back key; in finish it stops the
     * paySuccessToMyOrder route, so leaving by back falls through to the default main-window
     * route.
     */
    private boolean isBackButtonClicked = false;
    private PayCompleteActionsViewImpl actionsView;
    private PayCompleteAdsViewImpl adsView;

    /**
     * Order matters here: initView uses viewHolder and, for an unknown payment type, presenter, so
     * both have to exist before it is called.
     */
    @Override
    protected void init() {
        initHeadView();
        viewHolder = new ViewHolder(this, container);
        presenter = new PaySuccessPresenter(this);
        initData(getIntent().getExtras());
        initView();
        notifyStatusChanged();
        showPayCompleteAds();
    }

    /**
     * The page-view log runs on every resume, not only on creation. The toast appears only once
     * shareFinish has created receiveRedPacketView, and actionsView stays null until
     * showPayCompleteActions has run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        openPaySuccessPage(orderId);
        if (null != receiveRedPacketView) {
            receiveRedPacketView.showToast();
        }

        if (null == actionsView) {
            return;
        }
        actionsView.hiddenWindow();
    }

    /**
     * With no extras, every field stays null; initView then replaces a null price and payType with
     * "".
     */
    private void initData(Bundle bundle) {
        if (null == bundle) {
            return;
        }
        orderId = bundle.getString("order_id");
        price = bundle.getString("price");
        payType = bundle.getString("pay_type");
        paymentId = bundle.getString("payment_id");
        successDes = bundle.getString("Success_DES");
    }

    /**
     * The click is bound to leftBtn while backBtn is hidden with GONE and ivBackArrow is shown, so
     * the left button acts as back and sets isBackButtonClicked before finishing.
     */
    private void initHeadView() {
        ((TextView) backBtn).setText("\ue90a");
        binding.clicks(leftBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                isBackButtonClicked = true;
                finish();
            }
        });
        rightBtn.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(rightBtn, View.INVISIBLE);
        backBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(backBtn, View.GONE);
        title.setText("支付成功 ");
        ivBackArrow.setVisibility(View.VISIBLE);
        container.setBackgroundColor(getResources().getColor(R.color.hkr_color_4));
    }

    /**
     * A null price becomes "", so only the unit character is shown. The payType code is compared
     * with each PayWayType code turned into a string; for example, a value equal to ALI's code
     * becomes the Alipay label. Any other value, including "", asks the presenter for the result
     * by paymentId, and tvPayWay is still set to the unmatched raw string.
     */
    public void initView() {
        price = price == null ? "" : price;
        payType = payType == null ? "" : payType;
        Spanned spanned = Html.fromHtml(String.format(HTML_SUCCESS, price));
        viewHolder.getResultText().setText(spanned);
        if (payType.equals("" + PayWayType.ALI.getCode())) {
            payType = getString(R.string.pay_ali_pay);
        } else if (payType.equals("" + PayWayType.WECHAT.getCode())) {
            payType = getString(R.string.pay_wechat_pay);
        } else if (payType.equals("" + PayWayType.YWT.getCode())) {
            payType = getString(R.string.pay_ywt_pay);
        } else if (payType.equals("" + PayWayType.UNION.getCode())) {
            payType = getString(R.string.up_pay);
        } else if (payType.equals("" + PayWayType.BALANCE.getCode())) {
            payType = getString(R.string.pay_balance_pay);
        } else {
            presenter.getUpPayResult(paymentId, viewHolder, successDes);
        }
        viewHolder.getTvPayWay().setText(payType);

        // The confirm button logs a behaviour under the page code that matches @ResourceCode, then
        // finishes, which goes through the routing in finish.
        binding.clicks(viewHolder.getConfirmBtn(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                uploadNativeBehavior("1015007000", "1015007002", 8, "", "");
                finish();
            }
        });
    }

    /**
     * Stored in a field so that onResume can call hiddenWindow on it.
     */
    public void showPayCompleteActions(boolean shareAuth) {
        actionsView = new PayCompleteActionsViewImpl(this, viewHolder, binding, orderId, shareAuth);
        presenter.getPayCompleteAction(actionsView, orderId);
    }

    private void showPayCompleteAds() {
        adsView = new PayCompleteAdsViewImpl(this, viewHolder);
        presenter.getPayCompleteAds(adsView, "1015007000");
    }

    /**
     * Runs only if questionnaireId is non-empty and not "0" and isShowCarReport is true. The flag
     * is cleared before the request, so the report is requested once until something sets the flag
     * again.
     */
    public void showCarReport() {
        if (TextUtils.isEmpty(AppContext.questionnaireId) || !AppContext.isShowCarReport || "0".equals(AppContext.questionnaireId)) {
            return;
        }
        AppContext.isShowCarReport = false;

        CarReportRequestViewImpl carReportRequestView = new CarReportRequestViewImpl(this, orderId, 1);
        presenter.getCarReportTemplate(carReportRequestView);
    }


    /**
     * Stored in a field so that onResume can show its toast.
     */
    private void receiveShareRedPacket(String acceptId, int accountType) {
        receiveRedPacketView = new ReceiveRedPacketViewImpl(this);
        presenter.receiveShareRedPacket(receiveRedPacketView, orderId, acceptId, accountType);
    }


    /**
     * When pay_deposit_and_book is true, neither event is sent. The preference is then reset to
     * false every time, so the next successful payment does notify. The success event goes out on
     * RxBus and the order-card event on EventBus.
     */
    private void notifyStatusChanged() {

        // 预约支付不发送通知
        if (!(boolean) SharePreferencesUtil.get(this, "pay_deposit_and_book", false)) {
            PaySuccessBackEvent event = new PaySuccessBackEvent();
            event.setPaySuccess(true);
            RxBus.getInstance().send(event);

            OrderStatusChangeEvent orderStatus = new OrderStatusChangeEvent();
            orderStatus.hideOrderCard = true;
            EventBus.getDefault().post(orderStatus);
        }

        SharePreferencesUtil.put(this, "pay_deposit_and_book", false);
    }

    /**
     * The system back key behaves like the header back button: it marks the exit as back and goes
     * through the routing in finish.
     */
    @Override
    public void onBackPressed() {
        isBackButtonClicked = true;
        finish();
    }

    /**
     * The flags are checked in order and the first true one wins; only that flag is cleared. For
     * example, if buyVehiclePayment and rechargePayment are both true, this goes to mainWindow and
     * rechargePayment stays true for a later finish. Every path ends with super.finish and no
     * transition animation.
     */
    @Override
    public void finish() {
        if (AppContext.buyVehiclePayment) {
            AppContext.buyVehiclePayment = false;
            Router.build("mainWindow").go(this);
        } else if (AppContext.rentalAndSalePayment) {
            AppContext.rentalAndSalePayment = false;
            Router.build("RentAndSaleOrder").go(this);
        } else if (AppContext.depositPayment) {
            AppContext.depositPayment = false;
            PaySuccessBackEvent event = new PaySuccessBackEvent();
            event.setPaySuccess(true);
            RxBus.getInstance().send(event);
        } else if (AppContext.isPayForBook) {
            AppContext.isPayForBook = false;

            // The stored Boolean is unboxed in the if; when the key is missing, the default false
            // sends the flow to historyOrder.
            Boolean isBookPrePay = (Boolean) SharePreferencesUtil.get(this, "IS_BOOK_PRE_PAY", false);
            if (isBookPrePay) {
                Bundle bundle = new Bundle();
                bundle.putString("from_book_order_pay", "book");
                Router.build("mainWindow").with(bundle).go(this);
            } else {
                PaySuccessBackEvent event = new PaySuccessBackEvent();
                event.setPaySuccess(true);
                RxBus.getInstance().send(event);

                Bundle bundle = new Bundle();
                Router.build("historyOrder").with(bundle).go(this);
            }
        } else if (AppContext.pushFeePayment) {
            AppContext.pushFeePayment = false;
            PaySuccessBackEvent event = new PaySuccessBackEvent();
            event.setPaySuccess(true);
            EventBus.getDefault().post(event);
        } else if (AppContext.rechargePayment) {
            AppContext.rechargePayment = false;
            Router.build("myBalanceAction").go(this);
        } else if (AppContext.paySuccessToMyOrder && !isBackButtonClicked) {
            PaySuccessBackEvent event = new PaySuccessBackEvent();
            event.setPaySuccess(true);
            RxBus.getInstance().send(event);
            Router.build("historyOrder").go(this);
            AppContext.paySuccessToMyOrder = false;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from_book_order_pay", "history_order");
            Router.build("mainWindow").with(bundle).go(this);
        }
        super.finish();
        overridePendingTransition(0, 0);
    }

    public void toCheckUserPage() {
        VehicleCardEvent event = new VehicleCardEvent();
        event.setToCheckUserPage(true);
        event.setAuditFlag(AuthStatus.NOT_AUTHENTICATION.getCode() + "");
        EventBus.getDefault().post(event);
    }

    /**
     * Clears every sticky event on the shared RxBus, not only the ones this screen sent.
     */
    @Override
    protected void onDestroy() {
        RxBus.getInstance().removeAllStickyEvents();
        super.onDestroy();
    }

    /**
     * An empty msg shows the generic network-error string. A null msg fails the "".equals check
     * and is passed on to showMessage unchanged.
     */
    @Override
    public void showNetError(final String msg) {
        removeCover();
        if ("".equals(msg)) {
            showMessage(getResources().getString(com.brarolix.p2pshare.R.string.net_error));
        } else {
            showMessage(msg);
        }
    }

    /**
     * A red packet is claimed only after a successful share, using the acceptId and accountType of
     * that share.
     */
    @Override
    public void shareFinish(boolean shareResult, String acceptId, int accountType) {
        if (shareResult) {
            receiveShareRedPacket(acceptId, accountType);
        }
    }

    public void showMessage(String message) {
        new JMessageNotice(this, message).show();
    }

    /**
     * Logs the page view with the orderId as an argument and sends one more browse event through
     * DataGrabHandler.
     */
    private void openPaySuccessPage(String orderId) {
        uploadNativeBehavior("1015007000", "1015007001", 4, "", getArg
                (new String[]{"orderId"}, new String[]{orderId}));
        DataGrabHandler.getInstance().uploadGrowing(this, "payment_sucess_browse", "");
    }

}
