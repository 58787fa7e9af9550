/*
 * Contract for handing a UserDepositPresenter instance to an implementer.
 */
package com.rental.pay.view;

import com.rental.pay.presenter.UserDepositPresenter;

public interface IPresenterUpdater {
    public void updatePresenter(UserDepositPresenter presenter);
}
