/*
 * Passes the outcome of a request for an InterstitialBean to an AdvertiseViewImpl. On success the
 * bean goes to showList. On failure the view is told there was no result, using the REFRESH type.
 * Completion does nothing.
 */
package com.brarolix.hkr.presenter.datalistenerimpl;

import com.soltevio.netmodule.bean.popularize.InterstitialBean;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.enu.RefreshType;
import com.brarolix.hkr.view.impl.AdvertiseViewImpl;

public class AdvertiseDataListener implements OnGetDataListener<InterstitialBean>{
    private AdvertiseViewImpl view;

    public AdvertiseDataListener(AdvertiseViewImpl view) {
        this.view = view;
    }

    @Override
    public void success(InterstitialBean interstitialBean) {
        view.showList(interstitialBean);
    }

    @Override
    public void complete() {

    }

    @Override
    public void fail(InterstitialBean interstitialBean, String msg) {
        // The bean and the message are both ignored, so the view only learns that nothing came
        // back.
        view.hasNoResult(RefreshType.REFRESH);
    }
}
