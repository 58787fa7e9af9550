/*
 * Turns a charge-order server response into a ChargeOrderViewResult, where a single flag set to 1
 * marks which outcome happened, and passes it to the listener. onNext checks the response code
 * against a fixed chain of known codes, from two different ServerCode enums. The first match sets
 * its flag and, in most cases, a message. Errors reach the listener as fail with a null result and
 * an empty message. One result object is created in the constructor and reused for every onNext
 * call, so a flag set by an earlier item would stay set.
 */
package com.brarolix.hkr.branchmodule.observer;

import com.soltevio.netmodule.bean.order.ChargeOrderResult;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.branchmodule.code.ServerCode;
import com.brarolix.hkr.branchmodule.view.data.ChargeOrderViewResult;

import rx.Observer;

public class ChargeModelObserver implements Observer<ChargeOrderResult> {

    private OnGetDataListener<ChargeOrderViewResult> listener;
    private ChargeOrderViewResult viewResult;

    public ChargeModelObserver(OnGetDataListener<ChargeOrderViewResult> listener) {
        this.listener = listener;
        viewResult = new ChargeOrderViewResult();
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    @Override
    public void onNext(ChargeOrderResult chargeOrderResult) {
        // The order of checks matters: if one numeric code matches both the theme's CODE_CHARGE_6
        // and the module's CODE_CHARGE_6, the earlier branch wins and sets unableReserve, not
        // havaBookOrder.
        if (chargeOrderResult.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
            viewResult.orderSuccess = 1;
            // On success the payload must be present, since its id is read without a null check.
            viewResult.orderId = chargeOrderResult.getPayload().getId();
        } else if (chargeOrderResult.getCode() == ServerCode.CODE_CHARGE_1.getCode()) {
            viewResult.unfinishedOrder = 1;
            viewResult.msg = ServerCode.CODE_CHARGE_1.getMessage();
        } else if (com.prilanex.theme.error.ServerCode.get(chargeOrderResult.getCode()) == com.prilanex.theme.error.ServerCode.CODE_CHARGE_6) {
            viewResult.unableReserve = 1;
            viewResult.msg = com.prilanex.theme.error.ServerCode.CODE_CHARGE_6.getMessage();
        } else if (chargeOrderResult.getCode() == ServerCode.CODE_CHARGE_2.getCode()) {
            viewResult.occupied = 1;
            viewResult.msg = ServerCode.CODE_CHARGE_2.getMessage();
        } else if (chargeOrderResult.getCode() == ServerCode.CODE_CHARGE_3.getCode()) {
            viewResult.accountForbib = 1;
            viewResult.msg = ServerCode.CODE_CHARGE_3.getMessage();
        } else if (chargeOrderResult.getCode() == ServerCode.CODE_CHARGE_4.getCode()) {
            viewResult.branchForbib = 1;
            viewResult.msg = ServerCode.CODE_CHARGE_4.getMessage();
        } else if (chargeOrderResult.getCode() == com.prilanex.theme.error.ServerCode.CODE_CHARGE_7.getCode()) {
            viewResult.oneKeyPause = 1;
            viewResult.msg = com.prilanex.theme.error.ServerCode.CODE_CHARGE_7.getMessage();
        } else if (ServerCode.get(chargeOrderResult.getCode()) == ServerCode.CODE_CHARGE_6) {
            viewResult.havaBookOrder = 1;
            viewResult.msg = ServerCode.get(chargeOrderResult.getCode()).getMessage();
        } else if (ServerCode.get(chargeOrderResult.getCode()) == ServerCode.CODE_ERROR) {
            // This case sets no message, so msg keeps whatever value the result object already
            // holds.
            viewResult.unCatched = 1;
        } else {
            // Any code not matched above falls here, and its message comes from the module's
            // ServerCode lookup.
            viewResult.otherError = 1;
            viewResult.msg = ServerCode.get(chargeOrderResult.getCode()).getMessage();
        }
        // Every branch ends here, so the listener gets success even for error codes and must read
        // the flags to tell outcomes apart.
        listener.success(viewResult);
    }
}
