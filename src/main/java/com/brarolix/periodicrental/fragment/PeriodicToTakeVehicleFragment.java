/*
 * Shows one pickup branch on the map: once the base fragment reports the map loaded, the branch
 * set through setBranchInfo is converted into view data, drawn as an opened shop marker, and the
 * camera is fitted after a delay. Control runs onActivityCreated, onMapLoadFinish, initData, a
 * handler message, convertData, then updateMap. The converted data is kept in a field so
 * adjustMapZone can reuse it later. setBranchInfo must be called before the map finishes loading,
 * or initData sees null and only the network error notice appears. onDestroy removes the markers
 * and any pending handler work.
 */
package com.brarolix.periodicrental.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.prilanex.theme.ILayerView;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.wheelview.ScreenUtils;
import com.prilanex.theme.enu.MarkerType;
import com.prilanex.theme.model.BranchInfo;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.Distance;
import com.prilanex.theme.utils.ScreenUtil;
import com.brarolix.map.R;
import com.brarolix.map.lisenter.OnMapCallBack;
import com.brarolix.map.utils.MapUtils;
import com.brarolix.map.view.IMarkerClick;
import com.brarolix.map.view.MapMarkCacheManager;
import com.brarolix.map.view.data.MapBranchViewData;
import com.brarolix.periodicrental.base.PeriodicBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PeriodicToTakeVehicleFragment extends PeriodicBaseFragment implements OnMapCallBack {


    /**
     * Input branch; read when the map finishes loading and again when the handler message is
     * handled.
     */
    private BranchInfo branchInfo;
    private Context context;
    /**
     * Last converted view data, assigned in handleMessage and passed to service.updateMap by
     * adjustMapZone; null if conversion failed.
     */
    private MapBranchViewData data;
    /**
     * Markers added by updateMap, kept so onDestroy can remove them from the map.
     */
    private List<Marker> shopMarkers = new ArrayList<>();

    private final int padding = 50;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The callback is registered before super runs, so it is already set when the base class
        // starts the map.
        context = getContext();
        setOnMapCallBack(this);
        super.onActivityCreated(savedInstanceState);
    }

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

    public void initData(BranchInfo body) {
        if (body == null) {
            JMessageNotice msgNotice = new JMessageNotice(getContext(), getResources().getString(R.string
                    .net_error));
            msgNotice.show();
        } else {
            service.setChargeIconForOnClick(false);
            // Conversion and drawing are deferred to the handler instead of running inside the
            // callback.
            handler.sendEmptyMessage(0);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                // Converts the current branchInfo field, not the body passed to initData, and
                // stores the result in the data field.
                updateMap(data = convertData(branchInfo));
        }
    };

    private void updateMap(MapBranchViewData data) {
        if (data == null) {
            showErrorNotice("");
            return ;
        }

        //添加marker
        MarkerOptions markerOption = MapUtils.getMarkerOption(MarkerType.MARKER_TYPE_SHOP, new LatLng
                (Double.parseDouble(data.lat), Double.parseDouble(data.lng)));
        // The icon cache key depends on whether the branch's pickup red packet flag is supported.
        markerOption.icon(MapMarkCacheManager.get(isSupportRedPacket(data.getRedPacketsSendPickUp())?31:30, context));

        Marker marker=aMap.addMarker(markerOption);
        //设置marker上显示的数据
        data.kind=1;
        // A distance that lacks a meter or kilometer unit is reformatted by MapUtils.getDistance;
        // values already carrying a unit are kept.
        if (!(data.distance.contains("米")||data.distance.contains("公里"))) {
            data.distance = MapUtils.getDistance(data.distance);//if distance not contain chinese
        }
        if (marker!=null) {
            marker.setObject(data);
        }
        shopMarkers.add(marker);
        service.openMarker(marker);
        // The camera fit runs one second after the marker is opened.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //如果界面上有定位点，根据定位点和自取的地点来进行地图缩放的调整
                if (AppContext.position != null) {
                    LatLngBounds bound = new LatLngBounds.Builder().include(new LatLng(AppContext.position.getLat(), AppContext.position.getLon())).
                            include(new LatLng(Double.valueOf(data.lat).doubleValue(), Double.valueOf(data.lng).doubleValue())).build();

                    // Fits both the user position and the branch with padding of 200 left and
                    // right, 100dp plus 200 on top, and 50 plus half the screen height at the
                    // bottom; on a 1920 pixel tall screen the bottom is 50 + 960 = 1010 pixels,
                    // keeping both points in the upper half.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bound,
                            200,
                            200,
                            ScreenUtil.dip2px(getContext(), 100.0F) + 200,
                            padding + ScreenUtils.heightPixels(getContext()) / 2));
                } else {
                    adjustMapZone();
                }
            }
        }, 1000);
    }

    private void showErrorNotice(String error) {
        if (service != null) {
            service.showBeijing();
        }
        // An empty error string selects the generic network error text; any other string is shown
        // as given.
        if ("".equals(error) || error == null) {
            JMessageNotice msgNotice = new JMessageNotice(context, context.getString(R.string.net_error));
            msgNotice.show();
        } else {
            JMessageNotice msgNotice = new JMessageNotice(context, error);
            msgNotice.show();
        }
    }

    @Override
    public void adjustMapZone() {
        if (service != null) {
            //地图缩放调整
            service.updateMap(data);
        }
    }

    /**
     * Returns null when neither vehicle nor branch coordinates are usable, which makes updateMap
     * show the error notice.
     */
    private MapBranchViewData convertData(BranchInfo data) {

        // Vehicle coordinates win over branch coordinates; the branch value is used only when the
        // vehicle value is null, not when it is empty.
        String lat = data.vehicleLat == null ? data.lat : data.vehicleLat;
        String lng = data.vehicleLon == null ? data.lng : data.vehicleLon;
        //判断经纬度问题
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return null;
        }
        return new MapBranchViewData().setOriginalDistance(Distance.calculateDistance(getContext(), lat, lng))
                .setDistance(Distance.calculateDistance(getContext(), lat, lng)).setBranchId(data.branchId).setRailList
                        (data.railList).setLat(lat).setLng
                        (lng).setName(data.name).setOnlineType(data.lineType).setCar(data
                        .car).setStatus(data.status).setType(data.type).setReturnFlag(data.returnFlag)
                .setDispatchRuleFlag(data.dispatchSupportFlag)
                .setRedPacketsSendPickUp(data.redPacketsSendPickUp)
                .setRedPacketsSendReturn(data.redPacketsSendReturn);
    }

    public PeriodicToTakeVehicleFragment setBranchInfo(BranchInfo branchInfo) {
        this.branchInfo = branchInfo;
        return this;
    }

    @Override
    public void onDestroy() {
        if (shopMarkers != null && shopMarkers.size() > 0) {
            for (Marker marker : shopMarkers) {
                marker.remove();
            }
        }
        // Passing null removes every pending message and the delayed camera runnable, so none of
        // them runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
