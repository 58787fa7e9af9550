/*
 * Sends two scan-charging requests through the inherited api: a lookup of the pile behind a
 * scanned code's text, and a start command for a pile by its device id. Both subscribe on an io
 * thread and deliver on the main thread, where a dedicated observer turns the raw response into
 * the view data its listener receives.
 */
package com.rental.scan.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.scan.ScanQueryPileParameter;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.scan.observer.AskChargeObserver;
import com.rental.scan.observer.QrPileObserver;
import com.rental.scan.view.data.AskChargeResult;
import com.rental.scan.view.data.ChargeViewData;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 扫码充电
 * Model层: asks for the pile behind a scanned code, and sends the start command to a pile.
 */
public class ChargeModel extends BaseModel {

    public ChargeModel(Context context) {
        super(context);
    }

    public void requestPileInfo(OnGetDataListener<ChargeViewData> listener, String codeContent) {
        ScanQueryPileParameter parameter = new ScanQueryPileParameter();
        parameter.setCodeContent(codeContent);
        api.askQrPileByCodeContent(parameter)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QrPileObserver(listener));
    }

    public void chargeCommand(OnGetDataListener<AskChargeResult> listener, String sedevId) {
        Map<String, String> command = new HashMap<>();
        // The phone number is read from shared preferences with "" as its default; the cast
        // assumes it was stored as a String.
        command.put("phoneNo", (String) SharePreferencesUtil.get(context, "phoneNo", ""));
        command.put("command", "start");
        // The body is a JSON object with the two keys phoneNo and command, the command always
        // being "start".
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(command));
        api.askCharge(body, sedevId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AskChargeObserver(listener));
    }
}
