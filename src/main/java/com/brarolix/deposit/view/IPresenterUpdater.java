package com.brarolix.deposit.view;

import com.brarolix.deposit.presenter.UserDepositPresenter;

/**
 * Hands the presenter to an implementer so it can keep or replace its reference.
 */
public interface IPresenterUpdater {
    public void updatePresenter(UserDepositPresenter presenter);
}
