/*
 * Contract for the rental-order detail screen. It has the same loading, error, completion and
 * subscription calls as the charge view, plus two showViews overloads, one for each detail data
 * type.
 */
package com.rental.histotyorder.view;

import com.rental.histotyorder.view.data.MyOrderRentalViewData;
import com.rental.histotyorder.view.data.V4MyOrderRentalViewData;

import rx.subscriptions.CompositeSubscription;

public interface IMyOrderRentalView {
    
    void showViews(MyOrderRentalViewData data);
    
    void showViews(V4MyOrderRentalViewData data);

    CompositeSubscription getCompositeSubscription();

    void showLoading();

    void hideLoading();

    void showNetError();

    void complete();
}
