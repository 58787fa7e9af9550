/*
 * Adds paging, action and trace fields plus ten string arguments to the inherited user/device
 * record; equality also compares the parent's fields.
 */
package com.soltevio.netmodule.bean.map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
public class CommonGrabBean extends DataGrabUserBean {
    private long currentPage;
    private long actionId;
    private long fromPage;
    private long toPage;
    private String traceId;
    protected int type;
    /**
     * Each arg starts as an empty string, so an unset one reads back as "" rather than null.
     */
    private String arg1 = "";
    private String arg2 = "";
    private String arg3 = "";
    private String arg4 = "";
    private String arg5 = "";
    private String arg6 = "";
    private String arg7 = "";
    private String arg8 = "";
    private String arg9 = "";
    private String arg10 = "";
}
