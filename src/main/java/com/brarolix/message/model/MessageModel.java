/*
 * Issues the network requests for message pages and user info. Each request is subscribed on the
 * IO scheduler and delivered on the Android main thread to an observer that reports to the given
 * listener.
 */
package com.brarolix.message.model;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.message.model.observer.MessageObserver;
import com.brarolix.message.model.observer.UserInfoObserver;
import com.brarolix.message.presenter.listener.UserInfoDataListener;
import com.brarolix.message.view.data.MessageViewData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageModel extends BaseModel {

    public MessageModel(Context context) {
        super(context);
    }

    public void request(OnGetDataListener<List<MessageViewData>> listener, int pageSize, int currentPage, Context context) {
        // Paging values are sent as strings. For example, size 12 and page 0 become "12" and "0".
        Map<String, String> messageParams = new HashMap<>();
        messageParams.put("pageSize", Integer.toString(pageSize));
        messageParams.put("currentPage", Integer.toString(currentPage));

        api.getMessageList(messageParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageObserver(listener, currentPage, context));
    }

    /**
     * 获取用户信息
     */
    public void requestUserInfo(UserInfoDataListener listener) {
        api.getUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoObserver(listener));
    }

}
