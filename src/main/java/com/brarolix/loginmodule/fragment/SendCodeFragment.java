/*
 * Drives the screen where a user types the SMS code sent to their phone and then logs in. initView
 * formats the stored phone number, wires the code field and the agreement checkbox to the login
 * button's look, and starts a resend countdown that a Runnable on the Handler steps once per
 * second. initData creates the LoginPresenter and fetches the activity's ViewBinding, and
 * initEvent routes taps to the presenter through that binding, so initData must run before
 * initEvent. The fields count and overAlert are shared by the countdown, counting, setCount and
 * onResume to decide when the resend button unlocks and when the "code sent" notice shows. After a
 * login, the presenter calls back into toMainWindow, which uses the target set by setTargetPage to
 * pick the next page.
 */
package com.brarolix.loginmodule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welrimex.personalmodule.router.CertificationRouter;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.log.SaveLogEvent;
import com.soltevio.netmodule.bean.route.TargetBean;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.enu.EnvironmentTypeStatus;
import com.prilanex.theme.enu.UserIdentifyTitleRightTextType;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.prilanex.theme.router.HkrRouter;
import com.prilanex.theme.router.HkrTargetRouter;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.loginmodule.R;
import com.brarolix.loginmodule.activity.LoginActivity;
import com.brarolix.loginmodule.com.ButtonTextWatcher;
import com.brarolix.loginmodule.presenter.LoginPresenter;
import com.brarolix.loginmodule.view.ISendPhoneNumView;
import com.brarolix.loginmodule.view.data.LoginViewData;
import com.brarolix.logmodule.enu.LogType;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ISendPhoneNumView so the presenter can read input and trigger navigation, and listens
 * to the agreement checkbox itself.
 */
@ResourceCode(code = "1001002000")
public class SendCodeFragment extends AbstractBaseFragment implements ISendPhoneNumView, CompoundButton.OnCheckedChangeListener {
    private TextView phoneNumber;
    /**
     * Exact length a code must have; isCanLogin, onCheckedChanged and the ButtonTextWatcher all
     * use it.
     */
    private static final int DEFAULT_LENGTH = 4;
    /**
     * Raw phone digits from setPhoneNumberValue; initView reads them once, so they must be set
     * before the view is built.
     */
    private String phoneNumberValue;
    private EditText inputCodeNumber;
    private TextView sendCode;
    private View login;
    private TextView protocol1;
    private TextView protocol2;
    private InputMethodManager inManager;
    private LoginActivity activity;
    /**
     * Bound to the looper of the thread that constructs the fragment; every countdown tick runs
     * there and touches views.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    /**
     * Seconds left on the resend countdown; 60 also marks it as idle or just restarted, which
     * onResume reads.
     */
    private int count = 60;
    private View view;
    private ImageView iconDelete;
    private LoginPresenter presenter;
    /**
     * Keeps the success notice to one showing per setCount call.
     */
    private boolean overAlert;
    private ViewBinding binding;
    private CheckBox mCkbAgreement;
    /**
     * 10001 to 10004 choose the route in toMainWindow; any other value, including the default 0,
     * just finishes the activity.
     */
    private int jumpActionType;
    private String jumpActionContent;
    private String jumpActionPageCode;

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_* attributes are not applied; the view is kept for
        // the findViewById calls in initView and initEvent.
        view = inflate.inflate(R.layout.frag_send_verify_code, null);
        return view;
    }

    /**
     * Depends on inManager, which initData sets.
     */
    public void hideInput() {
        inManager.hideSoftInputFromWindow(inputCodeNumber.getWindowToken(), 0);
    }

    @Override
    protected void initView() {
        LinearLayout userProtocol = (LinearLayout) view.findViewById(R.id.register_protocol);

        // Assumes the host is LoginActivity; the cast throws otherwise.
        activity = (LoginActivity) getActivity();

        phoneNumber = (TextView) view.findViewById(R.id.phone_number);
        protocol1 = (TextView) view.findViewById(R.id.protocol_1);
        protocol2 = (TextView) view.findViewById(R.id.protocol_2);

        // An empty string lets formatNum call length() without a null check.
        if (phoneNumberValue == null) {
            phoneNumberValue = "";
        }
        phoneNumber.setText(phoneNumberValue);

        // Replaces the raw text just set with the grouped form.
        formatNum();

        sendCode = (TextView) view.findViewById(R.id.send_code);
        // Resend stays locked until the countdown ends.
        sendCode.setClickable(false);

        login = view.findViewById(R.id.login);
        inputCodeNumber = (EditText) view.findViewById(R.id.input_code);
        userProtocol.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) userProtocol, View.VISIBLE);

        inputCodeNumber.setFocusable(true);
        inputCodeNumber.setFocusableInTouchMode(true);
        inputCodeNumber.requestFocus();


        // The grey background is only visual; the button stays clickable, so taps still reach
        // presenter.login.
        login.setBackgroundResource(R.drawable.bg_button_unclick);
        login.setClickable(true);

        mCkbAgreement = (CheckBox) view.findViewById(R.id.ckb_agreement);
        // Starting unchecked means the login button always begins grey.
        mCkbAgreement.setChecked(false);
        mCkbAgreement.setOnCheckedChangeListener(this);

        inputCodeNumber.addTextChangedListener(new ButtonTextWatcher(inputCodeNumber, login, DEFAULT_LENGTH, null, mCkbAgreement));

        // Each run with count above 1 schedules itself again one second later, decrements and
        // shows the value; from 60 the first run shows "59s", and the run that finds count at 1
        // resets it, unlocks resend and stops.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (count > 1) {
                    sendCode.setTextColor(getResources().getColor(R.color.hkr_color_1));
                    handler.postDelayed(this, 1000);
                    count--;
                    sendCode.setText(count + "s");
                    sendCode.setClickable(false);
                } else {
                    // Resetting to 60 also marks the countdown as idle.
                    count = 60;
                    sendCode.setClickable(true);
                    sendCode.setText(getResources().getString(R.string.try_again));
                    sendCode.setTextColor(getResources().getColor(R.color.hkr_color_56));

                    // Also drops any other queued run of this same runnable.
                    handler.removeCallbacks(this);
                }
            }
        };
        // Runs the first tick at once; if setCount had set 1 or less, that tick ends the countdown
        // and shows the retry text straight away.
        handler.post(runnable);
    }

    @Override
    protected void initData() {
        // Must precede initEvent, which hands presenter members to the binding.
        presenter = new LoginPresenter(getContext(), this, getFragmentManager(), this);
        presenter.setPermissions(new RxPermissions(getActivity()));
        inManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Same activity cast as in initView; initEvent uses this binding.
        binding = ((LoginActivity) getActivity()).getBinding();
    }

    @Override
    protected void initEvent() {
        // A tap on any blank part of the layout hides the keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hideInput();
            }
        });

        // Taps on login, both protocol links and resend go to the matching presenter members
        // through the activity's binding.
        binding.clicks(login, presenter.login);
        binding.clicks(protocol1, presenter.protocol);
        binding.clicks(protocol2, presenter.privacyPolicy);
        binding.clicks(sendCode, presenter.sendPhoneNumberAgain);

        // Reports that the code screen was shown.
        DataGrabHandler.getInstance().uploadGrowing(activity, "login_vercode_browse", "");
    }

    @Override
    public void toMainWindow(boolean needGift) {
        // Stored before branching, so the flag persists whichever route follows.
        SharePreferencesUtil.put(getActivity(), "IS_SHOW_NEW_USER_GIFT_PACKAGE", needGift);
        if (needGift) {
            // The gift path ignores any jump target set by setTargetPage and goes to identity
            // checking instead.
            toCheckUser();
            getActivity().finish();
            return;
        }
        if (jumpActionType == 10001) {
            //壳内
            if (!TextUtils.isEmpty(jumpActionContent)) {
                if ("currentOrderAction".equals(jumpActionContent)) {
                    // Returns without finishing, so the activity stays open while the presenter
                    // fetches the order status.
                    presenter.getUserOrderStatus();
                    return;
                } else {
                    Router.build(jumpActionContent).go(getActivity());
                }
            }
        } else if (jumpActionType == 10002) {
            //壳外
            if (!TextUtils.isEmpty(jumpActionContent)) {
                new HkrRouter().build(jumpActionContent).go(getActivity());
            }
        } else if (jumpActionType == 10003) {
            //H5
            if (!TextUtils.isEmpty(jumpActionContent)) {

                Bundle bundle = new Bundle();
                bundle.putString("Intent_Request_Url", jumpActionContent);

                // Without a page code, the URL opens directly in H5Page; with one, a TargetBean
                // carries both the code and the link.
                if (jumpActionPageCode == null) {
                    Router.build("H5Page").with(bundle).go(getActivity());
                } else {
                    TargetBean targetBean = new TargetBean();
                    targetBean.setPageCode(jumpActionPageCode);
                    targetBean.setPageLink(jumpActionContent);
                    targetBean.setLoginFlag(1);
                    targetBean.setType(1);

                    new HkrTargetRouter()
                            .build(getContext())
                            .go(targetBean);
                }
            }
        } else if (jumpActionType == 10004) {
            //活动
            if (!TextUtils.isEmpty(jumpActionContent)) {
                // Returns without finishing; toD8Page later finishes the activity.
                presenter.getD8ActivityData(jumpActionContent);
                return;
            }
        }

        // Reached by every branch that doesn't return, including unknown types and empty content.
        getActivity().finish();
    }

    @Override
    public void toUserProtocol() {
        // May be called after the fragment has detached; without a host activity there is nothing
        // to route from.
        if (getActivity() == null) {
            return;
        }

        String url;

        // Release is the default when no flag is stored; only the exact test code picks the test
        // file, and every other value picks production.
        int netFlag = (int) SharePreferencesUtil.get(getActivity(), "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());

        if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == netFlag) {
            //测试
            url = "https://files-test.example/settingSystem/privacyPolicy/user_agreement.pdf";
        } else {
            //生产
            url = "https://files.example/settingSystem/privacyPolicy/user_agreement.pdf";
        }

        ProtocolAndLicenseData protocolAndLicenseData = new ProtocolAndLicenseData();
        protocolAndLicenseData.setName("《用户协议》");
        protocolAndLicenseData.setUrl(url);

        Bundle bundle = new Bundle();
        bundle.putSerializable("protocolData", protocolAndLicenseData);
        Router.build("protocolPreview").with(bundle).go(getActivity());
    }

    @Override
    public void toPrivacyPolicy() {
        if (getActivity() == null) {
            return;
        }
        String url;

        int netFlag = (int) SharePreferencesUtil.get(getActivity(), "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());

        if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == netFlag) {
            //测试
            url = "https://files-test.example/settingSystem/privacyPolicy/privacy_policy.pdf";
        } else {
            //生产
            url = "https://files.example/settingSystem/privacyPolicy/privacy_policy.pdf";
        }

        ProtocolAndLicenseData protocolAndLicenseData = new ProtocolAndLicenseData();
        protocolAndLicenseData.setName("《隐私政策》");
        protocolAndLicenseData.setUrl(url);
        Bundle bundle = new Bundle();
        bundle.putSerializable("protocolData", protocolAndLicenseData);
        Router.build("protocolPreview").with(bundle).go(getActivity());
    }

    @Override
    public void toD8Page(String url) {
        // An empty URL skips the page, but the activity is finished either way.
        if (!TextUtils.isEmpty(url)) {

            Bundle bundle = new Bundle();
            bundle.putString("Intent_Request_Url", url);
            Router.build("H5Page").with(bundle).go(getActivity());
        }
        getActivity().finish();
    }

    @Override
    public boolean isChecked() {
        return mCkbAgreement.isChecked();
    }

    public CheckBox getCheckBox() {
        return mCkbAgreement;
    }

    /**
     * Only an exact length counts: "1234" passes, while "123", "12345" and "" fail.
     */
    @Override
    public boolean isCanLogin() {
        boolean isAble = false;
        String code = inputCodeNumber.getText().toString();

        if (!TextUtils.isEmpty(code) && code.length() == DEFAULT_LENGTH) {
            isAble = true;
        }
        return isAble;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The success notice shows and the code field is cleared on the first resume after a send
        // (setCount), when the activity asks for a code or the countdown starts at 60.
        if ((((LoginActivity) getActivity()).isNeedSendCode() || count == 60) && !overAlert) {
            inputCodeNumber.setText("");

            new JMessageNotice(getContext(), getActivity().getString(R.string.send_code_success)).show();

            // Later resumes stay silent until setCount clears the flag again.
            overAlert = true;
        }
    }

    @Override
    public void counting() {
        // Restarts from 60; the posted run shows "59s" at once.
        count = 60;
        handler.post(runnable);
    }

    private Runnable runnable;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops pending ticks so the runnable doesn't touch views or resources after destruction.
        handler.removeCallbacks(runnable);
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumberValue;
    }

    /**
     * Covers the host activity while the presenter works; hideLoading removes the cover.
     */
    @Override
    public void showLoading() {
        ((LoginActivity) getActivity()).addCover();
    }

    @Override
    public void hideLoading() {
        ((LoginActivity) getActivity()).removeCover();
    }

    @Override
    public String getInputCode() {
        return inputCodeNumber.getText().toString();
    }

    @Override
    public void showAccountAuth(boolean isAcountAuthPass) {
    }

    /**
     * Only posts a log event on the default EventBus.
     */
    private void logOrderId(String errorMessage) {
        SaveLogEvent logEvent = new SaveLogEvent();
        logEvent.setErrorType(LogType.UNKNOWN_ERROR.getErrorDes())
                .setErrorMessage(errorMessage);
        EventBus.getDefault().post(logEvent);
    }

    @Override
    public void toOrderPage(LoginViewData data) {
        // Order type 2 maps to the rental page and 4 to the charge page; any other type, or null
        // data, leaves href empty, and that empty route is still built.
        String href = "";
        if (data != null) {
            if (data.orderType == 2) {
                //租车
                href = "currentRentalOrderActivity";
            }
            if (data.orderType == 4) {
                href = "currentChargeOrderActivity";
            }

            if (data.orderId != null) {
                // The id is written to preferences and logged before the route starts.
                SharePreferencesUtil.put(view.getContext(), "orderId", data.orderId);
                logOrderId("SendCodeFragment==" + "toOrderPage==" + "orderId" + ":" + data.orderId);
            }
        }

        Router.build(href).go(getActivity());

        getActivity().finish();
    }

    @Override
    public void setVerifyBtnClickAble(boolean clickable) {
        // Each countdown tick locks the button again and the final tick unlocks it, so this only
        // holds until the next tick.
        sendCode.setClickable(clickable);
    }

    /**
     * Only initView reads this for display, so a later call changes getPhoneNumber but not the
     * text shown.
     */
    public void setPhoneNumberValue(String value) {
        phoneNumberValue = value;
    }

    /**
     * A value of 1 or less makes the next tick end the countdown, and 60 makes the next onResume
     * show the success notice.
     */
    public void setCount(int count) {
        this.count = count;
        // Clearing the flag arms the success notice for the next onResume.
        overAlert = false;
    }

    /**
     * Splits the number into groups of 3, then 4, then the rest, joined by spaces: "13812345678"
     * becomes "138 1234 5678", "12345" becomes "123 45", "12" stays "12", and "1234567" becomes
     * "123 4567 " with a trailing space because s2 is full.
     */
    private void formatNum() {
        String s1 = "";
        String s2 = "";
        String s3 = "";

        if (phoneNumberValue.length() >= 3) {
            s1 = phoneNumberValue.substring(0, 3);
        } else if (phoneNumberValue.length() < 3) {
            s1 = phoneNumberValue;
        }

        if (phoneNumberValue.length() >= 7) {
            s2 = phoneNumberValue.substring(3, 7);
            s3 = phoneNumberValue.substring(7);
        } else if (phoneNumberValue.length() > 3 && phoneNumberValue.length() < 7) {
            s2 = phoneNumberValue.substring(3);
        }

        StringBuilder sr = new StringBuilder();

        if (s1.length() > 0) {
            sr.append(s1);
            if (s1.length() == 3) {
                sr.append(" ");
            }
        }

        if (s2.length() > 0) {
            sr.append(s2);
            if (s2.length() == 4) {
                sr.append(" ");
            }
        }

        if (s3.length() > 0) {
            sr.append(s3);
        }

        phoneNumber.setText(sr.toString());
    }

    /**
     * Relies on activity, which initView sets.
     */
    public String getEncryptUnionId() {
        return activity.getEncryptUnionId();
    }

    /**
     * 获取跳转页面参数
     *
     * @param jumpActionType
     * @param jumpActionContent
     * @param jumpActionPageCode
     */
    public void setTargetPage(int jumpActionType, String jumpActionContent, String jumpActionPageCode) {
        this.jumpActionType = jumpActionType;
        this.jumpActionContent = jumpActionContent;
        this.jumpActionPageCode = jumpActionPageCode;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        VdsAgent.onCheckedChanged(this, compoundButton, checked);
        // Uses the same exact-length rule as isCanLogin but changes only the background, never
        // whether the button is clickable.
        if (compoundButton.getId() == R.id.ckb_agreement) {
            if (checked) {
                String code = inputCodeNumber.getText().toString();

                if (!TextUtils.isEmpty(code) && code.length() == DEFAULT_LENGTH) {
                    login.setBackgroundResource(R.drawable.bg_button_default);
                } else {
                    login.setBackgroundResource(R.drawable.bg_button_unclick);
                }
            } else {
                login.setBackgroundResource(R.drawable.bg_button_unclick);
            }
        }
    }

    /**
     * Delegates to the host activity that initView stored.
     */
    public boolean isThirdBind() {
        return activity.isThirdBind();
    }

    /**
     * 跳转身份认证页面（可跳过）
     */
    private void toCheckUser() {
        new CertificationRouter(getActivity()).goToIdentityAuthenticationPage(UserIdentifyTitleRightTextType.SKIP);
    }

}
