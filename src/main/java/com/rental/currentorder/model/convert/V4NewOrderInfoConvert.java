/*
 * Turns one OrderInfoData, which bundles the order detail, real-time trip and coupon offer
 * responses, into the ordered list of slide-list items shown on the order card. convertData first
 * refreshes the static viewData of V4OrderCardPresenter through a new V4OrderInfoConvert. It then
 * builds each item with a private converter that stamps it with its own item type number, and adds
 * the items to the list in a fixed order. Whether the coupon item appears depends on the coupon
 * response; the order status decides between the take-and-return branch item and the shop item.
 * The class keeps no fields, and its only outside effect is that static write.
 */
package com.rental.currentorder.model.convert;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;
import com.soltevio.netmodule.bean.coupon.CouponsOfferData;
import com.soltevio.netmodule.bean.order.NewV4RentalCurrentOrderInfoData;
import com.soltevio.netmodule.bean.order.OrderInfoData;
import com.soltevio.netmodule.bean.order.RentalOrderRealTimeInfoData;
import com.soltevio.netmodule.tools.InitDataUtil;
import com.rental.currentorder.model.data.CouponInfoData;
import com.rental.currentorder.model.data.V4OrderOperationData;
import com.rental.currentorder.model.data.V4OrderShopData;
import com.rental.currentorder.model.data.V4PriceRuleData;
import com.rental.currentorder.model.data.VehicleInfoData;
import com.rental.currentorder.presenter.V4OrderCardPresenter;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.error.ServerCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 将OrderInfoData，转换成List[BaseSlideListItemData]
 */
public class V4NewOrderInfoConvert
{
    /**
     * Without a coupon, a WAIT_PAY order yields vehicle, price rule, shop, actions, and any other
     * status yields vehicle, take-and-return branch, price rule, actions. A valid coupon offer is
     * put in front of either. The two status checks are complementary, so each list holds exactly
     * one of the branch item or the shop item.
     */
    public List<BaseSlideListItemData> convertData(OrderInfoData orderInfoData){

        //处理旧数据
        convertOldData(orderInfoData);

        CouponInfoData couponInfoData = convertCouponData(orderInfoData);

        VehicleInfoData vehicleInfoData = convertVehicleData(orderInfoData);

        V4PriceRuleData priceRuleData = convertPriceRuleData(orderInfoData);

        V4OrderShopData shopData = convertShopData(orderInfoData);

        V4OrderOperationData actionData = convertActionData(orderInfoData);


        // Every item is built before the status is known, so the branch conversion still reads the
        // payload even when its result is dropped for WAIT_PAY orders.
        TakeAndReturnBranchData mTakeAndReturnBranchData = convertTakeAndReturnBranchData(orderInfoData);

        ArrayList<BaseSlideListItemData> finalData = new ArrayList<>();

        if(couponInfoData!=null){
            finalData.add(couponInfoData);
        }
        finalData.add(vehicleInfoData);

        // The status code compared here is the one convertShopData copied from the payload.
        if (RentalOrderStatus.WAIT_PAY.getCode() != shopData.getOrderStatus()) {
            finalData.add(mTakeAndReturnBranchData);
        }

        finalData.add(priceRuleData);


        if(RentalOrderStatus.WAIT_PAY.getCode()==shopData.getOrderStatus()){
            finalData.add(shopData);
        }

        finalData.add(actionData);

        return finalData;
    }

    /**
     * 处理旧的数据
     * @param orderInfoData
     */
    private void convertOldData(OrderInfoData orderInfoData) {
        // The presenter's static field is overwritten on every call, so it reflects the last order
        // converted. Because this runs first, an exception thrown inside V4OrderInfoConvert stops
        // convertData before any list item is built.
        V4OrderCardPresenter.viewData = (new V4OrderInfoConvert()).convertData(orderInfoData);
    }

    private V4OrderOperationData convertActionData(OrderInfoData orderInfoData)
    {
        V4OrderOperationData v4OperationData = new V4OrderOperationData();
        // Each converter in this class sets a different item type (6, 7, 8, 9, 10 or 12), so the
        // entries of the mixed list can be told apart by that value.
        v4OperationData.setItemType(8);
        v4OperationData.setActionList(orderInfoData.orderInfoData.getPayload().getOperationList());
        return v4OperationData;
    }

    private V4OrderShopData convertShopData(OrderInfoData orderInfoData)
    {
        NewV4RentalCurrentOrderInfoData.BranchDataBean startBranchData = orderInfoData.orderInfoData.getPayload().getStartBranchData();
        NewV4RentalCurrentOrderInfoData.BranchDataBean endBranchData = orderInfoData.orderInfoData.getPayload().getEndBranchData();

        V4OrderShopData v4OrderShopData = new V4OrderShopData();
        v4OrderShopData.setItemType(9);

        // A missing start or end branch becomes an empty name instead of null, and the order
        // status is stored so convertData can pick between this item and the branch item.
        v4OrderShopData.setStartShopName(startBranchData == null ? "" : startBranchData.getName())
                .setEndShopName(endBranchData == null ? "" : endBranchData.getName())
                .setOrderStatus(orderInfoData.orderInfoData.getPayload().getOrderStatus());

        return v4OrderShopData;
    }

    private V4PriceRuleData convertPriceRuleData(OrderInfoData orderInfoData)
    {
        NewV4RentalCurrentOrderInfoData rentalOrderInfoData = orderInfoData.orderInfoData;

        V4PriceRuleData priceRuleData = new V4PriceRuleData();
        priceRuleData.setItemType(7);
        priceRuleData.setValuationData(orderInfoData.orderInfoData.getPayload().getValuationData());

        // When the payload is present, the AER use flag and cost come from the payload. The unit
        // price, hour count and in-time cost cap come from the AER data of the vehicle model.
        if (rentalOrderInfoData != null && rentalOrderInfoData.getPayload() != null) {
            priceRuleData.setAerUsed(rentalOrderInfoData.getPayload().getAerUseFlag())
                    .setAerCost(rentalOrderInfoData.getPayload().getAerCost())
                    .setAerUnitPrice(rentalOrderInfoData.getPayload().getVehicleData().getVehicleModelData().getAerData().getAerUnitPrice())
                    .setAerHour(rentalOrderInfoData.getPayload().getVehicleData().getVehicleModelData().getAerData().getAerHour())
                    .setAerCostMaxInTime(rentalOrderInfoData.getPayload().getVehicleData().getVehicleModelData().getAerData().getAerCostMaxInTime());
        }

        return priceRuleData;
    }

    private VehicleInfoData convertVehicleData(OrderInfoData orderInfoData)
    {
        NewV4RentalCurrentOrderInfoData rentalOrderInfoData = orderInfoData.orderInfoData;
        RentalOrderRealTimeInfoData rentalOrderRealTimeInfoData = orderInfoData.realTimeInfo;

        VehicleInfoData vehicleInfoData = new VehicleInfoData();
        vehicleInfoData.setItemType(6);


        // Real-time figures are used only when the response exists and its code maps to
        // CODE_SUCCESS. The payload goes through InitDataUtil before being read. In any other case
        // haveRealTimeInfo is false, and mileage, time and real-time cost stay unset.
        if (rentalOrderRealTimeInfoData != null && ServerCode.get(rentalOrderRealTimeInfoData.getCode()) == ServerCode.CODE_SUCCESS) {
            InitDataUtil.convertData(rentalOrderRealTimeInfoData.getPayload());

            vehicleInfoData.setRunningMileage(rentalOrderRealTimeInfoData.getPayload().getRunningMileage())
                    .setSpendsTime(rentalOrderRealTimeInfoData.getPayload().getSpendsTime())
                    .setRealTimeRentalCost(rentalOrderRealTimeInfoData.getPayload().getRentalCost())
                    .setHaveRealTimeInfo(true);

        }else{
            vehicleInfoData.setHaveRealTimeInfo(false);
        }

        // These vehicle, model and order fields are copied whether or not real-time info was
        // available.
        vehicleInfoData
                .setOrderStatus(rentalOrderInfoData.getPayload().getOrderStatus())
                .setPictureUrl(rentalOrderInfoData.getPayload().getVehicleData().getVehicleModelData().getPictureUrl())
                .setVehicleColor(rentalOrderInfoData.getPayload().getVehicleData().getVehicleModelData().getVehicleColor())
                .setVno(rentalOrderInfoData.getPayload().getVehicleData().getVno())
                .setVin(rentalOrderInfoData.getPayload().getVehicleData().getVin())
                .setVehicleModelName(rentalOrderInfoData.getPayload().getVehicleData().getVehicleModelData().getVehicleModelName())
                .setVehicleModeId(rentalOrderInfoData.getPayload().getVehicleData().getVehicleModelData().getVehicleModelId())
                .setMaxMileage(rentalOrderInfoData.getPayload().getVehicleData().getVehicleModelData().getMaxMileage())
                .setMileageWarning(rentalOrderInfoData.getPayload().getVehicleData().getVehicleModelData().getMileageWarning())
                .setVehicleMileage(rentalOrderInfoData.getPayload().getVehicleData().getVehicleMileage())
                .setVehicleModel(rentalOrderInfoData.getPayload().getVehicleData().getVehicleModelData().getVehicleModel())
                .setOrderId(rentalOrderInfoData.getPayload().getOrderID())
                .setVehicleId(rentalOrderInfoData.getPayload().getVehicleData().getVehicleId())
                .setFragranceUseStatus(rentalOrderInfoData.getPayload().getFragranceUseFlag())
                .setDisinfectDesc(rentalOrderInfoData.getPayload().getVehicleData().getDisinfectDesc())
                .setDisinfectFlag(rentalOrderInfoData.getPayload().getVehicleData().getDisinfectFlag())
                .setBusinessType(rentalOrderInfoData.getPayload().getBusinessType());

        return vehicleInfoData;
    }

    private CouponInfoData convertCouponData(OrderInfoData orderInfoData)
    {
       CouponsOfferData couponsOfferData =  orderInfoData.couponsOfferData;
       // The coupon item is built only for a present response with a success code and a payload.
       // Otherwise null is returned, and convertData leaves the coupon out of the list.
       if(couponsOfferData!=null
               && ServerCode.get(couponsOfferData.getCode()) == ServerCode.CODE_SUCCESS
               && couponsOfferData.getPayload()!=null){

           CouponInfoData couponsInfo = new CouponInfoData();
           couponsInfo.setItemType(10);

           // The offer id arrives as text and is parsed with Integer.parseInt. Text that is not a
           // number, or that is outside the int range, throws NumberFormatException.
           couponsInfo.setId(Integer.parseInt(couponsOfferData.getPayload().getId()))
                   .setTitle(couponsOfferData.getPayload().getTitle())
                   .setSubTitle(couponsOfferData.getPayload().getSubTitle());
           return couponsInfo;
       }
        return null;
    }

    private TakeAndReturnBranchData convertTakeAndReturnBranchData(OrderInfoData orderInfoData) {
        NewV4RentalCurrentOrderInfoData rentalOrderInfoData = orderInfoData.orderInfoData;

        // The vehicle's own coordinates are stored next to the take branch's coordinates in the
        // take branch info.
        NewV4RentalCurrentOrderInfoData.VehicleDataBean vehicleData = orderInfoData.orderInfoData.getPayload().getVehicleData();

        TakeAndReturnBranchData mTakeAndReturnBranchData = new TakeAndReturnBranchData();
        mTakeAndReturnBranchData.setItemType(12);

        TakeAndReturnBranchData.BranchInfo branchInfo = new TakeAndReturnBranchData.BranchInfo();
        NewV4RentalCurrentOrderInfoData.BranchDataBean startBranchData = rentalOrderInfoData.getPayload().getStartBranchData();

        // Without a start branch, an empty BranchInfo is still set as the take branch data, and
        // the return flag is left unset.
        if (null != startBranchData) {
            branchInfo.setName(startBranchData.getName());
            branchInfo.setId(startBranchData.getRentalShopId());
            branchInfo.setLatitude(startBranchData.getLatitude());
            branchInfo.setLongitude(startBranchData.getLongitude());
            branchInfo.setVehicleLatitude(vehicleData.getLatitude());
            branchInfo.setVehicleLongitude(vehicleData.getLongitude());
        }
        mTakeAndReturnBranchData.setTakeBranchData(branchInfo);
        if (null != startBranchData ) {
            mTakeAndReturnBranchData.setReturnFlag(startBranchData.getReturnFlag());
        }

        // A fresh BranchInfo is needed here because the previous instance is already held as the
        // take branch. Reusing it would overwrite the take branch fields.
        branchInfo = new TakeAndReturnBranchData.BranchInfo();
        NewV4RentalCurrentOrderInfoData.IntentionRentalShop intentionRentalShop = rentalOrderInfoData.getPayload().getIntentionRentalShop();
        // The selected return branch is set only when an intention shop exists, otherwise it stays
        // unset. The numeric id is turned into text by string concatenation.
        if (null != intentionRentalShop ) {
            branchInfo.setName(intentionRentalShop.getName());
            branchInfo.setId(""+intentionRentalShop.getId());
            branchInfo.setLatitude(intentionRentalShop.getLatitude());
            branchInfo.setLongitude(intentionRentalShop.getLongitude());
            mTakeAndReturnBranchData.setSelectRturnBranchData(branchInfo);
        }
        mTakeAndReturnBranchData.setOrderStatus(rentalOrderInfoData.getPayload().getOrderStatus());
        mTakeAndReturnBranchData.setOrderId(rentalOrderInfoData.getPayload().getOrderID());
        return mTakeAndReturnBranchData;
    }

}
