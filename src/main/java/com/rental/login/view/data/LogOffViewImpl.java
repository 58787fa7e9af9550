/*
 * Implements the account log-off view: it shows a loading cover on the activity and several
 * dialogs for log-off results. setActivity and setFragmentManager are chained setters, and build()
 * creates the dialog instances, so all three must run before any show method because each show
 * method uses these fields directly. The failure dialog receives its blocking items as a fragment
 * argument. The confirm dialog's cancel button requests the CALL_PHONE permission through
 * RxPermissions and then dials a customer-service number taken from shared preferences.
 */
package com.rental.login.view.data;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.login.activity.LogOffActivity;
import com.rental.login.view.ILogOffView;
import com.rental.theme.component.LogOffConfirmDialog;
import com.rental.theme.component.LogOffDialog;
import com.rental.theme.component.TNoticeDialog;
import com.rental.theme.event.JConfirmEvent;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.Observer;

/**
 * @类名：注销界面
 */
public class LogOffViewImpl implements ILogOffView {

    private LogOffActivity activity;
    private FragmentManager fragmentManager;
    private TNoticeDialog noticeDialog;
    private LogOffConfirmDialog confirmDialog;
    private LogOffDialog logOffDialog;

    public LogOffViewImpl setActivity(LogOffActivity activity) {
        this.activity = activity;
        return this;
    }

    public LogOffViewImpl setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * Creates new dialog instances on every call, so calling build() again drops any dialogs
     * configured earlier.
     */
    public LogOffViewImpl build() {
        noticeDialog = new TNoticeDialog();
        confirmDialog = new LogOffConfirmDialog();
        logOffDialog = new LogOffDialog();
        return this;
    }

    @Override
    public void showLoading() {
        activity.addCover();
    }

    @Override
    public void hideLoading() {
        activity.removeCover();
    }

    @Override
    public void showNoticeDialog(ArrayList<String> errorItems) {
        Bundle bundle = new Bundle();
        // The error list is handed to the dialog as a fragment argument under this key rather than
        // through a setter.
        bundle.putStringArrayList("logOffErrorItems", errorItems);
        logOffDialog.setArguments(bundle);
        // Only the confirm button acts, and it just closes the dialog; cancel and middle do
        // nothing.
        logOffDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                logOffDialog.dismiss();
            }

            @Override
            public void executeCancel() {

            }

            @Override
            public void executeMiddle() {

            }
        });
        logOffDialog.setTitle("注销失败");
        logOffDialog.setExplain("有以上内容不能申请注销账号");
        logOffDialog.setConfirm("知道了");
        // Every dialog in this class is shown with the same fragment tag, "layer".
        logOffDialog.show(fragmentManager, "layer");
    }

    @Override
    public void showNoticeDialog(String title) {
        // The notice dialog is reused across calls, so each call overwrites its title and confirm
        // text before showing it.
        noticeDialog.title(title).confirmText("知道了").show(fragmentManager, "layer");
    }

    @Override
    public void showConfirmDialog(String title,String subTitle,String note) {
        confirmDialog.setConfirm("知道了");
        confirmDialog.setCancel("联系客服");
        confirmDialog.setTitle(title);
        confirmDialog.setSubTitle(subTitle);
        confirmDialog.setNote(note);
        confirmDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void executeCancel() {
                // The cancel button is repurposed to contact service, which dials the hotline
                // instead of just closing the dialog.
                callServicePhone();
            }

            @Override
            public void executeMiddle() {

            }
        });
        confirmDialog.show(fragmentManager, "layer");
    }

    private void callServicePhone() {
        // onNext receives whether the permission was granted; when it is denied nothing is dialed,
        // and errors from the request are ignored.
        new RxPermissions(activity).request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    String serviceTell = SharePreferencesUtil.get(activity, "serviceTell", "").toString();
                    String serviceTellFromLocation = SharePreferencesUtil.get(activity, "serviceTellFromLocation", "").toString();
                    // Starts with the stored number, and the checks below replace it only when it
                    // is empty; for example, an empty serviceTell with a non-empty
                    // serviceTellFromLocation dials the location-based number.
                    String number = serviceTell;
                    // prefer the stored number, then the location-based one, then the default hotline
                    if ("".equals(serviceTell) && "".equals(serviceTellFromLocation)) {
                        number = "400-000-0000";
                    } else if ("".equals(serviceTell)) {
                        number = serviceTellFromLocation;
                    }
                    // ACTION_CALL places the call directly instead of opening the dialer, which is
                    // why the permission is requested first.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                    activity.startActivity(intent);
                    // The confirm dialog is dismissed only after the call intent has been started.
                    confirmDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showConfirmDialog(String title) {

    }
}
