/*
 * Hosts the two-step login flow, swapping a direct-login fragment and a send-code fragment in one
 * container. init reads jump targets from the intent, clears stored login state and shows the
 * direct-login step. switchFragment, the back key and the left button move between steps, toggling
 * the back and close buttons to match. Both fragments are created once and reused, and the intent
 * values and phone cache stay on the activity for fragments to read through public accessors.
 */
package com.brarolix.loginmodule.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.constant.HeaderContext;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.setting.LogContext;
import com.brarolix.loginmodule.R;
import com.brarolix.loginmodule.fragment.DirectLoginFragment;
import com.brarolix.loginmodule.fragment.SendCodeFragment;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

@Route("loginAction")
public class LoginActivity extends PrilaNexBase {

    @Override
    protected void init() {
        HeaderContext.headerOffset = -1L;
        isThirdBind = getIntent().getBooleanExtra("isThirdBind", false);
        encryptUnionId = getIntent().getStringExtra("encryptUnionId");
        // Without a JUMP_ACTION_TYPE extra the jump type falls back to 10001; the three jump
        // values are handed to the send-code fragment at the end of init.
        jumpActionType = getIntent().getIntExtra("JUMP_ACTION_TYPE", 10001);
        jumpActionContent = getIntent().getStringExtra("JUMP_CONTENT");
        jumpActionPageCode = getIntent().getStringExtra("JUMP_ACTION_PAGECODE");
        room = (FrameLayout) findViewById(R.id.room);
        title = (TextView) findViewById(R.id.title);
        title.setText("");
        // The initial button state matches the INPUTPHONE step in switchFragment: back hidden,
        // close shown.
        leftBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) leftBtn, View.GONE);
        closeBtn.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) closeBtn, View.VISIBLE);

        // The left button is only visible on the send-code step, where it returns to phone input.
        binding.clicks(leftBtn, new Action1<Object>() {
            @Override
            public void call(Object object) {
                switchFragment(STEP.INPUTPHONE);
                //登录页发送验证码返回事件上传
                DataGrabHandler.getInstance().clickLoginPageBackBtn(sendCodeFragment);
            }
        });
        binding.clicks(closeBtn, new Action1<Object>() {
            @Override
            public void call(Object object) {
                finish();
                //登录页发送验证码关闭事件上传
                DataGrabHandler.getInstance().closeLoginPage(directLoginFragment);
            }
        });

        //重置登录状态
        resetLogStatus();
        rightBtn = (FrameLayout) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility((View) rightBtn, View.INVISIBLE);
        container = (FrameLayout) findViewById(R.id.container);
        sendCodeFragment = new SendCodeFragment();
        directLoginFragment = new DirectLoginFragment();
        // The direct-login fragment is shown first; the send-code one is only displayed after
        // switchFragment(SENDCODE).
        currentFragment = directLoginFragment;
        replaceFragment();
        if (null != sendCodeFragment) {
            sendCodeFragment.setTargetPage(jumpActionType, jumpActionContent, jumpActionPageCode);
        }
    }

    /**
     * 重置登录的所有状态文件
     */
    private void resetLogStatus() {
        SharePreferencesUtil.put(getApplicationContext(),"islogin",0);
        SharePreferencesUtil.put(getApplicationContext(),"token","");
        SharePreferencesUtil.put(getApplicationContext(),"phoneNo","");
        SharePreferencesUtil.put(getApplicationContext(),"authToken","");
        SharePreferencesUtil.put(getApplicationContext(),"userId","");
        LogContext.phoneNo = "";
    }


    /**
     * Sets the current fragment and button states for the step, then always replaces the
     * container, even for an unmatched step.
     */
    public void switchFragment(LoginActivity.STEP step) {
        switch (step) {
            case INPUTPHONE:
                this.currentFragment = directLoginFragment;
                leftBtn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) leftBtn, View.GONE);
                closeBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) closeBtn, View.VISIBLE);
                break;
            case SENDCODE:
                this.currentFragment = sendCodeFragment;
                leftBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) leftBtn, View.VISIBLE);
                closeBtn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) closeBtn, View.GONE);
                break;
            default:
                break;
        }
        replaceFragment();
    }

    /**
     * 重写导航键的功能
     */
    @Override
    public void onBackPressed() {
        // From the first step, back hides the keyboard and closes the screen; from the send-code
        // step it returns to phone input instead of leaving.
        if (currentFragment == directLoginFragment) {

            if (null != directLoginFragment) {
                directLoginFragment.hideInput();
            }
            finish();
        } else {
            this.switchFragment(STEP.INPUTPHONE);
        }

    }

    private void replaceFragment() {
        // The manager is assigned before hideAllFragment runs, so that method's null check passes
        // on every call from here.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragment();
        if (firstIn) {
            firstIn = false;
        } else if (previousClick) {
            previousClick = false;
        }
        // transaction.replace is evaluated first as an argument, so the analytics agent is
        // notified with the already-staged replace.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, currentFragment,
                transaction.replace(R.id.container, currentFragment));
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // onSaveInstanceState, at the cost of the change being lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideAllFragment() {
        if (fragmentManager!=null){
            // The count is read once before popping; each popBackStack call is queued
            // asynchronously rather than applied immediately.
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < backStackEntryCount; i++) {
                fragmentManager.popBackStack();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sticky events are cleared on the shared RxBus instance, so this affects every subscriber
        // in the app, not only this screen.
        RxBus.getInstance().removeAllStickyEvents();
    }

    public enum STEP{
        SENDCODE,INPUTPHONE
    }


    private FragmentManager fragmentManager;
    /**
     * 当前展示的Fragment
     */
    private Fragment currentFragment;
    private DirectLoginFragment directLoginFragment;
    private SendCodeFragment sendCodeFragment;
    /**
     * 告诉首页 我是第一次进来的, 不是返回过来的
     */
    private boolean firstIn = true;
    /**
     * 告诉首页是从左边返回过来的
     */
    private boolean previousClick;
    /**
     * Starts as an empty string, so getPhoneNumberCache returns non-null until a caller sets null.
     */
    private String phoneNumberCache = "";
    /**
     * 点击close时获取验证码获取后跳转原页面。
     */
    private String jumpActionContent;
    private int jumpActionType;
    private String jumpActionPageCode;
    private boolean needSendCode;
    private boolean isThirdBind;
    private String encryptUnionId;

    public SendCodeFragment getSendCodeFragment() {
        return sendCodeFragment;
    }

    public String getPhoneNumberCache() {
        return phoneNumberCache;
    }

    public void setPhoneNumberCache(String phoneNumberCache) {
        this.phoneNumberCache = phoneNumberCache;
    }

    public boolean isNeedSendCode() {
        return needSendCode;
    }

    public void setNeedSendCode(boolean needSendCode) {
        this.needSendCode = needSendCode;
    }

    public boolean isThirdBind() {
        return isThirdBind;
    }

    public String getEncryptUnionId() {
        return encryptUnionId;
    }

}
