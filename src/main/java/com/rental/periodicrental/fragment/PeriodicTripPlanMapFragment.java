/*
 * Finds the nearest usable pickup shop and, where one qualifies, a separate return shop for the
 * chosen destination, marks them on the map, and runs route searches to fill a trip-plan card.
 * After the map loads, onMapLoadFinish starts two independent requests: one for the maximum search
 * range and one for the shop list. The shop reply triggers showShopMarker, which builds marker
 * options on a pool thread. The handler then adds the markers, fits the map and starts the walk
 * and drive searches. The search callbacks count down tripPlanFinishCount, and the last one builds
 * the card and posts a TripPlanGrabEvent.
 */
package com.rental.periodicrental.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.soltevio.netmodule.bean.periodic.TripPlanMaxRange;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.map.enu.RouteType;
import com.rental.map.lisenter.OnMapCallBack;
import com.rental.map.lisenter.OnTripPlanCallBack;
import com.rental.map.utils.MapUtils;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.MapMarkCacheManager;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.periodicrental.R;
import com.rental.periodicrental.base.PeriodicTripPlanBaseFragment;
import com.rental.periodicrental.convert.TripPlanConvert;
import com.rental.periodicrental.data.TripData;
import com.rental.periodicrental.presenter.PeriodicPresenter;
import com.rental.periodicrental.view.ITripPlanningView;
import com.rental.theme.ILayerView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.MarkerType;
import com.rental.theme.event.TripPlanGrabEvent;
import com.rental.theme.event.UpdateTripPlanPanelHeightEvent;
import com.rental.theme.event.UpdateTripPlanTopMenuHeightEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ThreadPoolManager;
import com.rental.theme.view.data.PoiData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 周期自驾行程Fragment
 */
public class PeriodicTripPlanMapFragment extends PeriodicTripPlanBaseFragment implements OnMapCallBack, OnTripPlanCallBack {
    /**
     * 设置Marker点击回调
     *
     * @param markerClick 点击回调
     * @return
     */
    @Override
    public PeriodicTripPlanMapFragment setMarkerClick(IMarkerClick markerClick) {
        // Returns this so the setters can be chained while the fragment is configured.
        this.markerClick = markerClick;
        return this;
    }

    /**
     * @param layerView 显示隐藏loading
     * @return
     */
    @Override
    public PeriodicTripPlanMapFragment setLayerView(ILayerView layerView) {
        this.layerView = layerView;
        return this;
    }

    /**
     * @param tripPlanningView 行程规划的View
     * @return
     */
    public PeriodicTripPlanMapFragment setTripPlanningView(ITripPlanningView tripPlanningView) {
        this.tripPlanningView = tripPlanningView;
        return this;
    }

    /**
     * Must be called with a non-null destination before the map finishes loading, because
     * endLatLng is the query point sent with the shop request and the position of the destination
     * marker.
     */
    public PeriodicTripPlanMapFragment setDestination(PoiData destination) {
        this.destination = destination;
        endLatLng = new LatLng(destination.getLat(), destination.getLng());
        return this;
    }

    private Context context; // 上下文
    private TripPlanConvert convert;
    private PeriodicPresenter presenter;
    private List<MapBranchViewData> dataList; // 接口返回的门店数据
    private List<MapBranchViewData> showDataList; // 展示的门店信息
    private LatLng endLatLng;
    private MapBranchViewData nearestStartShop; // 设置最近站点
    private MapBranchViewData nearestEndShop; // 设置最近站点(还车)
    /**
     * Number of route-search callbacks still pending: 2 in same-shop mode, 3 when a separate
     * return shop is used; finishTripPlan acts when it reaches zero.
     */
    private int tripPlanFinishCount; // 需要完成的行程规划数量
    /**
     * Set to 1 when the car goes back to the pickup shop and 2 when a separate return shop was
     * found; every later branch reads this value.
     */
    private int tripPlanReturnFlag; // 中途还车标志
    /**
     * Walking legs indexed by the callback index, sized tripPlanFinishCount - 1; slot 0 is the
     * walk to the pickup shop and the last slot is the walk at the end of the trip.
     */
    private TripData[] walkTripData; // 多段路程请求(记录路程数据)
    private TripData driveTripData = new TripData(); // 门店到门店的行程规划数据(记录路程数据)

    private ITripPlanningView tripPlanningView; // 行程规划接口
    private PoiData destination; // 设置终点站

    private List<Marker> shopMarkers = new ArrayList<>(); // 所有站点的集合
    /**
     * Compared directly with originalDistance and endDistance; stays 2000 until the max-range
     * reply replaces it.
     */
    private int searchRange = 2000; // 站点搜索范围,初始过滤条件
    /**
     * Counts return-capable shops within searchRange of the destination; reset in initMarkerOption
     * and incremented in getNearestEndShop.
     */
    private int availableEndShopCount; // 可用门店数

    private ArrayList<MarkerOptions> markerOptions;
    List<LatLng> startAndEndShops; // 起点门店、终点及还车门店坐标，用于调整地图可视区域

    /**
     * 初始化视图
     *
     * @param savedInstanceState {@link android.os.Bundle}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The context and map callback are stored before delegating to the base class; convert is
        // created only after super returns.
        this.context = getContext();
        setOnMapCallBack(this);
        super.onActivityCreated(savedInstanceState);
        convert = new TripPlanConvert();
    }

    @Override
    public void onMapLoadFinish() {
        // The presenter must exist before initData, because both the range request and the shop
        // request go through it.
        this.service.setOnTripPlanCallBack(this);
        presenter = new PeriodicPresenter(context);
        initData();
    }

    /**
     * 获取门店数据
     */
    private void initData() {
        // Created lazily because initData can run before showShopMarker ever fills this list.
        if (showDataList == null) {
            showDataList = new ArrayList<>();
        }
        showDataList.clear();
        getMaxRange();
        handleShopMarker();
    }

    private void getMaxRange() {
        presenter.requestTripPlanMaxRange(new OnGetDataListener<TripPlanMaxRange>() {
            @Override
            public void success(final TripPlanMaxRange data) {
                if (data.getPayload() == null) return;
                // Scales the returned value by 1000, so a payload of 5 becomes 5000. Both requests
                // run independently, so shops handled before this reply arrives are filtered with
                // the previous value.
                searchRange = data.getPayload().getMaxRange() * 1000;
            }

            @Override
            public void fail(TripPlanMaxRange data, String message) {

            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 处理门店Marker--使用接口
     */
    public void handleShopMarker() {
        if (layerView != null) {
            this.layerView.showLoading();
        }
        presenter.requestTripPlanShops(endLatLng, new OnGetDataListener<List<MapBranchViewData>>() {
            @Override
            public void success(final List<MapBranchViewData> data) {
                if (layerView != null) {
                    layerView.hideLoading();
                }
                // Replaces the whole shop list; the later sorts reorder this same list in place.
                dataList = data;
                showShopMarker();
            }

            @Override
            public void fail(List<MapBranchViewData> data, String message) {
                if (layerView != null) {
                    layerView.hideLoading();
                }
                showErrorNotice(message);
                // On failure the error layout is shown instead of any route card.
                tripPlanningView.showErrorLayout();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 请求错误提示
     *
     * @param errorMsg
     */
    private void showErrorNotice(String errorMsg) {
        if (service != null) {
            service.showBeijing();
        }
        // A null or empty message falls back to the generic network-error string.
        if (!("").equals(errorMsg) && errorMsg != null) {
            new JMessageNotice(context, errorMsg).show();
        } else {
            new JMessageNotice(context, context.getString(R.string.net_error)).show();
        }
    }

    /**
     * 调整地图可视区域
     */
    @Override
    public void adjustMapZone() {
        // The router panel height is sent to subscribers so the visible map area sits above the
        // panel; the top menu height is set to 0.
        int controlpenelLayoutHeight = tripPlanningView.getTripPlanningRouterViewHeight(true);

        /**更新地图可视区域**/
        EventBus.getDefault().post(new UpdateTripPlanPanelHeightEvent().setControlPanelHeight(controlpenelLayoutHeight));
        EventBus.getDefault().post(new UpdateTripPlanTopMenuHeightEvent().setTopMenuHeight(0));
        service.showCirclePot();
        if (service != null) {
            // When the planned points exist, the map fits the pickup shop, destination and
            // optional return shop; otherwise it centres on the user at zoom 15.5.
            if (startAndEndShops != null && !startAndEndShops.isEmpty()) {
                this.service.updateMap(startAndEndShops);
            } else {
                this.service.showMyLocation(15.5F);
            }
        }
    }

    /**
     * 刷新地图
     */
    public void refreshMap() {
        // Re-reads the range and shop list. showShopMarker later clears the old markers and
        // showDataList itself.
        getMaxRange();
        this.handleShopMarker();
    }

    /**
     * 移除所有站点信息
     */
    public void removeAllShopMarkers() {
        if (this.shopMarkers == null) return;
        for (Marker marker : this.shopMarkers) {
            // Skips null entries and markers already removed, so calling this twice does no harm.
            if (marker != null && !marker.isRemoved()) {
                marker.remove();
            }
        }
    }


    /**
     * 展示站点
     */
    private void showShopMarker() {
        if (shopMarkers == null) {
            shopMarkers = new ArrayList<>();
        }

        // Old markers are removed and the map cleared before rebuilding, so markers from a
        // previous plan do not stay on screen.
        for (Marker marker : shopMarkers) {
            marker.remove();
        }
        aMap.clear(true);
        shopMarkers.clear();
        showDataList.clear();

        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // The list is built off the main thread and handed to the handler through the
                // field; the handler reads markerOptions only after message 0 arrives.
                markerOptions = new ArrayList<>();
                initMarkerOption(markerOptions);
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void initMarkerOption(ArrayList<MarkerOptions> markerOptions) {
        // Reset here because getNearestEndShop only increments this count.
        availableEndShopCount = 0;
        nearestStartShop = getNearestStartShop(); // 先查询出开启站(离出发点)
        // With no qualifying pickup shop, an empty card (first argument false) is posted to the
        // handler's thread and no markers are built. The handler message still follows, adds an
        // empty list, and startTripPlan exits early.
        if (nearestStartShop == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tripPlanningView.initTripPlanningRouterView(
                            convert.buildCardData(
                                    false,
                                    searchRange,
                                    availableEndShopCount,
                                    null,
                                    null,
                                    destination,
                                    null,
                                    driveTripData),
                            true);
                    sendGrabEvent(null, null, destination, null, driveTripData);
                }
            });
            return;
        }
        // A pickup shop with returnFlag 1 forces same-shop return. Otherwise a return shop is
        // searched, and if none qualifies the mode falls back to 1.
        if (nearestStartShop.returnFlag == 1) {
            tripPlanReturnFlag = 1;
            nearestEndShop = null;
        } else {
            nearestEndShop = getNearestEndShop(nearestStartShop); // 再查询结束站(离终点),入参为开启站的门店信息
            tripPlanReturnFlag = nearestEndShop == null ? 1 : 2;
        }

        // Must run before the handler calls adjustMapZone, which fits the map to these points.
        saveStartAndEndShops();
        // Only the pickup shop and, in mode 2, the return shop get markers; every other shop is
        // skipped. The icon id depends on the return mode, and the car count is passed along with
        // it.
        for (MapBranchViewData mapBranchViewData : dataList) {
            final MarkerOptions option = MapUtils.getMarkerOption(MarkerType.MARKER_TYPE_SHOP, new LatLng(Double.parseDouble(mapBranchViewData.lat), Double.parseDouble(mapBranchViewData.lng)));
            int markerIcon;
            int lockCarLeaveCarFlag;

            if (nearestStartShop == mapBranchViewData) {
                // 开启站图标：同店还车 / 异地还车
                markerIcon = tripPlanReturnFlag == 1 ? 71 : 76;
                lockCarLeaveCarFlag = mapBranchViewData.car;
            } else if (nearestEndShop == mapBranchViewData && tripPlanReturnFlag == 2) {
                // 还车站图标
                markerIcon = 77;
                lockCarLeaveCarFlag = mapBranchViewData.car;
            } else {
                continue;
            }

            option.icon(MapMarkCacheManager.get(markerIcon, lockCarLeaveCarFlag, context));
            markerOptions.add(option);
            // Distances that already carry a metre or kilometre unit are kept; raw values are
            // formatted through MapUtils.getDistance. Marker options and showDataList are appended
            // in the same order, and initMarkerObject pairs them by index.
            mapBranchViewData.kind = 1; // 可用点添加
            if (!mapBranchViewData.distance.contains("米") && !mapBranchViewData.distance.contains("公里")) {
                mapBranchViewData.distance = MapUtils.getDistance(mapBranchViewData.distance);
            }
            showDataList.add(mapBranchViewData);
        }

        // 终点
        final MarkerOptions option = MapUtils.getMarkerOption(MarkerType.MARKER_TYPE_DESTINATION, endLatLng);
        // The destination marker is appended last, after every shop entry, so it has no matching
        // showDataList entry and gets no bound object.
        option.icon(MapMarkCacheManager.get(79, 0, context));
        markerOptions.add(option);
    }

    private void saveStartAndEndShops() {
        if (startAndEndShops == null) {
            startAndEndShops = new ArrayList<>();
        }
        startAndEndShops.clear();
        // The order is pickup shop, then destination, then the return shop only in mode 2; shop
        // coordinates are parsed from strings.
        startAndEndShops.add(new LatLng(Double.parseDouble(nearestStartShop.getLat()), Double.parseDouble(nearestStartShop.getLng())));
        startAndEndShops.add(new LatLng(destination.getLat(), destination.getLng()));
        if (tripPlanReturnFlag == 2) {
            startAndEndShops.add(new LatLng(Double.parseDouble(nearestEndShop.getLat()), Double.parseDouble(nearestEndShop.getLng())));
        }
    }

    /**
     * 为marker绑定门店数据
     */
    private void initMarkerObject() {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // Binds each marker to the showDataList entry at the same index; the index check
                // leaves the trailing destination marker unbound.
                if (shopMarkers != null && shopMarkers.size() != 0) {
                    // 给站点设置门店信息
                    for (int i = 0; i < shopMarkers.size(); i++) {
                        Marker shopMarker = shopMarkers.get(i);
                        if (shopMarker != null && i < showDataList.size()) {
                            shopMarker.setObject(showDataList.get(i));
                        }
                    }
                }
            }
        });
    }

    /**
     * 取出离出发点最近的可用站点；若最近站点无车，则优先取范围内最近的有车站点
     *
     * @return MapBranchViewData 出发站信息
     */
    private MapBranchViewData getNearestStartShop() {
        // Sorts dataList in place by ascending originalDistance, so the first shop that passes the
        // checks is the nearest.
        List<MapBranchViewData> startDataList = getSortStartShopList();
        if (startDataList.isEmpty()) return null;
        MapBranchViewData normalNearestInfo = null;
        MapBranchViewData carNearestInfo = null;
        int length = startDataList.size();
        for (int i = 0; i < length; i++) {
            if (startDataList.get(i) == null) {
                continue;
            }

            if (isOffLine(startDataList.get(i).onlineType)) {
                continue;
            }

            // Only shops with status 4 that are not reported offline by isOffLine count as
            // candidates.
            if (startDataList.get(i).status != 4) {
                continue;
            }
            if (normalNearestInfo == null) {
                normalNearestInfo = startDataList.get(i);
            }
            // While the nearest candidate has no cars, the loop keeps scanning and stops at the
            // first farther candidate with cars.
            if (normalNearestInfo.car <= 0) {
                if (startDataList.get(i).car > 0) {
                    carNearestInfo = startDataList.get(i);
                    break;
                }
            }
        }

        if (normalNearestInfo == null) return null;
        // Example with searchRange 2000: nearest A at 800 with 0 cars and B at 1500 with 3 cars
        // returns B. If B is at 2500, A is returned. If A itself is at 2100, the result is null.
        if (Float.parseFloat(normalNearestInfo.originalDistance) > searchRange) return null; // 距离超过最大范围
        // The car-shop swap applies only when the nearest shop's car count is exactly 0.
        if (normalNearestInfo.car == 0 && carNearestInfo != null && Float.parseFloat(carNearestInfo.originalDistance) <= searchRange) {
            return carNearestInfo;
        }

        return normalNearestInfo;
    }

    /**
     * 取出最近结束站所在站点信息
     */
    private MapBranchViewData getNearestEndShop(MapBranchViewData nearestStartShop) {
        // Re-sorts the same dataList by endDistance, so from here on dataList is ordered by
        // distance to the destination.
        List<MapBranchViewData> startDataList = getSortEndShopList();
        if (startDataList.isEmpty()) return null;
        MapBranchViewData normalNearestInfo = null;
        int length = startDataList.size();
        for (int i = 0; i < length; i++) {
            if (startDataList.get(i) == null) {
                continue;
            }

            if (isOffLine(startDataList.get(i).onlineType)) {
                continue;
            }

            if (startDataList.get(i).status != 4) {
                continue;
            }
            // Only shops with returnFlag 2 can serve as return shops. Each one within range of the
            // destination adds to availableEndShopCount, even if it is not chosen.
            if (startDataList.get(i).returnFlag == 2) {
                if (normalNearestInfo == null) {
                    normalNearestInfo = startDataList.get(i);
                }
                if (Float.parseFloat(startDataList.get(i).endDistance) <= searchRange) {
                    availableEndShopCount++;
                }
            }
        }

        if (normalNearestInfo == null) return null;
        if (Float.parseFloat(normalNearestInfo.endDistance) > searchRange) return null; // 距离超过最大范围
        // When the nearest return shop is the pickup shop itself, null is returned and the caller
        // falls back to same-shop mode.
        if (normalNearestInfo == nearestStartShop) return null; // 与开启站相同
        return normalNearestInfo;
    }

    /**
     * 初始化同店还车规划路径
     */
    public void goSameReturnTripPlan(MapBranchViewData nearestStartShop) {
        // Draws the pickup shop's rail list before starting the two route searches.
        drawRail(nearestStartShop.getRailList());
        drawSameShopLine(new LatLng(Double.parseDouble(nearestStartShop.getLat()), Double.parseDouble(nearestStartShop.getLng())));
    }

    /**
     * 初始化异地还车规划路径
     *
     * @param nearestEndShop
     */
    public void goRandomReturnTripPlan(MapBranchViewData nearestStartShop, MapBranchViewData nearestEndShop) {
        // Rails are drawn for both shops; the line searches then go user to pickup shop, shop to
        // shop, and return shop to destination.
        drawRail(nearestStartShop.getRailList());
        drawRail(nearestEndShop.getRailList());
        drawRandomShopLine(new LatLng(Double.parseDouble(nearestStartShop.getLat()), Double.parseDouble(nearestStartShop.getLng())), new LatLng(Double.parseDouble(nearestEndShop.getLat()), Double.parseDouble(nearestEndShop.getLng())));
    }

    /**
     * 对目标站点进行排序(距离)
     */
    public List<MapBranchViewData> getSortStartShopList() {
        if (dataList != null && !dataList.isEmpty()) {
            Collections.sort(dataList, new Comparator<MapBranchViewData>() {
                @Override
                public int compare(MapBranchViewData lhs, MapBranchViewData rhs) {
                    return Double.compare(Double.parseDouble(lhs.originalDistance), Double.parseDouble(rhs.originalDistance));
                }
            });
            return dataList;
        }
        return new ArrayList<>();
    }

    public List<MapBranchViewData> getSortEndShopList() {
        if (dataList != null && !dataList.isEmpty()) {
            Collections.sort(dataList, new Comparator<MapBranchViewData>() {
                @Override
                public int compare(MapBranchViewData lhs, MapBranchViewData rhs) {
                    return Double.compare(Double.parseDouble(lhs.endDistance), Double.parseDouble(rhs.endDistance));
                }
            });
            return dataList;
        }
        return new ArrayList<>();

    }

    /**
     * 开始路径规划
     */
    private void startTripPlan() {
        // Returns without searching when no pickup shop was found, so the loading indicator is not
        // shown.
        if (nearestStartShop == null) return;
        if (layerView != null) {
            this.layerView.showLoading();
        }
        if (tripPlanReturnFlag == 2) {
            goRandomReturnTripPlan(nearestStartShop, nearestEndShop);
        } else {//同一个门店开始规划
            goSameReturnTripPlan(nearestStartShop);
        }
    }

    /**
     * 如果是同一个门店，需要进行两段路程数据的搜索(步行：用户位置-门店，自驾：门店-终点)
     *
     * @param shopLatLng 起始位置
     */
    private void drawSameShopLine(LatLng shopLatLng) {
        // Two callbacks are expected: one walk leg at index 0 and one drive leg, so walkTripData
        // has a single slot.
        tripPlanFinishCount = 2;
        walkTripData = new TripData[tripPlanFinishCount - 1];
        service.walkTripPlan(0, AppContext.position, shopLatLng);
        service.routeSearch(2, RouteType.DRIVE_ROUTE, shopLatLng, endLatLng, 0);
    }

    /**
     * 异地还车需要进行三段路程数据的搜索(步行：用户位置-门店，自驾：门店-门店，步行：还车门店-终点)
     *
     * @param shopLatLng     起点位置
     * @param nearestEndShop 还车门店位置
     */
    private void drawRandomShopLine(LatLng shopLatLng, LatLng nearestEndShop) {
        // Three callbacks are expected: walk legs at indexes 0 and 1 and one drive leg between the
        // shops.
        tripPlanFinishCount = 3;
        walkTripData = new TripData[tripPlanFinishCount - 1];
        service.walkTripPlan(0, AppContext.position, shopLatLng);
        service.routeSearch(10, RouteType.DRIVE_ROUTE, shopLatLng, nearestEndShop, 0);
        service.routeSearch(0, RouteType.WALK_ROUTE, nearestEndShop, endLatLng, 1);
    }

    @Override
    public void onDestroy() {
        removeAllShopMarkers();
        super.onDestroy();
    }

    @Override
    public void walkSearchFinish(float distance, long duration, int index) {
        // Stores the leg at the index the search reports; the index must fall within
        // walkTripData's length for the current mode.
        walkTripData[index] = new TripData().setDistance(distance).setDuration(duration);
        finishTripPlan();
    }


    @Override
    public void driveSearchFinish(float distance, long duration, int index) {
        // The single drive leg overwrites the shared driveTripData object.
        driveTripData.setDistance(distance).setDuration(duration);
        finishTripPlan();
    }

    /**
     * 注意当有两段或者三段路径规划的时候需要所有数据都返回之后才显示弹窗信息
     */
    private void finishTripPlan() {
        // Example in mode 2: the count starts at 3, and after walk 0, the drive leg and walk 1 it
        // reaches 0 in any order. Only that last callback hides loading, builds the card and posts
        // the event.
        tripPlanFinishCount -= 1;
        if (tripPlanFinishCount == 0) {
            if (layerView != null) this.layerView.hideLoading();
            tripPlanningView.initTripPlanningRouterView(convert.buildCardData(
                    true,
                    searchRange,
                    availableEndShopCount,
                    nearestStartShop,
                    nearestEndShop,
                    destination,
                    Arrays.asList(walkTripData),
                    driveTripData),
                    true);
            sendGrabEvent(nearestStartShop, nearestEndShop, destination, Arrays.asList(walkTripData), driveTripData);
        }
    }

    private void sendGrabEvent(MapBranchViewData nearestStartShop, MapBranchViewData nearestEndShop, PoiData
            destination, List<TripData> walkTripData, TripData driveTripData) {

        // A null walk list (no pickup shop) yields empty strings. Start values come from the first
        // walk leg and end values from the last; in same-shop mode both are the same leg.
        EventBus.getDefault().post(new TripPlanGrabEvent()
                .setStartAddress(AppContext.position == null ? "" : AppContext.position.getAddress())
                .setStartDistance(walkTripData == null ? "" : String.valueOf(walkTripData.get(0).getDistance()))
                .setStartTime(walkTripData == null ? "" : String.valueOf(walkTripData.get(0).getDuration()))
                .setEndAddress(destination.getAddress())
                .setEndDistance(walkTripData == null ? "" : String.valueOf(walkTripData.get(walkTripData.size() - 1).getDistance()))
                .setEndTime(walkTripData == null ? "" : String.valueOf(walkTripData.get(walkTripData.size() - 1).getDuration()))
                .setPickupRentalName(nearestStartShop == null ? "" : nearestStartShop.getName())
                .setReturnRentalName(nearestEndShop == null ? nearestStartShop == null ? "" : nearestStartShop.getName() : nearestEndShop.getName())
                .setTimebetweenRental(String.valueOf(driveTripData.getDuration()))
                .setDistanceBetweenRental(String.valueOf(driveTripData.getDistance()))
                .setPickupRentalVehicleNum(nearestStartShop != null ? String.valueOf(nearestStartShop.getCar()) : ""));
    }

    /**
     * Runs on the looper of the thread that constructs the fragment and ignores the message code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The order matters: markers must exist before initMarkerObject binds data to them,
            // and adjustMapZone relies on startAndEndShops saved during option building.
            shopMarkers = aMap.addMarkers(markerOptions, false);
            adjustMapZone();
            initMarkerObject();
            startTripPlan();
        }
    };
}
