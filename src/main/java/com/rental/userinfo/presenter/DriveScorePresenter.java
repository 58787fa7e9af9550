/*
 * Thin wrapper that fetches the driving-score share content through DriveScoreModel; the caller
 * supplies the listener, so handling the result and any loading display stay with the caller.
 */
package com.rental.userinfo.presenter;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.popularize.data.ShareConvertData;
import com.rental.userinfo.model.DriveScoreModel;

/**
 * Description: 驾驶评分分享
 */
public class DriveScorePresenter {
    private DriveScoreModel model;

    public DriveScorePresenter(Context context) {
        model = new DriveScoreModel(context);
    }

    public void requestDriveScoreShareContent(OnGetDataListener<ShareConvertData> listener) {
        model.requestShareContent(listener);
    }
}
