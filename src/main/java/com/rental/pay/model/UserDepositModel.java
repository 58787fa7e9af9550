/*
 * Fetches the user's deposit information and hands the caller a view-ready UserDepositViewData.
 * request subscribes a plain rx Observer to api.getDepositValue on the io scheduler with delivery
 * on the main thread, and onNext passes the response through isRequestSuccess before the
 * UserDepositConvert held in convert turns it into view data. The converter is created in the
 * constructor and can be replaced with setConvert, and the api with setApi. Unlike the refund
 * models, success also requires a non-null payload, and no failure path passes the server's data
 * or message on.
 */
package com.rental.pay.model;

import android.content.Context;

import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.user.CheckDepositData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.pay.model.data.UserDepositConvert;
import com.rental.pay.view.data.UserDepositViewData;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserDepositModel extends BaseModel {

    private UserDepositConvert convert;

    public UserDepositModel(Context mContext) {
        super(mContext);
        convert = new UserDepositConvert();
    }

    public void request(final OnGetDataListener<UserDepositViewData> listener) {
        api.getDepositValue()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckDepositData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(CheckDepositData data) {
                        if (isRequestSuccess(data)) {
                            // Conversion runs only after the payload is known to be non-null and
                            // the code is success.
                            listener.success(convert.convertData(data));
                        } else {
                            // A wrong code or a missing payload is reported exactly like a
                            // transport error, so the listener cannot tell the two apart.
                            listener.fail(null, "");
                        }
                    }
                });
    }

    private boolean isRequestSuccess(CheckDepositData data) {
        // The code is mapped through ServerCode.get before comparing, not compared as a raw int.
        return isHaveData(data) && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    private boolean isHaveData(CheckDepositData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    public void setApi(AdvanceAPI api) {
        this.api = api;
    }

    /**
     * Replaces the converter applied to later successful responses.
     */
    public void setConvert(UserDepositConvert convert) {
        this.convert = convert;
    }
}
