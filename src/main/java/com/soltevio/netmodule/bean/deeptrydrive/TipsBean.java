/*
 * Holds one tip as a type string and message text.
 */
package com.soltevio.netmodule.bean.deeptrydrive;

import lombok.Data;

@Data
public class TipsBean {
    private String tipType;
    private String messageContent;
}
