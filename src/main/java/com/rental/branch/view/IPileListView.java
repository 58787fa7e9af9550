/*
 * View contract for piles: show a list, or one of two no-data states.
 */
package com.rental.branch.view;

import com.rental.branch.view.data.PileListViewData;

import java.util.List;

public interface IPileListView {
    void showPileList(List<PileListViewData> pileList);

    void hasNoResult();

    void showLazyServer();
}
