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
        // Any error reaches the listener as fail(null, "").
        listener.fail(null,"");
    }

    @Override
    public void onNext(UserInfo userInfo) {
        // Only a success code reaches the listener. A response with any other code calls neither
        // success nor fail.
        if (isRequestSuccess(userInfo)) {
            UserInfoViewData userInfoViewDatas = new UserInfoViewData();
            userInfoViewDatas.setUserId(userInfo.getPayload().getUserId());
            userInfoViewDatas.setAuditFlag(userInfo.getPayload().getAuditFlag());
            userInfoViewDatas.setAccountBalance(userInfo.getPayload().getAccountBalance());
            userInfoViewDatas.setDeposit(userInfo.getPayload().getDeposit());
            userInfoViewDatas.setHkrCoin(userInfo.getPayload().getHkcoin());
            userInfoViewDatas.setRefundStatus(userInfo.getPayload().getRefundStatus());
            // trim() needs idCardNumber to be non-null. Surrounding whitespace is removed before
            // the number reaches the view.
            userInfoViewDatas.setIdCardNumber(userInfo.getPayload().getIdCardNumber().trim());
            userInfoViewDatas.setZhimaAuthStatus(userInfo.getPayload().getZhimaAuthStatus());
            listener.success(userInfoViewDatas);
        }
    }

    private boolean isRequestSuccess(UserInfo userInfo) {
        return JudgeNullUtil.isObjectNotNull(userInfo) && ServerCode.get(userInfo.getCode()) == ServerCode.CODE_SUCCESS;
    }
}
