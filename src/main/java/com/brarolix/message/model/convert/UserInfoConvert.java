/*
 * Builds user view data by copying only the audit flag from the response payload, which must be
 * non-null.
 */
package com.brarolix.message.model.convert;

import com.soltevio.netmodule.bean.user.User;
import com.rental.userinfo.view.data.UserViewData;

public class UserInfoConvert {

    public UserViewData convertData (User data) {
        UserViewData viewData = new UserViewData();
        viewData.setAuditFlag(data.getPayload().getAuditFlag());
        return viewData;
    }
}
