package com.soltevio.netmodule.bean.user;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProtocolAndLicenseData implements Serializable {
    private String name;
    private String url;
    private int type;
}
