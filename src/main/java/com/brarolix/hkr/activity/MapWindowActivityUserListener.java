/*
 * Handles the result of a user-info request made for MapWindowActivity. On success it uploads the
 * user through DataGrabHandler and stores the payload's user id in shared preferences under
 * "userId". On failure it still uploads whatever bean arrived, and completion does nothing.
 */
package com.brarolix.hkr.activity;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.User;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.log.handler.DataGrabHandler;

class MapWindowActivityUserListener implements OnGetDataListener<User> {
    final  MapWindowActivity activity;
    MapWindowActivityUserListener(MapWindowActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(User data) {
        DataGrabHandler.getInstance().uploadLaunchUserInfo(activity, data);
        // Reads data.getPayload() directly, so success expects a user whose payload is present.
        SharePreferencesUtil.put(activity.context, "userId", data.getPayload().getUserId());
    }

    @Override
    public void fail(User bean, String cause) {
        DataGrabHandler.getInstance().uploadLaunchUserInfo(activity, bean);
    }

    @Override
    public void complete() {

    }
}
