/*
 * Draws and updates the markers on an AMap map for shops, vehicles and cities, and filters and
 * sorts the shop list behind them. refreshMarker does most of the work: it keeps the given shops
 * in cacheData, clears the map, picks an icon code for each shop from its status, flags and the
 * kind argument, and adds a marker only where the card and order state allow it. That state is
 * read from SharedPreferences and AppContext. refreshBranchListMarker later re-icons those same
 * markers in place, and fresh and freshAgain filter cacheData by return support and redraw.
 * getBranchOrderByLocation and getNearestShop read cacheData sorted by distance. One-shot
 * callbacks registered beforehand fire after a refresh completes, and setCenterBranchID must run
 * first for the single-shop views to draw anything.
 */
package com.rental.periodicrental.view.impl;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.VehicleMarkersData;
import com.rental.log.handler.DataGrabHandler;
import com.rental.map.R;
import com.rental.map.adapter.MapAdapter;
import com.rental.map.service.Overlay3DService;
import com.rental.map.view.IMapFunctionView;
import com.rental.map.view.MapMarkCacheManager;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.periodicrental.fragment.MapFragment;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.CityData;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.card.MapCompleteCallBack;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.enu.MarkerType;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.enu.ReservationOrderStatus;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.Distance;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Draws through adapter.aMap and hands route overlays, the selected marker and camera presets to
 * the Overlay3DService. The marker lists and cacheData are instance state, while card and order
 * state is read again from AppContext statics and SharedPreferences on each call.
 */
public class MapFunctionViewImpl implements IMapFunctionView {

    private Overlay3DService overlay;
    private Context context;
    /**
     * Shop markers in the order refreshMarker processed the shops. An entry is null where a shop
     * was filtered out, and each non-null entry carries its MapBranchViewData as the marker
     * object, which refreshBranchListMarker reads back.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Markers from the last showVehicleMarker call; each carries a rental shop id as its object.
     */
    private List<Marker> vehicleMarkers = new ArrayList<>();
    /**
     * Markers from the last showCityMarker call; each carries its CityData.
     */
    private List<Marker> cityMarkers = new ArrayList<>();
    private MapAdapter adapter;
    /**
     * Branch id set by setCenterBranchID; off the main card it decides which single shop
     * refreshMarker draws.
     */
    private String branchID;
    /**
     * The last list passed to refreshMarker, held by reference. It is null until the first
     * refresh, sorted in place by getBranchOrderByLocation and put back to the full list by
     * freshAgain(int).
     */
    private List<MapBranchViewData> cacheData;
    /**
     * One-shot callback run after refreshMarker finishes its loop, then cleared. Both the
     * three-argument refreshMarker and freshAgain(BranchInfo) set it.
     */
    private MapCompleteCallBack mCallBack;
    /*预定接口刷新后回调*/
    private MapCompleteCallBack mBookRentalCallBack = null;
    /**
     * Used only as the page argument of the browse event in gioHomepageBrowse.
     */
    private MapFragment fragment;

    public MapFunctionViewImpl(MapAdapter adapterParam, Overlay3DService overlay, Context context, MapFragment fragment) {
        this.adapter = adapterParam;
        this.overlay = overlay;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void location() {
        // Changes only the zoom level, to 15.5; the camera centre stays where it is.
        adapter.aMap.moveCamera(CameraUpdateFactory.zoomTo(15.5f));
    }

    @Override
    public void showVehicleMarker(List<VehicleMarkersData.PayloadBean> datas) {
        // Only the list is emptied here. Vehicle markers already on the map stay until clearMap or
        // refreshMarker clears the map.
        vehicleMarkers.clear();
        for (VehicleMarkersData.PayloadBean data : datas) {
            if (data == null) {
                continue;
            }
            MarkerOptions options = new MarkerOptions();
            options.title(MarkerType.MARKER_TYPE_VEHICLE.getTitle());
            options.icon(MapMarkCacheManager.get(72, context));
            options.position(new LatLng(data.getLatitude(), data.getLongitude()))
                    .rotateAngle(-data.getDirection());
            // Added straight onto the map, one marker per non-null payload; null payloads are
            // skipped without a marker.
            Marker marker = adapter.aMap.addMarker(options);
            // The marker object is the rental shop id, not the payload, so click handling that
            // reads it gets that id.
            marker.setObject(data.getRentalShopId());
            vehicleMarkers.add(marker);
        }
    }

    /**
     * 盛景大厦站点参数设置过滤，调试环境盛景大厦站点id为2101011523948023324，生产环境站点id为1758
     */
    private List<CityData> filterShengJing(List<CityData> cityList) {
        for (int i = 0; i < cityList.size(); i++) {
            // Read inside the loop, so the flag is fetched again for each index. When no flag is
            // stored, the release code is the default and the release id is the one removed.
            int flag = (int) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
            if (flag == EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) {
                if ("1758".equals(cityList.get(i).getId())) {
                    cityList.remove(i);
                }
            } else {
                if ("2101011523948023324".equals(cityList.get(i).getId())) {
                    cityList.remove(i);
                }
            }
        }
        // Returns the same list it was given, now changed in place.
        return cityList;
    }

    @Override
    public void showCityMarker() {
        // The city list is loaded from the database and filtered only when the shared
        // AppContext.cityList is null or empty; otherwise the cached list is reused as it is.
        if (AppContext.cityList == null
                || AppContext.cityList.size() == 0) {
            AppContext.cityList = DBManager.getInstance(context).queryCityList();//市数据
            AppContext.cityList = filterShengJing(AppContext.cityList);//过滤盛景大厦数据
        }
        cityMarkers.clear();
        for (CityData bean : AppContext.cityList) {
            // Skips null entries, entries with no name, and the entry whose id is "1".
            if (bean == null || TextUtils.isEmpty(bean.getName()) || "1".equals(bean.getId())) {
                continue;
            }
            MapMarkCacheManager.MapMarkView view = new MapMarkCacheManager.MapMarkView(context, 12);
            view.setContent(bean.getName());
            view.setBackgroundResource(R.mipmap.city_marker);
            MarkerOptions options = new MarkerOptions();
            options.title(MarkerType.MARKER_TYPE_CITY.getTitle());
            // Position is set only when both coordinates are present; otherwise the options keep
            // no position of their own.
            if (bean.getLatitude() != null && bean.getLongitude() != null) {
                options.position(new LatLng(bean.getLatitude(), bean.getLongitude()));
            }
            // The label view is rendered to its own bitmap for each city, so city icons are built
            // per name rather than taken from the shared marker cache.
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
            options.icon(icon);
            Marker marker = adapter.aMap.addMarker(options);
            // The CityData itself is attached so click handling can read the city back from the
            // marker.
            marker.setObject(bean);
            cityMarkers.add(marker);
        }
    }

    @Override
    public void clearMap() {
        // Clears the map but not markers, vehicleMarkers or cityMarkers. Those keep their
        // references until their own show or refresh method empties them.
        adapter.aMap.clear(true);
    }

    @Override
    public void refreshMarker(List<MapBranchViewData> branchData, int kind) {
        cacheData = new ArrayList<>();
        // cacheData takes the caller's list itself, so a later in-place sort by
        // getBranchOrderByLocation reorders the caller's list too.
        cacheData = branchData;
        // Clearing first removes shops, vehicles and cities drawn earlier, and markers is rebuilt
        // to match only this call.
        adapter.aMap.clear(true);
        markers.clear();
        // A failure anywhere in the loop, such as a non-numeric lat or lng, jumps to the catch.
        // Markers added so far stay on the map, and the callbacks and the browse event are
        // skipped.
        try {
            for (MapBranchViewData data : branchData) {
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(Double.parseDouble(data.lat), Double.parseDouble(data.lng)));
                // An anchor of (0.5, 1) puts the bottom centre of the icon on the shop's
                // coordinate.
                options.anchor(0.5f, 1.f);
                options.title(MarkerType.MARKER_TYPE_SHOP.getTitle());
                // Status 4 with any onlineType other than 2 takes a detailed icon chosen by kind.
                // Every other shop falls to the plain icons in the else branch.
                if (data.status == 4 && data.onlineType != 2) {
                    // For kind 1 the bubble count is the shop's car count. Example: remind flag 0,
                    // returnFlag 1, car 3, dispatchRuleFlag 1 and redPacketsSendPickUp 0 give code
                    // 15 with count 3. With remind flag 1 and the switch on, returnFlag alone
                    // picks 21 or 22, whatever the car count.
                    if (kind == 1) {
                        int num = data.car; // 车辆数，传到marker图标中生成气泡
                        // The car reminder switch counts as on when nothing is stored under its
                        // key.
                        if ((data.getVehicleRemindFlag() == 1) && (boolean) SharePreferencesUtil.get(context, "isShowCarReminderSwitch", true)) {
                            if (data.returnFlag == 1) {
                                // 支持还车且支持车辆提醒
                                options.icon(MapMarkCacheManager.get(21, num, context));
                            } else {
                                // 支持车辆提醒
                                options.icon(MapMarkCacheManager.get(22, num, context));
                            }
                        } else if (data.returnFlag == 1) {
                            // 支持还车
                            if (num <= 0) {
                                // 无车
                                options.icon(MapMarkCacheManager.get(13, num, context));
                            } else if (data.dispatchRuleFlag == 1) {
                                // 有调度规则
                                if (data.redPacketsSendPickUp == 1) {
                                    // 有红包
                                    options.icon(MapMarkCacheManager.get(19, num, context));
                                } else {
                                    // 没红包
                                    options.icon(MapMarkCacheManager.get(15, num, context));
                                }
                            } else {
                                // 没调度规则
                                if (data.redPacketsSendPickUp == 1) {
                                    // 有红包
                                    options.icon(MapMarkCacheManager.get(17, num, context));
                                } else {
                                    // 没红包
                                    options.icon(MapMarkCacheManager.get(10, num, context));
                                }
                            }
                        } else {
                            // 不支持还车
                            if (num <= 0) {
                                // 无车
                                if (data.dispatchRuleFlag == 1) {
                                    // 有调度规则
                                    options.icon(MapMarkCacheManager.get(94, num, context));
                                } else {
                                    // 没调度规则
                                    options.icon(MapMarkCacheManager.get(14, num, context));
                                }
                            } else {
                                // Shops that do not support return but have cars use 20, 16, 18 or
                                // 12, chosen by the dispatch rule and red packet flags in the same
                                // layout as the return-support branch.
                                if (data.dispatchRuleFlag == 1) {
                                    // 有调度规则
                                    if (data.redPacketsSendPickUp == 1) {
                                        // 有红包
                                        options.icon(MapMarkCacheManager.get(20, num, context));
                                    } else {
                                        // 没红包
                                        options.icon(MapMarkCacheManager.get(16, num, context));
                                    }
                                } else {
                                    // 没调度规则
                                    if (data.redPacketsSendPickUp == 1) {
                                        // 有红包
                                        options.icon(MapMarkCacheManager.get(18, num, context));
                                    } else {
                                        // 没红包
                                        options.icon(MapMarkCacheManager.get(12, num, context));
                                    }
                                }
                            }
                        }
                    } else if (kind == 3) {
                        // When the overlay's clicked marker is a vehicle, its walk and drive route
                        // overlays are removed before shop icons are drawn. This check repeats for
                        // each shop in the list.
                        if (overlay.getCurrentClickMarkerType() == MarkerType.MARKER_TYPE_VEHICLE) {
                            if (overlay.getWalkRouteOverlay() != null) {
                                overlay.getWalkRouteOverlay().removeFromMap();
                            }
                            if (overlay.getDriveRouteOverlay() != null) {
                                overlay.getDriveRouteOverlay().removeFromMap();
                            }
                        }
                        // 88 is the fallback, and reservation support raises it to 84 before
                        // returnFlag and dispatchRuleFlag refine it. Example: reservable,
                        // returnFlag 2 and dispatchRuleFlag 1 give 86. The count passed for this
                        // kind is always 0.
                        int icon = 88;
                        if (data.isSupportRentalReservation()) {
                            // 可预定取车
                            icon = 84;
                            if (data.returnFlag == 1) {
                                // 可还车
                                icon = 85;
                                if (data.dispatchRuleFlag == 1) {
                                    // 有调度规则
                                    icon = 87;
                                }
                            } else {
                                if (data.dispatchRuleFlag == 1) {
                                    //有调度规则
                                    icon = 86;
                                }
                            }
                        }
                        options.icon(MapMarkCacheManager.get(icon, 0, context));
                    } else if (kind == 4) {
                        // The test-drive count is both the bubble number and a gate: a shop that
                        // supports test-drive reservation but has 0 vehicles keeps 93.
                        int num = data.getAvailableTestDriveVehicles();
                        if (overlay.getCurrentClickMarkerType() == MarkerType.MARKER_TYPE_VEHICLE) {
                            if (overlay.getWalkRouteOverlay() != null) {
                                overlay.getWalkRouteOverlay().removeFromMap();
                            }
                            if (overlay.getDriveRouteOverlay() != null) {
                                overlay.getDriveRouteOverlay().removeFromMap();
                            }
                        }
                        // Example: reservable with 2 vehicles, returnFlag 1 and dispatchRuleFlag 0
                        // give 90 with count 2.
                        int icon = 93;
                        if (data.isSupportTestDriveReservation() && num > 0) {
                            // 可预定试驾
                            icon = 89;
                            if (data.returnFlag == 1) {
                                // 可还车
                                icon = 90;
                                if (data.dispatchRuleFlag == 1) {
                                    // 有调度规则
                                    icon = 92;
                                }
                            } else {
                                if (data.dispatchRuleFlag == 1) {
                                    //有调度规则
                                    icon = 91;
                                }
                            }
                        }
                        options.icon(MapMarkCacheManager.get(icon, num, context));
                    } else if (kind == 2) {
                        // Off the main card the count is 0 and AppContext.chargeOrderStatus picks
                        // the icon: 75 for status 8, 74 otherwise. On the main card the bubble
                        // shows the pile count.
                        if (!AppContext.isMainCard) {
                            if (AppContext.chargeOrderStatus == 8) {
                                if (setOffLine(data)) {
                                    options.icon(MapMarkCacheManager.get(70, 0, context));
                                } else {
                                    options.icon(MapMarkCacheManager.get(75, 0, context));
                                }
                            } else {
                                if (setOffLine(data)) {
                                    options.icon(MapMarkCacheManager.get(70, 0, context));
                                } else {
                                    options.icon(MapMarkCacheManager.get(74, 0, context));
                                }
                            }
                        } else {
                            int num = data.pile; // 充电桩数
                            if (setOffLine(data)) {
                                options.icon(MapMarkCacheManager.get(70, num, context));
                            } else {
                                options.icon(MapMarkCacheManager.get(12, num, context));
                            }
                        }
                    }
                } else {
                    // Shops not at status 4, or offline, use plain codes. Kind 1 gets 70 with the
                    // car count, kind 3 gets 88 with spaceCount, kind 4 gets 93 with the
                    // test-drive count, and any other kind gets 70 with 0.
                    int num;
                    if (kind == 1) {
                        num = data.car;
                        options.icon(MapMarkCacheManager.get(70, num, context));
                    } else if (kind == 3) {
                        num = data.spaceCount;
                        options.icon(MapMarkCacheManager.get(88, num, context));
                    } else if (kind == 4) {
                        num = data.getAvailableTestDriveVehicles();
                        options.icon(MapMarkCacheManager.get(93, num, context));
                    } else {
                        options.icon(MapMarkCacheManager.get(70, 0, context));
                    }
                }
                // Stays null when the shop is filtered out below. Unless the iteration returns
                // early, the null is still added to markers at its end.
                Marker marker = null;
                // On the main card every shop is drawn. Off it, kind 1 draws only the centred
                // branch while waiting to take the car, every shop when not waiting to pay, and
                // none while waiting to pay. Kind 3 and all other kinds draw only the centred
                // branch, and kind 3 draws none in the pay-difference state. A null branchID draws
                // nothing in these single-branch cases.
                if (!AppContext.isMainCard) {
                    if (kind == 1) {
                        if (isWaitTakeCar()) {
                            if (branchID != null && branchID.equals(data.branchId)) {
                                marker = adapter.aMap.addMarker(options);
                            }
                        } else {
                            if (!isWaitPay()) {
                                marker = adapter.aMap.addMarker(options);
                            }
                        }
                    } else if (kind == 3) {
                        if (isBookOrderWaitTakeCar()) {
                            if (branchID != null && branchID.equals(data.branchId)) {
                                marker = adapter.aMap.addMarker(options);
                            }
                        } else {
                            if (!isBookOrderWaitPay()) {
                                if (branchID != null && branchID.equals(data.branchId)) {
                                    marker = adapter.aMap.addMarker(options);
                                }
                            }
                        }
                    } else {
                        if (branchID != null && branchID.equals(data.branchId)) {
                            marker = adapter.aMap.addMarker(options);
                        }
                    }
                } else {
                    marker = adapter.aMap.addMarker(options);
                }
                if (null != marker) {
                    marker.setObject(data);
                }
                // Stores the kind on the data, so the marker object records which mode drew it.
                data.kind = kind;
                // The unit check means a distance is formatted only once. A raw "850" becomes
                // "850米", and a later refresh of the same object sees the unit and leaves it
                // alone.
                if (!data.distance.contains("米") && !data.distance.contains("公里")) {
                    data.distance = getDistance(data.distance);
                }

                /*
                 * 1.已经用车，订单待支付时，地图页面隐藏掉所有借还车点点。
                 * 2.点点特殊处理
                 * */
                if ((kind != 3 && isWaitPay()) || (kind == 3 && isBookOrderWaitPay())) {
                    // This block only acts off the main card; on the main card a waiting-to-pay
                    // order falls through to the normal markers entry.
                    if (!AppContext.isMainCard) {

                        // 订单待支付,叠加借车点和还车点

                        if (kind == 3) {
                            // For kind 3 the centred branch becomes both start and end in
                            // AppContext. processWaitPayReturnBranchMarker therefore sees equal
                            // points, clears the map and draws one marker. The return ends the
                            // refresh, so later shops, this markers entry, the callbacks and the
                            // browse event are all skipped.
                            if (branchID != null && branchID.equals(data.branchId)) {
                                AppContext.start_branch_lat = data.lat;
                                AppContext.start_branch_lon = data.lng;
                                AppContext.end_branch_lat = data.lat;
                                AppContext.end_branch_lon = data.lng;

                                if (null != marker) {
                                    marker.setObject(data);
                                }

                                processWaitPayReturnBranchMarker(data, kind);
                                return;
                            }
                        } else if (!CommonUtils.isEmpty(AppContext.start_branch_lat) && !CommonUtils.isEmpty(AppContext.start_branch_lon)
                                && !CommonUtils.isEmpty(AppContext.end_branch_lat) && !CommonUtils.isEmpty(AppContext.end_branch_lon)) {

                            // These values come from AppContext and are not set in this branch.
                            // Until the order card has stored all four, no shop is matched here. If
                            // any is not numeric, parsing throws and the outer catch ends the
                            // refresh.
                            LatLng latLngStart = new LatLng(Double.parseDouble(AppContext.start_branch_lat), Double.parseDouble(AppContext.start_branch_lon));
                            LatLng latLngEnd = new LatLng(Double.parseDouble(AppContext.end_branch_lat), Double.parseDouble(AppContext.end_branch_lon));
                            LatLng latLngSelf = new LatLng(Double.parseDouble(data.lat), Double.parseDouble(data.lng));

                            // A shop equal by LatLng.equals to either stored point hands off to
                            // processWaitPayReturnBranchMarker and ends the refresh the same way.
                            // Other shops go on to the markers list.
                            if (latLngStart.equals(latLngSelf) ||
                                    latLngEnd.equals(latLngSelf)) {


                                if (null != marker) {
                                    marker.setObject(data);
                                }
                                processWaitPayReturnBranchMarker(data, kind);
                                return;
                            }
                        }


                    }
                } else {
                    if (null != marker) {
                        marker.setObject(data);
                    }
                }


                // Added even when null, so the list has one entry for each processed shop;
                // refreshBranchListMarker skips the null entries.
                markers.add(marker);


            }
            // Each callback runs once and is then cleared, so it fires for one finished refresh
            // only. mBookRentalCallBack comes from setBookRentalCallBack.
            if (mCallBack != null) {
                mCallBack.onComplete();
                mCallBack = null;
            }
            if (mBookRentalCallBack != null) {
                mBookRentalCallBack.onComplete();
                mBookRentalCallBack = null;
            }

            // Sent only after a refresh that completes without an early return or an exception.
            gioHomepageBrowse();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面浏览事件
     */
    private void gioHomepageBrowse() {
        // An order counts as present when the stored "orderId" is non-empty; the default is an
        // empty string.
        boolean isOrder = !TextUtils.isEmpty((String) SharePreferencesUtil.get(context, "orderId", ""));
        // getNearestShop sorts cacheData in place as a side effect of this call.
        MapBranchViewData viewData = getNearestShop();
        // Written as !(d > 600), so a distance of exactly 600 still counts as nearby.
        boolean isNearby = (viewData != null && !(Float.parseFloat(Distance.getDistance(context, viewData.lat, viewData.lng)) > 600));
        // The fragment, the order flag and the nearby flag are handed to DataGrabHandler for the
        // browse event.
        DataGrabHandler.getInstance().gioHomepageBrowse(fragment, isOrder, isNearby);

    }

    /**
     * Returns the closest shop by originalDistance that has at least one car, status 4 and
     * onlineType 1, or null when no shop qualifies or nothing is cached. This is stricter than
     * refreshMarker's active test, which accepts any onlineType other than 2.
     */
    public MapBranchViewData getNearestShop() {
        List<MapBranchViewData> mapBranchViewDataList = getBranchOrderByLocation();
        if (mapBranchViewDataList == null || mapBranchViewDataList.isEmpty()) {
            return null;
        } else {
            for (int i = 0; i < mapBranchViewDataList.size(); i++) {
                MapBranchViewData data = mapBranchViewDataList.get(i);
                if (data.car > 0 && data.status == 4 && data.onlineType == 1) {
                    return mapBranchViewDataList.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public void refreshMarker(List<MapBranchViewData> branchData, int kind, MapCompleteCallBack callBack) {
        // Stored before the refresh so the loop's completion step can fire it. If the refresh
        // throws or returns early, the callback stays set until the next complete refresh.
        this.mCallBack = callBack;
        refreshMarker(branchData, kind);
    }

    /**
     * 刷新列表数据之后获取到点点数据，刷新图标。
     * 和refreshMarker方法中部分代码一致。
     */
    @Override
    public void refreshBranchListMarker(int kind) {
        // Repeats the icon choice from refreshMarker but updates markers that are already placed
        // instead of adding new ones. With no marker selected in the overlay, all are re-iconed in
        // place.
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i) == null) {
                continue;
            }
            // Reads back the MapBranchViewData that refreshMarker attached to this marker.
            MapBranchViewData data = (MapBranchViewData) markers.get(i).getObject();
            // The selected marker's data, or null when the overlay has no selected marker.
            MapBranchViewData markHandle = null == overlay.getMarkHandle() ? null : (MapBranchViewData) overlay.getMarkHandle().getObject();
            // num and icon start at 0, so a kind outside 1 to 4 leaves code 0 with count 0.
            int num = 0;
            int icon = 0;
            // The choices match refreshMarker with two differences. Kind 2 on the main card uses
            // 12 with no offline check, and an inactive kind-2 shop shows 70 with the pile count
            // rather than 0.
            if (data.status == 4 && data.onlineType != 2) {
                if (kind == 1) {
                    num = data.car; // 车辆数，传到marker图标中生成气泡
                    if ((data.getVehicleRemindFlag() == 1) && (boolean) SharePreferencesUtil.get(context, "isShowCarReminderSwitch", true)) {
                        if (data.returnFlag == 1) {
                            // 支持还车且支持车辆提醒
                            icon = 21;
                        } else {
                            // 支持车辆提醒
                            icon = 22;
                        }
                    } else if (data.returnFlag == 1) {
                        // 支持还车
                        if (num <= 0) {
                            // 无车
                            icon = 13;
                        } else if (data.dispatchRuleFlag == 1) {
                            // 有调度规则
                            if (data.redPacketsSendPickUp == 1) {
                                // 有红包
                                icon = 19;
                            } else {
                                // 没红包
                                icon = 15;
                            }
                        } else {
                            // 没调度规则
                            if (data.redPacketsSendPickUp == 1) {
                                // 有红包
                                icon = 17;
                            } else {
                                // 没红包
                                icon = 10;
                            }
                        }
                    } else {
                        // 不支持还车
                        if (num <= 0) {
                            // 无车
                            if (data.dispatchRuleFlag == 1) {
                                // 有调度规则
                                icon = 94;
                            } else {
                                // 没调度规则
                                icon = 14;
                            }
                        } else {
                            if (data.dispatchRuleFlag == 1) {
                                // 有调度规则
                                if (data.redPacketsSendPickUp == 1) {
                                    // 有红包
                                    icon = 20;
                                } else {
                                    // 没红包
                                    icon = 16;
                                }
                            } else {
                                // 没调度规则
                                if (data.redPacketsSendPickUp == 1) {
                                    // 有红包
                                    icon = 18;
                                } else {
                                    // 没红包
                                    icon = 12;
                                }
                            }
                        }
                    }
                } else if (kind == 3) {
                    if (overlay.getCurrentClickMarkerType() == MarkerType.MARKER_TYPE_VEHICLE) {
                        if (overlay.getWalkRouteOverlay() != null) {
                            overlay.getWalkRouteOverlay().removeFromMap();
                        }
                        if (overlay.getDriveRouteOverlay() != null) {
                            overlay.getDriveRouteOverlay().removeFromMap();
                        }
                    }
                    if (data.isSupportRentalReservation()) {
                        // 可预定取车
                        icon = 84;
                        if (data.returnFlag == 1) {
                            // 可还车
                            icon = 85;
                            if (data.dispatchRuleFlag == 1) {
                                // 有调度规则
                                icon = 87;
                            }
                        } else if (data.dispatchRuleFlag == 1) {
                            //有调度规则
                            icon = 86;
                        }
                    } else {
                        icon = 88;
                    }
                } else if (kind == 4) {
                    num = data.getAvailableTestDriveVehicles();
                    if (overlay.getCurrentClickMarkerType() == MarkerType.MARKER_TYPE_VEHICLE) {
                        if (overlay.getWalkRouteOverlay() != null) {
                            overlay.getWalkRouteOverlay().removeFromMap();
                        }
                        if (overlay.getDriveRouteOverlay() != null) {
                            overlay.getDriveRouteOverlay().removeFromMap();
                        }
                    }
                    if (data.isSupportTestDriveReservation() && num > 0) {
                        // 可预定试驾
                        icon = 89;
                        if (data.returnFlag == 1) {
                            // 可还车
                            icon = 90;
                            if (data.dispatchRuleFlag == 1) {
                                // 有调度规则
                                icon = 92;
                            }
                        } else if (data.dispatchRuleFlag == 1) {
                            //有调度规则
                            icon = 91;
                        }
                    } else {
                        icon = 93;
                    }
                } else if (kind == 2) {
                    if (!AppContext.isMainCard) {
                        // Off the main card the choice rests on AppContext.chargeOrderStatus
                        // alone, and the count stays 0.
                        icon = AppContext.chargeOrderStatus == 8 ? 75 : 74;
                    } else {
                        num = data.pile; // 充电桩数
                        icon = 12;
                    }
                }
            } else {
                if (kind == 1) {
                    num = data.car;
                    icon = 70;
                } else if (kind == 3) {
                    num = data.spaceCount;
                    icon = 88;
                } else if (kind == 4) {
                    num = data.getAvailableTestDriveVehicles();
                    icon = 93;
                } else if (kind == 2) {
                    num = data.pile;
                    icon = 70;
                }
            }
            // The match is by branch id, so refreshed data for the same shop still counts as
            // selected. That one marker is updated by event instead of setIcon.
            if (markHandle == null || !data.getBranchId().equals(markHandle.getBranchId())) {
                markers.get(i).setIcon(MapMarkCacheManager.get(icon, num, context));
            } else {
                // 替换大图标
                EventBus.getDefault().post(MapMarkCacheManager.get(icon, num, context));
                // 窗口重绘
                overlay.getMarkHandle().showInfoWindow();
            }

        }
    }

    /**
     * 处理待支付订单的还车站点点
     */
    private void processWaitPayReturnBranchMarker(MapBranchViewData data, int kind) {

        // Does nothing unless all four stored coordinates are non-empty. A non-numeric value
        // throws, and refreshMarker's catch, the only caller, absorbs it.
        if (!CommonUtils.isEmpty(AppContext.start_branch_lat) && !CommonUtils.isEmpty(AppContext.start_branch_lon)
                && !CommonUtils.isEmpty(AppContext.end_branch_lat) && !CommonUtils.isEmpty(AppContext.end_branch_lon)) {

            LatLng latLngStart = new LatLng(Double.parseDouble(AppContext.start_branch_lat), Double.parseDouble(AppContext.start_branch_lon));
            LatLng latLngEnd = new LatLng(Double.parseDouble(AppContext.end_branch_lat), Double.parseDouble(AppContext.end_branch_lon));

            // Equal start and end, which the kind-3 path of refreshMarker always stores, means one
            // marker; otherwise two are drawn.
            if (latLngStart.equals(latLngEnd)) {

                //清除所有点点，重新添加点点
                adapter.aMap.clear(true);

                // The map was cleared just before, so only this marker remains, with code 71 and
                // the shop data attached.
                MarkerOptions options = new MarkerOptions();
                options.anchor(0.5f, 1.f);
                options.title(MarkerType.MARKER_TYPE_SHOP.getTitle());
                options.position(new LatLng(Double.parseDouble(AppContext.start_branch_lat), Double.parseDouble(AppContext.start_branch_lon)));
                options.icon(MapMarkCacheManager.get(71, context));
                Marker marker = adapter.aMap.addMarker(options);

                marker.setObject(data);

            } else {

                // Different points get a 76 marker at the start and a 77 marker at the end. They
                // are added together without clearing the map, without marker objects, and outside
                // the markers list.
                ArrayList<MarkerOptions> bookMarkerOptions = new ArrayList<>();

                MarkerOptions options1 = new MarkerOptions();

                options1.anchor(0.5f, 1.f);
                options1.title(MarkerType.MARKER_TYPE_SHOP.getTitle());
                options1.position(new LatLng(Double.parseDouble(AppContext.start_branch_lat), Double.parseDouble(AppContext.start_branch_lon)));
                options1.icon(MapMarkCacheManager.get(76, context));

                bookMarkerOptions.add(options1);

                MarkerOptions options2 = new MarkerOptions();

                options2.anchor(0.5f, 1.f);
                options2.title(MarkerType.MARKER_TYPE_SHOP.getTitle());
                options2.position(new LatLng(Double.parseDouble(AppContext.end_branch_lat), Double.parseDouble(AppContext.end_branch_lon)));
                options2.icon(MapMarkCacheManager.get(77, context));

                bookMarkerOptions.add(options2);

                adapter.aMap.addMarkers(bookMarkerOptions, true);


            }

        }


    }


    /**
     * 是否在取车中
     */
    private boolean isWaitTakeCar() {
        // Read again from SharedPreferences on each call with default 0, so the result follows
        // whatever the order card last stored.
        int cardStatus = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        return cardStatus == RentalOrderStatus.WAIT_RENTAL.getCode();
    }

    /**
     * 是否待支付
     */
    private boolean isWaitPay() {
        // Reads the same "order_card_status" key as isWaitTakeCar; only the wait-pay code counts.
        int isWaitPay = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        return isWaitPay == RentalOrderStatus.WAIT_PAY.getCode();
    }

    /**
     * 是否在预定取车中
     */
    private boolean isBookOrderWaitTakeCar() {
        // True for any of the three listed reservation statuses; reads "book_order_status",
        // default 0.
        int status = (int) SharePreferencesUtil.get(context, "book_order_status", 0);
        return status == ReservationOrderStatus.BOOK_TO_PAY.getCode() || status == ReservationOrderStatus.BOOK_WAITING_CAR.getCode() || status == ReservationOrderStatus.BOOK_TAKE_CAR.getCode();
    }

    /**
     * 预定订单待支付
     */
    private boolean isBookOrderWaitPay() {
        // Reads the same key as isBookOrderWaitTakeCar; only the pay-difference status counts.
        int status = (int) SharePreferencesUtil.get(context, "book_order_status", 0);
        return status == ReservationOrderStatus.BOOK_PAY_DIFF.getCode();
    }

    /**
     * 1.支持还车 2 不支持还车
     */
    @Override
    public List<MapBranchViewData> fresh(List<MapBranchViewData> branchData, int flag) {
        // Null input gives a new empty list, but flag 0 returns the very list passed in, not a
        // copy.
        List<MapBranchViewData> datas = new ArrayList<>();
        if (branchData == null) {
            return datas;
        }
        if (flag == 0) {
            return branchData;
        }
        // A stored order type of 1, which is also the default, defers to
        // AppContext.SWITCH_BIZ_TYPE; any other stored value is used directly.
        int localOrderType = (int) SharePreferencesUtil.get(context, "orderType", 1);
        int orderType;
        if (localOrderType == 1) {
            orderType = AppContext.SWITCH_BIZ_TYPE;
        } else {
            orderType = localOrderType;
        }

        for (MapBranchViewData data : branchData) {
            // For order type 2, flag 1 keeps only the order's own branch, and only if it supports
            // return, while flag 2 keeps every shop whose returnFlag is 2. Other flags keep
            // nothing. Example: flag 2 with shops of returnFlag 1, 2 and 2 keeps the last two.
            if (orderType == 2) {
                if (flag == data.returnFlag && data.returnFlag == 1 && data.branchId.equals(AppContext.orderBranchId)) {
                    datas.add(data);
                }
                if (flag == data.returnFlag && data.returnFlag == 2) {
                    datas.add(data);
                }
            } else {
                // Other order types ignore flag and keep only the shop whose branchId equals
                // AppContext.orderBranchId.
                if (data.branchId.equals(AppContext.orderBranchId)) {
                    datas.add(data);
                }
            }
        }
        return datas;
    }

    /**
     * Filters the cached list by flag, redraws it with AppContext.SWITCH_BIZ_TYPE as kind, then
     * calls closePop on the overlay.
     */
    @Override
    public List<MapBranchViewData> freshAgain(int flag) {
        // cacheData keeps the unfiltered list, so a second call filters the original one.
        List<MapBranchViewData> allData = cacheData;
        List<MapBranchViewData> branchDatas = fresh(allData, flag);
        refreshMarker(branchDatas, AppContext.SWITCH_BIZ_TYPE);
        // refreshMarker had replaced cacheData with the filtered list. Without this line,
        // getBranchOrderByLocation and getNearestShop would only see the filtered shops.
        cacheData = allData;
        overlay.closePop();
        return branchDatas;
    }

    @Override
    public List<MapBranchViewData> freshAgain(BranchInfo branchInfo, MapCompleteCallBack callBack) {
        // Unlike freshAgain(int), cacheData is not restored here, so after this call it holds only
        // the one converted shop.
        this.mCallBack = callBack;
        List<MapBranchViewData> branchDatas = convertData(branchInfo);
        refreshMarker(branchDatas, AppContext.SWITCH_BIZ_TYPE);
        overlay.closePop();
        return branchDatas;
    }

    /**
     * Builds a one-shop list from a BranchInfo, preferring vehicle coordinates. Each coordinate is
     * chosen on its own, so a vehicle latitude can pair with the branch longitude when only one
     * vehicle value is set.
     */
    private List<MapBranchViewData> convertData(BranchInfo branchInfo) {
        String lat, lng;
        if (branchInfo.vehicleLat == null) {
            lat = branchInfo.lat;
        } else {
            lat = branchInfo.vehicleLat;
        }

        if (branchInfo.vehicleLon == null) {
            lng = branchInfo.lng;
        } else {
            lng = branchInfo.vehicleLon;
        }
        // Both distance fields start from the same calculation. refreshMarker later adds a unit to
        // distance, while originalDistance is left as calculated for getBranchOrderByLocation to
        // parse.
        MapBranchViewData data = new MapBranchViewData()
                .setOriginalDistance(Distance.calculateDistance(context, lat, lng))
                .setDistance(Distance.calculateDistance(context, lat, lng))
                .setBranchId(branchInfo.branchId)
                .setRailList(branchInfo.railList)
                .setLat(lat)
                .setLng(lng)
                .setName(branchInfo.name)
                .setOnlineType(branchInfo.lineType)
                .setCar(branchInfo.car)
                .setStatus(branchInfo.status)
                .setType(branchInfo.type)
                .setReturnFlag(branchInfo.returnFlag)
                .setDispatchRuleFlag(branchInfo.dispatchSupportFlag)
                .setRedPacketsSendPickUp(branchInfo.redPacketsSendPickUp)
                .setRedPacketsSendReturn(branchInfo.redPacketsSendReturn);
        // Double-brace initialisation creates an anonymous ArrayList subclass that holds the
        // single entry.
        List<MapBranchViewData> datas = new ArrayList<MapBranchViewData>() {{
            this.add(data);
        }};
        return datas;
    }

    @Override
    public void setCenterBranchID(String branchID) {
        // Takes effect on the next refreshMarker, where off the main card it limits which shops
        // are drawn.
        this.branchID = branchID;
    }

    @Override
    public List<MapBranchViewData> getBranchOrderByLocation() {
        // A null or empty cache gives a new empty list, leaving cacheData untouched.
        if (cacheData == null || cacheData.isEmpty()) {
            return new ArrayList<>();
        } else {
            // Sorts cacheData itself, ascending by originalDistance parsed as a double, and
            // returns that same list, so the order persists for getCacheData and later calls. Ties
            // keep their previous order because Collections.sort is stable. A non-numeric distance
            // throws NumberFormatException.
            Collections.sort(cacheData, new Comparator<MapBranchViewData>() {
                @Override
                public int compare(MapBranchViewData lhs, MapBranchViewData rhs) {
                    double d1 = Double.parseDouble(lhs.originalDistance);
                    double d2 = Double.parseDouble(rhs.originalDistance);
                    if (d1 > d2) {
                        return 1;
                    } else if (d1 < d2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        return cacheData;
    }

    /**
     * 清除之前的缓存
     */
    @Override
    public void clearCache() {
        // Replaces the cache with an empty list. A following freshAgain(int) then redraws an empty
        // map, and getNearestShop returns null.
        cacheData = new ArrayList<>();
    }

    @Override
    public void checkRelationShip(int att) {

    }

    @Override
    public List<Marker> getMarkers() {
        // Returns the live list, null entries included, so callers see later refreshes.
        return markers;
    }

    @Override
    public List<Marker> getCityMarkers() {
        return cityMarkers;
    }

    @Override
    public List<Marker> getVehicleMarkers() {
        return vehicleMarkers;
    }

    @Override
    public void updateMap(List<MapBranchViewData> latLngs, int kind) {
        // Passes straight to the overlay, which does the map update.
        overlay.updateMap(latLngs, kind);
    }

    @Override
    public void updateMap() {
        overlay.updateMap();
    }


    @Override
    public void showChina() {
        overlay.showChina();
    }

    @Override
    public void showBeijing() {
        overlay.showBeijing();
    }

    private boolean setOffLine(MapBranchViewData viewData) {
        // onlineType 2 counts as offline; any other value does not.
        return viewData.onlineType == 2;
    }

    /**
     * 显示的是 多少米或者多少公里
     */

    private static String getDistance(String distance) {
        // Zero gives "0米", and values under 1000 round to whole metres, so 349.6 gives "350米".
        // From 1000 up the value is divided by 1000 with two decimals: 2500 gives "2.50公里" and
        // 1234 gives "1.23公里". Negative input falls in the metre branch, and non-numeric input
        // throws.
        String str = "";
        DecimalFormat dfWithoutPoint = new DecimalFormat("0");
        DecimalFormat df = new DecimalFormat(".00");

        DecimalFormatSymbols format = new DecimalFormatSymbols();
        // Forcing '.' as the separator keeps the kilometre text the same in locales that use a
        // comma. The metre format has no fraction, so it needs no symbols.
        format.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(format);
        Double dis = Double.parseDouble(distance);
        if (dis.compareTo(0.00) == 0) {
            str = "0米";
        } else if (dis.compareTo(1000.00) < 0) {

            str = dfWithoutPoint.format(Double.parseDouble(distance)) + "米";
        } else {
            str = df.format(Double.parseDouble(distance) / 1000.0) + "公里";
        }
        return str;
    }

    @Override
    public void setBookRentalCallBack(MapCompleteCallBack callBack) {
        // Fired and cleared together with mCallBack at the end of the next complete refreshMarker.
        this.mBookRentalCallBack = callBack;
    }

    @Override
    public List<MapBranchViewData> getCacheData() {
        // Returns the field itself: null before the first refresh, and possibly already sorted in
        // place by getBranchOrderByLocation.
        return cacheData;
    }
}
