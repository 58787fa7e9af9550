/*
 * Collects a phone number for login or third-party binding and hands it to a LoginPresenter,
 * acting as that presenter's view through ILoginView. onCreateView inflates the layout, initView
 * looks up the widgets, initData gets the input manager, the presenter and the activity's
 * ViewBinding, and initEvent wires the listeners, so each step depends on fields set by the steps
 * before it. The cached number, the send-code flag, the loading cover and the move to the
 * send-code step are all passed to the hosting LoginActivity, which getActivity() is cast to.
 */
package com.brarolix.loginmodule.fragment;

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
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.loginmodule.R;
import com.brarolix.loginmodule.activity.LoginActivity;
import com.brarolix.loginmodule.com.ButtonTextWatcher;
import com.brarolix.loginmodule.presenter.LoginPresenter;
import com.brarolix.loginmodule.view.ILoginView;
import com.brarolix.loginmodule.view.data.RegisterViewData;
import com.brarolix.logmodule.handler.DataGrabHandler;

@ResourceCode(code = "1001001000")
public class DirectLoginFragment extends AbstractBaseFragment implements ILoginView {


    /**
     * Length passed to ButtonTextWatcher in initEvent, together with the next button and the
     * delete icon.
     */
    private static final int DEFAULT_LENGTH = 11;

    private View view;
    private EditText phoneNum;
    private LoginPresenter presenter;
    private ViewBinding binding;
    private View nextStep;

    private InputMethodManager inManager;
    private LoginActivity activity;
    private ImageView iconDelete;
    private View  toVersionControl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no layout params from the container are
        // applied. The view is kept in a field because initView and initEvent look up widgets on
        // it.
        view = inflater.inflate(R.layout.frag_input_phonenum, null);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideInput();
        // Hides the keyboard first, then after 500 ms refocuses the number field and toggles the
        // soft input, which brings the keyboard back once the screen has settled. This relies on
        // initView and initData having already set phoneNum and inManager.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneNum.requestFocus();      // 获取edittext焦点
                // Skips the toggle if the fragment was detached during the delay.
                if (getActivity() != null) {
                    inManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 显示输入法
                }
            }
        }, 500);
    }

    public void hideInput() {
        inManager.hideSoftInputFromWindow(phoneNum.getWindowToken(),
                0);
    }

    @Override
    protected void initView() {
        activity = (LoginActivity) getActivity();
        iconDelete = (ImageView) view.findViewById(R.id.icon_delete);
        // The clear icon starts hidden and is handed to ButtonTextWatcher in initEvent.
        iconDelete.setVisibility(View.GONE);
        iconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                phoneNum.setText("");
            }
        });
        nextStep = view.findViewById(R.id.next);
        phoneNum = (EditText) view.findViewById(R.id.phoneNum);
        phoneNum.setFocusable(true);
        phoneNum.setFocusableInTouchMode(true);
        phoneNum.requestFocus();     //通过请求焦点获取
        // The next button starts with the unclickable background, and initEvent also makes it
        // unclickable.
        nextStep.setBackgroundResource(R.drawable.bg_button_unclick);
        toVersionControl = view.findViewById(R.id.to_version_control);
        TextView tvInputLoginTitle=view.findViewById(R.id.tvInputLoginTitle);
        // In third-party binding mode the title is replaced with the bind-phone heading. Otherwise
        // the layout's own title stays.
        if(activity.isThirdBind()){
            tvInputLoginTitle.setText("绑定手机号");
        }
    }

    @Override
    protected void initData() {
        inManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        presenter = new LoginPresenter(view.getContext(), this, this);
        binding = ((LoginActivity) getActivity()).getBinding();
    }

    @Override
    protected void initEvent() {
        // Clicking next runs the presenter's sendPhoneNumber action through the activity's shared
        // binding.
        binding.clicks(nextStep, presenter.sendPhoneNumber);
        phoneNum.addTextChangedListener(new ButtonTextWatcher(phoneNum, nextStep, DEFAULT_LENGTH,iconDelete));
        // Tapping anywhere on the root view dismisses the keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hideInput();
            }
        });

        nextStep.setClickable(false);
        toVersionControl.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                presenter.toVersionControlPage();
            }
        });
        // Reports that the phone input screen was viewed.
        DataGrabHandler.getInstance().uploadGrowing(activity, "login_phone_browse", "");
    }

    @Override
    public String getPhoneNumber() {
        // Returns null instead of throwing if the text cannot be read.
        String str = null;
        try {
            str = phoneNum.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    @Override
    public String getPhoneNumberCache() {
        return ((LoginActivity) getActivity()).getPhoneNumberCache();
    }

    @Override
    public void setPhoneNumberCache(String phone) {
        ((LoginActivity) getActivity()).setPhoneNumberCache(phone);
    }

    @Override
    public void setNeedSendCode(boolean isSend) {
        ((LoginActivity) getActivity()).setNeedSendCode(isSend);
    }

    @Override
    public void showLoading() {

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
    public void toSendVerifyCode(RegisterViewData viewData) {
        // Fills the send-code fragment with the countdown time and the number before the switch,
        // so the next step opens already set up. Account authentication is shown only when
        // viewData.isRegister is false.
        SendCodeFragment sendCodeFragment = ((LoginActivity) getActivity()).getSendCodeFragment();
        sendCodeFragment.setCount(viewData.time);
        sendCodeFragment.setPhoneNumberValue(viewData.phoneNumber);
        sendCodeFragment.showAccountAuth(!viewData.isRegister);
        ((LoginActivity) getActivity()).switchFragment(LoginActivity.STEP.SENDCODE);
    }

    public boolean isThirdBind(){
        return activity.isThirdBind();
    }

    public String getEncryptUnionId(){
        return  activity.getEncryptUnionId();
    }
}
