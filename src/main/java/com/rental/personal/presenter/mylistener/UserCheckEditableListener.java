/*
 * Uses the reply's editable flag to pick the fragment's next step. When the flag is true it calls
 * needAuthentication. When it is false it calls authenticationFinish and shows a notice whose text
 * ServerCode maps from the reply code. Failures call the fragment's showNetError with no text.
 */
package com.rental.personal.presenter.mylistener;

import android.content.Context;

import com.rental.personal.activity.UserCheckActivity;
import com.rental.personal.fragment.UserCheckFragment;
import com.rental.personal.view.data.UserCheckEditableViewData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.error.ServerCode;

/**
 * Describe:  用户认证是否可编辑
 */
public class UserCheckEditableListener implements OnGetDataListener<UserCheckEditableViewData> {

    private UserCheckFragment mUerCheckFragment;
    private UserCheckActivity activity;

    public UserCheckEditableListener(Context context, UserCheckFragment uerCheckFragment) {
        this.mUerCheckFragment = uerCheckFragment;
        // The context is cast to UserCheckActivity at construction, so passing any other Context
        // throws ClassCastException there.
        activity = (UserCheckActivity) context;
    }

    @Override
    public void success(UserCheckEditableViewData data) {
            // data is dereferenced with no null check, so this method expects a non-null reply.
            if (data.isEditable()){
                mUerCheckFragment.needAuthentication();
            }else{
                mUerCheckFragment.authenticationFinish();
                // Shown on the activity after the fragment has been told authentication is
                // finished.
                new JMessageNotice(activity, ServerCode.get(data.getCode()).getMessage()).show();
            }
    }

    @Override
    public void fail(UserCheckEditableViewData data, String errorMessage) {
        mUerCheckFragment.showNetError();
    }

    @Override
    public void complete() {
    }
}
