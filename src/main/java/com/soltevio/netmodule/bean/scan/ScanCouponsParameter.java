/*
 * Request parameters for a coupon scan: a scanned URL and a bssid string.
 */
package com.soltevio.netmodule.bean.scan;

import lombok.Data;

@Data
public class ScanCouponsParameter {
    private String url;
    private String bssid;
}
