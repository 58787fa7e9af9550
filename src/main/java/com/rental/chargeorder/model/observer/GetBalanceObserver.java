/*
 * Reads the common balance from a balance response and reports it with a flag saying whether it is
 * above zero. The response, its payload and the payload data must be non-null and the code must
 * map to CODE_SUCCESS. Anything else, including a stream error, gives fail with null.
 */
package com.rental.chargeorder.model.observer;

import com.soltevio.netmodule.bean.order.UserMultipleBalance;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.view.data.GetBalanceViewData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;

import rx.Observer;

/**
 * 获取余额
 */

public class GetBalanceObserver implements Observer<UserMultipleBalance> {

	private OnGetDataListener<GetBalanceViewData> listener;

	public GetBalanceObserver(OnGetDataListener<GetBalanceViewData> listener) {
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
	public void onNext(UserMultipleBalance userMultipleBalance) {

		if (isRequestSuccess(userMultipleBalance)) {
			GetBalanceViewData balanceViewData = new GetBalanceViewData();
			balanceViewData.setBaseBalance(userMultipleBalance.getPayload().getData().getCommonResult());
			// The common result is converted with Double.valueOf before the sign check, so the
			// displayed value and the flag come from the same field.
			balanceViewData.setHaveBaseBalance(checkBalance(Double.valueOf(userMultipleBalance.getPayload().getData().getCommonResult())));
			listener.success(balanceViewData);
		} else {
			listener.fail(null, "");
		}
	}


	private static boolean isRequestSuccess(UserMultipleBalance userMultipleBalance) {
		return JudgeNullUtil.isObjectNotNull(userMultipleBalance) &&
				JudgeNullUtil.isObjectNotNull(userMultipleBalance.getPayload()) &&
				JudgeNullUtil.isObjectNotNull(userMultipleBalance.getPayload().getData()) &&
				ServerCode.get(userMultipleBalance.getCode()) == ServerCode.CODE_SUCCESS;
	}


	/**
	 * Strictly positive test via Double.compareTo: 0.0 gives false, 12.5 gives true.
	 */
	private static boolean checkBalance(double balance) {
		return (Double.valueOf(balance).compareTo(Double.valueOf(0.0))) > 0;
	}

}
