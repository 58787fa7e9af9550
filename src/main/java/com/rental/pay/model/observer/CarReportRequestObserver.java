/*
 * Adapts the questionnaire-template response to an OnGetDataListener: stream completion maps to
 * complete, stream errors to fail, and each delivered response is checked before success or fail
 * is called.
 */
package com.rental.pay.model.observer;

import com.soltevio.netmodule.bean.pay.CarReportTemplateData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

public class CarReportRequestObserver extends BaseObserver<CarReportTemplateData> {

    private OnGetDataListener<CarReportTemplateData> listener;

    private CarReportTemplateData data;

    public CarReportRequestObserver(OnGetDataListener<CarReportTemplateData> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors reach the listener with no data and an empty message, so they can't be
        // told apart by message.
        listener.fail(null, "");
    }

    @Override
    public void onHandle(CarReportTemplateData carReportTemplateData, String msg) {
        data = carReportTemplateData;
        // The request counts as successful only with a non-null response, a non-null payload and
        // code 0. Any other response goes to fail with the server message.
        if (isRequestSuccess(data)) {
            if (JudgeNullUtil.isObjectNotNull(data.getPayload())) {
                listener.success(data);
            }else {
                listener.success(null);
            }
        } else {
            listener.fail(null, msg);
        }
    }

    private boolean isDataSuccess(CarReportTemplateData data) {
        return (JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload()));
    }


    /**
     * isDataSuccess is checked first, so getCode is only read when the response is non-null.
     */
    private boolean isRequestSuccess(CarReportTemplateData listData) {
        return isDataSuccess(listData) && listData.getCode() == 0;
    }
}
