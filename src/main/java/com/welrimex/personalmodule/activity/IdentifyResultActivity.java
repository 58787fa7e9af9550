/*
 * Hosts one of two authentication-result fragments, chosen by the intent extra "identifyType", and
 * sets a back-button action for each. Both back actions upload a behavior record and finish the
 * activity. The temporary variant also posts a CloseAutoAuthenticationEvent on the default
 * EventBus first. For the standard variant, the hardware back key is offered to the fragment's
 * onBackPress before the default handling runs.
 */
package com.welrimex.personalmodule.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.fragment.StandardAutoAuthenticationResultFragment;
import com.welrimex.personalmodule.fragment.TempAutoAuthenticationResultFragment;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.event.CloseAutoAuthenticationEvent;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.prilanex.theme.utils.FragmentUtil;

import org.greenrobot.eventbus.EventBus;

@Route("identifyResultAction")
public class IdentifyResultActivity extends PrilaNexBase {

    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_TEMPORARY = 1;

    private AbstractBaseFragment fragment;
    private int identifyType = -1;

    @Override
    protected void init() {
        // A missing extra defaults to TYPE_STANDARD. A value other than 0 or 1 matches no case, so
        // no fragment is set and the back button keeps whatever listener it already had.
        identifyType = getIntent().getIntExtra("identifyType", 0);
        switch (identifyType) {
            case TYPE_STANDARD:
                fragment = new StandardAutoAuthenticationResultFragment();
                FragmentUtil.setFragment(this, fragment, R.id.container);
                setBackEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadNativeBehavior("1002007000", "1002007002", 8, "", "");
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
                        uploadNativeBehavior("1002017000", "1002017002", 8, "", "");
                        // The event is posted before finish, so EventBus subscribers get it while
                        // this activity is still closing.
                        EventBus.getDefault().post(new CloseAutoAuthenticationEvent());
                        finish();
                    }
                });
                break;
        }
        // The title view is looked up again after the fragment is placed, and then given the
        // authentication title string.
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.user_identity_authentication_str));
        rightBtnText.setVisibility(View.GONE);
        // The keyboard is hidden only if some view currently has focus and the input method
        // service is available.
        hideSoftKeyboard(this);
    }

    public FrameLayout getRootLayout(){
        return room;
    }

    public void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Replaces the left button's listener. The switch above uses this to install the per-type back
     * action.
     */
    public void setBackEvent(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A value of 0 is TYPE_STANDARD. When the fragment's onBackPress returns true, the key is
        // consumed; otherwise the normal back handling in super runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && identifyType == 0) {
            if (fragment instanceof StandardAutoAuthenticationResultFragment) {
               if( ((StandardAutoAuthenticationResultFragment) fragment).onBackPress()) {
                   return true;
               }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
