/*
 * Callback for fetched OSS upload parameters. On success it copies the key id, key secret and
 * bucket name from the current log OSS config into the received data, then asks the presenter to
 * build the upload utility.
 */
package com.rental.log.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.soltevio.netmodule.constant.LogOssContext;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.log.presenter.LogPresenter;

public class LogOssParamListener implements OnGetDataListener<OssParamViewData> {

    private LogPresenter presenter;

    public LogOssParamListener(LogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(OssParamViewData data) {

        // If either the data or the current config is null, nothing is copied and no upload
        // utility is created.
        if (data != null && LogOssContext.curLogOss != null) {
            data.setAccessKeySecret(LogOssContext.curLogOss.getOssKeySecret());
            data.setAccessKeyId(LogOssContext.curLogOss.getOssKeyId());
            data.setBucketName(LogOssContext.curLogOss.getOssBucketName());
            presenter.createOssUploadUtil(data);
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void fail(OssParamViewData data, String string) {

    }
}
