/*
 * Declares a single no-argument hide callback for implementers.
 */
package com.rental.theme.view;

public interface IHideCard {
    public void hide();
}
