/*
 * Declares the notes screen's operations: filling or resetting the rental, charge and month lists,
 * showing a network error, switching tabs and months, and starting the charge request.
 */
package com.brarolix.hkrnotes.view;

import com.brarolix.hkrnotes.view.data.HkrNotesViewData;

import java.util.List;

public interface IHkrNotesView {
	void fillChargeList(List<HkrNotesViewData> response);

	void fillRentalList(final List<HkrNotesViewData> response);

	void showNetError();

	void setDefaultRentalList();

	void setDefaultChargeList();

	void setDefaultMonthList();

	void showRental();

	void showCharge();

	void goToPreviousMonth();

	void goToNextMonth();

	void requestCharge();
}
