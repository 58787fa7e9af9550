/*
 * Turns a driving licence info upload response into an UploadInfoViewData that carries the
 * server's code and description.
 */
package com.rental.personal.model.convert;

import com.rental.personal.view.data.UploadInfoViewData;
import com.soltevio.netmodule.bean.personal.UploadDriveInfoData;

/**
 *  完善驾驶证验证信息
 */
public class UploadDriveInfoConvert {
    public UploadDriveInfoConvert() {

    }

    public UploadInfoViewData convertData(UploadDriveInfoData data){
        UploadInfoViewData viewData = new UploadInfoViewData();
        // Reads the top-level description and code, not the payload, and marks the result
        // successful whatever code is present.
        viewData.setMessage(data.getDescription());
        viewData.setCode(data.getCode());
        viewData.setSuccesful(true);
        return viewData;

    }
}
