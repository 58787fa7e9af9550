/*
 * Implements the consumption detail view by delegation. Data goes to a ConsumptionsDetailInfo
 * built once in the constructor, and the loading and network-error states go to the activity.
 */
package com.rental.currentorder.view.impl;

import com.rental.currentorder.activity.ConsumptionsDetailActivity;
import com.rental.currentorder.view.IConsumptionsDetailView;
import com.rental.currentorder.view.component.ConsumptionsDetailInfo;
import com.rental.currentorder.view.data.ConsumptionDetailsViewData;
import com.rental.currentorder.view.data.ConsumptionsViewData;
import com.rental.currentorder.view.holder.ConsumptionsViewHolder;

/**
 * The consumption detail screen: fills the holder's views through ConsumptionsDetailInfo.
 */
public class ConsumptionsDetailViewImpl implements IConsumptionsDetailView {
    private ConsumptionsDetailActivity activity;
    private ConsumptionsDetailInfo info;

    public ConsumptionsDetailViewImpl(ConsumptionsDetailActivity activity, ConsumptionsViewHolder viewHolder) {
        this.activity = activity;
        // The info gets the activity, the holder and the activity's support fragment manager once;
        // both showView overloads then reuse it.
        info = new ConsumptionsDetailInfo(activity, viewHolder, activity.getSupportFragmentManager());
    }

    @Override
    public void showView(ConsumptionDetailsViewData data) {
        info.fillData(data);
    }

    @Override
    public void showView(ConsumptionsViewData data) {
        // Which fillData overload runs follows the argument's declared type: the parcel form or
        // the form with the service fees.
        info.fillData(data);
    }

    @Override
    public void showLoading() {
        activity.showLoading();
    }

    @Override
    public void hideLoading() {
        activity.hideLoading();
    }

    @Override
    public void showNetError() {
        activity.showNetError();
    }
}
