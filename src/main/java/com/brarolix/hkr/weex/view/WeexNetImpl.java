/*
 * Callback contract through which a view receives a network JSON result or a bare error signal.
 */
package com.brarolix.hkr.weex.view;

import com.google.gson.JsonObject;

public interface WeexNetImpl {
    void callbaclJsResponse(JsonObject response);

    void netError();
}
