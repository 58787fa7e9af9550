/*
 * Adapts network callbacks to the help-center view: a successful list goes to showList, and any
 * failure goes to hasNoResult whatever its list or message.
 */
package com.brarolix.helpcenter.presenter.datalistener.impl;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.helpcenter.view.data.HelpCenterViewData;
import com.brarolix.helpcenter.view.impl.HelpCenterViewImpl;

import java.util.List;

public class HelpCenterDataListenerImpl implements OnGetDataListener<List<HelpCenterViewData>> {

    private HelpCenterViewImpl helpCenterView;

    public HelpCenterDataListenerImpl(HelpCenterViewImpl helpCenterView) {
        this.helpCenterView = helpCenterView;
    }

    @Override
    public void success(List<HelpCenterViewData> response) {
        helpCenterView.showList(response);
    }

    @Override
    public void fail(List<HelpCenterViewData> response, String msg) {
        helpCenterView.hasNoResult();
    }

    /**
     * The view is updated only by success and fail.
     */
    @Override
    public void complete() {

    }

}
