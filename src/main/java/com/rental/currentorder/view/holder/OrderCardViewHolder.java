package com.rental.currentorder.view.holder;

import android.view.View;

/**
 * The views of an order card, as IRentalOrderView.getViewHolder() hands them out. The V4 rental
 * card keeps its views in V4CardViewHolder and hands out none.
 */
public class OrderCardViewHolder {
    private View view;

    public OrderCardViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
