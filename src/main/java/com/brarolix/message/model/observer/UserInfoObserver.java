package com.brarolix.message.model.observer;

import com.soltevio.netmodule.bean.user.User;
import com.prilanex.theme.observer.BaseObserver;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.message.model.convert.UserInfoConvert;
import com.brarolix.message.presenter.listener.UserInfoDataListener;

/**
 * Delivers user info results to a listener. A response with a non-null payload and code 0 is
 * converted to view data and passed to success, and any other handled response is reported as fail
 * with null and an empty message.
 */
public class UserInfoObserver extends BaseObserver<User> {

    private UserInfoDataListener listener;
    private UserInfoConvert convert;


    public UserInfoObserver(UserInfoDataListener listener) {
        this.listener = listener;
        // One converter is created per observer and reused for its response.
        this.convert = new UserInfoConvert();
    }

    @Override
    public void onHandle(User user, String message) {
        if (isRequestSuccess(user)) {
            listener.success(convert.convertData(user));

        } else {
            listener.fail(null, "");
        }
    }

    private boolean isDataSuccess(User data) {

        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    /**
     * Success requires a non-null user, a non-null payload and code 0, which are the conditions
     * convertData relies on to read the payload.
     */
    private boolean isRequestSuccess(User data) {

        return isDataSuccess(data) && data.getCode() == 0;
    }

    /**
     * Completion adds nothing; an error reports fail(null, "").
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

}
