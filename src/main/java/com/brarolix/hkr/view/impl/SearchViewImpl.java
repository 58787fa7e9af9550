/*
 * Drives a general search screen whose behaviour is fixed by `searchType` at construction. Types 0
 * and 1 search branches and points of interest together with no paging, and type 2 searches points
 * of interest with pull-up paging. `searchResult` records the query and page and calls the
 * presenter, which answers through `showList`, `showMoreList` or `searchFail`. Replies for a query
 * other than `searchStr` are dropped. Tapping an item posts a map event on EventBus and finishes
 * (types 0 and 1), or routes to trip planning (type 2); type 0 also uploads behaviour analytics.
 */
package com.brarolix.hkr.view.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.SearchActivity;
import com.brarolix.hkr.adapter.SearchResultAdapter;
import com.brarolix.hkr.holder.SearchViewHolder;
import com.brarolix.hkr.view.ISearchView;
import com.rental.map.event.QuickRentalEvent;
import com.rental.map.event.SearchPositionEvent;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.view.data.PoiData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchViewImpl implements ISearchView, SearchResultAdapter.ItemClickListener {

    private SearchActivity searchActivity;
    private SearchViewHolder searchViewHolder;
    private SearchResultAdapter searchResultAdapter;

    private String searchStr;
    private int pageNum;
    private boolean loadMoreSwitch;
    /**
     * Only the values 0, 1 and 2 are handled. Any other value makes `searchResult` send no request
     * and `itemClick` do nothing.
     */
    private final int searchType;
    /**
     * Limits the type-0 list-browse analytics to the first `showList` call on this instance.
     */
    private boolean isFirst;

    public SearchViewImpl(SearchViewHolder viewHolder, SearchActivity activity, int searchType) {
        this.searchViewHolder = viewHolder;
        this.searchActivity = activity;
        this.searchType = searchType;
        isFirst=true;
    }

    @Override
    public int getSearchType() {
        return searchType;
    }

    @Override
    public void showList(List<BaseSlideListItemData> dataList, String searchStr, boolean hasMore) {

        // This upload runs before the stale-query check, so the first reply is logged even if it
        // is then dropped. The list is logged through its `toString` form.
        if (searchType==0&&isFirst){
            isFirst=false;
            String arg = dataList!=null?searchActivity.getArg(new String[]{"list"},new String[]{dataList.toString()}):"";

            searchActivity.uploadNativeBehavior("1006001000","1006001001",4,"",arg);

        }
        if (!TextUtils.equals(this.searchStr, searchStr)) {
            return;
        }
        if (searchResultAdapter == null) {
            searchResultAdapter = new SearchResultAdapter(searchActivity, this);
            JRecycleView searchResultListView = searchViewHolder.getRecycleView();
            searchResultListView.setLayoutManager(new LinearLayoutManager(searchActivity));
            searchResultListView.setAdapter(searchResultAdapter);
        }
        searchResultAdapter.setBottomLayoutClickable(false);
        searchResultAdapter.setKeyWord(searchStr);
        searchResultAdapter.setDataList(dataList);
        // Types 0 and 1 set `loadMoreSwitch` to false, so their lists never offer pull-up loading
        // and always show the bottom layout.
        if (hasMore && loadMoreSwitch) {
            searchViewHolder.getRecycleView().setPullUpEnable(true);
        } else {
            searchViewHolder.getRecycleView().setPullUpEnable(false);
        }
        searchResultAdapter.setShowBottomEnable(!searchViewHolder.getRecycleView().isPullUpEnable());

        if (searchViewHolder.getRecycleView().getVisibility() != View.VISIBLE) {
            JRecycleView searchResultListView = searchViewHolder.getRecycleView();
            searchResultListView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(searchResultListView, View.VISIBLE);
        }
    }

    @Override
    public void showMoreList(List<BaseSlideListItemData> dataList, String searchStr, boolean hasmore) {
        // Assumes showList already created the adapter, and drops replies for a stale query.
        if (!TextUtils.equals(this.searchStr, searchStr)) {
            // The refresh is finished even for a dropped reply, so the load-more indicator stops.
            searchViewHolder.getRefreshLayout().refreshFinish(true);
            return;
        }
        pageNum++;
        searchResultAdapter.addDataList(dataList);
        searchViewHolder.getRefreshLayout().refreshFinish(true);
        if (hasmore) {
            searchViewHolder.getRecycleView().setPullUpEnable(true);
        } else {
            searchViewHolder.getRecycleView().setPullUpEnable(false);
        }
        searchResultAdapter.setBottomLayoutClickable(false);
        searchResultAdapter.setShowBottomEnable(!searchViewHolder.getRecycleView().isPullUpEnable());

    }

    @Override
    public void searchFail(String errorCode, String errorMsg) {
        if (searchResultAdapter == null) {
            searchResultAdapter = new SearchResultAdapter(searchActivity, this);
            JRecycleView searchResultListView = searchViewHolder.getRecycleView();
            searchResultListView.setLayoutManager(new LinearLayoutManager(searchActivity));
            searchResultListView.setAdapter(searchResultAdapter);
        }
        // Retrying re-runs `searchResult` with the stored query, which resets `pageNum`.
        searchResultAdapter.showSearchError(retryListener);
        if (searchViewHolder.getRecycleView().getVisibility() != View.VISIBLE) {
            JRecycleView searchResultListView = searchViewHolder.getRecycleView();
            searchResultListView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(searchResultListView, View.VISIBLE);
        }
    }

    @Override
    public void loadMoreResult() {
        searchActivity.getPresenter().loadMorePoiResult(searchStr, pageNum);
    }

    @Override
    public void loadMoreFail() {
        searchViewHolder.getRefreshLayout().refreshFinish(false);
    }

    @Override
    public void showLoading() {
        searchActivity.addCover();
    }

    @Override
    public void hideLoading() {
        searchActivity.removeCover();
    }

    @Override
    public void searchResult(String searchStr) {
        // Page 1 comes from the initial search, so the first `loadMoreResult` asks for page 2 and
        // each accepted `showMoreList` adds one.
        pageNum = 2;
        this.searchStr = searchStr;
        switch (searchType) {
            case 0:
            case 1:
                // Types 0 and 1 call the presenter even with an empty query. Only type 2 hides the
                // list and skips the request when the query is empty.
                searchActivity.getPresenter().searchBranchAndPoi(searchStr);
                loadMoreSwitch = false;
                break;
            case 2:
                loadMoreSwitch = true;
                if (TextUtils.isEmpty(searchStr)) {
                    if (searchViewHolder.getRecycleView().getVisibility() == View.VISIBLE) {
                        JRecycleView searchResultListView = searchViewHolder.getRecycleView();
                        searchResultListView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(searchResultListView, View.GONE);
                    }
                    return;
                }
                searchActivity.getPresenter().searchPoi(searchStr);
                break;
        }
    }

    @Override
    public void finish() {
        searchActivity.setResult(Activity.RESULT_CANCELED,null);
        searchActivity.finish();
    }

    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            searchResult(searchStr);
        }
    };

    @Override
    public void itemClick(BaseSlideListItemData searchData, int position) {

        switch (searchType) {
            case 0:
                if (searchType==0){
                    // A null query is logged as an empty string.
                    String searchStr = TextUtils.isEmpty(this.searchStr) ? "" : this.searchStr;
                    String arg;
                    // Positions 0 and 1 are cast to branch data and position 2 to `PoiData`. Any
                    // other position logs an empty argument.
                    if (position ==0||position ==1){
                        MapBranchViewData data = (MapBranchViewData) searchData;
                        arg = searchActivity.getArg(new String[]{"searchStr", "rentalShopId", "rentalShopName", "distance", "carUsable"},
                                new String[]{searchStr, data.getBranchId(), data.getName(), getDistance(data.distance), data.car + ""});

                    }else if (position ==2){
                        PoiData poiData = (PoiData) searchData;
                        arg = searchActivity.getArg(new String[]{"searchStr", "poiLat", "poiLon", "poiName", "poiAddress"},
                                new String[]{searchStr, poiData.getLat() + "", poiData.getLng() + "", poiData.getName(), poiData.getAddress()});
                    }else{
                        arg = "";
                    }

                    searchActivity.uploadNativeBehavior("1006001000","1006001004",8,"",arg);

                }
                // falls through: type 0 also handles the selection like type 1
            case 1:
                // Branch items post a `QuickRentalEvent` carrying the branch id and data.
                // Point-of-interest items post a `SearchPositionEvent` with latitude and longitude
                // as strings. Both then close the screen through `finish`, which reports
                // `RESULT_CANCELED`. Other positions do nothing.
                if (position ==0||position ==1){
                    MapBranchViewData mapBranchViewData = (MapBranchViewData) searchData;
                    QuickRentalEvent event = new QuickRentalEvent();
                    event.branchId = mapBranchViewData.branchId;
                    event.target = mapBranchViewData;
                    EventBus.getDefault().post(event);
                    finish();
                }else if (position ==2){
                    PoiData poiData = (PoiData) searchData;
                    SearchPositionEvent event = new SearchPositionEvent();
                    event.lat = poiData.getLat()+"";
                    event.lng = poiData.getLng()+"";
                    EventBus.getDefault().post(event);
                    finish();
                }
                break;
            case 2:
                // Type 2 assumes every item is a `PoiData` and opens trip planning without closing
                // this screen.
                PoiData poiData = (PoiData) searchData;
                Bundle bundle = new Bundle();
                bundle.putParcelable("INTENT_REQUEST_DESTINTAIONINFO", poiData);

                Router.build("tripPlanningActivity")
                        .with(bundle).go(searchActivity);
                break;
        }
    }

    @Override
    public List<BaseSlideListItemData> getDataList() {
        if (searchResultAdapter != null && searchResultAdapter.getmDataList() != null) {
            return searchResultAdapter.getmDataList();
        }
        return null;
    }

    /**
     * Formats a distance string given in metres. Exactly zero gives "0" plus the metres label.
     * Values below 1000 are rounded to whole metres, for example "850.6" becomes "851". Otherwise
     * the value is divided by 1000 with two decimals, for example "1234" becomes "1.23" plus the
     * kilometre label. Negative values take the metres branch. A null or non-numeric string makes
     * `parseDouble` throw.
     */
    private String getDistance(String distance) {
        DecimalFormat df = new DecimalFormat("0");
        DecimalFormat df2 = new DecimalFormat(".00");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        // The kilometre format always uses '.' as its separator, whatever the device locale.
        dfs.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(dfs);
        Double metres = Double.parseDouble(distance);
        String result;
        Double zeroMetres = 0.0;
        Double oneKilometre = 1000.0;
        if (metres.compareTo(zeroMetres) == 0) {
            result = "0" + searchActivity.getResources().getString(R.string.metres);
        } else if (metres.compareTo(oneKilometre) < 0) {
            result = df.format(Double.parseDouble(distance)) + searchActivity.getResources().getString(R.string.metres);
        } else {
            result = df2.format(Double.parseDouble(distance) / 1000) + searchActivity.getResources().getString(R.string.kilometre);
        }
        return result;
    }
}
