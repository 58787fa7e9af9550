/*
 * Handles the driving licence front-side request result for an AutoAuthenticationHandler. It keeps
 * a failure count in the static StandardAutoAuthenticationDriveFragment.UCRScanRecord, which the
 * back-side listener resets too. A non-null success resets the count and updates drive info,
 * button state and loading. Each fail increments the count, and from the third failure since the
 * last reset the handler shows its dialog instead of the error message.
 */
package com.rental.personal.presenter.mylistener;

import com.rental.personal.fragment.AutoAuthenticationHandler;
import com.rental.personal.fragment.StandardAutoAuthenticationDriveFragment;
import com.rental.personal.view.data.DriveCardFrontViewData;
import com.soltevio.netmodule.client.OnGetDataListener;

public class AutoDriveCardFrontListener implements OnGetDataListener<DriveCardFrontViewData> {

    private String mDriveLicenceUrl;
    private AutoAuthenticationHandler mFragment;

    public AutoDriveCardFrontListener(AutoAuthenticationHandler fragment, String driveLicenceUrl) {
        this.mFragment = fragment;
        this.mDriveLicenceUrl = driveLicenceUrl;
    }

    @Override
    public void success(DriveCardFrontViewData driveInfo) {
        if (null != driveInfo) {
            StandardAutoAuthenticationDriveFragment.UCRScanRecord = 0;
            mFragment.updateDriveInfo(driveInfo, mDriveLicenceUrl);
            mFragment.updateBtnState();
            mFragment.hideLoading();
        } else {
            mFragment.showNetError("");
        }
    }

    @Override
    public void fail(DriveCardFrontViewData data, String errorMsg) {
        // Because the count is static, it carries over between listener instances, so each new
        // request adds to the same tally until something resets it. Example: 0→1 and 1→2 show the
        // error, 2→3 hides loading and shows the dialog, and a fourth failure does the same
        // because the test is >= 3.
        StandardAutoAuthenticationDriveFragment.UCRScanRecord++;
        // after three failed scans the dialog is shown instead of the error
        if (StandardAutoAuthenticationDriveFragment.UCRScanRecord >= 3) {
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
