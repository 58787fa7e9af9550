/*
 * Routes one page of violation records to the view, choosing the branch by the page number the
 * listener was built with. A page above 0 appends through showMoreList and reports failure as
 * LOAD_MORE; page 0 or below replaces the list through showList and reports failure as REFRESH.
 * For example, a listener built for page 2 that fails calls hasNoResult(LOAD_MORE).
 */
package com.brarolix.userinfomodule.presenter.datalistenerimpl;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.userinfomodule.enu.RefreshType;
import com.brarolix.userinfomodule.view.data.PeccancyViewData;
import com.brarolix.userinfomodule.view.impl.PeccancyViewImpl;

import java.util.List;

/**
 * @desc 违章记录的DataListener
 */

public class PeccancyDataListener implements OnGetDataListener<List<PeccancyViewData>> {

    private PeccancyViewImpl view;
    /**
     * The page is fixed at construction, so each page request needs its own listener.
     */
    private int currentPage;

    public PeccancyDataListener(PeccancyViewImpl view, int currentPage) {
        this.view = view;
        this.currentPage = currentPage;
    }

    @Override
    public void success(List<PeccancyViewData> response) {
        if (currentPage > 0) {
            view.showMoreList(response);
        } else {
            view.showList(response);
        }
    }

    @Override
    public void fail(List<PeccancyViewData> response, String msg) {
        if (currentPage > 0) {
            view.hasNoResult(RefreshType.LOAD_MORE);
        } else {
            view.hasNoResult(RefreshType.REFRESH);
        }
    }

    @Override
    public void complete() {

    }
}
