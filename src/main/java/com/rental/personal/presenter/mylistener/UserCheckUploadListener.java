/*
 * On a success reply that reports isSuccesful, shows the update-success string as a notice and
 * calls finishBack on the fragment. Loading is hidden either way, and a failure only calls
 * showNetError.
 */
package com.rental.personal.presenter.mylistener;

import android.content.Context;

import com.rental.personal.R;
import com.rental.personal.fragment.UserCheckFragment;
import com.rental.personal.view.data.UserCheckUploadViewData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.component.JMessageNotice;

public class UserCheckUploadListener implements OnGetDataListener<UserCheckUploadViewData>{

    private UserCheckFragment mUerCheckFragment;
    private Context mContext;
    public UserCheckUploadListener(Context context, UserCheckFragment uerCheckFragment) {
        this.mUerCheckFragment = uerCheckFragment;
        this.mContext = context;
    }

    @Override
    public void success(UserCheckUploadViewData data) {
        // data is used without a null check.
        if (data.isSuccesful()){
            new JMessageNotice(mContext, mContext.getString(R.string.update_message_success)).show();
            mUerCheckFragment.finishBack();
        }
        // Runs even when isSuccesful is false; in that case no message is shown and the page stays
        // open.
        mUerCheckFragment.hideLoading();
    }

    @Override
    public void fail(UserCheckUploadViewData data, String errorMessage) {
        mUerCheckFragment.showNetError();
    }

    @Override
    public void complete() {
    }
}
