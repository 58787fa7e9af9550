package com.rental.histotyorder.view;

/**
 * Callback that receives the view implementation RentalViewDataBinding picked by order status.
 */
public interface IUpdateRentalView {
    void updateView(IMyOrderRentalView view);
}
