/*
 * Holds an action's type, id and name; Lombok @Data generates accessors.
 */
package com.soltevio.netmodule.bean.route;

import lombok.Data;

@Data
public class ActionBean {
    private int type;
    private String id;
    private String name;
}
