/*
 * Shows one pickup point for a periodic rental on the map. Once the map reports it has loaded,
 * initData checks the BranchInfo stored by setBranchInfo and sends an empty message to the
 * handler. handleMessage converts that BranchInfo into MapBranchViewData and places a shop marker.
 * A second later the camera frames both the user's position and the marker, or falls back to
 * adjustMapZone. setBranchInfo must therefore be called before the map finishes loading. Markers
 * are kept so onDestroy can remove them and cancel pending handler work.
 */
package com.rental.periodicrental.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.rental.map.lisenter.OnMapCallBack;
import com.rental.map.utils.MapUtils;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.MapMarkCacheManager;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.periodicrental.R;
import com.rental.periodicrental.base.PeriodicBaseFragment;
import com.rental.theme.ILayerView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.wheelview.ScreenUtils;
import com.rental.theme.enu.MarkerType;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.Distance;
import com.rental.theme.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PeriodicToTakeVehicleFragment extends PeriodicBaseFragment implements OnMapCallBack {
    private List<Marker> shopMarkers = new ArrayList<>();
    private Context context;
    private BranchInfo branchInfo;
    /**
     * Extra pixels added to the bottom inset when the camera frames the user and the marker.
     */
    private final int padding = 50;
    /**
     * Last converted view data, written by the handler and read by updateMap and adjustMapZone.
     */
    private MapBranchViewData data;

    public PeriodicToTakeVehicleFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        context = getContext();
        // The callback is set before super.onActivityCreated runs, so it is already registered
        // during the base class's setup.
        setOnMapCallBack(this);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * map 初始化完成后回调，在此处加载网点数据
     */
    @Override
    public void onMapLoadFinish() {
        initData(branchInfo);
    }

    @Override
    public PeriodicToTakeVehicleFragment setMarkerClick(IMarkerClick markerClick) {
        this.markerClick = markerClick;
        return this;
    }

    @Override
    public PeriodicToTakeVehicleFragment setLayerView(ILayerView layerView) {
        this.layerView = layerView;
        return this;
    }

    /**
     * The argument only gates the null check; the handler converts the branchInfo field, not this
     * parameter.
     */
    public void initData(BranchInfo result) {
        if (result == null) {
            // 网点数据为空
            new JMessageNotice(getContext(), getResources().getString(R.string.net_error)).show();
            return;
        }

        service.setChargeIconForOnClick(false);

        // Conversion and marker drawing run later, as a message on the handler's looper, not
        // inline.
        handler.sendEmptyMessage(0);
    }

    /**
     * 在地图某个点上加上"去取车"这个mark
     */
    private void updateMap(MapBranchViewData data) {

        if (data == null) {
            showErrorNotice("");
            return;
        }

        // Coordinates are parsed as doubles. convertData only guarantees they are non-empty, so
        // non-numeric text throws NumberFormatException here.
        MarkerOptions options = MapUtils.getMarkerOption(MarkerType.MARKER_TYPE_SHOP, new LatLng(Double.parseDouble(data.lat), Double.parseDouble(data.lng)));
        // The cached icon differs depending on whether red packets are sent for pickup at this
        // point.
        options.icon(MapMarkCacheManager.get(isSupportRedPacket(data.getRedPacketsSendPickUp()) ? 31 : 30, context));

        Marker marker = aMap.addMarker(options);
        data.kind = 1;

        // [start] 距离不带单位时，转换成带单位的距离
        if (!data.distance.contains("米") && !data.distance.contains("公里")) {
            data.distance = MapUtils.getDistance(data.distance);
        }
        // [end] 距离不带单位时，转换成带单位的距离

        if (marker != null) {
            marker.setObject(data);
        }
        // Every marker added is recorded so onDestroy can remove it.
        shopMarkers.add(marker);
        service.openMarker(marker);


        // Camera framing waits 1000 ms after the marker is opened.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (AppContext.position != null) {
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()))//
                            .include(new LatLng(Double.valueOf(data.lat), Double.valueOf(data.lng))). //
                            build();
                    // Padding is left 200, right 200, top 200 plus 100dp, and bottom half the
                    // screen height plus 50. On a 1920 px tall screen the bottom inset is 960 + 50
                    // = 1010 px.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 200, 200, 200 + ScreenUtil.dip2px(getContext(), 100.0F), ScreenUtils.heightPixels(getContext()) / 2 + padding));
                } else {
                    adjustMapZone();
                }

            }
        }, 1000);
    }

    // 错误提示
    private void showErrorNotice(String msg) {
        if (service != null) {
            service.showBeijing();
        }
        // A null message also falls through to the generic network error text.
        if ("".equals(msg) || msg == null) {
            new JMessageNotice(context, context.getString(R.string.net_error)).show();
        } else {
            new JMessageNotice(context, msg).show();
        }
    }

    /**
     * 调整地图缩放级别
     */
    @Override
    public void adjustMapZone() {
        if (service != null) {
            // The data passed on may be null if conversion failed.
            service.updateMap(data);
        }
    }

    private MapBranchViewData convertData(BranchInfo info) {

        // Vehicle coordinates win over branch coordinates, with each axis chosen separately. If
        // vehicleLat is set but vehicleLon is null, the latitude comes from the vehicle and the
        // longitude from the branch.
        String lat = info.vehicleLat == null ? info.lat : info.vehicleLat;
        String lng = info.vehicleLon == null ? info.lng : info.vehicleLon;

        // Returns null when either coordinate is empty, and updateMap turns that into an error
        // notice.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            return new MapBranchViewData()
                    .setOriginalDistance(Distance.calculateDistance(getContext(), lat, lng))
                    .setDistance(Distance.calculateDistance(getContext(), lat, lng))
                    .setBranchId(info.branchId)
                    .setRailList(info.railList)
                    .setLat(lat)
                    .setLng(lng)
                    .setName(info.name)
                    .setOnlineType(info.lineType)
                    .setCar(info.car)
                    .setStatus(info.status)
                    .setType(info.type)
                    .setReturnFlag(info.returnFlag)
                    .setDispatchRuleFlag(info.dispatchSupportFlag)
                    .setRedPacketsSendPickUp(info.redPacketsSendPickUp)
                    .setRedPacketsSendReturn(info.redPacketsSendReturn);
        }
        return null;
    }

    /**
     * 设置数据
     */
    public PeriodicToTakeVehicleFragment setBranchInfo(BranchInfo info) {
        this.branchInfo = info;
        return this;
    }

    /**
     * 摧毁
     */
    @Override
    public void onDestroy() {
        if (shopMarkers != null && shopMarkers.size() > 0) {
            for (Marker marker : shopMarkers) {
                marker.remove();
            }
        }
        // Passing null drops both the queued message and the delayed camera runnable, so neither
        // runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * msg.what is ignored. Each message re-converts the current branchInfo and adds another
     * marker.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            data = convertData(branchInfo);
            updateMap(data);
        }
    };

}
