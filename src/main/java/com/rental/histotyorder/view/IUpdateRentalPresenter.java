package com.rental.histotyorder.view;

import com.rental.histotyorder.presenter.MyOrderRentalPresenter;

/**
 * Callback that receives the presenter built by RentalViewDataBinding.presenter.
 */
public interface IUpdateRentalPresenter {
    void updatePresenter(MyOrderRentalPresenter presenter);
}
