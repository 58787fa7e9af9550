/*
 * Handles the ID card back-side request result for an AutoAuthenticationHandler. It counts
 * failures in the static StandardAutoAuthenticationIdFragment.UCRScanRecord, shared with the
 * front-side ID listener. A non-null success resets the count, passes the stored URL to
 * updateUserInfo, refreshes button state and hides loading. Failures below three show the error
 * message; at three or more, loading is hidden and the dialog replaces the error.
 */
package com.rental.personal.presenter.mylistener;

import com.rental.personal.fragment.AutoAuthenticationHandler;
import com.rental.personal.fragment.StandardAutoAuthenticationIdFragment;
import com.rental.personal.view.data.CardBackViewData;
import com.soltevio.netmodule.client.OnGetDataListener;

public class AutoIDCardBackListener implements OnGetDataListener<CardBackViewData> {

    private String mIdCardUrl;
    private AutoAuthenticationHandler mFragment;

    public AutoIDCardBackListener(AutoAuthenticationHandler fragment,String idCardUrl) {
        this.mFragment = fragment;
        this.mIdCardUrl = idCardUrl;
    }

    @Override
    public void success(CardBackViewData data) {
        if(null != data){
            StandardAutoAuthenticationIdFragment.UCRScanRecord = 0;
            // The one-argument overload is used, so nothing from CardBackViewData reaches the
            // handler; the null check only decides between success and error.
            mFragment.updateUserInfo(mIdCardUrl);
            mFragment.updateBtnState();
            mFragment.hideLoading();
        }else {
            mFragment.showNetError("");
        }
    }

    @Override
    public void fail(CardBackViewData data, String errorMsg) {
        StandardAutoAuthenticationIdFragment.UCRScanRecord++;
        // after three failed scans the dialog is shown instead of the error
        if (StandardAutoAuthenticationIdFragment.UCRScanRecord >= 3) {
            mFragment.hideLoading();
            mFragment.showDialog();
        } else {
            mFragment.showNetError(errorMsg);
        }
    }

    @Override
    public void complete() {

    }
}
