package com.rental.pay.view;

/**
 * Told when the chosen way to pay can't be used on this device.
 */
public interface IPayNotSupport {
    void notSupport();
}
