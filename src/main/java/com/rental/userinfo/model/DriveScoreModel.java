/*
 * Fetches the drive-score share content on an io thread and hands it, on the main thread, to an
 * observer that decides success or failure for the listener.
 */
package com.rental.userinfo.model;

import android.content.Context;

import com.rental.popularize.data.ShareConvertData;
import com.rental.theme.model.BaseModel;
import com.rental.userinfo.model.observer.DriveScoreShareContentObserver;
import com.soltevio.netmodule.client.OnGetDataListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * What the drive-score page shares: title, description and picture.
 */
public class DriveScoreModel extends BaseModel {

    public DriveScoreModel(Context context) {
        super(context);
    }

    /**
     * Parsing the response and choosing success or fail happen in DriveScoreShareContentObserver,
     * not here.
     */
    public void requestShareContent(OnGetDataListener<ShareConvertData> listener) {
        api.getDriveScoreShareContent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DriveScoreShareContentObserver(listener));
    }
}
