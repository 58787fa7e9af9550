/*
 * Starts face verification from a token response for an AutoAuthenticationHandler. It stores the
 * sign version and sign on the handler, then calls MegLiveManager.preDetect with the business
 * number and language "zh", passing the handler along. Unlike BizTokenListener, the fields are
 * read straight from BizTokenViewData with no payload level. Every failure, whatever its code,
 * goes to showNetError.
 */
package com.welrimex.personalmodule.presenter.mylistener;

import android.content.Context;

import com.welrimex.personalmodule.fragment.AutoAuthenticationHandler;
import com.welrimex.personalmodule.view.data.BizTokenViewData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.megvii.meglive_sdk.manager.MegLiveManager;

public class TempBizTokenListener implements OnGetDataListener<BizTokenViewData> {


    private AutoAuthenticationHandler mFragment;
    private Context mContext;
    private MegLiveManager megLiveManager;

    public TempBizTokenListener(Context context, AutoAuthenticationHandler fragment, MegLiveManager megLiveManager) {
        this.mFragment = fragment;
        this.megLiveManager = megLiveManager;
        this.mContext = context;
    }

    @Override
    public void success(BizTokenViewData data) {
        if (null != data) {
            mFragment.setSignVersion(data.getSignVersion());
            mFragment.setSign(data.getSign());
            megLiveManager.preDetect(mContext, data.getBizNo(), "zh", "https://api.megvii.com", mFragment);
        }else {
            mFragment.showNetError("");
        }
    }

    @Override
    public void fail(BizTokenViewData data, String errorMsg) {
        mFragment.showNetError(errorMsg);
    }

    @Override
    public void complete() {

    }
}
