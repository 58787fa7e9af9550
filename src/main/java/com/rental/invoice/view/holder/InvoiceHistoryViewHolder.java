/*
 * Finds the invoice history list and its pull-to-refresh layout by id in the given view once, at
 * construction, and hands them out through getters.
 */
package com.rental.invoice.view.holder;

import android.view.View;

import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.invoice.R;

public class InvoiceHistoryViewHolder {

    private JRecycleView recycleView;
    private PullToRefreshLayout refreshLayout;


    public InvoiceHistoryViewHolder(View view){
        // Each field is null if the view has no widget with that id.
        recycleView = view.findViewById(R.id.recycleView);
        refreshLayout = view.findViewById(R.id.refreshLayout);

    }

    public JRecycleView getRecycleView() {
        return recycleView;
    }

    public void setRecycleView(JRecycleView recycleView) {
        this.recycleView = recycleView;
    }

    public PullToRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshLayout(PullToRefreshLayout refreshLayout) {
        // Setters only swap the stored reference; the view tree is not changed.
        this.refreshLayout = refreshLayout;
    }
}
