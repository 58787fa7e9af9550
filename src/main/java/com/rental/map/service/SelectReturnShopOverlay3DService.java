/*
 * Runs the AMap screen where the user picks a shop to return to. It handles marker, map and camera
 * events, and it swaps the selected shop marker's icon for a pin. It also starts AMap walk and
 * drive route searches, draws the walking route, and fits the camera around a start point, an end
 * point and a mirrored third point. The fit leaves room for the status bar, the top menu and the
 * bottom panel. One shared instance comes from getInstance; build supplies the Context and AMap,
 * and the setters supply the callbacks and fragment manager that the click and search handlers
 * use. Panel and menu heights arrive over EventBus and re-fit the camera to the last bounds, while
 * route results come back asynchronously and go to IMarkerClick and OnSelectReturnShopCallBack.
 */
package com.rental.map.service;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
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
import com.rental.branch.component.SwitchMap;
import com.rental.map.R;
import com.rental.map.comp.WalkRouteOverlay;
import com.rental.map.enu.RouteType;
import com.rental.map.lisenter.OnSelectReturnShopCallBack;
import com.rental.map.utils.MapUtils;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.ILayerView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.MarkerType;
import com.rental.theme.event.UpdateSelectReturnShopPanelHeightEvent;
import com.rental.theme.event.UpdateSelectReturnShopTopMenuHeightEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.Distance;
import com.rental.theme.view.data.PoiData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 地图覆盖物辅助类
 */
public class SelectReturnShopOverlay3DService implements
        AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter,
        AMap.OnMapClickListener,
        AMap.OnCameraChangeListener, View.OnClickListener {
    /**
     * Set by build(). The camera, marker and search methods use these, so build must run before
     * the listeners fire or any search starts.
     */
    private AMap aMap;
    private Context context;
    /**
     * The walking route currently drawn. A new walk result or a map click removes it first, so at
     * most one route from this field is on the map.
     */
    private WalkRouteOverlay walkRouteOverlay;
    /**
     * Data of the shop marker clicked last. onMarkerClick replaces it, and both the navigation
     * button and the end of a walk search read it.
     */
    private MapBranchViewData curSelectShopMarkerData;
    private OnSelectReturnShopCallBack onSelectReturnShopCallBack;
    private Marker curSelectShopMarker;
    /**
     * Friendly walk time and length from the last walk search. render shows "--" for either while
     * it is empty.
     */
    private String walkTime, walkLength;
    private PoiData destination;
    private static final String NOT_OPEN = "-9999";
    private static final LatLng BEIJING = new LatLng(39.9246274876, 116.2985943764);
    private View circlePot;
    /**
     * Pixel margin added on every side when fitting the camera. The top margin also adds the
     * status bar and menu heights, and the bottom margin adds the panel height.
     */
    private final int padding = 150;
    /**
     * Last bounds built by updateMap(source, destination). The no-argument updateMap reuses it
     * when heights change and does nothing while it is null.
     */
    private LatLngBounds bounds;
    /**
     * Original icon of the selected marker, saved before the pin replaces it so that
     * changeIconForDefault can put it back.
     */
    private BitmapDescriptor curSelectBitmapDescriptor;
    private int spaceCount;
    /**
     * 1000 is the AMap route search success code. Results with any other code are dropped without
     * notice.
     */
    private static final int SEARCH_SUCCESS = 1000;
    private FragmentManager fragmentManager;
    private IMarkerClick markerClick;
    // 控制面板高度
    private int controlPanelHeight;
    // 顶部状态栏高度
    private int statusBarHeight;
    // 顶部菜单高度
    private int topMenuHeight;

    /**
     * Marked volatile so the double-checked lock in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile SelectReturnShopOverlay3DService mServiceInstance;

    /**
     * Lazy singleton with double-checked locking. The one instance is reused across screens, so
     * build() rebinds its context and map each time.
     */
    public static SelectReturnShopOverlay3DService getInstance() {
        if (mServiceInstance == null) {
            synchronized (SelectReturnShopOverlay3DService.class) {
                if (mServiceInstance == null) {
                    mServiceInstance = new SelectReturnShopOverlay3DService();
                }
            }
        }
        return mServiceInstance;
    }

    private SelectReturnShopOverlay3DService() {
        // Registration happens here, and build() registers again after unregister() so a later
        // screen still receives height events.
        EventBus.getDefault().register(this);
    }


    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebinds the shared instance to the given context and map and re-registers with EventBus if
     * unregister() ran. It then reads the status bar height and returns this for chaining.
     */
    public SelectReturnShopOverlay3DService build(Fragment fragment, Context context, AMap aMap, ILayerView mapLayer) {
        this.context = context;
        this.aMap = aMap;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getStatusBarHeight();
        return this;
    }

    /**
     * 获取状态栏高度
     */
    private void getStatusBarHeight() {
        // Looks up the platform dimen by name. A result of 0 means the dimen does not exist, and
        // statusBarHeight then keeps its old value, which is 0 on first use.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
    }

    @Subscribe
    public void updatePanelHeight(UpdateSelectReturnShopPanelHeightEvent updatePanelHeightEvent) {
        // Re-fits the camera only when the height really changes, so repeated events with the same
        // value do not restart the animation.
        if (controlPanelHeight != updatePanelHeightEvent.getControlPanelHeight()) {
            controlPanelHeight = updatePanelHeightEvent.getControlPanelHeight();
            updateMap();
        }
    }

    @Subscribe
    public void updateTopMenuHeight(UpdateSelectReturnShopTopMenuHeightEvent updateTopMenuHeightEvent) {
        // Same guard as updatePanelHeight. A changed top menu height enlarges the top inset in
        // updateMap.
        if (topMenuHeight != updateTopMenuHeightEvent.getTopMenuHeight()) {
            topMenuHeight = updateTopMenuHeightEvent.getTopMenuHeight();
            updateMap();
        }
    }

    public void setCircleView(View circlePot) {
        this.circlePot = circlePot;
    }

    /**
     * 监听用户点击 隐藏
     *
     * @param latLng
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map closes the shop card, clears the walking route, hides the info window
        // and restores the selected marker's original icon. curSelectShopMarker itself stays set.
        markerClick.hideShopInfoCard();
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }
        if (curSelectShopMarker != null) {
            curSelectShopMarker.hideInfoWindow();
        }
        changeIconForDefault();
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // Inflates a new view on each call and fills it from the current walk time and length, so
        // the window reflects the latest walk search.
        View view = LayoutInflater.from(context).inflate(R.layout.info_window_layout, null);
        render(view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * 自定义信息窗口
     *
     * @param view
     */
    private void render(View view) {
        TextView routeLengthView = view.findViewById(R.id.routeLength);
        TextView routeTimeView = view.findViewById(R.id.routeTime);

        View countView = view.findViewById(R.id.count);
        // Hides the count, the count title and the dashed line and shows the vehicle count area.
        // Each visibility change is mirrored to VdsAgent.
        countView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(countView, View.GONE);
        final RelativeLayout vehicleCountArea = view.findViewById(R.id.vehicleCountArea);
        final FrameLayout naviBtn = view.findViewById(R.id.naviBtn);
        final View dashedline = view.findViewById(R.id.dashedline);
        vehicleCountArea.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(vehicleCountArea, View.VISIBLE);
        dashedline.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(dashedline, View.GONE);

        // Opens a SwitchMap dialog for the last picked shop, passing its name, its coordinates and
        // the destination from setDestination. The dialog is shown through the manager given to
        // setFragmentManager.
        naviBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String lat = curSelectShopMarkerData.lat;
                String lng = curSelectShopMarkerData.lng;
                SwitchMap switchMap = new SwitchMap().init(1);
                switchMap.setBranchName(curSelectShopMarkerData.name);
                switchMap.setContext(context);
                switchMap.setLat(lat);
                switchMap.setLng(lng);
                switchMap.setDestination(destination);
                FragmentManager manager = fragmentManager;
                switchMap.show(manager, "layer");
                VdsAgent.showDialogFragment(switchMap, manager, "layer");
            }
        });

        TextView countTitleView = view.findViewById(R.id.countTitle);
        countTitleView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(countTitleView, View.GONE);

        // Both texts fall back to "--" until walkSearchImpl has stored a friendly value.
        routeLengthView.setText(String.format(context.getString(R.string.drive_length), TextUtils.isEmpty(walkLength) ? "--" : walkLength));
        routeTimeView.setText(String.format(context.getString(R.string.route_time), TextUtils.isEmpty(walkTime) ? "--" : walkTime));
    }

    public void setSpaceCount(int spaceCount) {
        this.spaceCount = spaceCount;
    }

    /**
     * 处理网点marker点击
     *
     * @param marker
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Every path returns true, so AMap treats the click as consumed and skips its default
        // marker handling.
        if (marker != null && !TextUtils.isEmpty(marker.getTitle())) {
            MarkerType markerType = MarkerType.get(marker.getTitle());
            // Markers whose title does not map to the shop type are ignored but still consumed.
            if (markerType != MarkerType.MARKER_TYPE_SHOP) {
                return true;
            }
            if (marker.getObject() != null) {
                curSelectShopMarkerData = (MapBranchViewData) marker.getObject();
                // The field is already overwritten at this point. After a failed lookup it holds
                // data without a branch id, while the previous marker stays selected.
                if (curSelectShopMarkerData != null && !TextUtils.isEmpty(curSelectShopMarkerData.getBranchId())) {
                    markerClick.showBranchContent(curSelectShopMarkerData.getBranchId());
                    onSelectReturnShopCallBack.clickMarker(marker.getPosition());
                    onSelectReturnShopCallBack.drawRail(curSelectShopMarkerData);
                } else {
                    new JMessageNotice(context, "获取网点数据失败,请稍后重试").show();
                    return true;
                }
                // The order matters. First the previous marker's icon is restored, then the new
                // marker is recorded and its current icon saved, and only then the pin is applied.
                // Swapping first would save the pin as the default icon.
                onSelectReturnShopCallBack.adjustMapZoneByDestination(marker.getPosition());
                changeIconForDefault();
                curSelectShopMarker = marker;
                curSelectBitmapDescriptor = curSelectShopMarker.getOptions().getIcon();
                changeIconForPin(marker);
            }
        }
        return true;
    }

    private void changeIconForPin(Marker marker) {
        // Decodes the pin bitmap from resources on each selection.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.map_pin)));
    }

    private void changeIconForDefault() {
        if (null != curSelectShopMarker && null != curSelectBitmapDescriptor) {
            curSelectShopMarker.setIcon(curSelectBitmapDescriptor);
        }
    }

    /**
     * 路线规划
     *
     * @param mode 模式
     * @param type 路线类型
     */
    public void routeSearch(final int mode, RouteType type, LatLng startPosition, LatLng endPosition, final int flag) {
        // If either position is missing, a notice is shown and no search starts.
        if (startPosition == null || endPosition == null) {
            new JMessageNotice(context, "获取坐标信息错误").show();
            return;
        }

        LatLonPoint startPoint = new LatLonPoint(startPosition.latitude, startPosition.longitude);
        LatLonPoint endPoint = new LatLonPoint(endPosition.latitude, endPosition.longitude);

        // Only the drive and walk types start a search; other types do nothing. The mode value
        // reaches only the drive query.
        switch (type) {
            case DRIVE_ROUTE: {
                driveTripPlan(mode, getRouteSearch(flag), new RouteSearch.FromAndTo(startPoint, endPoint));
                break;
            }
            case WALK_ROUTE: {
                walkTripPlan(mode, getRouteSearch(flag), new RouteSearch.FromAndTo(startPoint, endPoint));
                break;
            }
            default:
                break;
        }
    }

    /**
     * 获取RouteSearch
     *
     * @return RouteSearch
     */
    private RouteSearch getRouteSearch(final int flag) {
        // Creates a fresh RouteSearch for each request. Its listener captures flag, so each
        // asynchronous result carries the flag of the call that started it, and bus and ride
        // results are ignored.
        final RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                driveSearch(driveRouteResult, i, flag);
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                walkSearch(walkRouteResult, i, flag);
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        return routeSearch;
    }

    // 步行路线
    private void walkTripPlan(final int mode, RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo) {
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        // Runs asynchronously; the result arrives in onWalkRouteSearched of the listener set in
        // getRouteSearch.
        routeSearch.calculateWalkRouteAsyn(query);
    }

    // 驾车路线
    private void driveTripPlan(final int mode, RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo) {
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Runs on every camera move, so the location dot follows the map as it pans or zooms.
        showCirclePot();
    }

    private void showCirclePot() {
        if (AppContext.position != null) {
            Projection projection = aMap.getProjection();
            circlePot.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(circlePot, View.VISIBLE);
            //坐标转换
            Point point = projection.toScreenLocation(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()));
            circlePot.setX(point.x - circlePot.getMeasuredWidth() / 2);
            circlePot.setY(point.y - circlePot.getMeasuredHeight() / 2);
        }
    }

    /**
     * 开车路线查询回调方法
     */
    private void driveSearch(DriveRouteResult result, int errorCode, int flag) {
        // A null result, a result with no paths or a non-success code is dropped without notice.
        if (errorCode == SEARCH_SUCCESS) {
            if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                driveSearchImpl(result, flag);
            }
        }

    }

    /**
     * 步行路线查询回调方法
     */
    private void walkSearch(WalkRouteResult result, int errorCode, int flag) {
        if (errorCode == SEARCH_SUCCESS) {
            if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                walkSearchImpl(result, flag);
            }
        }
    }

    private void driveSearchImpl(DriveRouteResult result, int flag) {
        // Only the first path is used. With flag 1 its distance is divided by 1000 and sent as
        // text (2500 becomes "2.5"), together with the duration as text. Any other flag discards
        // the result.
        DrivePath drivePath = result.getPaths().get(0);
        if (flag == 1) {
            markerClick.setDrivePathFromStartToEnd((drivePath.getDistance() / 1000f) + "", drivePath.getDuration() + "");
        }
    }

    /**
     * 处理路线查询结果
     *
     * @param result
     */
    private void walkSearchImpl(WalkRouteResult result, int flag) {
        WalkPath walkPath = result.getPaths().get(0);
        // The int casts feed the MapUtils friendly formatters. The raw float values are what go to
        // the callbacks below, and this path ignores flag.
        int distance = (int) walkPath.getDistance();
        int min = (int) walkPath.getDuration();
        walkTime = MapUtils.getFriendlyTime(min);
        walkLength = MapUtils.getFriendlyLength(distance);

        // Removes the previous route before drawing the new one.
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }
        walkRouteOverlay = new WalkRouteOverlay(context, aMap, walkPath, result.getStartPos(), result.getTargetPos());

        walkRouteOverlay.addToMap();
        // Reads the selected shop data, so a shop marker must have been picked before the walk
        // search finished.
        onSelectReturnShopCallBack.walkSearchFinish(curSelectShopMarkerData.getBranchId(), curSelectShopMarkerData.getSpaceCount(), walkPath.getDistance(), walkPath.getDuration());
        markerClick.setWalkPathFromStartToEnd(walkPath.getDistance(), walkPath.getDuration());
    }

    public void showInfoWindow() {
        // Relies on onMarkerClick having stored a marker first.
        curSelectShopMarker.showInfoWindow();
    }

    private void updateMap() {
        if (bounds != null) {
            // Insets the bounds. For example, status bar 60, top menu 120 and panel 400 give left
            // and right 150, top 330 and bottom 550.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, padding, padding, statusBarHeight + topMenuHeight + padding, controlPanelHeight + padding));
        }
    }

    public void updateMap(LatLng source, LatLng destination) {
        // Adding the mirrored point makes the bounds roughly symmetric around source, so source
        // stays near the centre of the fitted view.
        LatLng facePoint = getFacePoint(source, destination);
        bounds = new LatLngBounds.Builder()
                .include(source)
                .include(destination)
                .include(facePoint)
                .build();
        // 地图加载全部覆盖物
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, padding, padding, statusBarHeight + topMenuHeight + padding, controlPanelHeight + padding));
        // Guidance applies unless a rental order card is shown without the main card. In that case
        // the text from Distance.getDistance for source is parsed as a float, and a value below
        // 800 adds a zoom to 15.5 after the fit.
        boolean hasGuide = (!AppContext.isRentalOrderCard) || AppContext.isMainCard;
        if (hasGuide) {
            float tmpDistance = Float.parseFloat(Distance.getDistance(context, source.latitude, source.longitude));
            boolean displayZoom = tmpDistance < 800f;
            if (displayZoom) {
                aMap.animateCamera(CameraUpdateFactory.zoomTo(15.5f));
            }
        }
    }

    /**
     * 获得第三个点坐标
     *
     * @param pointA
     * @param pointB
     * @return
     */
    private LatLng getFacePoint(LatLng pointA, LatLng pointB) {
        // Returns the mirror of pointB through pointA, so the bounds built from B, its mirror and
        // A keep A near the middle. Example: A (30, 120), B (31, 121) gives xA 1, yB 1 and C
        // (29.0001, 118.9999). The 0.0001 bias nudges C off the exact mirror. If the two points
        // share a latitude or a longitude, C is the plain mirror of B through A.
        if (pointB.latitude == pointA.latitude || pointB.longitude == pointA.longitude) {
            return new LatLng(pointA.latitude * 2 - pointB.latitude, pointA.longitude * 2 - pointB.longitude);
        }
        // Equal latitudes or longitudes returned above, so exactly one of the four quadrant
        // branches below runs. For B below-left of A, A (30, 120) and B (29, 119) give xA 1, yA 1
        // and C (30.9999, 121.0001).
        double xA = 0, yA = 0, yB = 0, xC = 0, yC = 0, bias = 0.0001;
        if (pointB.latitude > pointA.latitude && pointB.longitude > pointA.longitude) {
            xA = pointB.latitude - pointA.latitude;
            yB = pointB.longitude - pointA.longitude;
            xC = pointB.latitude - xA * 2 + bias;
            yC = pointB.longitude - yB * 2 - bias;
        }
        if (pointB.latitude > pointA.latitude && pointB.longitude < pointA.longitude) {
            xA = pointB.latitude - pointA.latitude;
            yA = pointA.longitude - pointB.longitude;
            xC = pointB.latitude - xA * 2 + bias;
            yC = pointB.longitude + yA * 2 + bias;
        }
        if (pointB.latitude < pointA.latitude && pointB.longitude < pointA.longitude) {
            xA = pointA.latitude - pointB.latitude;
            yA = pointA.longitude - pointB.longitude;
            xC = pointB.latitude + xA * 2 - bias;
            yC = pointB.longitude + yA * 2 + bias;
        }
        if (pointB.latitude < pointA.latitude && pointB.longitude > pointA.longitude) {
            xA = pointA.latitude - pointB.latitude;
            yB = pointB.longitude - pointA.longitude;
            xC = pointB.latitude + xA * 2 - bias;
            yC = pointB.longitude - yB * 2 - bias;
        }
        return new LatLng(xC, yC);
    }

    /**
     * 更新地图视角，跟随用户位置
     *
     * @param zoom
     */
    public void showMyLocation(float zoom) {
        if (AppContext.position != null) {
            // A zoom of 0 means the default 15.5. With no known position the map falls back to
            // Beijing.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()), zoom == 0 ? 15.5f : zoom));
        } else {
            showBeijing();
        }
    }

    /**
     * 更新地图视角，跟随用户目的地
     *
     * @param zoom
     */
    public void showDestinationLocation(PoiData poiData, float zoom) {
        if (poiData != null) {
            // Same zoom rule as showMyLocation; a null poiData falls back to Beijing.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(poiData.getLat(), poiData.getLng()), zoom == 0 ? 15.5f : zoom));
        } else {
            showBeijing();
        }
    }

    /**
     * 更新地图视角，跟随北京位置
     */
    public void showBeijing() {
        // Two separate moves: first centre on the fixed Beijing point, then zoom to level 4 around
        // that centre.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(BEIJING));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(4.f));
    }

    /**
     * Supplies the IMarkerClick that map clicks, marker clicks and route results report to. Those
     * handlers dereference it, so it must be set before they fire.
     */
    public void setMarkerPopEvent(IMarkerClick markerClick) {
        this.markerClick = markerClick;
    }

    @Override
    public void onClick(View v) {
        // Only reports the click to VdsAgent and takes no other action.
        VdsAgent.onClick(this, v);
    }

    public void setOnSelectReturnShopCallBack(OnSelectReturnShopCallBack onSelectReturnShopCallBack) {
        this.onSelectReturnShopCallBack = onSelectReturnShopCallBack;
    }


    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setDestination(PoiData destination) {
        this.destination = destination;
    }
}
