/*
 * Runs the one-tap tenant login and, on success, persists the session, starts follow-up work and
 * announces the login. success stores tokens, phone and the login flag in shared preferences,
 * routes new users to identity authentication, shows a toast, fetches the user id in the
 * background and posts events over EventBus. The caller's OnAutoLoginCallBack fires only from
 * success, because fail and complete are empty, so a failed login never calls it back.
 */
package com.rental.login.presenter;

import android.content.Context;

import com.growingio.android.sdk.collection.GrowingIO;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.LoginData;
import com.soltevio.netmodule.bean.user.User;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.login.R;
import com.rental.login.model.AutoTenantLoginModel;
import com.rental.personal.router.CertificationRouter;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.UserIdentifyTitleRightTextType;
import com.rental.theme.event.MessageEvent;
import com.rental.theme.event.UserInEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.setting.LogContext;
import com.rental.userinfo.model.UserInfoModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 租客sdk一键登录
 */
public class AutoTenantLoginPresenter {
    private AutoTenantLoginModel model;
    private Context context;

    public AutoTenantLoginPresenter(Context context) {
        this.context = context;
        model = new AutoTenantLoginModel(context);
    }

    public void request(final OnAutoLoginCallBack callBack) {

        model.tenantLoginAuth(new OnGetDataListener<LoginData.PayloadBean>() {

            @Override
            public void success(LoginData.PayloadBean loginViewData) {

                //保存法法系统的短token
                SharePreferencesUtil.put(context, "token", loginViewData.getFafaToken());
                //保存手机号
                SharePreferencesUtil.put(context, "phoneNo", AppContext.KORA_SCHEME_ID);
                //标记已登录
                SharePreferencesUtil.put(context, "islogin", 1);

                //保存authToken
                SharePreferencesUtil.put(context, "authToken", loginViewData.getAuthToken());

                // Both the log phone number and the stored phoneNo use the fixed scheme id, not a
                // number the user typed.
                LogContext.phoneNo = AppContext.KORA_SCHEME_ID;


                // A fresh model replaces the one whose request has just finished.
                model = new AutoTenantLoginModel(context);

                toMainWindow(loginViewData.getNewUser() != 0);


                JMessageNotice message = new JMessageNotice(context, context.getString(R.string.login_success));
                message.show();


                // Runs asynchronously, so callBack.complete below does not wait for the user id to
                // be saved.
                getUserId();

                // The false default keeps the boolean cast valid when message_point was never
                // stored; when it is true, an unread-message event is broadcast.
                Object ismessageCome = SharePreferencesUtil.get(context, "message_point", false);
                if ((boolean) ismessageCome) {
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setMessageCome(true);
                    EventBus.getDefault().post(messageEvent);
                }
                UserInEvent event = new UserInEvent();
               EventBus.getDefault().post(event);
                callBack.complete();
            }

            @Override
            public void complete() {
            }

            @Override
            public void fail(LoginData.PayloadBean loginViewData, String message) {
            }


        });

    }


    /**
     * Records whether the new-user gift should show; only in that case is the identity
     * authentication page opened, with a skip option.
     */
    public void toMainWindow(final boolean isShowGift) {
        SharePreferencesUtil.put(context, "IS_SHOW_NEW_USER_GIFT_PACKAGE", isShowGift);
        if (isShowGift) {
            toCheckUser();
        }
    }

    private void toCheckUser() {
        CertificationRouter certificationRouter = new CertificationRouter(context);
        certificationRouter.goToIdentityAuthenticationPage(UserIdentifyTitleRightTextType.SKIP);
    }


    private void getUserId() {
        UserInfoModel userModel = new UserInfoModel(context);
        userModel.requestUserInfoForGrab(new OnGetDataListener<User>() {
            @Override
            public void success(User loginViewData) {
                //保存租客id
                SharePreferencesUtil.put(context, "userId", loginViewData.getPayload().getUserId());
                // The user id just saved to preferences is also set as the GrowingIO user id; on
                // failure neither is set.
                GrowingIO.getInstance()

                        .setUserId(loginViewData.getPayload().getUserId());
            }

            @Override
            public void complete() {
            }

            @Override
            public void fail(User loginViewData, String message) {
            }
        });
    }


    public interface OnAutoLoginCallBack {
        void complete();
    }


}
