/*
 * Fetches notes data for the notes view and supplies four click actions that forward to the view's
 * rental, charge and month navigation methods. The actions are built once in the constructor, so
 * each getter returns the same instance on every call, and each ignores the object it is called
 * with.
 */
package com.rental.userinfo.presenter;

import com.rental.userinfo.activity.HkrNotesActivity;
import com.rental.userinfo.model.HkrNotesModel;
import com.rental.userinfo.presenter.datalistener.HkrNotesListener;
import com.rental.userinfo.view.impl.HkrNotesViewImpl;

import rx.functions.Action1;

public class HkrNotesPresenter {

    private HkrNotesViewImpl hkrNotesView;
    private HkrNotesModel hkrNotesModel;
    private Action1<Object> showRentalAction;
    private Action1<Object> showChargeAction;
    private Action1<Object> goToPreviousMonthAction;
    private Action1<Object> goToNextMonthAction;

    public HkrNotesPresenter(HkrNotesActivity activity, HkrNotesViewImpl view){
        hkrNotesView = view;
        // The model gets the application context rather than the activity.
        hkrNotesModel = new HkrNotesModel(activity.getApplicationContext());

        // Running initClick in the constructor means the getters below never return null.
        initClick();
    }

    public void requestNotesInfo() {
        // A new listener is made for each request, each bound to the same view.
        hkrNotesModel.requestNotesInfo(new HkrNotesListener(hkrNotesView));
    }

    private void initClick() {
        showRentalAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Each action only calls the view; switching tabs or months here makes no model
                // request.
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

    public Action1<Object> getShowChargeAction() {
        return showChargeAction;
    }

    public Action1<Object> getGoToPreviousMonthAction() {
        return goToPreviousMonthAction;
    }

    public Action1<Object> getGoToNextMonthAction() {
        return goToNextMonthAction;
    }
}
