/*
 * Backs a branch search screen that mixes the app's own branches with AMap POI results. When
 * built, it loads the city's full branch list, rental or charging depending on
 * AppContext.SWITCH_BIZ_TYPE, sorts it by distance and shows it. show(keyword) filters that cached
 * list by name into result and starts an async POI search. The POI callback then shows those
 * branch matches together with the POIs. An empty or null keyword reloads the full branch list
 * instead.
 */
package com.brarolix.hkr.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.view.ISearchBranchListView;
import com.rental.map.model.ChargeShopListModel;
import com.rental.map.model.RentalOrderShopListModel;
import com.rental.map.model.RentalShopListModel;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.setting.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SearchBranchPresenter implements PoiSearch.OnPoiSearchListener {
    private Context context;
    private ISearchBranchListView listView;

    private static final String RENTAL = "1";
    private static final String CHARGE = "2";
    private static final String NO_DATA = "5";
    private static final int IN_USE = 2;
    private static final int STOP_COST = 64;

    private RentalShopListModel rentalModel;
    private ChargeShopListModel chargeModel;
    private RentalOrderShopListModel orderShopModel;
    /**
     * The last loaded branch list, sorted in place by distance. It is null until a load returns a
     * list.
     */
    private List<MapBranchViewData> branchData;
    /**
     * Branch name matches from the latest non-empty show() call. onPoiSearched reads them when the
     * POI query answers.
     */
    private List<MapBranchViewData> result;

    public SearchBranchPresenter(Context context, ISearchBranchListView listView) {
        this.context = context;
        this.listView = listView;
        chargeModel = new ChargeShopListModel(context);
        rentalModel = new RentalShopListModel(context);
        orderShopModel = new RentalOrderShopListModel(context);
        // search() runs inside the constructor, so the view must already accept showLoading when
        // this presenter is created.
        search();
    }

    public void show(String keyword) {
        if (keyword != null && !keyword.isEmpty()) {
            result = new ArrayList<>();
            if (branchData != null) {
                int count = 0;
                for (MapBranchViewData p : branchData) {
                    if (p.name != null && p.name.contains(keyword.trim())) {
                        // Matching is a plain case-sensitive substring test on the trimmed
                        // keyword, and only the first two hits are kept. Because branchData is
                        // sorted by distance, three branches containing "park" yield the two
                        // nearest.
                        if (count < 2) {
                            result.add(p);
                            count++;
                        }
                    }
                }
            }
            // The POI query is limited to the stored current city name and asks for page 0 with
            // ten items.
            String cityName = SharePreferencesUtil.get(context, "CURRENT_CITY", "").toString();
            PoiSearch.Query query = new PoiSearch.Query(keyword.trim(), "", cityName);
            query.setPageSize(10);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } else {
            search();
        }
    }

    private void search() {
        listView.showLoading();
        // Same city fallback as elsewhere: the switched city first, then the local city, then "1".
        String cityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(cityId)) {
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        //根据业务类型切换网点数据请求
        String serviceType = AppContext.pileFilterPartner;
        String connectorType = AppContext.pileFilterInterface;
        String isFast = AppContext.pileFilterFree;
        // A value of 1 loads rental branches. Any other value loads charging branches filtered by
        // the stored pile partner, interface and free settings.
        if (AppContext.SWITCH_BIZ_TYPE == 1) {
            rentalModel.request(new OnGetDataListener<List<MapBranchViewData>>() {
                @Override
                public void success(List<MapBranchViewData> list) {
                    listView.hideLoading();
                    dealWithSuccess(list);
                }

                @Override
                public void fail(List<MapBranchViewData> list, String s) {
                    listView.hideLoading();
                    // A rental failure always passes true as the third flag. A charging failure
                    // passes false only when the message equals NO_DATA ("5").
                    listView.showList(null, null, true);
                }

                @Override
                public void complete() {
                }
            }, cityId, "1");
        } else {
            chargeModel.request(new OnGetDataListener<List<MapBranchViewData>>() {
                @Override
                public void success(List<MapBranchViewData> list) {
                    listView.hideLoading();
                    dealWithSuccess(list);
                }

                @Override
                public void fail(List<MapBranchViewData> list, String s) {
                    listView.hideLoading();
                    listView.showList(null, null, !NO_DATA.equals(s));
                }

                @Override
                public void complete() {
                }
            }, cityId, connectorType, serviceType, isFast, "2");
        }
    }

    /**
     * True when the stored order card status is IN_USE (2) or STOP_COST (64). Status 0 is assumed
     * when none is stored.
     */
    private boolean switchOrderStatus() {
        int status = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        if (status == IN_USE || status == STOP_COST) {
            return true;
        }
        return false;
    }

    /**
     * Sorting runs only for a non-null list. A null or empty list also sets the no-result state,
     * and showList is called in every case, with null data when the list was null.
     */
    private void dealWithSuccess(List<MapBranchViewData> list) {
        branchData = list;
        if (list != null) {
            getBranchOrderByLocation();
        }
        if (list == null || list.isEmpty()) {
            listView.setNoResult(true);
        }
        listView.showList(branchData, null, false);
    }

    //按照离自己位置的远近排序网点
    public List<MapBranchViewData> getBranchOrderByLocation() {
        // Sorts by originalDistance parsed as a double, nearest first, so "8.0" comes before
        // "12.5" even though string order would reverse them. A non-numeric distance makes
        // parseDouble throw, and a null branchData fails too, so data must be loaded before
        // calling this.
        Collections.sort(branchData, new Comparator<MapBranchViewData>() {
            @Override
            public int compare(MapBranchViewData o1, MapBranchViewData o2) {
                double t1 = Double.parseDouble(o1.originalDistance);
                double t2 = Double.parseDouble(o2.originalDistance);
                if (t1 > t2) {
                    return 1;
                } else if (t1 < t2) {
                    return -1;
                }
                return 0;
            }
        });
        return branchData;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Only a successful search fills the POI list. Any other code shows just the branch matches
        // saved by the last show() call.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            List<HashMap<String, String>> searchList = new ArrayList<>();
            ArrayList<PoiItem> poiItems = poiResult.getPois();
            // Each POI becomes a map of strings: name from the title, address from the snippet,
            // and lat and lng from its point.
            for (PoiItem item : poiItems) {
                String name = item.getTitle();
                String address = item.getDirection();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", item.getTitle());
                map.put("address", item.getSnippet());
                map.put("lat", String.valueOf(item.getLatLonPoint().getLatitude()));
                map.put("lng", String.valueOf(item.getLatLonPoint().getLongitude()));
                searchList.add(map);
            }
            listView.showList(result, searchList, true);
        } else {
            listView.showList(result, null, true);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
