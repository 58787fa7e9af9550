/*
 * Draws branch markers on an AMap map and filters, sorts and caches the branch list behind them.
 * refreshMarker does the core work: it stores the list it is given as the cache and wipes the map.
 * It then builds one custom marker view per branch, whose color and count depend on the branch
 * status, the kind, the online state and the rental order state read from shared preferences.
 * fresh filters a list by return status, and freshAgain runs fresh over the cache, redraws the
 * result and then puts the full list back as the cache. The centered branch ID set through
 * setCenterBranchID limits which markers non-main-card users see, so it should be set before a
 * redraw.
 */
package com.brarolix.map.view.impl;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.currentorder.enu.RentalOrderStatus;
import com.brarolix.map.R;
import com.brarolix.map.adapter.MapAdapter;
import com.brarolix.map.service.Overlay3DService;
import com.brarolix.map.view.IMapFunctionView;
import com.brarolix.map.view.data.MapBranchViewData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 地图功能操作实现类
 */
public class MapFunctionViewImpl implements IMapFunctionView {
    //适配器视图类
    private MapAdapter adapter;

    //上下文
    private Context context;

    //地图覆盖物服务
    private Overlay3DService overlay;

    //固定在地图中心点的网点ID
    private String branchID;

    //缓存的数据，所有的网点数据
    private List<MapBranchViewData> cacheData;


    /**
     * 构造方法
     * @param adapter
     * @param overlay
     * @param context
     */
    public MapFunctionViewImpl(MapAdapter adapter, Overlay3DService overlay, Context context) {
        // The adapter supplies the aMap instance that every redraw clears and fills; the context
        // is used to inflate marker views and to read shared preferences.
        this.adapter = adapter;
        this.overlay = overlay;
        this.context = context;
    }

    @Override
    public void location() {

    }

    /**
     * The given list becomes the cache even when some entries get no marker, and each entry is
     * updated in place with kind, formatted distance and its inflated view. Parsing runs inside
     * the try, so a bad value ends the whole loop and the markers added before it stay on the map.
     */
    @Override
    public void refreshMarker(List<MapBranchViewData> data, final int kind) {
        this.cacheData = new ArrayList<>();

        // The caller's list itself is kept, so the in-place sort in getBranchOrderByLocation
        // reorders the caller's list as well.
        this.cacheData = data;

        // 清除之前的所有标识。
        adapter.aMap.clear(true);

        // Read once per redraw and used both for the count choice and for the visibility rules;
        // the value is 0 when nothing was stored.
        int orderCardStatus = (int) SharePreferencesUtil.get(context, "order_card_status", 0);

        try {
            //循环添加Marker，在地图上显示
            for (MapBranchViewData info : data) {

                MarkerOptions markerOption = new MarkerOptions();

                markerOption.position(new LatLng(Double.parseDouble(info.lat), Double.parseDouble(info.lng)));

                // Anchor (0.5, 1) puts the bottom center of the view on the coordinate.
                markerOption.anchor(0.5f, 1);

                markerOption.title("marker");

                // A new view is inflated per branch because it becomes both the marker bitmap and
                // info.popView, so each entry keeps its own.
                View v = LayoutInflater.from(context).inflate(R.layout.marker, null);

                ImageView pop = (ImageView) v.findViewById(R.id.markerPop);

                TextView value = (TextView) v.findViewById(R.id.markerValue);

                // Any status other than 4 draws gray whatever the online state; only status 4 gets
                // colored markers.
                if (info.status != 4) {
                    pop.setBackground(ContextCompat.getDrawable(context, R.mipmap.marker_gray));

                    if (kind == 1) {

                        // During an active rental for a non-main-card user the marker shows
                        // spaceCount instead of car, e.g. a branch with car 3 and spaceCount 5
                        // shows 5.
                        if (orderCardStatus == RentalOrderStatus.RENTALING.getCode() && !AppContext.isMainCard) {
                            value.setText(String.valueOf(info.spaceCount));
                        } else {
                            value.setText(String.valueOf(info.car));
                        }
                    } else {
                        value.setText(String.valueOf(info.pile));
                    }

                    markerOption.icon(BitmapDescriptorFactory.fromView(v));
                } else {

                    // Kind 1 picks blue for returnFlag 2 and green otherwise, and kind 2 picks
                    // green, but an offline entry is gray in each case.
                    if (kind == 1) {

                        if (info.returnFlag == 2) {
					          //有效车辆为蓝色
                            pop.setBackground(ContextCompat.getDrawable(context,
                                    setOffLine(info) ? R.mipmap.marker_gray : R.mipmap.marker_blue));
                        } else {
					              //默认为绿色
                            pop.setBackground(ContextCompat.getDrawable(context,
                                    setOffLine(info) ? R.mipmap.marker_gray : R.mipmap.marker_green));
                        }

                        if (orderCardStatus == RentalOrderStatus.RENTALING.getCode() && !AppContext.isMainCard) {
                            value.setText(String.valueOf(info.spaceCount));
                        } else {
                            value.setText(String.valueOf(info.car));
                        }
                        markerOption.icon(BitmapDescriptorFactory.fromView(v));
                    } else {

                        // With status 4 and a kind other than 1 or 2, no icon is set on the
                        // options.
                        if (kind == 2) {
                            pop.setBackground(ContextCompat.getDrawable(context, setOffLine(info) ? R.mipmap.marker_gray : R.mipmap.marker_green));
                            value.setText(String.valueOf(info.pile));
                            markerOption.icon(BitmapDescriptorFactory.fromView(v));
                        }
                    }

                }

                // A main-card user sees every branch. Otherwise, with orderType 2 the order card
                // status decides: 1 shows only the centered branch, 4 shows none, and any other
                // value shows all. With any other orderType only the centered branch is shown, and
                // without a centered ID those cases show nothing.
                Marker marker = null;

                if (!AppContext.isMainCard) {

                    if ((Integer) SharePreferencesUtil.get(context, "orderType", 1) == 2) {

                        if (orderCardStatus == 1) {

                            if (branchID != null && branchID.equals(info.branchId)) {
                                marker = adapter.aMap.addMarker(markerOption);
                            }
                        }
                        else if(orderCardStatus == 4){
                            // 此状态下不添加标记
                        }
                        else {
                            marker = adapter.aMap.addMarker(markerOption);
                        }
                    } else {

                        if (branchID != null && branchID.equals(info.branchId)) {
                            marker = adapter.aMap.addMarker(markerOption);
                        }
                    }
                } else {
                    marker = adapter.aMap.addMarker(markerOption);
                }

                info.kind = kind;

                // The unit check makes the formatting happen once, e.g. "356.7" becomes "357米" on
                // the first pass and is left alone on later redraws such as freshAgain.
                if(!info.distance.contains("米") && !info.distance.contains("公里"))
                    info.distance = getDistance(info.distance);
                info.popView = v;

                // Attaching the entry lets marker event code read the branch back through
                // getObject.
                if (marker != null) {
                    marker.setObject(info);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 returns the input list itself, unfiltered; a null input gives an empty list.
     */
    @Override
    public List<MapBranchViewData> fresh(List<MapBranchViewData> orgData, int status) {
        List<MapBranchViewData> data = new ArrayList<>();

        if(orgData != null) {

            if (status == 0) {
                data = orgData;
            } else {
                // An orderType of 1, which is also the default, defers to
                // AppContext.SWITCH_BIZ_TYPE.
                int orderType = (int) SharePreferencesUtil.get(context, "orderType", 1);

                for (MapBranchViewData d : orgData) {
                    // An entry passes only when its returnFlag equals status and it is online;
                    // returnFlag 1 entries must also belong to the order's branch. The two tests
                    // differ on returnFlag, so an entry is added at most once, e.g. status 2 keeps
                    // an online returnFlag 2 entry from any branch.
                    if((orderType == 1? AppContext.SWITCH_BIZ_TYPE: orderType) == 2) {
                        if (status == d.returnFlag && d.returnFlag == 1 && d.branchId.equals(AppContext.orderBranchId)&& d.onlineType == 1) {
                            data.add(d);
                        }
                        if (status == d.returnFlag && d.returnFlag == 2 && d.onlineType == 1) {
                            data.add(d);
                        }
                    } else {
                        // Other types ignore status and keep only the branch of the current order.
                        if (d.branchId.equals(AppContext.orderBranchId))
                            data.add(d);
                    }
                }
            }
        }

        return data;
    }

    /**
     * Before any refresh the cache is null, which fresh turns into an empty list, so the map ends
     * up empty.
     */
    @Override
    public List<MapBranchViewData> freshAgain(int status) {
        List<MapBranchViewData> allData = cacheData;

        List<MapBranchViewData> freshData = fresh(allData, status);

        refreshMarker(freshData, AppContext.SWITCH_BIZ_TYPE);

        // refreshMarker just made the filtered list the cache; restoring the full list means that
        // filtering by status 1 and then by status 2 both start from every branch.
        cacheData = allData;

        overlay.closePop();

        return freshData;
    }

    /**
     * Takes effect on the next refreshMarker and only matters for non-main-card users.
     */
    @Override
    public void setCenterBranchID(String branchID) {
        this.branchID = branchID;
    }

    @Override
    public List<MapBranchViewData> getBranchOrderByLocation() {
          //缓存的网点信息根据距离由近及远排序
          //缓存为空时，返回空的集合
        List<MapBranchViewData> result;
        // The sort is done in place on the cache, which is the list last passed to refreshMarker.
        if(this.cacheData != null && !this.cacheData.isEmpty()) {
            Collections.sort(this.cacheData, new Comparator<MapBranchViewData>() {
                @Override
                public int compare(MapBranchViewData lhs, MapBranchViewData rhs) {
                    // Distances compare as numbers, so "850" sorts before "1200", the reverse of a
                    // string comparison.
                    double d1 = Double.parseDouble(lhs.originalDistance);
                    double d2 = Double.parseDouble(rhs.originalDistance);

                    return Double.compare(d1, d2);
                }
            });
            result = this.cacheData;
        } else {
            result = new ArrayList<>();
        }

        return result;
    }

    @Override
    public void clearCache() {
        // After this, getBranchOrderByLocation returns an empty list and freshAgain leaves the map
        // empty.
        cacheData = new ArrayList<>();
    }

    @Override
    public void updateMap(List<MapBranchViewData> data, int filterType) {
        // Map-wide overlay work is passed to Overlay3DService unchanged.
        overlay.updateMap(data, filterType);
    }

    @Override
    public void showChina() {
        overlay.showChina();
    }

    @Override
    public void showBeijing() {
        overlay.showBeijing();
    }

    /**
     * 判断车辆或桩是否在线
     * @param info
     * @return
     */
    private boolean setOffLine(MapBranchViewData info) {
        // onlineType 2 counts as offline, and callers then use the gray marker.
        return info.onlineType == 2;
    }

    /**
     * Meters below 1000 round to a whole number with 米; 1000 and above become kilometers with two
     * decimals, e.g. 2500 gives "2.50公里" and 1000 gives "1.00公里".
     */
    private static String getDistance(String dis){

        String distance;

        DecimalFormat decimalFormat=new DecimalFormat("0");

        DecimalFormat decimalFormatKil = new DecimalFormat(".00");

        Double disD = Double.parseDouble(dis);

        if(disD.compareTo(0.00) == 0){ // 等于0 米
            distance = "0米";
        }
        else if(disD.compareTo(1000.00) < 0){ // 小于1000
            // The "0" pattern rounds to a whole meter, so 356.7 becomes "357米".
            distance = decimalFormat.format(Double.parseDouble(dis)) + "米";
        }
        else if(disD.compareTo(1000.00) > 0){ // 大于1000 米 公里
            distance = decimalFormatKil.format((Double.parseDouble(dis)/1000.00)) + "公里";
        }
        else{ // 等于1000 米 公里
            distance = decimalFormatKil.format((Double.parseDouble(dis)/1000.00)) + "公里";
        }

        return distance;
    }
}
