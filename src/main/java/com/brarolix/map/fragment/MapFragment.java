/*
 * Shows a map screen with two business modes, 1 for vehicle rental and 2 for charging piles, and
 * reloads branch data whenever the mode changes. The view is built in two steps: onCreateView
 * inflates a shell layout, and onActivityCreated adds the map layout, creates the map, the
 * Overlay3DService that receives the map's callbacks, and the MapWindowPresenter, then binds
 * clicks and event-bus subscriptions. The mode is kept in currentType and in the static
 * AppContext.SWITCH_BIZ_TYPE and filterType, which switchFragment updates together before asking
 * the presenter for branches. The TextureMapView needs the fragment's lifecycle calls, so
 * onCreate, onResume, onPause, onSaveInstanceState and onDestroy are passed on to it.
 */
package com.brarolix.map.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.ILayerView;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.JPileFilterDialog;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.event.EventCommand;
import com.prilanex.theme.event.JPileFilterCallback;
import com.prilanex.theme.event.PayFinishAlreadyEvent;
import com.prilanex.theme.model.BranchInfo;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.map.R;
import com.brarolix.map.adapter.MapAdapter;
import com.brarolix.map.event.LocationPotEvent;
import com.brarolix.map.event.QuickRentalEvent;
import com.brarolix.map.event.SearchPositionEvent;
import com.brarolix.map.presenter.MapWindowPresenter;
import com.brarolix.map.service.LocationService;
import com.brarolix.map.service.Overlay3DService;
import com.brarolix.map.view.IMapFunctionView;
import com.brarolix.map.view.IMarkerClick;
import com.brarolix.map.view.IPileFilter;
import com.brarolix.map.view.IShowBranch;
import com.brarolix.map.view.IStartLocantion;
import com.brarolix.map.view.ITitleBarView;
import com.brarolix.map.view.data.MapBranchViewData;
import com.brarolix.map.view.impl.MapFunctionViewImpl;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.Observer;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MapFragment extends Fragment implements JPileFilterCallback, IShowBranch, IStartLocantion {
    /**
     * guide and listPic come from the shell layout. titleGuide is inflated separately and added to
     * the title area in init.
     */
    private View mapFragmentView, guide, listPic;
    private View titleGuide, relocal, scan, scanTemp, filter, quickRental, showOrderCard;
    private View map;
    private ImageView active;
    private AMap aMap;
    private View radiation, searchPot;
    private FrameLayout titleCenterContainer, container;
    private ITitleBarView titleBarView;

    /**
     * Current mode, 1 for rental or 2 for charging. Only switchFragment changes it, and the
     * relocate click reloads whatever mode it holds.
     */
    private int currentType = 1;

    private Button wantVehicle, wantCharge;
    /**
     * Text colors for the two title buttons: norColor for the unselected one and pressColor for
     * the selected one.
     */
    private ColorStateList norColor, pressColor;
    private LocationService location;
    private Overlay3DService overlay;
    private TextureMapView mapView;
    private IMapFunctionView mapFunctionView;//地图相关方法处理类
    private MapWindowPresenter presenter;
    private IPileFilter pileFilter;//充电桩过滤参数回调
    private ILayerView layerView;//遮罩层
    private JPileFilterDialog pileFilterDialog;
    private IMarkerClick markerClick;//点击事件回调
    /**
     * Lets the first onResume after creation pass without calling switchFragment. Later resumes
     * reload the branch list.
     */
    private boolean isFirst = true;//是否第一次进入
    /**
     * Set by the search and quick-rental events so that the next onResume skips its reload and
     * keeps the map where the event moved it. onResume resets it.
     */
    private boolean fromSearch = false;
    private RxPermissions permission;//权限工具
    private final CompositeSubscription busSubscriptions = new CompositeSubscription();//总线订阅，onDestroyView时解除

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent. The framework attaches the returned view itself.
        mapFragmentView = inflater.inflate(R.layout.base_layout, null);
        titleCenterContainer = (FrameLayout) mapFragmentView.findViewById(R.id.titleCenterContainer);
        this.container = (FrameLayout) mapFragmentView.findViewById(R.id.container);
        // Kept here until init adds it to titleCenterContainer, which runs in onActivityCreated.
        titleGuide = inflater.inflate(R.layout.comp_title_guide, null);
        mapFragmentView.findViewById(R.id.titleBar).setVisibility(View.GONE);
        return mapFragmentView;
    }

    /**
     * Must be set before onActivityCreated. The presenter receives this reference there, and the
     * relocate and mode-switch paths call showLoading on it.
     */
    public void setLayerView(ILayerView layerView) {
        this.layerView = layerView;
    }

    /**
     * Shows the order card in place of quick rental. A fromScantoOpenCard value of 1 opens the
     * current order once, then resets to 0 so that a second call does not open it again.
     */
    public void showShowOrderCard() {
        showOrderCard.setVisibility(View.VISIBLE);
        quickRental.setVisibility(View.GONE);
        hideScanBtn();
        if (AppContext.fromScantoOpenCard == 1) {
            markerClick.showCurrentOrder();
            AppContext.fromScantoOpenCard = 0;
        }
    }

    /**
     * Quick rental comes back only in rental mode (SWITCH_BIZ_TYPE 1). The scan button is then set
     * again from the stored order state.
     */
    public void hideShowOrderCard() {
        showOrderCard.setVisibility(View.GONE);
        if (AppContext.SWITCH_BIZ_TYPE == 1) {
            quickRental.setVisibility(View.VISIBLE);
        }
        hideScanBtn();
    }

    /**
     * An orderId of "" (the default when nothing is stored) or "none" means there is no active
     * order. With an order, scanTemp is hidden in any mode. Without one, it is shown only in mode
     * 2 and left as it is in mode 1. Example: orderId "none" with mode 2 makes scanTemp visible.
     */
    public void hideScanBtn() {
        String orderID = SharePreferencesUtil.get(getContext(), "orderId", "").toString();

        if (!orderID.equals("") && !orderID.equals("none")) {
            scanTemp.setVisibility(View.GONE);
        } else {
            if (AppContext.SWITCH_BIZ_TYPE == 2) {
                scanTemp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Order matters here. init needs the views from onCreateView, and the map layout must be
     * inflated and searchPot found before initMapSetting, because setUpMap reads both.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        permission = new RxPermissions(getActivity());
        init();
        // The map layout is inflated with no parent and attached to the shell's container a few
        // lines below.
        map = LayoutInflater.from(getContext()).inflate(R.layout.fragment_map, null);
        relocal = map.findViewById(R.id.laytout1);
        scan = map.findViewById(R.id.scan);
        scanTemp = map.findViewById(R.id.scanTemp);
        // The scan and quick-rental buttons start hidden until switchFragment or the order-card
        // methods decide what to show.
        scanTemp.setVisibility(View.GONE);
        quickRental = map.findViewById(R.id.quiceRental);
        quickRental.setVisibility(View.INVISIBLE);

        showOrderCard = map.findViewById(R.id.showOrderCard);

        filter = map.findViewById(R.id.filter_frame);
        active = (ImageView) map.findViewById(R.id.active);
        container.addView(map);
        searchPot = map.findViewById(R.id.searchPot);
        mapView = (TextureMapView) map.findViewById(R.id.map);
        // The map view must get onCreate, with the saved state, before getMap is used in
        // initMapSetting.
        mapView.onCreate(savedInstanceState);
        initMapSetting();
        // The adapter needs aMap, so it is built after initMapSetting, and the overlay created in
        // setUpMap receives it before MapFunctionViewImpl wraps them both.
        MapAdapter adapter = new MapAdapter(getContext());
        adapter.aMap = aMap;
        overlay.setAdapter(adapter);
        mapFunctionView = new MapFunctionViewImpl(adapter, overlay, getContext());
        // The fragment is passed in as a callback target, which is how the presenter reaches
        // showRental, showCharge, startLocation and locateFailure.
        presenter = new MapWindowPresenter(getContext(), mapFunctionView, layerView, this);

        // Starts from the whole-country view before any location is known.
        presenter.showChina();
        // The stored city id defaults to "empty". When a real id is saved, an EventCommand saying
        // a city id exists is put on the bus.
        String cityId = SharePreferencesUtil.get(getActivity(), "city_id", "empty").toString();
        if (!"empty".equals(cityId)) {
            sendLocalEvent();
        }
        presenter.checkUpdate();
        // The pile filter is visible only in charging mode. switchFragment shows it for type 2.
        filter.setVisibility(View.GONE);
        ViewBinding binding = new ViewBinding();
        // Relocate reloads the current mode with filter 0 after showing the loading layer.
        binding.clicks(relocal, new Action1<Object>() {
            @Override
            public void call(Object o) {
                layerView.showLoading();
                switchFragment(currentType, 0);

            }
        });
        binding.clicks(filter, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The filter dialog opens only once AppContext holds both the operator and
                // pile-interface data. Otherwise a network error notice is shown.
                if (filter != null && AppContext.operators != null && AppContext.pile_interface != null) {
                    pileFilterDialog.show(getFragmentManager(), "layer");
                } else {
                    new JMessageNotice(MapFragment.this.getContext(), getResources().getString(R.string.net_error)).show();
                }

            }
        });

        binding.clicks(scan, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (scan != null) {
                    // The camera permission is requested before scanning. The scanner opens only
                    // when it is granted, and a denial or an error does nothing.
                    permission.request("android.permission.CAMERA")
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        titleBarView.toScan();
                                    }
                                }
                            });
                }

            }

        });

        // Same permission flow as the scan button, used by the button shown in charging mode.
        binding.clicks(scanTemp, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (scanTemp != null) {
                    permission.request("android.permission.CAMERA")
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        titleBarView.toScan();
                                    }
                                }
                            });
                }

            }

        });

        binding.clicks(quickRental, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Picks the first branch, in the order returned by location, that has car > 0 and
                // status 4. Example: [{car 0, status 4}, {car 2, status 1}, {car 3, status 4}]
                // selects the third. A null list does nothing, an empty list shows the
                // city-not-open toast, and no match shows the no-car toast.
                List<MapBranchViewData> nearBranch = mapFunctionView.getBranchOrderByLocation();
                if (nearBranch != null) {

                    if (!nearBranch.isEmpty()) {
                        MapBranchViewData target = null;
                        for (int i = 0; i < nearBranch.size(); i++) {
                            if (nearBranch.get(i).car > 0) {
                                if (nearBranch.get(i).status == 4) {
                                    target = nearBranch.get(i);
                                    break;

                                }

                            }
                        }
                        if (target != null) {
                            QuickRentalEvent event = new QuickRentalEvent();
                            event.branchId = target.branchId;
                            event.target = target;
                            // The event travels over the bus, and this fragment's own
                            // QuickRentalEvent subscriber sets fromSearch as well.
                            RxBus.getInstance().send(event);
                        } else {
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.map_nocaryet), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.map_city_noopen), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        binding.clicks(active, new Action1<Object>() {
            @Override
            public void call(Object o) {
                titleBarView.toActive();
            }
        });

        binding.clicks(showOrderCard, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The current order opens from the card only when the have_order_card flag is
                // stored as false (also its default).
                if (!(Boolean) SharePreferencesUtil.get(getContext(), "have_order_card", false)) {
                    markerClick.showCurrentOrder();
                }
            }
        });


        // 刷新圆圈位置
        busSubscriptions.add(RxBus.getInstance().toObserverable(LocationPotEvent.class).subscribe(new Observer<LocationPotEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LocationPotEvent eventCommand) {
                L.getInstance(AppContext.isDebug).i("get local pot " + eventCommand.lat + "   " + eventCommand.lng);
                // Moves the overlay's location circle to the coordinates in the event.
                overlay.freshCircle(eventCommand.lat, eventCommand.lng);
            }
        }));

        //搜索位置后移动地图
        busSubscriptions.add(RxBus.getInstance().toObserverable(SearchPositionEvent.class).subscribe(new Observer<SearchPositionEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SearchPositionEvent eventCommand) {
                L.getInstance(AppContext.isDebug).i("get local pot from search " + eventCommand.lat + "   " + eventCommand.lng);
                // Set before the map moves so that the next onResume does not reload branches and
                // reset the view.
                fromSearch = true;

                overlay.updateMap(eventCommand.lat, eventCommand.lng);

                // Marks the searched point. switchFragment hides it again.
                searchPot.setVisibility(View.VISIBLE);
            }
        }));
        //一键租车
        busSubscriptions.add(RxBus.getInstance().toObserverable(QuickRentalEvent.class).subscribe(new Observer<QuickRentalEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(QuickRentalEvent eventCommand) {

                // Keeps the next onResume from reloading, so the map stays on the chosen branch.
                fromSearch = true;

            }
        }));
        //付款回调
        busSubscriptions.add(RxBus.getInstance().toObserverable(PayFinishAlreadyEvent.class).subscribe(new Observer<PayFinishAlreadyEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PayFinishAlreadyEvent payFinishAlreadyEvent) {
                // Shows the account message from ServerCode when a payment-finished event arrives.
                new JMessageNotice(MapFragment.this.getContext(), ServerCode.CODE_ACCOUNT_6.getMessage()).show();
            }
        }));

    }

    /**
     * Needs the shell views from onCreateView. Registering this fragment as the dialog's confirm
     * callback is how afterPileFilter gets called.
     */
    private void init() {
        norColor = getResources().getColorStateList(R.color.hkr_color_4);
        pressColor = getResources().getColorStateList(R.color.hkr_color_6);
        titleCenterContainer.addView(titleGuide);
        guide = mapFragmentView.findViewById(R.id.backBtn);
        listPic = mapFragmentView.findViewById(R.id.listPic);
        listPic.setVisibility(View.VISIBLE);
        ((TextView) guide).setText("\ue909");
        guide.setRotation(0);
        wantVehicle = (Button) titleGuide.findViewById(R.id.rental);
        wantCharge = (Button) titleGuide.findViewById(R.id.charge);
        pileFilterDialog = new JPileFilterDialog();
        pileFilterDialog.setOnConfirm(this);
    }

    /**
     * 初始化地图设置
     */
    private void initMapSetting() {
        // getMap and setUpMap run only while aMap is null, so the overlay and listeners are
        // created once per fragment instance. The UI settings below are applied on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//隐藏变焦按钮
        uiSettings.setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示
        uiSettings.setScaleControlsEnabled(true);

    }

    /**
     * Overlay3DService is installed as the load, marker-click, info-window, map-click and camera
     * listener, and as the info-window adapter, so every map interaction goes through it. It also
     * receives the circle, search-pot and pop views it moves and fills.
     */
    private void setUpMap() {
        overlay = new Overlay3DService(getContext(), aMap);
        overlay.setActivity(getActivity());
        overlay.setResources(getResources());
        View radiationPot = map.findViewById(R.id.radiationPot);
        // The radiating location circle stays invisible until the overlay shows it.
        radiationPot.setVisibility(View.INVISIBLE);
        overlay.setCircleView(radiationPot);
        overlay.setSearchPot(searchPot);
        View pop = map.findViewById(R.id.markerPopView);
        overlay.setInfoViewStyle(pop);
        overlay.setMarkerPopEvent(markerClick);
        radiation = radiationPot.findViewById(R.id.radiation);
        radiation();
        aMap.setOnMapLoadedListener(overlay);
        aMap.setOnMarkerClickListener(overlay);
        aMap.setOnInfoWindowClickListener(overlay);
        aMap.setInfoWindowAdapter(overlay);
        aMap.setOnMapClickListener(overlay);
        aMap.setOnCameraChangeListener(overlay);
        // The built-in location icon becomes a blank 1x1 view and the accuracy circle is
        // transparent. This hides the map's own location marker, and the position is shown by the
        // overlay's circle, which LocationPotEvent moves.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        View potV = new View(getContext());
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(1, 1);
        potV.setLayoutParams(para);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(potV));//设置连续定位模式下的定位标志
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(1);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Posting to the current thread's looper starts the animation after the current message has
     * finished. Each axis scales 0 to 1 to 0 over 2000 ms and repeats without end, because the
     * repeat count of -1 is set on each animator.
     */
    private void radiation() {
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(radiation, "scaleX", 0.0f, 1.0f, 0.0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(radiation, "scaleY", 0.0f, 1.0f, 0.0f);
                scaleX.setRepeatCount(-1);
                scaleY.setRepeatCount(-1);
                animatorSet.setDuration(2000);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(scaleX).with(scaleY);
                animatorSet.start();
            }
        });
    }

    /**
     * Passes the count to the overlay so that the open info window is redrawn.
     */
    public void freshCountInPop(int c) {
        overlay.updateRenderInfoWindow(c);
    }

    /**
     * The camera moves to the stored LOCAL_LAT and LOCAL_LNG strings, which default to "0" and so
     * give 0,0 when nothing is saved. Double.parseDouble throws on any non-numeric stored value.
     */
    public void centerMarker() {
        overlay.updateMapAgain();
        String local_lat = SharePreferencesUtil.get(getContext(), "LOCAL_LAT", "0").toString();
        String local_lng = SharePreferencesUtil.get(getContext(), "LOCAL_LNG", "0").toString();
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(local_lat), Double.parseDouble(local_lng))));

    }

    public void centerMarker(BranchInfo branchInfo) {
        // Branch coordinates are strings, parsed the same way, and the branch id is recorded as
        // the centered branch.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(branchInfo.lat), Double.parseDouble(branchInfo.lng))));
        mapFunctionView.setCenterBranchID(branchInfo.branchId);
    }

    /**
     * Only markers currently on screen with the title "marker" are checked, and their object is
     * read as MapBranchViewData. If several match, the last one wins. If the branch is off screen,
     * no pop opens.
     */
    public void openPop(BranchInfo branchInfo) {
        List<Marker> markers = aMap.getMapScreenMarkers();
        Marker target = null;
        for (Marker m : markers) {
            String title = m.getTitle();
            if (title != null && "marker".equals(title)) {
                if (((MapBranchViewData) m.getObject()).branchId.equals(branchInfo.branchId)) {
                    target = m;
                }
            }
        }
        if (target != null) {
            overlay.openMarker(target);
        }
    }

    /**
     * Despite the name, this overload does not move the camera itself. It hands the list and
     * filter type to the overlay.
     */
    public void centerMarker(List<MapBranchViewData> data, int filterType) {
        overlay.updateMap(data, filterType);
    }


    /**
     * true shows the charging scan button and false hides it, without the order check that
     * hideScanBtn makes.
     */
    public void showScanBtn(boolean b) {
        if (b) {
            scanTemp.setVisibility(View.VISIBLE);
        } else {
            scanTemp.setVisibility(View.GONE);
        }
    }


    /**
     * Example: returning from a search has fromSearch true, so the flag is cleared and nothing
     * reloads. With fromSearch false and isMainCard true, every resume after the first reloads the
     * mode stored in SWITCH_BIZ_TYPE with filter 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        // Runs on every resume, before the reload decision.
        pileFilterDialog.refresh();
        if (!fromSearch && AppContext.isMainCard) {
            if (!isFirst) {
                switchFragment(AppContext.SWITCH_BIZ_TYPE, 0);
            } else {
                isFirst = false;
            }
        } else {
            fromSearch = false;
        }


    }


    /**
     * Returns whatever list the map function view produces for the given status.
     */
    public List<MapBranchViewData> freshMap(int status) {
        return mapFunctionView.freshAgain(status);
    }

    public void hideAllMarker() {
        overlay.hidePop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so that the map view pauses with the fragment.
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the fragment's bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes all four bus subscriptions but keeps the composite usable, so a later
        // onActivityCreated can add new ones.
        busSubscriptions.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Beyond ending the map view, this removes every sticky event from the shared bus, not
        // only those this fragment used.
        mapView.onDestroy();
        RxBus.getInstance().removeAllStickyEvents();
    }

    public void setTitleBarView(ITitleBarView titleBarView) {
        this.titleBarView = titleBarView;
    }



    public void clearMap() {
        // Removes every marker and overlay from the map without requesting new data.
        aMap.clear();
    }

    //切换业务类型并重新加载网点数据
    public void switchFragment(int type, int filterType) {
        // Every call hides the search point, stores filterType globally, clears the map and closes
        // any pop before setting up the mode.
        searchPot.setVisibility(View.GONE);
        AppContext.filterType = filterType;
        aMap.clear();
        overlay.hidePop();
        // A type other than 1 or 2 changes no buttons or mode, but the map is still cleared and
        // branches for the old currentType are requested. For example, type 3 while in mode 2
        // reloads mode 2.
        if (type == 1) {
            currentType = 1;
            AppContext.SWITCH_BIZ_TYPE = 1;
            wantVehicle.setTextColor(pressColor);
            wantVehicle.setBackgroundResource(R.drawable.titlebtn_rental_press);
            wantCharge.setTextColor(norColor);
            wantCharge.setBackgroundResource(R.drawable.titlebtn_charge_nor);
            filter.setVisibility(View.GONE);

            scanTemp.setVisibility(View.GONE);
            scan.setVisibility(View.VISIBLE);


            // With an active order, quick rental keeps its current visibility. It is shown only
            // when orderId is "" or "none".
            String orderID = SharePreferencesUtil.get(getContext(), "orderId", "").toString();

            if (orderID.equals("") || orderID.equals("none")) {
                quickRental.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            currentType = 2;
            AppContext.SWITCH_BIZ_TYPE = 2;
            wantVehicle.setTextColor(norColor);
            wantVehicle.setBackgroundResource(R.drawable.titlebtn_rental_nor);
            wantCharge.setTextColor(pressColor);
            wantCharge.setBackgroundResource(R.drawable.titlebtn_charge_press);

            filter.setVisibility(View.VISIBLE);
            scanTemp.setVisibility(View.VISIBLE);
            scan.setVisibility(View.GONE);

            quickRental.setVisibility(View.GONE);
            // Runs after scanTemp was made visible and hides it again when an order is active.
            hideScanBtn();
        }
        // Requests branches for the resolved mode with the filter passed in.
        presenter.askBranchList(currentType, filterType);
    }

    @Override
    public void afterPileFilter() {
        switchFragment(2, 0);
    }

    /**
     * Optional. showCharge notifies it only when it is set.
     */
    public void setPileFilter(IPileFilter filter) {
        this.pileFilter = filter;
    }

    @Override
    public void showRental() {
        layerView.showLoading();
        switchFragment(1, 0);
    }

    @Override
    public void showCharge() {
        //显示充电界面
        layerView.showLoading();
        // The listener is notified only after the charging reload has been requested.
        switchFragment(2, 0);
        if (this.pileFilter != null) {
            pileFilter.updatePileFilter();
        }
    }

    /**
     * Must be called before onActivityCreated, because setUpMap hands this reference to the
     * overlay then and does not pass it again.
     */
    public void setMarkerClick(IMarkerClick markerClick) {
        this.markerClick = markerClick;
    }

    @Override
    public void startLocation() {
        location = new LocationService(getContext(), aMap);
        aMap.setLocationSource(location);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationEnabled(true);
        sendShowUpdateEvent();
    }

    @Override
    public void locateFailure() {
        overlay.showChina();
    }


    /**
     * Tells bus listeners that a saved city id exists and that the position is not the current
     * location.
     */
    private void sendLocalEvent() {
        EventCommand command = new EventCommand();
        command.isHere = false;
        command.hasCityId = true;
        L.getInstance(AppContext.isDebug).d("send local event");
        RxBus.getInstance().send(command);

    }

    /**
     * Puts an event on the bus that asks listeners to show the update.
     */
    private void sendShowUpdateEvent() {
        EventCommand command = new EventCommand();
        command.showUpdate = true;
        L.getInstance(AppContext.isDebug).d("send local event");
        RxBus.getInstance().send(command);
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Any message it receives reloads
     * the mode in SWITCH_BIZ_TYPE with filter 0.
     */
    private Handler checkLocation = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switchFragment(AppContext.SWITCH_BIZ_TYPE, 0);
        }
    };


    /**
     * Passes the map refresh to the presenter.
     */
    public void updateMap() {
        presenter.updateMap();
    }

    /**
     * Rebuilds the presenter's model with the current context.
     */
    public void updatePresenter() {
        presenter.updateModel(getContext());
    }
}
