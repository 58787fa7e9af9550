/*
 * Loads the member's editable profile, fetches OSS upload parameters for a new avatar, and saves
 * edits as a JSON body. Each network call runs on an io thread and reports on the main thread. A
 * caller uploads a picture with the OSS parameters, puts the result into an EditUserAvatarParam,
 * then calls submitEditDetail.
 */
package com.rental.userinfo.model;

import android.content.Context;

import com.rental.theme.component.aliyunoss.OssParamObserver;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BaseObserver;
import com.rental.userinfo.model.param.EditUserAvatarParam;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.user.UserAvatarInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The member's profile for editing: its detail (nickname, gender, avatars), the upload parameters
 * for a new avatar picture, and saving the edits.
 */
public class EditUserInfoModel extends BaseModel {

    public EditUserInfoModel(Context context) {
        super(context);
    }

    /**
     * Success hands over only the payload. Every failure passes null data, so a server refusal
     * carries its message while a transport error carries an empty one.
     */
    public void requestEditDetail(final OnGetDataListener<UserAvatarInfoData.PayloadBean> listener) {
        api.requestEditUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserAvatarInfoData>() {
                    @Override
                    public void onHandle(UserAvatarInfoData data, String message) {
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            listener.success(data.getPayload());
                        } else {
                            listener.fail(null, message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }
                });
    }

    /**
     * The OSS parameters are turned into view data, and sorted into success or failure, by
     * OssParamObserver.
     */
    public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
        api.getAliOssParam()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OssParamObserver(listener));
    }

    public void submitEditDetail(EditUserAvatarParam param, final OnGetDataListener<EmptyData> listener) {
        // Gson serialises every field of the param, so avatarId, avatarUrl, nickName and gender
        // become the JSON keys of the request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new com.google.gson.Gson().toJson(param));
        api.submitEditUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onHandle(EmptyData data, String message) {
                        // Unlike the detail request, no payload is required; a successful code
                        // alone counts as success.
                        if (isRequestSuccess(data)) {
                            listener.success(data);
                        } else {
                            listener.fail(data, message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport error the listener gets fail with null and no complete
                        // call, because onError ends the stream instead of onCompleted.
                        listener.fail(null, "");
                    }
                });
    }
}
