/*
 * Hosts the identity verification flow. init reads the title-right-text type from the launch
 * extras, installs StandardAutoAuthenticationFragment in the container, builds the abandon dialog
 * and binds the back button in mode 2. Page methods forward to that fragment, and other code can
 * rebind the back button through initEvent or change the right button through
 * updateTitleRightTextEvent. The hardware back key is routed through leftBtn so it does what the
 * current binding does. The activity registers on the default EventBus so a
 * CloseAutoAuthenticationEvent can finish it, and it unregisters in onDestroy.
 */
package com.welrimex.personalmodule.activity;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.fragment.StandardAutoAuthenticationFragment;
import com.welrimex.personalmodule.view.event.ScanFaceRetryEvent;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.enu.UserIdentifyTitleRightTextType;
import com.prilanex.theme.event.CloseAutoAuthenticationEvent;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.functions.Action1;

@Route("autoUserIdentifyAction")
@ResourceCode(autoBrowse = false, code = "1002001000", enable = false)
public class StandardAutoAuthenticationActivity extends AutoIdentifyBaseActivity implements
        JConfirmEvent {

    public final static String EXPIRY = "1024";

    /**
     * Callback run by requestPhonePerm once the camera and storage permissions are granted.
     */
    public interface DetectCallBack{
        void onDetect();
    }
    private StandardAutoAuthenticationFragment autoUserIdentifyFragment;
    private ConfirmDialog abandonDialog;

    /**
     * True when launched with the SKIP type; then the back button finishes directly instead of
     * asking whether to abandon.
     */
    private boolean isIdentifyGuide = false;

    private String auditFlag = null;

    @Override
    protected void init() {
        // Requires the launch intent to carry extras; a missing key reads as 0 from getInt.
        int titleRightTextType = getIntent().getExtras().getInt("TITLE_RIGHT_TEXT_TYPE");
        if (titleRightTextType == UserIdentifyTitleRightTextType.SKIP.getCode()) {
            isIdentifyGuide = true;
        }
        // Called after isIdentifyGuide is set; here both conditions in initTitleRightTextEvent
        // test the same launch type.
        initTitleRightTextEvent(titleRightTextType);
        autoUserIdentifyFragment = new StandardAutoAuthenticationFragment();
        FragmentUtil.setFragment(this, autoUserIdentifyFragment,R.id.container);
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.user_identity_authentication_str));
        initDialog();
        initEvent(2);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initDialog(){
        String title = getResources().getString(R.string.user_identify_abandon_title);
        String cancel = getResources().getString(R.string.user_identify_abandon_cancel);
        String confirm = getResources().getString(R.string.user_identify_abandon_confirm);
        abandonDialog = new ConfirmDialog();
        abandonDialog.setEvent(this);
        abandonDialog.setTitle(title);
        // The cancel-labelled string goes to setConfirm and the confirm-labelled string to
        // setCancel. Of the two callbacks, executeCancel closes the page and executeConfirm only
        // dismisses the dialog.
        abandonDialog.setConfirm(cancel);
        abandonDialog.setCancel(confirm);
    }

    @Override
    public void initEvent(int mode) {
        // Mode 0 posts a face-scan retry event of type 0. Mode 1 logs the fragment's current step
        // (only steps 1 and 2 have codes) and goes back a page. Mode 2, bound by init, asks before
        // abandoning unless the guide flag is set.
        switch (mode){
            case 0:
                binding.clicks(leftBtn, new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        ScanFaceRetryEvent event = new ScanFaceRetryEvent().setType(0);
                        EventBus.getDefault().post(event);
                    }
                });
                break;
            case 1:
                binding.clicks(leftBtn, new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (autoUserIdentifyFragment != null && autoUserIdentifyFragment.getCurrentStep() == 1) {
                            uploadNativeBehavior("1002003000","1002003003",8,"","");
                        } else if (autoUserIdentifyFragment != null && autoUserIdentifyFragment.getCurrentStep() == 2) {
                            uploadNativeBehavior("1002004000","1002004002", 8,"","");
                        }
                        previousPage();
                    }
                });
                break;
            case 2:
                binding.clicks(leftBtn, new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        DataGrabHandler.getInstance().clickAutoIdPageBackBtn(StandardAutoAuthenticationActivity.this);
                        if (!isIdentifyGuide) {
                            abandonDialog.show(getSupportFragmentManager(), "layer");
                            DataGrabHandler.getInstance().showAbandonAuthenticationDialog(StandardAutoAuthenticationActivity.this);
                        } else {
                            finish();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Delegates to leftBtn so the back key follows whichever initEvent mode is bound;
            // returning true stops the default back handling.
            leftBtn.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initTitleRightTextEvent(int titleRightTextType) {
        // Shows a SKIP button that finishes without the abandon dialog. Any other type hides it as
        // INVISIBLE, which keeps its layout space.
        if (titleRightTextType == UserIdentifyTitleRightTextType.SKIP.getCode() || isIdentifyGuide) {
            rightBtnText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rightBtnText, View.VISIBLE);
            rightBtnText.setText(UserIdentifyTitleRightTextType.SKIP.getName());
            rightBtnText.setTextColor(getResources().getColor(R.color.hkr_color_1));
            binding.clicks(rightBtnText, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    DataGrabHandler.getInstance().clickAutoAuthenticationSkipBtn(StandardAutoAuthenticationActivity.this);
                    finish();
                }
            });
        } else {
            rightBtnText.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(rightBtnText, View.INVISIBLE);
        }
    }

    public void updateTitleRightTextEvent(UserIdentifyTitleRightTextType type) {
        // Only GIVEUP_CERTIFICATION and NONE are handled; any other type leaves the right button
        // as it is.
        switch (type) {
            case GIVEUP_CERTIFICATION:
                rightBtnText.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rightBtnText, View.VISIBLE);
                rightBtnText.setText(UserIdentifyTitleRightTextType.GIVEUP_CERTIFICATION.getName());
                rightBtnText.setTextColor(getResources().getColor(R.color.hkr_color_1));
                binding.clicks(rightBtnText, new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        DataGrabHandler.getInstance().clickAutoAbandonAuthenticationBtn(StandardAutoAuthenticationActivity.this);
                        abandonDialog.show(getSupportFragmentManager(), "layer");
                        DataGrabHandler.getInstance().showAbandonAuthenticationDialog(StandardAutoAuthenticationActivity.this);
                    }
                });
                break;
            case NONE:
                rightBtnText.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(rightBtnText, View.INVISIBLE);
                break;
        }
    }

    public void setTitle(String t) {
        title.setText(t);
    }

    public List<Fragment> getFragments() {
        // The page methods forward to the fragment created in init and assume init has already
        // run.
        return autoUserIdentifyFragment.getFragments();
    }

    public void nextPage() {
        autoUserIdentifyFragment.nextPage();
    }

    public void firstPage() {
        autoUserIdentifyFragment.firstPage();
    }

    public void secondPage() {
        autoUserIdentifyFragment.secondPage();
    }

    public void previousPage() {
        autoUserIdentifyFragment.previousPage();
    }

    public void lastPage() {
        autoUserIdentifyFragment.lastPage();
    }

    @Override
    public void executeCancel() {
        // Acts only while the dialog is showing, so a callback after dismissal does nothing.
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

    @Override
    public void executeMiddle() {

    }


    /**
     * Only stored; nothing in this class reads it.
     */
    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }

    public void requestPhonePerm(final DetectCallBack callBack){
        permission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A denial removes the cover instead. onError and onCompleted are empty,
                        // so an error invokes neither path.
                        if (aBoolean){
                            callBack.onDetect();
                        }else{
                            removeCover();
                        }
                    }
                });
    }

    @Subscribe
    public void closeActivity(CloseAutoAuthenticationEvent closeEvent){
        // Posted on the default bus from elsewhere to close this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Removes the cover whenever the activity stops being visible.
        removeCover();
    }
}
