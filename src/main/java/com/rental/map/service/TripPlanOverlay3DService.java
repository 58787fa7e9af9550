/*
 * Singleton that drives an AMap screen for trip planning. It handles marker and map taps, starts
 * asynchronous walking or driving route searches, draws the first returned path as an overlay, and
 * reports its distance and duration to an OnTripPlanCallBack together with the caller's flag. It
 * also moves the camera, fitting points between the status bar plus top menu and the bottom
 * control panel, whose heights arrive as EventBus events. build must run before any method that
 * touches the context or map. setMarkerPopEvent, setOnTripPlanCallBack and setCircleView must also
 * run before the taps, search results and camera moves that use what they set.
 */
package com.rental.map.service;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.map.R;
import com.rental.map.comp.DriveRouteOverlay;
import com.rental.map.comp.WalkRouteOverlay;
import com.rental.map.enu.RouteType;
import com.rental.map.lisenter.OnTripPlanCallBack;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.ILayerView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.MarkerType;
import com.rental.theme.event.UpdateTripPlanPanelHeightEvent;
import com.rental.theme.event.UpdateTripPlanTopMenuHeightEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.view.data.PositionMsgData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TripPlanOverlay3DService implements AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter,
        AMap.OnMapClickListener,
        AMap.OnCameraChangeListener,
        View.OnClickListener {

    private static final LatLng BEIJING = new LatLng(39.9246274876, 116.2985943764);// 北京市经纬度
    private static final int SEARCH_SUCCESS = 1000;
    private static final String NOT_OPEN = "-9999";

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile TripPlanOverlay3DService mServiceInstance = null;
    private Context context;
    private AMap aMap;
    private IMarkerClick markerClick;
    private View circlePot;
    private OnTripPlanCallBack onTripPlanCallBack;
    /**
     * Default height of the bottom panel in pixels, used until an UpdateTripPlanPanelHeightEvent
     * arrives.
     */
    private int controlPanelHeight = 500;
    /**
     * padding1 pads the left, right and top edges of the bounds in updateMap, and padding2 pads
     * the bottom.
     */
    private final int padding1 = 200;
    private final int padding2 = 50;
    private int topMenuHeight;
    private int statusBarHeight;

    private TripPlanOverlay3DService() {
        // The constructor runs only on the first getInstance call, so the service subscribes to
        // EventBus once for the life of the process.
        EventBus.getDefault().register(this);
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the first check from creating two instances.
     */
    public static TripPlanOverlay3DService getInstance() {
        if (mServiceInstance == null) {
            synchronized (TripPlanOverlay3DService.class) {
                if (mServiceInstance == null) {
                    mServiceInstance = new TripPlanOverlay3DService();
                }
            }
        }
        return mServiceInstance;
    }

    /**
     * Only context and aMap are kept; fragment and ILayerView are not stored. Each call replaces
     * the previous map and context on the shared instance and recomputes statusBarHeight.
     */
    public TripPlanOverlay3DService build(Fragment fragment, Context context, AMap aMap, ILayerView ILayerView) {
        this.context = context;
        this.aMap = aMap;
        getStatusBarHeight();
        return this;
    }

    private void getStatusBarHeight() {
        /**获取status_bar_height资源的ID*/
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform resource is missing, statusBarHeight stays 0 and updateMap pads only
        // by the top menu height.
        if (resourceId > 0) {
            /**根据资源ID获取响应的尺寸值*/
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * 更新底部控制面板的高度,用于正确的地址居中
     *
     * @param event
     */
    @Subscribe
    public void updatePanelHeight(UpdateTripPlanPanelHeightEvent event) {
        controlPanelHeight = event.getControlPanelHeight();
    }

    /**
     * 更新头部高度
     *
     * @param event
     */
    @Subscribe
    public void updateTopMenuHeight(UpdateTripPlanTopMenuHeightEvent event) {
        topMenuHeight = event.getTopMenuHeight();
    }

    public void setCircleView(View circlePot) {
        this.circlePot = circlePot;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Depends on setMarkerPopEvent having been called first.
        markerClick.hideShopInfoCard();

    }

    /**
     * 自定义infoWinjow窗口
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a new view on every call whatever the marker, so every info window shares the
        // same layout.
        return LayoutInflater.from(context).inflate(R.layout.info_window_layout, null);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because getInfoWindow already supplies the whole window.
        return null;
    }


    /**
     * marker点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Each path returns true, which consumes the tap so AMap's default marker handling does
        // not run.
        if (marker == null || TextUtils.isEmpty(marker.getTitle())) {
            return true;
        }
        MarkerType markerType = MarkerType.get(marker.getTitle());
        if (markerType != MarkerType.MARKER_TYPE_SHOP) {
            return true;
        }
        // The marker object is cast to MapBranchViewData. Only shop-titled markers get here, and
        // any other object type would throw ClassCastException.
        if (marker.getObject() != null) {
            MapBranchViewData mapBranchViewData = (MapBranchViewData) marker.getObject();
            if (mapBranchViewData != null && !TextUtils.isEmpty(mapBranchViewData.getBranchId())) {
                markerClick.showBranchContent(mapBranchViewData.getBranchId());
                return true;
            } else {
                new JMessageNotice(context, "获取网点数据失败,请稍后重试").show();
            }
        }
        return true;
    }

    //步行路线规划
    public void walkTripPlan(int mode, PositionMsgData startPoint, LatLng targetPoint) {
        // The guard checks the global position, but the route itself starts from the startPoint
        // argument. The flag passed on is always 0.
        if (AppContext.position == null) {
            return;
        }
        routeSearch(mode, RouteType.WALK_ROUTE, new LatLng(startPoint.getLat(), startPoint.getLon()), targetPoint, 0);
    }

    /**
     * @param mode
     * @param routeType
     * @param startPoint 出发点
     * @param endPoint   终点
     * @param flag       标志位,在规划完成的回调中原样传回
     */
    public void routeSearch(int mode, RouteType routeType, LatLng startPoint, LatLng endPoint, int flag) {
        // The flag is not used here; it is captured by the listener built in getRouteSearch and
        // comes back in the finish callback.
        if (startPoint == null || endPoint == null) {
            new JMessageNotice(context, "获取坐标信息错误").show();
            return;
        }
        LatLonPoint from = new LatLonPoint(startPoint.latitude, startPoint.longitude);
        LatLonPoint to = new LatLonPoint(endPoint.latitude, endPoint.longitude);
        // Route types other than DRIVE_ROUTE and WALK_ROUTE fall through and start no search.
        switch (routeType) {
            case DRIVE_ROUTE:
                driveTripPlan(mode, getRouteSearch(flag), new RouteSearch.FromAndTo(from, to));
                break;
            case WALK_ROUTE:
                walkTripPlan(mode, getRouteSearch(flag), new RouteSearch.FromAndTo(from, to));
                break;
        }
    }

    /**
     * A new RouteSearch is built per request so each listener closes over its own flag.
     * Overlapping searches therefore report their own flags rather than sharing one field.
     */
    private RouteSearch getRouteSearch(final int flag) {
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                driveSearch(driveRouteResult, i, flag);
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                walkSearch(walkRouteResult, i, flag);
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        return routeSearch;
    }

    // 步行规划路线
    private void walkTripPlan(int mode, RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo) {
        // The walk query takes only the endpoints, so the mode argument has no effect on walking
        // routes.
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
    }

    // 驾车规划路线
    private void driveTripPlan(int mode, RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo) {
        // mode is passed as the drive routing strategy. Pass-by points and avoid areas are null,
        // and the avoid-road name is empty.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                null, ""));
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        // Runs on every camera frame so the placeholder dot stays pinned over the user's position
        // while the map pans or zooms.
        showCirclePot();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    // 显示占位点
    public void showCirclePot() {
        if (AppContext.position == null) {
            return;
        }
        Projection projection = aMap.getProjection();
        circlePot.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(circlePot, View.VISIBLE);
        // The view is centred on the projected point using its measured size, so it must already
        // be laid out. With point.x 300 and a width of 40, x becomes 280.
        Point point = projection.toScreenLocation(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()));
        circlePot.setX(point.x - circlePot.getMeasuredWidth() / 2);
        circlePot.setY(point.y - circlePot.getMeasuredHeight() / 2);
    }

    /**
     * 驾车路线规划回调
     */
    private void driveSearch(DriveRouteResult driveRouteResult, int errorCode, int flag) {
        // 处理路径规划接口返回的数据
        if (!SharePreferencesUtil.get(context, "local_city_id", "").toString().equals(SharePreferencesUtil.get(context, "switch_city_id", "").toString())) {
            // Results are dropped when the stored local city id differs from the stored switch
            // city id. The same check is made for walking results.
            return;
        }
        if (errorCode == SEARCH_SUCCESS) {// 搜索成功
            if (driveRouteResult != null && driveRouteResult.getPaths() != null && !driveRouteResult.getPaths().isEmpty()) {
                driveSearchImpl(driveRouteResult, flag);
            }
        }
    }

    /**
     * 具体实现
     *
     * @param driveRouteResult
     * @param flag
     */
    private void driveSearchImpl(DriveRouteResult driveRouteResult, int flag) {
        // Only the first returned path is drawn and reported.
        final DrivePath drivePath = driveRouteResult.getPaths().get(0);
        DriveRouteOverlay driveRouteOverlay = new DriveRouteOverlay(context, aMap,
                drivePath, driveRouteResult.getStartPos(),
                driveRouteResult.getTargetPos());

        driveRouteOverlay.addToMap();

        // Distance and duration come from that same first path, and onTripPlanCallBack must
        // already be set.
        onTripPlanCallBack.driveSearchFinish(drivePath.getDistance(), drivePath.getDuration(), flag);
    }

    /**
     * 步行处理
     */
    private void walkSearch(WalkRouteResult walkRouteResult, int errorCode, int flag) {
        if (!SharePreferencesUtil.get(context, "local_city_id", "").toString().equals(SharePreferencesUtil.get(context, "switch_city_id", "").toString())) {
            return;
        }
        if (errorCode == SEARCH_SUCCESS) {// 搜索成功
            if (walkRouteResult != null && walkRouteResult.getPaths() != null && !walkRouteResult.getPaths().isEmpty()) {
                walkSearchImpl(walkRouteResult, flag);
            }
        }
    }

    private void walkSearchImpl(WalkRouteResult walkRouteResult, int flag) {
        // Mirrors driveSearchImpl for walking: it draws the first path and reports that path's
        // distance and duration with the caller's flag.
        final WalkPath walkPath = walkRouteResult.getPaths().get(0);
        WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(context, aMap,
                walkPath, walkRouteResult.getStartPos(),
                walkRouteResult.getTargetPos());
        walkRouteOverlay.addToMap(0);
        onTripPlanCallBack.walkSearchFinish(walkPath.getDistance(), walkPath.getDuration(), flag);
    }

    public void updateMap(List<LatLng> points) {
        // A missing position or a null list falls back to the Beijing view. An empty list yields
        // bounds around the current position alone.
        if (AppContext.position == null || points == null) {
            showBeijing();
            return;
        }
        //1:当前点
        //2:目标点,现在是多点
        //动态计算所形成的矩形范围
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        boundsBuilder.include(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()));
        for(LatLng point1 : points){
            boundsBuilder.include(point1);
        }

        LatLngBounds bounds = boundsBuilder.build();

        // The top padding clears the status bar and top menu, and the bottom padding clears the
        // panel. With a 72 px status bar and a 150 px menu, top is 72+150+200=422 and bottom is
        // 500+50=550.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
                //四周留白,上方避开状态栏和头部,下方避开控制面板
                padding1, padding1,
                statusBarHeight + topMenuHeight + padding1, controlPanelHeight + padding2));
    }

    /**
     * 显示我的位置
     */
    public void showMyLocation(float zoom) {
        if (AppContext.position != null) {
            // A zoom of 0 means "use the default" and becomes 15.5.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()), zoom == 0 ? 15.5f : zoom));
        } else {
            showBeijing();
        }
    }

    /**
     * 显示北京市
     */
    public void showBeijing() {
        // Centre and zoom are applied as two separate instant moves: first centre on the constant,
        // then zoom level 4.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(BEIJING));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(4));
    }

    /**
     * 标记点击事件
     *
     * @param markerClick
     */
    public void setMarkerPopEvent(IMarkerClick markerClick) {
        this.markerClick = markerClick;
    }

    /**
     * 点击info窗体的监听器
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onClick(View v) {
        // Only forwards the click to the analytics agent; no other click handling happens here.
        VdsAgent.onClick(this, v);
    }

    public void setOnTripPlanCallBack(OnTripPlanCallBack onTripPlanCallBack) {
        this.onTripPlanCallBack = onTripPlanCallBack;
    }

}
