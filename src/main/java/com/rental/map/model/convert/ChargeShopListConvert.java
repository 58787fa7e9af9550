/*
 * Turns the server's charging branch list into map branch entries marked with kind 2, one entry
 * per shop in server order. Each entry's distance is measured from the user's position by
 * Distance.calculateDistance, since no trip end applies here.
 */
package com.rental.map.model.convert;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.ChargeBranchData;
import com.soltevio.netmodule.bean.order.RentalShopBaseDataList;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.utils.Distance;

import java.util.ArrayList;
import java.util.List;

/**
 * Charging branches (kind 2) for the map, with their distance from the user's position.
 */
public class ChargeShopListConvert {

    private static final int KIND_CHARGE = 2;
    private final Context context;

    public ChargeShopListConvert(Context context) {
        this.context = context;
    }

    public List<MapBranchViewData> convertData(ChargeBranchData chargeBranchData) {
        List<MapBranchViewData> list = new ArrayList<>();
        // A missing payload or shop list yields an empty list rather than null, so callers can
        // iterate the result directly.
        if (chargeBranchData.getPayload() == null || chargeBranchData.getPayload().getChargeShopList() == null) {
            return list;
        }
        for (RentalShopBaseDataList.PayloadBean shop : chargeBranchData.getPayload().getChargeShopList()) {
            MapBranchViewData data = new MapBranchViewData();
            // Computed once and stored as both the original and the shown distance; the type field
            // repeats the status value, as MapStrategy.convertShop does.
            String distance = Distance.calculateDistance(shop.getLatitude(), shop.getLongitude());
            data.setBranchId(shop.getRentalShopId())
                    .setBranchNo(shop.getRentalShopNo())
                    .setKind(KIND_CHARGE)
                    .setName(shop.getName())
                    .setAddress(shop.getAddress())
                    .setLat(String.valueOf(shop.getLatitude()))
                    .setLng(String.valueOf(shop.getLongitude()))
                    .setStatus(shop.getStatus())
                    .setType(shop.getStatus())
                    .setOnlineType(shop.getOnlineType())
                    .setOriginalDistance(distance)
                    .setDistance(distance);
            list.add(data);
        }
        return list;
    }
}
