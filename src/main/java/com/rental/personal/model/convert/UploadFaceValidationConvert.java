/*
 * Builds the result for a face validation upload: a new UploadInfoViewData with only its success
 * flag set, always to true.
 */
package com.rental.personal.model.convert;

import com.rental.personal.view.data.UploadInfoViewData;

/**
 *  上传人脸校验
 */
public class UploadFaceValidationConvert {
    public UploadFaceValidationConvert(){

    }

    public UploadInfoViewData convertData(){
        UploadInfoViewData viewData = new UploadInfoViewData();
        viewData.setSuccesful(true);
        return viewData;

    }
}
