/*
 * Countdown holder: start, end and current times as longs, and the booking time as a string.
 */
package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class CutDownData {
    private long startTime;
    private long endtTime;
    private String bookTime;
    private long currentTime;
}
