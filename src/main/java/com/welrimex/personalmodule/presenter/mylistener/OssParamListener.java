package com.welrimex.personalmodule.presenter.mylistener;

import com.welrimex.personalmodule.fragment.UserCheckFragment;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.component.aliyunoss.OssParamViewData;

/**
 * Passes the payload to the check fragment without a null check. Failures are reported without
 * their message.
 */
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
