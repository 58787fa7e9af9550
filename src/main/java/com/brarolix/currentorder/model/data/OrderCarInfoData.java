/*
 * Copies vehicle details from a current rental order response into a shared
 * CurrentRentalOrderViewData. fillData first runs judgeData, which reads each field only when
 * OrderJudgeData reports it present, then pushes every cached value to the view. An absent field
 * therefore reaches the view as its default or as the value kept from an earlier call. It also
 * derives a low-mileage flag from the vehicle's current mileage and its model's warning threshold.
 */
package com.brarolix.currentorder.model.data;

import com.soltevio.netmodule.bean.order.CurrentOrderRentalData;
import com.brarolix.currentorder.model.judge.OrderJudgeData;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;

public class OrderCarInfoData {

    private CurrentRentalOrderViewData viewData;

    /**
     * Empty-string defaults mean the view receives blank text rather than null when the response
     * lacks a field.
     */
    private String pictureUrl = "";
    private String vno = "";
    private String carType = "";
    private String seatsNumber = "";
    private String vehicleModelStr = "";

    private int vehicleMileage;
    private int minVehicleMileage;
    private boolean waringMilleag;

    private String vehicleModeId = "";

    public OrderCarInfoData(CurrentRentalOrderViewData viewData) {
        this.viewData = viewData;
    }

    public void fillData(CurrentOrderRentalData data) {
        judgeData(data);

        viewData.setPictureUrl(pictureUrl);
        viewData.setVno(vno);
        viewData.setVehicleModelName(carType);
        viewData.setSeatsNumber(seatsNumber);
        viewData.setVehicleModelStr(vehicleModelStr);
        viewData.setVehicleMileage(vehicleMileage);
        viewData.setWaringMilleag(waringMilleag);
        viewData.setVehicleModeId(vehicleModeId);
    }

    /**
     * Each read is guarded by the matching OrderJudgeData check, so the long getter chains below
     * run only when that check passes.
     */
    private void judgeData(CurrentOrderRentalData data) {
        OrderJudgeData judge = new OrderJudgeData(data);
        if (judge.isHavePicture()) {
            pictureUrl = data.getPayload().getVehicle().getVehicleMode().getPictureUrl();
        }

        if (judge.isHaveCarVno()) {
            vno = data.getPayload().getVehicle().getVno();
        }

        if (judge.isHaveVehicleModelName()) {
            carType = data.getPayload().getVehicle().getVehicleMode().getVehicleModelName();
        }

        if (judge.isHaveSeatsNumber()) {
            seatsNumber = data.getPayload().getVehicle().getVehicleMode().getSeatsNumber();
        }

        if (judge.isHaveVehicleModelStr()) {
            vehicleModelStr = data.getPayload().getVehicle().getVehicleMode().getVehicleModelStr();
        }

        if (judge.isHaveVehicleMileage()) {
            vehicleMileage = data.getPayload().getVehicle().getVehicleRealtime().getVehicleMileage();
        }

        if (judge.isHaveMinMileage()) {
            minVehicleMileage = data.getPayload().getVehicle().getVehicleMode().getMileageWarning();
        }

        // Recomputed on every call, even when neither mileage is present; then both stay 0, and 0
        // <= 0 makes the flag true. Example: mileage 30 against a threshold of 50 gives true,
        // while 80 against 50 gives false.
        waringMilleag = vehicleMileage <= minVehicleMileage;

        if (judge.isHaveVehicleModelId()) {
            vehicleModeId = data.getPayload().getVehicle().getVehicleModeId();
        }
    }

}
