/*
 * Login screen that shows one of two fragments in R.id.container, a phone-entry page
 * (DirectLoginFragment) and a code-entry page (SendCodeFragment). init clears the stored login
 * data, reads the bind flag, union id and post-login jump target from the intent, and shows the
 * phone page. switchFragment, the title-bar back button and the system back key move between the
 * two pages, each time swapping which of the back and close buttons is visible. Public getters and
 * setters expose the cached phone number, the needSendCode flag, the bind flag and the union id to
 * other code.
 */
package com.rental.login.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.constant.HeaderContext;
import com.rental.log.handler.DataGrabHandler;
import com.rental.login.R;
import com.rental.login.fragment.DirectLoginFragment;
import com.rental.login.fragment.SendCodeFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.setting.LogContext;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

@Route(value = "loginAction")
public class LoginActivity extends JStructsBase {
    /**
     * Selects the page switchFragment shows: SENDCODE maps to sendCodeFragment and INPUTPHONE to
     * directLoginFragment.
     */
    public enum STEP {
        /**
         * 发送验证码页面
         */
        SENDCODE,
        /**
         * 输入手机号码页面
         */
        INPUTPHONE
    }

    private DirectLoginFragment directLoginFragment;
    private SendCodeFragment sendCodeFragment;
    /**
     * Holds the fragment last placed in the container; onBackPressed compares it by reference with
     * directLoginFragment to decide whether to finish or step back.
     */
    private Fragment currentFragment;
    private boolean previousClick;
    /**
     * Starts as an empty string, so getPhoneNumberCache returns "" until setPhoneNumberCache
     * stores another value.
     */
    private String phoneNumberCache = "";
    private String jumpActionContent;
    private String jumpActionPageCode;
    private int jumpActionType;
    private boolean firstIn = true;
    /**
     * Assigned at the start of every replaceFragment call, before hideAllFragment reads it.
     */
    private FragmentManager fragmentManager;
    private boolean needSendCode;
    private boolean isThirdBind;
    private String encryptUnionId;

    @Override
    protected void init() {
        HeaderContext.headerOffset = -1;
        // An absent isThirdBind extra gives false, and an absent encryptUnionId gives null.
        isThirdBind = getIntent().getBooleanExtra("isThirdBind",false);
        encryptUnionId = getIntent().getStringExtra("encryptUnionId");
        // JUMP_ROUTER is used when the intent carries no JUMP_ACTION_TYPE. Content and page code stay
        // null when absent.
        jumpActionType = getIntent().getIntExtra("JUMP_ACTION_TYPE", LandingJumpActionUtils.JUMP_ROUTER);
        jumpActionContent = getIntent().getStringExtra("JUMP_CONTENT");
        jumpActionPageCode = getIntent().getStringExtra("JUMP_ACTION_PAGECODE");

        room = (FrameLayout) findViewById(R.id.room);
        title = (TextView) findViewById(R.id.title);
        title.setText("");

        // The screen opens on the phone page, so the buttons start in the state that INPUTPHONE
        // sets: back hidden and close shown. Each setVisibility call is paired with the matching
        // VdsAgent call.
        leftBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(leftBtn, View.GONE);
        closeBtn.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(closeBtn, View.VISIBLE);

        // The back button is only visible on the code page, and it returns the user to the phone
        // page.
        binding.clicks(leftBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                switchFragment(STEP.INPUTPHONE);
                DataGrabHandler.getInstance().clickLoginPageBackBtn(sendCodeFragment);
            }
        });
        binding.clicks(closeBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
                DataGrabHandler.getInstance().closeLoginPage(directLoginFragment);
            }
        });
        // Runs on every launch, so opening this screen wipes the stored login flag, tokens, phone
        // number and user id.
        resetLogStatus();
        rightBtn = (FrameLayout) findViewById(R.id.rightBtn);
        // INVISIBLE rather than GONE keeps the right button's space in the title bar.
        rightBtn.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(rightBtn, View.INVISIBLE);

        container = (FrameLayout) findViewById(R.id.container);
        sendCodeFragment = new SendCodeFragment();
        directLoginFragment = new DirectLoginFragment();

        // Must be set before replaceFragment, which commits whatever currentFragment holds.
        currentFragment = directLoginFragment;
        replaceFragment();
        // Hands the intent's jump target to the code page, which has been created but is not yet
        // shown.
        sendCodeFragment.setTargetPage(jumpActionType, jumpActionContent, jumpActionPageCode);
    }

    /**
     * 重置登录状态信息
     */
    private void resetLogStatus() {
        // islogin becomes 0 and every other key becomes an empty string; LogContext.phoneNo is
        // cleared as well.
        SharePreferencesUtil.put(getApplicationContext(), "islogin", 0);
        SharePreferencesUtil.put(getApplicationContext(), "token", "");
        SharePreferencesUtil.put(getApplicationContext(), "phoneNo", "");
        SharePreferencesUtil.put(getApplicationContext(), "authToken", "");
        SharePreferencesUtil.put(getApplicationContext(), "userId", "");
        LogContext.phoneNo = "";
    }

    public void switchFragment(STEP position) {
        // Both cases set currentFragment and the button pair before replaceFragment runs, since
        // the swap commits whatever currentFragment holds.
        switch (position) {
            case SENDCODE:
                currentFragment = sendCodeFragment;

                leftBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(leftBtn, View.VISIBLE);
                closeBtn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(closeBtn, View.GONE);

                break;
            case INPUTPHONE:
                currentFragment = directLoginFragment;

                leftBtn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(leftBtn, View.GONE);
                closeBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(closeBtn, View.VISIBLE);
                break;
        }

        replaceFragment();

    }

    @Override
    public void onBackPressed() {
        // On the phone page, back calls hideInput and closes the activity. On the code page, it
        // returns to the phone page instead of leaving.
        if (currentFragment == directLoginFragment) {
            if (directLoginFragment != null) {
                directLoginFragment.hideInput();
            }
            finish();
        } else {
            switchFragment(STEP.INPUTPHONE);
        }
    }

    private void replaceFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Pops any back-stack entries before the replace; the replace itself is not added to the
        // back stack.
        hideAllFragment();

        if (firstIn) {
            firstIn = false;
        } else {
            if (previousClick) {
                previousClick = false;
            }
        }
        // The replace runs as the argument, so the transaction is already changed when it is
        // passed to VdsAgent with the same container and fragment.
        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.container, currentFragment,
                fragmentTransaction.replace(R.id.container, currentFragment));
        // commitAllowingStateLoss lets a page switch go through after the activity state has been
        // saved, where commit would throw IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideAllFragment() {
        if (fragmentManager != null) {
            // count is read once before popping. popBackStack only enqueues each pop, so the loop
            // requests that many pops, which run later.
            int count = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < count; i++) {
                fragmentManager.popBackStack();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so each visible period of this activity is
        // bracketed by the two calls.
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
    }


    public SendCodeFragment getSendCodeFragment() {
        return sendCodeFragment;
    }

    public String getPhoneNumberCache() {
        return phoneNumberCache;
    }

    public void setPhoneNumberCache(String phoneNumberCache) {
        this.phoneNumberCache = phoneNumberCache;
    }

    /**
     * Defaults to false and changes only through setNeedSendCode.
     */
    public boolean isNeedSendCode() {
        return needSendCode;
    }

    public void setNeedSendCode(boolean needSendCode) {
        this.needSendCode = needSendCode;
    }

    /**
     * Comes from the isThirdBind intent extra read in init, and is false when that extra is
     * absent.
     */
    public boolean isThirdBind() {
        return isThirdBind;
    }

    public String getEncryptUnionId() {
        return encryptUnionId;
    }
}
