/*
 * One action entry: its time and its action name, both strings.
 */
package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class ActionListBean {
    private String time;
    private String actionName;
}
