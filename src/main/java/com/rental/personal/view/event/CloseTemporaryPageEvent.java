/*
 * Payload-free event object; its arrival alone is the signal to close the temporary page.
 */
package com.rental.personal.view.event;

/**
 * Description : 关闭临停页面事件
 */
public class CloseTemporaryPageEvent {
    public CloseTemporaryPageEvent() {
    }
}
