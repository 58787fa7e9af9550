/*
 * Routes a protocol page result to ProtocolViewImpl: whatever success receives, null included,
 * goes straight to showProtocolPage. Any failure shows the view's network error without the
 * message, and complete does nothing after either callback.
 */
package com.rental.personal.presenter.mylistener;

import com.rental.personal.view.data.ProtocolViewData;
import com.rental.personal.view.impl.ProtocolViewImpl;
import com.soltevio.netmodule.client.OnGetDataListener;

public class ProtocolDataListener implements OnGetDataListener<ProtocolViewData> {

    private ProtocolViewImpl protocolViewImpl;

    public ProtocolDataListener(ProtocolViewImpl protocolViewImpl){
        this.protocolViewImpl = protocolViewImpl;
    }

    @Override
    public void success(ProtocolViewData data) {
        protocolViewImpl.showProtocolPage(data);
    }

    @Override
    public void fail(ProtocolViewData data, String errorMsg) {
        protocolViewImpl.showNetError();
    }

    @Override
    public void complete() {

    }
}
