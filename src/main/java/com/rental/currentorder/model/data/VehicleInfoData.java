package com.rental.currentorder.model.data;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Card row of the vehicle in use: the car, its order and, when the valuation arrived, the real-time mileage, time and cost.
 */
@Data
@Accessors(chain = true)
public class VehicleInfoData extends BaseSlideListItemData {
    private String runningMileage;
    private String spendsTime;
    private String realTimeRentalCost;
    private boolean haveRealTimeInfo;
    private int orderStatus;
    private String pictureUrl;
    private String vehicleColor;
    private String vno;
    private String vin;
    private String vehicleModelName;
    private String vehicleModeId;
    private Integer maxMileage;
    private int mileageWarning;
    private float vehicleMileage;
    private String vehicleModel;
    private String orderId;
    private String vehicleId;
    private int fragranceUseStatus;
    private String disinfectDesc;
    private int disinfectFlag;
    private int businessType;
}
