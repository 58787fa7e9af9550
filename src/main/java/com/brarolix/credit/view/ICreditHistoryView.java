/*
 * Screen contract for the history list: showing rows, a network error, and completion.
 */
package com.brarolix.credit.view;

import com.brarolix.credit.view.data.CreditHistoryViewData;

import java.util.List;

public interface ICreditHistoryView {

    void showList(List<CreditHistoryViewData> data);

    void showNetError();

    void complete();
}
