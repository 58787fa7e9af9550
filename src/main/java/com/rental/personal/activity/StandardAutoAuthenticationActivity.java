/*
 * Runs the automatic ID-card identification flow: it hosts StandardAutoAuthenticationFragment,
 * forwards page navigation to it, and owns the title bar and the abandon-authentication dialog.
 * initEvent and updateTitleRightTextEvent are public and can be called again to switch what the
 * left and right title buttons do while the flow runs. requestPhonePerm gets camera and storage
 * permission before a detection step. The hardware back key replays the left button, so back and
 * the title arrow behave the same. The screen also closes when a CloseAutoAuthenticationEvent
 * arrives on EventBus, which it listens to from init until onDestroy.
 */
package com.rental.personal.activity;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.R;
import com.rental.personal.fragment.StandardAutoAuthenticationFragment;
import com.rental.personal.view.event.ScanFaceRetryEvent;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.enu.UserIdentifyTitleRightTextType;
import com.rental.theme.event.CloseAutoAuthenticationEvent;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.FragmentUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.functions.Action1;

/**
 * 用户身份证自动化识别界面
 */
@Route(value = "autoUserIdentifyAction")
public class StandardAutoAuthenticationActivity extends AutoIdentifyBaseActivity implements JConfirmEvent {

    public static final String EXPIRY = "1024";
    /**
     * True when the launcher asked for the SKIP title type; the back action then closes directly
     * instead of showing the abandon dialog.
     */
    private boolean isIdentifyGuide = false;
    private StandardAutoAuthenticationFragment autoUserIdentifyFragment;
    private ConfirmDialog abandonDialog;
    private String auditFlag = null;

    @Override
    protected void init() {
        // getExtras() must be non-null, so the launching intent needs extras; a missing
        // TITLE_RIGHT_TEXT_TYPE reads as 0.
        int TitleRightTextType = getIntent().getExtras().getInt("TITLE_RIGHT_TEXT_TYPE");
        if (TitleRightTextType == UserIdentifyTitleRightTextType.SKIP.getCode()) {
            isIdentifyGuide = true;

        }

        initTitleRightTextEvent(TitleRightTextType);

        autoUserIdentifyFragment = new StandardAutoAuthenticationFragment();
        // The fragment is created here, before any navigation method can run; every page method
        // and getFragments dereference it.
        FragmentUtil.setFragment(this, autoUserIdentifyFragment, R.id.container);
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.user_identity_authentication_str));
        initDialog();
        // Starts with the abandon-or-close back action (case 2); other cases replace it when
        // called later.
        initEvent(2);
        // The check avoids a failing second register call, since EventBus does not accept the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化放弃认证的弹窗
     */
    private void initDialog() {
        String title = getResources().getString(R.string.user_identify_abandon_title);
        String cancel = getResources().getString(R.string.user_identify_abandon_cancel);
        String confirm = getResources().getString(R.string.user_identify_abandon_confirm);

        abandonDialog = new ConfirmDialog();
        abandonDialog.setEvent(this);
        abandonDialog.setTitle(title);
        // Texts are passed crosswise: the abandon-cancel string goes to setConfirm and the
        // abandon-confirm string to setCancel. executeCancel is the handler that finishes the
        // activity; executeConfirm only dismisses.
        abandonDialog.setConfirm(cancel);
        abandonDialog.setCancel(confirm);
    }

    @Override
    public void initEvent(int type) {
        // Each case binds a different action to leftBtn; types other than 0, 1 and 2 leave the
        // current binding as it is.
        switch (type) {
            case 0://扫脸异常点击事件
                binding.clicks(leftBtn, new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // Type 0 marks the retry as coming from this flow;
                        // TempAutoAuthenticationActivity posts the same event with type 1.
                        ScanFaceRetryEvent scanFaceRetryEvent = new ScanFaceRetryEvent().setType(0);
                        EventBus.getDefault().post(scanFaceRetryEvent);

                    }
                });
                break;
            case 1://返回用户信息填写页面界面点击事件
                binding.clicks(leftBtn, new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // Logs a behavior event only for fragment steps 1 and 2, with a different
                        // code pair for each; any other step goes back without logging.
                        if (autoUserIdentifyFragment != null && autoUserIdentifyFragment.getCurrentStep() == 1) {
                            uploadNativeBehavior("1002003000", "1002003003", 8, "", "");
                        } else if (autoUserIdentifyFragment != null && autoUserIdentifyFragment.getCurrentStep() == 2) {
                            uploadNativeBehavior("1002004000", "1002004002", 8, "", "");
                        }
                        previousPage();
                    }
                });
                break;
            case 2://返回时弹出放弃认证弹窗或直接关闭
                binding.clicks(leftBtn, new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        DataGrabHandler.getInstance().clickAutoIdPageBackBtn(StandardAutoAuthenticationActivity.this);
                        // Guide mode closes without asking; otherwise the dialog decides, through
                        // executeCancel or executeConfirm.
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
        // Replays the left button click so the back key follows whichever action initEvent bound
        // last, and returns true so the system does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtn.callOnClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Either shows a skip button that logs and finishes, or hides the right text with INVISIBLE so
     * it still keeps its layout space.
     */
    public void initTitleRightTextEvent(int type) {
        if (type == UserIdentifyTitleRightTextType.SKIP.getCode() || isIdentifyGuide) {
            rightBtnText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) rightBtnText, View.VISIBLE);
            rightBtnText.setText(UserIdentifyTitleRightTextType.SKIP.getName());
            rightBtnText.setTextColor(getResources().getColor(R.color.hkr_color_1));
            binding.clicks(rightBtnText, new Action1<Object>() {
                @Override
                public void call(Object obj) {
                    DataGrabHandler.getInstance().clickAutoAuthenticationSkipBtn(StandardAutoAuthenticationActivity.this);
                    finish();

                }
            });
        } else {
            rightBtnText.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility((View) rightBtnText, View.INVISIBLE);
        }
    }

    public void updateTitleRightTextEvent(UserIdentifyTitleRightTextType UserIdentifyTitleRightTextType) {
        switch (UserIdentifyTitleRightTextType) {
            case GIVEUP_CERTIFICATION:
                rightBtnText.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) rightBtnText, View.VISIBLE);
                rightBtnText.setText(UserIdentifyTitleRightTextType.GIVEUP_CERTIFICATION.getName());
                rightBtnText.setTextColor(getResources().getColor(R.color.hkr_color_1));
                binding.clicks(rightBtnText, new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        DataGrabHandler.getInstance().clickAutoAbandonAuthenticationBtn(StandardAutoAuthenticationActivity.this);
                        // Unlike the skip button, this always asks through the abandon dialog,
                        // whatever isIdentifyGuide is.
                        abandonDialog.show(getSupportFragmentManager(), "layer");
                        DataGrabHandler.getInstance().showAbandonAuthenticationDialog(StandardAutoAuthenticationActivity.this);
                    }
                });

                break;
            case NONE:
                rightBtnText.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility((View) rightBtnText, View.INVISIBLE);
                break;
        }
    }

    public void setTitle(String str) {
        title.setText(str);
    }


    @Override
    public List<Fragment> getFragments() {
        return autoUserIdentifyFragment.getFragments();
    }

    @Override
    public void nextPage() {
        autoUserIdentifyFragment.nextPage();
    }

    @Override
    public void firstPage() {
        autoUserIdentifyFragment.firstPage();
    }

    @Override
    public void secondPage() {
        autoUserIdentifyFragment.secondPage();
    }

    @Override
    public void previousPage() {
        autoUserIdentifyFragment.previousPage();
    }

    @Override
    public void lastPage() {
        autoUserIdentifyFragment.lastPage();
    }


    @Override
    public void executeCancel() {
        // Acts only while the dialog is showing, so a callback after dismissal does nothing; this
        // path logs, dismisses and closes the screen.
        if (abandonDialog.isVisible()) {
            DataGrabHandler.getInstance().clickAbandonAuthenticationDialogCancelBtn(this);
            abandonDialog.dismiss();
            finish();
        }
    }

    @Override
    public void executeMiddle() {

    }

    @Override
    public void executeConfirm() {
        // Logs and dismisses, but keeps the activity open.
        if (abandonDialog.isVisible()) {
            DataGrabHandler.getInstance().clickAbandonAuthenticationDialogConfirmBtn(this);
            abandonDialog.dismiss();
        }
    }

    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }

    @Override
    public void requestPhonePerm(final DetectCallBack callBack) {
        // Asks for CAMERA and WRITE_EXTERNAL_STORAGE together. A true onNext runs the caller's
        // detection step, false calls removeCover, and errors and completion are ignored.
        permission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {//接收请求权限的回调
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    callBack.onDetect();
                } else {
                   removeCover();
                }
            }
        });
    }



    public interface DetectCallBack {
        void onDetect();
    }



    @Subscribe
    public void closeActivity(CloseAutoAuthenticationEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from init, so EventBus no longer holds or notifies the destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        super.onStop();
       // Also runs when permission is denied; calling it on every stop removes the cover whenever
       // the screen leaves the foreground.
       removeCover();
    }


}
