/*
 * Reports the outcome of uploading driving-licence information for the driver card to an
 * OnGetDataListener. onHandle stores the response, then passes the raw UploadDriveInfoData to
 * success or the supplied message to fail. A stream error gives fail with null data and an empty
 * message.
 */
package com.rental.personal.model.observable;

import com.soltevio.netmodule.bean.personal.UploadDriveInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

/**
 *
 * 司机卡  上传驾驶证信息
 */
public class SubmitCredentialInfoWithDriverObserver extends BffBaseObserver<UploadDriveInfoData> {

    private OnGetDataListener<UploadDriveInfoData> listener;

   /**
    * Overwritten by each onHandle call with whatever response arrived, even null.
    */
   private UploadDriveInfoData  balanceData;

    public SubmitCredentialInfoWithDriverObserver(OnGetDataListener<UploadDriveInfoData> listener) {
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
    public void onHandle(UploadDriveInfoData  balanceData, String errorMsg) {
        this.balanceData = balanceData;
        if (isRequestSuccess(balanceData)) {
            listener.success(balanceData);

        } else {
            listener.fail(null, errorMsg);
        }
    }

    /**
     * Only a non-null response with the theme CODE_SUCCESS code counts; the payload is not
     * inspected.
     */
    private boolean isRequestSuccess(UploadDriveInfoData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

}
