/*
 * Contract for a share-car screen. It opens an order from a checked car payload, and draws a route
 * polyline and origin/destination markers on the map, returning the drawn objects so callers keep
 * references to them. It also refreshes its state from a config after login or logout.
 */
package com.rental.theme.view;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.soltevio.netmodule.bean.rentalandsale.ShareCarConfigData;
import com.soltevio.netmodule.bean.sharecar.CheckShareCarData;

import java.util.List;

public interface IShareCarView {

    /**
     * 准备创建订单
     */
    void goToShareOrderDetail(CheckShareCarData.PayloadBean bean);


    /**
     * 画路线图
     * @param path 路线的坐标串
     * @return 画到地图上的polyline
     */
    Polyline drawShareCarLines(List<List<Double>> path);

    /**
     * 画路线图指示器
     * @return 画到地图上的marker
     */
    List<Marker> drawShareCarMarker(LatLng origin, LatLng des);

    void setShareStatusAfterLoginOrLogOut(ShareCarConfigData configData);
}
