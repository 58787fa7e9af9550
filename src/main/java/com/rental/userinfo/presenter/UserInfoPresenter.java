package com.rental.userinfo.presenter;

import android.app.Activity;

import com.rental.userinfo.model.UserInfoModel;
import com.rental.userinfo.presenter.clickaction.UserInfoClickAction;
import com.rental.userinfo.view.IUserInfoView;
import com.soltevio.netmodule.bean.user.PersonalCenterData;
import com.soltevio.netmodule.client.OnGetDataListener;

/**
 * Personal center: loads the page (the member's header and the entries the server lists) and
 * signs out through the log-off button.
 */
public class UserInfoPresenter {
    private IUserInfoView view;
    private UserInfoModel model;
    private UserInfoClickAction userInfoClickAction;

    public UserInfoPresenter(Activity activity, IUserInfoView view) {
        this.view = view;
        model = new UserInfoModel(activity);
        userInfoClickAction = new UserInfoClickAction(activity, view);
    }

    /**
     * A success shows the page; a failure shows its message (the generic network error when there
     * is none).
     */
    public void getPersonalCenterData() {
        model.requestPersonalCenter(new OnGetDataListener<PersonalCenterData>() {
            @Override
            public void success(PersonalCenterData data) {
                view.removeLoading();
                view.showView(data);
            }

            @Override
            public void fail(PersonalCenterData data, String msg) {
                view.showNetError(msg);
            }

            @Override
            public void complete() {
            }
        });
    }

    public UserInfoClickAction getUserInfoClickAction() {
        return userInfoClickAction;
    }
}
