/*
 * Builds the requests for each payment flow and sends them through api. Each method fills a param
 * object, serialises it with Gson into a JSON RequestBody, sometimes adds headers, subscribes on
 * the io scheduler, and delivers results on the main thread to an observer that wraps the
 * OnGetDataListener. Several methods also write shared state: static flags and amounts in
 * AppContext, and the "pay_price" preference. The constructor resets AppContext.buyVehiclePayment
 * to false, so creating a new PayModel clears a flag set by an earlier payBuyVehicle.
 */
package com.rental.pay.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.pay.PreparePayInfo;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.observe.AliPayModelObserve;
import com.rental.pay.observe.PayModelObserve;
import com.rental.pay.observe.PaymentlObserve;
import com.rental.pay.param.AlipayParam;
import com.rental.pay.param.BalancePayParam;
import com.rental.pay.param.BuyVehiclePayParam;
import com.rental.pay.param.PayDeepParam;
import com.rental.pay.param.PayRentalPaymentParam;
import com.rental.pay.param.PaySelfParam;
import com.rental.pay.param.PreRechargeParam;
import com.rental.pay.param.ThirdPayParam;
import com.rental.pay.type.IsUsedHkrCoinType;
import com.rental.pay.type.ORDERTYPE;
import com.rental.pay.type.PaySourceForEndType;
import com.rental.pay.type.PayWayType;
import com.rental.pay.view.data.PayModelViewResult;
import com.rental.theme.model.BaseModel;
import com.rental.theme.setting.AppContext;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 此类功能描述：支付的数据层
 * 类中所有独立的支付接口都在此处模块化
 */
public class PayModel extends BaseModel {

  public PayModel(Context context) {
    super(context);
    // Kept so the coupon lookup, the preference writes and the observers can use it.
    this.context = context;
    initPaymentStatus();
  }

  /**
   * AppContext.buyVehiclePayment is static and shared, so this reset affects every reader, not
   * just this instance.
   */
  private void initPaymentStatus() {
    // 初始化为false
    AppContext.buyVehiclePayment = false;
  }

  /**
   * 余额支付的接口
   *
   * @param payPrice     支付的价格
   * @param paymentId    本次支付的订单id
   * @param useHKRCoin   是否使用魔方币
   * @param requestIdRes 请求头中的request-id
   */
  public void readyToPayRentalOrderWithBalance(final OnGetDataListener<PayModelViewResult> onGetDataListener, String payPrice, String paymentId, boolean useHKRCoin, String requestIdRes) {
    // 判断是否有默认的优惠卷id,如果有就使用默认的优惠卷,如果没返回那就是没有办法使用
    Object couponIdObject = SharePreferencesUtil.get(context, "couponId", "");
    // The stored coupon is read from preferences, not passed in. Both "000000" and the "" default
    // become null, so no coupon id is sent.
    String couponId = couponIdObject.toString();
    if ("000000".equals(couponId)) {
      couponId = null;
    }
    if ("".equals(couponId)) {
      couponId = null;
    }
    // 处理是否使用魔方币
    String isUseHkCoin = useHKRCoin ? IsUsedHkrCoinType.USED.getCodeName() : IsUsedHkrCoinType.UNUSED.getCodeName();
    BalancePayParam param = new BalancePayParam();
    param.setAmount(payPrice);
    param.setOrderId(paymentId);
    param.setCouponId(couponId);
    param.setUseHkCoin(isUseHkCoin);
    Gson gson = new Gson();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));

    Map<String, String> headMap = new HashMap<>();
    // Both headers are always added here, even when requestIdRes is null or empty, unlike the
    // third-party methods below.
    headMap.put("action-Id", "1015005004");
    headMap.put("request-id", requestIdRes);

    // PayModelObserve handles the balance-payment response, while the third-party methods use
    // AliPayModelObserve.
    api.readyToPayRentalOrderWithBalance(headMap, body).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PayModelObserve(context, onGetDataListener));
  }

  /**
   * 调用第三方支付接口，获取支付信息。
   * 用于预约用车第三方支付
   *
   * @param amount        支付金额
   * @param paymentSource 支付方式类型
   * @param paymentId     本次支付的订单id
   * @param useHKRCoin    是否使用魔方币
   */
  public void payRentalThirdOrder(final OnGetDataListener<PayModelViewResult> onGetDataListener, String amount, String paymentId, int paymentSource, boolean useHKRCoin, String requestIdRes) {
    // 处理是否使用魔方币
    String isUseHkCoin = useHKRCoin ? IsUsedHkrCoinType.USED.getCodeName() : IsUsedHkrCoinType.UNUSED.getCodeName();

    Object couponIdObject = SharePreferencesUtil.get(context, "couponId", "");
    // Only "000000" becomes null here, so an empty stored coupon id is sent as "".
    String couponId = couponIdObject.toString();
    if ("000000".equals(couponId)) {
      couponId = null;
    }
    ThirdPayParam param = new ThirdPayParam();
    param.setCouponId(couponId);
    param.setUseHkCoin(isUseHkCoin);
    param.setAmount(amount);
    // The int payment source is sent as a string, for example 2 becomes "2".
    param.setPaymentSource(String.valueOf(paymentSource));
    param.setOrderId(paymentId);
    Gson gson = new Gson();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));

    Map<String, String> headMap = new HashMap<>();
    // The tracking headers are sent only when a request id is given, so an empty id leaves the
    // header map empty.
    if (!TextUtils.isEmpty(requestIdRes)) {
      headMap.put("action-Id", "1015005004");
      headMap.put("request-id", requestIdRes);
    }

    api.readyToPayThird(headMap, body).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new AliPayModelObserve(onGetDataListener));
  }

  /**
   * Only the order id is set. The other BalancePayParam fields stay at their defaults, which Gson
   * leaves out of the JSON if they are null.
   */
  public void payChargeOrder(final OnGetDataListener<PayModelViewResult> onGetDataListener, String orderId) {
    BalancePayParam param = new BalancePayParam();
    param.setOrderId(orderId);
    Gson gson = new Gson();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));
    api.readyToPayChargeOrder(body).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PayModelObserve(context, onGetDataListener));
  }

  /**
   * Sends the order id and payment source only, with no coupon or coin flag, and reads the result
   * through AliPayModelObserve.
   */
  public void payChargeThirdOrder(final OnGetDataListener<PayModelViewResult> onGetDataListener, String orderId, int paymentSource) {
    ThirdPayParam param = new ThirdPayParam();
    param.setOrderId(orderId);
    param.setPaymentSource(String.valueOf(paymentSource));
    Gson gson = new Gson();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));
    api.readyToPayChargeThird(body).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new AliPayModelObserve(onGetDataListener));
  }


  /**
   * 通用支付的接口
   *
   * @param useHKRCoin 是否使用魔方币
   */
  public void payOrder(final OnGetDataListener<PayModelViewResult> onGetDataListener, String payPrice, PayWayType payType, ORDERTYPE orderType, boolean useHKRCoin) {
    String isUseHkCoin = useHKRCoin ? IsUsedHkrCoinType.USED.getCodeName() : IsUsedHkrCoinType.UNUSED.getCodeName();
    // Sent as separate arguments to readyToPay rather than as a JSON body. PayWayType and
    // ORDERTYPE are turned into their codes.
    api.readyToPay(payPrice, payType.getCode(), orderType.getCode(),  isUseHkCoin).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PayModelObserve(context, onGetDataListener));
  }

  /**
   * Asks the server for Alipay pay info for an existing order. The coin switch uses the same
   * USED/UNUSED code names as the other methods.
   */
  public void payOrderForAliPay(final OnGetDataListener<PayModelViewResult> onGetDataListener, String paymentId, ORDERTYPE orderType, boolean useHKRCoin) {
    String isUseHkCoin = useHKRCoin ? IsUsedHkrCoinType.USED.getCodeName() : IsUsedHkrCoinType.UNUSED.getCodeName();
    AlipayParam alipayParam = new AlipayParam();
    alipayParam.setHkcoinSwitch(isUseHkCoin);
    alipayParam.setOrderId(paymentId);
    alipayParam.setOrderType(orderType.getCode());
    Gson gson = new Gson();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(alipayParam));
    api.readyToPayForAliPay(body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AliPayModelObserve(onGetDataListener));
  }

  /**
   * 充值的接口
   *
   * @param chargeId 充值规则id
   * @param payType  本次充值使用的支付方式
   */
  public void payRecharge(final OnGetDataListener<PayModelViewResult> onGetDataListener, String token, String name, String chargeId, PayWayType payType) {
    PreRechargeParam preRechargeParam = new PreRechargeParam();
    preRechargeParam.setPhoneNo(name);
    preRechargeParam.setRuleId(chargeId);
    preRechargeParam.setChannel(payType.getCode());
    Gson gson = new Gson();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(preRechargeParam));
    Map<String, String> headerMap = new HashMap<>();
    headerMap.put("Content-Type", "application/json");
    headerMap.put("Accept", "application/json");
    // The token header is added only when it is non-null and non-empty. The content headers are
    // always set.
    if (token != null && !"".equals(token)) {
      headerMap.put("token", token);
    }
    api.readyToRecharge(headerMap, body).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PayModelObserve(context, onGetDataListener));
  }

  /**
   * 购车支付
   *
   * @param price       订单金额
   * @param payWay      支付方式
   * @param orderId     本次支付的订单id
   * @param liftShortId 提车门店
   */
  public void payBuyVehicle(final OnGetDataListener<PayModelViewResult> onGetDataListener, String price, int payWay, String orderId, String liftShortId) {
    // Set before the request is built and left true even if no request is sent below.
    AppContext.buyVehiclePayment = true;
    // Stays null unless payWay matches the ALI or WECHAT code, and in that case nothing is sent
    // and the listener is never called.
    Observable<PreparePayInfo> observable = null;
    BuyVehiclePayParam param = new BuyVehiclePayParam();
    // Overwrites any earlier "pay_price" value, and other methods here write the same key.
    SharePreferencesUtil.put(context, "pay_price", price);
    // Only the pick-up shop goes in the body. The order id goes into the API call as a separate
    // argument.
    param.setLiftShop(liftShortId);
    Gson gson = new Gson();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));

    if (payWay == PayWayType.ALI.getCode()) {
      observable = api.readyToPayBuyVehicleByAli(orderId, body);
    }
    if (payWay == PayWayType.WECHAT.getCode()) {
      observable = api.readyToPayBuyVehicleByWechat(orderId, body);
    }
    if (observable != null) {
      observable.subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new PayModelObserve(context, onGetDataListener, 3));
    }
  }

  /**
   * 第三方支付-不跟业务挂钩的独立出来
   * 一般作为充值和预付款使用
   *
   * @param price       支付金额
   * @param remark      备注
   * @param paymentType 支付方式
   */
  public void paySelf(final OnGetDataListener<PayModelViewResult> onGetDataListener, String price, String remark, int paymentType) {
    PaySelfParam param = new PaySelfParam();
    // The price is stored in preferences as well as sent as the amount.
    SharePreferencesUtil.put(context, "pay_price", price);
    param.setAmount(price);
    param.setRemarks(remark);
    // paymentType is sent as its decimal string, for example 1 becomes "1".
    param.setPaymentSource(paymentType + "");
    Gson gson = new Gson();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));
    api.readyToPaySelfByThird(body).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PayModelObserve(context, onGetDataListener, 0));
  }

  /**
   * 第三方支付-不跟业务挂钩的独立出来
   * 一般作为充值和预付款使用,这里调用的是
   * 用户支付押金的功能
   */
  public void payDeposi(final OnGetDataListener<PayModelViewResult> onGetDataListener, String price, int paymentType, String requestIdRes) {
    // Marks in shared AppContext that a deposit payment is in progress. Nothing in this class
    // clears the flag.
    AppContext.depositPayment = true;
    PaySelfParam param = new PaySelfParam();
    SharePreferencesUtil.put(context, "pay_price", price);
    param.setAmount(price);
    param.setPaymentSource(paymentType + "");
    Gson gson = new Gson();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));


    Map<String, String> headMap = new HashMap<>();
    // As in payRentalThirdOrder, the tracking headers are added only for a non-empty request id.
    if (!TextUtils.isEmpty(requestIdRes)) {
      headMap.put("action-Id", "1015005004");
      headMap.put("request-id", requestIdRes);
    }
    api.readyToPayDeposi(headMap, body).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PayModelObserve(context, onGetDataListener, 0));
  }

  /**
   * 支付租赁保证金页面支付
   */
  public void payRentalAndSaleDeposi(final OnGetDataListener<PayModelViewResult> onGetDataListener, String price, int payWay, String orderId) {
    // The amount is kept in static AppContext, separate from the "pay_price" preference written
    // just below.
    AppContext.rentalAndSaleAmount = price;
    PaySelfParam param = new PaySelfParam();
    SharePreferencesUtil.put(context, "pay_price", price);
    param.setAmount(price);
    // Maps the front-end pay way to the back-end payment source, starting from ALI. Each later
    // ternary replaces the value only when payWay equals its code, so a pay way equal to the
    // WECHAT code yields the WECHAT source code as a string. An unmatched payWay stays ALI.
    String paymentType = PaySourceForEndType.ALI.getCode() + "";
    paymentType = payWay ==  PayWayType.ALI.getCode() ? PaySourceForEndType.ALI.getCode() + "" : paymentType;
    paymentType = payWay == PayWayType.WECHAT.getCode() ? PaySourceForEndType.WECHAT.getCode() + "" : paymentType;
    paymentType = payWay == PayWayType.YWT.getCode() ? PaySourceForEndType.YWT.getCode() + "" : paymentType;
    param.setPaymentSource(paymentType);
    param.setOrderId(orderId);
    Gson gson = new Gson();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));
    api.payOrderDeposit(body).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PayModelObserve(context, onGetDataListener, 3));
  }

  /**
   * 组装深驾押金支付的参数,此处不发起请求
   */
  public void payDeepAndDriveDeposi(final OnGetDataListener<PayModelViewResult> onGetDataListener, String price, int payWay, String orderId) {
    // Records the amount and price and builds the same source mapping as payRentalAndSaleDeposi,
    // with the order id set as orderNo. The body is built but passed to no call, and
    // onGetDataListener is not used.
    AppContext.deepAndDriveAmount = price;
    PayDeepParam param = new PayDeepParam();
    SharePreferencesUtil.put(context, "pay_price", price);
    param.setAmount(price);
    String paymentType = PaySourceForEndType.ALI.getCode() + "";
    paymentType = payWay ==  PayWayType.ALI.getCode() ? PaySourceForEndType.ALI.getCode() + "" : paymentType;
    paymentType = payWay == PayWayType.WECHAT.getCode() ? PaySourceForEndType.WECHAT.getCode() + "" : paymentType;
    paymentType = payWay == PayWayType.YWT.getCode() ? PaySourceForEndType.YWT.getCode() + "" : paymentType;
    param.setPaymentSource(paymentType);
    param.setOrderNo(orderId);
    Gson gson = new Gson();
    Log.i(TAG, "payDeepAndDriveDeposi: "+orderId);
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));
  }

  /**
   * 租赁保证金支付页面支付
   *
   * @param price   订单金额
   * @param payWay  支付方式
   * @param orderId 备注
   * @param id      本次支付的id
   */
  public void toRntalOrderPayment(final OnGetDataListener<PayModelViewResult> onGetDataListener, String price, int payWay, String orderId, String id) {
    // Here the orderId argument goes into remarks and id is the payment id. payWay is sent as is,
    // without the PaySourceForEndType mapping used by the deposit methods.
    PayRentalPaymentParam param = new PayRentalPaymentParam();
    param.setRemarks(orderId);
    param.setId(id);
    param.setPaymentSource(payWay + "");
    Gson gson = new Gson();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));
    api.payRntalOrderPayment(body).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PaymentlObserve(context, onGetDataListener, 0));
  }

  /**
   * 预付款充值接口，根据充值规则来充值
   *
   * @param chargeId 充值规则id
   * @param payType  支付渠道
   */
  public void rechargeByRuleId(final OnGetDataListener<PayModelViewResult> onGetDataListener, String chargeId, int payType, String requestIdRes) {
    PreRechargeParam preRechargeParam = new PreRechargeParam();
    // Sets only ruleId and channel, so the server works out the amount from the rule.
    // rechargeByCustomAmount sends an amount instead.
    preRechargeParam.setRuleId(chargeId);
    preRechargeParam.setChannel(payType);
    Gson gson = new Gson();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(preRechargeParam));
    Map<String, String> headerMap = new HashMap<>();
    // Both headers are always set, with a null value if requestIdRes is null.
    headerMap.put("action-Id", "1011002005");
    headerMap.put("request-id", requestIdRes);
    api.recharge(body, headerMap).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PayModelObserve(context, onGetDataListener));
  }


  /**
   * 预付款充值接口，根据用户输入的任意金额来充值
   *
   * @param chargeAmount 充值金额
   * @param payType      支付渠道
   */
  public void rechargeByCustomAmount(final OnGetDataListener<PayModelViewResult> onGetDataListener, String chargeAmount, int payType, String requestIdRes) {
    PreRechargeParam preRechargeParam = new PreRechargeParam();
    // Sends the typed amount and channel with no rule id. Otherwise the request matches
    // rechargeByRuleId, with the same endpoint and headers.
    preRechargeParam.setAmount(chargeAmount);
    preRechargeParam.setChannel(payType);
    Gson gson = new Gson();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(preRechargeParam));
    Map<String, String> headerMap = new HashMap<>();
    headerMap.put("action-Id", "1011002005");
    headerMap.put("request-id", requestIdRes);
    api.recharge(body, headerMap).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PayModelObserve(context, onGetDataListener));
  }

  /**
   * Log tag used by payDeepAndDriveDeposi.
   */
  private static final String TAG = "PayModel";
}
