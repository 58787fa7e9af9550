/*
 * Fetches recharge rules and recharges with a card secret, each on the IO scheduler with results
 * on the main thread. The secret is wrapped in a parameter object, serialised to JSON with Gson,
 * and sent with the caller's request id as a header.
 */
package com.rental.personal.model;

import android.content.Context;

import com.google.gson.Gson;
import com.rental.personal.model.observable.RechargeForRechargeableCardObserver;
import com.rental.personal.model.observable.RechargeObserver;
import com.rental.theme.model.BaseModel;
import com.soltevio.netmodule.bean.personal.RechargeData;
import com.soltevio.netmodule.bean.recharge.params.RechargeableCardParam;
import com.soltevio.netmodule.bean.recharge.response.RechargeableCardResponseData;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The recharge rules, and a recharge with a rechargeable card's secret.
 */
public class RechargeModel extends BaseModel {

    public RechargeModel(Context context) {
        super(context);
    }

    public void requestRechargeRule(OnGetDataListener<RechargeData> listener) {
        // The rules request passes an empty map, so no query parameters are sent.
        api.getRechargeRuleList(new HashMap<String, String>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RechargeObserver(listener));
    }

    public void rechargeForRechargeableCard(OnGetDataListener<RechargeableCardResponseData> listener, String cardSecret, String requestId) {
        RechargeableCardParam param = new RechargeableCardParam();
        param.setCardSecret(cardSecret);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        Map<String, String> headers = new HashMap<>();
        // The request id is the only header added here.
        headers.put("request-id", requestId);
        api.rechargeForRechargeableCard(body, headers).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RechargeForRechargeableCardObserver(listener));
    }
}
