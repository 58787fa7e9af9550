/*
 * Connects a consumption details view to a model created from the context. Each request call sends
 * one request and reports the outcome through its own anonymous listener that updates the view.
 */
package com.rental.currentorder.presenter;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.model.ConsumptionsDetailModel;
import com.rental.currentorder.view.IConsumptionsDetailView;
import com.rental.currentorder.view.data.ConsumptionsViewData;

public class ConsumptionsDetailPresenter {
    private ConsumptionsDetailModel model;
    private IConsumptionsDetailView view;



    public ConsumptionsDetailPresenter(Context context, IConsumptionsDetailView view) {
        this.view = view;
        model = new ConsumptionsDetailModel(context);
    }

    /**
     * Shows loading before the request. Both success and fail hide it again; success then shows
     * the details, and fail shows the network error view.
     */
    public void request() {
        view.showLoading();
        // A new listener is made per call, so each of several calls hides loading on its own
        // reply.
        model.request(new OnGetDataListener<ConsumptionsViewData>() {


            @Override
            public void success(ConsumptionsViewData data) {
                view.hideLoading();
                view.showView(data);
            }

            @Override
            public void fail(ConsumptionsViewData data, String message) {
                // The fail data and message are not passed on; the view shows only its generic
                // network error.
                view.hideLoading();
                view.showNetError();
            }

            // complete does nothing, so loading is hidden only in success or fail.
            @Override
            public void complete() {

            }
        });
    }
}
