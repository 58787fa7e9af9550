/*
 * Applies a user-info result to both the view and the presenter. On success, an audit flag of 1, 4
 * or 8 (the same codes as PersonalAudit's not-audited, audited and failed) makes the user check
 * clickable, and any other flag makes it unclickable; loading is then removed and the data shown.
 * On failure, the view shows the network error and the check is made unclickable.
 */
package com.brarolix.userinfomodule.presenter.datalistenerimpl;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.userinfomodule.presenter.IUserInfoPresenter;
import com.brarolix.userinfomodule.view.IUserInfoView;
import com.brarolix.userinfomodule.view.data.UserInfoViewData;

public class UserInfoDataListenerImpl implements OnGetDataListener<UserInfoViewData> {

    private static final int NOT_CHECK = 1;
    private static final int ALREADY_CHECK = 4;
    private static final int CHECK_FAIL = 8;
    private IUserInfoView userInfoView;
    private IUserInfoPresenter userInfoPresenter;

    public UserInfoDataListenerImpl(IUserInfoView userInfoView, IUserInfoPresenter userInfoPresenter) {
        this.userInfoView = userInfoView;
        this.userInfoPresenter = userInfoPresenter;
    }

    @Override
    public void success(UserInfoViewData response) {
        // The flag arrives as text and is parsed up to three times. "2" or "16" leads to the
        // unclickable branch, and non-numeric text throws NumberFormatException.
        if (Integer.parseInt(response.getAuditFlag()) == ALREADY_CHECK ||
                Integer.parseInt(response.getAuditFlag()) == NOT_CHECK ||
                Integer.parseInt((response.getAuditFlag())) == CHECK_FAIL ) {
            userInfoPresenter.checkUserClickAble();
        } else {
            userInfoPresenter.checkUserUnClickAble();
        }
        userInfoView.removeLoading();
        userInfoView.showView(response);
    }

    @Override
    public void fail(final UserInfoViewData response, final String msg) {
        userInfoView.showNetError();
        userInfoPresenter.checkUserUnClickAble();
    }


    @Override
    public void complete() {

    }
}
