/*
 * Shows the phone number a verification code was sent to and runs a resend countdown. It gives the
 * login button its active background only when a 4-character code is entered and the agreement box
 * is checked. Clicks on login, resend and the two agreement links are bound through the host
 * activity's ViewBinding to actions of a LoginPresenter. The presenter calls back through the view
 * methods here to read the number and code, show or hide the loading cover, restart the countdown
 * and navigate after login. setPhoneNumberValue and setCount should be called before initView
 * reads them, and setTargetPage before toMainWindow runs.
 */
package com.rental.login.fragment;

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
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.log.SaveLogEvent;
import com.soltevio.netmodule.bean.route.TargetBean;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.rental.log.enu.LogType;
import com.rental.log.handler.DataGrabHandler;
import com.rental.login.R;
import com.rental.login.activity.LoginActivity;
import com.rental.login.com.ButtonTextWatcher;
import com.rental.login.presenter.LoginPresenter;
import com.rental.login.view.ISendPhoneNumView;
import com.rental.login.view.data.LoginViewData;
import com.rental.personal.router.CertificationRouter;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.enu.UserIdentifyTitleRightTextType;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.router.HkrRouter;
import com.rental.theme.router.HkrTargetRouter;
import com.rental.theme.utils.FileUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送验证码页面
 */
public class SendCodeFragment extends AbstractBaseFragment implements ISendPhoneNumView, CompoundButton.OnCheckedChangeListener {
    /**
     * 验证码位数
     */
    private static final int DEFAULT_LENGTH = 4;
    /**
     * Bound to the looper of the thread that creates the fragment, so each countdown tick posted
     * here runs on that thread and can touch the views.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    /**
     * Seconds left in the resend countdown. 60 also marks "not counting".
     */
    private int count = 60;

    private TextView phoneNumber, sendCode;
    private InputMethodManager inManager;
    private View view, login;
    private ImageView iconDelete;
    private EditText inputCodeNumber;
    private String phoneNumberValue;
    private LoginPresenter presenter;
    private ViewBinding binding;//点击事件绑定类
    /**
     * Set once the send-success notice has been shown so later resumes skip it; setCount clears it
     * again.
     */
    private boolean overAlert;

    /**
     * Landing target stored by setTargetPage and read only by toMainWindow when an existing user
     * finishes logging in.
     */
    private String jumpActionContent;
    private String jumpActionPageCode;
    private int jumpActionType;
    private LoginActivity activity;
    private TextView protocol1;
    private TextView protocol2;
    private CheckBox mCkbAgreement;

    /**
     * Built in initView; counting and onDestroy use it, so they assume initView has already run.
     */
    private Runnable runnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params in the root's XML are not applied against a
        // container; the view is kept for the lookups and click binding done later.
        view = inflater.inflate(R.layout.frag_send_verify_code, null);
        return view;
    }

    public void hideInput() {
        // Needs inManager from initData and inputCodeNumber from initView.
        inManager.hideSoftInputFromWindow(inputCodeNumber.getWindowToken(), 0);
    }

    @Override
    protected void initView() {
        LinearLayout protocolLayout = (LinearLayout) view.findViewById(R.id.register_protocol);
        // The host must be a LoginActivity, or this cast throws.
        activity = (LoginActivity) getActivity();
        phoneNumber = (TextView) view.findViewById(R.id.phone_number);
        protocol1 = (TextView) view.findViewById(R.id.protocol_1);
        protocol2 = (TextView) view.findViewById(R.id.protocol_2);
        // A null number becomes empty so the length checks in formatNum cannot throw.
        if (phoneNumberValue == null) {

            phoneNumberValue = "";
        }
        phoneNumber.setText(phoneNumberValue);
        // Replaces the plain text just set with the spaced form.
        formatNum();

        sendCode = (TextView) view.findViewById(R.id.send_code);
        // Resend stays disabled until the countdown reaches its end.
        sendCode.setClickable(false);
        login = view.findViewById(R.id.login);
        inputCodeNumber = view.findViewById(R.id.input_code);
        protocolLayout.setVisibility(View.VISIBLE);
        inputCodeNumber.setFocusable(true);
        inputCodeNumber.setFocusableInTouchMode(true);
        inputCodeNumber.requestFocus();
        // Only the look starts disabled; the button stays clickable, and ButtonTextWatcher and
        // onCheckedChanged later switch the background.
        login.setBackgroundResource(R.drawable.bg_button_unclick);

        login.setClickable(true);
        mCkbAgreement = view.findViewById(R.id.ckb_agreement);
        // The agreement box starts unchecked each time the view is built.
        mCkbAgreement.setChecked(false);
        mCkbAgreement.setOnCheckedChangeListener(this);
        inputCodeNumber.addTextChangedListener(new ButtonTextWatcher(inputCodeNumber, login, DEFAULT_LENGTH, null, mCkbAgreement));
        // While count is above 1, each tick posts itself again one second later, decrements and
        // shows the seconds left. From 60 the label reads 59s, 58s and so on down to 1s. The next
        // tick, with count at 1, resets count to 60 and turns the label into a clickable retry.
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
                    count = 60;
                    sendCode.setClickable(true);
                    sendCode.setText(getResources().getString(R.string.try_again));
                    sendCode.setTextColor(getResources().getColor(R.color.hkr_color_56));
                    // Drops any pending post of this runnable so the ticking stops.
                    handler.removeCallbacks(this);
                }
            }
        };
        // Posted at once, so the first value shown is one below whatever count holds (60, or a
        // value from setCount).
        handler.post(runnable);
    }

    @Override
    protected void initData() {
        presenter = new LoginPresenter(getContext(), this, getFragmentManager(), this);
        // The presenter gets its permission helper here, before initEvent binds any click to it.
        presenter.setPermissions(new RxPermissions(getActivity()));
        inManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shares the host activity's click binding; initEvent needs both this and the presenter
        // created above.
        binding = ((LoginActivity) getActivity()).getBinding();
    }

    @Override
    protected void initEvent() {
        // Tapping the page background closes the keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
            }
        });
        binding.clicks(login, presenter.login);
        binding.clicks(protocol1, presenter.protocol);
        binding.clicks(protocol2, presenter.privacyPolicy);

        binding.clicks(sendCode, presenter.sendPhoneNumberAgain);
        //验证码页面浏览埋点
        DataGrabHandler.getInstance().uploadGrowing(activity, "login_vercode_browse", "");
    }

    /**
     * 登录成功之后的跳转
     */
    @Override
    public void toMainWindow(boolean newUser) {
        // Saved before either branch, so the new-user flag is stored whichever way navigation
        // goes.
        SharePreferencesUtil.put(getActivity(), "IS_SHOW_NEW_USER_GIFT_PACKAGE", newUser);

        // New users go to identity authentication with a skip option, and the login activity
        // closes whatever jump target was set.
        if (newUser) {
            toCheckUser();
            getActivity().finish();
        } else {
            if (jumpActionType == LandingJumpActionUtils.JUMP_ROUTER) {
                if (!TextUtils.isEmpty(jumpActionContent)) {
                    // This value asks the presenter for the user's order status and returns
                    // without finishing, so the activity stays open while that runs.
                    if ("currentOrderAction".equals(jumpActionContent)) {
                        presenter.getUserOrderStatus();
                        return;
                    } else {
                        Router.build(jumpActionContent).go(getActivity());
                    }
                }
            } else if (jumpActionType == LandingJumpActionUtils.JUMP_PAGE_CODE) {
                if (!TextUtils.isEmpty(jumpActionContent)) {
                    new HkrRouter().build(jumpActionContent).go(getActivity());
                }
            } else if (jumpActionType == LandingJumpActionUtils.JUMP_WEB) {
                if (!TextUtils.isEmpty(jumpActionContent)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Intent_Request_Url", jumpActionContent);
                    // With no page code, the link opens as a plain H5 page. Otherwise a TargetBean
                    // carrying the page code, link, login flag 1 and type 1 is sent through
                    // HkrTargetRouter.
                    if (jumpActionPageCode == null) {
                        Router.build("H5Page").with(bundle).go(getActivity());
                    } else {
                        TargetBean targetBean = new TargetBean();
                        targetBean.setPageCode(jumpActionPageCode);
                        targetBean.setPageLink(jumpActionContent);
                        targetBean.setLoginFlag(1);
                        targetBean.setType(1);
                        new HkrTargetRouter().build(getContext()).go(targetBean);
                    }
                }

            } else if (jumpActionType == 10004) {
                if (!TextUtils.isEmpty(jumpActionContent)) {
                    presenter.getD8ActivityData(jumpActionContent);
                    return;
                }
            }
            // Every other case, including empty content or an unrecognised type, simply closes the
            // login activity.
            getActivity().finish();
        }
    }

    @Override
    public void toUserProtocol() {
        // Returns quietly when the fragment is no longer attached.
        if (getActivity() == null) {
            return;
        }
        String url;
        // Only a stored flag equal to the test code picks the test file host; when no flag is
        // stored the release code is the default.
        if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == (int) SharePreferencesUtil.get(getActivity(), "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode())) {
            url = FileUtil.onFilesHost("https://files-test.example/settingSystem/privacyPolicy/user-agreement.pdf");
        } else {
            url = FileUtil.onFilesHost("https://files.example/settingSystem/privacyPolicy/user-agreement.pdf");
        }
        ProtocolAndLicenseData data = new ProtocolAndLicenseData();
        data.setName("《用户协议》");
        data.setUrl(url);
        Bundle bundle = new Bundle();
        bundle.putSerializable("protocolData", data);
        // The title and URL travel as one serializable object under "protocolData" to the preview
        // route.
        Router.build("protocolPreview").with(bundle).go(getActivity());
    }

    @Override
    public void toPrivacyPolicy() {
        if (getActivity() == null) {
            return;
        }
        String url;
        // Chooses the host the same way as toUserProtocol, but for the privacy policy file.
        if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == (int) SharePreferencesUtil.get(getActivity(), "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode())) {
            url = FileUtil.onFilesHost("https://files-test.example/settingSystem/privacyPolicy/privacy-policy.pdf");
        } else {
            url = FileUtil.onFilesHost("https://files.example/settingSystem/privacyPolicy/privacy-policy.pdf");
        }
        ProtocolAndLicenseData data = new ProtocolAndLicenseData();
        data.setName("《隐私政策》");
        data.setUrl(url);
        Bundle bundle = new Bundle();
        bundle.putSerializable("protocolData", data);
        Router.build("protocolPreview").with(bundle).go(getActivity());
    }

    /**
     * Left empty, so this page never changes anything when asked to show account authorisation.
     */
    @Override
    public void showAccountAuth(boolean isShow) {
    }

    @Override
    public void toD8Page(String url) {
        // An empty URL skips the H5 page, but the activity still finishes.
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

    @Override
    public boolean isCanLogin() {
        String inputCode = inputCodeNumber.getText().toString();
        // Checks length only: "1234" passes, while "123" or "12345" fail; the characters
        // themselves are not checked here.
        return !TextUtils.isEmpty(inputCode) && inputCode.length() == DEFAULT_LENGTH;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notice shows on the first resume after a send (setCount), when the activity asks for
        // a code or the countdown starts at 60.
        if ((((LoginActivity) getActivity()).isNeedSendCode() || count == 60) && !overAlert) {
            // Clears any old code and sets overAlert, so the notice shows once until setCount
            // resets the flag.
            inputCodeNumber.setText("");
            new JMessageNotice(getContext(), getActivity().getString(R.string.send_code_success)).show();
            overAlert = true;
        }
    }

    @Override
    public void counting() {
        // Restarts from 60; because the post is immediate the label shows 59s at once.
        count = 60;
        handler.post(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the runnable does not touch views or resources after the
        // fragment is destroyed.
        handler.removeCallbacks(runnable);
    }

    @Override
    public String getPhoneNumber() {
        // Holds an empty string instead of null once initView has run.
        return phoneNumberValue;
    }

    /**
     * The loading cover is drawn by the host activity, so this needs the fragment to be attached.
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

    private void logOrderId(String msg) {
        SaveLogEvent saveLogEvent = new SaveLogEvent();
        // Posted on the default EventBus as an unknown-error log entry, leaving the saving to
        // whoever subscribes.
        saveLogEvent.setErrorType(LogType.UNKNOWN_ERROR.getErrorDes()).setErrorMessage(msg);
        EventBus.getDefault().post(saveLogEvent);
    }

    @Override
    public void toOrderPage(LoginViewData loginViewData) {
        // The route stays empty unless orderType is 2 (rental) or 4 (charge). A null loginViewData
        // still routes with the empty name and finishes the activity.
        String router = "";
        if (loginViewData != null) {
            if (loginViewData.orderType == 2) {
                router = "currentRentalOrderActivity";
            }
            if (loginViewData.orderType == 4) {
                router = "currentChargeOrderActivity";
            }
            if (loginViewData.orderId != null) {
                // The order id is saved under "orderId" and also logged.
                SharePreferencesUtil.put(view.getContext(), "orderId", loginViewData.orderId);
                String msg = "SendCodeFragment==toOrderPage==orderId:" + loginViewData.orderId;
                logOrderId(msg);
            }

        }
        Router.build(router).go(getActivity());
        getActivity().finish();
    }

    @Override
    public void setVerifyBtnClickAble(boolean isAble) {
        // Only clickability changes here; the label's text and colour stay as they are.
        sendCode.setClickable(isAble);
    }

    public void setPhoneNumberValue(String phoneNumberValue) {
        this.phoneNumberValue = phoneNumberValue;
    }

    public void setCount(int count) {
        // Sets the countdown's starting value and re-arms the send notice for the next onResume.
        this.count = count;
        overAlert = false;
    }

    /**
     * 格式化电话：3+4+剩下的
     */
    private void formatNum() {
        // Splits the number 3+4+rest and joins the parts with spaces. For example, "13812345678"
        // gives "138 1234 5678", "12345" gives "123 45" and "12" stays "12". Because a space
        // follows any full group, "1234567" gives "123 4567 " and "123" gives "123 ".
        String num1 = "";
        String num2 = "";
        String num3 = "";
        if (phoneNumberValue.length() >= 3) {
            num1 = phoneNumberValue.substring(0, 3);
        } else if (phoneNumberValue.length() < 3) {
            num1 = phoneNumberValue;
        }
        if (phoneNumberValue.length() >= 7) {
            num2 = phoneNumberValue.substring(3, 7);
            num3 = phoneNumberValue.substring(7);
        } else if (phoneNumberValue.length() > 3 && phoneNumberValue.length() < 7) {
            num2 = phoneNumberValue.substring(3);
        }
        StringBuilder sb = new StringBuilder();
        if (num1.length() > 0) {
            sb.append(num1);
            if (num1.length() == 3) {
                sb.append(" ");
            }
        }
        if (num2.length() > 0) {
            sb.append(num2);
            if (num2.length() == 4) {
                sb.append(" ");
            }
        }
        if (num3.length() > 0) {
            sb.append(num3);
        }
        phoneNumber.setText(sb.toString());
    }

    public void setTargetPage(int jumpActionType, String jumpActionContent, String jumpActionPageCode) {
        this.jumpActionType = jumpActionType;
        this.jumpActionContent = jumpActionContent;
        this.jumpActionPageCode = jumpActionPageCode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reacts only to the agreement box among the views this listener might be attached to.
        if (buttonView.getId() == R.id.ckb_agreement) {
            // Matches isCanLogin: the active background needs the box checked and exactly 4
            // characters entered; anything else shows the disabled one.
            if (isChecked) {
                String inputCode = inputCodeNumber.getText().toString();
                if (!TextUtils.isEmpty(inputCode) && inputCode.length() == DEFAULT_LENGTH) {
                    login.setBackgroundResource(R.drawable.bg_button_default);
                } else {
                    login.setBackgroundResource(R.drawable.bg_button_unclick);
                }
            } else {
                login.setBackgroundResource(R.drawable.bg_button_unclick);
            }
        }
    }

    private void toCheckUser() {
        // Opens identity authentication with the skip option in its title bar.
        CertificationRouter router = new CertificationRouter(getActivity());
        router.goToIdentityAuthenticationPage(UserIdentifyTitleRightTextType.SKIP);
    }
    public boolean isThirdBind() {
        // Delegates to the host activity through the field set in initView, so it needs the view
        // to have been built.
        return activity.isThirdBind();
    }

    public String getEncryptUnionId() {
        return activity.getEncryptUnionId();
    }
}
