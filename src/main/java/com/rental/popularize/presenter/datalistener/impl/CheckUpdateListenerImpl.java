package com.rental.popularize.presenter.datalistener.impl;

import com.rental.popularize.view.IUpdateView;
import com.soltevio.netmodule.bean.system.AppVersion;
import com.soltevio.netmodule.client.OnGetDataListener;

/**
 * Turns a version check into the view's answer: constraint 1 forces the update, 2 offers it, any
 * other value (or no payload) means there is nothing newer.
 */
public class CheckUpdateListenerImpl implements OnGetDataListener<AppVersion> {

    private static final int FORCE_UPDATE = 1;
    private static final int NOTICE_UPDATE = 2;

    private final IUpdateView view;

    public CheckUpdateListenerImpl(IUpdateView view) {
        this.view = view;
    }

    @Override
    public void success(AppVersion data) {
        view.hideLoadingView();
        int constraint = data.getPayload() == null ? 0 : data.getPayload().getConstraint();
        if (constraint == FORCE_UPDATE) {
            view.showForceUpdate(data);
        } else if (constraint == NOTICE_UPDATE) {
            view.showNoticeUpdate(data);
        } else {
            view.showNoUpdate();
        }
    }

    @Override
    public void fail(AppVersion data, String message) {
        view.hideLoadingView();
        view.showNetError();
    }

    @Override
    public void complete() {
    }
}
