/*
 * Converts a rental payment response into a PayModelViewResult holding the amount, payment id and
 * signed string, and reports it to an OnGetDataListener along with stream completion and errors.
 */
package com.rental.pay.observe;

import android.content.Context;

import com.soltevio.netmodule.bean.order.RentalPaymentData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.view.data.PayModelViewResult;
import com.rental.theme.observer.BaseObserver;

public class PaymentlObserve extends BaseObserver<RentalPaymentData>{
	private PayModelViewResult viewResult;
	private Context context;
	private OnGetDataListener<PayModelViewResult> listener;

	public PaymentlObserve(Context context,OnGetDataListener<PayModelViewResult> listener,int kind) {
		this.context = context;
		this.viewResult = new PayModelViewResult();
		this.viewResult.kind=kind;
		this.listener = listener;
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
	public void onHandle(RentalPaymentData data,String msg) {
		// Any exception while reading the response, such as a null response or payload, is caught
		// and reported as fail with the server message.
		try {
			// The payload isn't null-checked here; the catch below handles that case instead.
			if (data.getCode() == 0){
				viewResult.actualPayment = data.getPayload().getAmount();
				viewResult.paymentId = data.getPayload().getPaymentId();
				viewResult.signedStr = data.getPayload().getSignedStr();
				listener.success(viewResult);
			} else {
				// A non-zero code is passed to the listener as its decimal string.
				listener.fail(null, Integer.toString(data.getCode()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.fail(null, msg);
		}
	}
}
