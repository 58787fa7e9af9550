/*
 * Converts server response beans and a locally stored shop record into view or request beans for
 * the current-order screens. convertData copies four real-time trip figures from a response
 * payload. convertShopInfoDataForBook and the two convertShopInfoData overloads merge a
 * RentalShopData with hot data from the server and parse the shop's tag list from stored JSON text
 * with Gson; the second overload also derives the free parking spaces through calcCarNum. No
 * fields are kept, so calls are independent and may come in any order.
 */
package com.rental.currentorder.model.convert;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.bean.order.RentalOrderRealTimeInfoData;
import com.soltevio.netmodule.bean.order.RentalOrderShopHotData;
import com.soltevio.netmodule.bean.order.RentalShopHotData;
import com.soltevio.netmodule.bean.order.reservation.ReservationRentalShopData;
import com.soltevio.netmodule.tools.InitDataUtil;
import com.rental.currentorder.model.data.RentalShopHotAndOverallData;
import com.rental.currentorder.view.data.RealTimeInfoViewData;
import com.rental.persistencelib.bean.RentalShopData;
import com.rental.theme.utils.EmptyUtils;

import java.util.Arrays;

public class RealTimeInfoConvert
{
    /**
     * Builds a new RealTimeInfoViewData on each call, copying running mileage, time spent, rental
     * cost and vehicle mileage from the response payload. The payload is read without a null
     * check.
     */
    public RealTimeInfoViewData convertData(RentalOrderRealTimeInfoData rentalOrderRealTimeInfoData){
        RealTimeInfoViewData realTimeInfoViewData = new RealTimeInfoViewData();
        // Runs before any getter, so the four values copied below are read only after InitDataUtil
        // has processed the payload.
        InitDataUtil.convertData(rentalOrderRealTimeInfoData.getPayload());

        realTimeInfoViewData.setRunningMileage(rentalOrderRealTimeInfoData.getPayload().getRunningMileage())
                .setSpendsTime(rentalOrderRealTimeInfoData.getPayload().getSpendsTime())
                .setRentalCost(rentalOrderRealTimeInfoData.getPayload().getRentalCost())
                .setVehicleMileage(rentalOrderRealTimeInfoData.getPayload().getVehicleMileage());

        return realTimeInfoViewData;
    }

    /**
     * 展示门店信息数据
     * @param shopdata
     * @param hotData
     * @return
     */
    public ReservationRentalShopData convertShopInfoDataForBook(RentalShopData shopdata,RentalShopHotData hotData){
        // Builds the reservation variant of the shop bean: id, name and return flag come from the
        // stored shop, activity tags from its JSON text, and the dispatch flag from the server hot
        // data.
        ReservationRentalShopData rentalShopInfoData = new ReservationRentalShopData();
        rentalShopInfoData.setRentalShopId(Long.valueOf(shopdata.getId()));
        rentalShopInfoData.setName(shopdata.getName());
        rentalShopInfoData.setReturnFlag(shopdata.getReturnFlag());
        // Tags are parsed only when the stored JSON text is not empty and not the literal word
        // "null". Otherwise the activity tags stay unset.
        if(EmptyUtils.isNotEmpty(shopdata.getRentalShopTagList()) && !"null".equals(shopdata.getRentalShopTagList())){
            Gson gson = new Gson();
            // Gson reads the text as a JSON array of ShopActivityStyleTagVO, and Arrays.asList
            // wraps that array as a fixed-size list. Malformed JSON makes Gson throw
            // JsonSyntaxException, which this method does not catch.
            rentalShopInfoData.setShopActivityStyleTags(Arrays.asList(gson.fromJson(shopdata.getRentalShopTagList(),ReservationRentalShopData.ShopActivityStyleTagVO[].class)));
        }
        // The dispatch support flag is taken from the hot data payload, not from the stored shop
        // record.
        rentalShopInfoData.setDispatchSupportFlag(hotData.getPayload().getDispatchRuleFlag());
        return rentalShopInfoData;
    }

    /**
     * 展示门店信息数据
     * @param shopdata
     * @param hotData
     * @return
     */
    public RentalShopInfoData convertShopInfoData(RentalShopData shopdata,RentalShopHotAndOverallData hotData){
        Gson gson = new Gson();
        RentalShopInfoData rentalShopInfoData = new RentalShopInfoData();
        // The overall wrapper carries both the hot data used for red packets, dispatch and vehicle
        // reminder fields and the overall data stored as the live pictures.
        RentalShopHotData rentalShopHotData = hotData.getRentalShopHotData();
        rentalShopInfoData.setPayload(new RentalShopInfoData.PayloadBean());
        rentalShopInfoData.getPayload().setRedPackageList(rentalShopHotData.getPayload().getRedPacketsContent());
        rentalShopInfoData.getPayload().setDispatchSupportFlag(rentalShopHotData.getPayload().getDispatchRuleFlag());
        rentalShopInfoData.getPayload().setVehicleRemindId(rentalShopHotData.getPayload().getVehicleRemindId());
        rentalShopInfoData.getPayload().setVehicleRemindFlag(rentalShopHotData.getPayload().getVehicleRemindFlag());
        rentalShopInfoData.getPayload().setVehicleRemindTime(rentalShopHotData.getPayload().getVehicleRemindTime());
        rentalShopInfoData.getPayload().setLivePictures(hotData.getOverallData());
        rentalShopInfoData.getPayload().setRentalShopId(shopdata.getId());
        rentalShopInfoData.getPayload().setAddress(shopdata.getAddress());
        rentalShopInfoData.getPayload().setName(shopdata.getName());
        rentalShopInfoData.getPayload().setOnlineType(shopdata.getOnlineType());
        rentalShopInfoData.getPayload().setReturnFlag(shopdata.getReturnFlag());
        rentalShopInfoData.getPayload().setShopStatus(shopdata.getStatus());
        // The tag list is set to null when the stored text is the literal word "null" or empty.
        // Any other text is parsed by Gson into RentalShopTagVo entries. Unlike
        // convertShopInfoDataForBook, the field is set explicitly to null rather than left
        // untouched.
        rentalShopInfoData.getPayload().setRentalShopTagList("null".equals(shopdata.getRentalShopTagList())||TextUtils.isEmpty(shopdata.getRentalShopTagList()) ? null : Arrays.asList(gson.fromJson(shopdata.getRentalShopTagList(), RentalShopInfoData.RentalShopTagVo[].class)));
        return rentalShopInfoData;
    }

    /**
     * 展示门店信息数据
     * @param shopdata
     * @param hotData
     * @return
     */
    public RentalShopInfoData convertShopInfoData(RentalShopData shopdata,RentalOrderShopHotData hotData){
        Gson gson = new Gson();
        RentalShopInfoData rentalShopInfoData = new RentalShopInfoData();
        rentalShopInfoData.setPayload(new RentalShopInfoData.PayloadBean());
        rentalShopInfoData.getPayload().setRedPackageList(hotData.getPayload().getRedPacketsContent());
        rentalShopInfoData.getPayload().setDispatchSupportFlag(hotData.getPayload().getDispatchRuleFlag());
        // The free space count is the carport total minus the vehicles parked, floored at zero by
        // calcCarNum.
        rentalShopInfoData.getPayload().setSpaceCount(calcCarNum(shopdata.getCarportTotalCount(), hotData.getPayload().getParkingVehiclesNum()));
        rentalShopInfoData.getPayload().setRentalShopId(shopdata.getId());
        rentalShopInfoData.getPayload().setAddress(shopdata.getAddress());
        rentalShopInfoData.getPayload().setName(shopdata.getName());
        rentalShopInfoData.getPayload().setOnlineType(shopdata.getOnlineType());
        rentalShopInfoData.getPayload().setReturnFlag(shopdata.getReturnFlag());
        rentalShopInfoData.getPayload().setShopStatus(shopdata.getStatus());
        rentalShopInfoData.getPayload().setDispatchFeeTag(shopdata.getDispatchFeeTag());
        rentalShopInfoData.getPayload().setLatitude(shopdata.getLatitude());
        rentalShopInfoData.getPayload().setLongitude(shopdata.getLongitude());
        // The tag rule is the same as in the other overload: "null" or empty text gives null, and
        // anything else is parsed from JSON.
        rentalShopInfoData.getPayload().setRentalShopTagList("null".equals(shopdata.getRentalShopTagList())||TextUtils.isEmpty(shopdata.getRentalShopTagList()) ? null : Arrays.asList(gson.fromJson(shopdata.getRentalShopTagList(), RentalShopInfoData.RentalShopTagVo[].class)));
        return rentalShopInfoData;
    }

    /**
     * 计算门店车位数量
     * @param totalCount
     * @param parkingCount
     * @return
     */
    private int calcCarNum(int totalCount, int parkingCount){
        // The subtraction can go negative when more vehicles are parked than there are carports.
        // For example, 20 carports with 5 parked gives 15, while 20 with 23 parked gives -3, which
        // the next line returns as 0.
        int leftCount = totalCount - parkingCount;
        return leftCount<=0 ? 0 : leftCount;
    }

}
