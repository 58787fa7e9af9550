/*
 * Builds the map's rental branch entries (kind 1) from three sources: the server's branch list,
 * and local shop rows joined with either vehicle counts or parking counts. Every path sends each
 * row through convertShop, which fills the branch's own fields, distances and parsed rail list;
 * the two joins first index the hot data by shop id and then lay those counts over each entry.
 * Server branches are copied into RentalShopData rows first so they take the same path as local
 * rows, with rail lists carried as JSON text through the shared Gson instance.
 */
package com.rental.map.model.convert;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.soltevio.netmodule.bean.branch.RentalBranchWithParkNum;
import com.soltevio.netmodule.bean.order.RentalOrderShopHotDataList;
import com.soltevio.netmodule.bean.order.RentalShopBaseDataList;
import com.soltevio.netmodule.bean.order.RentalShopHotDataList;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.persistencelib.bean.RentalShopData;
import com.rental.theme.utils.Distance;
import com.rental.theme.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main map's branches: each rental branch (kind 1) shows its available vehicles. Branches that
 * the hot data doesn't name show no vehicles.
 */
public class MapStrategy implements IBranchStrategy {

    protected static final int KIND_RENTAL = 1;
    protected final Context context;
    /**
     * One Gson serves both directions: convertData writes rail lists to JSON and convertShop reads
     * them back.
     */
    private final Gson gson = new Gson();

    public MapStrategy(Context context) {
        this.context = context;
    }

    /**
     * Server branches get no target and no hot data, so each entry's distance is from the user and
     * its vehicle counts stay unset; missing branch data, payload or shop list gives an empty
     * list.
     */
    @Override
    public List<MapBranchViewData> convertData(RentalBranchWithParkNum data) {
        List<MapBranchViewData> list = new ArrayList<>();
        RentalBranchData branchData = data.getRentalBranchData();
        if (branchData == null || branchData.getPayload() == null || branchData.getPayload().getRentalShopList() == null) {
            return list;
        }
        for (RentalShopBaseDataList.PayloadBean shop : branchData.getPayload().getRentalShopList()) {
            RentalShopData row = new RentalShopData();
            row.setId(shop.getRentalShopId());
            row.setCityId(shop.getCityId());
            row.setName(shop.getName());
            row.setAddress(shop.getAddress());
            row.setLongitude(shop.getLongitude());
            row.setLatitude(shop.getLatitude());
            row.setReturnFlag(shop.getReturnFlag());
            row.setStatus(shop.getStatus());
            row.setOnlineType(shop.getOnlineType());
            row.setRentalShopNo(shop.getRentalShopNo());
            row.setReturnMode(shop.getReturnMode());
            row.setCarportTotalCount(shop.getCarportTotalCount());
            // Gson writes a null rail list as the text "null", which convertShop skips along with
            // empty text.
            row.setRailList(gson.toJson(shop.getRailList()));
            list.add(convertShop(row, null));
        }
        return list;
    }

    @Override
    public List<MapBranchViewData> convertRentalDBData(List<RentalShopData> shops, RentalShopHotDataList hotData, LatLng target) {
        // Indexed by shop id so each shop is looked up once; if two hot entries share an id the
        // later one wins. Null hot data or payload leaves the map empty, and every branch then
        // shows no vehicles.
        Map<String, RentalShopHotDataList.PayloadBean> hot = new HashMap<>();
        if (hotData != null && hotData.getPayload() != null) {
            for (RentalShopHotDataList.PayloadBean bean : hotData.getPayload()) {
                hot.put(bean.getRentalShopId(), bean);
            }
        }
        List<MapBranchViewData> list = new ArrayList<>();
        // shops must not be null; the result keeps their order, one entry each.
        for (RentalShopData shop : shops) {
            MapBranchViewData data = convertShop(shop, target);
            RentalShopHotDataList.PayloadBean bean = hot.get(shop.getId());
            if (bean != null) {
                data.setCar(bean.getAvailableVehicles())
                        .setDispatchRuleFlag(bean.getDispatchRuleFlag())
                        .setRedPacketsSendPickUp(bean.getRedPacketsSendPickUp())
                        .setRedPacketsSendReturn(bean.getRedPacketsSendReturn())
                        .setVehicleRemindFlag(bean.getVehicleRemindFlag())
                        .setSupportRentalReservation(bean.isSupportRentalReservation())
                        .setSupportTestDriveImmediately(bean.isSupportTestDriveImmediately())
                        .setSupportTestDriveReservation(bean.isSupportTestDriveReservation())
                        .setAvailableTestDriveVehicles(bean.getAvailableTestDriveVehicles());
            }
            list.add(data);
        }
        return list;
    }

    @Override
    public List<MapBranchViewData> convertRentalOrderDBData(List<RentalShopData> shops, RentalOrderShopHotDataList hotData, LatLng target) {
        Map<String, RentalOrderShopHotDataList.PayloadBean> hot = new HashMap<>();
        if (hotData != null && hotData.getPayload() != null) {
            for (RentalOrderShopHotDataList.PayloadBean bean : hotData.getPayload()) {
                hot.put(bean.getRentalShopId(), bean);
            }
        }
        List<MapBranchViewData> list = new ArrayList<>();
        for (RentalShopData shop : shops) {
            MapBranchViewData data = convertShop(shop, target);
            RentalOrderShopHotDataList.PayloadBean bean = hot.get(shop.getId());
            // Free spaces: the carports less the vehicles parked there.
            int parked = bean == null ? 0 : bean.getParkingVehiclesNum();
            // For example 10 carports with 3 parked vehicles give 7; 12 parked give 0 rather than
            // -2, and a branch missing from the hot data shows all 10 as free.
            data.setSpaceCount(Math.max(0, shop.getCarportTotalCount() - parked));
            if (bean != null) {
                data.setDispatchRuleFlag(bean.getDispatchRuleFlag())
                        .setRedPacketsSendPickUp(bean.getRedPacketsSendPickUp())
                        .setRedPacketsSendReturn(bean.getRedPacketsSendReturn());
            }
            list.add(data);
        }
        return list;
    }

    /** The branch's own fields; its distance from the user's position, and from target when one is given (the trip's end). */
    protected MapBranchViewData convertShop(RentalShopData shop, LatLng target) {
        MapBranchViewData data = new MapBranchViewData();
        data.setBranchId(shop.getId())
                .setBranchNo(shop.getRentalShopNo())
                .setKind(KIND_RENTAL)
                .setName(shop.getName())
                .setAddress(shop.getAddress())
                .setLat(String.valueOf(shop.getLatitude()))
                .setLng(String.valueOf(shop.getLongitude()))
                .setReturnFlag(shop.getReturnFlag())
                .setStatus(shop.getStatus())
                .setType(shop.getStatus())
                .setOnlineType(shop.getOnlineType())
                .setReturnMode(shop.getReturnMode());
        String fromUser = Distance.calculateDistance(shop.getLatitude(), shop.getLongitude());
        // With a target, a branch 2 km from the user and 500 m from the target shows the 500 m
        // value as its distance and end distance while keeping 2 km as the original; without one
        // both distances are the user's and the end distance is left unset.
        String distance = target == null ? fromUser : Distance.calculateDistance(target, shop.getLatitude(), shop.getLongitude());
        data.setOriginalDistance(fromUser).setDistance(distance);
        if (target != null) {
            data.setEndDistance(distance);
        }
        // Only text that is non-empty and not the literal "null" is parsed; otherwise the rail
        // list and flag keep whatever MapBranchViewData starts with. The flag is 1 when at least
        // one rail was parsed and 0 when the JSON parsed to null or an empty array.
        if (EmptyUtils.isNotEmpty(shop.getRailList()) && !"null".equals(shop.getRailList())) {
            List<RentalBranchData.PayLoad.Rail> rails = gson.fromJson(shop.getRailList(),
                    new TypeToken<List<RentalBranchData.PayLoad.Rail>>() { }.getType());
            data.setRailList(rails);
            data.setRailFlag(rails == null || rails.isEmpty() ? 0 : 1);
        }
        return data;
    }
}
