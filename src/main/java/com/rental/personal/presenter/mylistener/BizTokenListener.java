/*
 * Handles the token response that starts face verification. On success it stores the payload's
 * sign version and sign in the handler, then calls MegLiveManager.preDetect with the payload's
 * business number, passing the handler along. On failure, a response whose code maps to
 * ServerCode.CODE_HANDLE moves the handler to its next page and posts a ScanFaceFailEvent with
 * code 1 over EventBus; every other failure shows the error message.
 */
package com.rental.personal.presenter.mylistener;

import android.content.Context;

import com.rental.personal.code.ServerCode;
import com.rental.personal.fragment.AutoAuthenticationHandler;
import com.rental.personal.view.event.ScanFaceFailEvent;
import com.soltevio.netmodule.bean.personal.BizTokenData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.utils.JudgeNullUtil;
import com.megvii.meglive_sdk.manager.MegLiveManager;

import org.greenrobot.eventbus.EventBus;

public class BizTokenListener implements OnGetDataListener<BizTokenData> {

    private AutoAuthenticationHandler mFragment;
    private MegLiveManager megLiveManager;
    private Context mContext;

    public BizTokenListener(Context context, AutoAuthenticationHandler fragment, MegLiveManager megLiveManager) {
        this.mFragment = fragment;
        this.megLiveManager = megLiveManager;
        this.mContext = context;
    }

    @Override
    public void success(BizTokenData data) {
        if (null != data) {
            mFragment.setSignVersion(data.getPayload().getSignVersion());
            mFragment.setSign(data.getPayload().getSign());
            megLiveManager.preDetect(mContext, data.getPayload().getBizNo(), "zh", "https://api.megvii.com", mFragment);
        } else {
            mFragment.showNetError("");
        }

    }

    @Override
    public void fail(BizTokenData data, String errorMsg) {
        if (isShowErrorMsg(data)) {
            mFragment.nextPage();
            showTooFrequencyError(errorMsg);
        } else {
            mFragment.showNetError(errorMsg);
        }
    }

    /**
     * True only when fail received a response object and its code maps to CODE_HANDLE; a null
     * response falls through to showNetError.
     */
    private boolean isShowErrorMsg(BizTokenData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && ServerCode.get(data.getCode()) == ServerCode.CODE_HANDLE;
    }

    /**
     * Any EventBus subscriber to ScanFaceFailEvent receives the server's message; code 1 matches
     * what TempScanFaceFailCountListener posts for its too-frequent case. Loading is hidden here
     * because showNetError is not called on this path.
     */
    private void showTooFrequencyError(String errorMsg) {
        ScanFaceFailEvent event = new ScanFaceFailEvent();
        event.setErrorMsg(errorMsg);
        event.setCode(1);
        EventBus.getDefault().post(event);
        mFragment.hideLoading();
    }

    @Override
    public void complete() {
    }
}
