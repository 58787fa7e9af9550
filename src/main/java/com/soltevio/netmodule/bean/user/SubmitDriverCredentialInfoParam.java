/*
 * Driver licence credential submission parameters, with accessors generated by Lombok @Data.
 */
package com.soltevio.netmodule.bean.user;

import lombok.Data;

@Data
public class SubmitDriverCredentialInfoParam {

    //证件类型
    private int type;
    private int id;
    private String name;
    private String number;
    private String archiveNumber;
    private String allowedModel;
    /**
     * Both dates are kept as plain strings, unparsed.
     */
    private String issueDate;
    private String expireDate;
    private String frontPhotoUrl;
    private String backPhotoUrl;

}
