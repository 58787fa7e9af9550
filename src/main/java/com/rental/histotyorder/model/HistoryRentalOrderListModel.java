/*
 * Serves the rental history screens. It loads paged rental or test-drive order lists, exposes a
 * single historical order as an Observable, and checks whether a pending fee can be paid. For the
 * payment check, the raw response is turned into success or fail on the main thread.
 */
package com.rental.histotyorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.RentalPaymentStatusData;
import com.soltevio.netmodule.bean.order.V4RentalCurrentOrderInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.histotyorder.enu.OrderStatus;
import com.rental.histotyorder.model.observer.HistoryRentalListObserver;
import com.rental.histotyorder.view.data.HistoryOrderListViewData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.JudgeNullUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryRentalOrderListModel extends BaseModel {

    public HistoryRentalOrderListModel(Context context) {
        super(context);
    }

    /**
     * The RENTAL status selects the rental list endpoint, and every other status, including null,
     * falls to the test-drive list. Both use the same parameters and observer.
     */
    public void requestOrderList(final OnGetDataListener<List<HistoryOrderListViewData>> listener, int pageSize, int currentPage, OrderStatus orderStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", Integer.toString(pageSize));
        params.put("currentPage", Integer.toString(currentPage));
        (orderStatus == OrderStatus.RENTAL ?
                api.getRentalOrderList(params) :
                api.getTestDriveOrderList(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryRentalListObserver(listener, currentPage));
    }

    /**
     * One finished or cancelled rental order in the V4 detail form.
     */
    public Observable<V4RentalCurrentOrderInfoData> getV4HistoryRentalOrder(String orderId) {
        return api.getV4HistoryRentalOrder(orderId);
    }

    /**
     * The fee id is sent as pushFeeId. The listener's complete callback is never invoked from
     * here.
     */
    public void checkPaymentEnable(String pushFeeId, final OnGetDataListener<RentalPaymentStatusData> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("pushFeeId", pushFeeId);
        api.checkPaymentEnable(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RentalPaymentStatusData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors give a null object and an empty message,
                        // which callers treat as a generic network error.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(RentalPaymentStatusData data) {
                        // Success needs both a non-null response with a success code and a payload
                        // errorStatus equal to CODE_PAYMENT_ENABLE. A success code with any other
                        // status fails with the server's errorMsg.
                        if (isRequestSuccess(data)) {
                            if (data.getPayload().getErrorStatus() == ServerCode.CODE_PAYMENT_ENABLE.getCode()) {
                                listener.success(data);
                            } else {
                                listener.fail(data, data.getPayload().getErrorMsg());
                            }
                        } else {
                            // A null response or a non-success code fails with an empty message,
                            // even though the object itself is passed along.
                            listener.fail(data, "");
                        }
                    }
                });
    }


    /**
     * Checks for null first so getCode is only called on a present object.
     */
    private boolean isRequestSuccess(RentalPaymentStatusData data) {
        return isDataSuccess(data) && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    private boolean isDataSuccess(RentalPaymentStatusData data) {
        return JudgeNullUtil.isObjectNotNull(data);
    }
}
