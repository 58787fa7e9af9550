/*
 * Handles the ID card front-side request result for an AutoAuthenticationHandler. A non-null
 * success resets the static StandardAutoAuthenticationIdFragment.UCRScanRecord and hands the
 * received data plus the stored URL to updateUserInfo, then refreshes button state and hides
 * loading. Each fail increments the same counter the back-side ID listener uses, so failures on
 * the two sides add up: for example, one back failure and two front failures reach three and bring
 * up the dialog.
 */
package com.rental.personal.presenter.mylistener;

import com.rental.personal.fragment.AutoAuthenticationHandler;
import com.rental.personal.fragment.StandardAutoAuthenticationIdFragment;
import com.rental.personal.view.data.IDCardFrontViewData;
import com.soltevio.netmodule.client.OnGetDataListener;

public class AutoIDCardFrontListener implements OnGetDataListener<IDCardFrontViewData> {

    /**
     * Kept from construction and paired with the received data on success.
     */
    private String mIdCardUrl;
    private AutoAuthenticationHandler mFragment;

    public AutoIDCardFrontListener(AutoAuthenticationHandler fragment,String idCardUrl) {
        this.mFragment = fragment;
        this.mIdCardUrl = idCardUrl;
    }

    @Override
    public void success(IDCardFrontViewData data) {
        if(null != data){
            StandardAutoAuthenticationIdFragment.UCRScanRecord = 0;
            mFragment.updateUserInfo(data,mIdCardUrl);
            mFragment.updateBtnState();
            mFragment.hideLoading();
        }else {
            mFragment.showNetError("");
        }
    }

    @Override
    public void fail(IDCardFrontViewData data, String errorMsg) {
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
