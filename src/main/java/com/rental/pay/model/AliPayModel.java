/*
 * Runs one Alipay payment and reports its outcome. request stores the amount and order string,
 * then queues aliPayRunnable on the thread pool. The runnable calls the blocking PayTask.pay and
 * posts the raw result string to reqhandler, which runs on the main looper. The handler parses the
 * status and reports it through gotoResult, which hands a PayCommand to the callback if one is set
 * or posts it on EventBus otherwise. money, payInfo and requestId are shared fields read only when
 * the runnable and handler run, so a second request before the first finishes overwrites them.
 */
package com.rental.pay.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.log.handler.DataGrabHandler;
import com.rental.pay.R;
import com.rental.pay.command.PayCommand;
import com.rental.pay.thirdpay.ali.PayResult;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.model.BaseModel;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ThreadPoolManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 此类功能描述：支付宝支付model该类中用于支付支付宝的的调用,和支付宝返回结果的处理
 * 该类中提供了支付宝支付结果的回调(OnAliPayResultCallBack),如果你需要对支付宝的结果做
 * 后续处理,可以给本类提供回调
 */
public class AliPayModel extends BaseModel {

  /**
   * Used to build the PayTask, to read resources for notices and the result subject, and to upload
   * the response behaviour for every outcome.
   */
  private AppBaseActivity activity;
  /**
   * Message code that tells handleMessage the payload is an Alipay result string; other what
   * values fall to the other cases.
   */
  private static final int SDK_PAY_FLAG = 10;
  /**
   * Set by request and setRequestId and read later on other threads. When requestId is empty,
   * every uploadResponseBehavior report is skipped.
   */
  private String money, payInfo, requestId;
  private Runnable aliPayRunnable;
  /**
   * When null, gotoResult posts the PayCommand on the default EventBus instead.
   */
  private OnAliPayResultCallBack callBack;

  public void setCallBack(OnAliPayResultCallBack callBack) {
    this.callBack = callBack;
  }

  /**
   * 支付宝支付结果回调
   */
  public interface OnAliPayResultCallBack {
    void onResultCallBack(PayCommand payResult);
  }

  /**
   * 初始化支付宝的调用参数和回调结果的参数
   *
   * @param activity activity为了方便上传返回的行为,加入了activity引用.
   */
  public AliPayModel(final AppBaseActivity activity, final String payMentId) {
    super(activity.getApplicationContext());
    this.activity = activity;

    // Built once per model and reused by each request call; it reads payInfo at run time, not when
    // it was created.
    aliPayRunnable = new Runnable() {
      @Override
      public void run() {
        try {
          // 构造 PayTask 对象
          PayTask payTask = new PayTask(activity);
          // 调用支付接口,获取支付结果
          String result = payTask.pay(payInfo, true);

          Message msg = new Message();
          msg.what = SDK_PAY_FLAG;
          msg.obj = result;
          // PayTask runs on a pool thread, so the result goes through the main-looper handler
          // before any UI or callback code touches it.
          reqhandler.sendMessage(msg);
        } catch (Exception e) {
          // A failed pay call is reported with status "-1" and the exception message, then
          // rethrown wrapped on the pool thread.
          if (!TextUtils.isEmpty(requestId)) {
            activity.uploadResponseBehavior("1022001020", requestId, "-1", e.getMessage(), "");
          }
          l.e("error ali pay");
          throw new IllegalArgumentException(e);
        }
      }
    };

    // Bound to the main looper, so handleMessage runs on the UI thread whichever thread created
    // the model.
    reqhandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case SDK_PAY_FLAG:
            try {
              PayResult payResult = new PayResult((String) msg.obj);
              // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
              String resultStatus = payResult.getResultStatus();
              // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
              if (ALIPAY_SUCCESSFUL.equals(resultStatus)) {
                // Status "9000" reports success with the stored amount and the payMentId captured
                // from the constructor.
                gotoResult(true, money, payMentId);
                if (!TextUtils.isEmpty(requestId)) {
                  activity.uploadResponseBehavior("1022001020", requestId, resultStatus, "", "");
                }
              } else if (ALIPAY_CONTINUE.equals(resultStatus)) {
                // Status "8000" only shows a notice. gotoResult is not called and
                // paySuccessToMyOrder is left unchanged.
                new JMessageNotice(activity.getApplicationContext(), activity
                    .getResources().getString(R.string.pay_determination)).show();
                if (!TextUtils.isEmpty(requestId)) {
                  activity.uploadResponseBehavior("1022001020", requestId, resultStatus, "", "");
                }
              } else {
                // 判断resultStatus 为非“9000”则代表可能支付失败
                if (!TextUtils.isEmpty(requestId)) {
                  activity.uploadResponseBehavior("1022001020", requestId, resultStatus, "", "");
                }
                // Any other status, for example "6001", clears the shared flag and reports a
                // failed PayCommand.
                AppContext.paySuccessToMyOrder = false;
                gotoResult(false, money, payMentId);
              }
            } catch (Exception e) {
              l.e("error in deal with ali pay result");
              if (!TextUtils.isEmpty(requestId)) {
                activity.uploadResponseBehavior("1022001020", requestId, "-1", e.getMessage(), "");
              }
              throw new IllegalArgumentException(e);
            }
            break;
          // Clears the shared flag and shows the network-error notice. Nothing in this class sends
          // what = 400.
          case 400:
            DataGrabHandler.getInstance().clickAuthNowForResult(9998, "");
            AppContext.paySuccessToMyOrder = false;
            new JMessageNotice(activity.getApplicationContext(), activity.getResources()
                .getString(R.string.net_error)).show();
            break;
          default:
            break;
        }
      }
    };
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  /**
   * 生成支付信息
   *
   * @param money 支付金额
   */
  public void request(String orderInfo, String money) {
    // Both values are stored before the task is queued, because the runnable and handler read the
    // fields rather than arguments.
    this.money = money;
    payInfo = orderInfo;
    // 支付调用会阻塞,不能运行在主线程,所以交给线程池执行
    try {
      ThreadPoolManager.getInstance().addTask(aliPayRunnable);
    } catch (Exception e) {
      l.e(e.getMessage());
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * 通知支付结果：有回调时交给回调,否则通过eventbus通知支付结果页更新界面
   *
   * @param payResult   支付宝支付结果
   * @param payPrice    ,支付的金额
   * @param paymentId   本次支付订单的id
   */
  private void gotoResult(Boolean payResult, String payPrice, String paymentId) {
    // The subject is always the pay_type string resource, and paymentId is the id given to the
    // constructor.
    PayCommand result = new PayCommand();
    result.price = payPrice;
    result.subject = activity.getResources().getString(R.string.pay_type);
    result.result = payResult;
    result.paymentId = paymentId;
    if (callBack != null) {
      callBack.onResultCallBack(result);
    } else {
      EventBus.getDefault().post(result);
    }
    // 友盟上报，成功统计
    if (payResult) {
      String item = "";
      // Built only for successful payments, as the analytics event "__finish_payment".
      Map finishPay = new HashMap<>();
      if (AppContext.orderType == 2) {
        item = "分时租赁";
      } else if (AppContext.orderType == 2) {
        item = "智能充电";
      } else {
        item = "预约用车";
      }
      // The user id comes from the "phoneNo" preference, which defaults to "".
      finishPay.put("userid", SharePreferencesUtil.get(activity, "phoneNo", ""));
      finishPay.put("orderid", paymentId);
      finishPay.put("item", item);
      finishPay.put("amount", payPrice);
      MobclickAgent.onEvent(activity, "__finish_payment", finishPay);
    }
  }

  private Handler reqhandler;

  // 支付宝支付结果的code码和说明
  private static final String ALIPAY_SUCCESSFUL = "9000";
  /**
   * Compared by equals against resultStatus, so a null status goes to the failure branch.
   */
  private static final String ALIPAY_CONTINUE = "8000";
}
