/*
 * Hosts the help pages in a UserHelpFragment placed once by init, which also reports the
 * helpcenter_browse event. The title-bar back button and the device back key step back through the
 * web history before closing, and refreshView shows the close button only while that history
 * exists.
 */
package com.rental.popularize.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.log.handler.DataGrabHandler;
import com.rental.popularize.R;
import com.rental.popularize.fragment.UserHelpFragment;
import com.rental.theme.activity.JStructsBase;

import rx.functions.Action1;

/**
 * 使用帮助
 *
 */
@Route("userHelpAction")
public class UserHelpActivity extends JStructsBase {
    /**
     * Assigned before the isFinishing check, so it is set even when no transaction runs; every
     * caller checks it and its web view for null.
     */
    private UserHelpFragment fragment;

    @Override
    protected void init() {
        setFragmentManager();
        initEvent();

        // feedback_browse 意见反馈页
        // more_info_browse 更多信息
        // helpcenter_browse 帮助中心管理
        DataGrabHandler.getInstance().uploadGrowing(UserHelpActivity.this, "helpcenter_browse", "");
    }

    public void setTitle(String s) {
        title.setText(s);
    }

    /**
     * The close button is visible only while the web view can go back; otherwise it is hidden but
     * keeps its space.
     */
    public void refreshView() {
        if (null != fragment && null != fragment.getWebView() && fragment.getWebView().canGoBack()) {
            closeBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(closeBtn, View.VISIBLE);
        } else {
            closeBtn.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(closeBtn, View.INVISIBLE);
        }

    }

    private void initEvent() {
        // Back steps through the page history first and closes the screen only when there is none
        // left; the close button always closes.
        binding.clicks(leftBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (null != fragment && null != fragment.getWebView() && fragment.getWebView().canGoBack()) {
                    fragment.getWebView().goBack();
                } else {
                    finish();
                }
            }
        });
        binding.clicks(closeBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (null != fragment && null != fragment.getWebView() && fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack();
                // Returning true consumes the key so the activity stays open.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setFragmentManager() {
        fragment = new UserHelpFragment();
        if (!isFinishing()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.container, fragment,
                    fragmentTransaction.replace(R.id.container, fragment));
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

}
