/*
 * A single-method callback that is invoked on dismissal.
 */
package com.rental.theme.event;

public interface JDissmissEvent {
    void dismiss();
}
