/*
 * Event object carrying a single int type, with a setter that returns this so it can be built in
 * one chained expression.
 */
package com.rental.personal.view.event;

/**
 * Description : 扫脸失败重试事件
 */
public class ScanFaceRetryEvent {
    private int type;

    public int getType() {
        return type;
    }

    public ScanFaceRetryEvent setType(int type) {
        this.type = type;
        return this;
    }
}
