/*
 * Reports the outcome of saving ride-card credential information to an OnGetDataListener, passing
 * the raw UploadUserInfoData on success. onHandle records the response in a field, then chooses
 * between success and fail. Stream errors become fail with null data and an empty message.
 */
package com.rental.personal.model.observable;

import com.soltevio.netmodule.bean.personal.UploadUserInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

/**
 *
 * 乘车卡--保存认证信息
 */
public class SubmitCredentialInfoWithCardObserver extends BffBaseObserver<UploadUserInfoData> {

    private OnGetDataListener<UploadUserInfoData> listener;

   /**
    * Holds the latest response given to onHandle, including a failed or null one.
    */
   private UploadUserInfoData  balanceData;

    public SubmitCredentialInfoWithCardObserver(OnGetDataListener<UploadUserInfoData> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    @Override
    public void onHandle(UploadUserInfoData  balanceData, String errorMsg) {
        this.balanceData = balanceData;
        if (isRequestSuccess(balanceData)) {
            listener.success(balanceData);

        } else {
            listener.fail(null, errorMsg);
        }
    }

    /**
     * No payload is required here: a non-null response whose code equals the theme CODE_SUCCESS
     * value is enough.
     */
    private boolean isRequestSuccess(UploadUserInfoData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

}
