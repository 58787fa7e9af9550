/*
 * Declares the operations a map view offers its callers. They refresh branch data and markers for
 * a book type, with or without a MapCompleteCallBack, clear the map or its cache, show city or
 * vehicle markers, and hand out the marker lists the view holds. As an interface it holds no
 * state, and any required order of calls is up to each implementation.
 */
package com.rental.map.view;

import com.amap.api.maps.model.Marker;
import com.soltevio.netmodule.bean.branch.VehicleMarkersData;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.card.MapCompleteCallBack;
import com.rental.theme.model.BranchInfo;

import java.util.List;

public interface IMapFunctionView {

    void updateMap();

    void location();

    List<MapBranchViewData> fresh(List<MapBranchViewData> data, int bookType);

    void setCenterBranchID(String branchID);

    void checkRelationShip(int type);

    List<MapBranchViewData> freshAgain(int bookType);

    /**
     * Unlike the bookType overload above, this one takes the selected BranchInfo and a completion
     * callback, and returns the same list type.
     */
    List<MapBranchViewData> freshAgain(BranchInfo mCurrentSelectedBranchInfo, MapCompleteCallBack completeCallBack);

    void refreshMarker(List<MapBranchViewData> branchList, int bookType);

    void refreshMarker(List<MapBranchViewData> formatData, int bookType, MapCompleteCallBack completeCallBack);

    void clearMap();

    void clearCache();

    void updateMap(List<MapBranchViewData> branchList, int bookType);

    void setBookRentalCallBack(MapCompleteCallBack completeCallBack);

    void refreshBranchListMarker(int first_completeIfWithoutAnimation);

    List<MapBranchViewData> getBranchOrderByLocation();

    List<Marker> getMarkers();

    List<Marker> getVehicleMarkers();

    List<Marker> getCityMarkers();

    void showBeijing();

    void showChina();


    void showCityMarker();

    void showVehicleMarker(List<VehicleMarkersData.PayloadBean> payload);

    List<MapBranchViewData> getCacheData();
}
