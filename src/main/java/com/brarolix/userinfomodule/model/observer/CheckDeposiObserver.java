/*
 * Turns a CheckDeposiData response into CheckUserDeposiViewData and reports it to a single
 * OnGetDataListener. onNext accepts a non-null response only when its code maps to success, then
 * fills in deposit and refund status, using defaults where payload fields are missing. Any other
 * response, or a stream error, calls fail with a null first argument.
 */
package com.brarolix.userinfomodule.model.observer;

import com.soltevio.netmodule.bean.user.CheckDeposiData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.userinfomodule.view.data.CheckUserDeposiViewData;

import rx.Observer;

public class CheckDeposiObserver implements Observer<CheckDeposiData>{
    /**
     * Refund status set when the payload or its refund status is null.
     */
    private static final int ALREADY_DEPOSI = 8;
    private OnGetDataListener<CheckUserDeposiViewData> listener;
    /**
     * A new instance is created on each successful onNext, so values from one response never carry
     * into the next.
     */
    private CheckUserDeposiViewData checkUserDeposiViewData;
    public CheckDeposiObserver(OnGetDataListener<CheckUserDeposiViewData> listener){
        this.listener = listener;
    }
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null,e.getLocalizedMessage());
    }

    @Override
    public void onNext(CheckDeposiData checkDeposiData) {
        if (isRequestSuccess(checkDeposiData)){
            checkUserDeposiViewData = new CheckUserDeposiViewData();
            checkDeposi(checkDeposiData);
            listener.success(checkUserDeposiViewData);
        }else{
            // A null response or a non-success code reports an empty message, not server text.
            listener.fail(null,"");
        }
    }

    private void checkDeposi(CheckDeposiData checkDeposiData) {
        if (isHaveDeposi(checkDeposiData)){
            checkUserDeposiViewData.setDeposi(
                    checkDeposiData.getPayload().getDeposit()
            );
        }else{
            // Default when the payload or its deposit is null; for example, a payload with a null
            // deposit shows "0.00".
            checkUserDeposiViewData.setDeposi("0.00");
        }
        if(isHaveRefoundStatus(checkDeposiData)){
            checkUserDeposiViewData.setRefundStatus(
                    checkDeposiData.getPayload().getRefundStatus()
            );
        }else {
            checkUserDeposiViewData.setRefundStatus(ALREADY_DEPOSI);
        }
    }

    private boolean isRequestSuccess(
                                 CheckDeposiData checkDeposiData) {
        return JudgeNullUtil.isObjectNotNull(checkDeposiData) &&
                ServerCode.get(checkDeposiData.getCode()) ==
                        ServerCode.CODE_SUCCESS;
    }

    /**
     * Checks request success again, which onNext has already done, then guards the payload so
     * getDeposit and getRefundStatus are never called on null.
     */
    private boolean isHaveData(CheckDeposiData checkDeposiData) {
        return isRequestSuccess(checkDeposiData) &&
                JudgeNullUtil.isObjectNotNull(checkDeposiData.getPayload());
    }


    private boolean isHaveDeposi(CheckDeposiData checkDeposiData) {
        return isHaveData(checkDeposiData) &&
                JudgeNullUtil.isObjectNotNull(checkDeposiData.getPayload().getDeposit());
    }
    private boolean isHaveRefoundStatus(CheckDeposiData checkDeposiData) {
        return isHaveData(checkDeposiData) &&
                JudgeNullUtil.isObjectNotNull(checkDeposiData.getPayload().getRefundStatus());
    }
}
