/*
 * Chooses which city to load shops for and hands the request to PeriodicModel with the matching
 * strategy: OrderStrategy for the order view, MapStrategy for the plain shop list and for trip
 * planning. City ids come from shared preferences, falling back to the stored local city and
 * finally to "1". The trip-range request is passed through unchanged.
 */
package com.rental.periodicrental.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.periodic.TripPlanMaxRange;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.map.model.convert.IBranchStrategy;
import com.rental.map.model.convert.MapStrategy;
import com.rental.map.model.convert.OrderStrategy;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.periodicrental.model.PeriodicModel;
import com.rental.theme.enu.RentalOrderStatus;

import java.util.List;

public class PeriodicPresenter {

    private Context context;
    private PeriodicModel periodicModel;
    private IBranchStrategy mapStrategy;
    private IBranchStrategy orderStrategy;

    public PeriodicPresenter(Context context) {
        this.context = context;
        periodicModel = new PeriodicModel(context);
        mapStrategy = new MapStrategy(context);
        orderStrategy = new OrderStrategy(context);
    }

    /**
     * 是否是计费中的订单
     *
     * @return 是否是计费中的订单
     */
    private boolean isInUseOrder() {
        // Reads the cached status of the current order card, defaulting to 0 when none is stored;
        // only the renting and stopped-billing statuses count as in use.
        int orderStatus = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        return orderStatus == RentalOrderStatus.RENTALING.getCode()
                || orderStatus == RentalOrderStatus.STOP_COST.getCode();
    }

    /**
     * 获取订单网点信息
     */
    public void requestOrderShops(LatLng targetLatLng, OnGetDataListener<List<MapBranchViewData>> listener) {
        String cityId = "";
        // While an order is in use its own city wins; otherwise the city the user switched to is
        // used. For example, a renting order with order_city_id "5" queries city "5" even if
        // another city was switched to.
        if (isInUseOrder()) {
            cityId = SharePreferencesUtil.get(context, "order_city_id", "").toString();
        } else {
            cityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        }
        // An empty result from either key falls back to the local city, and to "1" when that too
        // is unset.
        if (TextUtils.isEmpty(cityId)) {
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }

        periodicModel.requestShopInfoAndParkNumInOrder(listener, cityId, orderStrategy, targetLatLng);
    }

    /**
     * 获取网点信息
     */
    public void requestRentalShops(OnGetDataListener<List<MapBranchViewData>> listener) {
        String cityId;
        cityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(cityId)) {
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        // No target position is passed, so the strategy gets null for it.
        periodicModel.requestShopInfoAndVehicleNum(listener, cityId, mapStrategy);
    }

    /**
     * 获取规划行程网点信息
     */
    public void requestTripPlanShops(LatLng targetLatLng, OnGetDataListener<List<MapBranchViewData>> listener) {
        String cityId;
        cityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(cityId)) {
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        periodicModel.requestShopInfoAndVehicleNum(listener, cityId, mapStrategy, targetLatLng);
    }

    /**
     * 获取规划行程最大里程，时长范围
     */
    public void requestTripPlanMaxRange(final OnGetDataListener<TripPlanMaxRange> listener) {
        periodicModel.requestTripPlanMaxRange(listener);
    }
}
