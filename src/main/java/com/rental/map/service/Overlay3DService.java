package com.rental.map.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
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
import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.branch.component.SwitchMap;
import com.rental.branch.type.BranchType;
import com.rental.branch.type.LineStatusType;
import com.rental.log.handler.DataGrabHandler;
import com.rental.map.R;
import com.rental.map.comp.DriveRouteOverlay;
import com.rental.map.comp.WalkRouteOverlay;
import com.rental.map.event.FromCityToShopEvent;
import com.rental.map.utils.MapUtils;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.persistencelib.bean.CityData;
import com.rental.theme.ILayerView;
import com.rental.theme.enu.MarkerType;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.enu.ReservationOrderStatus;
import com.rental.theme.event.CameraChangeFinishEvent;
import com.rental.theme.event.MapCameraChangeEvent;
import com.rental.theme.event.RemoveCityMarkerEvent;
import com.rental.theme.event.RemoveShopMarkerEvent;
import com.rental.theme.event.UpdatePanelHeightEvent;
import com.rental.theme.event.UpdateTopMenuHeightEvent;
import com.rental.theme.fragment.AppBaseFragment;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.model.BranchInfoList;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.Distance;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.view.data.VehicleListData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * description:3D地图
 */

public class Overlay3DService implements
        AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter,
        AMap.OnMapClickListener,
        AMap.OnCameraChangeListener,
        View.OnClickListener,
        RouteSearch.OnRouteSearchListener {

    /**
     * Lazily created single instance; volatile lets the double-checked locking in getInstance hand
     * out only a fully constructed object to other threads.
     */
    private static volatile Overlay3DService mServiceInstance;

    private Context context;

    private AppBaseFragment mapFragment;

    private AMap aMap;

    private RouteSearch mRouteSearch;
    private WalkRouteOverlay walkRouteOverlay;
    private DriveRouteOverlay driveRouteOverlay;

    /**
     * Result code that walkSearch and driveSearchImpl treat as a successful route search; any
     * other code counts as failure.
     */
    private static final int SEARCH_SUCCESS = 1000;

    /**
     * Written only by the no-argument updateMap city branch; the other updateMap overloads build
     * their own local bounds.
     */
    private LatLngBounds bounds;

    /**
     * Pixel margin on every side of the camera bounds rect; the top side also adds statusBarHeight
     * and topMenuHeight, and the bottom side adds controlPanelHeight, so the framed points stay
     * clear of those bars.
     */
    private final int padding = 150;
    /**
     * Formatted route time and length, set by the route callbacks and read by render, which shows
     * "--" for either while it is null or empty.
     */
    private String routeTime;
    private String routeLength;

    /**
     * Derived kinds that renderInfoWindow assigns to kind 1 branches according to returnFlag; both
     * end up as the RENTAL state.
     */
    private static final int ANY_WHERE = 3;
    private static final int SAME_WHERE = 4;
    /**
     * Read once in build from the platform dimension; stays 0 if that resource is not found.
     */
    private int statusBarHeight;

    private static final String NOT_OPEN = "-9999";
    private static final int RENTAL = 1;
    private static final int CHARGE = 2;


    /**
     * Static branch for the selected marker, overwritten by renderInfoWindow and read by render,
     * the navigation click, updateRenderInfoWindow and onMarkerClickShowCard, so all of them see
     * whichever marker was rendered last.
     */
    public static MapBranchViewData data;
    /**
     * Coordinates kept as strings by showSearchPoi and parsed again on every camera change to
     * place searchPot.
     */
    private String searchLat;
    private String searchLng;

    /**
     * Filled by the EventBus height subscribers and used only as extra top and bottom padding when
     * the camera frames bounds.
     */
    private int topMenuHeight;
    private int controlPanelHeight;
    private static final LatLng BEIJING = new LatLng(39.9246274876, 116.2985943764); // 北京市经纬度
    /**
     * One-shot override for render: indexes 1, 2 and 3 change the vehicle count area and then
     * clear this field, so the override applies to a single rendered window.
     */
    private VehicleListData vehicleListData;
    /**
     * Count text shown in the info window, set by updateRenderInfoWindow.
     */
    private String useableCount;
    /**
     * View supplied by setInfoViewStyle and hidden by hidePop and closePop; getInfoWindow inflates
     * its own separate view and does not use this one.
     */
    private View infoWindow;
    public View infoWindow1;
    /**
     * Set from the clicked marker's title; when it is MARKER_TYPE_VEHICLE the walk callbacks draw
     * the route but show no branch card.
     */
    private MarkerType currentClickMarkerType;


    /**
     * Card controller from setMarkerPopEvent; map clicks and route callbacks call it without a
     * null check.
     */
    private IMarkerClick markerClick;

    //搜索点图层
    private View searchPot;
    private View circlePot;//中心点撒点图层


    /**
     * Last list and return filter accepted by updateMap(list, flag), replayed by updateMapAgain.
     */
    private int cacheFilterType;

    private List<MapBranchViewData> cacheData;

    /**
     * One-shot skip flag: while it is false, the next updateMap call only sets it back to true and
     * returns without moving the camera; checkType clears it when the city is switched.
     */
    private boolean isNeedLocation;
    private ILayerView layerView;

    /**
     * Zoom recorded when the camera stops; marker clicks and showSearchPoi zoom in to 15.5 only
     * when this is below 15.5.
     */
    private float currentCameraZoom;
    /**
     * Static switch that lets onCameraChangeFinish swap between city and shop markers by zoom
     * level.
     */
    public static boolean zoomSwitch;

    /**
     * Icon the selected marker had before changeIconForPin replaced it with the pin;
     * changeIconForDefault puts it back, and resetMapView clears it.
     */
    private BitmapDescriptor tempBitmapDescriptor;
    private boolean isChangeIcon; //是否根据（0.在用 1.正在用车 2.未在用车）情况改变Icon标识


    /**
     * Holds RENTAL or CHARGE as chosen by renderInfoWindow; starts at 0, which is neither.
     */
    int currentState = 0;

    /**
     * Source-only annotation naming RENTAL and CHARGE as the accepted values for an int marked
     * with it.
     */
    @IntDef({RENTAL, CHARGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MyState {

    }

    //获取walk路线
    public WalkRouteOverlay getWalkRouteOverlay() {
        return walkRouteOverlay;
    }

    //获取drive路线
    public DriveRouteOverlay getDriveRouteOverlay() {
        return driveRouteOverlay;
    }

    /**
     * Currently selected marker, or null when none is selected; the hide and reset methods null
     * it.
     */
    private Marker markHandle;
    public Marker getMarkHandle() {
        return markHandle;
    }

    /**
     * Set by showChina and showMyLocation; until then the no-argument updateMap delays its bounds
     * move through delayMoveCamera instead of moving the camera at once.
     */
    private boolean mapLoaded;

    //单例
    public static Overlay3DService getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both passed the first check from each creating an instance.
        if (mServiceInstance == null) {
            synchronized (Overlay3DService.class) {
                if (mServiceInstance == null) {
                    mServiceInstance = new Overlay3DService();
                }
            }
        }
        return mServiceInstance;
    }

    public void setResources(Resources resources) {
    }

    private Overlay3DService() {
        currentMarkerType = MarkerType.MARKER_TYPE_VEHICLE;
        isNeedLocation = true;
        EventBus.getDefault().register(this);
    }

    /**
     * Must run before any map callback, since it sets the context, fragment, map and loading view
     * that they use and attaches this object as the route-search listener; it returns this so
     * callers can chain it after getInstance, and calling it again replaces every reference.
     */
    public Overlay3DService build(AppBaseFragment mapFragment, Context context, AMap aMap, ILayerView layerView) {
        this.context = context;
        this.mapFragment = mapFragment;
        this.aMap = aMap;
        this.layerView = layerView;
        mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);
        getStatusBarHeight();
        return this;
    }

    private void getStatusBarHeight() {
        // Looks up the platform "status_bar_height" dimension; an id of 0 means it is absent, and
        // the height then stays at its previous value.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
    }

    @Subscribe
    public void updatePanelHeight(UpdatePanelHeightEvent event) {
        controlPanelHeight = event.getControlPanelHeight();
    }

    @Subscribe
    public void updateTopMenuHeight(UpdateTopMenuHeightEvent event) {
        topMenuHeight = event.getTopMenuHeight();
    }


    /**
     * 绑定searchPot
     */
    public void setSearchPot(View v) {
        searchPot = v;
        // The search point starts hidden until showSearchPoi makes it visible.
        searchPot.setVisibility(View.GONE);
    }

    public void setInfoViewStyle(View v) {
        infoWindow = v;
    }

    /**
     * 绑定circlePot
     */
    public void setCircleView(View v) {
        circlePot = v;
    }

    /**
     * 根据门店类型设置当前状态
     */
    private void renderInfoWindow(Marker marker) {
        // The static data is overwritten even when the marker carries no object, so a null object
        // leaves data null and the state unchanged. Example: kind 1 with returnFlag 2 becomes
        // ANY_WHERE and then RENTAL, and kind 2 becomes CHARGE; any other kind leaves currentState
        // as it was.
        data = (MapBranchViewData) marker.getObject();
        if (data == null) {
            return;
        }
        int type = data.kind;
        if (data.returnFlag == 2 && type == 1) {
            type = ANY_WHERE;
        } else if (data.returnFlag == 1 && type == 1) {
            type = SAME_WHERE;
        }

        if (type == 1) {//租借
            setCurrent(RENTAL);
        } else if (type == 2) {//充电
            setCurrent(CHARGE);
        } else if (type == ANY_WHERE) {//随处点
            setCurrent(RENTAL);
        } else if (type == SAME_WHERE) {//同点点
            setCurrent(RENTAL);
        }
    }

    /**
     * 打开popMarker
     */
    public void openMarker(Marker marker) {
        // markHandle is set before the click handler runs, so onMarkerClick finds the marker
        // already selected and skips its own renderInfoWindow call and its capture of the original
        // icon.
        renderInfoWindow(marker);
        this.markHandle = marker;
        onMarkerClick(marker);
    }

    /**
     * updateRenderInfoWindow
     */
    public void updateRenderInfoWindow(int carNum) {
        // A count of 0 or more is shown as it is; a negative count, as the route callbacks pass
        // with -1, takes data.spaceCount instead and so needs data to be set. Example: 3 gives
        // "3".
        if (carNum >= 0) {

            useableCount = carNum + "";
        } else {
            useableCount = data.spaceCount + "";
        }
    }

    /**
     * 显示InfoWindow
     */
    private void showInfoWindow() {
        if (markHandle != null) {
            // The map then asks getInfoWindow for the view, which is built from the current shared
            // fields.
            markHandle.showInfoWindow();
        }

    }

    private boolean isInUse() {
        // The order status is stored under "order_card_status", and 0 is returned when it is
        // missing; the order counts as in use only for the RENTALING or STOP_COST codes.
        int status = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        return status == RentalOrderStatus.RENTALING.getCode()
                || status == RentalOrderStatus.STOP_COST.getCode();
    }

    /**
     * 地图隐藏所有弹窗
     */

    @Override
    public void onMapClick(LatLng latLng) {

        // The route and the selected marker are cleared first; after that, only the shop card is
        // hidden while the vehicle list card is showing, and otherwise every card is hidden on the
        // main card.
        resetMapView();
        //网点车辆列表卡片显示时只隐藏门店信息卡片
        if (markerClick.isBranchVehicleListCardShowing()) {
            markerClick.hideShopInfoCard();

        } else {

            resetCardView();
        }

    }

    public void resetCardView() {
        // Outside the main card, a map click leaves the cards as they are.
        if (AppContext.isMainCard) {
            //首页卡片时，点击地图收起所有卡片
            markerClick.hideAll();
        }
    }

    public void resetMapView() {
        //隐藏路线,点击空白恢复marker
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }
        if (driveRouteOverlay != null) {
            driveRouteOverlay.removeFromMap();
        }
        // Must run while markHandle and tempBitmapDescriptor are still set, because it restores
        // the saved icon onto the selected marker before the block below clears both.
        changeIconForDefault();
        if (markHandle != null) {
            markHandle.hideInfoWindow();
            markerClick.hideTopCard();
            markHandle = null;
            tempBitmapDescriptor = null;
        }

        markerClick.closeShopMarker();
    }

    public void hideInfoWindow() {
        // Unlike resetMapView, this keeps the marker's pin icon and tempBitmapDescriptor and
        // leaves every card alone.
        if (markHandle != null) {
            markHandle.hideInfoWindow();
            markHandle = null;
        }

        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }
        if (driveRouteOverlay != null) {
            driveRouteOverlay.removeFromMap();
        }
    }

    /**
     * 隐藏pop
     */
    public void hidePop() {
        // Acts only when a marker is selected and also clears that selection; closePop hides the
        // view without touching markHandle. Both need setInfoViewStyle to have supplied the view.
        if (infoWindow.getVisibility() == View.VISIBLE && markHandle != null) {
            infoWindow.setVisibility(View.INVISIBLE);
            markHandle = null;
        }
    }

    /**
     * 隐藏pop
     */
    public void closePop() {
        if (infoWindow.getVisibility() == View.VISIBLE) {
            infoWindow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 返回自定义窗口
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a new view on every call and fills it from the shared fields (data,
        // useableCount, routeLength, routeTime), not from the marker argument; the local name
        // hides the infoWindow field.
        @SuppressLint("InflateParams") View infoWindow = LayoutInflater.from(context).inflate(
                R.layout.info_window_layout, null);
        render(infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Since getInfoWindow always returns a view, this content callback is not needed for the
        // window.
        return null;
    }

    /**
     * 自定义infowinfow窗口
     */
    private void render(final View rl) {
        // Visibility rules run in order and the later ones win: everything starts visible, the
        // rental and booking order rules may hide the count area, a vehicleListData index of 1
        // makes it visible again, and business type 2 on a charge order card hides it last.
        TextView routeLengthText = rl.findViewById(R.id.routeLength);
        TextView routeTimeText = rl.findViewById(R.id.routeTime);
        final TextView countText = rl.findViewById(R.id.count);
        final FrameLayout naviBtn = rl.findViewById(R.id.naviBtn);
        final RelativeLayout vehicleCountArea = rl.findViewById(R.id.vehicleCountArea);
        final View vh = rl.findViewById(R.id.dashedline);
        vehicleCountArea.setVisibility(View.VISIBLE);
        vh.setVisibility(View.VISIBLE);
        naviBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the static data when the button is clicked, not when the window was
                // rendered, so it navigates to whichever branch was rendered most recently.
                String lat = data.lat;
                String lng = data.lng;
                SwitchMap switchMap = new SwitchMap().init(0);
                switchMap.setBranchName(data.name);
                switchMap.setContext(context);
                switchMap.setLat(lat);
                switchMap.setLng(lng);

                switchMap.show(mapFragment.getFragmentManager(), "layer");
                clickNaviBtn();
            }
        });

        // 设置标题
        TextView countTitleText = rl.findViewById(R.id.countTitle);

        countText.setText(useableCount);
        //默认可用数量字体颜色
        countText.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_6));


        if (data.status != BranchType.OPERATE.getValue() || data.onlineType != LineStatusType.ONLINE.getValue()) {
            countText.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_3));
        }
        if (AppContext.isRentalOrderCard) {
            // Read again here because isInUse only answers in use or not, and the waiting-rental
            // check below needs the exact status.
            int status = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
            if (isInUse()) {
                countTitleText.setText(context.getString(R.string.map_able_space));
            } else {
                countTitleText.setText(context.getString(R.string.can_use_number));
            }
            if (RentalOrderStatus.get(status) == RentalOrderStatus.WAIT_RENTAL) {
                vehicleCountArea.setVisibility(View.GONE);
                vh.setVisibility(View.INVISIBLE);
            }
        }

        if (AppContext.isBookOrderCard) {
            // Stored order type, 1 when missing; the space title and the hidden count area apply
            // only when it is 16 and the booking status matches.
            int orderType = (int) SharePreferencesUtil.get(context, "orderType", 1);
            if (orderType == 16 && isBookOrderInUseOrder()) {
                countTitleText.setText(context.getString(R.string.map_able_space));
            } else {
                countTitleText.setText(context.getString(R.string.can_use_number));
            }
            if (orderType == 16 && isBookOrderWaitTakeCar()) {
                vehicleCountArea.setVisibility(View.GONE);
                vh.setVisibility(View.INVISIBLE);
            }
        }

        //添加车位功能数据做特殊处理
        if (EmptyUtils.isNotEmpty(vehicleListData) && vehicleListData.getIndex() == 1)

        {
            vehicleCountArea.setVisibility(View.VISIBLE);
            vh.setVisibility(View.VISIBLE);
            vehicleListData = null;
        } else if (EmptyUtils.isNotEmpty(vehicleListData) && vehicleListData.getIndex() == 2)

        {
            vehicleCountArea.setVisibility(View.GONE);
            vh.setVisibility(View.GONE);
            vehicleListData = null;
        } else if (EmptyUtils.isNotEmpty(vehicleListData) && vehicleListData.getIndex() == 3)

        {
            vehicleCountArea.setVisibility(View.GONE);
            vh.setVisibility(View.GONE);
            vehicleListData = null;
        }

        // In business type 2 the title always becomes the lot text, whatever the order rules set
        // above.
        if (AppContext.SWITCH_BIZ_TYPE == 2)

        {
            countTitleText.setText(context.getString(R.string.lot_can_use));
            if (AppContext.isChargeOrderCard) {
                vehicleCountArea.setVisibility(View.GONE);
                vh.setVisibility(View.INVISIBLE);
            }
        }


        // Both labels are format strings from resources, filled with the route value or "--" when
        // none is stored.
        String strRouteLength = context.getString(R.string.route_length);
        routeLengthText.setText(String.format(strRouteLength, TextUtils.isEmpty(routeLength) ? "--" : routeLength));
        String routeTimetring;
        // The label follows isUsingCarForStatus, the same test that makes searchRouteResult ask
        // for a drive route rather than a walk route.
        if (isUsingCarForStatus()) {
            routeTimetring = context.getString(R.string.drive_time);
            routeTimeText.setText(String.format(routeTimetring, TextUtils
                    .isEmpty(routeTime) ? "--" : routeTime));
        } else {
            routeTimetring = context.getString(R.string.route_time);
            routeTimeText.setText(String.format(routeTimetring, TextUtils
                    .isEmpty(routeTime) ? "--" : routeTime));
        }


    }

    private void clickNaviBtn() {
        // The first matching state wins, so at most one behaviour report is sent for each
        // navigation click: waiting for the car, then in use, then the vehicle list showing.
        if (isWaitTakeCar()) {
            mapFragment.uploadNativeBehavior("1015001000", "1015001005", 8, "", "");
        } else if (isInUseOrder()) {
            // 用车中点击按钮 埋点
            mapFragment.uploadNativeBehavior("1015001000", "1015001027", 8, "", "");
        } else if (isVehicleListShowing()) {
            DataGrabHandler.getInstance().clickVehicleListNavBtn(mapFragment, "1026001040");
        }

    }

    private boolean isVehicleListShowing() {
        // Boolean flag stored under "IS_VEHICLE_LIST_SHOWING", false when missing.
        return (boolean) SharePreferencesUtil.get(context, "IS_VEHICLE_LIST_SHOWING", false);
    }

    private boolean isWaitTakeCar() {
        // Throws NullPointerException at once if build has not supplied a context, before the
        // preferences are read.
        return (int) SharePreferencesUtil.get(Objects.requireNonNull(context), "order_card_status", 0) == RentalOrderStatus.WAIT_RENTAL.getCode();
    }

    private boolean isInUseOrder() {
        // Same test as isInUse: RENTALING or STOP_COST.
        int status = (int) SharePreferencesUtil.get(context, "order_card_status", 0);
        return status == RentalOrderStatus.RENTALING.getCode()
                || status == RentalOrderStatus.STOP_COST.getCode();
    }

    private boolean isWaitPay() {
        // True only when the stored order status equals the WAIT_PAY code.
        return (int) SharePreferencesUtil.get(context, "order_card_status", 0) == RentalOrderStatus.WAIT_PAY.getCode();
    }

    private boolean isBookOrderInUseOrder() {
        // Booking orders use their own stored status, "book_order_status", which defaults to 0.
        return (int) SharePreferencesUtil.get(context, "book_order_status", 0) == ReservationOrderStatus.BOOK_RETURN_CAR.getCode();
    }

    private boolean isBookOrderWaitTakeCar() {
        // Any of three booking states (to pay, waiting for the car, taking the car) counts as
        // waiting to take the car.
        int status = (int) SharePreferencesUtil.get(context, "book_order_status", 0);
        return status == ReservationOrderStatus.BOOK_TO_PAY.getCode()
                || status == ReservationOrderStatus.BOOK_WAITING_CAR.getCode()
                || status == ReservationOrderStatus.BOOK_TAKE_CAR.getCode();
    }


    /**
     * 返回当前点击marker类型
     */
    public MarkerType getCurrentClickMarkerType() {
        return currentClickMarkerType;
    }

    /**
     * 点击改变currentClickMarkerType
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // A marker without a title is ignored, but the method still returns true, which tells the
        // map the click is handled so its default marker-click behaviour does not run.
        if (marker != null && !TextUtils.isEmpty(marker.getTitle())) {
            currentClickMarkerType = MarkerType.get(marker.getTitle());
            switch (MarkerType.get(marker.getTitle())) {
                case MARKER_TYPE_CITY:
                    handleCityMarkerEvent(marker);
                    break;
                case MARKER_TYPE_SHOP:
                case MARKER_TYPE_CURRENT_SHOP:
                    // Example: at zoom 12 the camera moves onto the marker and zooms in to 15.5;
                    // at zoom 17 it only pans and keeps 17.
                    if (currentCameraZoom < 15.5F) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15.5F));
                    } else {
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                    }
                    // Puts back the previously selected marker's original icon before a different
                    // marker is selected.
                    changeIconForDefault();
                    if (marker.getObject() != null) {
                        DataGrabHandler.getInstance().clickShopMarker(mapFragment, ((MapBranchViewData) marker.getObject()).getBranchId());
                        // A repeated click on the marker that is already selected skips this
                        // block, so tempBitmapDescriptor is not overwritten by the pin icon it is
                        // now showing.
                        if (markHandle == null || !markHandle.equals(marker)) {
                            renderInfoWindow(marker);
                            markHandle = marker;
                            tempBitmapDescriptor = markHandle.getOptions().getIcon();

                        }
                        //根据（0.在用 1.正在用车 2.未在用车）情况改变Icon标识
                        changeIconForPin(marker);
                        // The card itself appears later, from the route callback that
                        // searchRouteResult triggers.
                        markerClick.freshMarkerCount(markHandle);
                        searchRouteResult(marker.getPosition());
                    } else {
                        // Shop markers that carry no branch object get only the camera move and
                        // icon reset: no route search and no card.
                        return true;
                    }
                    break;
                case MARKER_TYPE_VEHICLE:
                    // Vehicle markers are only centred, with no zoom change, and get a route; the
                    // walk callbacks show no card for them.
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                    searchRouteResult(marker.getPosition());
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    //根据（0.在用 1.正在用车 2.未在用车）情况改变Icon标识
    private void changeIconForPin(@NonNull Marker marker) {
        // Outside car-use mode the marker keeps its icon and does not bounce.
        if (isUsingCarForStatus()) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mapFragment.getResources(), R.mipmap.map_pin)));
            jumpPoint(marker);
        }
    }

    //默认Icon标识为充电或者租借
    private void changeIconForDefault() {
        // Needs both a selected marker and a saved icon; resetMapView clears both once the icon is
        // restored.
        if (isUsingCarForStatus() && markHandle != null && tempBitmapDescriptor != null) {
            markHandle.setIcon(tempBitmapDescriptor);
        }
    }

    private boolean isUsingCarForStatus() {
        // True only after setChargeIconForOnClick(true) and while the main card is not showing; it
        // decides the pin swap, drive versus walk search and the time label.
        return isChangeIcon && !AppContext.isMainCard;
    }

    public void jumpPoint(final Marker marker) {
        // The Handler uses the calling thread's looper, so each frame runs on the thread that
        // started the bounce.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        // The start point is 100 screen pixels above the marker, converted back to a map position
        // with the projection taken now, so the drop height follows the zoom at the moment the
        // bounce starts.
        markerPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Example: at 0 ms t is 0 and the marker sits at the raised start point; as
                // elapsed time nears 1500 ms the bounce curve moves it down onto its true
                // position. Frames repeat every 16 ms while t is below 1.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * 处理城市点点击事件
     */
    private void handleCityMarkerEvent(Marker marker) {
        // Only posts the city and its position; the subscriber of FromCityToShopEvent decides what
        // the map does next.
        CityData data = (CityData) marker.getObject();
        EventBus.getDefault().post(new FromCityToShopEvent()
                .setLatLng(marker.getPosition())
                .setCityData(data));
    }

    /**
     * 搜索当前位置到目标点的路线
     */
    public void searchRouteResult(LatLng latLng) {
        // Without a known location there is no search and no loading indicator, so no route
        // callback will arrive to hide one.
        if (AppContext.position == null) {
            return;
        }
        // The matching hideLoading happens in onDriveRouteSearched or onWalkRouteSearched.
        layerView.showLoading();

        LatLonPoint startPoint = new LatLonPoint(AppContext.position.getLat(), AppContext.position.getLon());
        LatLonPoint endPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        // The result arrives asynchronously in onDriveRouteSearched or onWalkRouteSearched,
        // depending on the mode chosen here.
        if (isUsingCarForStatus()) {
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 10, null,
                    null, "");
            mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);
        } else {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
            mRouteSearch.calculateWalkRouteAsyn(query);
        }

    }

    /**
     * 展示最小的红点状态图标
     * <p>
     * map本身的小红点变化不到
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Fires repeatedly while the camera moves, so both overlay views are moved on each change
        // to stay on their map points.
        showCirclePot();
        showSearchPot();
    }

    public void showCirclePot() {
        if (AppContext.position != null) {
            // Centres the view on the user's position using its measured size; before the view is
            // measured that size is 0, so its top-left corner sits on the point.
            Projection proj = aMap.getProjection();
            circlePot.setVisibility(View.VISIBLE);
            Point point = proj.toScreenLocation(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()));
            circlePot.setX(point.x - circlePot.getMeasuredWidth() / 2);
            circlePot.setY(point.y - circlePot.getMeasuredHeight() / 2);
        }
    }

    private void showSearchPot() {
        if (searchPot != null && searchLat != null && searchLng != null) {
            // Runs only after showSearchPoi has stored coordinates; both strings must be numeric,
            // or parseDouble throws.
            Point p = aMap.getProjection().toScreenLocation(new LatLng(Double.parseDouble(searchLat), Double.parseDouble(searchLng)));
            searchPot.setX(p.x - searchPot.getMeasuredWidth() / 2);
            searchPot.setY(p.y - searchPot.getMeasuredHeight() / 2);
        }
    }

    /**
     * 地图状态改变 分城市和门店显示
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Recorded for the zoom checks in onMarkerClick and showSearchPoi; the event is posted
        // only when something subscribes to it.
        currentCameraZoom = cameraPosition.zoom;
        if (EventBus.getDefault().hasSubscriberForEvent(CameraChangeFinishEvent.class)) {
            EventBus.getDefault().post(new CameraChangeFinishEvent(cameraPosition));
        }
        if (zoomSwitch && AppContext.isMainCard && AppContext.SWITCH_BIZ_TYPE == 1) {
            // Example: zoom 10.9 shows city markers and zoom 11 or more shows shops; outside
            // main-card business type 1 with zoomSwitch on, the type is set to SHOP silently, so a
            // later zoom-out with switching on posts a swap to CITY.
            if (cameraPosition.zoom < 11) {//按缩放级别切换
                checkType(MarkerType.MARKER_TYPE_CITY);//显示城市点，隐藏门店
            } else {
                checkType(MarkerType.MARKER_TYPE_SHOP);//显示门店隐藏城市点
            }
        } else {
            currentMarkerType = MarkerType.MARKER_TYPE_SHOP;
        }
    }

    /**
     * Marker type last announced by checkType; starts as VEHICLE from the constructor.
     */
    private MarkerType currentMarkerType;

    private void checkType(MarkerType markerType) {
        // Nothing happens when the type is unchanged, unless a city switch is pending.
        if (!AppContext.isSwitchCity && markerType == currentMarkerType) return;
        //切换城市不进行移动地图操作
        if (AppContext.isSwitchCity) {
            // A city switch makes the next updateMap call skip its camera move, so the map stays
            // where the city switch placed it.
            isNeedLocation = false;
        }
        AppContext.isSwitchCity = false;
        currentMarkerType = markerType;
        // Both marker sets are removed before the type change is posted, so the new set is drawn
        // on an empty map.
        EventBus.getDefault().post(new RemoveShopMarkerEvent());
        EventBus.getDefault().post(new RemoveCityMarkerEvent());
        EventBus.getDefault().post(new MapCameraChangeEvent().setMarkerType(currentMarkerType));
    }

    /**
     * Marker点击监听，跳出弹窗展示数据
     */
    private void onMarkerClickShowCard() {
        // Copies the static data into a BranchInfo, renaming dispatchRuleFlag to
        // dispatchSupportFlag and onlineType to lineType, caches it and opens the card; data must
        // be set, as a marker click makes sure before searching.
        BranchInfo branchInfo = new BranchInfo();
        branchInfo.branchId = data.branchId;
        branchInfo.name = data.name;
        branchInfo.address = data.address;
        branchInfo.dispatchSupportFlag = data.dispatchRuleFlag;
        branchInfo.redPacketsSendPickUp = data.redPacketsSendPickUp;
        branchInfo.redPacketsSendReturn = data.redPacketsSendReturn;
        branchInfo.distance = data.distance;
        branchInfo.lat = data.lat;
        branchInfo.lng = data.lng;
        branchInfo.car = data.car;
        branchInfo.pile = data.pile;
        branchInfo.returnFlag = data.returnFlag;
        branchInfo.lineType = data.onlineType;
        branchInfo.type = data.type; //临停营业状态
        branchInfo.setPictureList(data.getPictureList());
        catchBranchInfos(branchInfo);
        markerClick.showBranchInfo(branchInfo);
        markerClick.showBranchContent(data.branchId);
    }

    /**
     * Keeps a JSON list of branches under "branch_infos_catch", deduplicated by branchId. Example:
     * with A and B stored, adding B writes nothing, while adding C writes A, B, C back.
     */
    private void catchBranchInfos(BranchInfo info) {
        Gson gson = new Gson();
        BranchInfoList branchInfoList;
        String branch = (String) SharePreferencesUtil
                .get(context, "branch_infos_catch", "");
        boolean isCatched = false;
        // An empty or missing entry starts a new list instead of parsing.
        if (branch != null && !"".equals(branch)) {
            branchInfoList = gson.fromJson(branch, BranchInfoList.class);
        } else {
            branchInfoList = new BranchInfoList();
        }
        List<BranchInfo> branchInfos = branchInfoList.getBranchInfos();
        if (branchInfos != null) {
            for (BranchInfo b : branchInfos) {
                if (b.branchId.equals(info.branchId)) {
                    isCatched = true;
                }
            }
        } else {
            branchInfos = new ArrayList<>();
        }
        if (!isCatched) {
            branchInfos.add(info);
            branchInfoList.setBranchInfos(branchInfos);
            String b = gson.toJson(branchInfoList, BranchInfoList.class);
            SharePreferencesUtil.put(context, "branch_infos_catch", b);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Hides the loading indicator shown by searchRouteResult before the result is handled.
        layerView.hideLoading();
        driveSearchImpl(result, errorCode);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Hides the loading indicator before the walk result is handled.
        layerView.hideLoading();
        walkSearch(result, errorCode);
    }

    private void walkSearch(WalkRouteResult result, int errorCode) {
        String local_city_id = SharePreferencesUtil.get(context, "local_city_id", "").toString();
        // A walk route is drawn only on success (1000) with paths, and only while the switched
        // city equals the located city. Otherwise the route text is cleared and the card is shown,
        // for shop markers only: vehicle markers get no card, as in walkSearchImpl.
        if (local_city_id.equals(SharePreferencesUtil.get(context, "switch_city_id", "").toString()) && errorCode == SEARCH_SUCCESS
                && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            walkSearchImpl(result);
        } else {
            if (!MarkerType.MARKER_TYPE_VEHICLE.equals(currentClickMarkerType)) {
                onMarkerClickShowCard();
            }
            routeTime = "";
            routeLength = "";
        }
    }

    private void walkSearchImpl(WalkRouteResult result) {
        // The previous walk overlay is removed so only one walk route is drawn at a time.
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }
        // Takes the first path; walkSearch passes only a non-empty list.
        WalkPath walkPath = result.getPaths().get(0);
        walkRouteOverlay = new WalkRouteOverlay(context, aMap, walkPath, result.getStartPos(), result.getTargetPos());
        walkRouteOverlay.removeFromMap();
        walkRouteOverlay.addToMap();
        // Vehicle markers get the drawn route only, with no route text, card or info window.
        if (MarkerType.MARKER_TYPE_VEHICLE.equals(currentClickMarkerType)) {
            return;
        }
        // Distance and duration are cast to int, dropping fractions, before MapUtils formats them
        // into routeLength and routeTime for render.
        int dis = (int) walkPath.getDistance();
        int dur = (int) walkPath.getDuration();
        routeLength = "";
        routeTime = "";
        routeTime = MapUtils.getFriendlyTime(dur);
        routeLength = MapUtils.getFriendlyLength(dis);
        onMarkerClickShowCard();
        // The info window is shown only outside the main card; passing -1 takes the count from
        // data.spaceCount.
        if (!AppContext.isMainCard) {
            updateRenderInfoWindow(-1);
            showInfoWindow();
        }
    }

    private void driveSearchImpl(DriveRouteResult result, int errorCode) {
        // On any failure nothing is drawn and no card is shown, and routeTime and routeLength keep
        // their previous values.
        if (errorCode == SEARCH_SUCCESS && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            if (driveRouteOverlay != null) {
                driveRouteOverlay.removeFromMap();
            }
            // Uses the first path only, as the walk route does.
            DrivePath drivePath = result.getPaths().get(0);
            driveRouteOverlay = new DriveRouteOverlay(context, aMap, drivePath,  result.getStartPos(), result.getTargetPos());
            driveRouteOverlay.addToMap();

            routeLength = "";
            routeTime = "";
            routeTime = MapUtils.getFriendlyTime((int) drivePath.getDuration());
            routeLength = MapUtils.getFriendlyLength((int) drivePath.getDistance());

            onMarkerClickShowCard();

            if (!AppContext.isMainCard) {
                updateRenderInfoWindow(-1);
                showInfoWindow();
            }

        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    public void setVehicleListData(VehicleListData vehicleListData) {
        this.vehicleListData = vehicleListData;
    }

    /**
     * Called only from renderInfoWindow, with RENTAL or CHARGE.
     */
    private void setCurrent(int currentState) {
        this.currentState = currentState;
    }

    public int getCurrent() {
        return currentState;
    }


    public void updateMap() {
        // The switched city wins; when it is empty, the located city is used, and "1" when that is
        // missing too. The skip check comes after this lookup.
        String switchCityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(switchCityId)) {
            switchCityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        if (!isNeedLocation || AppContext.position == null) {
            isNeedLocation = true;
            return;
        }
        LatLng myLocationPoint = new LatLng(AppContext.position.getLat(), AppContext.position.getLon());
        // Every city in the list with this id and both coordinates is handled; if the list is null
        // the method returns without moving the camera.
        if (AppContext.cityList == null) return;
        for (CityData cityData : AppContext.cityList) {
            if (cityData != null && switchCityId.equals(cityData.getId()) && cityData.getLatitude() != null && cityData.getLongitude() != null) {
                // When the located area code matches the city, the map centres on the user at
                // 15.5; otherwise it frames the city centre, the user and the mirrored point.
                if (MapUtils.isSameCode((String) SharePreferencesUtil.get(context, "LOCATION_AD_CODE", ""), cityData.getCode())) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(myLocationPoint));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15.50f));
                } else {
                    LatLng searchLatLng = new LatLng(cityData.getLatitude(), cityData.getLongitude());
                    final LatLng latLng = getFacePoint(myLocationPoint, searchLatLng);
                    bounds = new LatLngBounds.Builder().include(searchLatLng).include(myLocationPoint).include(latLng).build();

                    // Before the map is loaded the move waits a second and uses a flat 14-pixel
                    // padding, without the bar heights.
                    if (mapLoaded) {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
                                padding, padding, padding + statusBarHeight + topMenuHeight,
                                padding + controlPanelHeight));
                        // Distance.getDistance returns text; once parsed, a value below 800 zooms
                        // in to 15.5 after the bounds move.
                        if (Float.parseFloat(Distance.getDistance(context, cityData.getLatitude(), cityData.getLongitude())) < 800.0f) {
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(15.50f));
                        }
                    } else {
                        delayMoveCamera(bounds);
                    }
                }
            }
        }
    }

    public void updateMap(LatLng latLng) {
        // A null target or location also resets the skip flag, so the next call is not skipped.
        if (!isNeedLocation || latLng == null || AppContext.position == null) {
            isNeedLocation = true;
            return;
        }
        LatLng myLocationPoint = new LatLng(AppContext.position.getLat(), AppContext.position.getLon());
        // Adding the mirror of the target through the user centres the bounds on the user while
        // keeping the target in view.
        LatLng fp = getFacePoint(myLocationPoint, latLng);
        LatLngBounds bounds = new LatLngBounds.Builder().include(latLng).include(myLocationPoint).include(fp).build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
                padding, padding, padding + statusBarHeight + topMenuHeight, padding + controlPanelHeight));
        // With an order card showing outside the main card, the zoom chosen by the bounds is kept.
        if ((AppContext.isRentalOrderCard && !AppContext.isMainCard) || (AppContext.isBookOrderCard && !AppContext.isMainCard)) {
            //订单卡片时不调整缩放级别
            return;
        }
        if (Float.parseFloat(Distance.getDistance(context, latLng.latitude, latLng.longitude)) < 800.0f) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15.50f));
        }
    }

    /**
     * 进行地图调整   我的位置到所选地址
     */
    public void updateMap(MapBranchViewData data) {
        if (!isNeedLocation || data == null || AppContext.position == null) {
            isNeedLocation = true;
            return;
        }
        // The branch coordinates are strings and must be numeric; a value that does not parse
        // throws before the camera moves.
        LatLng louDisLatLng = new LatLng(Double.parseDouble(data.lat), Double.parseDouble(data.lng));

        LatLng myLocationPoint = new LatLng(AppContext.position.getLat(), AppContext.position.getLon());
        LatLng fp = getFacePoint(myLocationPoint, louDisLatLng);
        LatLngBounds bounds = new LatLngBounds.Builder().include(louDisLatLng).include(myLocationPoint).include(fp).build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
                padding, padding, padding + statusBarHeight + topMenuHeight, padding + controlPanelHeight));
        if ((AppContext.isRentalOrderCard && !AppContext.isMainCard) || (AppContext.isBookOrderCard && !AppContext.isMainCard)) {
            //订单卡片时不调整缩放级别
            return;
        }
        if (Float.parseFloat(Distance.getDistance(context, Double.parseDouble(data.lat), Double.parseDouble(data.lng))) < 800.0f) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15.50f));
        }
    }

    /**
     * @param mapBranchViewData
     * @param returnFlag        还车方式筛选，0 为不筛选
     */
    public void updateMap(List<MapBranchViewData> mapBranchViewData, int returnFlag, boolean isNeedLocation) {
        // Passing false makes the delegate skip one camera move and reset the flag to true.
        this.isNeedLocation = isNeedLocation;
        updateMap(mapBranchViewData, returnFlag);
    }

    public void updateMap(List<MapBranchViewData> mapBranchViewData, int returnFlag) {
        if (!isNeedLocation || mapBranchViewData == null || AppContext.position == null) {
            isNeedLocation = true;
            return;
        }
        // Cached only when the guard passes, so updateMapAgain replays the last accepted list and
        // filter.
        cacheData = mapBranchViewData;
        cacheFilterType = returnFlag;
        List<MapBranchViewData> mapBranchList = new ArrayList<>();
        // Example: branches with return flags 1, 2, 1 and filter 1 keep two branches; a filter of
        // 0 keeps all three.
        if (returnFlag != 0) {
            for (MapBranchViewData data : mapBranchViewData) {
                if (data.returnFlag == returnFlag) {
                    mapBranchList.add(data);
                }
            }
        } else {
            mapBranchList.addAll(mapBranchViewData);
        }

        if (mapBranchList.size() > 0) {
            // Sorts the filtered copy, so the order of the cached list is left as it was.
            List<MapBranchViewData> sortList = sorting(mapBranchList);
            LatLng nearDisLatLng;//最近距离的门店经纬度
            String nearDisLat = sortList.get(0).lat;
            String nearDisLng = sortList.get(0).lng;

            String orderId = SharePreferencesUtil.get(context, "orderId", "").toString();
            // In an order context ("orderId" neither "none" nor empty, main card not showing), the
            // order's branch replaces the nearest one; if several match, the last one wins.
            if (!orderId.equals("none") && !orderId.equals("") && !AppContext.isMainCard) {
                for (MapBranchViewData mapBranchData : sortList) {
                    if (mapBranchData.branchId.equals(AppContext.orderBranchId)) {
                        nearDisLat = mapBranchData.lat;
                        nearDisLng = mapBranchData.lng;
                    }
                }
            }

            nearDisLatLng = new LatLng(Double.parseDouble(nearDisLat), Double.parseDouble(nearDisLng));
            LatLng myLocationPoint = new LatLng(AppContext.position.getLat(), AppContext.position.getLon());

            final LatLng latLng = getFacePoint(myLocationPoint, nearDisLatLng);
            LatLngBounds bounds = new LatLngBounds.Builder().include(nearDisLatLng).include(myLocationPoint).include(latLng).build();

            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
                    padding, padding, padding + statusBarHeight + topMenuHeight, padding + controlPanelHeight));
            // As in the other overloads, an order card outside the main card keeps the zoom chosen
            // by the bounds.
            if ((AppContext.isRentalOrderCard || AppContext.isBookOrderCard) && !AppContext.isMainCard) {
                //订单卡片时不调整缩放级别
                return;
            }
            // This Distance.getDistance call takes the latitude and longitude as strings.
            if (Float.parseFloat(Distance.getDistance(context, nearDisLat, nearDisLng)) < 800.0f) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15.50f));
            }
        }
    }

    private void delayMoveCamera(final LatLngBounds bounds) {
        // Runs 1000 ms later on the calling thread's looper, framing the bounds with 14 pixels of
        // padding.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 14));
            }
        }, 1000);
    }

    public void updateMapAgain() {
        // With nothing cached, the list is null, so the guard returns and resets isNeedLocation to
        // true.
        updateMap(cacheData, cacheFilterType);
    }

    /**
     * 启动默认展示当前位置，无定位时展示北京
     */
    public void showChina() {
        // Marks the map as loaded, so the no-argument updateMap moves the camera at once from then
        // on.
        mapLoaded = true;
        if (AppContext.position != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(AppContext.position.getLat(), AppContext.position.getLon())));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15.50f));
        } else {
            showBeijing();
        }
    }

    public void showMyLocation(float zoom) {
        mapLoaded = true;
        if (AppContext.position != null) {
            // A zoom of 0 means the default of 15.5.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()), zoom == 0 ? 15.50f : zoom));
        } else {
            showBeijing();
        }
    }

    public void showBeijing() {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(BEIJING));
        // The zoom lands between 4.0 and 4.01, a wide view around the fixed BEIJING point.
        aMap.moveCamera(CameraUpdateFactory.zoomTo((float) (Math.random() * 0.01) + 4.0F));
    }

    /**
     * 设置点marker pop信息
     */

    public void setMarkerPopEvent(IMarkerClick markerClick) {
        this.markerClick = markerClick;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 显示搜索的marker
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public void showSearchPoi(String lat, String lng) {
        if (searchPot != null) {
            // The view is shown now but placed only by showSearchPot, which runs on the camera
            // changes that the animation below triggers.
            searchPot.setVisibility(View.VISIBLE);
        }

        if (!isNeedLocation) {
            // Clears any pending skip, so the next updateMap call moves the camera.
            isNeedLocation = true;
        }
        searchLat = lat;
        searchLng = lng;

        // Uses the same rule as a shop click: zoom in to 15.5 only from a lower zoom, otherwise
        // pan.
        if (currentCameraZoom < 15.5F) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 15.5F));
        } else {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng))));
        }

    }

    /**
     * 隐藏搜索的marker
     */
    public void hideSearchPoi() {
        // The stored coordinates stay, so showSearchPot still moves the hidden view on camera
        // changes.
        if (searchPot != null) {
            searchPot.setVisibility(View.GONE);
        }
    }


    //进行集合的排序
    private List<MapBranchViewData> sorting(List<MapBranchViewData> mapBranchViewDatas) {
        // Sorts in place by distance, nearest first. The comparator reads each distance in metres
        // and leaves the distance fields as they are. Example: "1.5公里" reads as 1500 and "300米"
        // or a bare "300" as 300. A value that still does not parse throws NumberFormatException
        // out of the sort.
        Collections.sort(mapBranchViewDatas, new Comparator<MapBranchViewData>() {
            @Override
            public int compare(MapBranchViewData mapBranchViewData1, MapBranchViewData mapBranchViewData2) {
                String distance1 = mapBranchViewData1.distance;
                String distance2 = mapBranchViewData2.distance;
                // Each call parses both strings again.
                double d1 = distance1.contains("公里") ? Double.parseDouble(distance1.replace("公里", "")) * 1000 : Double.parseDouble(distance1.replace("米", ""));
                double d2 = distance2.contains("公里") ? Double.parseDouble(distance2.replace("公里", "")) * 1000 : Double.parseDouble(distance2.replace("米", ""));
                if (d1 > d2) {
                    return 1;
                } else if (d1 < d2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return mapBranchViewDatas;
    }

    /**
     * 计算虚拟点
     */

    private LatLng getFacePoint(LatLng latLng1, LatLng latLng2) {
        // Mirrors latLng2 through latLng1, so bounds built from both points and this one are
        // centred on latLng1. Example: latLng1 (39.90, 116.30) and latLng2 (39.92, 116.32) give
        // (39.92 - 0.04 + 0.0001, 116.32 - 0.04 - 0.0001) = (39.8801, 116.2799). Each branch
        // covers one quadrant. If the latitudes or the longitudes are equal, the result is the
        // plain mirror of latLng2 through latLng1.
        if (latLng2.latitude == latLng1.latitude || latLng2.longitude == latLng1.longitude) {
            return new LatLng(latLng1.latitude * 2 - latLng2.latitude, latLng1.longitude * 2 - latLng2.longitude);
        }
        // Stays at 0 only if no branch below matches; every case that reaches here has unequal
        // latitudes and unequal longitudes, so exactly one branch matches.
        double newLatitude = 0;
        double newLongitude = 0;

        if ((latLng2.latitude > latLng1.latitude) && (latLng2.longitude > latLng1.longitude)) {
            double venLatitude = latLng2.latitude - latLng1.latitude;
            double venLongitude = latLng2.longitude - latLng1.longitude;
            newLatitude = latLng2.latitude - (venLatitude * 2) + 0.0001;
            newLongitude = latLng2.longitude - (venLongitude * 2) - 0.0001;
        }

        if ((latLng2.latitude > latLng1.latitude) && (latLng2.longitude < latLng1.longitude)) {
            double venLatitude = latLng2.latitude - latLng1.latitude;
            double venLongitude = latLng1.longitude - latLng2.longitude;
            newLatitude = latLng2.latitude - (venLatitude * 2) + 0.0001;
            newLongitude = latLng2.longitude + (venLongitude * 2) + 0.0001;
        }

        if ((latLng2.latitude < latLng1.latitude) && (latLng2.longitude < latLng1.longitude)) {
            double venLatitude = latLng1.latitude - latLng2.latitude;
            double venLongitude = latLng1.longitude - latLng2.longitude;
            newLatitude = latLng2.latitude + (venLatitude * 2) - 0.0001;
            newLongitude = latLng2.longitude + (venLongitude * 2) + 0.0001;

        }

        if ((latLng2.latitude < latLng1.latitude) && (latLng2.longitude > latLng1.longitude)) {
            double venLatitude = latLng1.latitude - latLng2.latitude;
            double venLongitude = latLng2.longitude - latLng1.longitude;
            newLatitude = latLng2.latitude + (venLatitude * 2) - 0.0001;
            newLongitude = latLng2.longitude - (venLongitude * 2) - 0.0001;
        }
        return new LatLng(newLatitude, newLongitude);
    }

    public void setChargeIconForOnClick(boolean isChangeIcon) {
        // Turns on car-use mode, which swaps the icon, searches drive routes and shows the drive
        // time label outside the main card.
        this.isChangeIcon = isChangeIcon;
    }
}
