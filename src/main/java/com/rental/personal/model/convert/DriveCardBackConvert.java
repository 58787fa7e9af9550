/*
 * Turns a driving licence back-side validation response into view data that holds only the archive
 * number.
 */
package com.rental.personal.model.convert;

import com.rental.personal.view.data.DriveCardBackViewData;
import com.soltevio.netmodule.bean.personal.DriveCardBackValidationData;

/**
 * 驾驶证反面校验转换
 */
public class DriveCardBackConvert {
    public DriveCardBackConvert(){

    }

    public DriveCardBackViewData convertData(DriveCardBackValidationData data){
        DriveCardBackViewData viewData = new DriveCardBackViewData();
        // The payload's archiveNumber becomes archiveNo, so the payload must be non-null.
        viewData.setArchiveNo(data.getPayload().getArchiveNumber());
        return viewData;
    }
}
