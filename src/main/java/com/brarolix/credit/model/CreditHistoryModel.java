/*
 * Fetches the credit record history through the network API on an IO thread and delivers it on the
 * main thread to a listener as view data. onNext hands the response to the converter only if it is
 * non-null, has a payload and carries the success code; otherwise, or if the stream errors, the
 * listener gets fail with null and an empty message. The api field comes from BaseModel and can be
 * swapped through setApi, and the converter through setConvert.
 */
package com.brarolix.credit.model;

import android.content.Context;

import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.user.CreditRecord;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.model.BaseModel;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.credit.model.convert.CreditHistoryConvert;
import com.brarolix.credit.view.data.CreditHistoryViewData;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreditHistoryModel extends BaseModel {

    public CreditHistoryModel(Context context) {
        super(context);
    }

    /**
     * The same converter instance serves every request unless setConvert replaces it.
     */
    private CreditHistoryConvert convert = new CreditHistoryConvert ();

    public void request(final OnGetDataListener<List<CreditHistoryViewData>> listener) {
        Observable<CreditRecord> response = api.getCreditRecord();
        // subscribeOn puts the API call on the IO scheduler and observeOn moves all three
        // callbacks to the main thread, so the listener may touch views directly.
        response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CreditRecord>() {
            @Override
            public void onCompleted() {
                listener.complete();
            }

            @Override
            public void onError(Throwable e) {
                // The error path calls fail only; complete is reached only through onCompleted.
                listener.fail(null, "");
            }

            @Override
            public void onNext(CreditRecord netData) {
                if (isRequestSuccess(netData)) {
                    listener.success(convert.convertData(netData));
                } else {
                    listener.fail(null, "");
                }
            }
        });
    }

    /**
     * A response counts as having data only when the record and its payload are both non-null; an
     * empty payload list still passes.
     */
    private static boolean isDataSuccess(CreditRecord netData) {
        return JudgeNullUtil.isObjectNotNull(netData) && JudgeNullUtil.isObjectNotNull(netData.getPayload());
    }

    /**
     * The null checks run first so getCode is never called on a null record.
     */
    private static boolean isRequestSuccess(CreditRecord netData) {
        return isDataSuccess(netData) && netData.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    public void setApi(AdvanceAPI api) {
        this.api = api;
    }

    public void setConvert(CreditHistoryConvert convert) {
        this.convert = convert;
    }

}
