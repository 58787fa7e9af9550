/*
 * A single callback, hideInput, for implementers that can dismiss soft input.
 */
package com.rental.coupon.view;

public interface IHideSoftInput {
    void hideInput();
}
