/*
 * Reports a user-check upload to an OnGetDataListener by implementing rx.Observer directly, so
 * onNext receives the raw response and no error message. On success the listener gets whatever
 * convert.convertData() returns, called without the response. Every failure, including a bad code,
 * calls fail with null data and an empty message.
 */
package com.rental.personal.model.observable;

import com.rental.personal.model.convert.UserCheckUploadConvert;
import com.rental.personal.view.data.UserCheckUploadViewData;
import com.soltevio.netmodule.bean.personal.UserCheckUploadData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;

import rx.Observer;

public class UserCheckUploadObserver implements Observer<UserCheckUploadData> {

    private OnGetDataListener<UserCheckUploadViewData> mListener;

    private UserCheckUploadConvert convert;

    public UserCheckUploadObserver(OnGetDataListener<UserCheckUploadViewData> listener) {
        mListener = listener;
        convert = new UserCheckUploadConvert();
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable e) {
        mListener.fail(null, "");
    }

    @Override
    public void onNext(UserCheckUploadData data) {
        if (isRequestSuccess(data)) {
            mListener.success(convert.convertData());
        } else {
            mListener.fail(null, "");
        }
    }

    /**
     * A non-null response whose code maps to the theme CODE_SUCCESS is enough.
     */
    private boolean isRequestSuccess(UserCheckUploadData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    public void setConvert(UserCheckUploadConvert convert) {
        this.convert = convert;
    }

}
