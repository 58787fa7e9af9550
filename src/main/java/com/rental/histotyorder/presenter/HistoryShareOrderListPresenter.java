/*
 * Each show call builds a fresh HistoryOrderListDataListener for the view and the page number and
 * hands it to the model, so each page's result goes to the listener made for that page.
 */
package com.rental.histotyorder.presenter;

import android.content.Context;

import com.rental.histotyorder.model.HistoryShareCarOrderListModel;
import com.rental.histotyorder.presenter.listener.HistoryOrderListDataListener;
import com.rental.histotyorder.view.impl.HistoryOrderListViewImpl;

/**
 * Loads the share-car order history page by page.
 */
public class HistoryShareOrderListPresenter {

    private HistoryOrderListViewImpl view;
    private Context context;
    private HistoryShareCarOrderListModel model;

    public HistoryShareOrderListPresenter(Context context, HistoryOrderListViewImpl view) {
        this.context = context;
        this.view = view;
        model = new HistoryShareCarOrderListModel(context);
    }

    /**
     * pageNum goes to both the listener and the model; the presenter keeps no paging state, so the
     * caller tracks which page to ask for next.
     */
    public void show(int pageSize, int pageNum) {
        HistoryOrderListDataListener listener = new HistoryOrderListDataListener(context, view, pageNum);
        model.request(listener, pageSize, pageNum);
    }
}
