/*
 * Connects model and view: each request call wraps the view in a fresh HelpCenterDataListenerImpl
 * and hands it to the model, so every network result ends in showList or hasNoResult on that same
 * view.
 */
package com.brarolix.helpcenter.presenter;

import android.content.Context;

import com.brarolix.helpcenter.model.HelpCenterModel;
import com.brarolix.helpcenter.presenter.datalistener.impl.HelpCenterDataListenerImpl;
import com.brarolix.helpcenter.view.impl.HelpCenterViewImpl;

public class HelpCenterPresenter {
    private HelpCenterViewImpl helpCenterView;
    private HelpCenterModel helpCenterModel;

    public HelpCenterPresenter(Context context, HelpCenterViewImpl helpCenterView) {
        this.helpCenterView = helpCenterView;
        helpCenterModel = new HelpCenterModel(context);
    }

    public void request() {
        helpCenterModel.request(new HelpCenterDataListenerImpl(helpCenterView));
    }

}
