/*
 * Shows the outcome of a retried temporary identity check in TempAutoAuthenticationResultFragment.
 * A non-null success passes the response code with the success string resource and hides loading.
 * A null success, or a failure with an empty message, shows the network error instead. A failure
 * with any other message passes the response code and that message to updateResultView, then hides
 * loading.
 */
package com.welrimex.personalmodule.presenter.mylistener;

import android.content.Context;

import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.fragment.TempAutoAuthenticationResultFragment;
import com.soltevio.netmodule.bean.personal.TemporaryIdentifyResultData;
import com.soltevio.netmodule.client.OnGetDataListener;

public class RetryTemporaryIdentifyResultListener implements OnGetDataListener<TemporaryIdentifyResultData> {

    private TempAutoAuthenticationResultFragment mFragment;
    private Context mContext;

    public RetryTemporaryIdentifyResultListener(Context context, TempAutoAuthenticationResultFragment fragment) {
        this.mContext = context;
        this.mFragment = fragment;
    }

    @Override
    public void success(TemporaryIdentifyResultData data) {
        if (null != data) {
            mFragment.updateResultView(data.getCode(), mContext.getResources().getString(R.string.TEMP_AUTHENTICATION_RESULT_SUCCESS));
            mFragment.hideLoading();
        } else {
            mFragment.showNetError("");
        }
    }

    @Override
    public void fail(TemporaryIdentifyResultData data, String errorMsg) {
        // The message, not the code, picks the branch: an empty message means no result update and
        // no hideLoading here.
        if("".equals(errorMsg)){
            mFragment.showNetError(errorMsg);
        }else{
            mFragment.updateResultView(data.getCode(), errorMsg);
            mFragment.hideLoading();
        }
    }

    @Override
    public void complete() {

    }
}
