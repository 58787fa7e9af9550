/*
 * Copies the ban flag and count from a face-scan failure-count response payload into a new view
 * object.
 */
package com.rental.personal.model.convert;

import com.rental.personal.view.data.ScanFaceFailCountViewData;
import com.soltevio.netmodule.bean.personal.ScanFaceFailCountValidationData;

public class ScanFaceFailCountConvert {
    public ScanFaceFailCountConvert(){

    }

    public ScanFaceFailCountViewData convertData(ScanFaceFailCountValidationData data){
        ScanFaceFailCountViewData countViewData = new ScanFaceFailCountViewData();
        // The payload must be non-null, and both values are passed through unchanged with no range
        // check.
        countViewData.setBanFlag(data.getPayload().getBanFlag());
        countViewData.setCount(data.getPayload().getCount());
        return countViewData;
    }
}
