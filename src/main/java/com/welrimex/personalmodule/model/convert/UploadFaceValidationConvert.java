package com.welrimex.personalmodule.model.convert;

import com.welrimex.personalmodule.view.data.UploadInfoViewData;

/**
 *  上传人脸校验
 */
public class UploadFaceValidationConvert {
    public UploadFaceValidationConvert(){

    }

    /**
     * No server data is read; the result only signals success.
     */
    public UploadInfoViewData convertData(){
        UploadInfoViewData viewData = new UploadInfoViewData();
        viewData.setSuccesful(true);
        return viewData;

    }
}
