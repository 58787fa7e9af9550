/*
 * Passes OSS parameters to UserCheckFragment.creatOssUtil on success and calls requesFailed on
 * failure, ignoring the error message. Unlike the auto-authentication variant, a null success
 * payload is forwarded as it is rather than turned into an error.
 */
package com.rental.personal.presenter.mylistener;

import com.rental.personal.fragment.UserCheckFragment;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.component.aliyunoss.OssParamViewData;

public class OssParamListener implements OnGetDataListener<OssParamViewData> {

    private UserCheckFragment mUerCheckFragment;

    public OssParamListener(UserCheckFragment userCheckFragment) {
        this.mUerCheckFragment = userCheckFragment;
    }

    @Override
    public void success(OssParamViewData data) {
        mUerCheckFragment.creatOssUtil(data);
    }

    @Override
    public void fail(OssParamViewData ossParamViewData,String errorMsg) {
        mUerCheckFragment.requesFailed();
    }

    @Override
    public void complete() {

    }
}
