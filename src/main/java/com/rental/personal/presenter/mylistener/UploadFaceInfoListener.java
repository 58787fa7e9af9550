/*
 * Handles the reply to a face-data upload. On success it hides loading and shows the payload's
 * content when a payload exists. It reads a status from the payload's data, defaulting to 0, and
 * routes to "autoDriverLicenseAction" only for 1, 8 or 16. It finishes the page whatever the
 * status. On failure it shows the payload in a dialog when the server code maps to CODE_HANDLE,
 * and otherwise shows the error text.
 */
package com.rental.personal.presenter.mylistener;

import android.content.Context;

import com.chenenyu.router.Router;
import com.rental.personal.code.ServerCode;
import com.rental.personal.fragment.AutoAuthenticationHandler;
import com.soltevio.netmodule.bean.personal.UploadFaceValidationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.utils.JudgeNullUtil;

/**
 * describe: 人脸信息上传监听
 */
public class UploadFaceInfoListener implements OnGetDataListener<UploadFaceValidationData> {

    private Context context;
    private AutoAuthenticationHandler mFragment;

    public UploadFaceInfoListener(Context context, AutoAuthenticationHandler autoAuthenticationHandler) {
        this.context = context;
        this.mFragment = autoAuthenticationHandler;
    }

    @Override
    public void success(UploadFaceValidationData data) {
        mFragment.hideLoading();
        boolean hasPayload = JudgeNullUtil.isObjectNotNull(data)
                && JudgeNullUtil.isObjectNotNull(data.getPayload());
        if (hasPayload) {
            mFragment.showMessage(data.getPayload().getContent());
        }
        // Example: payload data with status 8 routes to the licence page, while a missing payload
        // or data gives 0, which falls to default and routes nowhere.
        int code = hasPayload && JudgeNullUtil.isObjectNotNull(data.getPayload().getData())
                ? data.getPayload().getData().getStatus() : 0;
        switch (code) {
            case 1:
            case 8:
            case 16:
                Router.build("autoDriverLicenseAction").go(context);
                break;
            default:
                break;
        }

        // Runs for every status, so a status outside 1, 8 and 16 closes the page without opening
        // another.
        mFragment.finishPage();
    }

    @Override
    public void fail(UploadFaceValidationData data, String errorMessage) {
        mFragment.hideLoading();
        if (isShowDialog(data)) {
            mFragment.showDialog(data.getPayload());
        } else {
            mFragment.showNetError(errorMessage);
        }
    }

    /**
     * The checks short-circuit in order, so a null payload returns false before getCode is read,
     * and showDialog is never given a null payload.
     */
    private boolean isShowDialog(UploadFaceValidationData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && JudgeNullUtil.isObjectNotNull(data.getPayload())
                && ServerCode.get(data.getCode()) == ServerCode.CODE_HANDLE;
    }

    @Override
    public void complete() {
    }
}
