/*
 * Wires the consumption detail screen: build stores the activity and view holder, then
 * initPresenter creates the view from them and a presenter around that view, and gives both to the
 * activity.
 */
package com.rental.currentorder.view.binding;

import com.rental.currentorder.activity.ConsumptionsDetailActivity;
import com.rental.currentorder.presenter.ConsumptionsDetailPresenter;
import com.rental.currentorder.view.holder.ConsumptionsViewHolder;
import com.rental.currentorder.view.impl.ConsumptionsDetailViewImpl;

public class ConsumptionsDetalDataBinding {
    private ConsumptionsViewHolder viewHolder;
    private ConsumptionsDetailActivity activity;
    private ConsumptionsDetailPresenter presenter;

    public ConsumptionsDetalDataBinding build(ConsumptionsDetailActivity activity, ConsumptionsViewHolder viewHolder) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        return this;
    }

    /**
     * Call only after build; both fields are read here and are null before it.
     */
    public ConsumptionsDetalDataBinding initPresenter() {
        ConsumptionsDetailViewImpl view = new ConsumptionsDetailViewImpl(activity, viewHolder);
        presenter = new ConsumptionsDetailPresenter(activity, view);
        activity.setPresenter(presenter);
        activity.setConsumptionsDetailView(view);

        return this;
    }
}
