/*
 * Results arrive in pages: showList replaces the list for searchStr, showMoreList appends, and the
 * hasMore flags tell whether another page can be requested. Stored history is loaded and shown
 * separately from search results, and getDataList exposes the rows currently shown.
 */
package com.brarolix.hkr.view;

import com.soltevio.netmodule.bean.BaseSlideListItemData;

import java.util.List;

/**
 * The return-destination search screen ("searchForSelectReturnBranchActivity"): stored history
 * when idle, POI results while searching.
 */
public interface ISearchForSelectReturnBranchView {

    /**
     * Takes the pick-up branch's id and coordinates along with a branch id and a hint text.
     */
    void setTakeBranchInfo(String takeBranchId, double takeBranchLat, double takeBranchLng, String branchId, String shareCarHint);

    void loadSelectReturnBranchSearchHistory();

    void showSelectReturnBranchSearchHistoryList(List<BaseSlideListItemData> dataList);

    /**
     * Delivers the first page for searchStr; hasMore says whether loadMoreResult can ask for more.
     */
    void showList(List<BaseSlideListItemData> dataList, String searchStr, boolean hasMore);

    void showMoreList(List<BaseSlideListItemData> dataList, String searchStr, boolean hasmore);

    void searchFail(String errorCode, String errorMsg);

    void loadMoreResult();

    void loadMoreFail();

    void showLoading();

    void hideLoading();

    void searchResult(String searchStr);

    void finish();

    List<BaseSlideListItemData> getDataList();
}
