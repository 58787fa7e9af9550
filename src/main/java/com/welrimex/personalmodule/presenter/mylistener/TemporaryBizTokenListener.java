/*
 * Follows the same token-to-preDetect flow as TempBizTokenListener, but is bound to the concrete
 * TempAutoAuthenticationIdInfo instead of the AutoAuthenticationHandler interface. It also uses
 * the BizTokenViewData type from the com.rental.personal package. A non-null response sets the
 * sign version and sign before preDetect is called with the business number. A null response shows
 * an empty network error, and a failure shows its message.
 */
package com.welrimex.personalmodule.presenter.mylistener;

import android.content.Context;

import com.rental.personal.fragment.TempAutoAuthenticationIdInfo;
import com.rental.personal.view.data.BizTokenViewData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.megvii.meglive_sdk.manager.MegLiveManager;

public class TemporaryBizTokenListener implements OnGetDataListener<BizTokenViewData> {

    private TempAutoAuthenticationIdInfo mFragment;
    private Context mContext;
    private MegLiveManager megLiveManager;

    public TemporaryBizTokenListener(Context context, TempAutoAuthenticationIdInfo fragment, MegLiveManager megLiveManager) {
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
