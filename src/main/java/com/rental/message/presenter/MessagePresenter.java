/*
 * Loads the message-center list and checks the user's audit state, handing each result to an
 * IMessageView. show sends the page size and page number as strings and, on the main thread,
 * replaces the list for page 0 or appends later pages; a failed page is reported as a refresh or
 * load-more failure. requestUserInfo reads the audit flag and sends a certified user to the
 * pressed message's page, any other user to certification.
 */
package com.rental.message.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.user.User;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.message.enu.REFRESHTYPE;
import com.rental.message.model.observer.MessageObserver;
import com.rental.message.view.IMessageView;
import com.rental.message.view.data.MessageViewData;
import com.rental.personal.enu.PersonalAudit;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Message center: loads the user's messages page by page (page 0 replaces the list, later pages
 * are appended) and, for a message that needs certification, the user's audit state.
 */
public class MessagePresenter extends BaseModel {

    private final IMessageView view;

    /**
     * Closes the notification tips whenever it is called, so it can be passed straight to an rx
     * subscribe as the action.
     */
    public Action1<Object> closeTipsAction = new Action1<Object>() {
        @Override
        public void call(Object o) {
            view.closeNotificationTips();
        }
    };

    public MessagePresenter(Context context, IMessageView view) {
        super(context);
        this.view = view;
        // The tips are shown as soon as the presenter is built, so the view must be ready to show
        // them before it constructs the presenter.
        view.showNotificationTips();
    }

    /**
     * For example, show(10, 0) sends pageSize "10" and currentPage "0", and its success replaces
     * the list; show(10, 2) appends. currentPage is also handed to MessageObserver.
     */
    public void show(int pageSize, final int currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", Integer.toString(pageSize));
        params.put("currentPage", Integer.toString(currentPage));
        api.getMessageList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageObserver(new OnGetDataListener<List<MessageViewData>>() {
                    @Override
                    public void success(List<MessageViewData> data) {
                        if (currentPage == 0) {
                            view.showList(data);
                        } else {
                            view.showMoreList(data);
                        }
                    }

                    @Override
                    public void fail(List<MessageViewData> data, String message) {
                        // Page 0 failing maps to REFRESH, any other page to LOADMORE, so the view
                        // can tell which request to undo.
                        view.hasNoResult(currentPage == 0 ? REFRESHTYPE.REFRESH : REFRESHTYPE.LOADMORE);
                    }

                    @Override
                    public void complete() {
                    }
                }, currentPage, context));
    }

    /**
     * Reads the user's audit flag: a certified user gets the pressed message's page, any other the
     * certification dialog.
     */
    public void requestUserInfo(int type) {
        api.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error shows a generic server-error notice and opens neither
                        // page.
                        new JMessageNotice(context, ServerCode.CODE_ERROR.getMessage()).show();
                    }

                    @Override
                    public void onNext(User user) {
                        // A null user, a non-zero code or a missing payload ends here with no view
                        // call, so the press silently does nothing.
                        if (user != null && user.getCode() == 0 && user.getPayload() != null) {
                            if (String.valueOf(PersonalAudit.ALREADY_AUDIT.getCode()).equals(user.getPayload().getAuditFlag())) {
                                view.toTargetPage(type);
                            } else {
                                view.toAuthPage();
                            }
                        }
                    }
                });
    }
}
