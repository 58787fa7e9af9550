/*
 * Callback that reports an order status result with failure text, and a separate no-device flag.
 */
package com.rental.theme.card;

import com.rental.theme.enu.RentalOrderStatus;

public interface CardOrderStatusCallBack {
    void statusCallBack(boolean success, RentalOrderStatus status, String fail);
    void fragranceStatusCallBack(boolean noDevice);
}
