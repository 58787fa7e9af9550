/*
 * Reports the result of a stop-charge request. The listener gets success with the response when it
 * is non-null and its code maps to CODE_SUCCESS, and fail with null otherwise. A stream error also
 * gives fail with null.
 */
package com.rental.chargeorder.model.observer;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;

import rx.Observer;

/**
 * 结束充电
 */

public class StopChargeObserver implements Observer<EmptyData> {

	private OnGetDataListener<EmptyData> listener;

	public StopChargeObserver(OnGetDataListener<EmptyData> listener) {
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
			listener.fail(null, "");
		}
	}


	private static boolean isRequestSuccess(EmptyData emptyData) {
		return JudgeNullUtil.isObjectNotNull(emptyData) &&
				ServerCode.get(emptyData.getCode()) == ServerCode.CODE_SUCCESS;
	}
}
