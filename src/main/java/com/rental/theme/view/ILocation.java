/*
 * Declares a single no-argument location callback for implementers.
 */
package com.rental.theme.view;

public interface ILocation {
    void location();
}
