/*
 * Turns a charge-rules server response into view rows and reports them to a listener. onNext keeps
 * the response, checks it, maps each payload entry into a GetChargeRulesViewData and passes the
 * built list to success. A stream error, or a response that fails the check, reaches the listener
 * as fail with null and an empty message.
 */
package com.brarolix.calculationrules.model.observer;

import com.soltevio.netmodule.bean.order.GetChargeRulesData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.calculationrules.view.data.GetChargeRulesViewData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class ChargeOrderRulesObserver implements Observer<GetChargeRulesData> {
    private OnGetDataListener<List<GetChargeRulesViewData>> listener;
    /**
     * Created once in the constructor and never cleared; getRule returns the same list object that
     * success received.
     */
    private List<GetChargeRulesViewData> rule;
    private GetChargeRulesData getChargeRulesData;

    public ChargeOrderRulesObserver(OnGetDataListener<List<GetChargeRulesViewData>> listener) {
        this.listener = listener;
        rule = new ArrayList<>();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is not forwarded, so the listener cannot tell a network error from a
        // rejected response.
        listener.fail(null, "");
    }

    @Override
    public void onNext(GetChargeRulesData getChargeRulesData) {
        // Stored first because isRequestSuccess reads this field rather than taking a parameter.
        this.getChargeRulesData = getChargeRulesData;
        // A response that fails the check reaches the listener as fail, as in onError.
        if (!isRequestSuccess()) {
            listener.fail(null, "");
            return;
        }
        List<GetChargeRulesData.PayLoad> payload = getChargeRulesData.getPayload();
        // Order is preserved: a payload of two entries yields two rows in the same order, with
        // begin and end as the time span, price as the unit price and coverCharge as the service
        // price.
        for (GetChargeRulesData.PayLoad payLoad : payload) {
            GetChargeRulesViewData getChargeRulesViewData=new GetChargeRulesViewData();
            getChargeRulesViewData.setStartTime(payLoad.getBegin());
            getChargeRulesViewData.setEndTime(payLoad.getEnd());
            getChargeRulesViewData.setUnitPrice(payLoad.getPrice());
            getChargeRulesViewData.setServicePrice(payLoad.getCoverCharge());
            rule.add(getChargeRulesViewData);
        }
        listener.success(rule);
    }

    private boolean isRequestSuccess() {
        // Passing needs a non-null response, a non-null payload and a code that ServerCode maps to
        // CODE_SUCCESS; an empty payload still passes and yields an empty list.
        return (JudgeNullUtil.isObjectNotNull(getChargeRulesData) &&
                JudgeNullUtil.isObjectNotNull(getChargeRulesData.getPayload())) &&
                 ServerCode.get(getChargeRulesData.getCode()) ==ServerCode.CODE_SUCCESS;
    }


    public  List<GetChargeRulesViewData> getRule() {
        return rule;
    }
}
