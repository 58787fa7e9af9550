package com.soltevio.netmodule.bean.user;

import lombok.Data;

@Data
public class EditMyGarageData {
    /** The device id of the member's own car. */
    private String deviceId;
}
