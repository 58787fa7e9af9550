/*
 * Receives the response to a manual ID card certification submission and forwards it, unconverted,
 * to an OnGetDataListener. onHandle chooses between success and fail through isRequestSuccess,
 * while onError and onCompleted relay to fail and complete. The last handled response is kept in
 * balanceData.
 */
package com.rental.personal.model.observable;

import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

public class ArtificialCardCertificationObserver extends BffBaseObserver<ArtificialCardCertificationSubmittedData> {
    private OnGetDataListener<ArtificialCardCertificationSubmittedData> listener;
    private ArtificialCardCertificationSubmittedData balanceData;

    public ArtificialCardCertificationObserver(OnGetDataListener<ArtificialCardCertificationSubmittedData> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors reach the listener with null data and an empty message, and the
        // Throwable is not passed on.
        listener.fail(null,"");
    }

    @Override
    public void onHandle(ArtificialCardCertificationSubmittedData data, String msg) {
        this.balanceData = data;
        if(isRequestSuccess(data)){
            listener.success(data);
        }else {
            // A failure still passes the response itself, which may be null, have a null payload
            // or carry a non-success code.
            listener.fail(data,msg);
        }
    }

    private boolean isRequestSuccess(ArtificialCardCertificationSubmittedData data){
        // Success needs a non-null response, a non-null payload and a code equal to the theme
        // module's ServerCode.CODE_SUCCESS.
        return JudgeNullUtil.isObjectNotNull(data)  && JudgeNullUtil.isObjectNotNull(data.getPayload()) && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }
}
