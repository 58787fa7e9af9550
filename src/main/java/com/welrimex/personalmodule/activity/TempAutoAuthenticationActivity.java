/*
 * Hosts the temporary-user verification flow in TempAutoAuthenticationFragment, forwarding page
 * moves to it and binding the back button in mode 2, which leaves the screen outright. Other code
 * can switch the back behaviour through initEvent: mode 0 requests a face-scan retry, and mode 1
 * logs the current step and returns to the first page. The activity registers on the default
 * EventBus in init so a CloseTemporaryPageEvent can finish it. It requests camera and storage
 * permissions before detection the same way as the standard identity flow.
 */
package com.welrimex.personalmodule.activity;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.fragment.TempAutoAuthenticationFragment;
import com.welrimex.personalmodule.view.event.CloseTemporaryPageEvent;
import com.welrimex.personalmodule.view.event.ScanFaceRetryEvent;
import com.soltevio.netmodule.bean.personal.TemporaryUserInfoParam;
import com.prilanex.theme.utils.FragmentUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.functions.Action1;

@Route("temporaryIdentifyAction")
public class TempAutoAuthenticationActivity extends AutoIdentifyBaseActivity {
    private TempAutoAuthenticationFragment temporaryIdentifyFragment;
    /**
     * Static, so the value is shared by all instances and outlives any one activity; nothing in
     * this class reads or writes it.
     */
    public static TemporaryUserInfoParam mUserInfoParam;
    @Override
    protected void init() {
        // Registers without a guard, so init must run once per instance; registering the same
        // object a second time makes EventBus throw.
        EventBus.getDefault().register(this);
        // currentType is inherited; this flow sets it to 1.
        currentType = 1;
        temporaryIdentifyFragment = new TempAutoAuthenticationFragment();
        FragmentUtil.setFragment(this, temporaryIdentifyFragment,R.id.container);
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.user_identity_authentication_str));
        // GONE removes the right button from the layout entirely, unlike the INVISIBLE used in the
        // standard flow.
        rightBtnText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rightBtnText, View.GONE);
        initEvent(2);
    }

    @Override
    public void initEvent(int mode) {
        switch (mode){
            case 0:
                binding.clicks(leftBtn, new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        ScanFaceRetryEvent event = new ScanFaceRetryEvent().setType(1);
                        EventBus.getDefault().post(event);
                    }
                });
                break;
            case 1:
                binding.clicks(leftBtn, new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Steps count from 0 here: step 0 and step 1 get different behaviour
                        // codes, and any other step logs nothing before the return to the first
                        // page.
                        if (temporaryIdentifyFragment != null && temporaryIdentifyFragment.getCurrentStep() == 0) {
                            uploadNativeBehavior("1002015000","1002015005",8,"","");
                        } else if (temporaryIdentifyFragment != null && temporaryIdentifyFragment.getCurrentStep() == 1) {
                            uploadNativeBehavior("1002016000","1002016002",8,"","");
                        }
                        firstPage();
                    }
                });
                break;
            case 2:
                binding.clicks(leftBtn, new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        uploadNativeBehavior("1002015000","1002015005",8,"","");
                        // Any view in the window supplies the window token, so title is enough to
                        // close a keyboard opened anywhere in this window.
                        hideKeyboard(title);
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            leftBtn.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, in which case nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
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

    /**
     * This flow has no separate second page, so the call is ignored.
     */
    @Override
    public void secondPage() {

    }

    @Override
    public void lastPage() {
        temporaryIdentifyFragment.lastPage();
    }

    public void requestPhonePerm(final StandardAutoAuthenticationActivity.DetectCallBack callBack){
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
                        if (aBoolean){
                            callBack.onDetect();
                        }else{
                            // A denial removes the cover; onError is empty, so neither branch runs
                            // on failure.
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
    public void closeCurrentPage(CloseTemporaryPageEvent closeEvent){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, the reverse of the standard flow's order; the guard
        // skips it if the activity is not registered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
