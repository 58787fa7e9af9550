/*
 * Copies the name and ID number from an ID card front-side validation payload into a new
 * IDCardFrontViewData.
 */
package com.rental.personal.model.convert;

import com.rental.personal.view.data.IDCardFrontViewData;
import com.soltevio.netmodule.bean.personal.IDCardFrontValidationData;

/**
 *  身份证正面
 */
public class IDCardFrontConvert {
    public IDCardFrontConvert() {

    }

    public IDCardFrontViewData convertData(IDCardFrontValidationData data){
        IDCardFrontViewData viewData = new IDCardFrontViewData();
        viewData.setName(data.getPayload().getName());
        // The payload's number field is stored as idCardNo.
        viewData.setIdCardNo(data.getPayload().getNumber());
        return viewData;

    }
}
