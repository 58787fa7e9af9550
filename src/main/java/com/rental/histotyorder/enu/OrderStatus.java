/*
 * Names the order categories; the constants carry no codes or labels.
 */
package com.rental.histotyorder.enu;

public enum OrderStatus {
    RENTAL,
    CHARGE,
    BOOK,
    SHARE,
    TEST_DRIVE
}
