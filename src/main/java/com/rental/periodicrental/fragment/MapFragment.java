/*
 * Hosts an AMap map inside a shared base layout, makes Overlay3DService the listener for marker,
 * info-window, map-click and camera events, and answers EventBus events for searches, city
 * changes, quick rental and marker removal. Shop markers follow one path: handleShopMarker fetches
 * shops into dataList, showShopMarker clears the map and builds marker options on a pool thread,
 * the handler adds them on its own thread, and initMarkerObject binds each marker to the shop at
 * the same index. Icons come from shop status, online type, business type and several flags, and
 * updateIcon later re-icons markers either here or through mapFunctionView. onCreateView must run
 * first, then onActivityCreated, which builds the map, service and presenter. Branch requests
 * start once the map reports it has loaded. onDestroyView detaches the map and stops the pulse
 * animation, and onDestroy unregisters from EventBus.
 */
package com.rental.periodicrental.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.log.data.behavior.GrabNearShopData;
import com.rental.log.handler.DataGrabHandler;
import com.rental.map.R;
import com.rental.map.adapter.MapAdapter;
import com.rental.map.event.FromCityToShopEvent;
import com.rental.map.event.QuickRentalEvent;
import com.rental.map.event.SearchPositionEvent;
import com.rental.map.event.ShowCityMarkerEvent;
import com.rental.map.presenter.MapWindowPresenter;
import com.rental.map.service.LocationService;
import com.rental.map.service.Overlay3DService;
import com.rental.map.utils.MapUtils;
import com.rental.map.view.IMapFunctionView;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.IPileFilter;
import com.rental.map.view.IShowBranch;
import com.rental.map.view.IStartLocantion;
import com.rental.map.view.ITitleBarView;
import com.rental.map.view.MapMarkCacheManager;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.map.view.impl.MapViewImpl;
import com.rental.periodicrental.presenter.PeriodicPresenter;
import com.rental.periodicrental.view.impl.MapFunctionViewImpl;
import com.rental.persistencelib.bean.CityData;
import com.rental.persistencelib.event.RequestShopHotEvent;
import com.rental.theme.ILayerView;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.card.MapCompleteCallBack;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JPileFilterDialog;
import com.rental.theme.enu.MarkerType;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.AskRebackEvent;
import com.rental.theme.event.EventCommand;
import com.rental.theme.event.JCallBack;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.JPileFilterCallback;
import com.rental.theme.event.MapCameraChangeEvent;
import com.rental.theme.event.MapClickEvent;
import com.rental.theme.event.NotRefreshMarkerEvent;
import com.rental.theme.event.PayFinishAlreadyEvent;
import com.rental.theme.event.RefreshBranchVehicleListBusinessEvent;
import com.rental.theme.event.RefreshEventPromotionIcon;
import com.rental.theme.event.RefreshSlideMenuActiveListEvent;
import com.rental.theme.event.RefreshUserOperateGuideEvent;
import com.rental.theme.event.RemoveCityMarkerEvent;
import com.rental.theme.event.RemoveShopMarkerEvent;
import com.rental.theme.event.SelectedCityEvent;
import com.rental.theme.event.SwitchCityEvent;
import com.rental.theme.fragment.AppBaseFragment;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.Distance;
import com.rental.theme.utils.ThreadPoolManager;
import com.rental.theme.view.data.PositionMsgData;
import com.rental.theme.view.data.VehicleListData;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MapFragment extends AppBaseFragment implements JPileFilterCallback, IShowBranch, IStartLocantion {

    private View mapFragmentView;
    private FrameLayout container, mapRoot;
    private LinearLayout titleCenterContainer;

    private View map;
    private View guide, listPic, titleGuide;
    private Button wantVehicle, wantCharge;
    private TextureMapView mapView;
    private View radiation;
    private AnimatorSet radiationSet;
    private MapWindowPresenter presenter;
    private IMapFunctionView mapFunctionView;
    private Bundle bundle;
    private JPileFilterDialog pileFilterDialog;
    private ConfirmDialog checkGPS;
    private ILayerView layerView;
    private ColorStateList norColor, pressColor;
    private MapCompleteCallBack mapCompleteCallBack;
    private MapViewImpl mapV;
    private boolean isFirst = true;
    private boolean fromSearch = false;
    /**
     * Chooses the refresh path in updateIcon. loginEventUpdateMap sets it to true, and every
     * switchFragment call sets it back to false.
     */
    private boolean useNewUpdate;
    private Overlay3DService service;
    /**
     * Business type, 1 or 2, used for branch requests. It starts at 1, takes
     * AppContext.SWITCH_BIZ_TYPE when the map loads, and is rewritten by switchFragment.
     */
    private int currentType = 1;
    private AMap aMap;
    /**
     * While true, switchFragment updates type state but skips presenter.askBranchList. It is
     * cleared by the map-loaded callback or by closeFirstEntryMap.
     */
    private boolean isFirstEntryMap = true;
    private Context context;
    private RxPermissions permission;
    /**
     * Marker type from the latest MapCameraChangeEvent, passed to askBranchList so the request
     * matches the current camera level.
     */
    private MarkerType markerType = MarkerType.MARKER_TYPE_CITY;
    /**
     * Markers from the latest addMarkers call. initMarkerObject and refreshBranchListMarker treat
     * index i here as the shop at index i of dataList.
     */
    private List<Marker> shopMarkers = new ArrayList<>();

    /**
     * Marker options are built on a pool thread in showShopMarker, and this message brings them,
     * with the list they were built from, back to the thread that created the handler for the
     * actual addMarkers call. The returned list replaces shopMarkers, and initMarkerObject then
     * attaches the data to each marker.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            Object[] obj = (Object[]) msg.obj;
            // Reference comparison, not equals. If handleShopMarker stored a newer list after this
            // message was posted, these options describe an old list and are dropped, so markers
            // are never paired with shops from a different list.
            if (obj[1] != dataList) {
                return;
            }
            // The returned markers replace shopMarkers wholesale. showShopMarker has already
            // removed the previous ones before the options were built.
            shopMarkers = aMap.addMarkers((ArrayList<MarkerOptions>) obj[0], false);
            // Binding runs only after the markers exist. refreshBranchListMarker and openPop read
            // marker.getObject(), so they depend on this step having finished.
            initMarkerObject();
        }
    };

    /**
     * startLocation does nothing while this is false; setHasPermission is the only writer.
     */
    private boolean hasPermission = false;
    private boolean isVehicleListCardShow = false;
    private boolean isChangeAllStateWhenResume = true;

    /**
     * The one rail polygon currently drawn. drawRail and clearClickBranchRail remove it before
     * drawing or clearing, so at most one rail is shown at a time.
     */
    private Polygon lastClickMarkRail = null;

    /**
     * Vehicle markers of the selected branch. showVersion4BranchVehicleMarker replaces the whole
     * list, and clearClickBranchRail empties it.
     */
    private List<Marker> vehicleMarkers = new ArrayList<>();

    /**
     * Inflates the shared base layout and hides its own title bar. The map layout is added into
     * its container later, in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        mapFragmentView = inflater.inflate(R.layout.base_layout, null);
        titleCenterContainer = mapFragmentView.findViewById(R.id.titleCenterContainer);
        this.container = mapFragmentView.findViewById(R.id.container);
        titleGuide = inflater.inflate(R.layout.comp_title_guide, null);
        View titleBar = mapFragmentView.findViewById(R.id.titleBar);
        titleBar.setVisibility(View.GONE);
        // EventBus throws if the same subscriber registers twice, and the view can be recreated
        // while this instance lives. The registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mapFragmentView;
    }

    /**
     * Must be set before onActivityCreated, because the presenter receives layerView there.
     * Several handlers (requestShopHotData, reloadLocation, showRental, showCharge) call it
     * without a null check.
     */
    public void setLayerView(ILayerView layerView) {
        this.layerView = layerView;
    }


    /**
     * Reloads branches for the current business type and hands mapCompleteCallBack to the
     * presenter. It needs the presenter, which exists only after onActivityCreated.
     */
    @Subscribe
    public void requestShopHotData(RequestShopHotEvent hotEvent) {
        layerView.showLoading();
        presenter.askBranchList(currentType, mapCompleteCallBack);
    }

    /**
     * The order of steps matters. init needs mapFragmentView from onCreateView. The map layout
     * must be in place before addMapView, because mapRoot lives inside it. searchPot and bundle
     * must be set before initMapSetting and addMapView read them. The service created in
     * initMapSetting is passed to MapFunctionViewImpl, and mapFunctionView must exist before the
     * presenter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        permission = new RxPermissions(getActivity());
        init();
        map = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_map, null);
        container.addView(map);
        // Captured here so setUpMap, reached through initMapSetting, can hand it to the service.
        searchPot = map.findViewById(R.id.searchPot);
        // Stored before addMapView so MapViewImpl.getInstance receives the saved state.
        bundle = savedInstanceState;
        mapRoot = (FrameLayout) map.findViewById(R.id.map_root);

        // Must come before initMapSetting, which takes aMap from mapV.
        addMapView();
        initDialog();

        initMapSetting();

        MapAdapter adapter = new MapAdapter(getContext());
        adapter.aMap = aMap;
        // The adapter draws on the same AMap the fragment uses, and the service built in setUpMap
        // is shared with the function view.
        mapFunctionView = new MapFunctionViewImpl(adapter, service, getContext(), this);
        presenter = new MapWindowPresenter(getContext(), mapFunctionView, layerView, this);
        // Branch loading waits for this callback. Once it runs, isFirstEntryMap becomes false and
        // later switchFragment calls reach presenter.askBranchList.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                presenter.checkUpdate();
                // The global business type, which may have been changed before the map finished
                // loading, replaces the initial value 1.
                currentType = AppContext.SWITCH_BIZ_TYPE;
                isFirstEntryMap = false;
                presenter.showChina();
            }
        });
    }

    /**
     * Shows the message attached to ServerCode.CODE_ACCOUNT_6 as a notice whenever a
     * PayFinishAlreadyEvent is posted.
     */
    @Subscribe
    public void payFinishAlreadyEvent(final PayFinishAlreadyEvent payFinishAlreadyEvent) {
        String s = ServerCode.CODE_ACCOUNT_6.getMessage();
        new JMessageNotice(getContext(), s).show();
    }


    /**
     * Places the searched point through the service and marks the view as coming from a search.
     */
    @Subscribe
    public void searchPositionEvent(final SearchPositionEvent searchPositionEvent) {
        L.getInstance(AppContext.isDebug).i("get local pot from search " + searchPositionEvent.lat + "   " + searchPositionEvent.lng);
        fromSearch = true;
        service.showSearchPoi(searchPositionEvent.lat, searchPositionEvent.lng);
    }

    /**
     * Lets switchFragment request branches before the map-loaded callback has fired.
     */
    public void closeFirstEntryMap() {
        isFirstEntryMap = false;
    }

    public void showPileFilter() {
        // The dialog needs both operator and pile-interface lists in AppContext. If either is
        // missing, only a network-error notice is shown.
        if (AppContext.operators == null || AppContext.pile_interface == null) {
            new JMessageNotice(getContext(), getResources().getString(R.string.net_error)).show();
        } else {
            JPileFilterDialog pileFilterDialog = this.pileFilterDialog;
            FragmentManager fragmentManager = getFragmentManager();
            pileFilterDialog.show(fragmentManager, "layer");
            VdsAgent.showDialogFragment(pileFilterDialog, fragmentManager, "layer");
        }
    }


    @Subscribe
    public void onQuickRentalEvent(QuickRentalEvent quickRentalEvent) {
        fromSearch = true;
    }

    /**
     * Picks the first shop in getBranchOrderByLocation that has cars, status 4 and onlineType 1,
     * and posts a QuickRentalEvent for it if it lies within the distance limit. Each outcome is
     * logged through recommendRentalShop. needNotice is not read. Example: with a limit of 1000, a
     * first qualifying shop at 1200 gives the "no car yet" notice and no event, while one at 800
     * posts the event.
     */
    public void gotoQuickRental(boolean needNotice) {
        float distance = 1000f;
        // The configured limit overrides the default of 1000 only when it is present and parses as
        // a float. A parse failure is printed and 1000 is kept.
        if (null != AppContext.appStyleData && !TextUtils.isEmpty(AppContext.appStyleData.getRecommendedEventDistanceConfig())) {
            try {
                distance = Float.parseFloat(AppContext.appStyleData.getRecommendedEventDistanceConfig());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<MapBranchViewData> branchOrderByLocation = mapFunctionView.getBranchOrderByLocation();
        // A null list means branch data is not available. The empty recommendation is logged and
        // the method returns with no notice, unlike the empty-list case below.
        if (null == branchOrderByLocation) {
            if (null != getActivity()) {
                DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(), "", "", null, distance);
            }
            return;
        }
        // An empty list means no shops exist here, so the user is told the city is not open.
        if (branchOrderByLocation.isEmpty()) {
            if (null != getActivity()) {
                DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(), "", "", null, distance);
            }
            new JMessageNotice(getContext(), getContext().getResources().getString(R.string.map_city_noopen)).show();
            return;
        }
        MapBranchViewData mapBranchViewData = null;
        // Only the first match in list order is taken. Shops with zero cars are skipped even if
        // they are open and online.
        for (int i = 0; i < branchOrderByLocation.size(); i++) {
            if (branchOrderByLocation.get(i).car > 0
                    && branchOrderByLocation.get(i).status == 4 && branchOrderByLocation.get(i).onlineType == 1) {
                mapBranchViewData = branchOrderByLocation.get(i);
                break;
            }
        }
        List<GrabNearShopData> shopList = new ArrayList<>();
        // Collects every open, online shop within the limit, whatever its car count, so the log
        // lists nearby shops even when none has a car.
        for (int i = 0; i < branchOrderByLocation.size(); i++) {
            String realDistance = Distance.getDistance(context, branchOrderByLocation.get(i).lat, branchOrderByLocation.get(i).lng);
            // The configured limit and the value from Distance.getDistance are compared as raw
            // numbers, so both must use the same unit.
            if (branchOrderByLocation.get(i).status == 4 && branchOrderByLocation.get(i).onlineType == 1 && Float.parseFloat(realDistance) <= distance) {
                shopList.add(new GrabNearShopData()
                        .setShopId(branchOrderByLocation.get(i).getBranchId())
                        .setVehicleNum(branchOrderByLocation.get(i).car)
                        .setDistance(realDistance));
            }
        }
        // The chosen shop may still be too far away. Because candidates are taken in list order,
        // the distance is checked only for that one shop.
        if (mapBranchViewData != null) {
            String realDistance = Distance.getDistance(context, mapBranchViewData.lat, mapBranchViewData.lng);
            if (Float.parseFloat(realDistance) > distance) {
                if (null != getActivity()) {
                    DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(), "", "", shopList, distance);
                }
                new JMessageNotice(getContext(), context.getResources().getString(R.string.map_nocaryet)).show();
                return;
            }
            QuickRentalEvent quickRentalEvent = new QuickRentalEvent();
            quickRentalEvent.branchId = mapBranchViewData.branchId;
            quickRentalEvent.target = mapBranchViewData;
            // This fragment also subscribes to QuickRentalEvent, so this post also runs
            // onQuickRentalEvent here and sets fromSearch.
            EventBus.getDefault().post(quickRentalEvent);
            if (null != getActivity()) {
                DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(), mapBranchViewData.getBranchId(), "" + mapBranchViewData.getCar(), shopList, distance);
            }
        } else {
            if (null != getActivity()) {
                DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(), "", "", shopList, distance);
            }
            new JMessageNotice(getContext(), context.getResources().getString(R.string.map_nocaryet)).show();
        }
    }

    /**
     * A map click resets the service's map and card views. Markers are reloaded only when the
     * event asks for it.
     */
    @Subscribe
    public void showMainCard(MapClickEvent event) {
        service.resetMapView();
        service.resetCardView();
        if (event.isNeedUpdateMarker()) {
            reloadLocation();
        }
    }

    /**
     * Shows loading and requests the current type again with filter 0. showLoad is true, so the
     * map is cleared first.
     */
    public void reloadLocation() {
        layerView.showLoading();
        switchFragment(currentType, 0, true);
    }

    private void checkVehicleRelationship(AskRebackEvent event) {
        String vehicleId = String.valueOf(SharePreferencesUtil.get(getContext(), "vehicleId", ""));
        presenter.setBackEvent(event);
        presenter.checkRelationship(vehicleId);
    }

    /**
     * Reads views from mapFragmentView, so it must run after onCreateView. The pile filter dialog
     * is created once here with this fragment as its confirm callback, which routes confirmation
     * to afterPileFilter.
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
     * Requires mapV from addMapView. setUpMap runs before the custom style is applied, so the
     * service is bound to the same aMap instance.
     */
    private void initMapSetting() {
        aMap = mapV.getAMap();
        setUpMap();
        // The custom style is read from data/style.data under the app's files directory. If the
        // file is missing, the error is logged and the default map style is kept.
        File file = new File(context.getFilesDir(), "data/style.data");
        if (file.exists()) {
            aMap.setMapCustomEnable(true);
            aMap.setCustomMapStylePath(file.getAbsolutePath());
        } else {
            Log.e("TAG", "自定义样式文件不存在");
        }
        // Stores the screen coordinates of the latest ACTION_DOWN in x1/y1 and of the latest
        // ACTION_MOVE in x2/y2.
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
        // Hides the built-in zoom and my-location buttons and keeps the scale bar.
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setScaleControlsEnabled(true);
    }

    /**
     * Pixel coordinates written by the touch listener in initMapSetting.
     */
    double x1, x2, y1, y2;

    /**
     * Builds the Overlay3DService singleton for this fragment and registers it for marker clicks,
     * info-window clicks, info-window rendering, map clicks and camera changes, so all of those
     * map callbacks go to the service.
     */
    private void setUpMap() {
        service = Overlay3DService.getInstance().build(this, getContext(), aMap, layerView);
        service.setResources(getResources());
        // The pulse circle starts invisible and is handed to the service, which now owns it.
        View circle = map.findViewById(R.id.radiationPot);
        circle.setVisibility(View.INVISIBLE);
        service.setCircleView(circle);
        service.setSearchPot(searchPot);

        View markerPopView = map.findViewById(R.id.markerPopView);
        service.setInfoViewStyle(markerPopView);
        service.setMarkerPopEvent(markerClick);
        // radiation() animates this view, so it must be found first.
        radiation = circle.findViewById(R.id.radiation);
        radiation();
        aMap.setOnMarkerClickListener(service);
        aMap.setOnInfoWindowClickListener(service);
        aMap.setInfoWindowAdapter(service);
        aMap.setOnMapClickListener(service);
        aMap.setOnCameraChangeListener(service);
        // The my-location icon is a 1×1 pixel blank view, and the accuracy circle has transparent
        // fill and stroke, so the SDK's own location overlay shows nothing visible.
        MyLocationStyle mMyLocationStyle = new MyLocationStyle();
        View myLocationView = new View(getContext());
        myLocationView.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
        mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(myLocationView));
        mMyLocationStyle.radiusFillColor(Color.TRANSPARENT);
        mMyLocationStyle.strokeColor(Color.TRANSPARENT);
        mMyLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(mMyLocationStyle);
    }

    /**
     * Builds and starts the pulse animation of the radiation view and keeps it in radiationSet so
     * onDestroyView can cancel it.
     */
    private void radiation() {
        // Posting to the current thread's looper delays the animator setup until the current
        // message, here onActivityCreated, has finished.
        Handler handler = new Handler(Looper.myLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                AnimatorSet mSet = new AnimatorSet();
                radiationSet = mSet;
                // Each cycle scales the view from 0 through 0.5 to 1 while alpha stays at 1 for
                // the first half and then fades to 0, so the ring grows and fades. The decelerate
                // interpolator applies to both.
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(radiation, "scaleX", 0, 0.5f, 1);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(radiation, "scaleY", 0, 0.5f, 1);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(radiation, "alpha", 1, 1f, 0f);
                // With the infinite repeat count the pulse runs until onDestroyView cancels it.
                // The 1500 ms duration applies to each child animator.
                scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
                scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
                alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mSet.setDuration(1500);
                mSet.setInterpolator(new DecelerateInterpolator());
                mSet.play(alphaAnimator).with(scaleYAnimator).with(scaleXAnimator);
                mSet.start();

            }
        });
    }

    public void freshCountInPop(int countInPop) {
        service.updateRenderInfoWindow(countInPop);
    }

    /**
     * Re-renders through the service, then pans to AppContext.position. changeLatLng keeps the
     * current zoom, and AppContext.position must be non-null here.
     */
    public void centerMarker() {
        service.updateMapAgain();
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(AppContext.position.getLat(), AppContext.position.getLon())));
    }

    /**
     * With a null info, a network-error notice is shown and the camera does not move.
     */
    public void centerMarker(BranchInfo info) {
        if (info == null) {
            new JMessageNotice(getContext(), getResources().getString(R.string.net_error)).show();
            return;
        }
        // Vehicle coordinates win only when both are non-empty. Otherwise the shop's lat/lng
        // strings are parsed and used, keeping the current zoom.
        if (!TextUtils.isEmpty(info.vehicleLat) && !TextUtils.isEmpty(info.vehicleLon)) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(info.vehicleLat), Double.parseDouble(info.vehicleLon))));
        } else {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(info.lat), Double.parseDouble(info.lng))));
        }
        // Records the branch as the center in the function view after the camera move has been
        // requested.
        mapFunctionView.setCenterBranchID(info.branchId);
    }

    /**
     * Replaces the branch's vehicle markers. The old markers are always removed first, so a null
     * or empty list just clears them. Icon 72 is used without a rail and 73 with one.
     */
    public void showVersion4BranchVehicleMarker(List<BranchVehicleListData.BranchVehicleDetail> list,boolean isNeedShowRail) {
        for (Marker marker : vehicleMarkers) {
            marker.remove();
        }
        vehicleMarkers.clear();
        int resourceId = 72;
        if (isNeedShowRail) {
            resourceId = 73;
        }
        // Returns only after the old markers are gone, which is what makes an empty list clear the
        // map.
        if (null == list || list.isEmpty()) return;
        for (BranchVehicleListData.BranchVehicleDetail data : list) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.icon(MapMarkCacheManager.get(resourceId, context));
            markerOption.position(new LatLng(data.getLatitude(), data.getLongitude()))
                    .rotateAngle(-data.getDirection());
            Marker marker = aMap.addMarker(markerOption);
            marker.setClickable(true);
            // The vehicle title lets openPop, which matches on the shop title, skip these markers.
            marker.setTitle(MarkerType.MARKER_TYPE_VEHICLE.getTitle());
            vehicleMarkers.add(marker);
        }
    }


    /**
     * Looks only at markers currently on screen, and only at shop-titled ones with bound data. If
     * several match the branch id, the last one wins. With no match, no pop-up opens.
     */
    public void openPop(BranchInfo info) {
        if (info == null) return;
        List<Marker> markers = aMap.getMapScreenMarkers();
        Marker openMarker = null;
        for (Marker marker : markers) {
            String type = marker.getTitle();
            if (null != marker.getObject() && MarkerType.MARKER_TYPE_SHOP.getTitle().equals(type)) {
                MapBranchViewData data = (MapBranchViewData) marker.getObject();
                if (data.branchId.equals(info.branchId)) {
                    openMarker = marker;
                }
            }
        }
        if (openMarker != null) {
            service.openMarker(openMarker);
        }
    }

    /**
     * MapViewImpl comes from getInstance, so the same view can outlive this fragment's view. A
     * View can have only one parent, so it is detached from any earlier parent before addView.
     */
    private void addMapView() {
        if (mapV == null) {
            mapV = MapViewImpl.getInstance(getContext(), bundle);
        }
        if (mapV.getParent() != null) {
            removeMapView((FrameLayout) mapV.getParent());
        }
        // Clears the reused map view before it is shown in this layout.
        mapV.clear();
        mapRoot.addView(mapV);
    }

    /**
     * Returns true when a parent was given and the map view was removed from it.
     */
    private boolean removeMapView(FrameLayout view) {
        if (view != null) {
            view.removeView(mapV);
            return true;
        }
        return false;
    }


    /**
     * Refreshes the pile filter dialog on every resume. The dialog was created in init, which
     * always runs before the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        pileFilterDialog.refresh();
    }

    private IPileFilter pileFilter;
    private JCallBack markerCallBack;

    @Subscribe
    public void setNotFreshMarker(NotRefreshMarkerEvent event) {
        fromSearch = false;
        isFirst = true;
    }

    public List<MapBranchViewData> freshMap(int type) {
        return mapFunctionView.freshAgain(type);
    }

    public void hideAllMarker() {
        service.hidePop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Detaching mapV lets the next view of this fragment attach the same instance. The pulse
     * repeats forever, so it is cancelled here. The remove handlers ignore their event, which is
     * why null is passed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeMapView(mapRoot);
        if (radiationSet != null) {
            radiationSet.cancel();
        }
        removeAllCityMarkers(null);
        removeAllShopMarkers(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private IMarkerClick markerClick;
    private ITitleBarView titleBarView;
    private View searchPot;

    public void setTitleBarView(ITitleBarView titleBarView) {
        this.titleBarView = titleBarView;
    }


    public void clearMap() {
        aMap.clear();
    }


    /**
     * Persists the chosen city, tells other screens through SelectedCityEvent, then either posts a
     * local event (same administrative code as the current location) or posts a switch-city event
     * and jumps to the city at zoom 13.5. A missing LatLng in the second case returns before city
     * markers are removed and before the four refresh events are posted.
     */
    @Subscribe
    public void moveCameraFromCityToShop(FromCityToShopEvent event) {
        AppContext.isSwitchCity = true;
        CityData cityData = event.getCityData();
        String shopId = cityData.getId();
        // requireNonNull throws if the fragment has no context, for example when it is no longer
        // attached.
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "switch_city_id", shopId);
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "city_code", cityData.getCode());
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "LAST_CITY_NAME", cityData.getName());
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "serviceTell", cityData.getServiceTel());
        /** 发送事件通知其他页面 */
        SelectedCityEvent selectedCityEvent = new SelectedCityEvent();
        selectedCityEvent.setSelectedCityName(cityData.getName());
        selectedCityEvent.setSelectedCityId(shopId);
        EventBus.getDefault().post(selectedCityEvent);
        if (MapUtils.isSameCode(AppContext.adCode, cityData.getCode())) {
            // Clears the service's zoomSwitch flag only when the city stays the same; the
            // switch-city path leaves it unchanged.
            Overlay3DService.zoomSwitch = false;
            sendLocalEvent();
        } else {
            if (null == event.getLatLng()) {
                return;
            }
            sendSwitchCityEvent();
            // moveCamera jumps without animation, unlike the animateCamera calls in
            // showCityMarker.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(event.getLatLng(), 13.5f));
        }
        removeAllCityMarkers(null);
        EventBus.getDefault().post(new RefreshEventPromotionIcon());
        EventBus.getDefault().post(new RefreshSlideMenuActiveListEvent());
        EventBus.getDefault().post(new RefreshUserOperateGuideEvent());
        EventBus.getDefault().post(new RefreshBranchVehicleListBusinessEvent());
    }


    /**
     * Persists the same four city keys as moveCameraFromCityToShop but posts no SelectedCityEvent.
     * The camera first centers on the user at zoom 4, or on the Beijing view when there is no
     * position, and, for a different city with a LatLng, then animates to that city at zoom 11.
     */
    @Subscribe
    public void showCityMarker(ShowCityMarkerEvent event) {
        CityData target = event.getCityData();
        String shopId = String.valueOf(target.getId());
        // A position of exactly 0,0 is treated as having no location fix.
        if (AppContext.position.getLat() == 0.0D && AppContext.position.getLon() == 0.0D) {
            service.showBeijing();
        } else {
            LatLng mapCenter = new LatLng(AppContext.position.getLat(), AppContext.position.getLon());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, 4));
        }
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "switch_city_id", shopId);
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "city_code", target.getCode());
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "LAST_CITY_NAME", target.getName());
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "serviceTell", target.getServiceTel());


        if (MapUtils.isSameCode(AppContext.adCode, target.getCode())) {
            sendLocalEvent();
        } else {
            if (null == event.getLatLng()) {
                return;
            }
            sendSwitchCityEvent();
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(event.getLatLng(), 11));

        }
    }

    /**
     * Each camera change that reports a marker type triggers a quiet reload: showLoad is false, so
     * the map is not cleared and no loading state is forced here.
     */
    @Subscribe
    public void askMarkerList(MapCameraChangeEvent mapCameraChangeEvent) {
        this.markerType = mapCameraChangeEvent.getMarkerType();
        switchFragment(currentType, 0, false);

    }

    /**
     * Sets the business type and filter, then asks for branches. With showLoad, the map is cleared
     * and the zoom is nudged by 0.0001 so a camera update is issued without a visible change.
     * Example: type 2 with isShowChargeBusinessKeyName false stores biz_type 2 but falls back to
     * currentType 1. A type other than 1 or 2 leaves the current type unchanged.
     */
    public void switchFragment(int type, int filterType, boolean showLoad) {
        // Any type switch routes later updateIcon calls through mapFunctionView until
        // loginEventUpdateMap sets this flag again.
        useNewUpdate = false;
        service.hideSearchPoi();
        AppContext.filterType = filterType;
        if (showLoad) {
            aMap.clear();
            aMap.animateCamera(CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom - 0.0001F));
        }
        service.hidePop();
        if (type == 1) {
            SharePreferencesUtil.put(context, "biz_type", 1);
            currentType = 1;
            AppContext.SWITCH_BIZ_TYPE = 1;
        } else if (type == 2) {
            SharePreferencesUtil.put(context, "biz_type", 2);
            currentType = 2;
            AppContext.SWITCH_BIZ_TYPE = 2;
            boolean config = (boolean) SharePreferencesUtil.get(context, "isShowChargeBusinessKeyName", true);
            if (!config) {
                currentType = 1;
                AppContext.SWITCH_BIZ_TYPE = 1;
            }
        }
        // Before the map has loaded, only state is updated. The onMapLoaded callback then applies
        // SWITCH_BIZ_TYPE.
        if (!isFirstEntryMap) {
            presenter.askBranchList(currentType, markerType, showLoad);
        }
    }

    /**
     * Stores the callback that initMarkerObject runs once markers are bound, reloads shops without
     * moving the camera, and makes updateIcon re-icon shopMarkers here.
     */
    public void loginEventUpdateMap(JCallBack markerCallBack) {
        this.markerCallBack = markerCallBack;
        handleShopMarker(false);
        useNewUpdate = true;
    }

    /**
     * Latest shop list. Its reference, not its content, is the token showShopMarker and the
     * handler use to drop stale marker builds.
     */
    private List<MapBranchViewData> dataList;

    /**
     * Fetches shops through a new PeriodicPresenter on each call. On success, the list replaces
     * dataList, the camera is optionally fitted through service.updateMap, and the markers are
     * redrawn. On failure, the loading state is hidden and an error notice is shown.
     */
    public void handleShopMarker(boolean adJustZone) {
        service.hideSearchPoi();
        PeriodicPresenter presenter = new PeriodicPresenter(context);
        if (layerView != null) {
            layerView.showLoading();
        }
        presenter.requestRentalShops(new OnGetDataListener<List<MapBranchViewData>>() {
            @Override
            public void success(List<MapBranchViewData> result) {
                if (layerView != null) {
                    layerView.hideLoading();
                }
                dataList = result;
                // Camera fitting happens only when adJustZone is true, as in adjustMapZone;
                // loginEventUpdateMap passes false.
                if (adJustZone && service != null) {
                    service.updateMap(dataList, 0, true);
                }
                showShopMarker();
            }

            @Override
            public void fail(List<MapBranchViewData> list, String message) {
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
     * Always falls back to the service's Beijing view first. A null or empty message gives the
     * generic network-error text; otherwise the server's message is shown.
     */
    private void showErrorNotice(String erroMessage) {
        if (null != service) {
            service.showBeijing();
        }
        if ("".equals(erroMessage) || erroMessage == null) {
            new JMessageNotice(context, context.getString(R.string.net_error)).show();
        } else {
            new JMessageNotice(this.context, erroMessage).show();
        }
    }

    public void adjustMapZone() {
        handleShopMarker(true);
    }


    /**
     * Removes the previous shop markers, clears the map, then builds new options off the main
     * thread. The handler adds them and initMarkerObject binds the data.
     */
    private void showShopMarker() {
        if (shopMarkers == null) {
            shopMarkers = new ArrayList<>();
        }
        for (Marker marker : shopMarkers) {
            marker.remove();
        }
        // AMap's clear(true) keeps the my-location overlay while removing the other overlays.
        aMap.clear(true);
        shopMarkers.clear();
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // Snapshot of the list reference. initMarkerOption reads the field dataList, so
                // comparing against this snapshot afterwards detects a replacement made while the
                // options were being built.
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
     * Runs on a pool thread. For each shop in dataList it adds one option, in list order, with an
     * icon from MapMarkCacheManager keyed by iconType and amount. It also changes each shop's
     * data, setting kind to 1 and converting the distance text. Because options follow the list
     * order, markers can later be matched to shops by index.
     */
    private void initMarkerOption(ArrayList<MarkerOptions> markerOptions) {
        for (MapBranchViewData data : dataList) {
            MarkerOptions markerOption = MapUtils.getMarkerOption(MarkerType.MARKER_TYPE_SHOP, new LatLng(Double.parseDouble(data.lat), Double.parseDouble(data.lng)));
            int amount = data.car;
            // 93 is the icon kept when no branch below sets another, for example type 4 shops
            // without available test-drive vehicles.
            int iconType = 93;
            // A shop counts as open only with status 4 and an onlineType other than 2. Every other
            // shop takes the closed or offline branch below.
            if (data.getStatus() == 4 && !isOffLine(data.getOnlineType())) {
                if (AppContext.branchVehicleListBusinessType == 1) {
                    // For type 1, the reminder icons 21 and 22 take priority over the car count
                    // when the shop's remind flag is 1 and the saved reminder switch is on
                    // (default true).
                    if (data.getVehicleRemindFlag() == 1 && ((boolean) SharePreferencesUtil.get(context, "isShowCarReminderSwitch", true))) {
                        if (isSameShopReturn(data.getReturnFlag())) {
                            iconType = 21;
                        } else {
                            iconType = 22;
                        }
                    } else if (isSameShopReturn(data.getReturnFlag())) {
                        if (amount > 0) {
                            if (isSetDispatchRule(data.getDispatchRuleFlag())) {
                                if (isSupportRedPacket(data.getRedPacketsSendPickUp())) {
                                    iconType = 19;
                                } else {
                                    iconType = 15;
                                }
                            } else {
                                if (isSupportRedPacket(data.getRedPacketsSendPickUp())) {
                                    iconType = 17;
                                } else {
                                    iconType = 10;
                                }
                            }
                        } else {
                            iconType = 13;
                        }
                    } else {
                        // Shops with a different return shop use their own set: 20, 16, 18 or 12
                        // with cars, and 94 or 14 without cars, depending on the dispatch rule.
                        if (amount > 0) {
                            if (isSetDispatchRule(data.getDispatchRuleFlag())) {
                                if (isSupportRedPacket(data.getRedPacketsSendPickUp())) {
                                    iconType = 20;
                                } else {
                                    iconType = 16;
                                }
                            } else {
                                if (isSupportRedPacket(data.getRedPacketsSendPickUp())) {
                                    iconType = 18;
                                } else {
                                    iconType = 12;
                                }
                            }
                        } else {
                            if (isSetDispatchRule(data.getDispatchRuleFlag())) {
                                iconType = 94;
                            } else {
                                iconType = 14;
                            }
                        }
                    }
                } else if (AppContext.branchVehicleListBusinessType == 3) {
                    // For types 3 and 4, any walk or drive route drawn for a clicked vehicle is
                    // removed from the map. This runs once for each shop processed.
                    if (service.getCurrentClickMarkerType() == MarkerType.MARKER_TYPE_VEHICLE) {
                        if (service.getWalkRouteOverlay() != null) {
                            service.getWalkRouteOverlay().removeFromMap();
                        }

                        if (service.getDriveRouteOverlay() != null) {
                            service.getDriveRouteOverlay().removeFromMap();
                        }
                    }
                    // Type 3 shops without rental reservation get 88. The others pick from 84 to
                    // 87 by return flag and dispatch rule, while amount keeps the car count.
                    if (!data.isSupportRentalReservation()) {
                        iconType = 88;
                    } else {
                        if (data.returnFlag == 1) {
                            if (data.dispatchRuleFlag == 1) {
                                iconType = 87;
                            } else {
                                iconType = 85;
                            }
                        } else {
                            if (data.dispatchRuleFlag == 1) {
                                iconType = 86;
                            } else {
                                iconType = 84;
                            }
                        }
                    }
                } else if (AppContext.branchVehicleListBusinessType == 4) {
                    if (service.getCurrentClickMarkerType() == MarkerType.MARKER_TYPE_VEHICLE) {
                        if (service.getWalkRouteOverlay() != null) {
                            service.getWalkRouteOverlay().removeFromMap();
                        }

                        if (service.getDriveRouteOverlay() != null) {
                            service.getDriveRouteOverlay().removeFromMap();
                        }
                    }

                    // Type 4 counts test-drive vehicles instead of cars. The icon changes from 93
                    // only when reservation is supported and the count is above zero.
                    amount = data.getAvailableTestDriveVehicles();
                    if (data.isSupportTestDriveReservation() && amount > 0) {
                        if (data.returnFlag == 1) {
                            if (data.dispatchRuleFlag == 1) {
                                iconType = 92;
                            } else {
                                iconType = 90;
                            }
                        } else {
                            if (data.dispatchRuleFlag == 1) {
                                iconType = 91;
                            } else {
                                iconType = 89;
                            }
                        }
                    }
                } else {
                    // Business types with no branch of their own, such as 2, use icon 0 and keep
                    // the car count as amount.
                    iconType = 0;
                }
            } else {
                // closed or offline shop
                if (AppContext.branchVehicleListBusinessType == 1) {
                    // Type 1 closed shops show icon 70 with their car count.
                    iconType = 70;
                } else if (AppContext.branchVehicleListBusinessType == 3) {
                    // Type 3 closed shops show the space count with icon 88.
                    amount = data.spaceCount;
                    iconType = 88;
                } else if (AppContext.branchVehicleListBusinessType == 4) {
                    // Type 4 closed shops show the test-drive count and keep icon 93.
                    amount = data.getAvailableTestDriveVehicles();
                } else {
                    // Any other business type shows icon 70 with amount 0.
                    amount = 0;
                    iconType = 70;
                }
            }

            markerOption.icon(MapMarkCacheManager.get(iconType, amount, context));
            markerOptions.add(markerOption);
            // The data is mutated here on the pool thread, so later readers of these objects see
            // kind 1 and the converted distance.
            data.kind = 1;

            // Distances that already carry a metre or kilometre unit text are kept. All others are
            // passed through MapUtils.getDistance.
            if (data.distance.contains("米") || data.distance.contains("公里")) {
            } else {
                data.distance = MapUtils.getDistance(data.distance);

            }
        }
    }

    /**
     * Only the value 2 counts as offline. These protected checks feed initMarkerOption only, since
     * refreshBranchListMarker compares the fields directly, so a subclass override changes the
     * first icons but not later refreshes.
     */
    protected boolean isOffLine(int onlineType) {
        return 2 == onlineType;
    }

    /**
     * Only 1 counts as returning to the same shop.
     */
    protected boolean isSameShopReturn(int returnFlag) {
        return 1 == returnFlag;
    }

    /**
     * Only 1 counts as a dispatch rule being set.
     */
    protected boolean isSetDispatchRule(int dispatchRuleFlag) {
        return 1 == dispatchRuleFlag;
    }

    /**
     * Only 1 counts as red packets being supported.
     */
    protected boolean isSupportRedPacket(int redPacketsSendPickUp) {
        return 1 == redPacketsSendPickUp;
    }

    /**
     * Takes the marker and shop lists as they are when called from the handler, then on a pool
     * thread attaches shop i to marker i and sets the shop title. This relies on addMarkers
     * returning one marker per option, in the same order as dataList.
     */
    private void initMarkerObject() {
        final List<Marker> markers = shopMarkers;
        final List<MapBranchViewData> list = dataList;
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // With no markers, it returns before markerCallBack runs, so an empty shop list
                // never triggers the callback.
                if (markers == null || markers.size() == 0) {
                    return;
                }
                for (int i = 0; i < markers.size(); i++) {
                    Marker marker = markers.get(i);
                    if (null == marker) {
                        continue;
                    }
                    // The snapshot list is used rather than the field, so a replacement of
                    // dataList during this loop cannot shift the pairing.
                    marker.setObject(list.get(i));
                    marker.setTitle(MarkerType.MARKER_TYPE_SHOP.getTitle());
                }
                // The callback runs on the pool thread after every marker has been bound.
                if (markerCallBack != null) {
                    markerCallBack.execute();
                }
            }
        });
    }

    /**
     * Passes the vehicle list data to the service, then re-icons either this fragment's
     * shopMarkers (after loginEventUpdateMap) or the function view's markers.
     */
    public void updateIcon(int validate, VehicleListData data) {
        if (service != null) {
            service.setVehicleListData(data);
        }
        if (useNewUpdate) {
            refreshBranchListMarker(validate);
        } else {
            mapFunctionView.refreshBranchListMarker(validate);
        }
    }

    /**
     * Recomputes each shop marker's icon for business type validate. Every marker must already
     * carry its MapBranchViewData from initMarkerObject. The handled marker is not changed here;
     * its descriptor is posted on EventBus and its info window is shown again.
     */
    public void refreshBranchListMarker(int validate) {
        for (int i = 0; i < shopMarkers.size(); i++) {
            Marker branchListMarker = shopMarkers.get(i);
            MapBranchViewData branchData = (MapBranchViewData) branchListMarker.getObject();
            // With no handled marker, handleData is null and every marker is re-iconed in place.
            MapBranchViewData handleData = service.getMarkHandle() == null ? null : (MapBranchViewData) service.getMarkHandle().getObject();
            int amount = branchData.car;
            int iconType = 93;
            // Uses the same open test as initMarkerOption, but reads onlineType directly instead
            // of calling isOffLine.
            if (branchData.status == 4 && branchData.onlineType != 2) {
                if (validate == 1) {
                    amount = branchData.car;
                    if (branchData.getVehicleRemindFlag() == 1 && (boolean) SharePreferencesUtil.get(context, "isShowCarReminderSwitch", true)) {
                        if (branchData.returnFlag == 1) {
                            iconType = 21;
                        } else {
                            iconType = 22;
                        }
                    } else if (branchData.returnFlag == 1) {
                        if (amount > 0) {
                            if (branchData.dispatchRuleFlag == 1) {
                                if (branchData.redPacketsSendPickUp == 1) {
                                    iconType = 19;
                                } else {
                                    iconType = 15;
                                }
                            } else {
                                if (branchData.redPacketsSendPickUp == 1) {
                                    iconType = 17;
                                } else {
                                    iconType = 10;
                                }
                            }
                        } else {
                            iconType = 13;
                        }
                    } else {
                        if (amount > 0) {
                            if (branchData.dispatchRuleFlag == 1) {
                                if (branchData.redPacketsSendPickUp == 1) {
                                    iconType = 20;
                                } else {
                                    iconType = 16;
                                }
                            } else {
                                if (branchData.redPacketsSendPickUp == 1) {
                                    iconType = 18;
                                } else {
                                    iconType = 12;
                                }
                            }
                        } else {
                            if (branchData.dispatchRuleFlag == 1) {
                                iconType = 94;
                            } else {
                                iconType = 14;
                            }
                        }
                    }
                } else if (validate == 3) {
                    if (service.getCurrentClickMarkerType() == MarkerType.MARKER_TYPE_VEHICLE) {
                        if (service.getWalkRouteOverlay() != null) {
                            service.getWalkRouteOverlay().removeFromMap();
                        }

                        if (service.getDriveRouteOverlay() != null) {
                            service.getDriveRouteOverlay().removeFromMap();
                        }
                    }
                    // Unlike initMarkerOption, which keeps the car count, type 3 refreshes show
                    // amount 0.
                    amount = 0;
                    if (!branchData.isSupportRentalReservation()) {
                        iconType = 88;
                    } else {
                        if (branchData.returnFlag == 1) {
                            if (branchData.dispatchRuleFlag == 1) {
                                iconType = 87;
                            } else {
                                iconType = 85;
                            }
                        } else {
                            if (branchData.dispatchRuleFlag == 1) {
                                iconType = 86;
                            } else {
                                iconType = 84;
                            }
                        }
                    }
                } else if (validate == 4) {
                    if (service.getCurrentClickMarkerType() == MarkerType.MARKER_TYPE_VEHICLE) {
                        if (service.getWalkRouteOverlay() != null) {
                            service.getWalkRouteOverlay().removeFromMap();
                        }

                        if (service.getDriveRouteOverlay() != null) {
                            service.getDriveRouteOverlay().removeFromMap();
                        }
                    }

                    // Example: a test-drive shop with 2 available vehicles, reservation support,
                    // return flag 0 and dispatch flag 1 gets icon 91 with amount 2.
                    amount = branchData.getAvailableTestDriveVehicles();
                    if (branchData.isSupportTestDriveReservation() && amount > 0) {
                        if (branchData.returnFlag == 1) {
                            if (branchData.dispatchRuleFlag == 1) {
                                iconType = 92;
                            } else {
                                iconType = 90;
                            }
                        } else {
                            if (branchData.dispatchRuleFlag == 1) {
                                iconType = 91;
                            } else {
                                iconType = 89;
                            }
                        }
                    }
                } else {
                    // Unknown business types give icon 0 with amount 0 for open shops.
                    amount = 0;
                    iconType = 0;
                }
            } else {
                // closed or offline shop
                if (validate == 1) {
                    iconType = 70;
                } else if (validate == 2) {
                    // Type 2 closed shops show the pile count with icon 70. initMarkerOption has
                    // no type 2 case.
                    amount = branchData.pile;
                    iconType = 70;
                } else if (validate == 3) {
                    amount = branchData.spaceCount;
                    iconType = 88;
                } else if (validate == 4) {
                    amount = branchData.getAvailableTestDriveVehicles();
                } else {
                    amount = 0;
                    iconType = 0;
                }
            }


            // Markers are matched by branch id, so the handled shop keeps its current icon while
            // every other marker gets the new one.
            if (handleData == null || !branchData.getBranchId().equals(handleData.getBranchId())) {
                shopMarkers.get(i).setIcon(MapMarkCacheManager.get(iconType, amount, context));
            } else {
                // The descriptor is posted as the event object itself, for whichever subscriber
                // renders the handled marker's view.
                EventBus.getDefault().post(MapMarkCacheManager.get(iconType, amount, context));
                service.getMarkHandle().showInfoWindow();
            }
        }
    }

    /**
     * Confirming the pile filter dialog switches to charging (type 2) with a full reload.
     */
    @Override
    public void afterPileFilter() {
        switchFragment(2, 0, true);
    }

    public void setPileFilter(IPileFilter pileFilter) {
        this.pileFilter = pileFilter;
    }

    /**
     * Shows loading, then switches to rental type 1 with filter 0 and a cleared map.
     */
    @Override
    public void showRental() {
        layerView.showLoading();
        switchFragment(1, 0, true);
    }

    /**
     * Switches to charging, then asks the pile filter holder, if one is set, to update.
     */
    @Override
    public void showCharge() {
        layerView.showLoading();
        switchFragment(2, 0, true);
        if (pileFilter != null) {
            pileFilter.updatePileFilter();
        }
    }

    public void setMarkerClick(IMarkerClick markerClick) {
        this.markerClick = markerClick;
    }

    /**
     * Records the permission and calls startLocation at once, so passing false only stores the
     * flag. aMap must exist, so onActivityCreated must have run.
     */
    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
        startLocation();
    }

    /**
     * With permission granted, seeds AppContext.position from the saved coordinates if it is null,
     * then installs a new LocationService as the map's location source in locate mode. It finishes
     * by posting a sticky show-update event.
     */
    @Override
    public void startLocation() {
        if (hasPermission) {
            if (AppContext.position == null) {
                AppContext.position = new PositionMsgData();
                try {
                    // Saved coordinates are strings. Both must be non-empty to be used, and any
                    // parse or lookup error is printed and leaves the position as created.
                    String LOCAL_LAT = (String) SharePreferencesUtil.get(Objects.requireNonNull(getActivity()), "LOCAL_LAT", "");
                    String LOCAL_LNG = (String) SharePreferencesUtil.get(Objects.requireNonNull(getActivity()), "LOCAL_LNG", "");
                    if (!TextUtils.isEmpty(LOCAL_LAT) && !TextUtils.isEmpty(LOCAL_LNG)) {
                        AppContext.position.setLat(Double.valueOf(LOCAL_LAT));
                        AppContext.position.setLon(Double.valueOf(LOCAL_LNG));
                        AppContext.position.setPname(getActivity().getResources().getString(R.string.map_my_position));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // A new LocationService is created on every call and replaces the previous location
            // source.
            location = new LocationService(getContext(), (AppBaseActivity) getActivity());
            aMap.setLocationSource(location);
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            aMap.setMyLocationEnabled(true);
            sendShowUpdateEvent();
        }
    }

    public void locateFailure() {
        service.showChina();
    }

    public void showMyLocationInScreenCenter(float distance) {
        service.showMyLocation(distance);
    }


    private LocationService location;

    /**
     * Sticky posts keep the last event of each class for subscribers that register later.
     * sendLocalEvent and sendShowUpdateEvent both post EventCommand, so whichever runs later
     * replaces the other's sticky copy.
     */
    private void sendLocalEvent() {
        EventCommand event = new EventCommand();
        event.isHere = false;
        event.hasCityId = true;
        L.getInstance(AppContext.isDebug).d("send local event");
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Posts a separate SwitchCityEvent class, so its sticky copy is not replaced by the
     * EventCommand posts.
     */
    private void sendSwitchCityEvent() {
        SwitchCityEvent event = new SwitchCityEvent();
        event.isHere = false;
        event.hasCityId = true;
        L.getInstance(AppContext.isDebug).d("send local event");
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Sets only showUpdate; isHere and hasCityId stay at their defaults.
     */
    private void sendShowUpdateEvent() {
        EventCommand event = new EventCommand();
        event.showUpdate = true;
        L.getInstance(AppContext.isDebug).d("send local event");
        EventBus.getDefault().postSticky(event);
    }

    public void updateMap() {
        presenter.updateMap();
    }


    /**
     * Builds the GPS prompt dialog. Cancel only dismisses it. Confirm opens the location settings,
     * falls back to the general settings screen when no activity handles that, and dismisses the
     * dialog in either case.
     */
    private void initDialog() {
        String gpsPrompt = getResources().getString(R.string.gps_prompt);
        String gpsOk = getResources().getString(R.string.gps_ok);
        String gpsCancel = getResources().getString(R.string.gps_cancle);
        this.checkGPS = new ConfirmDialog();
        this.checkGPS.setEvent(new JConfirmEvent() {
            @Override
            public void executeCancel() {
                checkGPS.dismiss();
            }

            @Override
            public void executeMiddle() {

            }

            @Override
            public void executeConfirm() {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // The same intent, still carrying FLAG_ACTIVITY_NEW_TASK, is reused with the
                    // general settings action. A second failure is only logged.
                    intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        L.getInstance(AppContext.isDebug).d("could not set gps");
                    }
                }
                checkGPS.dismiss();
            }
        });
        this.checkGPS.setTitle(gpsPrompt);
        this.checkGPS.setConfirm(gpsOk);
        this.checkGPS.setCancel(gpsCancel);
    }

    public void setVehicleListCardShow(boolean vehicleListCardShow) {
        isVehicleListCardShow = vehicleListCardShow;
    }

    public void setMapCompleteCallBack(MapCompleteCallBack mapCompleteCallBack) {
        this.mapCompleteCallBack = mapCompleteCallBack;
    }

    /**
     * Removes the function view's shop markers, skipping null and already-removed entries, so
     * repeated calls, as from onDestroyView, remove nothing twice. The event is not read.
     */
    @Subscribe
    public void removeAllShopMarkers(RemoveShopMarkerEvent event) {
        List<Marker> branchMarkers = mapFunctionView.getMarkers();
        for (Marker marker : branchMarkers) {
            if (null == marker) {
                continue;
            }
            if (marker.isRemoved()) {
                continue;
            }
            marker.remove();
        }
    }

    /**
     * Same as removeAllShopMarkers but for the function view's city markers.
     */
    @Subscribe
    public void removeAllCityMarkers(RemoveCityMarkerEvent event) {
        List<Marker> branchMarkers = mapFunctionView.getCityMarkers();
        for (Marker marker : branchMarkers) {
            if (null == marker) {
                continue;
            }
            if (marker.isRemoved()) {
                continue;
            }
            marker.remove();
        }
    }

    public void setChangeAllStateWhenResume(boolean changeAllStateWhenResume) {
        isChangeAllStateWhenResume = changeAllStateWhenResume;
    }

    /**
     * Always removes the previous rail first, so a marker without data or without rail points
     * leaves no rail on the map. Otherwise it draws one polygon from the rail's latitude and
     * longitude strings and keeps it as lastClickMarkRail.
     */
    public void drawRail(Marker markHandle) {
        if (lastClickMarkRail != null) {
            lastClickMarkRail.remove();
        }
        if (markHandle == null || null == markHandle.getObject()) {
            return;
        }
        MapBranchViewData object = (MapBranchViewData) markHandle.getObject();
        ArrayList<LatLng> latLngs = new ArrayList<>();
        if (null == object.getRailList() || object.getRailList().size() <= 0) {
            return;
        }
        for (RentalBranchData.PayLoad.Rail rail : object.getRailList()) {
            latLngs.add(new LatLng(Double.parseDouble(rail.getLatitude()), Double.parseDouble(rail.getLongitude())));
        }
        PolygonOptions options = new PolygonOptions();
        options.addAll(latLngs);
        // Stroke width 2 with the hkr_color_49 stroke and hkr_color_48 fill from resources.
        options.strokeWidth(2).strokeColor(getContext().getResources().getColor(R.color.hkr_color_49)).fillColor(getContext().getResources().getColor(R.color.hkr_color_48));
        Polygon polygon = aMap.addPolygon(options);
        lastClickMarkRail = polygon;
    }

    /**
     * Clears the selection overlays: the rail polygon and every vehicle marker of the clicked
     * branch.
     */
    public void clearClickBranchRail() {
        if (lastClickMarkRail != null) {
            lastClickMarkRail.remove();
        }
        if (vehicleMarkers != null) {
            for (Marker vehicleMarker : vehicleMarkers) {
                vehicleMarker.remove();
            }
            vehicleMarkers.clear();
        }
    }
}
