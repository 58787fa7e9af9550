/*
 * Handles the result of a retried temporary identity check on the result fragment. A non-null
 * success result updates the view with the result code and the localized success text, then hides
 * loading. A fail with an empty error shows a network error and leaves loading visible. Any other
 * fail updates the view with the result code and the error text, then hides loading. A null
 * success result is treated like a network error with an empty message.
 */
package com.rental.personal.presenter.mylistener;

import android.content.Context;

import com.soltevio.netmodule.bean.personal.TemporaryIdentifyResultData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.personal.R;
import com.rental.personal.fragment.TempAutoAuthenticationResultFragment;

public class RetryTemporaryIdentifyResultListener implements OnGetDataListener<TemporaryIdentifyResultData> {
    private Context mContext;
    private TempAutoAuthenticationResultFragment mFragment;

    public RetryTemporaryIdentifyResultListener(Context mContext, TempAutoAuthenticationResultFragment mFragment) {
        this.mContext = mContext;
        this.mFragment = mFragment;
    }

    @Override
    public void success(TemporaryIdentifyResultData temporaryIdentifyResultData) {
        if (null != temporaryIdentifyResultData) {
            mFragment.updateResultView(temporaryIdentifyResultData.getCode(), mContext.getResources().getString(R.string.TEMP_AUTHENTICATION_RESULT_SUCCESS));
            mFragment.hideLoading();
        } else {
            mFragment.showNetError("");
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void fail(TemporaryIdentifyResultData temporaryIdentifyResultData, String error) {
        if ("".equals(error)) {
            mFragment.showNetError(error);
        } else {
            mFragment.updateResultView(temporaryIdentifyResultData.getCode(), error);
            mFragment.hideLoading();
        }
    }
}
