/*
 * Card credential submission parameters; Lombok @Data generates accessors, and photos travel as
 * URL strings.
 */
package com.soltevio.netmodule.bean.user;

import lombok.Data;

@Data
public class SubmitCardCredentialInfoParam {
    private int type; //证件类型
    private int id;
    private String name;
    private String number;
    private String frontPhotoUrl;
    private String backPhotoUrl;
    private String selfiePhotoUrl;

}
