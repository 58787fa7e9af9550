/*
 * Handles the result of the personal car request for the user-info view. On success it passes the
 * response's evdev id to toPersonalCar. On any failure it shows the network error whatever the
 * message is. complete does nothing.
 */
package com.brarolix.userinfomodule.presenter.datalistenerimpl;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.userinfomodule.presenter.IUserInfoPresenter;
import com.brarolix.userinfomodule.view.IUserInfoView;
import com.brarolix.userinfomodule.view.data.GetPersonalCarViewData;

/**
 * @desc 获取个人车主信息
 */

public class GetPersonalCarInfoDataListener implements OnGetDataListener<GetPersonalCarViewData> {

    private IUserInfoPresenter presenter;
    private IUserInfoView userInfoView;

    public GetPersonalCarInfoDataListener(IUserInfoPresenter presenter, IUserInfoView userInfoView) {
        this.presenter = presenter;
        this.userInfoView = userInfoView;
    }

    @Override
    public void success(GetPersonalCarViewData response) {
        // Only the id reaches the view; no other field of the response is passed on.
        userInfoView.toPersonalCar(response.getEvdevId());
    }

    @Override
    public void fail(final GetPersonalCarViewData response, final String msg) {
        userInfoView.showNetError();
    }

    @Override
    public void complete() {

    }
}
