/*
 * A successful reply hides loading and calls passValueToStartFace on the fragment without reading
 * the reply. A failed reply hides loading, then shows a dialog with the payload when the server
 * code maps to CODE_HANDLE. Otherwise it shows a network error with the given text.
 */
package com.rental.personal.presenter.mylistener;

import com.rental.personal.code.ServerCode;
import com.rental.personal.fragment.StandardAutoAuthenticationIdFragment;
import com.soltevio.netmodule.bean.personal.UploadUserInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.utils.JudgeNullUtil;

/**
 * describe:信息上传监听
 */
public class UploadUserInfoListener implements OnGetDataListener<UploadUserInfoData> {

    private StandardAutoAuthenticationIdFragment mFragment;

    public UploadUserInfoListener(StandardAutoAuthenticationIdFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void success(UploadUserInfoData data) {
        // The reply is not inspected, so any success callback, even with null data, moves the
        // fragment on.
        mFragment.hideLoading();
        mFragment.passValueToStartFace();
    }

    @Override
    public void fail(UploadUserInfoData data, String errorMessage) {
        mFragment.hideLoading();
        if (isShowDialog(data)) {
            mFragment.showDialog(data.getPayload());
        } else {
            mFragment.showNetError(errorMessage);
        }
    }

    /**
     * A payload is required because it is the dialog's content, and the null checks run before
     * getCode is read.
     */
    private boolean isShowDialog(UploadUserInfoData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && JudgeNullUtil.isObjectNotNull(data.getPayload())
                && ServerCode.get(data.getCode()) == ServerCode.CODE_HANDLE;
    }

    @Override
    public void complete() {
    }
}
