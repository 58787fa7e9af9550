/*
 * Tenant login fields with Lombok-generated accessors; source is numeric.
 */
package com.soltevio.netmodule.bean.user;

import lombok.Data;

@Data
public class TenantLoginData {
    private String account;
    private String cityId;
    private int source;
    private String tenantId;
}
