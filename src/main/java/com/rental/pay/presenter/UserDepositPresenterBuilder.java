/*
 * Collects a Context and a view through chained calls, then builds a UserDepositPresenter from
 * them and passes it to an updater instead of returning it.
 */
package com.rental.pay.presenter;

import android.content.Context;

import com.rental.pay.view.IPresenterUpdater;
import com.rental.pay.view.IUserDepositView;

public class UserDepositPresenterBuilder {

    private Context context;
    private IUserDepositView mView;

    public UserDepositPresenterBuilder build(Context context) {
        this.context = context;
        return this;
    }

    public UserDepositPresenterBuilder view(IUserDepositView view) {
        this.mView = view;
        return this;
    }

    /**
     * Call build and view first; a skipped step leaves that argument null. Each call creates a new
     * presenter.
     */
    public void updatePresenter(IPresenterUpdater updater) {
        updater.updatePresenter(new UserDepositPresenter(context, mView));
    }
}
