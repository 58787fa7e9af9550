/*
 * Runs the temporary user's ID identification flow: it hosts TempAutoAuthenticationFragment,
 * forwards navigation to it, and owns the title and the left button's action. initEvent switches
 * that action between a scan-face retry, a jump back to the first page and closing the screen, and
 * the hardware back key replays it. requestPhonePerm asks for camera and storage permission before
 * the caller's detection step runs. A CloseTemporaryPageEvent on EventBus closes the screen.
 */
package com.rental.personal.activity;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.personal.TemporaryUserInfoParam;
import com.rental.personal.R;
import com.rental.personal.fragment.TempAutoAuthenticationFragment;
import com.rental.personal.view.event.CloseTemporaryPageEvent;
import com.rental.personal.view.event.ScanFaceRetryEvent;
import com.rental.theme.utils.FragmentUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.functions.Action1;

@Route(value = {"temporaryIdentifyAction"})
public class TempAutoAuthenticationActivity extends AutoIdentifyBaseActivity {
    private TempAutoAuthenticationFragment temporaryIdentifyFragment;
    // Static, so one value is shared by every instance and can be reached without a reference to
    // an activity.
    public static TemporaryUserInfoParam mUserInfoParam;

    @Override
    protected void init() {
        // Not guarded by isRegistered, so init must run only once per instance; EventBus does not
        // accept the same subscriber twice.
        EventBus.getDefault().register(this);
        currentType = 1;
        temporaryIdentifyFragment = new TempAutoAuthenticationFragment();
        FragmentUtil.setFragment(this, temporaryIdentifyFragment, R.id.container);
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.user_identity_authentication_str));
        // GONE takes the right text out of the layout entirely, so this flow shows no skip or
        // give-up button.
        rightBtnText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) rightBtnText, View.GONE);
        initEvent(2);
    }

    @Override
    public void initEvent(int type) {
        switch (type) {
            case 0:
                //再扫一次点击事件
                binding.clicks(leftBtn, new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // Type 1 marks the retry as coming from this flow; the ID-card screen
                        // posts type 0.
                        ScanFaceRetryEvent scanFaceRetryEvent = new ScanFaceRetryEvent().setType(1);
                        EventBus.getDefault().post(scanFaceRetryEvent);
                    }
                });
                break;
            case 1:
                //返回上一页点击事件
                binding.clicks(leftBtn, new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // Steps 0 and 1 each log their own code pair; the click then always
                        // returns to the first page, not just one step back.
                        if (temporaryIdentifyFragment != null && temporaryIdentifyFragment.getCurrentStep() == 0) {
                            uploadNativeBehavior("1002015000", "1002015005", 8, "", "");
                        } else if (temporaryIdentifyFragment != null && temporaryIdentifyFragment.getCurrentStep() == 1) {
                            uploadNativeBehavior("1002016000", "1002016002", 8, "", "");
                        }
                        firstPage();
                    }
                });

                break;
            case 2:
                //关闭当前页面
                binding.clicks(leftBtn, new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // Logs the same code pair as step 0 of case 1. The keyboard is hidden
                        // before finish so it does not stay up after the screen closes.
                        uploadNativeBehavior("1002015000", "1002015005", 8, "", "");
                        hideKeyboard(title);
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Replays the left button click so the back key follows whichever action initEvent bound
        // last, and returns true to consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtn.callOnClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void hideKeyboard(View view) {
        // Only the view's window token is used, so any view attached to this window works; case 2
        // passes title.
        InputMethodManager inputmethodmanager = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (inputmethodmanager != null) {
            inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void nextPage() {
        temporaryIdentifyFragment.nextPage();
    }

    @Override
    public void previousPage() {
        temporaryIdentifyFragment.previousPage();
    }

    @Override
    public void firstPage() {
        temporaryIdentifyFragment.firstPage();
    }

    @Override
    public void secondPage() {
    }

    @Override
    public void lastPage() {
        temporaryIdentifyFragment.lastPage();
    }

    @Override
    public void requestPhonePerm(final StandardAutoAuthenticationActivity.DetectCallBack callBack) {
        // Same request as the ID-card screen: a true onNext runs the caller's detection step,
        // false calls removeCover, and errors and completion are ignored.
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

    @Override
    public List<Fragment> getFragments() {
        return temporaryIdentifyFragment.getFragments();
    }


    @Subscribe
    public void closeCurrentPage(CloseTemporaryPageEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running on a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
