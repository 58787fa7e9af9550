/*
 * Runs the automatic driver's licence identification screen. It places
 * StandardAutoAuthenticationDriveFragment in the container and itself keeps only the title, the
 * back handling and the abandon-authentication dialog. Back, from the title arrow or the hardware
 * key, always logs and opens the dialog; the dialog's cancel handler closes the screen and its
 * confirm handler only dismisses it. The page navigation, getFragments and requestPhonePerm
 * overrides do nothing here. A CloseAutoDriverLicenseEvent on EventBus also closes the screen
 * while it is registered, from init to onDestroy.
 */
package com.rental.personal.activity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.chenenyu.router.annotation.Route;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.R;
import com.rental.personal.fragment.StandardAutoAuthenticationDriveFragment;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.event.CloseAutoDriverLicenseEvent;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.FragmentUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * 驾驶证自动化识别界面
 */
@Route(value = "autoDriverLicenseAction")
public class StandardAutoDriverLicenseActivity extends AutoIdentifyBaseActivity implements JConfirmEvent {
    private StandardAutoAuthenticationDriveFragment driveCard;
    private ConfirmDialog dialog;

    @Override
    protected void init() {
        // Guarded because EventBus does not accept registering the same subscriber twice;
        // onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
            setTitle(getResources().getString(R.string.driver_license_authentication));
            driveCard = new StandardAutoAuthenticationDriveFragment();
            FragmentUtil.setFragment(this, driveCard, R.id.container);
            initDialog();
            initEvent(2);
    }


    private void setTitle(String str) {
        title.setText(str);
    }

    /**
     * 初始化用户放弃认证的dialog
     */
    private void initDialog() {
        String title = getResources().getString(R.string.user_identify_abandon_title);
        String cancel = getResources().getString(R.string.user_identify_abandon_cancel);
        String confirm = getResources().getString(R.string.user_identify_abandon_confirm);

        dialog = new ConfirmDialog();
        dialog.setEvent(this);
        dialog.setTitle(title);
        dialog.setConfirm(cancel);
        // Same crosswise labelling as the ID-card screen: the abandon-cancel text goes to
        // setConfirm and the abandon-confirm text to setCancel.
        dialog.setCancel(confirm);
    }

    @Override
    public void initEvent(int type) {
        // Only a default branch exists, so every type, including the 2 passed from init, binds the
        // same dialog action.
        switch (type) {
            default:
                binding.clicks(leftBtn, new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        DataGrabHandler.getInstance().clickAutoDrivePageBackBtn(StandardAutoDriverLicenseActivity.this);
                        dialog.show(getSupportFragmentManager(), "layer");
                        DataGrabHandler.getInstance().showAbandonAuthenticationDialog(StandardAutoDriverLicenseActivity.this);
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Replays the left button click so the hardware back key also opens the abandon dialog,
        // and returns true so the activity is not finished directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtn.callOnClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void firstPage() {

    }

    @Override
    public void secondPage() {

    }

    @Override
    public void nextPage() {

    }

    @Override
    public void previousPage() {

    }

    @Override
    public void lastPage() {

    }

    @Override
    public List<Fragment> getFragments() {
        // Returns null, so callers of getFragments on this screen must handle null.
        return null;
    }

    @Override
    public void requestPhonePerm(StandardAutoAuthenticationActivity.DetectCallBack callBack) {

    }

    @Override
    public void executeCancel() {
        // Only while the dialog is showing: logs, dismisses and closes this screen.
        if (dialog.isVisible()) {
            DataGrabHandler.getInstance().clickAbandonAuthenticationDialogCancelBtn(this);
            dialog.dismiss();
            finish();
        }
    }

    @Override
    public void executeMiddle() {

    }

    @Override
    public void executeConfirm() {
        // Logs and dismisses only; the screen stays open.
        if (dialog.isVisible()) {
            DataGrabHandler.getInstance().clickAbandonAuthenticationDialogConfirmBtn(this);
            dialog.dismiss();
        }
    }

    @Subscribe
    public void closeActivity(CloseAutoDriverLicenseEvent event){
        finish();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

}
