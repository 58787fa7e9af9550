/*
 * Converts a user-info response into UserInfoViewData for a listener. When the response is
 * non-null and its code maps to CODE_SUCCESS, the payload's fields (user id, audit flag, balance,
 * deposit, coin count, refund status, ID number and zhima status) are copied over and passed to
 * success. A stream error reaches fail with a null response and an empty message. onCompleted does
 * nothing, so this class never calls the listener's complete.
 */
package com.brarolix.userinfomodule.model.observer;

import com.soltevio.netmodule.bean.user.UserInfo;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.userinfomodule.view.data.UserInfoViewData;

import rx.Observer;

/**
 * 用户信息的Observer
 */

public class UserInfoObserverImpl implements Observer<UserInfo> {

    private OnGetDataListener<UserInfoViewData> listener;


    public UserInfoObserverImpl(OnGetDataListener<UserInfoViewData> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null,"");
    }

    @Override
    public void onNext(UserInfo userInfo) {
        // A success code reaches the listener through success. A response with any other code
        // reaches it as fail(null, "").
        if (isRequestSuccess(userInfo)) {
            UserInfoViewData userInfoViewDatas = new UserInfoViewData();
            userInfoViewDatas.setUserId(userInfo.getPayload().getUserId());
            userInfoViewDatas.setAuditFlag(userInfo.getPayload().getAuditFlag());
            userInfoViewDatas.setAccountBalance(userInfo.getPayload().getAccountBalance());
            userInfoViewDatas.setDeposit(userInfo.getPayload().getDeposit());
            // The payload's getHkcoin value is stored in the view data's hkrCoin field.
            userInfoViewDatas.setHkrCoin(userInfo.getPayload().getHkcoin());
            userInfoViewDatas.setRefundStatus(userInfo.getPayload().getRefundStatus());
            // A null idCardNumber is passed on as null. Surrounding whitespace is removed before
            // the number reaches the view.
            String idCardNumber = userInfo.getPayload().getIdCardNumber();
            userInfoViewDatas.setIdCardNumber(idCardNumber == null ? null : idCardNumber.trim());
            userInfoViewDatas.setZhimaAuthStatus(userInfo.getPayload().getZhimaAuthStatus());
            listener.success(userInfoViewDatas);
        } else {
            listener.fail(null, "");
        }
    }

    /**
     * The null check comes before getCode is read. Any code that ServerCode.get does not map to
     * CODE_SUCCESS counts as failure.
     */
    private boolean isRequestSuccess(UserInfo userInfo) {
        return JudgeNullUtil.isObjectNotNull(userInfo) && ServerCode.get(userInfo.getCode()) == ServerCode.CODE_SUCCESS;
    }
}
