/*
 * Shows the identity-authentication result page, picking one of two fragments from the
 * identifyType intent extra. init places that fragment in the container and installs a matching
 * back-button handler through setBackEvent. It then sets the title, hides the right-side text and
 * closes the soft keyboard. The hardware back key is first offered to the standard fragment's
 * onBackPress, which can consume it.
 */
package com.rental.personal.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.personal.R;
import com.rental.personal.fragment.StandardAutoAuthenticationResultFragment;
import com.rental.personal.fragment.TempAutoAuthenticationResultFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.event.CloseAutoAuthenticationEvent;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.utils.FragmentUtil;

import org.greenrobot.eventbus.EventBus;

@Route("identifyResultAction")
public class IdentifyResultActivity extends JStructsBase {
    /**
     * Values accepted in the identifyType extra.
     */
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_TEMPORARY = 1;
    /**
     * Holds -1 until init reads the extra. Any value other than the two constants adds no fragment
     * and installs no back handler.
     */
    private int identifyType = -1;

    private AbstractBaseFragment fragment;

    @Override
    protected void init() {
        // Defaults to 0, so a launch without the extra shows the standard result.
        identifyType = getIntent().getIntExtra("identifyType", 0);
        switch (this.identifyType) {
            case TYPE_STANDARD:
                fragment = new StandardAutoAuthenticationResultFragment();
                FragmentUtil.setFragment(this, fragment, R.id.container);
                setBackEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        uploadNativeBehavior("1002007000", "1002007002", 8, "","");
                        finish();
                    }
                });
                break;
            case TYPE_TEMPORARY:
                fragment = new TempAutoAuthenticationResultFragment();
                FragmentUtil.setFragment(this, fragment, R.id.container);
                setBackEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        uploadNativeBehavior("1002017000", "1002017002", 8, "","");
                        // Only the temporary path posts CloseAutoAuthenticationEvent before
                        // finishing, so subscribers to that event can close their own screens; the
                        // standard path posts nothing.
                        EventBus.getDefault().post(new CloseAutoAuthenticationEvent());
                        finish();
                    }
                });
                break;
        }
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.user_identity_authentication_str));
        rightBtnText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rightBtnText, View.GONE);
        hideSoftKeyboard(this);
    }

    /**
     * Exposes the base class's room layout to code outside the activity.
     */
    public FrameLayout getRootLayout() {
        return room;
    }

    /**
     * Uses the window token of the currently focused view. It does nothing when no view has focus
     * or the input service is unavailable.
     */
    public void hideSoftKeyboard(Activity activity) {
        final View v = activity.getCurrentFocus();
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Replaces the left-button listener. init calls it once per type, and a later call overrides
     * that listener.
     */
    public void setBackEvent(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key in standard mode is intercepted, and it is consumed when the
        // fragment's onBackPress returns true. Otherwise, and always in temporary mode, default
        // handling runs, which bypasses the left-button listener and so sends no tracking call or
        // close event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        if (identifyType == TYPE_STANDARD) {
                if (fragment instanceof StandardAutoAuthenticationResultFragment) {
                    if (((StandardAutoAuthenticationResultFragment) fragment).onBackPress()) {
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
