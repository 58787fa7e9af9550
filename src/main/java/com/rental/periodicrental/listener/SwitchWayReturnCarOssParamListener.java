package com.rental.periodicrental.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.periodicrental.activity.SwitchWayAppealReturnCarActivity;
import com.rental.theme.component.aliyunoss.OssParamViewData;

/**
 * Hands the result of the OSS parameter request to SwitchWayAppealReturnCarActivity, which builds
 * the uploader on success and runs its failure handling on fail.
 */
public class SwitchWayReturnCarOssParamListener implements OnGetDataListener<OssParamViewData> {
    private SwitchWayAppealReturnCarActivity returnCarAppealActivity;

    public SwitchWayReturnCarOssParamListener(SwitchWayAppealReturnCarActivity returnCarAppealActivity) {
        this.returnCarAppealActivity = returnCarAppealActivity;
    }

    @Override
    public void success(OssParamViewData data) {
        returnCarAppealActivity.createOssUtil(data);
    }

    @Override
    public void fail(OssParamViewData data, String msg) {
        // The server message is dropped here, so the activity's failure handling runs without it.
        returnCarAppealActivity.requestFailed();
    }

    @Override
    public void complete() {
    }

}
