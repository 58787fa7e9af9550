package com.soltevio.netmodule.bean.order.reservation;

import lombok.Data;

@Data
public class BlueToothInfoResultData {
    /**
     * "blueToothKey": "string",
     * "blueToothName": "string",
     * "blueToothPassword": "string",
     * "blueToothType": "string"
     */
    private String blueToothKey;
    private String blueToothName;
    private String blueToothPassword;
    private String blueToothType;
}
