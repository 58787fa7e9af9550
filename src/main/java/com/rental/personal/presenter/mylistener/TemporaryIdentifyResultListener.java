/*
 * Shows the outcome of uploading a face validation on the temporary authentication result
 * fragment. Loading is hidden first in every success and fail path. A null result, or a fail with
 * an empty error, is reported as ServerCode.CODE_TIMEOUT with an empty message. Otherwise the view
 * gets the returned code together with either the localized success text or the error text from
 * the server.
 */
package com.rental.personal.presenter.mylistener;

import android.content.Context;

import com.soltevio.netmodule.bean.personal.UploadFaceValidationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.personal.R;
import com.rental.personal.code.ServerCode;
import com.rental.personal.fragment.TempAutoAuthenticationResultFragment;

/**
 * 自动认证结果回调
 */

public class TemporaryIdentifyResultListener implements OnGetDataListener<UploadFaceValidationData> {
    private Context mContext;
    private TempAutoAuthenticationResultFragment mFragment;

    public TemporaryIdentifyResultListener(Context mContext, TempAutoAuthenticationResultFragment mFragment) {
        this.mContext = mContext;
        this.mFragment = mFragment;
    }

    @Override
    public void success(UploadFaceValidationData uploadFaceValidationData) {
        mFragment.hideLoading();
        if (null != uploadFaceValidationData) {
            mFragment.updateResultView(uploadFaceValidationData.getCode(), mContext.getResources().getString(R.string.TEMP_AUTHENTICATION_RESULT_SUCCESS));
        } else {
            mFragment.updateResultView(ServerCode.CODE_TIMEOUT.getCode(), "");
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void fail(UploadFaceValidationData uploadFaceValidationData, String error) {
        mFragment.hideLoading();
        if ("".equals(error)) {
            mFragment.updateResultView(ServerCode.CODE_TIMEOUT.getCode(), "");
        } else {
            mFragment.updateResultView(uploadFaceValidationData.getCode(), error);
        }
    }
}
