/*
 * Request parameter carrying the scanned code content when querying a rental; it has the same
 * shape as ScanQueryPileParameter but is a separate class.
 */
package com.soltevio.netmodule.bean.scan;

import lombok.Data;

@Data
public class ScanQueryRentalParameter {
    private String codeContent;
}
