/*
 * Turns a personal-car response into a view-data object carrying an evdev id and hands it to the
 * listener. A success code with a payload passes on the payload's id. A no-data code, or success
 * with no payload, still reports success but with an empty id. Any other code reports failure with
 * the message ServerCode maps that code to, and stream errors report failure with the throwable's
 * message.
 */
package com.brarolix.userinfomodule.model.observer;

import com.soltevio.netmodule.bean.user.PersonalCarData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.observer.BaseObserver;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.userinfomodule.view.data.GetPersonalCarViewData;

public class GetPersonalCarObserver extends BaseObserver<PersonalCarData> {

    private OnGetDataListener<GetPersonalCarViewData> listener;
    private GetPersonalCarViewData getPersonalCarViewData;

    public GetPersonalCarObserver(OnGetDataListener<GetPersonalCarViewData> listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, e.getMessage());
    }

    @Override
    public void onHandle(PersonalCarData data, String message) {
        // A fresh view object is made for each response and stored in the field, so
        // dealWithSuccess and dealWithNoData fill the same instance.
        getPersonalCarViewData = new GetPersonalCarViewData();
        if (isRequestSuccess(data)) {
            dealWithSuccess(data);
        } else if (isRequestNoData(data)) {
            dealWithNoData();
        } else {
            String noDataMessage = ServerCode.get(data.getCode()).getMessage();
            listener.fail(null, noDataMessage);
        }
    }

    private void dealWithSuccess(PersonalCarData data) {
        if (data.getPayload() != null) {
            getPersonalCarViewData.setEvdevId(data.getPayload().getEvdevId());
            listener.success(getPersonalCarViewData);
        } else {
            dealWithNoData();
        }
    }

    private void dealWithNoData() {
        // An empty string rather than null, so this path gives callers an empty id, not a null
        // one.
        getPersonalCarViewData.setEvdevId("");
        listener.success(getPersonalCarViewData);
    }

    private boolean isRequestSuccess(PersonalCarData data) {
        return JudgeNullUtil.isObjectNotNull(data) && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    private boolean isRequestNoData(PersonalCarData data) {
        return JudgeNullUtil.isObjectNotNull(data) && ServerCode.get(data.getCode()) == ServerCode.CODE_NO_DATA;
    }

    @Override
    public void onCompleted() {

    }
}
