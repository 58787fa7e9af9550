/*
 * A single-method callback with no arguments.
 */
package com.rental.theme.event;

/**
 * 类描述：选择列表筛选后事件回调
 */
public interface JPileFilterCallback {
    void afterPileFilter();
}
