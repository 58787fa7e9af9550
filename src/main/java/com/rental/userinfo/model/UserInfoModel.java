package com.rental.userinfo.model;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BaseObserver;
import com.soltevio.netmodule.bean.user.PersonalCenterData;
import com.soltevio.netmodule.bean.user.User;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.userinfo.view.data.UserViewData;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in member's information.
 */
public class UserInfoModel extends BaseModel {

    public UserInfoModel(Context context) {
        super(context);
    }

    /**
     * Fetches the member as the server sends it (for the data grab and the stored user id): success
     * with the whole response when its code is 0, else fail with what arrived (null on a transport
     * error).
     */
    public void requestUserInfoForGrab(final OnGetDataListener<User> listener) {
        api.getUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public void onHandle(User user, String message) {
                        if (isRequestSuccess(user) && user.getPayload() != null) {
                            listener.success(user);
                        } else {
                            listener.fail(user, message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                        listener.complete();
                    }
                });
    }

    /**
     * Fetches the member for the screens: success with the fields they show when the code is 0,
     * else fail with null.
     */
    public void requestUserInfo(final OnGetDataListener<UserViewData> listener) {
        requestUserInfoForGrab(new OnGetDataListener<User>() {
            @Override
            public void success(User user) {
                User.PayloadBean payload = user.getPayload();
                UserViewData data = new UserViewData();
                data.setUserId(payload.getUserId());
                data.setAuditFlag(payload.getAuditFlag());
                data.setAccountBalance(payload.getAccountBalance());
                data.setHkcoin(payload.getHkcoin());
                listener.success(data);
            }

            @Override
            public void fail(User user, String msg) {
                listener.fail(null, msg);
            }

            @Override
            public void complete() {
                listener.complete();
            }
        });
    }

    /**
     * Fetches the personal center page (the member's header and the entries the server lists):
     * success when the code is 0 and a payload came, else fail with the code's message (empty on a
     * transport error).
     */
    public void requestPersonalCenter(final OnGetDataListener<PersonalCenterData> listener) {
        api.getPersonalCenterData(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PersonalCenterData>() {
                    @Override
                    public void onHandle(PersonalCenterData data, String message) {
                        if (isRequestSuccess(data) && data.getPayload() != null) {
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
                        listener.fail(null, "");
                    }
                });
    }
}
