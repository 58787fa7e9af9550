/*
 * Maps each entry of a charge-rules response to a GetChargeRulesViewData holding start, end, unit
 * price and service price, and delivers the list to the listener. Success needs a non-null
 * response and payload and a code that maps to CODE_SUCCESS.
 */
package com.rental.chargeorder.model.observer;

import com.soltevio.netmodule.bean.order.GetChargeRulesData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.view.data.GetChargeRulesViewData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 *获取充电规则
 */
public class ChargeOrderRulesObserver implements Observer<GetChargeRulesData> {

	private OnGetDataListener<List<GetChargeRulesViewData>> listener;
	private GetChargeRulesData getChargeRulesData;
	/**
	 * Created once in the constructor and never cleared, so entries accumulate across onNext calls
	 * on the same instance; getRule returns this same list.
	 */
	private List<GetChargeRulesViewData> rule;

	public ChargeOrderRulesObserver(OnGetDataListener<List<GetChargeRulesViewData>> listener) {
		this.listener = listener;
		rule = new ArrayList<>();
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {

		listener.fail(null, "");

	}

	@Override
	public void onNext(GetChargeRulesData getChargeRulesData) {

		// Stored before isRequestSuccess runs because that check reads the field rather than a
		// parameter.
		this.getChargeRulesData = getChargeRulesData;
		if (isRequestSuccess()) {
			for (GetChargeRulesData.PayLoad payLoad : getChargeRulesData.getPayload()) {
				GetChargeRulesViewData rules = new GetChargeRulesViewData();
				rules.setStartTime(payLoad.getBegin());
				rules.setEndTime(payLoad.getEnd());
				rules.setUnitPrice(payLoad.getPrice());
				rules.setServicePrice(payLoad.getCoverCharge());
				rule.add(rules);
			}

			listener.success(rule);
		} else {
			listener.fail(null, "");
		}
	}

	private boolean isRequestSuccess() {
		return JudgeNullUtil.isObjectNotNull(getChargeRulesData) &&
				JudgeNullUtil.isObjectNotNull(getChargeRulesData.getPayload()) &&
				ServerCode.get(getChargeRulesData.getCode()) == ServerCode.CODE_SUCCESS;

	}

	public List<GetChargeRulesViewData> getRule() {
		return rule;
	}
}
