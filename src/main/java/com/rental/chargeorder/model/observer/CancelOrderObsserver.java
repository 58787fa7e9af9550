/*
 * Reports the outcome of a cancel-order request to the listener; success needs a non-null response
 * whose code maps to CODE_SUCCESS.
 */
package com.rental.chargeorder.model.observer;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;

import rx.Observer;

/**
 * 取消订单
 */

public class CancelOrderObsserver implements Observer<EmptyData> {

	private OnGetDataListener<EmptyData> listener;

	public CancelOrderObsserver(OnGetDataListener<EmptyData> listener) {
		this.listener = listener;
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		listener.fail(null, "");
	}

	@Override
	public void onNext(EmptyData emptyData) {
		if (isRequestSuccess(emptyData)) {
			listener.success(emptyData);
		} else {
			// Only the CODE_CHARGE_5 result passes the response itself to fail, so the caller can
			// read it; every other failure code gets null.
			if (emptyData.getCode()==ServerCode.CODE_CHARGE_5.getCode())
				listener.fail(emptyData, "");
			else
				listener.fail(null, "");
		}
	}

	private static boolean isRequestSuccess(EmptyData emptyData) {
		return JudgeNullUtil.isObjectNotNull(emptyData) &&
				ServerCode.get(emptyData.getCode()) == ServerCode.CODE_SUCCESS;
	}
}
