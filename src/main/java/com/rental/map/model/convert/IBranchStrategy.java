package com.rental.map.model.convert;

import com.amap.api.maps.model.LatLng;
import com.soltevio.netmodule.bean.branch.RentalBranchWithParkNum;
import com.soltevio.netmodule.bean.order.RentalOrderShopHotDataList;
import com.soltevio.netmodule.bean.order.RentalShopHotDataList;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.persistencelib.bean.RentalShopData;

import java.util.List;

/**
 * Merges branch rows (from the server or the local shop table) with their live counts into the
 * map's branch data. A null target measures distances from the user's position.
 */
public interface IBranchStrategy {

    List<MapBranchViewData> convertData(RentalBranchWithParkNum data);

    List<MapBranchViewData> convertRentalDBData(List<RentalShopData> shops, RentalShopHotDataList hotData, LatLng target);

    List<MapBranchViewData> convertRentalOrderDBData(List<RentalShopData> shops, RentalOrderShopHotDataList hotData, LatLng target);
}
