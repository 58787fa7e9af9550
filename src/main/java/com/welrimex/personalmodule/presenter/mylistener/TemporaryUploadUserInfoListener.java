/*
 * On a reply that is non-null and reports isSuccesful, asks the fragment for the scan-face count
 * with arguments 0 and false. A null or unsuccessful reply shows a network error with empty text.
 * fail forwards the server's message instead.
 */
package com.welrimex.personalmodule.presenter.mylistener;

import com.rental.personal.fragment.TempAutoAuthenticationIdInfo;
import com.rental.personal.view.data.UploadInfoViewData;
import com.soltevio.netmodule.client.OnGetDataListener;

/**
 * Describe:暂不认证
 */
public class TemporaryUploadUserInfoListener implements OnGetDataListener<UploadInfoViewData> {
    private TempAutoAuthenticationIdInfo mFragment;

    public TemporaryUploadUserInfoListener(TempAutoAuthenticationIdInfo fragment) {
        mFragment = fragment;
    }

    @Override
    public void success(UploadInfoViewData data) {
        if (data != null && data.isSuccesful()) {
            mFragment.requestScanFaceCount(0, false);
        } else {
            // Reached for a null reply or one whose isSuccesful is false, neither of which carries
            // error text here.
            mFragment.showNetError("");
        }
    }

    @Override
    public void fail(UploadInfoViewData data, String errorMessage) {
        mFragment.showNetError(errorMessage);
    }

    @Override
    public void complete() {
    }
}
