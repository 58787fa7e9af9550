/*
 * Draws rental shop markers and city markers on an AMap map and reacts to map and city events that
 * arrive through EventBus. Shop data comes from PeriodicPresenter.requestRentalShops and is stored
 * in dataList. showShopMarker then builds marker options on a pool thread, the handler adds them
 * on its own thread, and initMarkerObject attaches each dataList entry to its marker. City
 * selection events write the chosen city to shared preferences, move the camera and post sticky
 * events that carry the current city to other screens. gotoQuickRental, getNearestShop and
 * gioHomepageBrowse sort dataList in place by distance to pick a shop, and refreshBranchListMarker
 * re-icons existing markers for a given business type.
 */
package com.rental.periodicrental.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.log.data.behavior.GrabNearShopData;
import com.rental.log.handler.DataGrabHandler;
import com.rental.map.event.FromCityToShopEvent;
import com.rental.map.event.QuickRentalEvent;
import com.rental.map.event.ShowCityMarkerEvent;
import com.rental.map.lisenter.OnMapCallBack;
import com.rental.map.service.Overlay3DService;
import com.rental.map.utils.MapUtils;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.MapMarkCacheManager;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.periodicrental.R;
import com.rental.periodicrental.base.PeriodicBaseFragment;
import com.rental.periodicrental.presenter.PeriodicPresenter;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.CityData;
import com.rental.persistencelib.event.RequestShopHotEvent;
import com.rental.persistencelib.presenter.PersistencePresenter;
import com.rental.theme.ILayerView;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.enu.MarkerType;
import com.rental.theme.event.EventCommand;
import com.rental.theme.event.MapCameraChangeEvent;
import com.rental.theme.event.MapClickEvent;
import com.rental.theme.event.RefreshBranchVehicleListBusinessEvent;
import com.rental.theme.event.RefreshEventPromotionIcon;
import com.rental.theme.event.RefreshSlideMenuActiveListEvent;
import com.rental.theme.event.RefreshUserOperateGuideEvent;
import com.rental.theme.event.RemoveCityMarkerEvent;
import com.rental.theme.event.RemoveShopMarkerEvent;
import com.rental.theme.event.SelectedCityEvent;
import com.rental.theme.event.SwitchCityEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.Distance;
import com.rental.theme.utils.ThreadPoolManager;
import com.rental.theme.view.data.VehicleListData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PeriodicMapFragment extends PeriodicBaseFragment implements OnMapCallBack {
    /**
     * Cities shown as city markers. handleCityMarker loads them from the local database and reuses
     * them while the list is non-empty.
     */
    private List<CityData> cityList;
    /**
     * Latest shop list from the presenter, replaced on each successful request. The pool task and
     * the handler compare it by reference to drop stale results, and getBranchOrderByLocation
     * reorders it in place.
     */
    private List<MapBranchViewData> dataList;
    /**
     * Markers for the drawn shops, in the same order as the dataList they were built from. The
     * handler replaces the whole list with the one addMarkers returns.
     */
    private List<Marker> shopMarkers = new ArrayList<>();
    /**
     * Markers drawn by showCityMarker, each carrying its CityData as the marker object.
     */
    private List<Marker> cityMarkers = new ArrayList<>();
    /**
     * Captured in onActivityCreated, so it is null for any method that runs before then.
     */
    private Context context;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The bus registration, the context and the map callback are all set before the base
        // implementation runs, so anything it triggers that calls back into this fragment finds
        // them in place.
        EventBus.getDefault().register(this);
        context = getContext();
        setOnMapCallBack(this);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Stores the click handler in the inherited field and returns this so setup calls can be
     * chained.
     */
    @Override
    public PeriodicMapFragment setMarkerClick(IMarkerClick val) {
        markerClick = val;
        return this;
    }

    @Override
    public PeriodicMapFragment setLayerView(ILayerView layerView) {
        this.layerView = layerView;
        return this;
    }

    /**
     * When the map has loaded, fetches the shops and asks for the map to be positioned over them.
     */
    @Override
    public void onMapLoadFinish() {
        handleShopMarker(true);
    }

    public void switchLocalCity() {
        // clear removes every overlay, including city and shop markers. The camera then zooms out
        // by 0.0001, a change too small to see that still animates the camera, before the shops
        // are fetched again.
        aMap.clear();
        aMap.animateCamera(CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom - 0.0001f));
        handleShopMarker(true);
    }

    /**
     * 处理门店marker，实现和接口交互
     */
    public void handleShopMarker(boolean isNeedLocation) {
        // Any shown search result is hidden before the reload, and a new presenter is made for
        // each request.
        service.hideSearchPoi();
        PeriodicPresenter presenter = new PeriodicPresenter(context);
        if (layerView != null) {
            layerView.showLoading();
        }
        // The callback runs once per request. On failure dataList and the drawn markers are left
        // as they were.
        presenter.requestRentalShops(new OnGetDataListener<List<MapBranchViewData>>() {
            @Override
            public void success(List<MapBranchViewData> datas) {
                if (layerView != null) {
                    layerView.hideLoading();
                }
                // dataList is replaced before showShopMarker runs, because the pool task reads the
                // field and not this parameter.
                dataList = datas;
                // requestShopHotData passes false, so refreshed data redraws the markers without
                // handing the list to service.updateMap.
                if (isNeedLocation) {
                    if (service != null) {
                        service.updateMap(dataList, 0, true);
                    }
                }
                showShopMarker();
            }

            @Override
            public void fail(List<MapBranchViewData> mapBranchViewDataList, String msg) {
                if (layerView != null) {
                    layerView.hideLoading();
                }
                showErrorNotice(msg);
            }

            @Override
            public void complete() {
            }
        });
    }

    /**
     * Calls service.showBeijing, then shows the server message. When the message is null or empty,
     * the localized net_error string is shown instead.
     */
    private void showErrorNotice(String msg) {
        if (service != null) {
            service.showBeijing();
        }
        if (!"".equals(msg) && msg != null) {
            new JMessageNotice(context, msg).show();
        } else {
            new JMessageNotice(context, context.getString(R.string.net_error)).show();
        }
    }

    @Override
    public void adjustMapZone() {
        handleShopMarker(true);
    }

    @Subscribe
    public void showMainCard(MapClickEvent event) {
        service.resetMapView();
        service.resetCardView();
        if (event.isNeedUpdateMarker()) {
            handleShopMarker(true);
        }
    }

    @Subscribe
    public void removeAllShopMarkers(RemoveShopMarkerEvent event) {
        if (shopMarkers == null) {
            return;
        }
        for (Marker marker : shopMarkers) {
            if (marker != null && !marker.isRemoved()) {
                marker.remove();
            }
        }
    }

    @Subscribe
    public void removeAllCityMarkers(RemoveCityMarkerEvent event) {
        if (cityMarkers == null) {
            return;
        }
        for (Marker marker : cityMarkers) {
            if (marker != null && !marker.isRemoved()) {
                marker.remove();
            }
        }
    }

    @Subscribe
    public void askMarkerList(MapCameraChangeEvent event) {
        service.hideSearchPoi();
        switch (event.getMarkerType()) {
            case MARKER_TYPE_CITY:
                handleCityMarker();
                break;
            case MARKER_TYPE_SHOP:
                updateRentalShopBaseData();
                break;
            default:
                break;
        }
    }

    public void handleCityMarker() {
        // The database is read only when no cities are cached. The filtered list is then kept for
        // later calls.
        if (cityList == null || cityList.size() == 0) {
            cityList = filterShengJing(DBManager.getInstance(context).queryCityList());
        }
        showCityMarker();
    }

//------------------------------------------city-------------------------------------------------

    /**
     * 在地图上显示多个城市
     */
    public void showCityMarker() {
        // Markers from an earlier call are removed and forgotten first, so repeated calls do not
        // stack duplicates.
        for (Marker marker : cityMarkers) {
            marker.remove();
        }
        cityMarkers.clear();
        for (CityData city : cityList) {
            // Null cities, cities with no name and the city whose id is "1" get no marker.
            if (city != null && !TextUtils.isEmpty(city.getName()) && !"1".equals(city.getId())) {
                MapMarkCacheManager.MapMarkView rightView = new MapMarkCacheManager.MapMarkView(context, 12);
                rightView.setContent(city.getName());
                rightView.setBackgroundResource(R.mipmap.city_marker);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.title(MarkerType.MARKER_TYPE_CITY.getTitle());
                // A position is set only when both coordinates are present; otherwise the options
                // keep no position.
                if (city.getLatitude() != null && city.getLongitude() != null) {
                    markerOptions.position(new LatLng(city.getLatitude(), city.getLongitude()));
                }
                markerOptions.icon(BitmapDescriptorFactory.fromView(rightView));
                Marker marker = aMap.addMarker(markerOptions);
                // The CityData travels with the marker, so a click handler can read the city back
                // from it.
                marker.setObject(city);
                cityMarkers.add(marker);
            }
        }
    }

    /**
     * Removes entries from the list passed in and returns that same list. Which id is removed
     * depends on the stored net_environment_flag, and when the flag is unset the release code is
     * used as the default.
     */
    private List<CityData> filterShengJing(List<CityData> list) {
        for (int i = 0; i < list.size(); i++) {
            if ((int) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) == EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) {
                if ("1758".equals(list.get(i).getId())) {//生产环境
                    list.remove(i);
                }
            } else {
                if ("2101011523948023324".equals(list.get(i).getId())) {//测试环境
                    list.remove(i);
                }
            }
        }
        return list;
    }

//-------------------------------------------shop------------------------------------------------

    /**
     * 在地图上显示门店
     */
    private void showShopMarker() {
        // The old shop markers are removed and the map cleared on the calling thread, before the
        // pool task builds the new options. Anything else drawn on the map is cleared as well.
        if (shopMarkers == null) {
            shopMarkers = new ArrayList<>();
        }
        for (Marker marker : shopMarkers) {
            marker.remove();
        }
        aMap.clear(true);
        shopMarkers.clear();
        // Marker icons are built on a pool thread. The options list and the list it was built from
        // are handed back with message 0, which tells the handler to add them.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // The reference is taken before building so the check after building can tell
                // whether dataList was replaced in the meantime.
                List<MapBranchViewData> list = dataList;
                ArrayList<MarkerOptions> options = new ArrayList<>();
                initMarkerOption(options);
                // A list replaced while the options were built is dropped; the newer request draws its own.
                if (list != dataList) {
                    return;
                }
                // The message uses what 0, and its obj is a two-element array holding the options
                // at index 0 and the source list at index 1.
                handler.obtainMessage(0, new Object[]{options, list}).sendToTarget();
            }
        });
    }

    /**
     * Made without an explicit Looper, so handleMessage runs on the looper of the thread that
     * created the fragment. That is where the markers are added to the map.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            Object[] obj = (Object[]) msg.obj;
            // The list can also be replaced between posting the message and delivering it. This
            // second check keeps old options from being drawn over newer data.
            if (obj[1] != dataList) {
                return;
            }
            // addMarkers returns markers in the order of the options, which were built by walking
            // dataList in order. Marker i therefore belongs to dataList entry i, and
            // initMarkerObject depends on that pairing.
            shopMarkers = aMap.addMarkers((ArrayList<MarkerOptions>) obj[0], false);
            // Runs only after shopMarkers holds the new markers, because initMarkerObject reads
            // that field.
            initMarkerObject();
        }
    };

    /**
     * 在地图上添加门店信息
     */
    private void initMarkerOption(ArrayList<MarkerOptions> options) {
        // Builds one option per shop, in dataList order. lat and lng are parsed with
        // Double.parseDouble, so a non-numeric value throws and ends the whole build.
        for (MapBranchViewData b : dataList) {
            // num is the count drawn on the marker and icon is the style code. Both go to
            // MapMarkCacheManager.get, and 93 stays when no branch replaces it.
            MarkerOptions option = MapUtils.getMarkerOption(MarkerType.MARKER_TYPE_SHOP, new LatLng(Double.parseDouble(b.lat), Double.parseDouble(b.lng)));
            int num = b.car;
            int icon = 93;
            // A shop whose status is not 4, or that isOffLine reports as offline, takes the first
            // block, keyed on AppContext.branchVehicleListBusinessType. For example, an offline
            // shop under type 4 with 2 available test drives gets num 2 with icon 93.
            if (b.getStatus() != 4 || isOffLine(b.getOnlineType())) {
                if (AppContext.branchVehicleListBusinessType == 1) {
                    num = b.car;
                    icon = 70;
                } else if (AppContext.branchVehicleListBusinessType == 3) {
                    num = b.spaceCount;
                    icon = 88;
                } else if (AppContext.branchVehicleListBusinessType == 4) {
                    num = b.getAvailableTestDriveVehicles();
                } else {
                    num = 0;
                    icon = 70;
                }
            } else {
                // Under type 1 the reminder flag, when the isShowCarReminderSwitch preference
                // allows it (the default is true), takes priority over stock and dispatch.
                // Example: reminder off, same-shop return, car 3, dispatch rule set and no red
                // packet gives icon 15 with num 3.
                if (AppContext.branchVehicleListBusinessType == 1) {
                    num = b.car;
                    if (b.getVehicleRemindFlag() == 1 && (boolean) SharePreferencesUtil.get(context, "isShowCarReminderSwitch", true)) {
                        if (isSameShopReturn(b.getReturnFlag())) {//车辆提醒
                            icon = 21;
                        } else {
                            icon = 22;
                        }
                    } else if (isSameShopReturn(b.getReturnFlag())) {//是否同地还车
                        if (num <= 0) {
                            icon = 13;
                        } else {
                            if (isSetDispatchRule(b.getDispatchRuleFlag())) {//是否设置调度
                                if (isSupportRedPacket(b.getRedPacketsSendPickUp())) {//是否可发红包
                                    icon = 19;
                                } else {
                                    icon = 15;
                                }
                            } else {
                                if (isSupportRedPacket(b.getRedPacketsSendPickUp())) {//是否可发红包
                                    icon = 17;
                                } else {
                                    icon = 10;
                                }
                            }
                        }
                    } else {
                        if (num <= 0) {
                            if (isSetDispatchRule(b.getDispatchRuleFlag())) {//是否设置调度
                                icon = 94;
                            } else {
                                icon = 14;
                            }
                        } else {
                            if (isSetDispatchRule(b.getDispatchRuleFlag())) {//是否设置调度
                                if (isSupportRedPacket(b.getRedPacketsSendPickUp())) {//是否可发红包
                                    icon = 20;
                                } else {
                                    icon = 16;
                                }
                            } else {
                                if (isSupportRedPacket(b.getRedPacketsSendPickUp())) {//是否可发红包
                                    icon = 18;
                                } else {
                                    icon = 12;
                                }
                            }
                        }
                    }
                } else if (AppContext.branchVehicleListBusinessType == 3) {
                    // Under types 3 and 4, the walk and drive route overlays are removed when the
                    // service's current clicked marker is a vehicle. This runs on the pool thread
                    // during the build.
                    if (MarkerType.MARKER_TYPE_VEHICLE == service.getCurrentClickMarkerType()) {
                        if (service.getWalkRouteOverlay() != null) {
                            service.getWalkRouteOverlay().removeFromMap();
                        }
                        if (service.getDriveRouteOverlay() != null) {
                            service.getDriveRouteOverlay().removeFromMap();
                        }
                    }
                    // num keeps b.car here; only the icon depends on rental reservation support,
                    // the return flag and the dispatch flag. Example: reservation supported,
                    // returnFlag 1 and dispatchRuleFlag 1 gives icon 87.
                    if (b.isSupportRentalReservation()) {//是否支持预约租车
                        if (b.getReturnFlag() == 1) {
                            icon = 85;//支持图标
                            if (b.getDispatchRuleFlag() == 1) {//调度图标
                                icon = 87;
                            }
                        } else {
                            icon = 84;//支持图标
                            if (b.getDispatchRuleFlag() == 1) {
                                icon = 86;
                            }
                        }
                    } else {
                        icon = 88;
                    }
                } else if (AppContext.branchVehicleListBusinessType == 4) {
                    if (MarkerType.MARKER_TYPE_VEHICLE == service.getCurrentClickMarkerType()) {
                        if (service.getWalkRouteOverlay() != null) {
                            service.getWalkRouteOverlay().removeFromMap();
                        }
                        if (service.getDriveRouteOverlay() != null) {
                            service.getDriveRouteOverlay().removeFromMap();
                        }
                    }
                    // The test-drive icon is chosen only when reservation is supported and at
                    // least one vehicle is available; otherwise icon 93 stays.
                    num = b.getAvailableTestDriveVehicles();
                    if (b.isSupportTestDriveReservation() && num > 0) {//是否支持预约试驾
                        icon = 89;//支持图标
                        if (b.getReturnFlag() == 1) {//调度图标
                            icon = 90;
                            if (b.getDispatchRuleFlag() == 1) {
                                icon = 92;
                            }
                        } else {
                            if (b.getDispatchRuleFlag() == 1) {
                                icon = 91;
                            }
                        }
                    }
                } else {
                    // Any other business type on an active shop gets icon 0, with num still b.car.
                    icon = 0;
                }
            }
            option.icon(MapMarkCacheManager.get(icon, num, context));
            options.add(option);
            // These writes change the shared MapBranchViewData objects that the markers will later
            // carry.
            b.kind = 1;
            // A distance that already contains a unit text is left as is, so drawing the same list
            // again does not convert it twice.
            if (!(b.distance.contains("米") || b.distance.contains("公里"))) {
                b.distance = MapUtils.getDistance(b.distance);
            }
        }
    }

    /**
     * 在marker上携带门店信息
     */
    private void initMarkerObject() {
        // Both lists are captured on the handler thread before the pool task runs, so a later
        // replacement of either field does not change what is paired here.
        final List<Marker> markers = shopMarkers;
        final List<MapBranchViewData> list = dataList;
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // With no markers the task returns early, leaving zoomSwitch unchanged and sending
                // no browse report.
                if (markers == null || markers.size() == 0) {
                    return;
                }
                for (int i = 0; i < markers.size(); i++) {
                    Marker marker = markers.get(i);
                    if (marker != null) {
                        marker.setObject(list.get(i));
                        marker.setTitle(MarkerType.MARKER_TYPE_SHOP.getTitle());
                    }
                }
                // zoomSwitch is set and the browse report sent only after every marker carries its
                // data.
                Overlay3DService.zoomSwitch = true;
                gioHomepageBrowse();
            }
        });
    }

    /**
     * 通过城市列表搜索门店
     */
    @Subscribe
    public void moveCameraFromCityToShop(FromCityToShopEvent cityEvent) {
        // The city's id, code, name and service phone are written under the same keys
        // showCityMarker(ShowCityMarkerEvent) uses. requireNonNull throws if the fragment has no
        // context at that point.
        AppContext.isSwitchCity = true;
        CityData entity = cityEvent.getCityData();
        String cityId = entity.getId();
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "switch_city_id", cityId);//当前选择的城市id
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "city_code", entity.getCode());
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "LAST_CITY_NAME", entity.getName());
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "serviceTell", entity.getServiceTel());
        SelectedCityEvent selectEvent = new SelectedCityEvent();
        selectEvent.setSelectedCityName(entity.getName());
        selectEvent.setSelectedCityId(cityId);
        EventBus.getDefault().post(selectEvent);
        // When the chosen city matches the current adCode, the camera stays where it is and a
        // local EventCommand is posted.
        if (MapUtils.isSameCode(AppContext.adCode, entity.getCode())) {
            Overlay3DService.zoomSwitch = false;
            sendLocalEvent();
        } else {
            // With no LatLng the method returns here, so the city markers stay on the map and none
            // of the refresh events below are posted.
            if (cityEvent.getLatLng() == null) {
                return;
            }
            sendSwitchCityEvent();
            // moveCamera jumps without animation, to zoom 13.5.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cityEvent.getLatLng(), 13.5f));
        }
        // Passing null is fine because the handler never reads its event.
        removeAllCityMarkers(null);
        //切换城市时刷新活动列表
        EventBus.getDefault().post(new RefreshEventPromotionIcon());
        EventBus.getDefault().post(new RefreshSlideMenuActiveListEvent());
        EventBus.getDefault().post(new RefreshUserOperateGuideEvent());
        EventBus.getDefault().post(new RefreshBranchVehicleListBusinessEvent());
    }

    /**
     * 刷新门店数据
     */
    @Subscribe
    public void requestShopHotData(RequestShopHotEvent event) {
        handleShopMarker(false);
    }

    /**
     * 通过坐标搜索城市
     */
    @Subscribe
    public void showCityMarker(ShowCityMarkerEvent event) {
        // Same name as showCityMarker() but a different job: it saves the city and moves the
        // camera. It neither draws markers nor posts SelectedCityEvent.
        CityData entity = event.getCityData();
        String cityId = String.valueOf(entity.getId());
        // A position counts as unknown only when latitude and longitude are both 0.0. For example,
        // lat 0.0 with lon 116.0 still animates to the current position at zoom 4.
        if (AppContext.position.getLat() != 0.0 || AppContext.position.getLon() != 0.0) {
            LatLng nowPosition = new LatLng(AppContext.position.getLat(), AppContext.position.getLon());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowPosition, 4));
        } else {
            service.showBeijing();
        }
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "switch_city_id", cityId);
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "city_code", entity.getCode());
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "LAST_CITY_NAME", entity.getName());
        SharePreferencesUtil.put(Objects.requireNonNull(getContext()), "serviceTell", entity.getServiceTel());
        // For a different city with a LatLng, a second animation to that point at zoom 11 follows
        // the first one.
        if (MapUtils.isSameCode(AppContext.adCode, entity.getCode())) {
            sendLocalEvent();
        } else {
            if (event.getLatLng() == null) {
                return;
            }
            sendSwitchCityEvent();
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(event.getLatLng(), 11.0f));
        }
    }

    /**
     * 根据城市ID 获取并更新门店以及离线车辆图标和数据
     */
    private void updateRentalShopBaseData() {
        // Uses the switched city id, then local_city_id, then "1". For example, with
        // switch_city_id empty and local_city_id unset, the shop data for "1" is requested.
        String cityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        cityId = TextUtils.isEmpty(cityId) ? SharePreferencesUtil.get(context, "local_city_id", "1").toString() : cityId;
        PersistencePresenter presenter = new PersistencePresenter(context);
        presenter.updateRentalShopBaseData(cityId, layerView);
    }

    /**
     * 向地图发送通知
     */
    private void sendLocalEvent() {
        // Posted sticky, so a subscriber that registers later still gets the last command. isHere
        // false with hasCityId true is the payload sent here.
        EventCommand command = new EventCommand();
        command.isHere = false;
        command.hasCityId = true;
        L.getInstance(AppContext.isDebug).d("send local event");
        EventBus.getDefault().postSticky(command);
    }

    /**
     * 向地图车辆信息页发送切换城市通知事件
     */
    private void sendSwitchCityEvent() {
        // Same flags and sticky posting as sendLocalEvent, but as a SwitchCityEvent for
        // subscribers of that type.
        SwitchCityEvent event = new SwitchCityEvent();
        event.isHere = false;
        event.hasCityId = true;
        L.getInstance(AppContext.isDebug).d("send local event");
        EventBus.getDefault().postSticky(event);
    }

    //--------------------------------成交单------------------------------------

    /**
     * 快速租车
     */
    public void gotoQuickRental(boolean isNeedMark) {
        // The search radius comes from the recommended distance in the app style config. A missing
        // config or a value that fails to parse falls back to 1000.
        service.hideSearchPoi();
        float gowithDistance;
        if (AppContext.appStyleData == null || TextUtils.isEmpty(AppContext.appStyleData.getRecommendedEventDistanceConfig())) {
            gowithDistance = 1000;
        } else {
            try {
                gowithDistance = Float.parseFloat(AppContext.appStyleData.getRecommendedEventDistanceConfig());
            } catch (Exception e) {
                e.printStackTrace();
                gowithDistance = 1000;
            }
        }
        // This call sorts dataList in place by originalDistance, so the loops below visit the
        // nearest shops first.
        List<MapBranchViewData> sortList = getBranchOrderByLocation();
        if (sortList == null) {
            if (getActivity() != null) {
                DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(), "", "", null, gowithDistance);
            }
            return;
        } else if (sortList.isEmpty()) {
            if (getActivity() != null) {
                DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(), "", "", null, gowithDistance);
            }
            new JMessageNotice(context, context.getResources().getString(R.string.map_city_noopen)).show();
            return;
        }

        MapBranchViewData recommendShop = null;
        // The recommended shop is the nearest one that has cars, status 4 and is not offline, even
        // if it lies outside the radius.
        for (int i = 0; i < sortList.size(); i++) {
            if (sortList.get(i).car > 0 && sortList.get(i).status == 4 && !isOffLine(sortList.get(i).onlineType)) {
                recommendShop = sortList.get(i);
                break;
            }
        }
        List<GrabNearShopData> shops = new ArrayList<>();
        // The reported list holds every active, online shop within the radius, whether it has cars
        // or not. Each distance from Distance.getDistance is parsed as a float.
        for (int i = 0; i < sortList.size(); i++) {
            String distance = Distance.getDistance(context, sortList.get(i).lat, sortList.get(i).lng);
            if (sortList.get(i).status == 4 && !isOffLine(sortList.get(i).onlineType) && Float.parseFloat(distance) <= gowithDistance) {
                GrabNearShopData
                        shopData = new GrabNearShopData()
                        .setShopId(sortList.get(i).getBranchId())
                        .setVehicleNum(sortList.get(i).car)
                        .setDistance(distance);
                shops.add(shopData);
            }
        }
        if (recommendShop != null) {
            String distance = Distance.getDistance(context, recommendShop.lat, recommendShop.lng);
            // Example: with a radius of 1000, a recommended shop at 1500 is reported without its
            // id and the no-car notice is shown. At 800 a QuickRentalEvent is posted for it
            // instead.
            if (Float.parseFloat(distance) > gowithDistance) {
                if (getActivity() != null) {
                    DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(), "", "", shops, gowithDistance);
                }
                new JMessageNotice(context, context.getResources().getString(R.string.map_nocaryet)).show();
            } else {
                QuickRentalEvent event = new QuickRentalEvent();
                event.branchId = recommendShop.branchId;
                event.target = recommendShop;
                EventBus.getDefault().post(event);
                if (getActivity() != null) {
                    DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(),
                            recommendShop.getBranchId(), recommendShop.getCar() + "", shops, gowithDistance);
                }
            }
        } else {
            if (getActivity() != null) {
                DataGrabHandler.getInstance().recommendRentalShop((AppBaseActivity) getActivity(),
                        "", "", shops, gowithDistance);
            }
            new JMessageNotice(context, context.getResources().getString(R.string.map_nocaryet)).show();
        }
    }

    //put into data bursting
    private void gioHomepageBrowse() {
        // An order is taken to exist when the stored orderId is non-empty.
        boolean isOrder = !TextUtils.isEmpty((String) SharePreferencesUtil.get(context, "orderId", ""));
        boolean isNearby = false;
        MapBranchViewData shop = getNearestShop();
        if (shop != null) {
            // Nearby means at most 600 away. 600 counts as nearby and 600.5 does not, and with no
            // nearest shop the value stays false.
            isNearby = !(Float.parseFloat(Distance.getDistance(context, shop.lat, shop.lng)) > 600);
        }
        DataGrabHandler.getInstance().gioHomepageBrowse(this, isOrder, isNearby);
    }

    public MapBranchViewData getNearestShop() {
        // Sorts dataList in place as a side effect before picking.
        List<MapBranchViewData> sortList = getBranchOrderByLocation();
        if (sortList == null || sortList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < sortList.size(); i++) {
            // Returns the first shop in distance order with cars, status 4 and onlineType exactly
            // 1. It returns null when none qualifies or there is no data.
            if (sortList.get(i).car > 0 && sortList.get(i).status == 4 && sortList.get(i).onlineType == 1) {
                return sortList.get(i);
            }
        }
        return null;
    }

    /**
     * 距离排序
     */
    public List<MapBranchViewData> getBranchOrderByLocation() {
        // Returns a new empty list for no data. Otherwise it returns dataList itself, sorted in
        // place, not a copy.
        if (dataList == null || dataList.isEmpty()) {
            return new ArrayList<>();
        }
        // Because dataList is reordered in place, any code that pairs shopMarkers with dataList by
        // index must do so before this sort runs.
        Collections.sort(dataList, new Comparator<MapBranchViewData>() {
            @Override
            public int compare(MapBranchViewData s1, MapBranchViewData s2) {
                // Distances are compared as numbers, so "850" sorts before "1200", where a string
                // comparison would put "1200" first. A value that is not numeric throws.
                return Double.compare(Double.parseDouble(s1.originalDistance), Double.parseDouble(s2.originalDistance));
            }
        });
        return dataList;
    }

    @Override
    public void onDestroy() {
        // Shop markers are removed before the bus unregistration and the base teardown. The
        // unregister call runs only if this fragment is still registered.
        removeAllShopMarkers(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 更新地图上门店信息（直接调用）
     */
    public void updateIcon(int type, VehicleListData entity) {
        // The vehicle data goes to the service before the re-icon pass, so the service already
        // holds the new data when the selected marker's info window is shown again.
        if (service != null) {
            service.setVehicleListData(entity);
        }
        refreshBranchListMarker(type);
    }

    /**
     * 更新地图上门店信息（直接调用）
     */
    public void refreshBranchListMarker(int type) {
        // Same icon rules as initMarkerOption, but keyed on the type argument instead of
        // AppContext. The flags are tested against 1 directly, and type 2 is also handled.
        for (int i = 0; i < shopMarkers.size(); i++) {
            // Each marker must already carry its MapBranchViewData from initMarkerObject.
            MapBranchViewData shopData = (MapBranchViewData) shopMarkers.get(i).getObject();
            // With no selected marker, currentShop is null and every marker is re-iconed in place.
            MapBranchViewData currentShop = service.getMarkHandle() == null ? null : (MapBranchViewData) service.getMarkHandle().getObject();
            int num = shopData.car;
            int icon = 93;
            // Here a shop counts as inactive when its status is not 4 or its onlineType is 2.
            if (shopData.getStatus() != 4 || shopData.getOnlineType() == 2) {
                if (type == 1) {
                    num = shopData.car;
                    icon = 70;
                } else if (type == 3) {
                    num = shopData.spaceCount;
                    icon = 88;
                } else if (type == 4) {
                    num = shopData.getAvailableTestDriveVehicles();
                } else if (type == 2) {
                    num = shopData.pile;
                    icon = 70;
                } else {
                    num = 0;
                    icon = 0;
                }
            } else {
                if (type == 1) {
                    num = shopData.car;
                    if (shopData.getVehicleRemindFlag() == 1 && (boolean) SharePreferencesUtil.get(context, "isShowCarReminderSwitch", true)) {
                        if (shopData.getReturnFlag() == 1) {

                            icon = 21;
                        } else {

                            icon = 22;
                        }
                    } else if (shopData.getReturnFlag() == 1) {
                        if (num <= 0) {
                            icon = 13;
                        } else {
                            if (shopData.getDispatchRuleFlag() == 1) {
                                if (shopData.getRedPacketsSendPickUp() == 1) {
                                    icon = 19;
                                } else {
                                    icon = 15;
                                }
                            } else {
                                if (shopData.getRedPacketsSendPickUp() == 1) {
                                    icon = 17;
                                } else {
                                    icon = 10;
                                }
                            }
                        }
                    } else {
                        if (num <= 0) {
                            if (shopData.getDispatchRuleFlag() == 1) {
                                icon = 94;
                            } else {
                                icon = 14;
                            }
                        } else {
                            if (shopData.getDispatchRuleFlag() == 1) {
                                if (shopData.getRedPacketsSendPickUp() == 1) {
                                    icon = 20;
                                } else {
                                    icon = 16;
                                }
                            } else {
                                if (shopData.getRedPacketsSendPickUp() == 1) {
                                    icon = 18;
                                } else {
                                    icon = 12;
                                }
                            }
                        }
                    }
                } else if (type == 3) {
                    if (MarkerType.MARKER_TYPE_VEHICLE == service.getCurrentClickMarkerType()) {
                        if (service.getWalkRouteOverlay() != null) {
                            service.getWalkRouteOverlay().removeFromMap();
                        }
                        if (service.getDriveRouteOverlay() != null) {
                            service.getDriveRouteOverlay().removeFromMap();
                        }
                    }
                    // Under type 3 the count is cleared, so these markers show their icon with num
                    // 0.
                    num = 0;
                    if (shopData.isSupportRentalReservation()) {//是否支持预约租车
                        if (shopData.getReturnFlag() == 1) {
                            icon = 85;//支持图标
                            if (shopData.getDispatchRuleFlag() == 1) {
                                icon = 87;
                            }
                        } else {
                            icon = 84;//支持图标
                            if (shopData.getDispatchRuleFlag() == 1) {
                                icon = 86;
                            }
                        }
                    } else {
                        icon = 88;
                    }
                } else if (type == 4) {
                    if (MarkerType.MARKER_TYPE_VEHICLE == service.getCurrentClickMarkerType()) {
                        if (service.getWalkRouteOverlay() != null) {
                            service.getWalkRouteOverlay().removeFromMap();
                        }
                        if (service.getDriveRouteOverlay() != null) {
                            service.getDriveRouteOverlay().removeFromMap();
                        }
                    }
                    num = shopData.getAvailableTestDriveVehicles();
                    if (shopData.isSupportTestDriveReservation() && num > 0) {//是否支持预约试驾
                        icon = 89;//支持图标
                        if (shopData.getReturnFlag() == 1) {//调度图标
                            icon = 90;
                            if (shopData.getDispatchRuleFlag() == 1) {
                                icon = 92;
                            }
                        } else {
                            if (shopData.getDispatchRuleFlag() == 1) {
                                icon = 91;
                            }
                        }
                    }
                } else {
                    num = 0;
                    icon = 0;
                }
            }
            // Markers other than the selected one get the new icon directly. For the selected
            // marker the descriptor is posted on EventBus instead, and its info window is shown
            // again.
            if (currentShop == null || !shopData.getBranchId().equals(currentShop.getBranchId())) {
                shopMarkers.get(i).setIcon(MapMarkCacheManager.get(icon, num, context));
            } else {
                EventBus.getDefault().post(MapMarkCacheManager.get(icon, num, context));
                service.getMarkHandle().showInfoWindow();
            }
        }
    }
}
