/*
 * Runs the tenant auto-login and, only on success, finishes signing in locally. It saves the
 * token, phone, login flag and auth token to preferences, sets LogContext.phoneNo and stores the
 * new-user gift flag. A new user is sent to the identity page with a skip option. It then shows a
 * success notice, fetches the user id, may raise a message event and sends UserInEvent before
 * calling back. The fail and complete hooks are empty, so a failed auto-login never reaches the
 * callback.
 */
package com.brarolix.loginmodule.presenter;

import android.content.Context;

import com.growingio.android.sdk.collection.GrowingIO;
import com.welrimex.personalmodule.router.CertificationRouter;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.LoginData;
import com.soltevio.netmodule.bean.user.User;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.enu.UserIdentifyTitleRightTextType;
import com.prilanex.theme.event.MessageEvent;
import com.prilanex.theme.event.UserInEvent;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.setting.LogContext;
import com.brarolix.loginmodule.R;
import com.brarolix.loginmodule.model.AutoTenantLoginModel;
import com.brarolix.userinfomodule.model.UserInfoModel;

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
			public void success(LoginData.PayloadBean data) {
				SharePreferencesUtil.put(context,
						"token",
						data.getFafaToken());
				SharePreferencesUtil.put(context,
						"phoneNo",
						AppContext.KORA_SCHEME_ID);
				SharePreferencesUtil.put(context,
						"islogin", 1);
				SharePreferencesUtil.put(context,
						"authToken",
						data.getAuthToken());
				LogContext.phoneNo = AppContext.KORA_SCHEME_ID;
				model = new AutoTenantLoginModel(context);
				// A newUser of 0 means a returning user, and any other value, for example 1,
				// counts as new.
				boolean isNewUser = data.getNewUser() == 0 ? false : true;
				toMainWindow(isNewUser);

				new JMessageNotice(context, context.getString(R.string.login_success)).show();
				// 获取用户id
				getUserId();

				// 发送消息小黄点通知
				boolean isPointVisible = (boolean) SharePreferencesUtil.get(
						context,
						"message_point",
						false);
				// The message event is sent only when "message_point" is stored as true, and the
				// preference defaults to false.
				if (isPointVisible) {
					MessageEvent messageEvent = new MessageEvent();
					messageEvent.setMessageCome(true);
					RxBus.getInstance().send(messageEvent);
				}

				// 登录成功的event
				UserInEvent userInEvent = new UserInEvent();
				RxBus.getInstance().send(userInEvent);
				// This is the only path to callBack.complete, and it runs after all the preference
				// writes and events above.
				callBack.complete();
			}

			@Override
			public void fail(LoginData.PayloadBean data, String message) {

			}

			@Override
			public void complete() {

			}
		});
	}

	/**
	 * 保存新用户礼包标记，新用户跳转实名认证
	 * 
	 * @param isNewUser
	 *            是否新用户
	 */
	public void toMainWindow(boolean isNewUser) {
		// The flag is written for returning users too, so a true value left from an earlier login
		// is overwritten with false.
		SharePreferencesUtil.put(context,
				"IS_SHOW_NEW_USER_GIFT_PACKAGE",
				isNewUser);
		if (isNewUser) {
			toCheckUser();
		}

	}

	private void toCheckUser() {

		CertificationRouter router = new CertificationRouter(context);
		router.goToIdentityAuthenticationPage(UserIdentifyTitleRightTextType.SKIP);
	}

	/**
	 * 获取userid
	 */
	private void getUserId() {
		// This local model shadows the field; on success the user id is saved under "userId" and
		// passed to GrowingIO, and any failure is ignored.
		UserInfoModel model = new UserInfoModel(context);
		model.requestUserInfoForGrab(new OnGetDataListener<User>() {

			@Override
			public void success(User data) {
				SharePreferencesUtil.put(context,
						"userId", data
								.getPayload().getUserId());
				GrowingIO.getInstance().setUserId(data.getPayload().getUserId());
			}

			@Override
			public void fail(User data, String message) {

			}

			@Override
			public void complete() {

			}
		});
	}

	public interface OnAutoLoginCallBack {
		//登录成功后的操作
		void complete();
	}

}
