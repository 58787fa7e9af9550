/*
 * Turns a current-charge-order response into a CurrentChargeOrderViewData for the listener. onNext
 * builds the judge before calling dealWithResponse. That method hands the judge and a fresh view
 * object to ChargeOrderData and runs its fill steps in a fixed chain.
 */
package com.rental.chargeorder.model.observer;

import com.soltevio.netmodule.bean.order.CurrentChargeOrderData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.model.data.ChargeOrderData;
import com.rental.chargeorder.model.judge.JudgeCurrentChargeData;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;

import rx.Observer;

/**
 * 获取当前充电订单
 */

public class ChargeObserver implements Observer<CurrentChargeOrderData> {

	private OnGetDataListener<CurrentChargeOrderViewData> listener;
	private JudgeCurrentChargeData judgeCurrentChargeData;
	/**
	 * Replaced on every successful response; a failed one passes the last value, or null, to fail.
	 */
	private CurrentChargeOrderViewData chargeOrderViewData;

	public ChargeObserver(OnGetDataListener<CurrentChargeOrderViewData> listener) {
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
	public void onNext(CurrentChargeOrderData currentChargeOrderData) {

		judgeCurrentChargeData = new JudgeCurrentChargeData(currentChargeOrderData);
		if (judgeCurrentChargeData.isRequestSuccess()) {
			dealWithResponse(currentChargeOrderData);
			listener.success(chargeOrderViewData);
		} else {
			listener.fail(chargeOrderViewData, "");
		}
	}

	private void dealWithResponse(CurrentChargeOrderData currentChargeOrderData) {

		chargeOrderViewData = new CurrentChargeOrderViewData();
		// The judge must already wrap this same response, since the fill steps receive it
		// alongside the data passed to build.
		new ChargeOrderData(judgeCurrentChargeData, chargeOrderViewData)
				.build(currentChargeOrderData)
				.fillPileData()
				.fillConsumeData()
				.fillPriceRuleData()
				.fillChargeShopData()
				.fillActionListData()
				.fillChargeDetailData();

	}
}
