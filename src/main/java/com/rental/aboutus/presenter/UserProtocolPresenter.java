/*
 * Fetches the address of the user protocol page from the server and passes it to the view. request
 * subscribes on an I/O thread and delivers on the main thread, so every view callback runs on the
 * UI thread. A response with code 0 and a payload reaches showWebView, while any other response or
 * a stream error reaches fail.
 */
package com.rental.aboutus.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.user.UserProtocolData;
import com.rental.aboutus.view.IUserProtocolView;
import com.rental.theme.model.BaseModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server for the user protocol's page and has the view load it.
 */
public class UserProtocolPresenter extends BaseModel {

    /** The code under which the server keeps the user protocol. */
    private static final String USER_PROTOCOL_CODE = "user_protocol";

    private final IUserProtocolView view;

    public UserProtocolPresenter(Context context, IUserProtocolView view) {
        super(context);
        this.view = view;
    }

    public void request() {
        // api is the field inherited from BaseModel.
        api.getUsrProtocolUrl(USER_PROTOCOL_CODE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserProtocolData>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava, onCompleted follows onNext only when no error occurred, so on
                        // success the view gets showWebView or fail and then complete, and on
                        // error it gets fail alone.
                        view.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.fail();
                    }

                    @Override
                    public void onNext(UserProtocolData data) {
                        // A null response, a non-zero code or a missing payload are all treated as
                        // failure.
                        if (data != null && data.getCode() == 0 && data.getPayload() != null) {
                            view.showWebView(data.getPayload().getUrl());
                        } else {
                            view.fail();
                        }
                    }
                });
    }
}
