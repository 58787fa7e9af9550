/*
 * Request parameter carrying the scanned code content when querying a pile.
 */
package com.soltevio.netmodule.bean.scan;

import lombok.Data;

@Data
public class ScanQueryPileParameter {
    private String codeContent;
}
