/*
 * Bridges the network module's data callbacks to a WeexNetImpl. A successful JSON result is
 * forwarded to callbaclJsResponse, and any failure calls netError without passing on its payload
 * or message; completion does nothing.
 */
package com.brarolix.hkr.weex.presenter.listener;

import com.google.gson.JsonObject;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.weex.view.WeexNetImpl;

public class WeexNetListener implements OnGetDataListener<JsonObject> {

    private WeexNetImpl weexNetImpl;

    public WeexNetListener(WeexNetImpl weexNetImpl) {
        this.weexNetImpl = weexNetImpl;
    }

    @Override
    public void success(JsonObject jsonObject) {
        weexNetImpl.callbaclJsResponse(jsonObject);
    }

    @Override
    public void fail(JsonObject jsonObject, String s) {
        weexNetImpl.netError();
    }

    @Override
    public void complete() {

    }
}
