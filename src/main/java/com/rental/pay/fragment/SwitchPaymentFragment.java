/*
 * Shows a list of payment-method rows, records the user's choice and hands the payment itself to
 * PayPresenter, which can read order data back through the getters this fragment implements. The
 * caller supplies types and channels through updatePayItem. That method may first query the
 * device's SE pay info asynchronously, and then initView builds one row per type into the radio
 * group. The confirm methods store money, order and remark fields and then start a presenter flow.
 * Results arrive as PayCommand events on the main thread: a failure posts a sticky
 * PayFailBackEvent, and a success goes to the paySuccess route after a 500 ms delay.
 */
package com.rental.pay.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.rental.pay.R;
import com.rental.pay.command.PayCommand;
import com.rental.pay.component.AliPay;
import com.rental.pay.component.AndroidPay;
import com.rental.pay.component.BalancePay;
import com.rental.pay.component.BankPay;
import com.rental.pay.component.UpPay;
import com.rental.pay.component.WeChatPay;
import com.rental.pay.component.YWTPay;
import com.rental.pay.data.SEPayInfo;
import com.rental.pay.enu.SEType;
import com.rental.pay.listener.OnSEPayInfoResultListener;
import com.rental.pay.presenter.PayPresenter;
import com.rental.pay.type.ORDERTYPE;
import com.rental.pay.type.PayWayType;
import com.rental.pay.type.PaymentChannelType;
import com.rental.pay.view.IPayAble;
import com.rental.pay.view.IPayNotSupport;
import com.rental.pay.view.ISwitchPay;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.PayFailBackEvent;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.setting.AppContext;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwitchPaymentFragment extends AbstractBaseFragment implements
        View.OnClickListener, ISwitchPay, IPayAble {

    /**
     * Ordered payment types to display; initView walks it to build rows, and onClick and
     * setDefaultWay index it with the same positions as checkBtns.
     */
    private List<PayWayType> kinds = new ArrayList<>();
    /**
     * Radio views (R.id.payradio) of the built rows, in build order; each initView clears and
     * refills it.
     */
    private List<View> checkBtns = new ArrayList<>();
    /**
     * Current choice, WECHAT until a row is selected; the presenter can read it through
     * getSelectWay, and each selection stores it under "pay_way".
     */
    private PayWayType selectWay = PayWayType.WECHAT;
    private PayCommand mPayCommand;
    /**
     * The choice held before the latest selection; null until the first selection.
     */
    private PayWayType lastSelectWay = null;
    private String money;
    private String remark;

    private String orderId;
    private String ruleId;
    private ORDERTYPE type;

    private PayPresenter presenter;
    private BalancePay balancePay;
    private boolean hasCoin;
    private String balanceTxt;
    private IPayNotSupport notSupport;

    /**
     * When set, a click on an unchecked balance row goes to this listener instead of selecting the
     * row.
     */
    private OnBalancePayClickListener onBalancePayClickListener = null;

    private SEPayInfo sePayInfo = null;
    private List<RentalPayDetails.PaymentChannel> paymentChannelGroup;

    public void setKinds(List<PayWayType> kinds) {
        this.kinds = kinds;
    }

    /**
     * Checks the row whose type equals payWayType and unchecks the others, so it only works once
     * initView has built checkBtns; if payWayType is not in kinds, every row ends up unchecked.
     */
    public void setDefaultWay(PayWayType payWayType) {
        for (int i = 0; i < kinds.size(); i++) {
            if (kinds.get(i) == payWayType) {
                updateViewWitchPayWayClick(payWayType, (RadioButton) checkBtns.get(i));
            } else {
                ((RadioButton) checkBtns.get(i)).setChecked(false);
            }
        }
    }

    /**
     * balancePay is created in initView when kinds contains BALANCE, so this call must come after
     * a build; the formatted text is also kept in balanceTxt, which initView writes into the
     * balance row's value view on later builds.
     */
    public void setDefaultBalance(String balance) {
        balancePay.setValue(balance);
        balanceTxt = balancePay.getFormaterText();
    }

    public void setBalanceDesc(String balanceDesc) {
        if (balancePay != null)
            balancePay.setDesc(balanceDesc);
    }

    /**
     * Attaches or removes this fragment as the balance row's click listener; does nothing when no
     * balance row was built.
     */
    public void setBalancePayClickable(boolean clickable) {
        if (balancePay == null)
            return;
        if (clickable) {
            balancePay.getView().setOnClickListener(this);
        } else {
            balancePay.getView().setOnClickListener(null);
        }
    }

    public void setOnBalancePayClickListener(
            OnBalancePayClickListener onBalancePayClickListener) {
        this.onBalancePayClickListener = onBalancePayClickListener;
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in view so that initView and
        // updateViewWitchPayWayClick can reach it.
        view = inflater.inflate(R.layout.payment, null);
        return view;
    }

    @Override
    protected void initView() {
        RadioGroup radioGroup = (RadioGroup) view
                .findViewById(R.id.radiogroup);
        // Clears the old rows and radio references first, so a rebuild neither duplicates rows nor
        // leaves stale indexes.
        radioGroup.removeAllViews();
        checkBtns.clear();
        View v;
        boolean first = true;
        // One row per type, in kinds order; a type that the switch does not handle leaves v null
        // and adds no row.
        for (PayWayType type : kinds) {
            v = null;
            switch (type) {
                case ALI:
                    v = new AliPay(getContext()).getView();
                    break;
                case WECHAT:
                    v = new WeChatPay(getContext()).getView();
                    break;
                case YWT:
                    v = new YWTPay(getContext()).getView();
                    break;
                case BANK:
                    v = new BankPay(getContext()).getView();
                    break;
                case BALANCE:
                    // Kept in balancePay so the balance setters can update this row later.
                    balancePay = new BalancePay(getContext());
                    v = balancePay.getView();
                    break;
                case UNION:
                case UNION2:
                    // Both union variants look up the channel with the UNION code; the result is
                    // null when paymentChannelGroup has no such id.
                    RentalPayDetails.PaymentChannel paymentChannel = getPaymentChannel(PaymentChannelType.UNION.getCode());
                    UpPay upPay = new UpPay(getContext(), getFragmentManager(), paymentChannel);
                    v = upPay.getView();
                    break;
                case ANDROID:
                    RentalPayDetails.PaymentChannel paymentChannelAndroid = getPaymentChannel(PaymentChannelType.Android_Pay.getCode());
                    // Receives sePayInfo as last stored by getAndroidPay, which may still be null.
                    AndroidPay androidPay = new AndroidPay(getContext(), getFragmentManager(), sePayInfo,paymentChannelAndroid);
                    v = androidPay.getView();
                    break;
            }
            if (v != null) {
                // The first row removes its separator entirely (GONE), while later rows keep its
                // space but hide it (INVISIBLE).
                if (first) {
                    v.findViewById(R.id.line).setVisibility(View.GONE);
                    first = false;
                } else {
                    v.findViewById(R.id.line).setVisibility(View.INVISIBLE);
                }
                View cb = v.findViewById(R.id.payradio);
                checkBtns.add(cb);
                v.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                radioGroup.addView(v);
                if (PayWayType.BALANCE == type) {
                    TextView tv = (TextView) v.findViewById(R.id.value);
                    tv.setText(balanceTxt);
                }
                // Bank rows are not selectable; tapping one only shows the not-supported notice.
                if (PayWayType.BANK != type) {
                    v.setOnClickListener(this);
                } else {
                    v.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            new JMessageNotice(getContext(), getString(R.string.not_support_now)).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * 查询设备厂商 Pay（SE）信息
     */
    public void getAndroidPay(final OnSEPayInfoResultListener listener) {
        // The query runs asynchronously through the UnionPay SDK; the result reaches listener from
        // the callback, not from the return of this method.
        UPPayAssistEx.getSEPayInfo(getContext(),
                new UPQuerySEPayInfoCallback() {
                    @Override
                    public void onResult(String seName, String seType,
                                         int cardNumbers, Bundle extraData) {
                        // A successful query replaces sePayInfo, so getSEPayInfo and any
                        // AndroidPay row built afterwards see it.
                        sePayInfo = new SEPayInfo();
                        sePayInfo.setSEName(seName);
                        sePayInfo.setSeType(seType);
                        sePayInfo.setCardNumbers(cardNumbers);
                        listener.onResult(sePayInfo);
                    }

                    @Override
                    public void onError(String action, String result,
                                        String dataOrUrl, String extraData) {
                        // On error the listener gets whatever sePayInfo already holds, which is
                        // null if no earlier query succeeded, so callers must accept null.
                        listener.onResult(sePayInfo);
                    }

                });
    }

    /**
     * 获取支付对象
     */
    private RentalPayDetails.PaymentChannel getPaymentChannel(int key) {
        // Linear search that returns the first channel whose id equals key, or null when none
        // matches.
        for (RentalPayDetails.PaymentChannel paymentChannel : paymentChannelGroup) {
            if (key == paymentChannel.getId()) {
                return paymentChannel;
            }
        }
        return null;
    }

    @Override
    protected void initData() {
        // The presenter created here backs every confirm and recharge call, so those must not run
        // before initData.
        presenter = new PayPresenter((AppBaseActivity) getActivity(),
                this.getContext(), this, this, this);
        if (notSupport != null) {
            presenter.setNotSupportEvent(notSupport);
        }
    }

    @Override
    protected void initEvent() {
        // The guard keeps a repeated initEvent from registering twice; onDestroy undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 现金支付
     */
    public void confirmOrder(String orderId, String money, ORDERTYPE orderType, boolean hasCoin, String ruleDesc) {
        // Rental orders set the global isShowCarReport flag before paying.
        if (ORDERTYPE.RENTAL == orderType) {
            AppContext.isShowCarReport = true;
        }
        // The fields are stored before the presenter is called, so getOrderId, getPayMoney,
        // getOrderType and hasCoin return this order's values; the amount is also persisted under
        // "pay_price".
        this.orderId = orderId;
        this.money = money;
        this.type = orderType;
        this.hasCoin = hasCoin;
        SharePreferencesUtil.put(getContext(), "pay_price", money);
        presenter.setPayMoney(money);
        presenter.toPay(ruleDesc);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 充值支付
     */
    public void confirmRecharge(String ruleId) {
        this.ruleId = ruleId;
        presenter.toRecharge();
    }

    /**
     * 支付押金余额
     */
    public void confirmPaySelf(String money, String remark) {
        this.money = money;
        this.remark = remark;
        // Setting selfPay keeps the host activity open after a successful payment (see
        // handleMessage).
        selfPay = true;
        presenter.toPaySelf();
    }

    /**
     * 支付/用户购买车辆订单
     */
    public void confirmPayBuyVehicle(String priceStr, String orderId,
                                     String requireFlowId) {
        this.money = priceStr;
        selfPay = true;
        presenter.toPayBuyVehicle(orderId, requireFlowId);
    }

    /**
     * 支付/用户交押金订单
     */
    public void confirmDeposi(String pricestr, String id) {
        // selfPay is not touched here, so success finishes the host activity unless an earlier
        // call already set it.
        this.money = pricestr;
        presenter.toDeposi(id);
    }

    /**
     * 支付/用户交押金订单
     */
    public void confirmRentalAndSaleDeposi(String pricestr, String id) {
        this.money = pricestr;
        presenter.toRentalAndSaleDeposi(id);
    }

    /**
     * 支付/用户交押金订单 - 老司机回租订单合并（深度|代驾）
     */
    public void confirmDeepAndDriveDeposi(String pricestr, String depositId) {
        this.money = pricestr;
        presenter.toDeepAndDriveDeposi(depositId);
    }

    /**
     * 支付/用户订单
     */
    public void doPayment(String money, String remark, String bussinessType, String payType) {
        // money and remark are stored for getPayMoney and getRemark before the presenter starts.
        this.money = money;
        this.remark = remark;
        presenter.toRntalOrderPayment(payType);
    }

    /**
     * 微信支付和支付宝支付 按规则ID充值
     */
    public void confirmRechargeByRuleId(String bulkPrice, int ruleId) {
        presenter.toRechargeByRuleId(bulkPrice, ruleId);
    }

    /**
     * 微信支付和支付宝支付 自定义金额充值
     */
    public void confirmRechargeByCustomAmount(String total, int exchangePoint) {
        presenter.toRechargeByCustomAmount(total, exchangePoint);
    }

    // 点击支付选择
    @Override
    public void onClick(View v) {
        // The clicked row is matched to its radio button by identity against checkBtns, and the
        // same index picks the type from kinds.
        RadioButton checkBox = (RadioButton) v.findViewById(R.id.payradio);
        for (int i = 0; i < checkBtns.size(); i++) {
            if (checkBox == checkBtns.get(i)) {
                // An unchecked balance row with a listener set goes to the listener and is not
                // selected here; a checked balance row, or one without a listener, is selected
                // normally.
                if (PayWayType.BALANCE == kinds.get(i) && onBalancePayClickListener != null && !checkBox.isChecked()) {
                    onBalancePayClickListener.onBalancePayClick(checkBox);
                    break;
                }
                updateViewWitchPayWayClick(kinds.get(i), checkBox);
                break;
            }
        }
    }

    /**
     * 更新视图
     */
    public void updateViewWitchPayWayClick(PayWayType payWayType, RadioButton checkBox) {
        // The radios sit inside row views rather than directly in the RadioGroup, so only one is
        // kept checked by hand: every row is unchecked first.
        for (View checkBox1 : checkBtns) {
            RadioButton checkbox2 = (RadioButton) checkBox1
                    .findViewById(R.id.payradio);
            checkbox2.setChecked(false);
        }
        // Example: with selectWay WECHAT, picking ALI leaves lastSelectWay WECHAT and selectWay
        // ALI; picking ALI again then makes both ALI.
        if (lastSelectWay != selectWay) {
            lastSelectWay = selectWay;
        }
        selectWay = payWayType;
        // Uses the context of the view kept from onCreateView, so this needs the layout to exist.
        SharePreferencesUtil.put(view.getContext(), "pay_way",
                selectWay.getCode());
        checkBox.setChecked(true);
    }

    @Override
    public PayWayType getSelectWay() {
        return selectWay;
    }

    @Override
    public SEPayInfo getSEPayInfo() {
        return sePayInfo;
    }

    public PayWayType getLastSelectWay() {
        return lastSelectWay;
    }

    private boolean selfPay;

    /**
     * EventBus delivers PayCommand results here on the main thread while the fragment is
     * registered, from initEvent until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePayResult(PayCommand payCommand) {
        if (!payCommand.result) {
            dealWithFail();
        } else {
            dealWithSuccess(payCommand);
        }
    }

    /**
     * The failure event is posted sticky, so a subscriber that registers later still receives it.
     */
    private void dealWithFail() {
        new JMessageNotice(getActivity(), getResources().getString(R.string.pay_fail_please_try_again)).show();
        PayFailBackEvent event = new PayFailBackEvent();
        event.setPayFail(true);
        EventBus.getDefault().postSticky(event);
    }

    private void dealWithSuccess(PayCommand payCommand) {
        // Saved for handleMessage, which reads price and paymentId after the delay.
        this.mPayCommand = payCommand;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips navigation if the fragment was detached during the 500 ms wait.
                if (!isAdded())
                    return;
                handler.sendEmptyMessage(0);
            }
        }, 500);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Builds the paySuccess arguments from the saved PayCommand and getOrderId.
            Bundle bundle = new Bundle();
            bundle.putString("pay_type",
                    String.valueOf(PayWayType.ALI.getCode()));
            bundle.putString("price", mPayCommand.price);
            bundle.putString("payment_id",
                    mPayCommand.paymentId);
            bundle.putString("order_id", getOrderId());

            Router.build("paySuccess").with(bundle).go(SwitchPaymentFragment.this);

            // Unless selfPay was set by confirmPaySelf or confirmPayBuyVehicle, the host activity
            // finishes after routing.
            if (!selfPay) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    };

    @Override
    public String getPayMoney() {
        return money;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getRuleId() {
        return ruleId;
    }

    @Override
    public ORDERTYPE getOrderType() {
        return type;
    }

    @Override
    public boolean hasCoin() {
        return hasCoin;
    }

    /**
     * 显示支付方式
     *
     * @param types    支付方式
     * @param listener 加载完成回掉[Android pay 需要异步加载]
     */
    @Override
    public void updatePayItem(final List<PayWayType> types, final List<RentalPayDetails.PaymentChannel> paymentChannelGroup, final OnInitFinishListener listener) {
        // Stored first, because getPaymentChannel in initView searches this list when it builds
        // UNION and ANDROID rows.
        this.paymentChannelGroup = paymentChannelGroup;
        // With no channels the SE query is skipped and the rows are built from types as given.
        if (paymentChannelGroup != null && paymentChannelGroup.size() > 0) {
            getAndroidPay(new OnSEPayInfoResultListener() {
                @Override
                public void onResult(SEPayInfo sePayInfo) {
                    // Appends to the caller's types list: channel id 4 adds UNION for payment type
                    // 4096 or UNION2 for 6096, and id 6 adds ANDROID when SE info exists and its
                    // type is not one of the two excluded.
                    for (RentalPayDetails.PaymentChannel paymentChannel : paymentChannelGroup) {
                        switch (paymentChannel.getId()){
                            case 4:
                                if(paymentChannel.getPaymentType() == 4096){
                                    types.add(PayWayType.UNION);
                                }else if(paymentChannel.getPaymentType() == 6096){
                                    types.add(PayWayType.UNION2);
                                }
                                break;
                            case 6://android pay，不支持 LE_PAY 和 SMARTISAN_PAY
                                if (sePayInfo == null) {
                                    break;
                                }
                                if (sePayInfo.getSeType().equals(SEType.LE_PAY.getCode())
                                        || sePayInfo.getSeType().equals(SEType.SMARTISAN_PAY.getCode())) {
                                    break;
                                }
                                types.add(PayWayType.ANDROID);
                                break;
                        }
                    }
                    // kinds is replaced before init() is called, so anything built from kinds
                    // includes the appended types; initFinish runs only after that, possibly from
                    // inside the SE callback.
                    kinds = types;
                    init();
                    listener.initFinish();
                }
            });
        } else {
            kinds = types;
            init();
            listener.initFinish();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Lets the host intercept a click on an unchecked balance row and decide whether to select it.
     */
    public interface OnBalancePayClickListener {
        void onBalancePayClick(RadioButton checkBox);
    }

    /**
     * Signals that updatePayItem has finished building the rows, which may happen asynchronously.
     */
    public interface OnInitFinishListener {
        void initFinish();
    }


    /**
     * notSupport only reaches the presenter if it is set before initData runs.
     */
    public void setNotSupport(IPayNotSupport notSupport) {
        this.notSupport = notSupport;
    }
}
