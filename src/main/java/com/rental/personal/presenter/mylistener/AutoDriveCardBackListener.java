/*
 * Receives the result of the driving licence back-side request and hands it to an
 * AutoAuthenticationHandler, together with the URL given at construction. A non-null success and
 * every fail both reset the static StandardAutoAuthenticationDriveFragment.UCRScanRecord to 0.
 * They then update drive info, refresh button state and hide loading, in that order. Only a null
 * success payload shows a network error instead.
 */
package com.rental.personal.presenter.mylistener;

import com.rental.personal.fragment.AutoAuthenticationHandler;
import com.rental.personal.fragment.StandardAutoAuthenticationDriveFragment;
import com.rental.personal.view.data.DriveCardBackViewData;
import com.soltevio.netmodule.client.OnGetDataListener;

public class AutoDriveCardBackListener implements OnGetDataListener<DriveCardBackViewData> {

    /**
     * Kept from construction and paired with the received data in both updateDriveInfo calls.
     */
    private String mDriveLicenceUrl;
    private AutoAuthenticationHandler mFragment;

    public AutoDriveCardBackListener(AutoAuthenticationHandler fragment,String driveLicenceUrl) {
        this.mFragment = fragment;
        this.mDriveLicenceUrl = driveLicenceUrl;
    }

    @Override
    public void success(DriveCardBackViewData driveInfo) {
        if(null != driveInfo){
            StandardAutoAuthenticationDriveFragment.UCRScanRecord = 0;
            mFragment.updateDriveInfo(driveInfo,mDriveLicenceUrl);
            mFragment.updateBtnState();
            mFragment.hideLoading();
        }else{
            // A null payload counts as an error, but unlike fail it leaves UCRScanRecord unchanged
            // here.
            mFragment.showNetError("");
        }
    }

    @Override
    public void fail(DriveCardBackViewData data, String errorMsg) {
        // Unlike the other scan listeners in this package, a failure here does not count toward
        // the three-failure limit: the counter is reset and the data is passed on as on success.
        StandardAutoAuthenticationDriveFragment.UCRScanRecord = 0;
        mFragment.updateDriveInfo(data,mDriveLicenceUrl);
        mFragment.updateBtnState();
        mFragment.hideLoading();
    }

    @Override
    public void complete() {

    }
}
