/*
 * Forwards network callbacks for the advert list to the view: success shows the list, and failure
 * reports that there is no result.
 */
package com.brarolix.hkr.presenter.datalistenerimpl;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.enu.RefreshType;
import com.brarolix.hkr.view.data.AdvertuseListViewData;
import com.brarolix.hkr.view.impl.AdvertuseViewImpl;

import java.util.List;

public class AdvertuseDataListener implements OnGetDataListener<List<AdvertuseListViewData>> {

    private AdvertuseViewImpl view ;

    public AdvertuseDataListener(AdvertuseViewImpl view) {
        this.view = view ;
    }

    @Override
    public void success(List<AdvertuseListViewData> result) {
        view.showList(result);
    }

    @Override
    public void fail(List<AdvertuseListViewData> result, String message) {
        // The partial result and the message passed on failure are ignored, so the view only
        // learns that a refresh produced nothing.
        view.hasNoResult(RefreshType.REFRESH);
    }

    @Override
    public void complete() {

    }
}
