/*
 * Phone-number step of the login flow. initView finds the views, and initData takes the keyboard
 * manager, a LoginPresenter and the click binding from the hosting LoginActivity. initEvent needs
 * both to have run: it routes taps on the next button to presenter.sendPhoneNumber and attaches a
 * ButtonTextWatcher, so the button works only at exactly 11 characters. As the ILoginView, the
 * presenter calls back into the fragment, and most callbacks forward to the LoginActivity. These
 * include the phone cache, the loading cover and the switch to the send-code step.
 */
package com.rental.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.rental.log.handler.DataGrabHandler;
import com.rental.login.R;
import com.rental.login.activity.LoginActivity;
import com.rental.login.com.ButtonTextWatcher;
import com.rental.login.presenter.LoginPresenter;
import com.rental.login.view.ILoginView;
import com.rental.login.view.data.RegisterViewData;
import com.rental.theme.fragment.AbstractBaseFragment;

/**
 * 直接登录界面
 */
public class DirectLoginFragment extends AbstractBaseFragment implements ILoginView {
    private EditText phoneNum;
    private View nextStep, toVersionControl, view;
    private InputMethodManager inManager;
    private LoginPresenter presenter;
    private ImageView iconDelete;
    /**
     * Length the phone field must reach before the next button becomes clickable.
     */
    private static final int DEFAULT_LENGTH = 11;
    private LoginActivity activity;
    private ViewBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the root element of the XML are not
        // applied.
        view = inflater.inflate(R.layout.frag_input_phonenum, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses inManager and phoneNum, so initView and initData must have run before the fragment
        // resumes.
        hideInput();//隐藏键盘
        // After 500 ms, focus moves to the phone field and the keyboard is toggled. Because it was
        // just hidden, this brings it back up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneNum.requestFocus();
                // The fragment may be detached by the time the delayed task runs.
                if (getActivity() != null) {
                    inManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        },500);


    }

    /**
     * 隐藏输入状态
     */
    public void hideInput() {
        inManager.hideSoftInputFromWindow(phoneNum.getWindowToken(), 0);
    }

    @Override
    protected void initView() {
        activity = (LoginActivity) getActivity();

        iconDelete = (ImageView) view.findViewById(R.id.icon_delete);
        // Hidden at first; ButtonTextWatcher shows it once the field has text.
        iconDelete.setVisibility(View.GONE);
        iconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clearing the text fires ButtonTextWatcher, which hides this icon again and greys
                // the next button.
                phoneNum.setText("");
            }
        });
        nextStep = view.findViewById(R.id.next);
        // Starts greyed because the field starts empty.
        nextStep.setBackgroundResource(R.drawable.bg_button_unclick);
        phoneNum = (EditText) view.findViewById(R.id.phoneNum);
        phoneNum.setFocusable(true);
        phoneNum.setFocusableInTouchMode(true);
        phoneNum.requestFocus();
        toVersionControl = view.findViewById(R.id.to_version_control);
        TextView tvInputLoginTitle = (TextView) view.findViewById(R.id.tvInputLoginTitle);
        // Switches the title when the activity is binding a third-party account.
        if(activity.isThirdBind())
            tvInputLoginTitle.setText("绑定手机号");
    }

    @Override
    protected void initData() {
        inManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        presenter = new LoginPresenter(view.getContext(), this, this);
        // Casts the host to LoginActivity; the fragment works only inside that activity.
        binding = ((LoginActivity) getActivity()).getBinding();
    }

    @Override
    protected void initEvent() {
        binding.clicks(nextStep,presenter.sendPhoneNumber);
        phoneNum.addTextChangedListener(new ButtonTextWatcher(phoneNum, nextStep, DEFAULT_LENGTH, iconDelete));
        // Tapping anywhere on the background dismisses the keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                hideInput();
            }
        });
        // The button stays unclickable until the watcher sees 11 characters.
        nextStep.setClickable(false);

        toVersionControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                presenter.toVersionControlPage();
            }
        });
        // 登陆引导浏览
        DataGrabHandler.getInstance().uploadGrowing(activity, "login_phone_browse", "");
    }

    @Override
    public String getPhoneNumber() {
        // Returns null if reading the field throws.
        String number = null;
        try {
            number = phoneNum.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    @Override
    public String getPhoneNumberCache() {
        // The cached number is held by the hosting LoginActivity, not by this fragment.
        return ((LoginActivity) getActivity()).getPhoneNumberCache();
    }

    @Override
    public void setPhoneNumberCache(String phoneNumber) {
        ((LoginActivity) getActivity()).setPhoneNumberCache(phoneNumber);
    }

    @Override
    public void setNeedSendCode(boolean needSendCode) {
        ((LoginActivity) getActivity()).setNeedSendCode(needSendCode);
    }

    @Override
    public void showLoading() {
        // Skipped when the fragment is detached, since getActivity is null then.
        if (getActivity() != null) {
            ((LoginActivity) getActivity()).addCover();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null) {
            ((LoginActivity) getActivity()).removeCover();
        }
    }

    @Override
    public void toSendVerifyCode(RegisterViewData resultBean) {
        // Fills the send-code fragment with the countdown time and the number before switching to
        // it. The account-auth part is shown only when the number is not registered.
        SendCodeFragment frag = ((LoginActivity) getActivity()).getSendCodeFragment();
        frag.setCount(resultBean.time);
        frag.setPhoneNumberValue(resultBean.phoneNumber);
        frag.showAccountAuth(!resultBean.isRegister);
        ((LoginActivity) getActivity()).switchFragment(LoginActivity.STEP.SENDCODE);
    }

    /**
     * Relies on activity, which is set in initView.
     */
    public boolean isThirdBind() {
        return activity.isThirdBind();
    }

    public String getEncryptUnionId() {
        return activity.getEncryptUnionId();
    }
}
