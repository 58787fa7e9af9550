package com.rental.currentorder.presenter.listener;

import android.text.TextUtils;

import com.soltevio.netmodule.bean.coupon.CouponsWithPackageData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.view.ICollectCouponsView;

/**
 * Shows the loaded coupon list and slides the content in; on failure tells the user and closes,
 * since the content never showed.
 */
public class CollectCouponsDataListener implements OnGetDataListener<CouponsWithPackageData> {

    private ICollectCouponsView view;

    public CollectCouponsDataListener(ICollectCouponsView view) {
        this.view = view;
    }

    @Override
    public void success(CouponsWithPackageData data) {
        view.hideloading();
        view.showList(data.getPayload());
        view.showContent();
    }

    @Override
    public void fail(CouponsWithPackageData data, String message) {
        view.hideloading();
        if (TextUtils.isEmpty(message)) {
            view.showNetError();
        } else {
            view.showMsg(message);
        }
        view.finish();
    }

    @Override
    public void complete() {
    }
}
