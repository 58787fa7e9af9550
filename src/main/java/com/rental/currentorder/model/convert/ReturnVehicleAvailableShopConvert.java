package com.rental.currentorder.model.convert;

import com.soltevio.netmodule.bean.order.RentalOrderShopHotDataList;
import com.rental.persistencelib.bean.RentalShopData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The shops a vehicle can be returned to: the stored shops of the order's city that the server's
 * live shop data lists, in the stored order.
 */
public class ReturnVehicleAvailableShopConvert {

    public List<RentalShopData> convert(List<RentalShopData> shops, RentalOrderShopHotDataList hotData) {
        List<RentalShopData> available = new ArrayList<>();
        if (shops == null || hotData == null || hotData.getPayload() == null) {
            return available;
        }
        Set<String> liveIds = new HashSet<>();
        for (RentalOrderShopHotDataList.PayloadBean hot : hotData.getPayload()) {
            liveIds.add(hot.getRentalShopId());
        }
        for (RentalShopData shop : shops) {
            if (liveIds.contains(shop.getId())) {
                available.add(shop);
            }
        }
        return available;
    }
}
