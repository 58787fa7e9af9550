/*
 * Turns a drive-score share response into share data (title, description, image) for the listener.
 * A response counts as successful only when it and its payload are non-null and its code maps to
 * the success code. In that case the payload is converted; otherwise the listener gets a failure
 * with the accompanying message. Stream errors report failure with an empty message, and
 * completion is ignored.
 */
package com.rental.userinfo.model.observer;

import com.soltevio.netmodule.bean.user.DriveScoreShareData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.popularize.data.ShareConvertData;

public class DriveScoreShareContentObserver extends BffBaseObserver<DriveScoreShareData> {
    private OnGetDataListener<ShareConvertData> listener;

    public DriveScoreShareContentObserver(OnGetDataListener<ShareConvertData> listener) {
        this.listener = listener;
    }

    @Override
    public void onHandle(DriveScoreShareData driveScoreShareData, String s) {
        if (isRequestSuccess(driveScoreShareData)) {
            listener.success(convertShareRuleData(driveScoreShareData.getPayload()));
        } else {
            listener.fail(null, s);
        }
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    @Override
    public void onCompleted() {
    }

    private boolean isRequestSuccess(DriveScoreShareData driveScoreShareData) {
        // Checking the payload here lets onHandle pass getPayload straight to convertShareRuleData
        // without a null check of its own.
        return JudgeNullUtil.isObjectNotNull(driveScoreShareData)
                && JudgeNullUtil.isObjectNotNull(driveScoreShareData.getPayload())
                && ServerCode.get(driveScoreShareData.getCode()) == ServerCode.CODE_SUCCESS;
    }

    private ShareConvertData convertShareRuleData(DriveScoreShareData.PayloadBean payloadBean) {
        ShareConvertData shareConvertData = new ShareConvertData();
        shareConvertData.setShareTitle(payloadBean.getTitle());
        shareConvertData.setShareDescription(payloadBean.getDescription());
        shareConvertData.setShareImage(payloadBean.getImgUrl());
        return shareConvertData;
    }
}
