/*
 * The map side receives match and order-state results as payloads or whole MatchPassengerData. The
 * drawing calls take map coordinates, except drawWalkLine, which takes search-service points.
 */
package com.brarolix.hkr.view;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.soltevio.netmodule.bean.sharecar.MatchPassengerData;
import com.soltevio.netmodule.bean.sharecar.ShareCarCancelData;
import com.soltevio.netmodule.bean.sharecar.TakeCarResultData;

/**
 * The share-car trip map as ShareCarMapPresenter drives it: matching, the matched order's states
 * and the map's points and lines.
 */
public interface IShareCarMapView {

    void showLoading();

    void hideLoading();

    void orderMatchInitViews(TakeCarResultData.PayloadBean bean);

    void orderMatchSuccess(MatchPassengerData data);

    void setTakeCarStatus(MatchPassengerData data);

    void orderCancel(MatchPassengerData data);

    void orderFinish(MatchPassengerData data);

    void setMapElementFormDetail(MatchPassengerData data);

    void showCancelCountDialog(ShareCarCancelData.PayloadBean bean);

    /**
     * Fits the camera to the two given points.
     */
    void scopeZoom(LatLng start, LatLng end);

    /**
     * Returns the new Marker so the caller can keep it and change or remove it later.
     */
    Marker drawPoint(LatLng latLng, int resId);

    /**
     * Takes LatLonPoint, the search-service point type, not the map's LatLng.
     */
    void drawWalkLine(LatLonPoint start, LatLonPoint end);

    void showError(String message);
}
