/*
 * Turns a prepare-payment response into a PayModelViewResult for the view layer and reports it
 * through an OnGetDataListener. onHandle fills in the amount and payment id and caches them in
 * SharedPreferences under pay_price and payment_id. It then copies either the signed string or the
 * separate prepay fields (appid, mchId, nonce, prepayId, sign, timestamp), depending on
 * suitOldVersion. Both constructors leave suitOldVersion true, so the signed-string branch is the
 * one taken.
 */
package com.rental.pay.observe;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.pay.PreparePayInfo;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.view.data.PayModelViewResult;
import com.rental.theme.observer.BaseObserver;
import com.rental.theme.setting.AppContext;

/**
 * 支付model层，数据监听，转化为view层数据
 */

public class PayModelObserve extends BaseObserver<PreparePayInfo>{
	private static final String TAG = "PayModelObserve";

	/**
	 * This value is stored as payment_id when the response carries no payment id.
	 */
	private static final String DEFAULT = "0.01";
	private PayModelViewResult viewResult;
	private boolean suitOldVersion = true;
	private Context context;
	private OnGetDataListener<PayModelViewResult> listener;

	public PayModelObserve(Context context,OnGetDataListener<PayModelViewResult> listener) {
		this.context = context;
		this.viewResult = new PayModelViewResult();
		this.listener = listener;
	}
	/**
	 * kind is copied onto the result unchanged, and the listener receives it with the rest of the
	 * data.
	 */
	public PayModelObserve(Context context,OnGetDataListener<PayModelViewResult> listener,int kind) {
		this.context = context;
		this.viewResult = new PayModelViewResult();
		this.viewResult.kind=kind;
		this.listener = listener;
		suitOldVersion = true;
	}

	@Override
	public void onCompleted() {
		listener.complete();
	}

	@Override
	public void onError(Throwable e) {
		listener.fail(null, "");
	}

	@Override
	public void onHandle(PreparePayInfo data,String msg) {
		if (data == null) {
			listener.fail(null, msg);
			return;
		}
		// A non-zero code or a missing payload fails with the code as the message; for example,
		// code 1001 is reported as "1001".
		if (data.getCode() == 0 && data.getPayload() != null){
				viewResult.actualPayment = data.getPayload().getActualPayment();
				// When actualPayment is null, amount is used instead.
				if(data.getPayload().getActualPayment()==null){
					viewResult.actualPayment = data.getPayload().getAmount();
				}
				viewResult.paymentId = data.getPayload().getPaymentId();

				if(viewResult.actualPayment != null){
					SharePreferencesUtil.put(context, "pay_price", viewResult.actualPayment);
				}else{
					// If both server amounts are null, the amount comes from AppContext, trying
					// rentalAndSaleAmount first and then deepAndDriveAmount. It is also written
					// back into the payload so that the branch below, which rereads getAmount,
					// sees it.
					if(!TextUtils.isEmpty(AppContext.rentalAndSaleAmount)){
						SharePreferencesUtil.put(context, "pay_price", AppContext.rentalAndSaleAmount);
						viewResult.actualPayment = AppContext.rentalAndSaleAmount;
						data.getPayload().setAmount(AppContext.rentalAndSaleAmount);
					}else{
						if(!TextUtils.isEmpty(AppContext.deepAndDriveAmount)){
							SharePreferencesUtil.put(context, "pay_price", AppContext.deepAndDriveAmount);
							viewResult.actualPayment = AppContext.deepAndDriveAmount;
							data.getPayload().setAmount(AppContext.deepAndDriveAmount);
						}
					}
				}

				if(viewResult.paymentId != null){
					SharePreferencesUtil.put(context, "payment_id", viewResult.paymentId);
				}else {
					SharePreferencesUtil.put(context, "payment_id", DEFAULT);
				}

				// This branch overwrites actualPayment and pay_price with the payload amount, even
				// when actualPayment was set earlier. For example, with amount null and
				// actualPayment "12.50", actualPayment ends up null.
				if (suitOldVersion) {
					viewResult.actualPayment = data.getPayload().getAmount();//兼容版本问题
					SharePreferencesUtil.put(context, "pay_price", viewResult.actualPayment);
					viewResult.signedStr = data.getPayload().getSignedStr();
				}else{
					viewResult.appid = data.getPayload().getAppid();
					viewResult.mchId = data.getPayload().getMchId();
					viewResult.nonceStr = data.getPayload().getNonceStr();
					viewResult.notifyUrl = data.getPayload().getNotifyUrl();
					viewResult.paymentId = data.getPayload().getPaymentId();
					viewResult.prepayId = data.getPayload().getPrepayId();
					viewResult.responseSign = data.getPayload().getResponseSign();
					viewResult.timestamp = String.valueOf(data.getPayload().getTimestamp());
					viewResult.signedOrderInfo = data.getPayload().getSignedOrderInfo();
				}
                listener.success(viewResult);
		} else {
			listener.fail(null, Integer.toString(data.getCode()));
		}
	}
}
