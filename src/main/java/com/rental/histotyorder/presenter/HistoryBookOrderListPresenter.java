/*
 * Loads a page of booked rental orders for the shared history list view. Each show call makes a
 * new HistoryOrderListDataListener bound to the view and the requested page, then passes it to the
 * model with the page size and number.
 */
package com.rental.histotyorder.presenter;

import android.content.Context;

import com.rental.histotyorder.model.HistoryBookRentalOrderListModel;
import com.rental.histotyorder.presenter.listener.HistoryOrderListDataListener;
import com.rental.histotyorder.view.impl.HistoryOrderListViewImpl;

public class HistoryBookOrderListPresenter {
    private HistoryOrderListViewImpl view;
    private Context                  context;
    private HistoryBookRentalOrderListModel model;

    public HistoryBookOrderListPresenter(Context context,HistoryOrderListViewImpl view){
        this.context=context;
        this.view=view;
        model=new HistoryBookRentalOrderListModel(context);
    }

    public void show(int pageSize,int pageNum){
        // A fresh listener per call carries its own pageNum, so each response is handled against
        // the page that requested it.
        HistoryOrderListDataListener listener=new HistoryOrderListDataListener(context,view,pageNum);
        model.request(listener, pageSize, pageNum);
    }
}
