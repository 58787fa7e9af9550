/*
 * Holds device, app, location and user identity fields for one record, with Lombok supplying the
 * constructor, getters, remaining setters, toString and field-wise equals/hashCode.
 */
package com.soltevio.netmodule.bean.map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@EqualsAndHashCode
@Data
@NoArgsConstructor
public class DataGrabUserBean {
    private String createdAt;
    private String sysVersion;
    private String phoneModel;
    private String appVersion;
    private String phoneNumber;
    private String city;
    private String cityId;
    /**
     * Unset primitive coordinates default to 0.0, so a missing position reads as zero.
     */
    private double latitude;
    private double longitude;
    private String osType;
    private String userId;
    private long ts;
    private String muid;
    private String ip;
    private String ua;
    private String platformType;
    private String androidId;
    private String oaId;

    /**
     * This explicit setter replaces Lombok's, so it returns void.
     */
    public void setMuid(String muid) {
        this.muid = muid;
    }
}
