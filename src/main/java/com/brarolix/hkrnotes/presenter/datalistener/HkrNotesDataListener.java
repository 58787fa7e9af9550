/*
 * Receives a notes response and routes it to the view by the note kind given at construction.
 * Rental results fill the rental list, and any other kind fills the charge list. A failure shows a
 * network error and resets the matching lists. A rental outcome, success or failure, also starts
 * the view's charge request, so the charge request comes after the rental request.
 */
package com.brarolix.hkrnotes.presenter.datalistener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkrnotes.enu.NOTESTYPE;
import com.brarolix.hkrnotes.view.data.HkrNotesViewData;
import com.brarolix.hkrnotes.view.impl.HkrNotesViewImpl;

import java.util.List;

public class HkrNotesDataListener implements OnGetDataListener<List<HkrNotesViewData>> {
	private HkrNotesViewImpl hkrNotesView;
	private NOTESTYPE notestype;

	public HkrNotesDataListener(final HkrNotesViewImpl hkrNotesView, final NOTESTYPE notestype) {
		this.hkrNotesView = hkrNotesView;
		this.notestype = notestype;
	}

	@Override
	public void success(final List<HkrNotesViewData> response) {
		if (notestype == NOTESTYPE.RENTAL_NOTES) {
			dealWithRentalNotes(response);
		} else {
			dealWithChargeNotes(response);
		}

	}

	@Override
	public void fail(final List<HkrNotesViewData> response, final String msg) {
		if (notestype == NOTESTYPE.RENTAL_NOTES) {
			dealWithRentalFail();
		} else {
			dealWithChargeFail();
		}
	}

	@Override
	public void complete() {

	}

	// Charge notes are requested only once the rental request has finished.
	private void dealWithRentalNotes(List<HkrNotesViewData> response) {
		hkrNotesView.requestCharge();
		hkrNotesView.fillRentalList(response);
	}

	private void dealWithChargeNotes(List<HkrNotesViewData> response) {
		hkrNotesView.fillChargeList(response);
	}

	/**
	 * The month list is reset only in this case, and the charge request still goes ahead after a
	 * failed rental request.
	 */
	private void dealWithRentalFail() {
		hkrNotesView.showNetError();
		hkrNotesView.setDefaultRentalList();
		hkrNotesView.setDefaultMonthList();
		hkrNotesView.requestCharge();
	}

	private void dealWithChargeFail() {
		hkrNotesView.showNetError();
		hkrNotesView.setDefaultChargeList();
	}
}
