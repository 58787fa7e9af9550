/*
 * Request parameter carrying the text reason a face scan failed.
 */
package com.soltevio.netmodule.bean.personal;

import lombok.Data;

@Data
public class ScanFaceFailParam {
    private String reason;
}
