/*
 * Reacts to the share-code request result on a P2pShareImpl view. Both callbacks hide the loading
 * indicator first. A successful response with a non-empty share code shows the code and the page
 * content. An unsuccessful response, an empty code or a failed request shows the no-result view,
 * and a failed request also shows a network error.
 */
package com.brarolix.p2pshare.presenter.listener;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.p2pshare.utils.CommonUtils;
import com.brarolix.p2pshare.view.data.P2pShareViewData;
import com.brarolix.p2pshare.view.impl.P2pShareImpl;

public class P2pShareListener implements OnGetDataListener<P2pShareViewData> {
    private Context mContext;
    private P2pShareImpl p2pShareImpl;

    public P2pShareListener(P2pShareImpl p2pShareImpl, Context context) {
        this.p2pShareImpl = p2pShareImpl;
        mContext = context;
    }

    @Override
    public void success(P2pShareViewData entity) {
        p2pShareImpl.hideLoading();
        if (entity.isSuccess()) {
            // A success flag alone is not enough: without a share code, the page shows no result.
            if (!CommonUtils.isEmpty(entity.getShareCode())) {
                p2pShareImpl.showShareCode(entity.getShareCode());
                p2pShareImpl.showContent(entity.getImageUrlTop(), entity.getImageUrlBottom(), entity.getRuleExplain());
            } else {
                p2pShareImpl.showNoResultView(true);
            }

        } else {
            p2pShareImpl.showNoResultView(true);
        }
    }

    @Override
    public void fail(P2pShareViewData entity, String errorMsg) {
        p2pShareImpl.hideLoading();
        p2pShareImpl.showNetError();
        p2pShareImpl.showNoResultView(true);
    }

    @Override
    public void complete() {

    }

}
