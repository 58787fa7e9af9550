/*
 * Single-method callback used to request showing the help center.
 */
package com.brarolix.chargeorder.view;

public interface IHelpShower {
    void showHelpCenter();
}
