/*
 * Connects the notes activity and view to a model and asks the model for rental or charge notes
 * for the user id saved in shared preferences. Each request gets a new listener bound to the view
 * and tagged with the note kind, and that listener decides how the result reaches the screen. The
 * constructor builds the model from the activity and its application context, then creates four Rx
 * Action1 callbacks that forward to the view's tab and month navigation methods. Callers get these
 * callbacks through the getters and may replace them through the setters.
 */
package com.brarolix.hkrnotes.presenter;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.hkrnotes.activity.HkrNotesActivity;
import com.brarolix.hkrnotes.enu.NOTESTYPE;
import com.brarolix.hkrnotes.model.HkrNotesModel;
import com.brarolix.hkrnotes.presenter.datalistener.HkrNotesDataListener;
import com.brarolix.hkrnotes.view.impl.HkrNotesViewImpl;

import rx.functions.Action1;

public class HkrNotesPresenter {
	private HkrNotesActivity hkrNotesActivity;
	private HkrNotesViewImpl hkrNotesView;
	private HkrNotesModel hkrNotesModel;
	private Action1<Object> showRentalAction;
	private Action1<Object> showChargeAction;
	private Action1<Object> goToPreviousMonthAction;
	private Action1<Object> goToNextMonthAction;

	public HkrNotesPresenter(final HkrNotesActivity hkrNotesActivity, final HkrNotesViewImpl hkrNotesView) {
		this.hkrNotesActivity = hkrNotesActivity;
		this.hkrNotesView = hkrNotesView;
		hkrNotesModel = new HkrNotesModel(hkrNotesActivity.getApplicationContext(), hkrNotesActivity);
		// Runs here so the getters return the forwarding actions as soon as construction ends,
		// instead of null.
		initClick();
	}

	public void requestRentalNotes() {
		// Reads the value stored under "userId", with the empty string given as the default, and
		// casts it to String.
		String userId = (String) SharePreferencesUtil.get(hkrNotesActivity, "userId", "");
		// The RENTAL_NOTES tag makes the listener fill the rental list and then start the charge
		// request on the view.
		hkrNotesModel.requestRental(new HkrNotesDataListener(hkrNotesView, NOTESTYPE.RENTAL_NOTES), userId);
	}

	public void requestChargeNotes() {
		String userId = (String) SharePreferencesUtil.get(hkrNotesActivity, "userId", "");
		hkrNotesModel.requestCharge(new HkrNotesDataListener(hkrNotesView, NOTESTYPE.CHARGE_NOTES), userId);
	}

	private void initClick() {
		// Each action ignores the emitted object and only calls one view method.
		showRentalAction = new Action1<Object>() {
			@Override
			public void call(Object o) {
				hkrNotesView.showRental();
			}
		};
		showChargeAction = new Action1<Object>() {
			@Override
			public void call(Object o) {
				hkrNotesView.showCharge();
			}
		};
		goToPreviousMonthAction = new Action1<Object>() {
			@Override
			public void call(Object o) {
				hkrNotesView.goToPreviousMonth();
			}
		};
		goToNextMonthAction = new Action1<Object>() {
			@Override
			public void call(Object o) {
				hkrNotesView.goToNextMonth();
			}
		};
	}

	public Action1<Object> getShowRentalAction() {
		return showRentalAction;
	}

	/**
	 * Replaces the stored action; the matching getter returns whatever was set last.
	 */
	public void setShowRentalAction(Action1<Object> showRentalAction) {
		this.showRentalAction = showRentalAction;
	}

	public Action1<Object> getShowChargeAction() {
		return showChargeAction;
	}

	public void setShowChargeAction(Action1<Object> showChargeAction) {
		this.showChargeAction = showChargeAction;
	}

	public Action1<Object> getGoToPreviousMonthAction() {
		return goToPreviousMonthAction;
	}

	public void setGoToPreviousMonthAction(Action1<Object> goToPreviousMonthAction) {
		this.goToPreviousMonthAction = goToPreviousMonthAction;
	}

	public Action1<Object> getGoToNextMonthAction() {
		return goToNextMonthAction;
	}

	public void setGoToNextMonthAction(Action1<Object> goToNextMonthAction) {
		this.goToNextMonthAction = goToNextMonthAction;
	}
}
