/*
 * Extracts the URL from a ProtocolData payload into a new ProtocolViewData, and the URL is the
 * only field it sets.
 */
package com.rental.personal.model.convert;

import com.rental.personal.view.data.ProtocolViewData;
import com.soltevio.netmodule.bean.personal.ProtocolData;

public class ProtocolConvert {
    public ProtocolConvert(){

    }
    public ProtocolViewData convertData(ProtocolData data){
        ProtocolViewData protocolViewData = new ProtocolViewData();
        protocolViewData.setUrl(data.getPayload().getUrl());
        return protocolViewData;

    }

}
