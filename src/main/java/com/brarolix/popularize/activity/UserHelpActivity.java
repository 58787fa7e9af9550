/*
 * Hosts UserHelpFragment's web view under a title bar. init adds the fragment once, binds the back
 * and close buttons, and uploads a "helpcenter_browse" event through DataGrabHandler. The back
 * button and hardware back key step back through web history while possible and otherwise finish
 * the activity; the close button always finishes it. refreshView keeps the close button matched to
 * that history.
 */
package com.brarolix.popularize.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.popularize.R;
import com.brarolix.popularize.fragment.UserHelpFragment;

import rx.functions.Action1;

@Route("userHelpAction")
@ResourceCode(code = "1008003000")
public class UserHelpActivity extends PrilaNexBase {

    private UserHelpFragment fragment;

    @Override
    protected void init() {
        setFragmentManager();
        initEvent();
        DataGrabHandler.getInstance().uploadGrowing(this, "helpcenter_browse", "");
    }

    public void setTitle(String strTitle) {
        title.setText(strTitle);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the title bar does not shift when
     * the button toggles.
     */
    public void refreshView() {
        if (null != fragment && null != fragment.getWebView() && fragment.getWebView().canGoBack()) {

            closeBtn.setVisibility(View.VISIBLE);
        } else {

            closeBtn.setVisibility(View.INVISIBLE);
        }
    }

    private void initEvent() {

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

        // Returning true consumes the key and keeps the activity open. Without history, super
        // handles the key, which by default finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (null != fragment && null != fragment.getWebView() && fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setFragmentManager() {

        fragment = new UserHelpFragment();

        if (!isFinishing()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
