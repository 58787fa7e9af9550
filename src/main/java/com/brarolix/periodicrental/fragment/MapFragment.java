/*
 * Hosts the map screen: it attaches a shared MapViewImpl under map_root and hands its AMap to
 * Overlay3DService, which becomes the map's click, marker, info-window and camera listener.
 * EventBus events and two RxBus streams drive camera moves, city switches, quick rental and the
 * return-vehicle check, while MapWindowPresenter and PeriodicPresenter fetch branch data. Shop
 * markers follow one path: handleShopMarker stores the fetched list in dataList, showShopMarker
 * builds options on a thread pool, the handler adds them, and initMarkerObject pairs each marker
 * with its entry. onActivityCreated must follow onCreateView, and switchFragment requests branches
 * only once the map has loaded or closeFirstEntryMap has run.
 */
package com.brarolix.periodicrental.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.ILayerView;
import com.prilanex.theme.activity.AppBaseActivity;
import com.prilanex.theme.card.MapCompleteCallBack;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.JPileFilterDialog;
import com.prilanex.theme.enu.MarkerType;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.event.AskRebackEvent;
import com.prilanex.theme.event.EventCommand;
import com.prilanex.theme.event.HandleReturnVehicleEvent;
import com.prilanex.theme.event.JCallBack;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.event.JPileFilterCallback;
import com.prilanex.theme.event.MapCameraChangeEvent;
import com.prilanex.theme.event.MapClickEvent;
import com.prilanex.theme.event.NotRefreshMarkerEvent;
import com.prilanex.theme.event.PayFinishAlreadyEvent;
import com.prilanex.theme.event.RefreshBranchVehicleListBusinessEvent;
import com.prilanex.theme.event.RefreshEventPromotionIcon;
import com.prilanex.theme.event.RefreshSlideMenuActiveListEvent;
import com.prilanex.theme.event.RefreshUserOperateGuideEvent;
import com.prilanex.theme.event.RemoveCityMarkerEvent;
import com.prilanex.theme.event.RemoveShopMarkerEvent;
import com.prilanex.theme.event.SelectedCityEvent;
import com.prilanex.theme.event.SwitchCityEvent;
import com.prilanex.theme.fragment.AppBaseFragment;
import com.prilanex.theme.model.BranchInfo;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.Distance;
import com.prilanex.theme.utils.GpsUtil;
import com.prilanex.theme.utils.PermissionUtil;
import com.prilanex.theme.utils.ThreadPoolManager;
import com.prilanex.theme.view.data.PositionMsgData;
import com.prilanex.theme.view.data.VehicleListData;
import com.brarolix.logmodule.data.behavior.GrabNearShopData;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.map.R;
import com.brarolix.map.adapter.MapAdapter;
import com.brarolix.map.event.FromCityToShopEvent;
import com.brarolix.map.event.QuickRentalEvent;
import com.brarolix.map.event.SearchPositionEvent;
import com.brarolix.map.event.ShowCityMarkerEvent;
import com.brarolix.map.presenter.MapWindowPresenter;
import com.brarolix.map.service.LocationService;
import com.brarolix.map.service.Overlay3DService;
import com.brarolix.map.utils.MapUtils;
import com.brarolix.map.view.IMapFunctionView;
import com.brarolix.map.view.IMarkerClick;
import com.brarolix.map.view.IPileFilter;
import com.brarolix.map.view.IShowBranch;
import com.brarolix.map.view.IStartLocantion;
import com.brarolix.map.view.ITitleBarView;
import com.brarolix.map.view.MapMarkCacheManager;
import com.brarolix.map.view.data.MapBranchViewData;
import com.brarolix.map.view.impl.MapViewImpl;
import com.brarolix.periodicrental.presenter.PeriodicPresenter;
import com.brarolix.periodicrental.view.impl.MapFunctionViewImpl;
import com.brarolix.persistencelib.DBManager;
import com.brarolix.persistencelib.bean.CityData;
import com.brarolix.persistencelib.bean.RentalShopData;
import com.brarolix.persistencelib.event.RequestShopHotEvent;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.Subscription;

/**
 * Implements the callbacks other components call into: afterPileFilter once the charge filter
 * dialog confirms, showRental and showCharge to switch business type, and startLocation and
 * locateFailure for positioning. Much of its state sits in AppContext statics and
 * SharedPreferences keys that this class both reads and writes, so a change to one of those keys
 * or fields affects several methods below.
 */
public class MapFragment extends AppBaseFragment implements JPileFilterCallback, IShowBranch, IStartLocantion {

    /**
     * Business type passed to every branch request; switchFragment sets it to 1 or 2, and
     * onMapLoaded overwrites it with AppContext.SWITCH_BIZ_TYPE.
     */
    private int currentType = 1;// 1 : rental  2: charge
    private Context context;
    private AMap aMap;
    private ConfirmDialog checkGPS;
    private Bundle bundle;
    private ColorStateList norColor;
    private ColorStateList pressColor;

    private FrameLayout container;
    private View mapFragmentView;
    private Button wantVehicle;
    private Button wantCharge;
    private View radiation;
    private View guide;
    private ITitleBarView titleBarView;
    private Overlay3DService service;
    private JPileFilterDialog pileFilterDialog;
    private boolean isFirst = true;
    /**
     * Set true by a search result or a QuickRentalEvent and reset to false by
     * NotRefreshMarkerEvent.
     */
    private boolean fromSearch = false;
    private LinearLayout titleCenterContainer;
    private View listPic;
    private RxPermissions permission;

    /**
     * While true, switchFragment still changes the type but requests no branches; onMapLoaded and
     * closeFirstEntryMap clear it.
     */
    private boolean isFirstEntryMap = true;
    private LocationService location;
    private FrameLayout mapRoot;
    private View searchPot;
    private TextureMapView mapView;
    private MapViewImpl mapV;
    private IMapFunctionView mapFunctionView;
    private View map;
    private ILayerView layerView;
    private View titleGuide;
    private IPileFilter pileFilter;
    private IMarkerClick markerClick;
    private MapWindowPresenter presenter;
    private MapCompleteCallBack mapCompleteCallBack;
    private JCallBack markerCallBack;

    private boolean isVehicleListCardShow = false;
    private boolean isChangeAllStateWhenResume = true;
    /**
     * The single rail polygon drawn by drawRail, removed when the next one is drawn or by
     * clearClickBranchRail.
     */
    private Polygon lastClickMarkRail = null;

    /**
     * Vehicle markers owned by showVersion4BranchVehicleMarker; each call removes the previous set
     * before adding a new one.
     */
    private List<Marker> vehicleMarkers = new ArrayList<>();

    /**
     * Both subscriptions are created in onActivityCreated and released and nulled in
     * onDestroyView.
     */
    private Subscription searchPositionSubscription;
    private Subscription payFinishSubscription;

    /**
     * Only inflates the base layout and registers for events; the map itself is built later in
     * onActivityCreated, which needs the container and mapFragmentView found here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getContext();
        mapFragmentView = inflater.inflate(R.layout.base_layout, null);
        titleCenterContainer = (LinearLayout) mapFragmentView.findViewById(R.id.titleCenterContainer);
        this.container = (FrameLayout) mapFragmentView.findViewById(R.id.container);
        titleGuide = inflater.inflate(R.layout.comp_title_guide, null);

        View view = mapFragmentView.findViewById(R.id.titleBar);
        view.setVisibility(View.GONE);

        // The view can be recreated while the fragment instance lives on, and unregistering
        // happens only in onDestroy; EventBus throws when the same subscriber registers twice, so
        // the check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return this.mapFragmentView;
    }

    public void setLayerView(ILayerView layerView) {
        this.layerView = layerView;
    }

    /**
     * Needs layerView from setLayerView and presenter from onActivityCreated, since both are used
     * without null checks; the result is reported to mapCompleteCallBack.
     */
    @Subscribe
    public void requestShopHotData(RequestShopHotEvent event) {
        layerView.showLoading();
        presenter.askBranchList(currentType, mapCompleteCallBack);
    }

    /**
     * The steps run in a required order: init reads views from mapFragmentView, the map layout
     * must be added before addMapView can use mapRoot and bundle, initMapSetting needs mapV to get
     * the AMap and creates service in setUpMap, and MapFunctionViewImpl and the presenter need
     * service, aMap and layerView to exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        permission = new RxPermissions(getActivity());
        init();
        map = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_map, null);
        container.addView(map);
        searchPot = map.findViewById(R.id.searchPot);
        // Stored before addMapView, which passes it to MapViewImpl.getInstance when the shared
        // view is first created.
        bundle = savedInstanceState;
        mapRoot = (FrameLayout) map.findViewById(R.id.map_root);
        addMapView();
        initDialog();
        initMapSetting();
        MapAdapter mapAdapter = new MapAdapter(getContext());
        mapAdapter.aMap = aMap;
        mapFunctionView = new MapFunctionViewImpl(mapAdapter, service, getContext(), this);
        presenter = new MapWindowPresenter(getContext(), mapFunctionView, layerView, this);
        // Only after the map has loaded does the fragment adopt the global business type and allow
        // branch requests, then it asks the presenter for the showChina view.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                presenter.checkUpdate();
                currentType = AppContext.SWITCH_BIZ_TYPE;
                isFirstEntryMap = false;

                presenter.showChina();
            }
        });

        // A search result marks fromSearch and shows the chosen point through the service; errors
        // and completion are ignored.
        searchPositionSubscription = RxBus.getInstance().toObserverable(SearchPositionEvent.class).subscribe(new Observer<SearchPositionEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SearchPositionEvent o) {
                L.getInstance(AppContext.isDebug).i("get local pot from search " + o.lat + "   " + o.lng);
                fromSearch = true;
                service.showSearchPoi(o.lat, o.lng);
            }
        });

        // Each payment-finished event shows the message of ServerCode.CODE_ACCOUNT_6.
        payFinishSubscription = RxBus.getInstance().toObserverable(PayFinishAlreadyEvent.class).subscribe(new Observer<PayFinishAlreadyEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PayFinishAlreadyEvent o) {
                new JMessageNotice(getContext(), ServerCode.CODE_ACCOUNT_6.getMessage()).show();    //支付成功
            }
        });
    }

    /**
     * Lets switchFragment request branches before the map-loaded callback would have allowed it.
     */
    public void closeFirstEntryMap() {
        isFirstEntryMap = false;
    }

    /**
     * 显示充电筛选弹框
     */
    public void showPileFilter() {
        // Both filter sources in AppContext must be loaded; if either is null only a network-error
        // notice appears and the dialog stays closed.
        if (AppContext.operators == null || AppContext.pile_interface == null) {
            new JMessageNotice(getContext(), getResources().getString(R.string.net_error)).show();
            return;
        }
        pileFilterDialog.show(getFragmentManager(), "layer");
    }

    /**
     * 校验车辆关系，计算最近可还车网点列表
     */
    @Subscribe
    public void handleReturnVehicle(HandleReturnVehicleEvent handleEvent) {
        // The order's city wins; without one the local city is used, and "1" when neither key is
        // stored.
        String cityId = SharePreferencesUtil.get(context, "order_city_id", "").toString();
        if (TextUtils.isEmpty(cityId)) {
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        // 查询当前城市所有网点
        List<RentalShopData> rentalShopList = DBManager.getInstance(context).queryRentalShopListByCityId(cityId);
        // Only a null list stops here; an empty list falls through the loop and produces an event
        // with succeed false.
        if (rentalShopList == null){
            new JMessageNotice(getContext(),"当前城市未获取可用网点").show();
            return;
        }
        if (getActivity() != null) {
            PermissionUtil.checkLocationPermission(getActivity(), getActivity().getSupportFragmentManager(), new PermissionUtil.OnGrantPermissionCallBack() {
                @Override
                public void granted() {
                }
            });
        }
        // 计算距离最近网点
        RentalShopData rentalShopData = null;
        // lastDistance starts at 0, but the null check makes the first qualifying shop the initial
        // choice whatever its distance.
        float lastDistance = 0f;
        // Shops whose return flag is 2 and equals AppContext.freshType compete on distance, so
        // when freshType is not 2 none of them qualify. A flag-1 shop matching the order's branch
        // is taken at once and ends the loop, replacing any nearer candidate already found.
        // Example: A (flag 2, 800) then B (flag 2, 300) selects B; a later C (flag 1, order
        // branch) replaces B.
        for (RentalShopData shop : rentalShopList) {
            if (shop.getReturnFlag() == 2
                    && shop.getReturnFlag() == AppContext.freshType) {
                float tmpDistance = Float.parseFloat(Distance.calculateDistance(shop.getLatitude(), shop.getLongitude()));
                if (rentalShopData == null || tmpDistance < lastDistance) {
                    rentalShopData = shop;
                    lastDistance = tmpDistance;
                }
            } else if (shop.getReturnFlag() == 1
                    && shop.getId().equals(AppContext.orderBranchId)) {
                rentalShopData = shop;
                break;
            }
        }

        // 请求可以是否触发可还车
        AskRebackEvent backEvent = new AskRebackEvent();
        // The chosen branch fills the event and its coordinates are kept in AppContext as strings;
        // hasLocal reflects whether GPS is on.
        if (rentalShopData != null) {
            backEvent.succeed = true;
            backEvent.returnMode = rentalShopData.getReturnMode();
            backEvent.branchId = rentalShopData.getId();
            backEvent.branchNo = rentalShopData.getRentalShopNo();
            backEvent.branchName = rentalShopData.getName();
            backEvent.hasLocal = GpsUtil.gpsIsOPen(getContext());
            AppContext.end_branch_lat = String.valueOf(rentalShopData.getLatitude());
            AppContext.end_branch_lon = String.valueOf(rentalShopData.getLongitude());
        } else {
            backEvent.succeed = false;
        }
        // Clears every sticky RxBus event, not only ones tied to this flow, before the
        // relationship check starts.
        RxBus.getInstance().removeAllStickyEvents();
        checkVehicleRelationship(backEvent);
    }

    /**
     * The fragment also receives the QuickRentalEvent it posts in gotoQuickRental, so a quick
     * rental marks fromSearch.
     */
    @Subscribe
    public void onQuickRentalEvent(QuickRentalEvent event) {
        fromSearch = true;
    }

    /**
     * The limit defaults to 1000 and is replaced by the configured value when present and
     * parseable; a malformed value is printed and 1000 stays. The same limit decides both whether
     * the candidate is offered and which shops enter the analytics list.
     */
    public void gotoQuickRental(boolean isFreeQuickRental) {
        float recommendLimitDist = 1000.0f;
        //数据统计
        if (null != AppContext.appStyleData && !TextUtils.isEmpty(AppContext.appStyleData.getRecommendedEventDistanceConfig())) {
            try {
                recommendLimitDist = Float.parseFloat(AppContext.appStyleData.getRecommendedEventDistanceConfig());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        List<MapBranchViewData> mapBranchViewDatas = mapFunctionView.getBranchOrderByLocation();
        // A null list records analytics with no shops and returns quietly; an empty list records
        // the same and also tells the user the city is not open.
        if (mapBranchViewDatas == null) {
            if (getActivity() != null)
                DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(), "", "", null, recommendLimitDist);
            return;
        }
        if (mapBranchViewDatas != null && mapBranchViewDatas.isEmpty()){
            if (getActivity() != null)
                DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(), "", "", null, recommendLimitDist);
            new JMessageNotice(getContext(), getContext().getResources().getString(R.string.map_city_noopen)).show();
            return;
        }

        MapBranchViewData viewData = null;
        // Takes the first entry, in the order getBranchOrderByLocation returns, that has cars,
        // status 4 and onlineType 1; only that entry's distance is checked later, and no further
        // entry is tried if it lies beyond the limit.
        for (int i = 0; i < mapBranchViewDatas.size(); i++) {
            if (mapBranchViewDatas.get(i).car > 0 && mapBranchViewDatas.get(i).status == 4
                        && mapBranchViewDatas.get(i).onlineType == 1) {
                viewData = mapBranchViewDatas.get(i);
                break;
            }
        }

        //数据统计
        List<GrabNearShopData> grabNearShopDataList = new ArrayList<>();
        // Analytics collect every status-4, online shop within the limit, whether or not it has
        // cars. Example: with limit 1000, a shop at "450" with 0 cars is recorded and one at
        // "1200" with 3 cars is not.
        for (int i = 0 ; i < mapBranchViewDatas.size(); i++){
            String tempDistance = Distance.getDistance(context, mapBranchViewDatas.get(i).lat, mapBranchViewDatas.get(i).lng);
            if ((mapBranchViewDatas.get(i).status == 4
                    && mapBranchViewDatas.get(i).onlineType == 1)
                    && Float.parseFloat(tempDistance) <= recommendLimitDist){
                grabNearShopDataList.add(new GrabNearShopData().setShopId(mapBranchViewDatas.get(i).getBranchId()).setVehicleNum(mapBranchViewDatas.get(i).car).setDistance(tempDistance));
            }
        }

        if (viewData != null) {
            String distance = Distance.getDistance(context, viewData.lat, viewData.lng);

            // Beyond the limit the user is told there is no car yet and no event is posted; within
            // it a QuickRentalEvent carries the branch id and its view data, then analytics record
            // the chosen branch and its car count.
            if (Float.parseFloat(distance) > recommendLimitDist) {
                if (getActivity() != null) {
                    DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(), "", "", grabNearShopDataList, recommendLimitDist);
                }
                new JMessageNotice(getContext(), context.getResources().getString(R.string.map_nocaryet)).show();
                return;
            } else {
                QuickRentalEvent quickRentalEvent = new QuickRentalEvent();
                quickRentalEvent.branchId = viewData.branchId;
                quickRentalEvent.target = viewData;
                EventBus.getDefault().post(quickRentalEvent);

                //数据统计
                if (getActivity() != null)
                    DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(), viewData.getBranchId(), viewData.getCar() + "", grabNearShopDataList, recommendLimitDist);

            }
        } else {
            if (getActivity() != null)
                DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(), "", "", grabNearShopDataList, recommendLimitDist);
            new JMessageNotice(getContext(), context.getResources().getString(R.string.map_nocaryet)).show();
        }
    }

    /**
     * A map click resets the service's map and card state; markers reload only when the event asks
     * for it.
     */
    @Subscribe
    public void showMainCard(MapClickEvent clickEvent) {
        service.resetMapView();
        service.resetCardView();
        if (clickEvent.isNeedUpdateMarker()) {
            reloadLocation();
        }
    }

    /**
     * Reloads the current type with filter 0 and a full map clear.
     */
    public void reloadLocation() {
        layerView.showLoading();
        switchFragment(currentType,0,true);
    }

    /**
     * The stored vehicleId defaults to an empty string; the back event is handed to the presenter
     * before the check so it is there when that check is handled.
     */
    private void checkVehicleRelationship(AskRebackEvent backEvent) {
        String vehicleId = String.valueOf(SharePreferencesUtil.get(getContext(), "vehicleId", ""));
        presenter.setBackEvent(backEvent);
        presenter.checkRelationship(vehicleId);
    }

    /**
     * backBtn is reused as the guide view and given a fixed glyph with no rotation; the filter
     * dialog reports back to this fragment through afterPileFilter.
     */
    private void init() {
        norColor = getResources().getColorStateList(R.color.hkr_color_4);
        pressColor = getResources().getColorStateList(R.color.hkr_color_6);
        guide = mapFragmentView.findViewById(R.id.backBtn);
        listPic = mapFragmentView.findViewById(R.id.listPic);
        listPic.setVisibility(View.VISIBLE);
        ((TextView) guide).setText("\ue909");
        guide.setRotation(0);
        pileFilterDialog = new JPileFilterDialog();
        pileFilterDialog.setOnConfirm(this);
    }

    /**
     * Uses the AMap of the shared map view; the custom style is applied only when data/style.data
     * exists under external storage, otherwise the default style stays and an error is logged.
     */
    private void initMapSetting() {
        aMap = mapV.getAMap();
        setUpMap();
        File file = new File(Environment.getExternalStorageDirectory(), "data/style.data");
        if (file.exists()) {
            aMap.setMapCustomEnable(true);
            aMap.setCustomMapStylePath(file.getAbsolutePath());
        } else {
            Log.e("TAG", "自定义样式文件不存在");
        }

        // Keeps the position of the last ACTION_DOWN in x1 and y1 and of the latest ACTION_MOVE in
        // x2 and y2.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = motionEvent.getX();
                    y1 = motionEvent.getY();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    x2 = motionEvent.getX();
                    y2 = motionEvent.getY();
                }
            }
        });

        // Hides the SDK's zoom and my-location buttons and shows the scale bar.
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setScaleControlsEnabled(true);
    }

    /**
     * Touch coordinates written by the map touch listener in initMapSetting.
     */
    double x1, x2, y1, y2;

    /**
     * service is created here, before the rest of onActivityCreated needs it, and is registered as
     * the map's marker-click, info-window-click, info-window-adapter, map-click and camera-change
     * listener.
     */
    private void setUpMap() {
        service = Overlay3DService.getInstance().build(this, getContext(), aMap, layerView);
        service.setResources(getResources());
        View radiationPot = map.findViewById(R.id.radiationPot);
        radiationPot.setVisibility(View.INVISIBLE);
        service.setCircleView(radiationPot);
        service.setSearchPot(searchPot);
        View infoViewStyle = map.findViewById(R.id.markerPopView);
        service.setInfoViewStyle(infoViewStyle);
        // markerClick must be set through setMarkerClick before onActivityCreated, or the service
        // receives null.
        service.setMarkerPopEvent(markerClick);
        radiation = radiationPot.findViewById(R.id.radiation);
        radiation();
        aMap.setOnMarkerClickListener(service);
        aMap.setOnInfoWindowClickListener(service);
        aMap.setInfoWindowAdapter(service);
        aMap.setOnMapClickListener(service);
        aMap.setOnCameraChangeListener(service);

        // The location icon is a blank 1×1 view and the accuracy circle's fill and stroke colours
        // are 0, which is fully transparent in ARGB, so the SDK's own location marker does not
        // show.
        MyLocationStyle locationStyle = new MyLocationStyle();
        View view = new View(getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(view));
        locationStyle.radiusFillColor(0);
        locationStyle.strokeColor(0);
        locationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(locationStyle);
    }

    /**
     * The pulse scales the radiation view from 0 to 1 while alpha holds at 1 through the midpoint
     * and then fades to 0; each animator repeats without end in 1500 ms cycles. The start is
     * posted to the current thread's Looper rather than run inline.
     */
    private void radiation() {
        Handler handler = new Handler(Looper.myLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                AnimatorSet as = new AnimatorSet();
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(radiation, "scaleX", 0f, 0.5f, 1f);
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(radiation, "scaleY", 0f, 0.5f, 1f);
                ObjectAnimator objectAlpha = ObjectAnimator.ofFloat(radiation, "alpha", 1f, 1f, 0f);
                objectAnimatorX.setRepeatCount(-1);
                objectAnimatorY.setRepeatCount(-1);
                objectAlpha.setRepeatCount(-1);
                as.setDuration(1500);
                as.setInterpolator(new DecelerateInterpolator());
                as.play(objectAlpha).with(objectAnimatorY).with(objectAnimatorX);
                as.start();
            }
        });
    }

    /**
     * Passes the count to the info window the service is rendering.
     */
    public void freshCountInPop(int count) {
        service.updateRenderInfoWindow(count);
    }

    /**
     * Needs AppContext.position to be set; after the service refreshes the map, the camera moves
     * to that position without changing zoom.
     */
    public void centerMarker() {
        service.updateMapAgain();
        CameraUpdate update = CameraUpdateFactory.changeLatLng(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()));
        aMap.animateCamera(update);
    }

    /**
     * A null branch shows a network-error notice. Coordinates are strings parsed as doubles; the
     * vehicle's position is used when both vehicle fields are non-empty, otherwise the branch's,
     * and the branch becomes the centre branch either way.
     */
    public void centerMarker(BranchInfo branchInfo) {
        if (branchInfo == null) {
            new JMessageNotice(getContext(), getResources().getString(R.string.net_error)).show();
            return;
        }
        CameraUpdate update;
        // 判断网点类型：是否闲散型网点
        if (!TextUtils.isEmpty(branchInfo.vehicleLat) && !TextUtils.isEmpty(branchInfo.vehicleLon)) {
            update = CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(branchInfo.vehicleLat), Double.parseDouble(branchInfo.vehicleLon)));
            aMap.animateCamera(update);
        } else {
            update = CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(branchInfo.lat), Double.parseDouble(branchInfo.lng)));
            aMap.animateCamera(update);
        }
        mapFunctionView.setCenterBranchID(branchInfo.branchId);
    }

    /**
     * Old vehicle markers are removed first, so a null or empty list simply clears them. Icon type
     * is 73 when showMarker is true, else 72. Each marker is rotated by the negated direction, so
     * direction 90 gives rotateAngle -90.
     */
    public void showVersion4BranchVehicleMarker(List<BranchVehicleListData.BranchVehicleDetail> datas, boolean showMarker) {
        // 闲散网点位置同步选中状态新增车辆+路径
        for (Marker marker : vehicleMarkers) {
            marker.remove();
        }
        vehicleMarkers.clear();
        int type = 72;
        if (showMarker)
            type = 73;
        if (datas == null || datas.isEmpty()) {
            return;
        }
        for (BranchVehicleListData.BranchVehicleDetail detail : datas) {
            MarkerOptions options = new MarkerOptions();
            options.icon(MapMarkCacheManager.get(type, context));
            options.position(new LatLng(detail.getLatitude(), detail.getLongitude()))
                    .rotateAngle(-detail.getDirection());
            Marker marker = aMap.addMarker(options);
            marker.setClickable(true);
            marker.setTitle(MarkerType.MARKER_TYPE_VEHICLE.getTitle());
            vehicleMarkers.add(marker);
        }
    }

    /**
     * Looks only at markers currently on screen that are shop-titled and carry an object; with
     * several matches the last one wins, and a branch off screen opens nothing.
     */
    public void openPop(BranchInfo branchInfo) {
        if (branchInfo == null) return;
        Marker marker = null;
        List<Marker> markerList = aMap.getMapScreenMarkers();
        for (Marker m : markerList) {
            String title = m.getTitle();
            if (m.getObject() != null && MarkerType.MARKER_TYPE_SHOP.getTitle().equals(title) && ((MapBranchViewData) m.getObject()).branchId.equals(branchInfo.branchId)) {
                marker = m;
            }
        }
        if (marker != null) {
            service.openMarker(marker);
        }
    }

    /**
     * MapViewImpl.getInstance supplies a shared view; a View that has a parent cannot be added
     * elsewhere, so it is detached from its previous FrameLayout first and cleared before joining
     * mapRoot.
     */
    private void addMapView() {
        if (mapV == null)
            mapV = MapViewImpl.getInstance(getContext(), bundle);
        if (mapV.getParent() != null) {
            removeMapView((FrameLayout) mapV.getParent());
        }
        mapV.clear();
        mapRoot.addView(mapV);

    }

    /**
     * Returns whether a container was given, not whether the map view was inside it.
     */
    private boolean removeMapView(FrameLayout container) {
        if (container != null) {
            container.removeView(mapV);
            return true;
        } else {
            return false;
        }
    }


    /**
     * pileFilterDialog exists from init in onActivityCreated, which runs before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        pileFilterDialog.refresh();
    }

    @Subscribe
    public void setNotFreshMarker(NotRefreshMarkerEvent event) {
        fromSearch = false;
        isFirst = true;
    }

    /**
     * Returns the list mapFunctionView rebuilds for the type.
     */
    public List<MapBranchViewData> freshMap(int type) {
        List<MapBranchViewData> data = mapFunctionView.freshAgain(type);
        return data;
    }

    /**
     * Only closes the service's popup; markers stay on the map.
     */
    public void hideAllMarker() {

        service.hidePop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Detaches the shared map view so the next addMapView can attach it, removes the city and shop
     * markers held by mapFunctionView, and releases both RxBus subscriptions. EventBus stays
     * registered until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeMapView(mapRoot);
        removeAllCityMarkers(null);
        removeAllShopMarkers(null);
        if (searchPositionSubscription != null) {
            searchPositionSubscription.unsubscribe();
            searchPositionSubscription = null;
        }
        if (payFinishSubscription != null) {
            payFinishSubscription.unsubscribe();
            payFinishSubscription = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Besides unregistering, drops every sticky RxBus event.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    public void setTitleBarView(ITitleBarView titleBarView) {
        this.titleBarView = titleBarView;
    }

    /**
     * Clears all overlays from the map, not only shop markers.
     */
    public void clearMap() {
        aMap.clear();
    }

    /**
     * Persists the chosen city, tells the title bar through SelectedCityEvent, then either treats
     * it as the located city or switches to it. Same code as AppContext.adCode: zoomSwitch off and
     * a local event. Otherwise a switch event and a jump to the event's point at zoom 13.5. A null
     * point returns early, skipping city-marker removal and the four refresh events.
     */
    @Subscribe
    public void moveCameraFromCityToShop(FromCityToShopEvent event) {
        AppContext.isSwitchCity = true;
        // 调整地图中心点信息
        CityData cityData = event.getCityData();
        String cityId = cityData.getId();
        // Each of these writes throws when the fragment has no context.
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "switch_city_id", cityId);
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "city_code", cityData.getCode());
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "LAST_CITY_NAME", cityData.getName());
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "serviceTell", cityData.getServiceTel());
        // 通知titleBar刷新
        SelectedCityEvent selectedCityEvent = new SelectedCityEvent();
        selectedCityEvent.setSelectedCityName(cityData.getName());
        selectedCityEvent.setSelectedCityId(cityId);
        EventBus.getDefault().post(selectedCityEvent);
        if (MapUtils.isSameCode(AppContext.adCode, cityData.getCode())) {
            Overlay3DService.zoomSwitch = false;
            sendLocalEvent();
        } else {
            if (event.getLatLng() == null) return;
            sendSwitchCityEvent();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(event.getLatLng(), 13.5f));
        }
        removeAllCityMarkers(null);
        //刷新城市相关数据
        EventBus.getDefault().post(new RefreshEventPromotionIcon());
        EventBus.getDefault().post(new RefreshSlideMenuActiveListEvent());
        EventBus.getDefault().post(new RefreshUserOperateGuideEvent());
        EventBus.getDefault().post(new RefreshBranchVehicleListBusinessEvent());
    }

    /**
     * The camera first zooms out to 4 around the current position, or to the service's Beijing
     * view when both coordinates are 0; a position with lat 0 and lon 116 still counts as set. The
     * city is then persisted, and the same-code check picks a local event or an animated switch to
     * the event point at zoom 11.
     */
    @Subscribe
    public void showCityMarker(ShowCityMarkerEvent event) {
        CityData cityData = event.getCityData();
        String cityId = String.valueOf(cityData.getId());
        if (AppContext.position.getLat() != 0.0 || AppContext.position.getLon() != 0.0) {
            LatLng latLng = new LatLng(AppContext.position.getLat(), AppContext.position.getLon());
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 4);
            aMap.animateCamera(update);
        } else {
            service.showBeijing();
        }
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "switch_city_id", cityId);
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "city_code", cityData.getCode());
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "LAST_CITY_NAME", cityData.getName());
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "serviceTell", cityData.getServiceTel());
        if (MapUtils.isSameCode(AppContext.adCode, cityData.getCode())) {
            sendLocalEvent();
        } else {
            if (event.getLatLng() == null) return;
            sendSwitchCityEvent();
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(event.getLatLng(), 11f));
        }
    }

    /**
     * Latest marker type from camera changes; starts at city level and goes with every branch
     * request from switchFragment.
     */
    private MarkerType markerType = MarkerType.MARKER_TYPE_CITY;
    /**
     * Stores the event's marker type and re-requests branches for the current type without
     * clearing the map.
     */
    @Subscribe
    public void askMarkerList(MapCameraChangeEvent event) {
        markerType = event.getMarkerType();
        switchFragment(currentType,0,false);
    }

    /**
     * Resets useNewUpdate, so updateIcon uses mapFunctionView until loginEventUpdateMap runs
     * again. With clean set, the map is emptied and zoom is animated 0.0001 lower, a camera move
     * with no visible change. Types 1 and 2 are saved to the biz_type key and AppContext; any
     * other value keeps currentType.
     */
    public void switchFragment(int type, int filterType, boolean clean) {
        useNewUpdate = false;
        service.hideSearchPoi();
        AppContext.filterType = filterType;
        if (clean) {
            aMap.clear();
            CameraUpdate update = CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom - 0.0001f);
            aMap.animateCamera(update);
        }
        service.hidePop();
        if (type == 1) {
            SharePreferencesUtil.put(context, "biz_type", 1);
            currentType = 1;
            AppContext.SWITCH_BIZ_TYPE = 1;
        } else if(type == 2) {
            SharePreferencesUtil.put(context, "biz_type", 2);
            currentType = 2;
            AppContext.SWITCH_BIZ_TYPE = 2;
            // When the charge business is hidden, currentType and AppContext fall back to 1 while
            // biz_type keeps 2; for example switchFragment(2,0,true) with the flag false requests
            // rental branches.
            boolean isShowChargeBusinessKeyName = (boolean)SharePreferencesUtil.get(context, "isShowChargeBusinessKeyName", true);
            if(!isShowChargeBusinessKeyName){
                //配置不展示充电业务时，切换回租车业务
                currentType = 1;
                AppContext.SWITCH_BIZ_TYPE = 1;
            }
        }
        // Before the map has loaded, nothing is requested.
        if (!isFirstEntryMap) {
            presenter.askBranchList(currentType, markerType, clean);
        }
    }

    //添加闲散网点的地图请求
    public void loginEventUpdateMap(JCallBack callBack){
        // The callback runs once the shop markers carry their data; useNewUpdate is raised after
        // the request is issued and routes updateIcon to refreshBranchListMarker.
        markerCallBack = callBack;
        handleShopMarker(false);
        //地图联动网点/车辆
        useNewUpdate = true;
    }

    /**
     * A new PeriodicPresenter is created per call, and the local name hides the MapWindowPresenter
     * field. On success the list replaces dataList, is passed to service.updateMap when asked, and
     * is drawn by showShopMarker; on failure the loading view closes and an error notice appears.
     */
    public void handleShopMarker(boolean isNeedLocation) {
        service.hideSearchPoi();
        PeriodicPresenter presenter = new PeriodicPresenter(context);
        if (layerView != null) {
            layerView.showLoading();
        }

        presenter.requestRentalShops(new OnGetDataListener<List<MapBranchViewData>>() {
            @Override
            public void success(List<MapBranchViewData> data) {
                if (layerView != null) {
                    layerView.hideLoading();
                }
                dataList = data;
                if (isNeedLocation && service != null) {
                    service.updateMap(dataList, 0, true);
                }

                showShopMarker();
            }

            @Override
            public void fail(List<MapBranchViewData> data, String message) {
                if (layerView != null) {
                    layerView.hideLoading();
                }
                showErrorNotice(message);
            }
            @Override
            public void complete() {
            }
        });
    }

    /**
     * The service falls back to its Beijing view; a null or empty message shows the generic
     * network error, and "".equals(null) is false, so the null case does not throw.
     */
    private void showErrorNotice(String msg) {
        if (service != null) {
            service.showBeijing();
        }
        if ("".equals(msg) || msg == null) {
            new JMessageNotice(context, context.getString(R.string.net_error)).show();
        } else {
            new JMessageNotice(context, msg).show();
        }
    }

    /**
     * Reloads shops and also passes them to service.updateMap.
     */
    public void adjustMapZone() {
        handleShopMarker(true);
    }

    /**
     * Markers returned by the last addMarkers call, index-aligned with the list they were built
     * from; the list is replaced whole, never merged.
     */
    private List<Marker> shopMarkers = new ArrayList<>();

    private void showShopMarker() {
        // Old markers are removed and the list emptied before the new set is built, so nothing
        // stale remains when the handler adds the new markers.
        if (shopMarkers == null) {
            shopMarkers = new ArrayList<>();
        }
        for (Marker marker : shopMarkers) {
            marker.remove();
        }

        // 移除所有高德自带的标注点
        aMap.clear(true);
        shopMarkers.clear();

        // Icon selection runs off the calling thread. A fresh options list is built there and
        // passed with message 0 to the handler, which adds it to the map.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // initMarkerOption reads the dataList field, not list; the identity check after it
                // makes sure the options match list.
                List<MapBranchViewData> list = dataList;
                ArrayList<MarkerOptions> options = new ArrayList<>();
                initMarkerOption(options);
                // A list replaced while the options were built is dropped; the newer request draws its own.
                if (list != dataList) {
                    return;
                }
                handler.obtainMessage(0, new Object[]{options, list}).sendToTarget();
            }
        });
    }

    /**
     * Runs on the pool thread. Each entry yields one option at its parsed lat/lng, in list order,
     * which initMarkerObject relies on. Icon type starts at 93 and count at the car number; shops
     * with status 4 that are not offline pick a type from
     * AppContext.branchVehicleListBusinessType, the rest a fixed type per business. Each bean is
     * also marked kind 1 and has its distance formatted.
     */
    private void initMarkerOption(ArrayList<MarkerOptions> markerOption) {
        for (MapBranchViewData bean : dataList) {
            MarkerOptions markerOptions = MapUtils.getMarkerOption(MarkerType.MARKER_TYPE_SHOP, new LatLng(Double.parseDouble(bean.lat), Double.parseDouble(bean.lng)));
            int type = 93;
            int count = bean.car;
            //此处判断营业状态与在线状态
            if ((bean.getStatus() == 4) && !isOffLine(bean.getOnlineType())
            ) {
                //做不同状态下的标签区分
                if (AppContext.branchVehicleListBusinessType == 1) {
                    // Example for business type 1: reminder flag 0, return flag 1, 3 cars,
                    // dispatch rule 1 and red packet 1 give type 19 with count 3; the same shop
                    // with 0 cars gives 13, and with return flag 2, 0 cars and dispatch rule 1
                    // gives 94. Reminder flag 1 with the isShowCarReminderSwitch key (default
                    // true) gives 21 or 22 by return flag, ignoring car count.
                    if (bean.getVehicleRemindFlag() == 1
                            && (Boolean) SharePreferencesUtil.get(context, "isShowCarReminderSwitch", true)) {
                        type = isSameShopReturn(bean.getReturnFlag()) ? 21 : 22;
                    } else if (isSameShopReturn(bean.getReturnFlag())) {
                        if (count <= 0) {
                            type = 13;
                        } else if (isSetDispatchRule(bean.getDispatchRuleFlag())) {
                            type = isSupportRedPacket(bean.getRedPacketsSendPickUp()) ? 19 : 15;
                        } else {
                            type = isSupportRedPacket(bean.getRedPacketsSendPickUp()) ? 17 : 10;
                        }
                    } else {
                        if (count <= 0) {
                            type = isSetDispatchRule(bean.getDispatchRuleFlag()) ? 94 : 14;
                        } else if (isSetDispatchRule(bean.getDispatchRuleFlag())) {
                            type = isSupportRedPacket(bean.getRedPacketsSendPickUp()) ? 20 : 16;
                        } else {
                            type = isSupportRedPacket(bean.getRedPacketsSendPickUp()) ? 18 : 12;
                        }
                    }
                } else if (AppContext.branchVehicleListBusinessType == 3) {
                    // When the clicked marker is a vehicle, any walk or drive route overlay is
                    // removed before the icon is chosen; count stays the car number here.
                    if (service.getCurrentClickMarkerType() == MarkerType.MARKER_TYPE_VEHICLE) {
                        if (service.getWalkRouteOverlay() != null)
                            service.getWalkRouteOverlay().removeFromMap();
                        if (service.getDriveRouteOverlay() != null)
                            service.getDriveRouteOverlay().removeFromMap();
                    }
                    // Rental-reservation support lifts 88 to 84, return flag 1 to 85 and then
                    // dispatch rule 1 to 87; without return flag 1, dispatch rule 1 gives 86.
                    type = 88;
                    if (bean.isSupportRentalReservation()) {
                        type = 84;
                        if (bean.returnFlag == 1) {
                            type = 85;
                            if (bean.dispatchRuleFlag == 1) {
                                type = 87;
                            }
                        } else {
                            if (bean.dispatchRuleFlag == 1) {
                                type = 86;
                            }
                        }
                    }
                } else if (AppContext.branchVehicleListBusinessType == 4) {
                    if (service.getCurrentClickMarkerType() == MarkerType.MARKER_TYPE_VEHICLE) {
                        if (service.getWalkRouteOverlay() != null)
                            service.getWalkRouteOverlay().removeFromMap();
                        if (service.getDriveRouteOverlay() != null)
                            service.getDriveRouteOverlay().removeFromMap();
                    }
                    // Count switches to available test-drive vehicles; only support plus at least
                    // one vehicle moves off 93, then return flag and dispatch rule refine it as in
                    // type 3.
                    count = bean.getAvailableTestDriveVehicles();
                    type = 93;
                    if (bean.isSupportTestDriveReservation() && count > 0) {
                        type = 89;
                        if (bean.returnFlag == 1) {
                            type = 90;
                            if (bean.dispatchRuleFlag == 1) {
                                type = 92;
                            }
                        } else {
                            if (bean.dispatchRuleFlag == 1) {
                                type = 91;
                            }
                        }
                    }
                } else {
                    // Any other business type uses icon 0 with the car count.
                    type = 0;
                }
            } else {
                //做不同状态下的标签区分
                if (AppContext.branchVehicleListBusinessType == 1) {
                    // Closed or offline shops use a fixed icon per business: 70 with cars for type
                    // 1, 88 with space count for type 3, 93 with test drives for type 4, and 70
                    // with 0 otherwise.
                    count = bean.car;
                    type = 70;
                } else if (AppContext.branchVehicleListBusinessType == 3) {
                    count = bean.spaceCount;
                    type = 88;
                } else if (AppContext.branchVehicleListBusinessType == 4) {
                    count = bean.getAvailableTestDriveVehicles();
                    type = 93;
                } else {
                    count = 0;
                    type = 70;
                }
            }
            // Icons come from MapMarkCacheManager keyed by type and count.
            markerOptions.icon(MapMarkCacheManager.get(type, count, context));
            markerOption.add(markerOptions);
            bean.kind = 1;
            // Distances already holding 米 (metre) or 公里 (kilometre) are left alone, so a second
            // pass over the same bean does not format them again.
            if (!bean.distance.contains("米") && !bean.distance.contains("公里")) {
                bean.distance = MapUtils.getDistance(bean.distance);
            }
        }
    }

    /**
     * Pairs markers and data by index: shopMarkers[x] gets dataList[x]. This holds only because
     * the options were built one entry per dataList item in the same order and added in one
     * addMarkers call. The markers and the list the options were built from are captured
     * before the task runs, so a later replacement of dataList does not affect them.
     */
    private void initMarkerObject() {
        final List<Marker> markers = shopMarkers;
        final List<MapBranchViewData> list = dataList;
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // An empty marker list also skips the callback.
                if (markers == null || markers.size() == 0) {
                    return;
                } else {
                    for (int x = 0; x < markers.size(); x++) {
                        Marker m = markers.get(x);
                        if (m != null) {
                            // Index pairing holds because the handler set markers from the
                            // addMarkers result for this same list.
                            m.setObject(list.get(x));
                            m.setTitle(MarkerType.MARKER_TYPE_SHOP.getTitle());
                        }
                    }
                    // markerCallBack runs on the pool thread, after every marker carries its
                    // object.
                    if (markerCallBack != null) {
                        markerCallBack.execute();
                    }
                }
            }
        });
    }

    /**
     * A Handler made with no Looper binds to the thread that creates the fragment, so markers are
     * added on that thread. Building the options and attaching objects both run on the thread
     * pool. Message 0 carries the options and the list they were built from.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // A newer list may have replaced dataList after the message was sent; such a message
            // is dropped because its markers would not match, and the newer task draws its own
            // set.
            Object[] obj = (Object[]) msg.obj;
            if (obj[1] != dataList) {
                return;
            }
            // false keeps the camera where it is; the returned list replaces shopMarkers before
            // objects are attached.
            shopMarkers = aMap.addMarkers((ArrayList<MarkerOptions>) obj[0], false);
            initMarkerObject();
        }
    };

    /**
     * Chooses where updateIcon redraws: true after loginEventUpdateMap, false after any
     * switchFragment.
     */
    private boolean useNewUpdate;

    /**
     * The vehicle list data goes to the service first, then icons are redrawn for the type.
     */
    public void updateIcon(int type, VehicleListData data) {
        if (service != null)
            service.setVehicleListData(data);
        if (useNewUpdate) {
            refreshBranchListMarker(type);
        } else {
            mapFunctionView.refreshBranchListMarker(type);
        }

    }

    /**
     * Recomputes each shop marker's icon for the given type, reading the data initMarkerObject
     * attached, so that attachment must have finished. The rules mirror initMarkerOption with
     * differences: the type comes from the argument and count starts at 0, so an open shop under
     * type 3 shows count 0 instead of its car number, and a closed shop under type 2 shows its
     * pile count.
     */
    public void refreshBranchListMarker(int type) {
        for (int x = 0; x < shopMarkers.size(); x++) {
            MapBranchViewData data = (MapBranchViewData) shopMarkers.get(x).getObject();
            // infoWindow可以关闭，Marker返回为null
            MapBranchViewData data2 = service.getMarkHandle() == null ? null : (MapBranchViewData) service.getMarkHandle().getObject();
            int count = 0;
            int dType = 93;
            // Online here means onlineType is not 2, the same test as isOffLine.
            if ((data.status == 4) && data.onlineType != 2) {
                if (type == 1) {
                    count = data.car;
                    // Same example as initMarkerOption: return flag 2, 5 cars, dispatch rule 1 and
                    // red packet 0 give 16 with count 5.
                    if (data.getVehicleRemindFlag() == 1 &&
                            (boolean) SharePreferencesUtil.get(context, "isShowCarReminderSwitch", true)) {
                        if (data.returnFlag == 1) {
                            dType = 21;
                        } else {
                            dType = 22;
                        }
                    } else {
                        if (data.returnFlag == 1) { //还车网点（1：是  2：否）
                            if (count <= 0) {
                                dType = 13;
                            } else if (data.dispatchRuleFlag == 1) {
                                if (data.redPacketsSendPickUp == 1) {
                                    dType = 19;
                                } else {
                                    dType = 15;
                                }
                            } else if (data.redPacketsSendPickUp == 1) {
                                dType = 17;
                            } else {
                                dType = 10;
                            }
                        } else {
                            if (count <= 0) {
                                if (data.dispatchRuleFlag == 1) {
                                    dType = 94;
                                } else {
                                    dType = 14;
                                }
                            } else if (data.dispatchRuleFlag == 1) {
                                if (data.redPacketsSendPickUp == 1) {
                                    dType = 20;
                                } else {
                                    dType = 16;
                                }
                            } else if (data.redPacketsSendPickUp == 1) {
                                dType = 18;
                            } else {
                                dType = 12;
                            }
                        }
                    }
                } else if (type == 3) {
                    if (service.getCurrentClickMarkerType() == MarkerType.MARKER_TYPE_VEHICLE) {
                        if (service.getWalkRouteOverlay() != null)
                            service.getWalkRouteOverlay().removeFromMap();
                        if (service.getDriveRouteOverlay() != null)
                            service.getDriveRouteOverlay().removeFromMap();
                    }
                    dType = 88;
                    if (data.isSupportRentalReservation()) {
                        dType = 84;
                        if (data.returnFlag == 1) {
                            dType = 85;
                            if (data.dispatchRuleFlag == 1) {
                                dType = 87;
                            }
                        } else {
                            if (data.dispatchRuleFlag == 1) {
                                dType = 86;
                            }
                        }
                    }
                } else if (type == 4) {
                    if (service.getCurrentClickMarkerType() == MarkerType.MARKER_TYPE_VEHICLE) {
                        if (service.getWalkRouteOverlay() != null)
                            service.getWalkRouteOverlay().removeFromMap();
                        if (service.getDriveRouteOverlay() != null)
                            service.getDriveRouteOverlay().removeFromMap();
                    }
                    count = data.getAvailableTestDriveVehicles();
                    dType = 93;
                    if (data.isSupportTestDriveReservation() && count > 0) {
                        dType = 89;
                        if (data.returnFlag == 1) {
                            dType = 90;
                            if (data.dispatchRuleFlag == 1) {
                                dType = 92;
                            }
                        } else {
                            if (data.dispatchRuleFlag == 1) {
                                dType = 91;
                            }
                        }
                    }
                } else {
                    // An open shop under an unknown type, including type 2, gets icon 0 and count
                    // 0.
                    count = 0;
                    dType = 0;
                }
            } else {
                if (type == 1) {
                    count = data.car;
                    dType = 70;
                } else if (type == 3) {
                    count = data.spaceCount;
                    dType = 88;
                } else if (type == 4) {
                    count = data.getAvailableTestDriveVehicles();
                    dType = 93;
                } else if (type == 2) {
                    count = data.pile;
                    dType = 70;
                } else {
                    count = 0;
                    dType = 0;
                }
            }
            // The marker whose info window is open keeps its icon; the new descriptor is posted on
            // EventBus and its info window is shown again. With no window open, data2 is null and
            // every marker gets its icon directly.
            if (data2 == null || !data.getBranchId().equals(data2.getBranchId())) {
                shopMarkers.get(x).setIcon(MapMarkCacheManager.get(dType, count, context));
            } else {
                EventBus.getDefault().post(MapMarkCacheManager.get(dType, count, context));
                service.getMarkHandle().showInfoWindow();
            }
        }
    }

    /**
     * Once the filter is confirmed, reloads charge branches with filter 0 on a cleared map.
     */
    @Override
    public void afterPileFilter() {
        switchFragment(2,0,true);
    }

    public void setPileFilter(IPileFilter pileFilter) {
        this.pileFilter = pileFilter;
    }

    /**
     * Shows loading, then reloads rental branches on a cleared map.
     */
    @Override
    public void showRental() {
        layerView.showLoading();
        switchFragment(1,0,true);
    }

    /**
     * After switching to charge, the optional pileFilter listener refreshes; with the charge
     * business hidden the switch still lands on rental.
     */
    @Override
    public void showCharge() {
        layerView.showLoading();
        switchFragment(2,0,true);
        if(pileFilter != null){
            pileFilter.updatePileFilter();
        }
    }

    public void setMarkerClick(IMarkerClick markerClick) {
        this.markerClick = markerClick;
    }

    /**
     * Written by handleShopMarker's success callback and read from the pool thread and the
     * handler; the identity checks compare this reference to detect a newer list.
     */
    private volatile List<MapBranchViewData> dataList;

    /**
     * Without a position, a new one is created and filled from the stored LOCAL_LAT and LOCAL_LNG
     * when both are non-empty; a parse error is printed and leaves the coordinates unset. Then
     * LocationService becomes the location source, the location layer is enabled, and a
     * show-update event is sent.
     */
    @Override
    public void startLocation() {

        if (AppContext.position == null) {
            AppContext.position = new PositionMsgData();
            try {
                String lat = (String) SharePreferencesUtil.get(Objects.requireNonNull(getActivity()), "LOCAL_LAT",
                        "");
                String lng = (String) SharePreferencesUtil.get(Objects.requireNonNull(getActivity()), "LOCAL_LNG",
                        "");
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    AppContext.position.setLat(Double.valueOf(lat));
                    AppContext.position.setLon(Double.valueOf(lng));
                    AppContext.position.setPname(getActivity().getResources().getString(R.string.map_my_position));
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        location = new LocationService(getContext(), (AppBaseActivity) getActivity());
        aMap.setLocationSource(location);
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(1);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
        sendShowUpdateEvent();
    }

    /**
     * Falls back to the service's showChina view.
     */
    @Override
    public void locateFailure() {
        service.showChina();
    }

    public void showMyLocationInScreenCenter(float zoom) {
        service.showMyLocation(zoom);
    }

    /**
     * Sent when the chosen city is the located one; it differs from sendSwitchCityEvent only in
     * its event class.
     */
    private void sendLocalEvent() {
        EventCommand event = new EventCommand();
        event.isHere = false;
        event.hasCityId = true;
        L.getInstance(AppContext.isDebug).d("send local event");
        RxBus.getInstance().send(event);
    }

    private void sendSwitchCityEvent() {
        SwitchCityEvent event = new SwitchCityEvent();
        event.isHere = false;
        event.hasCityId = true;
        L.getInstance(AppContext.isDebug).d("send local event");
        RxBus.getInstance().send(event);
    }

    /**
     * Carries showUpdate true over RxBus and nothing else.
     */
    private void sendShowUpdateEvent() {
        EventCommand event = new EventCommand();
        event.showUpdate = true;
        L.getInstance(AppContext.isDebug).d("send local event");
        RxBus.getInstance().send(event);
    }

    public void updateMap() {
        presenter.updateMap();
    }

    /**
     * Confirm opens the location source settings screen and, if no activity handles that, the
     * general settings; failure of both is only logged, and the dialog closes either way. Cancel
     * just closes it.
     */
    private void initDialog() {
        String mark = getResources().getString(R.string.gps_prompt);
        String yes = getResources().getString(R.string.gps_ok);
        String no = getResources().getString(R.string.gps_cancle);
        checkGPS = new ConfirmDialog();
        checkGPS.setEvent(new JConfirmEvent() {
            @Override
            public void executeCancel() {
                checkGPS.dismiss();
            }

            @Override
            public void executeConfirm() {
                Intent myIntent = new Intent();
                myIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(myIntent);
                } catch (ActivityNotFoundException ex) {
                    // The location settings activity may not be found.
                    // In that case show the general settings.
                    myIntent.setAction("android.settings.SETTINGS");
                    try {
                        startActivity(myIntent);
                    } catch (Exception e) {
                        L.getInstance(AppContext.isDebug).d("could not set gps");
                    }
                }
                checkGPS.dismiss();
            }

            @Override
            public void executeMiddle() {

            }
        });
        checkGPS.setTitle(mark);
        checkGPS.setConfirm(yes);
        checkGPS.setCancel(no);
    }

    /**
     * True only for 2; isSameShopReturn, isSetDispatchRule and isSupportRedPacket are true only
     * for 1, so a flag of 0 reads as false in each.
     */
    protected boolean isOffLine(int type) {
        return 2 == type;
    }

    protected boolean isSameShopReturn(int type) {
        return 1 == type;
    }

    protected boolean isSetDispatchRule(int type) {
        return 1 == type;
    }

    protected boolean isSupportRedPacket(int type) {
        return 1 == type;
    }

    public void setVehicleListCardShow(boolean bol) {
        isVehicleListCardShow = bol;
    }

    public void setMapCompleteCallBack(MapCompleteCallBack mapCompleteCallBack) {
        this.mapCompleteCallBack = mapCompleteCallBack;
    }

    /**
     * Works on the markers mapFunctionView tracks, not shopMarkers, skipping null or already
     * removed ones; the event argument is unused, so onDestroyView passes null.
     */
    @Subscribe
    public void removeAllShopMarkers(RemoveShopMarkerEvent removeShopMarkerEvent) {
        for (Marker marker : mapFunctionView.getMarkers()) {
            if (marker != null && !marker.isRemoved())
                marker.remove();
        }
    }

    /**
     * Same as removeAllShopMarkers, for city markers.
     */
    @Subscribe
    public void removeAllCityMarkers(RemoveCityMarkerEvent removeCityMarkerEvent) {
        for (Marker marker : mapFunctionView.getCityMarkers()) {
            if (marker != null && !marker.isRemoved())
                marker.remove();
        }
    }

    public void setChangeAllStateWhenResume(boolean changeAllStateWhenResume) {
        isChangeAllStateWhenResume = changeAllStateWhenResume;
    }

    //点击Marker时，展示网点的电子围栏范围
    public void drawRail(Marker marker) {
        // The previous rail goes first, so clicking a marker without data or rail points still
        // clears the old one. Rail coordinates are strings parsed as doubles, joined in the order
        // the list gives them.
        if (lastClickMarkRail != null) {
            lastClickMarkRail.remove();
        }
        if (marker == null || marker.getObject() == null) return;
        MapBranchViewData data = (MapBranchViewData) marker.getObject();
        List<LatLng> list = new ArrayList<>();
        if (data.getRailList() == null || data.getRailList().size() <= 0) {
            return;
        }
        for (RentalBranchData.PayLoad.Rail rail : data.getRailList()) {
            list.add(new LatLng(Double.parseDouble(rail.getLatitude()), Double.parseDouble(rail.getLongitude())));
        }
        PolygonOptions optionsPolygon = new PolygonOptions();
        optionsPolygon.addAll(list);
        optionsPolygon.strokeWidth(2) // 多边形的边框
                .strokeColor(getContext().getResources().getColor(R.color.hkr_color_49)) // 边框颜色
                .fillColor(getContext().getResources().getColor(R.color.hkr_color_48));   // 多边形的填充色
        // Stored so the next click or clearClickBranchRail can remove it.
        lastClickMarkRail = aMap.addPolygon(optionsPolygon);

    }

    /**
     * Removes the rail and every vehicle marker, leaving shop markers alone.
     */
    public void clearClickBranchRail() {
        if (lastClickMarkRail != null) {
            lastClickMarkRail.remove();
        }
        if (vehicleMarkers != null) {
            for (Marker marker : vehicleMarkers) {
                marker.remove();
            }
            vehicleMarkers.clear();
        }
    }
}
