/*
 * Contract for the charge-order detail screen. The charge listeners call it with detail data, rule
 * lists, network errors and completion. It also exposes a CompositeSubscription for RxJava
 * subscriptions.
 */
package com.rental.histotyorder.view;

import com.rental.chargeorder.view.data.GetChargeRulesViewData;
import com.rental.histotyorder.view.data.MyOrderChargeViewData;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface IMyOrderChargeView {


    void showViews(MyOrderChargeViewData data);

    CompositeSubscription getCompositeSubscription();

    void showLoading();

    void hideLoading();

    void showNetError();

    void complete();

    void showChargeRules(List<GetChargeRulesViewData> data);
}
