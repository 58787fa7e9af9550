/*
 * Passes the result page's ad data to its view: success shows the content, failure goes to
 * showNetError.
 */
package com.rental.pay.presenter.listener;

import com.soltevio.netmodule.bean.app.AdInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.view.IFinishPayView;

/**
 * Ads of the pay result page.
 */
public class PayCompleteAdsListener implements OnGetDataListener<AdInfoData> {
    private IFinishPayView<AdInfoData> view;

    public PayCompleteAdsListener(IFinishPayView<AdInfoData> view) {
        this.view = view;
    }

    @Override
    public void success(AdInfoData data) {
        view.showContent(data);
    }

    @Override
    public void fail(AdInfoData data, String msg) {
        // PayCompleteAdsViewImpl's showNetError is empty, so a failed ad request leaves the page
        // unchanged.
        view.showNetError(msg);
    }

    @Override
    public void complete() {
    }
}
