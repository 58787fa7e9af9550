/*
 * Receives the biz token for automatic face authentication and uses it to start MegLive
 * pre-detection. On success it first stores the sign version and sign on the handler, then calls
 * preDetect with the biz number, "zh" as the language and the service endpoint. The same handler
 * is passed as the SDK callback, so the following detection steps arrive there. A null result or a
 * fail shows a network error instead.
 */
package com.rental.personal.presenter.mylistener;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.rental.personal.fragment.AutoAuthenticationHandler;
import com.rental.personal.view.data.BizTokenViewData;

/**
 * 自动认证的biztoken获取回调
 */

public class TempBizTokenListener implements OnGetDataListener<BizTokenViewData> {
    private AutoAuthenticationHandler mFragment;
    private MegLiveManager megLiveManager;
    private Context mContext;

    public TempBizTokenListener(Context context, AutoAuthenticationHandler fragment, MegLiveManager manager) {
        this.mFragment = fragment;
        this.megLiveManager = manager;
        this.mContext = context;
    }

    @Override
    public void success(BizTokenViewData bizTokenViewData) {
        if (null != bizTokenViewData) {
            mFragment.setSignVersion(bizTokenViewData.getSignVersion());
            mFragment.setSign(bizTokenViewData.getSign());
            megLiveManager.preDetect(mContext, bizTokenViewData.getBizNo(), "zh", "https://api.megvii.com", mFragment);
        } else {
            mFragment.showNetError("");
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void fail(BizTokenViewData bizTokenViewData, String error) {
        mFragment.showNetError(error);
    }
}
