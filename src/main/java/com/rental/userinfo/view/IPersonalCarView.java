/*
 * Garage screen callbacks. The view supplies the current and edited device ids, and it receives
 * loading toggles and the success or failure, with a message, of loading and editing garage data.
 */
package com.rental.userinfo.view;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.user.MyGarageData;

public interface IPersonalCarView {

    String getDeviceId();

    String getEditDeviceId();

    void showLoading();

    void hideLoading();

    void getMyGarageInfoSuccess(MyGarageData data);

    void getMyGarageInfoFail(MyGarageData data, String errorMsg);

    void editMyGarageInfoSuccess(EmptyData data);

    void editMyGarageInfoFail(EmptyData data, String errorMsg);
}
