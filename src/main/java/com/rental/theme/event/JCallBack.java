/*
 * A single-method callback with no arguments and no result.
 */
package com.rental.theme.event;

public interface JCallBack {
    void execute();
}
