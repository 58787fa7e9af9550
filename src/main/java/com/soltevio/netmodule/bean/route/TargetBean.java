/*
 * Holds a route target's page and flag fields; Lombok @Data generates accessors.
 */
package com.soltevio.netmodule.bean.route;

import lombok.Data;

@Data
public class TargetBean {
    private int type;
    private String pageCode;
    private int loginFlag;
    private String name;
    private String pageLink;
    private String paramsJson;
}
