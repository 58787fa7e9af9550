/*
 * Base for periodic-rental return-shop map fragments drawn on AMap. setUpMap takes the AMap from
 * mapView and builds a SelectReturnShopOverlay3DService once with layerView and markerClick, so
 * both must be set first. It then registers that service for marker, map, camera and info window
 * events and applies a custom style file if one exists. The helpers reduce branch lists to shops
 * with return flag 2 and draw rail polygons, handing each polygon back to the caller. Unlike
 * PeriodicBaseFragment, no search pot is given to the service and the filter never consults the
 * order type.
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
import com.amap.api.maps.model.Polygon;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.rental.map.fragment.SelectReturnShopBaseMapFragment;
import com.rental.map.service.SelectReturnShopOverlay3DService;
import com.rental.map.utils.MapUtils;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.ILayerView;
import com.rental.theme.activity.AppBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @description 周期租用基础地图类
 */
public abstract class PeriodicSelectReturnShopBaseFragment extends SelectReturnShopBaseMapFragment {

    protected ILayerView layerView;
    protected IMarkerClick markerClick;

    /**
     * amap map instance
     */
    protected AMap aMap;
    protected AppBaseActivity activity;

    public abstract <T extends PeriodicSelectReturnShopBaseFragment> T setLayerView(ILayerView layerView);

    public abstract <T extends PeriodicSelectReturnShopBaseFragment> T setMarkerClick(IMarkerClick lightMarkerClick);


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
        service = SelectReturnShopOverlay3DService.getInstance().build(this, getContext(), aMap, layerView);
        service.setCircleView(mRadiationPot);
        service.setMarkerPopEvent(markerClick);
        radiation();
    }

    private void radiation() {
        // Posting to the current looper defers the animation until the current message has
        // finished.
        Handler handler = new Handler(Looper.myLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                //光效动画
                AnimatorSet animSet = new AnimatorSet();
                // Each 1500 ms cycle scales the halo from 0 to full size while it stays opaque and
                // then fades out, decelerated and repeated forever.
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
        List<MapBranchViewData> branchShops = new ArrayList<>();
        // A null list gives a new empty list, while type 0 returns the input list itself,
        // unfiltered.
        if (null == viewData) return branchShops;
        if (type == 0) return viewData;
        // Entries survive only when both type and returnFlag are 2, so type 1 or 3 returns an
        // empty list even when entries with those flags exist.
        for (MapBranchViewData shopsBean : viewData) {
            if (type == shopsBean.returnFlag && shopsBean.returnFlag == 2) {
                branchShops.add(shopsBean);
            }
        }
        return branchShops;
    }

    /* 网点轮廓线位置渲染 */
    protected Polygon drawRail(List<RentalBranchData.PayLoad.Rail> rails) {
        // Returns the added Polygon so the caller can hold on to it, or null when rails is null or
        // empty; a non-numeric coordinate string throws NumberFormatException before anything is
        // drawn.
        Polygon polygon = null;
        if (rails != null && rails.size() > 0) {
            ArrayList<LatLng> points = new ArrayList<LatLng>();
            for (RentalBranchData.PayLoad.Rail rail : rails) {
                points.add(new LatLng(Double.parseDouble(rail.getLatitude()), Double.parseDouble(rail.getLongitude())));
            }
            polygon = aMap.addPolygon(MapUtils.addPolygon(Objects.requireNonNull(getContext()), points));
        }
        return polygon;
    }

    /**
     * Subclasses decide how the camera frames the map.
     */
    public abstract void adjustMapZone();

}
