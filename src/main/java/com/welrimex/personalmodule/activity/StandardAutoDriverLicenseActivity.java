/*
 * Runs the driver licence verification step in one StandardAutoAuthenticationDriveFragment placed
 * in the container. Unlike the other flows, back always opens the abandon dialog whatever mode
 * initEvent receives, and the page and permission methods required by the base class do nothing.
 * Registration on the default EventBus in init lets a CloseAutoDriverLicenseEvent finish the
 * screen, and onDestroy unregisters before calling super.
 */
package com.welrimex.personalmodule.activity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.chenenyu.router.annotation.Route;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.fragment.StandardAutoAuthenticationDriveFragment;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.event.CloseAutoDriverLicenseEvent;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

@Route("autoDriverLicenseAction")
@ResourceCode(autoBrowse = false, code = "1002005000", enable = false)
public class StandardAutoDriverLicenseActivity extends AutoIdentifyBaseActivity implements
        JConfirmEvent{

    private ConfirmDialog abandonDialog;
    private StandardAutoAuthenticationDriveFragment driveCard;
    @Override
    protected void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitle(getResources().getString(R.string.driver_license_authentication));
        driveCard = new StandardAutoAuthenticationDriveFragment();
        FragmentUtil.setFragment(this, driveCard,R.id.container);
        initDialog();
        initEvent(2);
    }

    private void setTitle(String t){
        // Writes into the inherited title view, which is not looked up in this class.
        title.setText(t);

    }

    private void initDialog(){
        String title = getResources().getString(R.string.user_identify_abandon_title);
        String cancel = getResources().getString(R.string.user_identify_abandon_cancel);
        String confirm = getResources().getString(R.string.user_identify_abandon_confirm);
        abandonDialog = new ConfirmDialog();
        abandonDialog.setEvent(this);
        abandonDialog.setTitle(title);
        abandonDialog.setConfirm(cancel);
        // As in the identity flow, the cancel-labelled text goes to setConfirm and the
        // confirm-labelled text to setCancel. Only executeCancel finishes the activity.
        abandonDialog.setCancel(confirm);
    }

    @Override
    public void initEvent(int mode) {
        // The mode argument is ignored. Every call binds the same handler, which logs the back
        // click, shows the dialog and logs that it was shown.
        binding.clicks(leftBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                DataGrabHandler.getInstance().clickAutoDrivePageBackBtn(StandardAutoDriverLicenseActivity.this);
                abandonDialog.show(getSupportFragmentManager(), "layer");
                DataGrabHandler.getInstance().showAbandonAuthenticationDialog(StandardAutoDriverLicenseActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // The hardware back key takes the same path as leftBtn, so it never leaves the page
            // directly.
            leftBtn.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void previousPage() {

    }

    @Override
    public void nextPage() {

    }

    @Override
    public void firstPage() {

    }

    @Override
    public List<Fragment> getFragments() {
        // This flow has no page list, so callers receive null.
        return null;
    }

    @Override
    public void lastPage() {

    }

    @Override
    public void executeCancel() {
        // Guarded by isVisible, so a callback after the dialog is gone is a no-op.
        if (abandonDialog.isVisible()) {
            DataGrabHandler.getInstance().clickAbandonAuthenticationDialogCancelBtn(this);
            abandonDialog.dismiss();
            finish();
        }
    }

    @Override
    public void executeConfirm() {
        if (abandonDialog.isVisible()) {
            DataGrabHandler.getInstance().clickAbandonAuthenticationDialogConfirmBtn(this);
            abandonDialog.dismiss();
        }
    }

    @Subscribe
    public void closeActivity(CloseAutoDriverLicenseEvent closeEvent){
        finish();
    }

    @Override
    public void executeMiddle() {

    }

    /**
     * The body is empty, so a DetectCallBack passed here never runs.
     */
    @Override
    public void requestPhonePerm(StandardAutoAuthenticationActivity.DetectCallBack back) {

    }

    @Override
    public void secondPage() {

    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
