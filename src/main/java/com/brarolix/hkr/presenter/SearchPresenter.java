/*
 * Searches places for a text query by combining up to two loaded branches whose names contain the
 * text with one page of AMap POI results, and hands the merged list to ISearchView. Branch data
 * comes from the rental or charge model, chosen by AppContext.SWITCH_BIZ_TYPE, is sorted by
 * distance and kept in branchData for later searches. Every POI request goes through the private
 * searchPoi, whose PoiSearchListener appends converted PoiData to the list it was given, posts a
 * TripPlanSearchGrabEvent, and picks showList or showMoreList. An empty query shows the whole
 * branch list and runs no POI search.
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
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.view.ISearchView;
import com.rental.map.model.ChargeShopListModel;
import com.rental.map.model.RentalShopListModel;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.event.TripPlanSearchGrabEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.view.data.PoiData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchPresenter {

    private ISearchView searchView;
    private Context context;
    private RentalShopListModel rentalModel;
    private ChargeShopListModel chargeModel;
    /**
     * True after a branch load succeeds and false after one fails; while it is false, each
     * non-empty search starts another load.
     */
    private boolean branchDataLoaderEnable = false;
    /**
     * Branches sorted ascending by originalDistance; null until a load delivers data, then reused
     * by every later search.
     */
    private List<MapBranchViewData> branchData = null;

    /**
     * Last argument of the charge request, as RENTAL is for the rental request.
     */
    private static final String CHARGE = "2";
    private static final String RENTAL = "1";
    /**
     * Page size of every POI query; the listener compares the requested page with the result's
     * page count to decide whether more pages exist.
     */
    private final int poiPageSize;

    /**
     * Assigned only by searchPoi(String). The grab event reports the text of each query instead.
     */
    private String searchKey;

    public SearchPresenter(Context context, ISearchView searchView, int poiPageSize){
        this.context = context;
        this.searchView = searchView;
        chargeModel = new ChargeShopListModel(context);
        rentalModel = new RentalShopListModel(context);
        this.poiPageSize = poiPageSize;
    }

    /**
     * Builds the result list in order: branch matches first, then POIs appended by the listener,
     * so branches always lead the list.
     */
    public void searchBranchAndPoi(String searchStr){

        List<BaseSlideListItemData> searchResult = new ArrayList<>();

        // An empty query asks for branch data with the callback on, so the full sorted branch list
        // is shown with no POI results.
        if(TextUtils.isEmpty(searchStr)){
            requestBranchData(searchStr, searchResult, true);
            return;
        }

        // With the callback off, this request only refills branchData and never touches the view;
        // if branchData is still null at the filter below, only POI results are shown for this
        // query.
        if(!branchDataLoaderEnable){
            requestBranchData(searchStr, searchResult, false);
        }
        if(branchData != null){

            // Keeps at most two matches, nearest first because branchData is sorted: if branches
            // A, B and C all contain the trimmed text, A and B are added and the loop stops at C.
            // The match is a plain case-sensitive contains.
            int counter = 0;
            for (MapBranchViewData d: branchData) {
                if(d.name != null && d.name.contains(searchStr.trim())){
                    if(counter<2){
                        searchResult.add(d);
                        counter++;
                    }else{
                        break;
                    }
                }
            }
        }

        searchPoi(searchStr, 1, searchResult, false);
    }

    /**
     * Starts a fresh first page of POIs with no branch matches in front.
     */
    public void searchPoi(String searchStr){
        this.searchKey = searchStr;
        searchPoi(searchStr, 1, new ArrayList<>(), false);
    }

    /**
     * Uses a new empty list, so showMoreList receives only the POIs of the requested page.
     */
    public void loadMorePoiResult(String searchStr, int pageNum){
        searchPoi(searchStr, pageNum, new ArrayList(), true);
    }

    /**
     * 高德地图sdk POI 搜索
     */
    private void searchPoi(final String searchStr, final int pageNum, final List<BaseSlideListItemData> searchResult, final boolean isLoadMore){
        searchView.showLoading();
        String searchTrim = searchStr.trim();
        // The city comes from the CURRENT_CITY preference, defaulting to an empty string; the
        // empty second argument leaves the POI category open.
        String currentCity = SharePreferencesUtil.get(context, "CURRENT_CITY","").toString();
        PoiSearch.Query query=new PoiSearch.Query(searchTrim, "", currentCity);
        query.setPageSize(poiPageSize);
        query.setPageNum(pageNum);
        PoiSearch poiSearch=new PoiSearch(context, query);
        // The listener keeps the untrimmed text, so the view and the grab event see the query as
        // typed, while AMap is sent the trimmed text.
        poiSearch.setOnPoiSearchListener(new PoiSearchListener(searchResult, searchStr, pageNum, isLoadMore));
        poiSearch.searchPOIAsyn();
    }

    /**
     * callBackEnable decides whether the loaded branches are shown; with it off the result only
     * updates branchData and branchDataLoaderEnable.
     */
    private void requestBranchData(final String searchStr, final List<BaseSlideListItemData> searchResult, final boolean callBackEnable) {
        searchView.showLoading();
        String switchCityId = SharePreferencesUtil.get(context,"switch_city_id","").toString();
        // Prefers switch_city_id, then local_city_id, then "1" when neither is stored.
        String cityId = TextUtils.isEmpty(switchCityId) ? SharePreferencesUtil.get(context,"local_city_id","1").toString() : switchCityId;
        // partner is "1" in rental mode; pinterface, partner and free only reach the charge
        // request.
        String partner = AppContext.SWITCH_BIZ_TYPE == 1 ? "1" : AppContext.pileFilterPartner;
        String pinterface = AppContext.pileFilterInterface;
        String free = AppContext.pileFilterFree;

        // SWITCH_BIZ_TYPE 1 selects the rental model; any other value selects the charge model
        // with the pile filters.
        if(AppContext.SWITCH_BIZ_TYPE == 1){
            rentalModel.request(new OnGetDataListener<List<MapBranchViewData>>() {
                @Override
                public void success(List<MapBranchViewData> mapBranchViewDatas) {
                    branchDataLoaderEnable = true;
                    branchData = mapBranchViewDatas;
                    if(branchData != null && branchData.size() >0) {
                        sortBranchDataByLocation();
                    }
                    if(callBackEnable) {
                        if(branchData != null && branchData.size() >0) {
                            searchResult.addAll(branchData);
                        }
                        // Branch lists are not paged, so no further page is offered.
                        searchView.showList(searchResult, searchStr, false);
                        searchView.hideLoading();
                    }
                }

                @Override
                public void fail(List<MapBranchViewData> mapBranchViewDatas, String s) {
                    // A failure is reported to the view only when this load drives the display.
                    branchDataLoaderEnable = false;
                    if(callBackEnable) {
                        searchView.hideLoading();
                        searchView.searchFail(s, searchStr);
                    }
                }

                @Override
                public void complete() {

                }
            }, cityId, RENTAL);
        }else{
            chargeModel.request(new OnGetDataListener<List<MapBranchViewData>>() {
                @Override
                public void success(List<MapBranchViewData> mapBranchViewDatas) {
                    branchDataLoaderEnable = true;
                    branchData = mapBranchViewDatas;
                    if(branchData != null && branchData.size() >0) {
                        sortBranchDataByLocation();
                    }
                    if(callBackEnable) {
                        if(branchData != null && branchData.size() >0) {
                            searchResult.addAll(branchData);
                        }
                        searchView.showList(searchResult, searchStr, false);
                        searchView.hideLoading();
                    }
                }

                @Override
                public void fail(List<MapBranchViewData> mapBranchViewDatas, String s) {
                    branchDataLoaderEnable = false;
                    if(callBackEnable) {
                        searchView.hideLoading();
                        searchView.searchFail(s, searchStr);
                    }
                }

                @Override
                public void complete() {

                }
            }, cityId, pinterface, partner, free, CHARGE);
        }
    }

    /**
     * One listener per POI request, carrying the list being filled, the query text, the page
     * number and whether the request is a load-more.
     */
    private class PoiSearchListener implements PoiSearch.OnPoiSearchListener{

        private List<BaseSlideListItemData> searchResult;
        private String searchStr;
        private int pageNum;
        private boolean isLoadMore;

        private PoiSearchListener(List<BaseSlideListItemData> searchResult, String searchStr, int pageNum, boolean isLoadMore) {
            this.searchResult = searchResult;
            this.searchStr = searchStr;
            this.pageNum = pageNum;
            this.isLoadMore = isLoadMore;
            Log.e("SearchPresenter", "query pageNum:"+pageNum);
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            // Loading is hidden before either outcome is handled.
            searchView.hideLoading();
            if(i == AMapException.CODE_AMAP_SUCCESS){
                final List<PoiItem> poiItems = poiResult.getPois();
                List<PoiData> poiDataList = new ArrayList<>();
                for (PoiItem item: poiItems) {
                    PoiData poiData = new PoiData();
                    poiData.setName(item.getTitle());
                    poiData.setAddress(item.getSnippet());
                    poiData.setLat(item.getLatLonPoint().getLatitude());
                    poiData.setLng(item.getLatLonPoint().getLongitude());
                    poiData.setItemType(2);
                    poiDataList.add(poiData);
                }
                searchResult.addAll(poiDataList);
                // The event reports "1" when this page returned any POI and "0" otherwise, for
                // first pages and load-more pages alike.
                sendGrabEvent(searchStr, poiDataList);
                // For example page 2 of 3 gives true, page 3 of 3 gives false.
                boolean hasMoreResult = pageNum < poiResult.getPageCount();
                if(!isLoadMore) {
                    searchView.showList(searchResult, searchStr, hasMoreResult);
                }else{
                    searchView.showMoreList(searchResult, searchStr, hasMoreResult);
                }
            }else{
                // A failed load-more reports loadMoreFail and leaves the shown list unchanged.
                if(isLoadMore){
                    searchView.loadMoreFail();
                    return;
                }
                // A failed first page still shows any branch matches already collected; code 1901
                // shows the empty list instead of an error; any other code calls searchFail with
                // an empty message.
                if(searchResult.size() > 0){
                    searchView.showList(searchResult, searchStr, false);
                }else if(i == 1901){
                    searchView.showList(searchResult, searchStr, false);
                }else {
                    searchView.searchFail("", searchStr);
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    }

    /**
     * Sorts branchData in place by originalDistance parsed as double, so each value must be
     * numeric: "2.5", "0.8", "1.2" become 0.8, 1.2, 2.5.
     */
    private void sortBranchDataByLocation() {
        Collections.sort(branchData, new Comparator<MapBranchViewData>() {
            public int compare(MapBranchViewData o1, MapBranchViewData o2) {
                double o1D = Double.parseDouble(o1.originalDistance);
                double o2D = Double.parseDouble(o2.originalDistance);
                if (o1D > o2D) {
                    return 1;
                } else if (o1D < o2D) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

    }

    /**
     * The searchKey parameter shadows the field; the event uses the text of this query.
     */
    private void sendGrabEvent(String searchKey , List<PoiData> dataList) {
        EventBus.getDefault().post(new TripPlanSearchGrabEvent().setIsResult(dataList.isEmpty() ? "0" : "1").setSearchText(searchKey));
    }
}
