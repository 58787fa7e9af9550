/*
 * The same paging contract as the return-branch search: a first page, appended pages with hasMore
 * flags, and failure and loading states.
 */
package com.brarolix.hkr.view;

import com.soltevio.netmodule.bean.BaseSlideListItemData;

import java.util.List;

/**
 * The search screen ("searchActivity") as its binding and presenter drive it.
 */
public interface ISearchView {

    /**
     * Returns an int the presenter reads to choose what kind of search to run.
     */
    int getSearchType();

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
