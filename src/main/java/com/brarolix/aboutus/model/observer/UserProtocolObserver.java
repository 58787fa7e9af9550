/*
 * Turns the user-protocol network response into view data for an OnGetDataListener. RxJava
 * delivers the response to onNext, which checks it with isRequestSuccess and passes only the
 * payload URL on through success. Stream errors go to fail instead.
 */
package com.brarolix.aboutus.model.observer;

import com.soltevio.netmodule.bean.user.UserProtocolData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.aboutus.view.data.UserProtocolViewData;

import rx.Observer;

/**
 * 用户协议观察者，负责数据的过滤，{@link UserProtocolData} 转 {@link UserProtocolViewData}
 */

public class UserProtocolObserver implements Observer<UserProtocolData> {

	private OnGetDataListener<UserProtocolViewData> listener;

	public UserProtocolObserver(OnGetDataListener<UserProtocolViewData> listener) {
		this.listener = listener;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {
		// The throwable's localized message becomes the error text; there is no response object
		// here, so null is passed.
		listener.fail(null, e.getLocalizedMessage());
	}

	@Override
	public void onNext(UserProtocolData userProtocolData) {
		// A null response or a non-success code reaches fail with a null response.
		if (isRequestSuccess(userProtocolData)) {
			UserProtocolViewData userProtocolViewData = new UserProtocolViewData();
			userProtocolViewData.setUserProtocolUrl(userProtocolData.getPayload().getUrl());
			listener.success(userProtocolViewData);
		} else {
			listener.fail(null, "user protocol request failed");
		}
	}

	private boolean isRequestSuccess(UserProtocolData userProtocolData) {
		// The null check comes first, so getCode is never called on a null response.
		return (JudgeNullUtil.isObjectNotNull(userProtocolData) && (ServerCode.get(userProtocolData.getCode()) == ServerCode.CODE_SUCCESS));
	}

}
