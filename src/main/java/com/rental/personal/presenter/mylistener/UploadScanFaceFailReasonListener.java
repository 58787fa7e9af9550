/*
 * Ignores every reply to its request, because success, fail and complete all have empty bodies, so
 * neither outcome changes any page.
 */
package com.rental.personal.presenter.mylistener;

import com.soltevio.netmodule.bean.personal.UploadScanFaceFailReasonData;
import com.soltevio.netmodule.client.OnGetDataListener;

/**
 * describe: 人脸错误原因上传监听
 */
public class UploadScanFaceFailReasonListener implements OnGetDataListener<UploadScanFaceFailReasonData> {

    /**
     * Holds no state, so one instance can be passed to any number of requests.
     */
    public UploadScanFaceFailReasonListener() {
    }

    @Override
    public void success(UploadScanFaceFailReasonData data) {

    }

    @Override
    public void fail(UploadScanFaceFailReasonData data, String errorMessage) {

    }

    @Override
    public void complete() {
    }
}
