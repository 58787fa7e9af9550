/*
 * Runs a phone-number login across two screens and reports each step to click tracking. Each
 * constructor fills a different set of fields: the normal-login one sets sendNumberView,
 * fragmentManager and sendCodeFragment, and the direct-login one sets view and
 * directLoginFragment. The public Action1 fields are click handlers, and each one reads only one
 * of these sets. sendPhoneNumber requests a code from the direct-login screen. login checks the
 * agreement box and the entered code, then calls loginSystem, which saves the session, posts
 * EventBus events and fetches the user id in the background. The presenter also receives the
 * protocol dialog's button presses.
 */
package com.rental.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.growingio.android.sdk.collection.GrowingIO;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.User;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.aboutus.activity.VersionControlActivity;
import com.rental.log.handler.DataGrabHandler;
import com.rental.login.R;
import com.rental.login.code.ServerCode;
import com.rental.login.fragment.DirectLoginFragment;
import com.rental.login.fragment.SendCodeFragment;
import com.rental.login.model.RegisterModel;
import com.rental.login.model.UserOrderModel;
import com.rental.login.view.ILoginView;
import com.rental.login.view.ISendPhoneNumView;
import com.rental.login.view.data.LoginViewData;
import com.rental.login.view.data.RegisterViewData;
import com.rental.popularize.model.EventPromotionModel;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.NoticeDialog;
import com.rental.theme.component.ProtocolConfirmDialog;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.LoginBackEvent;
import com.rental.theme.event.MessageEvent;
import com.rental.theme.event.UserInEvent;
import com.rental.theme.setting.LogContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.userinfo.model.UserInfoModel;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 登录流程的类，本流程不是单向流程，有来回跳转的关系
 */
public class LoginPresenter implements JConfirmEvent {

    /**
     * Used to build the models, show notices, read and write shared preferences and start
     * activities.
     */
    private Context context;

    /**
     * The next two fields are set only by the normal-login constructor; the dialogs and every
     * sendNumberView call depend on them.
     */
    private FragmentManager fragmentManager;
    private ISendPhoneNumView sendNumberView;

    /**
     * Read by login, the resend handler, getUserId and executeConfirm.
     */
    private SendCodeFragment sendCodeFragment;
    /**
     * Set only by the direct-login constructor; sendPhoneNumber reads its encrypted union id and
     * third-bind flag from here.
     */
    private DirectLoginFragment directLoginFragment;

    private ILoginView view;

    /**
     * Replaced with a new instance after a successful login, so later requests use a new model.
     */
    private RegisterModel register;

    private RxPermissions permissions;

    //进入版本控制界面前剩余的点击次数
    private int clickNum = CLICK_TIME;
    /**
     * Counts down in toVersionControlPage; the field starts at this value and is reset to it.
     */
    private static final int CLICK_TIME = 10;

    private ProtocolConfirmDialog protocolConfirmDialog;

    /**
     * 普通登陆
     */
    public LoginPresenter(Context context,SendCodeFragment sendNumberView, FragmentManager fragmentManager,SendCodeFragment sendCodeFragment) {
        this.context = context;
        register = new RegisterModel(context);
        this.sendNumberView = sendNumberView;
        this.fragmentManager = fragmentManager;
        this.sendCodeFragment = sendCodeFragment;
    }

    /**
     * 直接登陆
     */
    public LoginPresenter(Context context,ILoginView view, DirectLoginFragment directLoginFragment) {
        this.context = context;
        this.directLoginFragment = directLoginFragment;
        register = new RegisterModel(context);
        this.view = view;
    }

    public void setPermissions(RxPermissions permissions) {
        this.permissions = permissions;
    }

    /**
     * 跳转到版本控制界面
     */
    public void toVersionControlPage() {
        // From 10, the first nine calls only decrement (9 down to 1) and return. The tenth call
        // reaches 0 and falls through.
        clickNum--;
        if(clickNum > 0) {
            return ;
        }
        // Reset before navigating, so the next visit again needs ten calls.
        clickNum = CLICK_TIME;
        Intent intent = new Intent(context,VersionControlActivity.class);
        context.startActivity(intent);

        PackageInfo packageInfo;
        try {
            // The activity has already started, so a failed lookup only prints the stack trace and
            // skips the version notice.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            new JMessageNotice(context, "current version code "+packageInfo.versionCode).show();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示用户协议
     */
    public void showProtocolConfirmDialog(){
        // Built once and reused. Registering this presenter as the event routes the agree and
        // refuse buttons to executeConfirm and executeCancel.
        if(protocolConfirmDialog == null){
            protocolConfirmDialog = new ProtocolConfirmDialog().setContext(context);
            protocolConfirmDialog.setConfirm("同意");
            protocolConfirmDialog.setCancel("拒绝");
            protocolConfirmDialog.setEvent(this);
        }
        // fragmentManager is set only by the normal-login constructor.
        protocolConfirmDialog.show(fragmentManager,"layer");
    }

    /**
     * 点击发送短信的按钮
     */
    public Action1<Object> sendPhoneNumber = new Action1<Object>() {
        @Override
        public void call(Object o) {
            DataGrabHandler.getInstance().clickNextStep(directLoginFragment);

            view.showLoading();
            //判断和上一次缓存的手机号是否一致
            if(!view.getPhoneNumberCache().equals(view.getPhoneNumber())){
                view.setNeedSendCode(true);
            }else {
                view.setNeedSendCode(false);
            }
            // The cache is updated only after the comparison, so the next tap compares against
            // this number.
            view.setPhoneNumberCache(view.getPhoneNumber());
            register.request(new OnGetDataListener<RegisterViewData>() {
                @Override
                public void success(RegisterViewData data) {
                    view.hideLoading();
                    view.toSendVerifyCode(data);
                }

                @Override
                public void fail(RegisterViewData data, String message) {
                    view.hideLoading();
                    // Non-empty data on failure is logged as a repeated login-bind result before
                    // the server message is shown.
                    if(EmptyUtils.isNotEmpty(data)){
                        DataGrabHandler.getInstance().resultPhoneRepetitiveLoginBind(directLoginFragment);
                    }
                    new JMessageNotice(context,message).show();
                }

                @Override
                public void complete() {
                    // Loading is hidden here as well as in success and fail, so hideLoading can
                    // run twice for one request.
                    view.hideLoading();
                }
            },view.getPhoneNumber(),directLoginFragment.getEncryptUnionId(),directLoginFragment.isThirdBind());
        }
    };

    /**
     * 再次重发验证码
     */
    public Action1<Object> sendPhoneNumberAgain = new Action1<Object>() {
        @Override
        public void call(Object o) {
            // Uses sendNumberView and sendCodeFragment, which only the normal-login constructor
            // sets. The countdown and the success notice start only once the request succeeds.
            DataGrabHandler.getInstance().clickSendAgain(sendCodeFragment);

            sendNumberView.showLoading();
            // The button stays disabled on success while counting() runs; only a failure
            // re-enables it here.
            sendNumberView.setVerifyBtnClickAble(false);
            register.requestVerifyCodeAgain(new OnGetDataListener<RegisterViewData>() {
                @Override
                public void success(RegisterViewData data) {
                    sendNumberView.counting();
                    new JMessageNotice(context,context.getString(R.string.send_code_success)).show();
                }

                @Override
                public void fail(RegisterViewData data, String message) {
                    sendNumberView.hideLoading();
                    sendNumberView.setVerifyBtnClickAble(true);
                    new JMessageNotice(context,message).show();
                }

                @Override
                public void complete() {
                    sendNumberView.hideLoading();
                }
            },sendNumberView.getPhoneNumber(),sendCodeFragment.getEncryptUnionId(),sendCodeFragment.isThirdBind());
        }
    };

    /**
     * 点击登陆按钮
     */
    public Action1<Object> login = new Action1<Object>() {
        @Override
        public void call(Object o) {
            // The agreement checkbox is checked first; the code is checked only after the box is
            // ticked.
            if(sendCodeFragment.isChecked()) {
                if (sendCodeFragment.isCanLogin()) {
                    // The same random id and channel string go to the click log and to the login
                    // request.
                    String requestId = UUID.randomUUID().toString();
                    DataGrabHandler.getInstance().clickLogin(sendCodeFragment,"1001002002",requestId);
                    loginSystem("1001002002", requestId, sendCodeFragment.getEncryptUnionId(), sendCodeFragment.isThirdBind());
                } else {
                    new JMessageNotice(context, "请输入验证码").show();
                }
            }else {
                new JMessageNotice(context, "请同意并勾选相关协议条款")
                        .showWithImageAndBg(R.mipmap.action);
            }
        }
    };

    /**
     * 协议
     */
    public Action1<Object> protocol = new Action1<Object>() {
        // Handled by sendNumberView, so this only works in normal-login mode.
        @Override
        public void call(Object o) {
            sendNumberView.toUserProtocol();
        }
    };

    /**
     * 隐私政策
     */
    public Action1<Object> privacyPolicy = new Action1<Object>() {
        // Handled by sendNumberView, so this only works in normal-login mode.
        @Override
        public void call(Object o) {
            sendNumberView.toPrivacyPolicy();
        }
    };

    /**
     * Runs after a successful login. On success the user id goes to shared preferences and
     * GrowingIO. Both outcomes upload whatever user data came back to tracking.
     */
    private void getUserId() {
        UserInfoModel userInfoModel = new UserInfoModel(context);
        //静默获取用户id
        userInfoModel.requestUserInfoForGrab(new OnGetDataListener<User>() {
            @Override
            public void success(User data) {
                DataGrabHandler.getInstance().uploadUserInfo(sendCodeFragment,data);
                SharePreferencesUtil.put(context, "userId", data.getPayload().getUserId());
                //GrowingIO设置登录用户id
                GrowingIO.getInstance().setUserId(data.getPayload().getUserId());
            }

            @Override
            public void fail(User data, String message) {
                DataGrabHandler.getInstance().uploadUserInfo(sendCodeFragment,data);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 最后再发起登陆请求
     */
    private void loginSystem(String channel,String requestId,String encryptUnionId,boolean isThirdBind) {
        // Phone number and entered code come from sendNumberView; the union id and bind flag come
        // from the caller, and the remaining two arguments are fixed strings.
        sendNumberView.showLoading();
        register.request(channel,requestId,new OnGetDataListener<LoginViewData>() {
            @Override
            public void success(LoginViewData data) {
                // Session state is saved under the keys token, phoneNo, islogin (1) and authToken.
                // The phone number is also copied to LogContext.
                SharePreferencesUtil.put(context, "token", data.fafaToken);
                SharePreferencesUtil.put(context, "phoneNo", sendNumberView.getPhoneNumber());
                SharePreferencesUtil.put(context, "islogin", 1);
                SharePreferencesUtil.put(context, "authToken", data.authToken);
                LogContext.phoneNo = sendNumberView.getPhoneNumber();
                // Discards the model used for this login so later requests start from a new one.
                register = new RegisterModel(context);

                // Any non-zero newUser value counts as a new user.
                sendNumberView.toMainWindow(data.newUser != 0);
                new JMessageNotice(context, context.getString(R.string.login_success)).show();

                getUserId();

                //判断消息中心是否有未读信息
                if((boolean) SharePreferencesUtil.get(context,"message_point",false)) {
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setMessageCome(true);
                    EventBus.getDefault().post(messageEvent);
                }

                // Both events are posted after every successful login, after the user-id request
                // has been sent.
                UserInEvent userInEvent = new UserInEvent();
                EventBus.getDefault().post(userInEvent);
                EventBus.getDefault().post(new LoginBackEvent());
            }

            @Override
            public void fail(LoginViewData data, String message) {
                // A non-empty server message is shown in a dialog whose only button closes it.
                // Otherwise a notice shows the ServerCode text for data.code, or the inner-error
                // text when data is null.
                if(!TextUtils.isEmpty(message)) {
                    final NoticeDialog checkingDialog = new NoticeDialog();
                    checkingDialog.setEvent(new JConfirmEvent() {
                        @Override
                        public void executeConfirm() {
                            checkingDialog.dismiss();
                        }

                        @Override
                        public void executeCancel() {

                        }

                        @Override
                        public void executeMiddle() {

                        }
                    });
                    checkingDialog.setTitle(message);
                    checkingDialog.setConfirm(context.getResources().getString(R.string.dialog_warn_yes));
                    checkingDialog.show(fragmentManager, "layer");
                }else{
                    if(data != null) {
                        new JMessageNotice(context,
                                ServerCode.get(data.code).getMessage()).show();
                    }else {
                        new JMessageNotice(context,
                                ServerCode.CODE_INNER_ERROR.getMessage()).show();
                    }
                }
                // Loading is hidden on failure here and again in complete.
                sendNumberView.hideLoading();
            }

            @Override
            public void complete() {
                sendNumberView.hideLoading();
            }
        },sendNumberView.getInputCode(),"",sendNumberView.getPhoneNumber(),"2",encryptUnionId,isThirdBind);
    }

    /**
     * 判断登陆后跳转界面的数据
     */
    public void getUserOrderStatus(){
        // Only success acts, by handing the result to sendNumberView.toOrderPage; failure is
        // silent.
        new UserOrderModel(context).request(new OnGetDataListener<LoginViewData>() {
            @Override
            public void success(LoginViewData data) {
                sendNumberView.toOrderPage(data);
            }

            @Override
            public void fail(LoginViewData data, String message) {

            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 获取D8活动页面的url
     * @param sn
     */
    public void getD8ActivityData(String sn){
        // Loading is not shown here but is hidden on both success and failure. Only success opens
        // the page with the returned URL.
        new EventPromotionModel(context).requestActivityUrl(new OnGetDataListener<String>() {
            @Override
            public void success(String data) {
                sendNumberView.hideLoading();
                sendNumberView.toD8Page(data);
            }

            @Override
            public void fail(String data, String message) {
                sendNumberView.hideLoading();
            }

            @Override
            public void complete() {
            }
        },sn);
    }

    @Override
    public void executeMiddle() {

    }

    @Override
    public void executeCancel() {
        // Dismisses only while the dialog is showing, so a repeated or late press does nothing.
        if(protocolConfirmDialog != null && protocolConfirmDialog.isVisible()){
            protocolConfirmDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {
        if(protocolConfirmDialog != null && protocolConfirmDialog.isVisible()){
            // Ticking the checkbox here passes the first guard in the login handler.
            sendCodeFragment.getCheckBox().setChecked(true);
            protocolConfirmDialog.dismiss();
        }
    }
}
