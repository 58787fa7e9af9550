/*
 * Callback with one no-argument method, showHelpCenter, that returns nothing.
 */
package com.rental.chargeorder.view;

public interface IHelpShower {
	void showHelpCenter();
}
