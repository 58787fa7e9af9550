/*
 * Request body of five string fields, with latitude and longitude among them kept as text.
 */
package com.soltevio.netmodule.bean.user;

import lombok.Data;

@Data
public class AppealParam {
    private String blueToothMajor;
    private String rentalShopNo;
    private String vnoKey;
    private String latitude;
    private String longitude;
}
