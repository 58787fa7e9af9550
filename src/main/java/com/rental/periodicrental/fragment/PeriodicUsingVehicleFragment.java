/*
 * Shows a rental in progress on a map: it loads the order's shops, turns each into a shop marker,
 * animates the vehicle along its reported positions, and draws a shop's rail once the map centre
 * or the user's position is within 100 metres of it. Network results and vehicle events are
 * handled on pool threads from ThreadPoolManager, which fill shared fields (markerOptions,
 * dataList, vehicleLocationChangedEvent, smoothMarker) and then post a message to the handler,
 * which changes the map. The branch info must be set with setBranchInfo before the map finishes
 * loading, because onMapLoadFinish passes that field to initData. Choosing a different intended
 * return shop clears the map and reloads the shops.
 */
package com.rental.periodicrental.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.map.lisenter.OnMapCallBack;
import com.rental.map.type.BranchReturnModeType;
import com.rental.map.utils.MapUtils;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.MapMarkCacheManager;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.periodicrental.R;
import com.rental.periodicrental.base.PeriodicBaseFragment;
import com.rental.periodicrental.presenter.PeriodicPresenter;
import com.rental.theme.ILayerView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.MarkerType;
import com.rental.theme.event.CameraChangeFinishEvent;
import com.rental.theme.event.ShowIntentionReturnBranchEvent;
import com.rental.theme.event.VehicleLocationChangedEvent;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PeriodicUsingVehicleFragment extends PeriodicBaseFragment implements OnMapCallBack {
    /**
     * Built on a pool thread by updateMap and read by the handler when UPDATE_SHOP_MARKER arrives,
     * so it is only valid after that message is sent.
     */
    private ArrayList<MarkerOptions> markerOptions;
    /**
     * Return flag copied from the branch info on each initData call; it is passed to processData
     * and to service.updateMap.
     */
    private int status;
    private Context context;
    /**
     * Shop data in the same order as the marker options built from it, so index i here matches
     * shopMarkers index i.
     */
    private List<MapBranchViewData> dataList;
    /**
     * Message codes for the handler: one adds shop markers, the other starts the vehicle
     * animation.
     */
    private final int UPDATE_SHOP_MARKER = 0;
    private final int UPDATE_VEHICLE_MARKER = 1;
    private BranchInfo branchInfo;
    private SmoothMoveMarker smoothMarker;
    /**
     * Previous vehicle position; each new position animates from here, and it is reset only in
     * onDestroy.
     */
    private LatLng lastVehicleLatLng;
    /**
     * Latest location event, overwritten by each event; pool tasks and the handler read it when
     * they run, so they use whichever event was stored last.
     */
    private VehicleLocationChangedEvent vehicleLocationChangedEvent;
    /**
     * 车辆轨迹保留 5秒
     */
    public static final int intervalTime = 5;
    /**
     * Markers returned by aMap.addMarkers, in the same order as markerOptions; onDestroy removes
     * them.
     */
    private List<Marker> shopMarkers = new ArrayList<>();
    /**
     * Radius in metres, compared with the result of AMapUtils.calculateLineDistance, within which
     * a shop's rail is drawn.
     */
    private static final int Open_Rail_Distance = 100;
    /**
     * Created without a looper, so it runs on the thread that creates the fragment; pool tasks
     * post here so that markers are added and moved on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            /**
             * 站点标识更新
             */
            if (msg.what == UPDATE_SHOP_MARKER) {
                // The false argument keeps the camera where it is instead of fitting it to the new
                // markers.
                shopMarkers = aMap.addMarkers(markerOptions, false);
                adjustMapZone();
                // Runs after the markers exist, because it pairs each returned marker with its
                // shop data by index.
                initShopMarkerObject();
            } else if (UPDATE_VEHICLE_MARKER == msg.what) {
                if (smoothMarker != null) {
                    // Starts the path set by initVehicleMarker, then turns the icon to the event's
                    // heading.
                    smoothMarker.startSmoothMove();
                    smoothMarker.setRotate(vehicleLocationChangedEvent.getDegree());
                }
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registers for the location, camera and intention-shop events before the map is used;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        context = getContext();
        // Makes this fragment the map callback so that onMapLoadFinish starts the shop loading.
        setOnMapCallBack(this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onMapLoadFinish() {
        initData(branchInfo);
    }

    /**
     * 绘制站点信息
     */
    public List<Marker> drawShareCarMarker(LatLng startPoint, LatLng endPoint) {
        // Start point gets the pin icon and the end point the destination icon; the returned list
        // holds them in that order.
        Marker marker = drawPoint(startPoint.latitude, startPoint.longitude, R.mipmap.map_pin);
        Marker markerDestination = drawPoint(endPoint.latitude, endPoint.longitude, R.mipmap.marker_destination);
        List<Marker> mMapMarkers = new ArrayList<>();
        mMapMarkers.add(marker);
        mMapMarkers.add(markerDestination);
        // The camera moves to the stored user position at zoom 12 with no tilt or bearing, and
        // only when both coordinates are present; otherwise it stays put.
        if (EmptyUtils.isNotEmpty(AppContext.position.getLat()) && EmptyUtils.isNotEmpty(AppContext.position.getLon())) {
            CameraPosition position = new CameraPosition(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()), 12.0F, 0.0F, 0.0F);
            CameraUpdate updates = CameraUpdateFactory.newCameraPosition(position);
            aMap.moveCamera(updates);
        }
        return mMapMarkers;
    }

    /**
     * 绘制线路信息
     */
    public Polyline drawShareCarLines(List<List<Double>> locationList) {
        // A null or empty list draws nothing and returns null.
        if (locationList == null) {
            return null;
        }
        if (locationList.size() == 0) {
            return null;
        }
        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < locationList.size(); i++) {
            // Each inner list is read as longitude at index 0 and latitude at index 1, so [116.4,
            // 39.9] becomes LatLng(39.9, 116.4); an inner list with fewer than two values throws.
            latLngList.add(new LatLng(locationList.get(i).get(1), locationList.get(i).get(0)));
        }
        return drawCustomLine(latLngList);
    }

    private Marker drawPoint(double lat, double lng, int res) {
        LatLng locLatLng = new LatLng(lat, lng);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(locLatLng);
        // Decodes the drawable resource into a bitmap on each call for the marker icon.
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), res)));
        return aMap.addMarker(markerOption);
    }

    private Polyline drawCustomLine(List<LatLng> latLngs) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(latLngs);

        List<BitmapDescriptor> textureList = new ArrayList<>();
        textureList.add(BitmapDescriptorFactory.fromResource(R.mipmap.route_green));

        // A 50-pixel dotted line drawn with the single green route texture.
        polylineOptions.width(50);
        polylineOptions.setDottedLine(true);
        polylineOptions.setCustomTextureList(textureList);
        return aMap.addPolyline(polylineOptions);
    }

    @Override
    public PeriodicUsingVehicleFragment setMarkerClick(IMarkerClick markerClick) {
        this.markerClick = markerClick;
        return this;
    }

    @Override
    public PeriodicUsingVehicleFragment setLayerView(ILayerView layerView) {
        this.layerView = layerView;
        return this;
    }

    /**
     * Loads the order's shops and redraws them; called when the map loads and again when the
     * intended return shop changes.
     */
    public void initData(BranchInfo branchInfo) {
        // Without branch info there is nothing to load, so only the network error notice is shown.
        if (branchInfo == null) {
            JMessageNotice jMessageNotice = new JMessageNotice(getContext(), getResources().getString(R.string.net_error));
            jMessageNotice.show();
            return;
        }
        status = branchInfo.returnFlag;
        PeriodicPresenter presenter = new PeriodicPresenter(context);
        if (layerView != null) {
            layerView.showLoading();
        }
        // The loading indicator shown above is hidden on both success and failure; complete does
        // nothing.
        presenter.requestOrderShops(null, new OnGetDataListener<List<MapBranchViewData>>() {
            @Override
            public void success(List<MapBranchViewData> result) {
                if (layerView != null) {
                    layerView.hideLoading();
                }
                service.setChargeIconForOnClick(true);
                // The raw result is passed through processData with the current return flag before
                // being stored, and only the stored list is drawn.
                dataList = processData(result, status);
                updateMap();
                // Checks rails around the user's stored position straight away, before any camera
                // move.
                drawRail(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()));
            }

            @Override
            public void fail(List<MapBranchViewData> result, String errorMessage) {
                if (layerView != null) {
                    layerView.hideLoading();
                }
                showErrorNotice(errorMessage);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * The service's showBeijing call runs before the notice; an empty or null message falls back
     * to the network error text.
     */
    private void showErrorNotice(String errorMessage) {
        if (service != null) {
            service.showBeijing();
        }
        if ("".equals(errorMessage) || errorMessage == null) {
            JMessageNotice jMessageNotice = new JMessageNotice(context,
                    context.getString(R.string.net_error));
            jMessageNotice.show();
        } else {
            JMessageNotice jMessageNotice = new JMessageNotice(context, errorMessage);
            jMessageNotice.show();
        }
    }

    /**
     * Builds the marker options on a pool thread and hands off to the handler, which adds them to
     * the map.
     */
    private void updateMap() {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                markerOptions = new ArrayList<>();
                initShopMarkerOption(markerOptions);
                handler.sendEmptyMessage(UPDATE_SHOP_MARKER);
            }
        });
    }

    /**
     * Adds exactly one option per shop, in list order, on both branches; the index pairing in
     * initShopMarkerObject depends on this. Coordinates are parsed from strings, so a malformed
     * lat or lng throws NumberFormatException.
     */
    private void initShopMarkerOption(ArrayList<MarkerOptions> options) {
        for (MapBranchViewData data : dataList) {
            MarkerOptions markerOption = MapUtils.getMarkerOption(MarkerType.MARKER_TYPE_SHOP,
                    new LatLng(Double.parseDouble(data.lat), Double.parseDouble(data.lng)));

            // The intended return shop is matched by comparing its branch id with the id as text;
            // its icon depends only on the return mode and the dispatch flag and carries no space
            // count.
            if (TextUtils.equals(data.getBranchId(), String.valueOf(branchInfo.intentionRentalShopId))) {
                /**
                 * 是否为自由还车
                 */
                if (data.returnFlag == BranchReturnModeType.FREEDOM_RETURN.getValue()) {
                    //待派点范围内
                    if (data.dispatchRuleFlag == 1) {
                        markerOption.icon(MapMarkCacheManager.get(82, context));
                    } else {
                        markerOption.icon(MapMarkCacheManager.get(77, context));
                    }
                } else {
                    //待派点范围内
                    if (data.dispatchRuleFlag == 1) {
                        markerOption.icon(MapMarkCacheManager.get(81, context));
                    } else {
                        markerOption.icon(MapMarkCacheManager.get(80, context));
                    }
                }
                options.add(markerOption);
                data.kind = 1;
                // Distance text that contains neither unit suffix is treated as raw and formatted
                // through MapUtils.getDistance; text that already has a unit is left as is.
                if (!data.distance.contains("米") && !data.distance.contains("公里")) {
                    data.distance = MapUtils.getDistance(data.distance);
                }
            } else {
                BitmapDescriptor markerIcon;
                // Other shops pick an icon from three conditions (return mode, dispatch flag,
                // yellow packet support), and the icon is drawn with the shop's space count.
                int spaceCount = data.spaceCount;
                // offline shops always use icon type 70
                if (data.returnFlag == BranchReturnModeType.FREEDOM_RETURN.getValue()) {
                    //待派点范围内
                    if (data.dispatchRuleFlag == 1) {
                        if (isSupportYellowPacket(data.redPacketsSendReturn)) {
                            int iconType = isOffLine(data.getOnlineType()) ? 70 : 57;
                            markerIcon = MapMarkCacheManager.get(iconType, spaceCount, context);
                        } else {
                            int iconType = isOffLine(data.getOnlineType()) ? 70 : 16;
                            markerIcon = MapMarkCacheManager.get(iconType, spaceCount, context);
                        }
                    } else {
                        if (isSupportYellowPacket(data.redPacketsSendReturn)) {
                            int iconType = isOffLine(data.getOnlineType()) ? 70 : 55;
                            markerIcon = MapMarkCacheManager.get(iconType, spaceCount, context);
                        } else {
                            int iconType = isOffLine(data.getOnlineType()) ? 70 : 12;
                            markerIcon = MapMarkCacheManager.get(iconType, spaceCount, context);
                        }
                    }
                } else {
                    //待派点范围内
                    if (data.dispatchRuleFlag == 1) {
                        if (isSupportYellowPacket(data.redPacketsSendReturn)) {
                            int iconType = isOffLine(data.getOnlineType()) ? 70 : 56;
                            markerIcon = MapMarkCacheManager.get(iconType, spaceCount, context);
                        } else {
                            int iconType = isOffLine(data.getOnlineType()) ? 70 : 15;
                            markerIcon = MapMarkCacheManager.get(iconType, spaceCount, context);
                        }
                    } else {
                        if (isSupportYellowPacket(data.redPacketsSendReturn)) {
                            int iconType = isOffLine(data.getOnlineType()) ? 70 : 54;
                            markerIcon = MapMarkCacheManager.get(iconType, spaceCount, context);
                        } else {
                            int iconType = isOffLine(data.getOnlineType()) ? 70 : 10;
                            markerIcon = MapMarkCacheManager.get(iconType, spaceCount, context);
                        }
                    }
                }
                markerOption.icon(markerIcon);
                options.add(markerOption);
                data.kind = 1;
                // Same distance normalisation as for the intended shop, so every shop leaves with
                // formatted distance text.
                if (!data.distance.contains("米") && !data.distance.contains("公里")) {
                    data.distance = MapUtils.getDistance(data.distance);
                }
            }
        }
    }

    /**
     * Attaches each shop's data and the shop title to its marker by index, so that drawRail and
     * click handling can read the data back from the marker; it stops early when no markers were
     * added.
     */
    private void initShopMarkerObject() {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (shopMarkers == null || shopMarkers.size() == 0) return;
                for (int i = 0; i < shopMarkers.size(); i++) {
                    Marker marker = shopMarkers.get(i);
                    if (marker != null) {
                        marker.setObject(dataList.get(i));
                        marker.setTitle(MarkerType.MARKER_TYPE_SHOP.getTitle());
                    }
                }
            }
        });
    }

    @Override
    public void adjustMapZone() {
        if (service != null) {
            service.updateMap(dataList, status);
        }
    }


    /**
     * 用车中车辆车本位置Marker
     *
     * @param vehicleLocationChangedEvent
     */
    @Subscribe
    public void onVehicleLocationChanged(VehicleLocationChangedEvent vehicleLocationChangedEvent) {
        this.vehicleLocationChangedEvent = vehicleLocationChangedEvent;
        // The path is prepared on a pool thread and the animation is started by the handler.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                initVehicleMarker();
                handler.sendEmptyMessage(UPDATE_VEHICLE_MARKER);
            }
        });
    }

    private void initVehicleMarker() {
        // On the first event there is no earlier point, so both path points are the same and the
        // marker appears without moving.
        LatLng markerLatLng = new LatLng(vehicleLocationChangedEvent.getLatitude(), vehicleLocationChangedEvent.getLongtitude());
        if (lastVehicleLatLng == null) {
            lastVehicleLatLng = markerLatLng;
        }
        List<LatLng> list = getLatLngList(lastVehicleLatLng, markerLatLng);
        LatLng startPosition = list.get(0);
        // The index of the point nearest the start is used to put the start there and cut off any
        // earlier points, so the move begins from the start position.
        Pair<Integer, LatLng> integerLatLngPair = SpatialRelationUtil.calShortestDistancePoint(list, startPosition);
        list.set(integerLatLngPair.first, startPosition);
        List<LatLng> subList = list.subList(integerLatLngPair.first, list.size());
        // The moving marker is created lazily and again after aMap.clear sets it to null.
        if (smoothMarker == null) {
            getMoveMarker();
        }
        smoothMarker.setPoints(subList);
        // Each move takes the full interval, 5 by the constant, whatever the distance.
        smoothMarker.setTotalDuration(intervalTime);
        // Stored only after the path is set, so the next event moves from this position.
        lastVehicleLatLng = markerLatLng;
    }

    private void getMoveMarker() {
        smoothMarker = new SmoothMoveMarker(aMap);
        // Uses cached marker icon type 72 for the vehicle.
        smoothMarker.setDescriptor(MapMarkCacheManager.get(72, context));
    }

    private List<LatLng> getLatLngList(LatLng lastVehicleLatLng, LatLng markerLatLng) {
        List<LatLng> list = new ArrayList<>();
        list.add(lastVehicleLatLng);
        list.add(markerLatLng);
        return list;
    }

    @Subscribe
    public void onCameraChangeFinishEvent(CameraChangeFinishEvent cameraChangeFinishEvent) {
        LatLng target = cameraChangeFinishEvent.getCameraPosition().target;
        drawRail(target);
    }

    private void drawRail(LatLng latLng) {
        // Only markers on screen are checked, and markers with no attached object are skipped; the
        // vehicle and route markers carry none.
        List<Marker> markerList = aMap.getMapScreenMarkers();
        for (Marker marker : markerList) {
            float distance = AMapUtils.calculateLineDistance(latLng, marker.getPosition());

            MapBranchViewData shopViewData = (MapBranchViewData) marker.getObject();
            if (shopViewData == null) continue;
            boolean isDarwRail = shopViewData.isDarwRail;

            // Example: a shop 80 metres from the point whose flag is still false has its rail
            // drawn, and the flag then stops a second drawing on later camera moves; one 150
            // metres away is skipped.
            if (distance <= Open_Rail_Distance && !isDarwRail) {
                // Hands the shop's rail list to the drawRail overload that takes that list.
                drawRail(shopViewData.getRailList());
                ((MapBranchViewData) marker.getObject()).isDarwRail = true;
            }
        }
    }

    /**
     * Fluent setter; must be called before the map finishes loading, or initData gets null and
     * shows the error notice.
     */
    public PeriodicUsingVehicleFragment setBranchInfo(BranchInfo branchInfo) {
        this.branchInfo = branchInfo;
        return this;
    }

    @Override
    public void onDestroy() {
        // Drops the moving marker and the last position so that nothing animates from stale state.
        if (smoothMarker != null || lastVehicleLatLng != null) {
            smoothMarker = null;
            lastVehicleLatLng = null;
        }
        // Removes only the shop markers this fragment added, then unregisters from EventBus before
        // the parent is destroyed.
        if (shopMarkers != null && shopMarkers.size() > 0) {
            for (Marker marker : shopMarkers) {
                marker.remove();
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void showIntentionReturnBranchMarker(ShowIntentionReturnBranchEvent showIntentionReturnBranchEvent){
        // Nothing happens without branch info or an event.
        if (branchInfo == null || showIntentionReturnBranchEvent == null) {
            return;
        }
        // Reloads only when the selected shop differs from the current intended one; choosing the
        // same shop again leaves the map as it is.
        if (branchInfo.intentionRentalShopId != Long.valueOf(showIntentionReturnBranchEvent.getSelectBranchInfo().getId())) {
            // Removes every overlay, including the vehicle marker and drawn rails, before the
            // shops are redrawn. The next vehicle position makes a new vehicle marker.
            aMap.clear();
            smoothMarker = null;
            // The new id is stored before initData so that initShopMarkerOption picks out the
            // newly selected shop.
            branchInfo.intentionRentalShopId = Long.valueOf(showIntentionReturnBranchEvent.getSelectBranchInfo().getId());
            initData(branchInfo);
        }
    }
}
