/*
 * Receives OSS upload parameters for an AutoAuthenticationHandler. A non-null result goes to
 * createOssUtil. A null result shows a network error with an empty message, and a failure shows
 * its own message.
 */
package com.rental.personal.presenter.mylistener;

import com.rental.personal.fragment.AutoAuthenticationHandler;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.component.aliyunoss.OssParamViewData;

public class AutoUserIdentifyOssParamListener implements OnGetDataListener<OssParamViewData> {

    private AutoAuthenticationHandler mFragment;

    public AutoUserIdentifyOssParamListener(AutoAuthenticationHandler fragment){
        this.mFragment = fragment;
    }
    @Override
    public void success(OssParamViewData data) {
        // createOssUtil is the only step on success; loading state is not touched in this
        // listener.
        if(null != data){
            mFragment.createOssUtil(data);
        }else {
            mFragment.showNetError("");
        }
    }

    @Override
    public void fail(OssParamViewData data,String errorMsg) {
        mFragment.showNetError(errorMsg);
    }

    @Override
    public void complete() {

    }
}
