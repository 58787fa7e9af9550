/*
 * Copies the business number, signature and signature version from a BizTokenData payload into a
 * new BizTokenViewData.
 */
package com.rental.personal.model.convert;

import com.rental.personal.view.data.BizTokenViewData;
import com.soltevio.netmodule.bean.personal.BizTokenData;

public class BizNoConvert {
    public BizNoConvert(){

    }

    /**
     * Expects non-null data with a non-null payload, and returns a new view object on each call.
     */
    public BizTokenViewData convertData(BizTokenData data){
        BizTokenViewData bizTokenViewData = new BizTokenViewData();
        bizTokenViewData.setBizNo(data.getPayload().getBizNo());
        bizTokenViewData.setSign(data.getPayload().getSign());
        bizTokenViewData.setSignVersion(data.getPayload().getSignVersion());
        return bizTokenViewData;

    }
}
