/*
 * Runs one payment for several order, recharge and deposit flows. Each public entry method reads
 * the chosen pay way and the amount or order id from the ISwitchPay and IPayAble collaborators and
 * asks PayModel for a server-side payment. Every such request reports back through the shared
 * onGetDataListener. On success it stores the result in the data field and the "payment_id"
 * preference, then routes to a channel method that starts the UnionPay SDK, posts a WeChat call to
 * the main thread, or opens an activity. The no-argument channel methods read the data field, so
 * they only make sense after a successful response; their public overloads take the values as
 * arguments instead.
 */
package com.rental.pay.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.log.handler.DataGrabHandler;
import com.rental.pay.R;
import com.rental.pay.activity.PaySuccessActivity;
import com.rental.pay.activity.YWTPayH5Activity;
import com.rental.pay.data.SEPayInfo;
import com.rental.pay.enu.SEType;
import com.rental.pay.model.AliPayModel;
import com.rental.pay.model.PayModel;
import com.rental.pay.type.ORDERTYPE;
import com.rental.pay.type.PaySourceForEndType;
import com.rental.pay.type.PaySourceForEndType2;
import com.rental.pay.type.PayWayType;
import com.rental.pay.type.YWTPayParamKeyName;
import com.rental.pay.view.IPayAble;
import com.rental.pay.view.IPayNotSupport;
import com.rental.pay.view.ISwitchPay;
import com.rental.pay.view.data.PayModelViewResult;
import com.rental.pay.wxapi.WeChatPay;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.PayFailBackEvent;
import com.rental.theme.event.PayFinishAlreadyEvent;
import com.rental.theme.event.PaySuccessHideCardEvent;
import com.rental.theme.fragment.AppBaseFragment;
import com.rental.theme.setting.AppContext;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class PayPresenter {
    private static final String TAG = "pay control";
    /**
     * Codes accepted by toPay(int), one per PayWayType. Any other value leaves the pay way null,
     * and no request is sent.
     */
    private static final int PAYWAY_BALANCE = 1;
    private static final int PAYWAY_ALI = 2;
    private static final int PAYWAY_WECHAT = 3;
    private static final int PAYWAY_YWT = 4;
    private AppBaseActivity activity;
    private Context context;
    private IPayAble payAble;
    private ISwitchPay switchPay;
    private L log;
    private PayModel payModel;
    /**
     * Last successful server result, set in onGetDataListener.success before dispatch. The
     * no-argument channel methods read it, and weChatPay() writes the signed WeChat fields back
     * into it.
     */
    private PayModelViewResult data;
    private AliPayModel aliPayModel;
    /**
     * Bound to the main looper, so the WeChat pay call runs on the UI thread whatever thread the
     * network callback arrives on.
     */
    private Handler wxHandler = new Handler(Looper.getMainLooper());
    private IPayNotSupport notSupport;
    /**
     * Read only by the rental branch of toPay(String), so setPayMoney must be called before that
     * method.
     */
    private String payMoney;
    /**
     * Single callback shared by every PayModel request in this class, so all flows end in the same
     * dispatch and error handling.
     */
    private OnGetDataListener onGetDataListener = new OnGetDataListener<PayModelViewResult>() {
        @Override
        public void success(PayModelViewResult data) {
            // The result is posted with the current SEPayInfo attached. After toPay(int) the
            // installed selector returns null here.
            EventBus.getDefault().post(data.setPayWay(switchPay.getSEPayInfo()));
            PayPresenter.this.data = data;
            SharePreferencesUtil.put(context, "payment_id", PayPresenter.this.data.paymentId);
            // Results with kind 3 go to matchPayWay3, which passes the fields explicitly and has
            // no UnionPay or SE branch; all other kinds go to matchPayWay.
            if (PayPresenter.this.data.kind == 3) {
                matchPayWay3(switchPay.getSelectWay());
            } else {
                matchPayWay(switchPay.getSelectWay());
            }
        }
        @Override
        public void complete() {
        }
        @Override
        public void fail(PayModelViewResult data, String errorCode) {
            // The cover is removed only when the activity is a JStructsBase that is not already
            // finishing.
            if (activity instanceof JStructsBase) {
                if(!activity.isFinishing()) {
                    ((JStructsBase) activity).removeCover();
                }
            }

            // An empty errorCode is handled as a network failure. Any other value must parse as an
            // int, otherwise Integer.parseInt throws NumberFormatException.
            if(!"".equals(errorCode)) {
                PayFailBackEvent event = new PayFailBackEvent();
                event.setInnerError(true);
                // Sticky, so a subscriber that registers after this point still receives the
                // failure.
                EventBus.getDefault().postSticky(event);
                // These two server codes are handled as an order that is already settled: the
                // card-hide and finish-already events go out and the activity closes. Every other
                // code shows the message of its ServerCode.
                if(ServerCode.get(Integer.parseInt(errorCode))==ServerCode.CODE_ACCOUNT_6
                        || ServerCode.get(Integer.parseInt(errorCode))==ServerCode.CODE_CHARGE_PAY_89005) {
                    PaySuccessHideCardEvent  event1 = new PaySuccessHideCardEvent();
                    event1.setPaySuccess(true);
                    EventBus.getDefault().post(event1);

                    PayFinishAlreadyEvent payFinishAlreadyEvent = new PayFinishAlreadyEvent();
                    payFinishAlreadyEvent.setFinishAlready(true);
                    EventBus.getDefault().postSticky(payFinishAlreadyEvent);
                    activity.finish();
                } else{
                    new JMessageNotice(context, ServerCode.get(Integer.parseInt(errorCode)).getMessage()).show();
                }
            } else {
                new JMessageNotice(context, activity.getResources().getString(R.string.net_error)).show();

                PayFailBackEvent event = new PayFailBackEvent();
                event.setPayFail(true);
                EventBus.getDefault().postSticky(event);
            }
        }
    };
    /**
     * Set only by the five-argument constructor. toRechargeByRuleId and toRechargeByCustomAmount
     * dereference it for their data-grab parameters.
     */
    private AppBaseFragment appBaseFragment;

    public PayPresenter(AppBaseActivity activity, Context context, AppBaseFragment appBaseFragment, IPayAble payAble, ISwitchPay switchPay) {
        this.activity = activity;
        this.context = context;
        this.payAble = payAble;
        this.switchPay = switchPay;
        this.appBaseFragment = appBaseFragment;
        log = L.getInstance(AppContext.isDebug);
        payModel = new PayModel(context);
    }

    /**
     * Leaves switchPay and appBaseFragment null. With this constructor toPay(int), which installs
     * its own selector, or the public overloads that take explicit values, must be used.
     */
    public PayPresenter(AppBaseActivity activity, IPayAble payAble) {
        this.activity = activity;
        this.context = activity;
        this.payAble = payAble;
        log = L.getInstance(AppContext.isDebug);
        payModel = new PayModel(context);
    }

    /**
     * 支付
     * @param way 支付方式
     */
    public void toPay(int way) {
        // Maps the integer code to a PayWayType. For example, 3 becomes WECHAT, and 7 stays null.
        PayWayType payWay = null;
        if (way == PAYWAY_BALANCE) {
            payWay = PayWayType.BALANCE;
        } else if (way == PAYWAY_ALI) {
            payWay = PayWayType.ALI;
        } else if (way == PAYWAY_WECHAT) {
            payWay = PayWayType.WECHAT;
        } else if (way == PAYWAY_YWT) {
            payWay = PayWayType.YWT;
        }
        final PayWayType finalPayWay = payWay;
        // Replaces any selector given to the constructor, and the replacement stays in place for
        // later calls. Its getSEPayInfo returns null, so the success callback posts null pay info.
        switchPay = new ISwitchPay() {
            @Override
            public PayWayType getSelectWay() {
                return finalPayWay;
            }

            @Override
            public SEPayInfo getSEPayInfo() {
                return null;
            }
        };
        String orderID = payAble.getOrderId();
        // ALI, WECHAT and YWT go to the third-party charge endpoint with a source code; BALANCE
        // uses the plain charge endpoint; an unknown code sends nothing.
        if (way == PAYWAY_ALI || way == PAYWAY_WECHAT || way == PAYWAY_YWT) {
            // Starts from NONE and lets each matching line override it. For way 2 only the ALI
            // line matches, so paySource becomes PaySourceForEndType.ALI's code.
            int paySource = PaySourceForEndType.NONE.getCode();
            paySource = finalPayWay == PayWayType.ALI?PaySourceForEndType.ALI.getCode():paySource;
            paySource = finalPayWay == PayWayType.WECHAT?PaySourceForEndType.WECHAT.getCode():paySource;
            paySource = finalPayWay == PayWayType.YWT?PaySourceForEndType.YWT.getCode():paySource;
            payModel.payChargeThirdOrder(onGetDataListener,orderID,paySource);
        } else if (way == PAYWAY_BALANCE) {
            payModel.payChargeOrder(onGetDataListener,orderID);
        }
    }

    /**
     * 支付
     */
    public void toPay(String token) {
        // The order type decides the endpoint: rental orders pass payMoney, the coin flag and the
        // caller's token, while other orders pass only the id, type and coin flag.
        PayWayType selectType = switchPay.getSelectWay();
        ORDERTYPE type = payAble.getOrderType();
        String orderID = payAble.getOrderId();
        //租车第三方
        if (type == ORDERTYPE.RENTAL) {
            // For rental orders every third-party way, including UNION and the SE-based ANDROID
            // way, goes to payRentalThirdOrder; anything else is treated as a balance payment.
            if (selectType ==  PayWayType.ALI
                    ||selectType == PayWayType.WECHAT
                    ||selectType == PayWayType.YWT
                    ||selectType == PayWayType.UNION
                    ||selectType == PayWayType.ANDROID) {
                int paySource = PaySourceForEndType.NONE.getCode();
                paySource = selectType == PayWayType.ALI ? PaySourceForEndType.ALI.getCode() : paySource;
                paySource = selectType == PayWayType.WECHAT ? PaySourceForEndType.WECHAT.getCode() : paySource;
                paySource = selectType == PayWayType.YWT ? PaySourceForEndType.YWT.getCode() : paySource;
                paySource = selectType == PayWayType.UNION ? PaySourceForEndType.UNION.getCode() : paySource;
                // For ANDROID the source code is found by SE type code, then SEType name, then
                // PaySourceForEndType, so getSEPayInfo must be non-null and its type must resolve
                // at both steps.
                paySource = selectType == PayWayType.ANDROID ? PaySourceForEndType.get(SEType.get(switchPay.getSEPayInfo().getSeType()).getName()).getCode() : paySource;
                payModel.payRentalThirdOrder(onGetDataListener, payMoney, orderID, paySource, payAble.hasCoin(), token);
            } else {
                //租车余额支付
                payModel.readyToPayRentalOrderWithBalance(onGetDataListener,payMoney,orderID,payAble.hasCoin(),token);
            }
        } else {
            //其他订单
            if (selectType == PayWayType.ALI) {
                // For non-rental orders ALI has its own endpoint; every other way passes the
                // PayWayType itself to payOrder.
                payModel.payOrderForAliPay(onGetDataListener,orderID,type,payAble.hasCoin());
            } else {
                payModel.payOrder(onGetDataListener,orderID,selectType,type,payAble.hasCoin());
            }
        }
    }

    /**
     * 充值
     */
    public void toRecharge() {
        PayWayType selectWay = switchPay.getSelectWay();
        // Token and phone come from preferences, and an empty string is used when either key is
        // absent.
        String token = SharePreferencesUtil.get(context, "token", "").toString();
        log.d(TAG, "token in recharge");
        String phone = SharePreferencesUtil.get(context, "phoneNo", "").toString();
        String id = payAble.getRuleId();
        payModel.payRecharge(onGetDataListener,token,phone,id,selectWay);
    }

    /**
     * 一般的充值
     */
    public void toPaySelf() {
        PayWayType selectWay = switchPay.getSelectWay();
        String price = payAble.getPayMoney();
        String remark = payAble.getRemark();
        int payWayCode = selectWay.getCode();
        // Only ANDROID is replaced by the SE-derived source code; every other way sends its own
        // PayWayType code.
        payWayCode = selectWay == PayWayType.ANDROID ? PaySourceForEndType.get(SEType.get(switchPay.getSEPayInfo().getSeType()).getName()).getCode() : payWayCode;
        payModel.paySelf(onGetDataListener, price, remark, payWayCode);
    }

    public void toPayBuyVehicle(String plateNumber, String vehicleId) {
        PayWayType selectWay = switchPay.getSelectWay();
        String price = payAble.getPayMoney();
        int payWayCode =  selectWay.getCode();
        payModel.payBuyVehicle(onGetDataListener, price, payWayCode, plateNumber, vehicleId);
    }

    /**
     * 预约充值(预约订单联动支付)
     */
    public void toDeposi(String token) {
        PayWayType selectWay = switchPay.getSelectWay();
        String amount = payAble.getPayMoney();
        int payWayCode = selectWay.getCode();
        payModel.payDeposi(onGetDataListener, amount, payWayCode, token);
    }

    /**
     * 融租买车充值
     */
    public void toRentalAndSaleDeposi(String token) {
        PayWayType selectWay = switchPay.getSelectWay();
        String amount = payAble.getPayMoney();
        int payWayCode = selectWay.getCode();
        // Same SE resolution as toPaySelf: ANDROID is replaced by the source code for its SE type,
        // and other ways keep their own code.
        payWayCode = selectWay == PayWayType.ANDROID ? PaySourceForEndType.get(SEType.get(switchPay.getSEPayInfo().getSeType()).getName()).getCode() : payWayCode;
        payModel.payRentalAndSaleDeposi(onGetDataListener, amount, payWayCode, token);
    }

    /**
     * 始发站店铺押金支付
     */
    public void toDeepAndDriveDeposi(String token) {
        PayWayType selectWay = switchPay.getSelectWay();
        String amount = payAble.getPayMoney();
        int payWayCode = selectWay.getCode();
        payModel.payDeepAndDriveDeposi(onGetDataListener, amount, payWayCode, token);
    }

    /**
     * 车辆违章后罚款支付
     */
    public void toRntalOrderPayment(String token) {
        PayWayType selectWay = switchPay.getSelectWay();
        String illegalTotalMoney = payAble.getPayMoney();
        int payWayCode = selectWay.getCode();
        // Same SE resolution as the other deposit flows. The order id for this request is taken
        // from payAble.getRemark(), not from getOrderId().
        payWayCode = selectWay == PayWayType.ANDROID ? PaySourceForEndType.get(SEType.get(switchPay.getSEPayInfo().getSeType()).getName()).getCode() : payWayCode;
        String orderId = payAble.getRemark();
        payModel.toRntalOrderPayment(onGetDataListener, illegalTotalMoney,payWayCode,orderId, token);
    }

    /**
     * 钱包充值按钮着数充值
     */
    public void toRechargeByRuleId(String ruleId, int activitiesFlag) {
        PayWayType selectWay = switchPay.getSelectWay();
        // One random token is shared by the data-grab record and the recharge request, which ties
        // the two together.
        String token = UUID.randomUUID().toString();
        // Records the tap with the activity flag, rule id and the raw pay-way code, before any SE
        // substitution.
        String params = appBaseFragment.getArg(
                new String[]{"activitiesFlag", "ruleId", "rechargePayCode"},
                new String[]{String.valueOf(activitiesFlag), ruleId, String.valueOf(selectWay.getCode())}
        );
        DataGrabHandler.getInstance().clickRechargeActionForRechargePageDataGrab(appBaseFragment, params, token);

        int payWayCode = selectWay.getCode();
        // Recharges resolve the SE type through PaySourceForEndType2, while the other flows use
        // PaySourceForEndType.
        payWayCode = selectWay == PayWayType.ANDROID ? PaySourceForEndType2.get(SEType.get(switchPay.getSEPayInfo().getSeType()).getName()).getCode() : payWayCode;
        payModel.rechargeByRuleId(onGetDataListener, ruleId, payWayCode, token);
    }

    /**
     * 自定义充值金额
     */
    public void toRechargeByCustomAmount(String payMoney, int activitiesFlag) {
        PayWayType selectWay = switchPay.getSelectWay();
        // Like toRechargeByRuleId, but the data-grab record carries the entered amount in place of
        // a rule id.
        String token = UUID.randomUUID().toString();
        String params = appBaseFragment.getArg(
                new String[]{"activitiesFlag", "rechargeAmount", "rechargePayCode"},
                new String[]{String.valueOf(activitiesFlag), payMoney, String.valueOf(selectWay.getCode())}
        );
        DataGrabHandler.getInstance().clickRechargeActionForRechargePageDataGrab(appBaseFragment, params, token);

        int payWayCode = selectWay.getCode();
        payWayCode = selectWay == PayWayType.ANDROID ? PaySourceForEndType2.get(SEType.get(switchPay.getSEPayInfo().getSeType()).getName()).getCode() : payWayCode;
        payModel.rechargeByCustomAmount(onGetDataListener, payMoney, payWayCode, token);
    }

    /**
     * Ways without a case start nothing, so the server payment exists but no channel is launched.
     */
    private void matchPayWay(PayWayType selectWay) {
        switch (selectWay) {
            case ALI:
                aliPay();
                break;
            case WECHAT:
                weChatPay();
                break;
            case BALANCE:
                balancePay();
                break;
            case YWT:
                ywtH5Pay();
                break;
            case UNION:
            case UNION2:
                upPay();
                break;
            case ANDROID:
                androidPay();
                break;
        }
    }

    /**
     * Only four ways are handled here; UNION, UNION2 and ANDROID results of kind 3 launch nothing.
     */
    private void matchPayWay3(PayWayType selectWay) {
        switch (selectWay) {
            case ALI:
                aliPay(data.signedStr, data.actualPayment);
                break;
            case WECHAT:
                weChatPay(data.paymentId, data);
                break;
            case BALANCE:
                balancePay(data.actualPayment, data.paymentId);
                break;
            case YWT:
                ywtH5Pay();
                break;
        }
    }

    /**
     * Records the SE name in AppContext.PayType, reads the "tn" field of signedStr as JSON, and
     * starts the SE payment with that type. A signedStr that is not a JSON object with "tn" makes
     * the parser throw.
     */
    private void androidPay() {
        log.d(TAG, "select androidPay to pay");
        SEPayInfo info =  switchPay.getSEPayInfo();
        AppContext.PayType = info.getSEName();

        JsonParser jsonParser = new JsonParser();
        String  tn = jsonParser.parse(data.signedStr).getAsJsonObject().get("tn").getAsString();
        UPPayAssistEx.startSEPay(context, null, null, tn, this.serverMode, info.getSeType());
    }

    /**
     * Passed unchanged to both UPPayAssistEx start calls.
     */
    String serverMode = "00";

    /**
     * Same "tn" extraction as androidPay, but starts the plain UnionPay flow and labels
     * AppContext.PayType with the up_pay string.
     */
    private void upPay() {
        log.d(TAG, "select upPay to pay");
        AppContext.PayType = context.getString(R.string.up_pay);

        JsonParser jsonParser = new JsonParser();
        String  tn = jsonParser.parse(data.signedStr).getAsJsonObject().get("tn").getAsString();
        UPPayAssistEx.startPay(context, null, null, tn, this.serverMode);
    }

    private void aliPay() {
        log.d(TAG, "select ali to pay");
        aliPayModel = new AliPayModel(activity, data.paymentId);
        // Prefers signedOrderInfo and falls back to signedStr when it is null.
        aliPayModel.request(data.signedOrderInfo==null?data.signedStr:data.signedOrderInfo, data.actualPayment);
    }

    private void aliPay(String data, String actualPayment) {
        log.d(TAG, "select ali to pay");
        aliPayModel = new AliPayModel(activity, this.data.paymentId);
        aliPayModel.request(data, actualPayment);
    }

    /**
     * Public entry that needs no prior server result: the payment id and signed data come from the
     * caller.
     */
    public void aliPay(String payId, String data, String actualPayment) {
        log.d(TAG, "select ali to pay");
        aliPayModel = new AliPayModel(activity, payId);
        aliPayModel.request(data, actualPayment);
    }

    private void weChatPay() {
        log.d(TAG, "select weChat to pay");
        // Stores the amount under "pay_price" before the support check, so it is written even when
        // WeChat cannot pay.
        SharePreferencesUtil.put(context, "pay_price", data.actualPayment);
        if (WeChatPay.getInstance(context).checkSupport()) {
            // Keeps the payment id in AppContext for whatever handles the WeChat result outside
            // this class.
            AppContext.wechat_paymentId = data.paymentId;
            Gson gson =new Gson();
            // When signedStr is present it is parsed into a PayModelViewResult, and its WeChat
            // fields overwrite the stored ones, so the signed string wins over the top-level
            // fields.
            if(data.signedStr!=null) {
                PayModelViewResult result = gson.fromJson(data.signedStr, PayModelViewResult.class);
                data.appid = result.appid;
                data.mchId = result.mchId;
                data.nonceStr = result.nonceStr;
                data.prepayId = result.prepayId;
                data.responseSign = result.responseSign;
                data.timestamp = result.timestamp;
            }
            // The app id is reset from this response before pay, so the call uses the id returned
            // by the server.
            WeChatPay.getInstance(context).resetAppId(data.appid);
            wxHandler.post(new Runnable() {
                @Override
                public void run() {
                    WeChatPay.getInstance(context).pay(data);
                }
            });
        } else {
            // If WeChat is unsupported, the user sees a message, and the optional notSupport
            // callback lets the screen react.
            new JMessageNotice(context, context.getString(R.string.can_not_weichat)).show();
            if (notSupport != null) {
                notSupport.notSupport();
            }
        }
    }

    /**
     * Unlike the private version, this also copies paymentId from the signed string.
     * AppContext.wechat_paymentId is set from the argument first, so it keeps the caller's id.
     */
    public void weChatPay(String paymentId, PayModelViewResult data) {
        log.d(TAG, "select weChat to pay");
        SharePreferencesUtil.put(context, "pay_price", data.actualPayment);
        if (WeChatPay.getInstance(context).checkSupport()) {
            AppContext.wechat_paymentId = paymentId;
            Gson gson =new Gson();
            if(data.signedStr!=null) {
                PayModelViewResult result = gson.fromJson(data.signedStr, PayModelViewResult.class);
                data.appid = result.appid;
                data.paymentId = result.paymentId;
                data.mchId = result.mchId;
                data.nonceStr = result.nonceStr;
                data.prepayId = result.prepayId;
                data.responseSign = result.responseSign;
                data.timestamp = result.timestamp;
            }
            WeChatPay.getInstance(context).resetAppId(data.appid);
            wxHandler.post(new Runnable() {
                @Override
                public void run() {
                    WeChatPay.getInstance(context).pay(data);
                }
            });
        } else {
            new JMessageNotice(context, context.getString(R.string.can_not_weichat)).show();
            if (notSupport != null) {
                notSupport.notSupport();
            }
        }
    }

    /**
     * The server has already settled a balance payment, so this opens the success screen and then
     * reports a "__finish_payment" analytics event with the phone number, order id, a title and
     * the amount.
     */
    private void balancePay() {
        log.d(TAG, "select balance to pay");
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("pay_type", String.valueOf(PayWayType.BALANCE.getCode()));
        intent.putExtra("price", data.actualPayment);
        intent.putExtra("payment_id", data.paymentId);
        intent.putExtra("order_id", payAble.getOrderId());
        context.startActivity(intent);

        Map<String, Object> params = new HashMap<>();
        String title = "";
        if (AppContext.orderType == 2) {
            title = "分时租赁";
        } else if (AppContext.orderType == 2) {
            title = "智能充电";
        } else {
            title = "预约用车";
        }

        params.put("userid", SharePreferencesUtil.get(context, "phoneNo", ""));// 用户ID
        params.put("orderid", payAble.getOrderId());// 订单Id
        params.put("item", title);         //订单内容
        params.put("amount", data.actualPayment);             //支付金额

        MobclickAgent.onEventObject(context, "__finish_payment", params);     //完成支付
    }

    /**
     * Public overload with explicit values. The parameter named data is the payment id placed
     * under "payment_id".
     */
    public void balancePay(String actualPayment, String data) {
        log.d(TAG, "select balance to pay");
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("pay_type", String.valueOf(PayWayType.BALANCE.getCode()));
        intent.putExtra("price", actualPayment);
        intent.putExtra("payment_id", data);
        intent.putExtra("order_id", payAble.getOrderId());
        context.startActivity(intent);

        Map<String, Object> params = new HashMap<>();
        String title = "";
        if (AppContext.orderType == 2) {
            title = "分时租赁";
        } else if (AppContext.orderType == 2) {
            title = "智能充电";
        } else {
            title = "预约用车";
        }

        params.put("userid", SharePreferencesUtil.get(context, "phoneNo", ""));// 用户ID
        params.put("orderid", payAble.getOrderId());// 订单Id
        params.put("item", title);         //订单内容
        params.put("amount", actualPayment);             //支付金额

        MobclickAgent.onEventObject(context, "__finish_payment", params);     //完成支付
    }

    /**
     * The YWT pay gateway; with the "hkr.api.base_url" setting it is the same host's gateway path.
     */
    private static String ywtPayUrl() {
        // With the property set, one trailing slash is trimmed before the path is appended. For
        // example, a base of "host/" becomes "host" followed by the gateway path.
        String base = System.getProperty("hkr.api.base_url");
        String path = "/netpayment/BaseHttp.dll?MB_EUserPay";
        if (base != null) {
            return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + path;
        }
        return "https://121.15.180.66:801" + path;
    }

    public void ywtH5Pay() {
        log.d(TAG, "select balance to pay");
        Intent intent = new Intent(context, YWTPayH5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString(YWTPayParamKeyName.URL_KEYNAME.getCodeName(), ywtPayUrl());
        // Order of preference is the reverse of aliPay(): signedStr is used when present, and
        // signedOrderInfo only when it is null.
        if(data.signedStr==null) {
            bundle.putString(YWTPayParamKeyName.DATA_KEYNAME.getCodeName(), data.signedOrderInfo);
        } else {
            bundle.putString(YWTPayParamKeyName.DATA_KEYNAME.getCodeName(), data.signedStr);
        }
        bundle.putString("price", data.actualPayment);
        bundle.putString("payment_id", data.paymentId);
        bundle.putString("order_id", payAble.getOrderId());
        // All values travel in one nested bundle under "ywtH5PayBundle", so the receiving activity
        // must read that key first.
        intent.putExtra("ywtH5PayBundle", bundle);
        context.startActivity(intent);
    }


    /**
     * Same launch as ywtH5Pay(), but with caller-supplied values, so it works without a prior
     * server result.
     */
    public void ywtH5Pay(String data, String actualPayment, String paymentId) {
        log.d(TAG, "select balance to pay");
        Intent intent = new Intent(context, YWTPayH5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString(YWTPayParamKeyName.URL_KEYNAME.getCodeName(), ywtPayUrl());
        bundle.putString(YWTPayParamKeyName.DATA_KEYNAME.getCodeName(), data);
        bundle.putString("price", actualPayment);
        bundle.putString("payment_id", paymentId);
        bundle.putString("order_id", payAble.getOrderId());
        intent.putExtra("ywtH5PayBundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Optional; when null, an unsupported WeChat only shows the message.
     */
    public void setNotSupportEvent(IPayNotSupport e) {
        notSupport = e;
    }

    public void setPayMoney(String money) {
        payMoney = money;
    }
}
