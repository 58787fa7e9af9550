/*
 * Single callback, updateShow, that receives a boolean show flag.
 */
package com.rental.chargeorder.view;

public interface ICardShowUpdater {
	void updateShow(boolean isShow);
}
