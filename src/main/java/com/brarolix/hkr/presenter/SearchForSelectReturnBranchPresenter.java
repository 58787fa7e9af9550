/*
 * Runs keyword POI searches for choosing a return branch and loads the user's saved search
 * history. searchPoi(keyword) starts a fresh search, and loadMorePoiResult asks for a given later
 * page. Both go through one private method that builds an AMap query for the stored current city.
 * Each request gets its own listener, which carries its page number and load-more flag. The
 * listener turns the POIs into PoiData items and chooses between showList, showMoreList,
 * loadMoreFail and searchFail.
 */
package com.brarolix.hkr.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.brarolix.hkr.view.ISearchForSelectReturnBranchView;
import com.rental.persistencelib.DBManager;
import com.rental.theme.view.data.PoiData;

import java.util.ArrayList;
import java.util.List;

public class SearchForSelectReturnBranchPresenter {

    private ISearchForSelectReturnBranchView searchView;
    private Context context;
    private String searchKey;
    private static final String RENTAL = "1";
    private static final String CHARGE = "2";
    /**
     * Items per POI page, fixed at construction and used for every query.
     */
    private final int poiPageSize;

    public SearchForSelectReturnBranchPresenter(Context context, ISearchForSelectReturnBranchView searchView, int poiPageSize) {
        this.context = context;
        this.searchView = searchView;
        this.poiPageSize = poiPageSize;
    }

    /**
     * A new search always starts at page 1 with an empty list, and its results go to showList
     * rather than being appended.
     */
    public void searchPoi(String keyword) {
        searchKey = keyword;
        List<BaseSlideListItemData> historyAndPoiData = new ArrayList<>();
        searchPoi(keyword, 1, historyAndPoiData, false);
    }

    public void loadMorePoiResult(String strKeyword, int pageNumber) {
        // Each load-more also gets a fresh empty list, so showMoreList receives only that page's
        // items, not everything loaded so far.
        searchPoi(strKeyword, pageNumber, new ArrayList<BaseSlideListItemData>(), true);
    }

    private void searchPoi(String keyword, final int pageNum, final List<BaseSlideListItemData> historyAndPoiData, final boolean isLoadMore) {
        searchView.showLoading();
        // The query uses the trimmed keyword. The untrimmed keyword is what the listener echoes
        // back to the view.
        String strKeyword = keyword.trim();
        String cityName = SharePreferencesUtil.get(context, "CURRENT_CITY", "").toString();
        PoiSearch.Query query = new PoiSearch.Query(strKeyword, "", cityName);
        query.setPageSize(poiPageSize);
        query.setPageNum(pageNum);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(new PoiSearchListener(historyAndPoiData, keyword, pageNum, isLoadMore));
        poiSearch.searchPOIAsyn();
    }

    private class PoiSearchListener implements PoiSearch.OnPoiSearchListener {

        private List<BaseSlideListItemData> searchResult;
        private String searchStr;
        private int pageNum;
        private boolean isLoadMore;

        private PoiSearchListener(List<BaseSlideListItemData> searchResult, String searchStr, int pageNum, boolean isLoadMore) {
            this.searchResult = searchResult;
            this.searchStr = searchStr;
            this.pageNum = pageNum;
            this.isLoadMore = isLoadMore;
            Log.e("SearchPresenter", "query pageNum:" + pageNum);
        }

        @Override
        public void onPoiSearched(final PoiResult poiResult, final int i) {
            searchView.hideLoading();
            if (i == AMapException.CODE_AMAP_SUCCESS) {
                ArrayList<PoiItem> poiItems = poiResult.getPois();
                List<BaseSlideListItemData> list = new ArrayList<BaseSlideListItemData>();
                for (PoiItem item : poiItems) {
                    PoiData poiData = new PoiData();
                    poiData.setName(item.getTitle());
                    poiData.setAddress(item.getSnippet());
                    poiData.setLat(item.getLatLonPoint().getLatitude());
                    poiData.setLng(item.getLatLonPoint().getLongitude());
                    poiData.setTypeDes(item.getTypeDes());
                    poiData.setItemType(2);
                    list.add(poiData);
                }
                searchResult.addAll(list);
                // More pages remain while the requested page is below the total page count. For
                // example, page 2 of 3 allows loading more, but page 3 of 3 does not.
                boolean isCanLoadMore = pageNum < poiResult.getPageCount();
                if (!isLoadMore) {
                    searchView.showList(searchResult, searchStr, isCanLoadMore);
                } else {
                    searchView.showMoreList(searchResult, searchStr, isCanLoadMore);
                }
            } else {
                // A failed load-more only reports loadMoreFail. For a first search, error code
                // 1901 shows the empty list without load-more, and other codes call searchFail
                // with an empty message.
                if (isLoadMore) {
                    searchView.loadMoreFail();
                } else {
                    if (searchResult.size() > 0) {
                        searchView.showList(searchResult, searchStr, false);
                    } else if (i == 1901) {
                        searchView.showList(searchResult, searchStr, false);
                    } else {
                        searchView.searchFail("", searchStr);
                    }
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    }


    /**
     * 加载搜索记录列表
     */
    public void loadSelectReturnBranchSearchHistory() {
        // The login flag is stored as an int, where any non-zero value means logged in. A
        // logged-out user gets null instead of a list.
        boolean isLogined = (int) SharePreferencesUtil.get(context.getApplicationContext(),
                "islogin", 0) != 0;
        if (!isLogined) {
            searchView.showSelectReturnBranchSearchHistoryList(null);
            return;
        }
        String phoneNo = (String) SharePreferencesUtil.get(context, "phoneNo", "");
        // History is looked up by the stored phone number, with an empty string used when none is
        // stored.
        List<BaseSlideListItemData> list = DBManager.getInstance(context).querySelectReturnBranchSearchHistoryList(TextUtils.isEmpty(phoneNo) ? "" : phoneNo);
        searchView.showSelectReturnBranchSearchHistoryList(list);
    }

}
