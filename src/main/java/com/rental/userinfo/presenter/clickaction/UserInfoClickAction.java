/*
 * Builds the personal center's log-off action: a click is recorded with the view, a confirm dialog
 * asks, and only confirming clears the login state, announces the sign-out on the RxBus and
 * finishes the activity. Cancel and confirm are each recorded with the view before the dialog is
 * dismissed.
 */
package com.rental.userinfo.presenter.clickaction;

import android.support.v7.app.AppCompatActivity;

import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.UserOutEvent;
import com.rental.theme.setting.LogContext;
import com.rental.userinfo.view.IUserInfoView;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;

import rx.functions.Action1;

/**
 * The personal center's clicks. Log off asks first; confirming clears the stored login (flag,
 * tokens, phone number, user id), tells the app the user is out and closes the page.
 */
public class UserInfoClickAction {
    private AppCompatActivity activity;
    private IUserInfoView view;
    private Action1<Object> logOffAction;

    public UserInfoClickAction(android.app.Activity activity, IUserInfoView view) {
        // The activity must be an AppCompatActivity or this cast throws; its support fragment
        // manager is needed to show the dialog.
        this.activity = (AppCompatActivity) activity;
        this.view = view;
        logOffAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The click is recorded before the dialog opens, so it is counted even when the
                // member then cancels.
                UserInfoClickAction.this.view.clickLogOffDataGrab();
                showLogOffDialog();
            }
        };
    }

    private void showLogOffDialog() {
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitle("确认退出登录吗？");
        dialog.setConfirm("退出");
        dialog.setCancel("取消");
        dialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeCancel() {
                view.clickCancelLogOffDataGrab();
                dialog.dismiss();
            }

            @Override
            public void executeConfirm() {
                view.clickConfirmLogOffDataGrab();
                dialog.dismiss();
                // The dialog is dismissed before the login state is cleared and the activity
                // finished.
                logOff();
            }

            @Override
            public void executeMiddle() {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "logOff_Dialog");
    }

    private void logOff() {
        // Stores 0 for the login flag and blank strings for the two tokens, the phone number and
        // the user id, then also blanks the in-memory phone number in LogContext.
        SharePreferencesUtil.put(activity.getApplicationContext(), "islogin", 0);
        SharePreferencesUtil.put(activity.getApplicationContext(), "token", "");
        SharePreferencesUtil.put(activity.getApplicationContext(), "phoneNo", "");
        SharePreferencesUtil.put(activity.getApplicationContext(), "authToken", "");
        SharePreferencesUtil.put(activity.getApplicationContext(), "userId", "");
        LogContext.phoneNo = "";
        // The event is sent only after all five stored values and the in-memory phone number are
        // written, with out set to true.
        UserOutEvent event = new UserOutEvent();
        event.out = true;
        RxBus.getInstance().send(event);
        activity.finish();
    }

    public Action1<Object> getLogOffAction() {
        return logOffAction;
    }
}
