/*
 * Reads the temporary validation switch from the response payload and hands the boolean to
 * StandardAutoAuthenticationIdFragment.dealWithTemporarySwitch. A null response, or one without a
 * payload, shows a network error with an empty message. A failure passes its own message to
 * showNetError.
 */
package com.rental.personal.presenter.mylistener;

import com.rental.personal.fragment.StandardAutoAuthenticationIdFragment;
import com.soltevio.netmodule.bean.personal.TemporarySwitchData;
import com.soltevio.netmodule.client.OnGetDataListener;

public class TemporarySwitchListener implements OnGetDataListener<TemporarySwitchData> {

    private StandardAutoAuthenticationIdFragment mFragment;

    public TemporarySwitchListener(StandardAutoAuthenticationIdFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void success(TemporarySwitchData data) {
        // Both checks are needed because the flag lies one level down, inside the payload.
        if (null != data && data.getPayload() != null) {
            boolean tempValidationSwitch = data.getPayload().isTempValidationSwitch();
            mFragment.dealWithTemporarySwitch(tempValidationSwitch);
        } else {
            mFragment.showNetError("");
        }
    }

    @Override
    public void fail(TemporarySwitchData data, String errorMsg) {
        mFragment.showNetError(errorMsg);
    }

    @Override
    public void complete() {

    }
}
