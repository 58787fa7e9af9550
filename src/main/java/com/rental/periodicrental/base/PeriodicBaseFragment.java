/*
 * Base for periodic-rental map fragments drawn on AMap. setUpMap takes the AMap from mapView and
 * builds the Overlay3DService once with the subclass-supplied layerView and markerClick. It then
 * registers that service for marker, map, camera and info window events and applies a custom style
 * file if one exists. The service has to exist before it is registered, so initService runs before
 * initMap, and layerView and markerClick must be set before setUpMap. Subclasses supply the fluent
 * setters and adjustMapZone, and they use the helpers to filter branches by return type and order
 * type, draw branch rails and open a branch's marker popup.
 */
package com.rental.periodicrental.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.rental.map.fragment.BaseMapFragment;
import com.rental.map.service.Overlay3DService;
import com.rental.map.utils.MapUtils;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.ILayerView;
import com.rental.theme.enu.MarkerType;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.setting.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class PeriodicBaseFragment extends BaseMapFragment {

    protected ILayerView layerView;
    protected IMarkerClick markerClick;

    protected AMap aMap;

    public abstract <T extends PeriodicBaseFragment> T setLayerView(ILayerView layerView);

    public abstract <T extends PeriodicBaseFragment> T setMarkerClick(IMarkerClick lightMarkerClick);

    @Override
    public void setUpMap() {
        aMap = mapView.getAMap();

        // Without an AMap nothing is set up, and service stays unset.
        if (aMap == null) {
            return;
        }
        initService();
        initMap();
    }

    /**
     * 1. 自定义样式
     * 2. 设置事件监听
     */
    private void initMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(service);
        aMap.setOnMapClickListener(service);
        aMap.setOnCameraChangeListener(service);
        aMap.setOnInfoWindowClickListener(service);
        aMap.setInfoWindowAdapter(service);

        loadMapStyleFile();
    }

    private void loadMapStyleFile() {
        //设置自定义样式
        File sdDir = new File(getContext().getFilesDir(), "data/style.data");
        if (sdDir.exists()) {
            aMap.setMapCustomEnable(true);
            aMap.setCustomMapStylePath(sdDir.getAbsolutePath());
        } else {
            Log.e("TAG", "自定义样式文件不存在");
        }
    }

    private void initService() {
        // service is built at most once; a repeated setUpMap reuses it and does not start a second
        // animation.
        if (service != null) {
            return;
        }
        //把在xml中的定位中心红点隐藏
        mRadiationPot.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mRadiationPot, View.INVISIBLE);
        service = Overlay3DService.getInstance().build(this, getContext(), aMap, layerView);
        service.setCircleView(mRadiationPot);
        service.setSearchPot(mSearchPot);
        service.setMarkerPopEvent(markerClick);
        radiation();
    }

    private void radiation() {
        // Posting to the current thread's looper delays the animation until the current message
        // has finished, instead of starting it in the middle of setup.
        Handler handler = new Handler(Looper.myLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                //光效动画
                AnimatorSet animSet = new AnimatorSet();
                // In each 1500 ms cycle the halo grows from 0 to full size while alpha holds at 1
                // and then fades to 0. The keyframes are evenly spaced over the animation
                // fraction, so when scale is 0.5 alpha is still 1. The whole set is decelerated
                // and repeats forever.
                ObjectAnimator animScaleX = ObjectAnimator.ofFloat(mRadiation, "scaleX", 0f, 0.5F, 1F);
                ObjectAnimator animScaleY = ObjectAnimator.ofFloat(mRadiation, "scaleY", 0f, 0.5F, 1F);
                ObjectAnimator animAlpha = ObjectAnimator.ofFloat(mRadiation, "alpha", 1F, 1F, 0.0F);
                animScaleX.setRepeatCount(ObjectAnimator.INFINITE);
                animScaleY.setRepeatCount(ObjectAnimator.INFINITE);
                animAlpha.setRepeatCount(ObjectAnimator.INFINITE);
                animSet.setDuration(1500);
                animSet.setInterpolator(new DecelerateInterpolator());
                animSet.play(animAlpha).with(animScaleY).with(animScaleX);
                animSet.start();
            }
        });
    }

    public void freshCountInPop(int count) {
        service.updateRenderInfoWindow(count);
    }

    /**
     * These flag helpers treat the value 1 as set; isOffLine instead tests for status 2.
     */
    protected boolean isSupportRedPacket(int hongbao) {
        return hongbao == 1;
    }

    protected boolean isSupportYellowPacket(int huangbao) {
        return huangbao == 1;
    }

    protected boolean isOffLine(int status) {
        return 2 == status;
    }

    protected boolean isSetDispatchRule(int shopDispatch) {
        return 1 == shopDispatch;
    }

    protected boolean isSameShopReturn(int returnType) {
        return 1 == returnType;
    }

    /* 根据不同的归还还车点的类型获取数据源 */
    protected List<MapBranchViewData> processData(List<MapBranchViewData> viewData, int type) {
        // A null list gives a new empty list, while type 0 returns the input list itself,
        // unfiltered.
        List<MapBranchViewData> branchShops = new ArrayList<>();
        if (null == viewData) return branchShops;
        if (type == 0) return viewData;
        // The order type comes from the "orderType" preference, default 1, and 1 is replaced by
        // AppContext.SWITCH_BIZ_TYPE; requireNonNull throws when the fragment has no context. Each
        // entry's branchId must be non-null, since equals is called on it.
        int bizType = (int) SharePreferencesUtil.get(Objects.requireNonNull(getContext()),"orderType",1);
        if (bizType == 1) {
            bizType = AppContext.SWITCH_BIZ_TYPE;
        }
        // For order types 2 and 16, an entry stays only if its returnFlag equals type and it is
        // either returnFlag 1 at the order's own branch or returnFlag 2 at any branch. So type 2
        // keeps every returnFlag 2 entry, type 1 keeps only the order branch, and a type such as 3
        // keeps nothing.
        if (bizType == 2 || bizType == 16) {
            for (MapBranchViewData data : viewData) {
                if (type == data.returnFlag && data.returnFlag == 1 && data.branchId.equals(AppContext.orderBranchId)) {
                    branchShops.add(data);
                }
                if (type == data.returnFlag && data.returnFlag == 2) {
                    branchShops.add(data);
                }
            }
        } else {
            // For any other order type, a nonzero type only enables filtering: every entry at
            // AppContext.orderBranchId is kept, whatever its returnFlag.
            for (MapBranchViewData shopsBean : viewData) {
                if (shopsBean.branchId.equals(AppContext.orderBranchId)) {
                    branchShops.add(shopsBean);
                }
            }
        }
        return branchShops;
    }

    /* 网点轮廓线位置渲染 */
    protected void drawRail(List<RentalBranchData.PayLoad.Rail> rails) {
        // Null or empty rails draw nothing; otherwise the points join, in list order, into one
        // polygon. Coordinates arrive as strings, so a non-numeric value throws
        // NumberFormatException before anything is drawn.
        if (rails != null && rails.size() > 0) {
            ArrayList<LatLng> points = new ArrayList<LatLng>();
            for (RentalBranchData.PayLoad.Rail rail : rails) {
                points.add(new LatLng(Double.parseDouble(rail.getLatitude()), Double.parseDouble(rail.getLongitude())));
            }
            aMap.addPolygon(MapUtils.addPolygon(Objects.requireNonNull(getContext()), points));
        }
    }

    /**
     * 打开指定网点对应标记的弹窗信息
     *
     * @param branchInfo 选中的网点
     */
    public void openPop(BranchInfo branchInfo) {
        Marker current = null;
        // Only markers currently on screen are searched. A match must carry an object, have the
        // shop marker title and have the same branch id, and when several match, the last one
        // wins; with no match, no popup opens.
        for (Marker marker : aMap.getMapScreenMarkers()) {
            String title = marker.getTitle();
            if (marker.getObject() != null && MarkerType.MARKER_TYPE_SHOP.getTitle().equals(title) && ((MapBranchViewData) marker.getObject()).branchId.equals(branchInfo.branchId)) {
                current = marker;
            }
        }
        if (current != null) service.openMarker(current);
    }

    /**
     * Subclasses decide how the camera frames the map; TripPlanningActivity.location calls this.
     */
    public abstract void adjustMapZone();

}
