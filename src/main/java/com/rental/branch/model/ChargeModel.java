/*
 * Builds a start command carrying the stored phone number, posts it as JSON for the given pile on
 * the io scheduler, and lets ChargeModelObserver pass the result to the listener on the main
 * thread.
 */
package com.rental.branch.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.observer.ChargeModelObserver;
import com.rental.branch.view.data.ChargeOrderViewResult;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充电
 * Model层: sends the charge command for one pile; ChargeModelObserver turns the answer into flags.
 */
public class ChargeModel extends BaseModel {

    public ChargeModel(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<ChargeOrderViewResult> listener, String pileId) {
        Map<String, String> command = new HashMap<>();
        // Falls back to an empty string when no phone number is stored, so the phoneNo key is
        // always present in the body.
        command.put("phoneNo", (String) SharePreferencesUtil.get(context, "phoneNo", ""));
        command.put("command", "start");
        // The body is a JSON object with exactly the two keys phoneNo and command.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(command));
        api.askCharge(body, pileId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChargeModelObserver(listener));
    }
}
