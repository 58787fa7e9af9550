/*
 * Request body of three strings: encryptUnionId, thirdPartyType and phone.
 */
package com.soltevio.netmodule.bean.user;

import lombok.Data;

@Data
public class VerifyCodeParam {
    private String encryptUnionId;
    private String thirdPartyType;
    private String phone;
}
