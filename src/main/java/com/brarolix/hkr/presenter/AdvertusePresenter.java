/*
 * Connects the advert list screen to its model: show() asks the model for data and passes a
 * listener that forwards the result or failure to the view.
 */
package com.brarolix.hkr.presenter;

import android.content.Context;

import com.brarolix.hkr.model.AdvertuseListModel;
import com.brarolix.hkr.presenter.datalistenerimpl.AdvertuseDataListener;
import com.brarolix.hkr.view.impl.AdvertuseViewImpl;

public class AdvertusePresenter {

    private AdvertuseListModel model;
    private AdvertuseViewImpl view;

    public AdvertusePresenter(Context context, AdvertuseViewImpl view) {
        this.view = view;
        model = new AdvertuseListModel(context);
    }

    public void show() {
        model.request(new AdvertuseDataListener(view));
    }
}
