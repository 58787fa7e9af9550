/*
 * Forwards network results for the credit history list to an ICreditHistoryView. A success hands
 * the list to the view. A failure clears the list by passing null and then shows a network error.
 * Completion calls the view's complete, whatever the outcome.
 */
package com.brarolix.credit.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.credit.view.ICreditHistoryView;
import com.brarolix.credit.view.data.CreditHistoryViewData;

import java.util.List;

public class CreditHistoryDataListener implements OnGetDataListener<List<CreditHistoryViewData>> {

    private ICreditHistoryView view;

    public CreditHistoryDataListener(ICreditHistoryView view) {
        this.view = view;
    }

    @Override
    public void success(List<CreditHistoryViewData> listData) {
        view.showList(listData);
    }

    @Override
    public void fail(List<CreditHistoryViewData> response, String msg) {
        // The response argument is ignored on failure; showing null before the error lets the view
        // drop any earlier rows.
        view.showList(null);
        view.showNetError();
    }

    @Override
    public void complete() {
        view.complete();
    }
}
