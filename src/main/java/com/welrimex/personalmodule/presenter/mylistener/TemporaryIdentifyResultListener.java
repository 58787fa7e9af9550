/*
 * Shows the result of uploading face validation for a temporary identity check in
 * TempAutoAuthenticationResultFragment. Loading is hidden first on every path, and exactly one
 * updateResultView call follows. A null success, or a failure with an empty message, is reported
 * with ServerCode.CODE_TIMEOUT's code and empty text. Otherwise the response code goes with the
 * success string or with the failure message.
 */
package com.welrimex.personalmodule.presenter.mylistener;

import android.content.Context;

import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.code.ServerCode;
import com.welrimex.personalmodule.fragment.TempAutoAuthenticationResultFragment;
import com.soltevio.netmodule.bean.personal.UploadFaceValidationData;
import com.soltevio.netmodule.client.OnGetDataListener;

public class TemporaryIdentifyResultListener implements OnGetDataListener<UploadFaceValidationData> {

    private TempAutoAuthenticationResultFragment mFragment;
    private Context mContext;

    public TemporaryIdentifyResultListener(Context context, TempAutoAuthenticationResultFragment fragment) {
        this.mContext = context;
        this.mFragment = fragment;
    }


    @Override
    public void success(UploadFaceValidationData data) {
        mFragment.hideLoading();
        if (null != data) {
            mFragment.updateResultView(data.getCode(), mContext.getResources().getString(R.string.TEMP_AUTHENTICATION_RESULT_SUCCESS));
        } else {
            mFragment.updateResultView(ServerCode.CODE_TIMEOUT.getCode(), "");
        }
    }

    @Override
    public void fail(UploadFaceValidationData data, String errorMsg) {
        mFragment.hideLoading();
        // Unlike the retry listener, an empty message becomes a timeout result here rather than a
        // network error.
        if("".equals(errorMsg)){
            mFragment.updateResultView(ServerCode.CODE_TIMEOUT.getCode(), "");
        }else{
            mFragment.updateResultView(data.getCode(), errorMsg);
        }
    }

    @Override
    public void complete() {

    }
}
