package com.welrimex.personalmodule.model.convert;

import com.welrimex.personalmodule.view.data.ProtocolViewData;
import com.soltevio.netmodule.bean.personal.ProtocolData;

public class ProtocolConvert {
    public ProtocolConvert(){

    }
    /**
     * Exposes only the payload URL; throws if data or its payload is null.
     */
    public ProtocolViewData convertData(ProtocolData data){
        ProtocolViewData protocolViewData = new ProtocolViewData();
        protocolViewData.setUrl(data.getPayload().getUrl());
        return protocolViewData;

    }

}
