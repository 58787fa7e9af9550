/*
 * Turns an editability check into a UserCheckEditableViewData for an OnGetDataListener. Any
 * non-null response counts as a successful delivery: its code is copied into the view data, and
 * editable is set true only for CODE_SUCCESS and false otherwise. Only a null response or a stream
 * error reaches fail.
 */
package com.rental.personal.model.observable;

import com.rental.personal.view.data.UserCheckEditableViewData;
import com.soltevio.netmodule.bean.personal.UserCheckEditableData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

public class UserCheckEditableObserver
        extends BaseObserver<UserCheckEditableData> {

    private OnGetDataListener<UserCheckEditableViewData> mListener;
    /**
     * One instance is created per observer and reused, so each onHandle call mutates and re-sends
     * the same object; setUserCheckEditableViewData swaps it.
     */
    private UserCheckEditableViewData mUserCheckEditableViewData;

    public UserCheckEditableObserver(OnGetDataListener<UserCheckEditableViewData> listener) {
        mListener = listener;
        this.mUserCheckEditableViewData = new UserCheckEditableViewData();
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
    public void onHandle(UserCheckEditableData data, String errorMsg) {
        if (JudgeNullUtil.isObjectNotNull(data)) {
            mUserCheckEditableViewData.setCode(data .getCode());
            // A non-success code is not treated as an error here. It is reported through success
            // with editable false, so the listener tells the cases apart by the editable flag and
            // the copied code.
            if (isRequestSuccess(data)) {
                mUserCheckEditableViewData.setEditable(true);
                mListener.success(mUserCheckEditableViewData);
            } else {
                mUserCheckEditableViewData.setEditable(false);
                mListener.success(mUserCheckEditableViewData);
            }
        } else {
            mListener.fail(null, errorMsg);
        }
    }

    private boolean isRequestSuccess(UserCheckEditableData data) {
        return  ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    public void setUserCheckEditableViewData(UserCheckEditableViewData userCheckEditableViewData) {
        this.mUserCheckEditableViewData = userCheckEditableViewData;
    }

}
