/*
 * Callback that receives a newly built charge presenter so its caller can keep it.
 */
package com.rental.histotyorder.view;

import com.rental.histotyorder.presenter.MyOrderChargePresenter;

public interface IChargePresenterUpdater {
    void updatePresenter(MyOrderChargePresenter presenter);
}
