/*
 * Maps a driving licence front-side validation payload onto view data: holder name, licence
 * number, issue and expiry dates, and allowed vehicle class.
 */
package com.rental.personal.model.convert;

import com.rental.personal.view.data.DriveCardFrontViewData;
import com.soltevio.netmodule.bean.personal.DriveCardFrontValidationData;

/**
 * 驾驶证正面校验转换
 */
public class DriveCardFrontConvert {
    public DriveCardFrontConvert(){

    }

    public DriveCardFrontViewData convertData(DriveCardFrontValidationData data){
        DriveCardFrontViewData viewData = new DriveCardFrontViewData();
        viewData.setName(data.getPayload().getName());
        // The field names differ between the two types: the payload's number becomes
        // drivingLicenseNo, and allowedModel becomes vehicleType further down.
        viewData.setDrivingLicenseNo(data.getPayload().getNumber());
        viewData.setExpireDate(data.getPayload().getExpireDate());
        viewData.setIssueDate(data.getPayload().getIssueDate());
        viewData.setVehicleType(data.getPayload().getAllowedModel());
        return viewData;
    }
}
