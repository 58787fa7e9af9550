/*
 * Names order kinds; the fragments pass RENTAL, CHARGE or BOOK to views and presenters.
 */
package com.brarolix.histotyorder.enu;

/**
 * 订单种类
 */
public enum OrderStatus {
    RENTAL,
    CHARGE,
    BOOK,
    SHARE,
    TEST_DRIVE
}
