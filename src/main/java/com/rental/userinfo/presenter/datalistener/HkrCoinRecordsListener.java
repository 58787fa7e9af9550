/*
 * Routes one page of coin records to the coin view: page 0 replaces the list and any later page is
 * appended, while a failure tells the view which kind of load found nothing.
 */
package com.rental.userinfo.presenter.datalistener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.userinfo.enu.RefreshType;
import com.rental.userinfo.view.IHkrCoinView;
import com.rental.userinfo.view.data.HkrCoinViewData;

import java.util.List;

/**
 * @desc 回课易币的DataListener
 *
 */

public class HkrCoinRecordsListener implements OnGetDataListener<List<HkrCoinViewData>> {

    private IHkrCoinView hkrCoinView;

    /**
     * The page this listener's request asked for, fixed when it is built; pages count from 0.
     */
    private int currentPage;

    public HkrCoinRecordsListener(IHkrCoinView hkrCoinView,int currentPage) {
        this.hkrCoinView = hkrCoinView;
        this.currentPage = currentPage;
    }

    @Override
    public void success(List<HkrCoinViewData> response) {
        if (currentPage > 0) {
            hkrCoinView.showMoreList(response);
        } else {
            hkrCoinView.showList(response);
        }
    }

    @Override
    public void fail(List<HkrCoinViewData> response, String msg) {
        // Only an empty message shows the network error; either way the load then ends as REFRESH
        // on page 0 or LOAD_MORE after it.
        if (msg.equals("")){
            hkrCoinView.showNetError(msg);
        }

        if (currentPage > 0) {
            hkrCoinView.hasNoResult(RefreshType.LOAD_MORE);
        } else {
            hkrCoinView.hasNoResult(RefreshType.REFRESH);
        }
    }

    @Override
    public void complete() {

    }
}
