/*
 * Flattens an OrderInfoData bundle into a single V4CurrentRentalOrderViewData for the
 * current-order screen. convertData puts a fresh view object into the viewData field, and each
 * fill method then writes its part into that same object in turn: order details, vehicle, start
 * and end shops, billing rules, real-time trip figures and coupon offer. Because the fill methods
 * only work on the field, they rely on convertData having assigned it first. Two overlapping calls
 * on one instance would share the object being filled. V4NewOrderInfoConvert creates a new
 * instance for each conversion.
 */
package com.rental.currentorder.model.convert;

import com.soltevio.netmodule.bean.coupon.CouponsOfferData;
import com.soltevio.netmodule.bean.order.AppStyle;
import com.soltevio.netmodule.bean.order.BillingRuleData;
import com.soltevio.netmodule.bean.order.NewV4RentalCurrentOrderInfoData;
import com.soltevio.netmodule.bean.order.OrderInfoData;
import com.soltevio.netmodule.bean.order.RentalOrderRealTimeInfoData;
import com.soltevio.netmodule.tools.InitDataUtil;
import com.rental.currentorder.view.data.V4CurrentRentalOrderViewData;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.error.ServerCode;
import com.rental.userinfo.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class V4OrderInfoConvert
{
    /**
     * Holds the object being filled. It is replaced at the start of every convertData call, so a
     * result already returned is not changed by later calls.
     */
    private V4CurrentRentalOrderViewData viewData;
    /**
     * This single list is given to every result of this converter whose billing response reports
     * no data.
     */
    private List<AppStyle> emptyList = new ArrayList<>();

    public V4CurrentRentalOrderViewData convertData(OrderInfoData orderInfoData){

        viewData = new V4CurrentRentalOrderViewData();

        // Processes the order payload before any fill method reads from it.
        InitDataUtil.convertData(orderInfoData.orderInfoData.getPayload());

        fillOrderInfo((orderInfoData.orderInfoData.getPayload()));
        fillVehicleData(orderInfoData.orderInfoData.getPayload());
        fillStartRentalShop(orderInfoData.orderInfoData.getPayload());
        fillEndRentalShop(orderInfoData.orderInfoData.getPayload());
        fillBillingTemplate(orderInfoData.billingRule);

        // Real-time info and the coupon offer go to fill methods that handle a null response by
        // clearing their availability flags.
        fillRealTimeInfo(orderInfoData.realTimeInfo);

        fillCouponsOfferInfo(orderInfoData.couponsOfferData);

        return viewData;
    }


    /**
     * The numeric status is mapped to a RentalOrderStatus through RentalOrderStatus.get. Both the
     * older bluetooth key and the four fields of the bluetooth info result are copied, reaching
     * through the vehicle data, model data, AER data and bluetooth info of the payload.
     */
    private void fillOrderInfo(NewV4RentalCurrentOrderInfoData.PayloadBean payloadBean){
        viewData.setVehicleMileage(payloadBean.getVehicleData().getVehicleMileage())
                .setOrderStatus(RentalOrderStatus.get(payloadBean.getOrderStatus()))
                .setOrderId(payloadBean.getOrderID())
                .setVehicleId(payloadBean.getVehicleData().getVehicleId())
                .setCurrentTime(payloadBean.getCurrentTime())
                .setBookTime(payloadBean.getBookTime())
                .setOperationList(payloadBean.getOperationList())
                .setRentalCost(payloadBean.getRentalCost())
                .setVehicleModel(payloadBean.getVehicleData().getVehicleModelData().getVehicleModel())
                .setBluetoothKey(payloadBean.getBluetoothKey())
                .setAerUsed(payloadBean.getAerUseFlag())
                .setAerCost(payloadBean.getAerCost())
                .setAerUnitPrice(payloadBean.getVehicleData().getVehicleModelData().getAerData().getAerUnitPrice())
                .setAerHour(payloadBean.getVehicleData().getVehicleModelData().getAerData().getAerHour())
                .setAerCostMaxInTime(payloadBean.getVehicleData().getVehicleModelData().getAerData().getAerCostMaxInTime())
                .setValuationData(payloadBean.getValuationData())
                .setFindVehicleModuleType(payloadBean.getVehicleData().getFindVehicleFlag())
                .setBlueToothKey(payloadBean.getBlueToothInfoResult().getBlueToothKey())
                .setBlueToothPassword(payloadBean.getBlueToothInfoResult().getBlueToothPassword())
                .setBlueToothType(payloadBean.getBlueToothInfoResult().getBlueToothType())
                .setBlueToothName(payloadBean.getBlueToothInfoResult().getBlueToothName())
                .setIntentionRentalShop(payloadBean.getIntentionRentalShop());
    }

    /**
     * Copies the vehicle identity, model, position, find-vehicle device and mileage warning fields
     * onto the view object.
     */
    private void fillVehicleData(NewV4RentalCurrentOrderInfoData.PayloadBean payloadBean){
        viewData.setPictureUrl(payloadBean.getVehicleData().getVehicleModelData().getPictureUrl())
                .setVno(payloadBean.getVehicleData().getVno())
                .setVin(payloadBean.getVehicleData().getVin())
                .setVehicleModelName(payloadBean.getVehicleData().getVehicleModelData().getVehicleModelName())
                .setEvedId(payloadBean.getVehicleData().getEvdevId())
                .setVehicleModeId(payloadBean.getVehicleData().getVehicleModelData().getVehicleModelId())
                .setMaxMileage(payloadBean.getVehicleData().getVehicleModelData().getMaxMileage())
                .setVehicleLat(payloadBean.getVehicleData().getLatitude())
                .setVehicleLon(payloadBean.getVehicleData().getLongitude())
                .setFindVehicleDevId(payloadBean.getVehicleData().getFindVehicleDevId())
                .setUsePicUrl(payloadBean.getVehicleData().getVehicleModelData().getUsePicUrl())
                .setMileageWarning(payloadBean.getVehicleData().getVehicleModelData().getMileageWarning());
    }

    /**
     * When there is no start branch, nothing is written and the start shop fields keep the
     * defaults of the new view object.
     */
    private void fillStartRentalShop(NewV4RentalCurrentOrderInfoData.PayloadBean payloadBean){
        if(payloadBean.getStartBranchData()==null){
            return;
        }
        // The dispatch rule flag arrives as text: empty text, as judged by CommonUtils.isEmpty,
        // gives 0, and text such as "1" is parsed to 1. Non-numeric text throws
        // NumberFormatException.
        viewData.setStartRentalShopId(payloadBean.getStartBranchData().getRentalShopId())
                .setStartShopName(payloadBean.getStartBranchData().getName())
                .setStartShopAddress(payloadBean.getStartBranchData().getAddress())
                .setStartShopLat(payloadBean.getStartBranchData().getLatitude())
                .setStartShopLon(payloadBean.getStartBranchData().getLongitude())
                .setStartShopStatus(payloadBean.getStartBranchData().getStatus())
                .setStartShopReturnFlag(payloadBean.getStartBranchData().getReturnFlag())
                .setStartOnlineType(payloadBean.getStartBranchData().getOnlineType())
                .setStartRailList(payloadBean.getStartBranchData().getRailList())
                .setDispatchSupprtFlag(CommonUtils.isEmpty(payloadBean.getStartBranchData().getDispatchRuleFlag()) ? 0 :Integer.parseInt(payloadBean.getStartBranchData().getDispatchRuleFlag()))
                .setRedPacketsSendPickUp(payloadBean.getStartBranchData().getRedPacketsSendPickUp())
                .setShopPicUrl(payloadBean.getStartBranchData().getBookPicUrl())
                //门店细节提示
                .setBookTipBasePicUrl(payloadBean.getStartBranchData().getBookTipBasePicUrl())
                .setBookTipName(payloadBean.getStartBranchData().getBookTipName())
                .setBookTipDescription(payloadBean.getStartBranchData().getBookTipDescription())
                .setBookTipType(payloadBean.getStartBranchData().getBookTipType())
                .setCityId(payloadBean.getStartBranchData().getCityId());
    }

    /**
     * The end shop receives a smaller set of fields than the start shop, with no dispatch, red
     * packet, picture, tip or city data. A missing end branch leaves those fields at their
     * defaults.
     */
    private void fillEndRentalShop(NewV4RentalCurrentOrderInfoData.PayloadBean payloadBean){
        if(payloadBean.getEndBranchData()==null){
            return;
        }
        viewData.setEndRentalShopId(payloadBean.getEndBranchData().getRentalShopId())
                .setEndShopName(payloadBean.getEndBranchData().getName())
                .setEndShopAddress(payloadBean.getEndBranchData().getAddress())
                .setEndShopLat(payloadBean.getEndBranchData().getLatitude())
                .setEndShopLon(payloadBean.getEndBranchData().getLongitude())
                .setEndShopStatus(payloadBean.getEndBranchData().getStatus())
                .setEndRailList(payloadBean.getEndBranchData().getRailList())
                .setEndShopReturnFlag(payloadBean.getEndBranchData().getReturnFlag());
    }

    /**
     * On a success code, the payload is stored through a raw List cast as the price rules. On a
     * no-data code, the flag is false and the shared emptyList is used. Any other code leaves both
     * fields at their defaults.
     */
    private void fillBillingTemplate(BillingRuleData billingRule){
        if (ServerCode.get(billingRule.getCode()) == ServerCode.CODE_SUCCESS) {
            viewData.setHaveBillingRule(true).setPriceRuleList((List) billingRule.getPayload());
        }else if(ServerCode.get(billingRule.getCode()) == ServerCode.CODE_NO_DATA){
            viewData.setHaveBillingRule(false).setPriceRuleList(emptyList);
        }
    }

    /**
     * The rule is the same as in V4NewOrderInfoConvert: only a present response with a success
     * code fills mileage, time and real-time cost, after InitDataUtil has processed its payload.
     * Every other case only sets haveRealTimeInfo to false.
     */
    private void fillRealTimeInfo(RentalOrderRealTimeInfoData rentalOrderRealTimeInfoData){
        if (rentalOrderRealTimeInfoData != null && ServerCode.get(rentalOrderRealTimeInfoData.getCode()) == ServerCode.CODE_SUCCESS) {
            InitDataUtil.convertData(rentalOrderRealTimeInfoData.getPayload());
            viewData.setRunningMileage(rentalOrderRealTimeInfoData.getPayload().getRunningMileage())
                    .setSpendsTime(rentalOrderRealTimeInfoData.getPayload().getSpendsTime())
                    .setRealTimeRentalCost(rentalOrderRealTimeInfoData.getPayload().getRentalCost())
                    .setHaveRealTimeInfo(true);
        }else{
            viewData.setHaveRealTimeInfo(false);
        }
    }


    /**
     * When the offer is present, successful and has a payload, the whole response object is stored
     * on the view, not just its fields. Otherwise only the availability flag is cleared.
     */
    private void fillCouponsOfferInfo(CouponsOfferData couponsOfferData){
        if(couponsOfferData!=null && ServerCode.get(couponsOfferData.getCode()) == ServerCode.CODE_SUCCESS
                && couponsOfferData.getPayload()!=null){
            viewData.setHaveCouponsOfferInfoEnable(true);
            viewData.setCouponsOfferData(couponsOfferData);
        }else{
            viewData.setHaveCouponsOfferInfoEnable(false);
        }
    }

}
