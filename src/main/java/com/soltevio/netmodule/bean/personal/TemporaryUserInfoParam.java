/*
 * Request parameters with an ID card number and a name for temporary user info.
 */
package com.soltevio.netmodule.bean.personal;

import lombok.Data;

@Data
public class TemporaryUserInfoParam {
    private String idCardNo;
    private String name;
}
