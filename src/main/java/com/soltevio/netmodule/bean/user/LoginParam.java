/*
 * Request body of nine strings. With a default Gson converter, any field left null is left out of
 * the JSON.
 */
package com.soltevio.netmodule.bean.user;

import lombok.Data;

@Data
public class LoginParam {
    private String phoneNo;
    private String cid;
    private String identifyingCode;
    private String openId;
    private String source;
    private String account;
    private String cityId;
    private String encryptUnionId;
    private String thirdPartyType;
}
