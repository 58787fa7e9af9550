/*
 * Fetches the detail of one rental booking by order id and delivers it to an OnGetDataListener as
 * MyOrderRentalViewData. The request runs on the io scheduler, and its callbacks run on the
 * Android main thread. The subscription is added to the caller's CompositeSubscription so the
 * caller can cancel it. A successful response also stores the questionnaire id and answer flag in
 * AppContext static fields before the payload is converted.
 */
package com.brarolix.histotyorder.model.observer;

import android.content.Context;

import com.soltevio.netmodule.bean.order.HistoryBookOrderData;
import com.soltevio.netmodule.bean.order.HistoryRentalOrderData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.model.BaseModel;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.histotyorder.model.data.MyOrderBookConvert;
import com.brarolix.histotyorder.view.data.MyOrderRentalViewData;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 租车订单详情Model
 */

public class MyRentalBookModel extends BaseModel {

    private MyOrderBookConvert convert = new MyOrderBookConvert();

    public MyRentalBookModel(Context context) {
        super(context);
    }



    public void request(CompositeSubscription compositeSubscription, final OnGetDataListener<MyOrderRentalViewData> listener, String orderId) {
        // Adding the subscription to the caller's CompositeSubscription lets the caller cancel it,
        // for example when its screen goes away.
        compositeSubscription.add(api.getHistoryBookOrder(orderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HistoryBookOrderData>() {

                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(HistoryBookOrderData data) {
                        if (isRequestSuccess(data)) {
                            // These static fields are written before success is called, so the
                            // listener already sees the values of this order.
                            AppContext.questionnaireId = data.getPayload().getQuestionnaireId();
                            AppContext.answerFlag = data.getPayload().getAnswerFlag();
                            listener.success(convert.covertData(data));
                        } else {
                            // A null response, a missing payload or a code other than success all
                            // take this path with no list and an empty message.
                            listener.fail(null, "");
                        }
                    }
                })
        );
    }

    private static boolean isDataSuccess(HistoryRentalOrderData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private static boolean isRequestSuccess(HistoryRentalOrderData data) {
        // Success means the code equals ServerCode.CODE_SUCCESS and the payload is non-null.
        return isDataSuccess(data) && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }
}
