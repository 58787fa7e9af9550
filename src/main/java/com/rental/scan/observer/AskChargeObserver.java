/*
 * Maps the reply to a charge order request into an AskChargeResult for the listener. A success
 * code sets orderSuccess and the order id. Every other code sets exactly one flag, with unCatched
 * covering unrecognised codes. listener.success is called for every reply, and fail is reached
 * only from onError or when reading the reply throws.
 */
package com.rental.scan.observer;

import com.soltevio.netmodule.bean.order.ChargeOrderResult;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.scan.view.data.AskChargeResult;

import rx.Observer;

public class AskChargeObserver implements Observer<ChargeOrderResult>{
    private OnGetDataListener<AskChargeResult> listener;
    private AskChargeResult result;

    public AskChargeObserver(OnGetDataListener<AskChargeResult> listener)
    {
        this.listener = listener;
        this.result = new AskChargeResult();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        // The throwable is neither printed nor passed on; the listener sees only an empty message.
        listener.fail(null,"");
    }

    @Override
    public void onNext(ChargeOrderResult result) {
        try
        {
            if(result.getCode() == ServerCode.CODE_SUCCESS.getCode())
            {
                this.result.orderSuccess = 1;
                this.result.orderId = result.getPayload().getId();
            }else{
                // CODE_CHARGE_6 and CODE_CHARGE_3 set their flags without a message. The other
                // named codes also copy ServerCode's message.
                if(ServerCode.get(result.getCode()) == ServerCode.CODE_CHARGE_6)
                {
                    this.result.unableReserve = 1;
                }
                else if(ServerCode.get(result.getCode()) == ServerCode.CODE_CHARGE_3)
                {
                    this.result.accountForbib = 1;
                }else if(ServerCode.get(result.getCode()) == ServerCode.CODE_CHARGE_2) {
                    this.result.wrong = 1;
                    this.result.msg = ServerCode.get(result.getCode()).getMessage();
                }else if(ServerCode.get(result.getCode()) == ServerCode.CODE_CHARGE_7) {
                    this.result.oneKeyPause = 1;
                    this.result.msg = ServerCode.get(result.getCode()).getMessage();
                }else if(ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_10) {
                    this.result.branchForbib = 1;
                    this.result.msg = ServerCode.get(result.getCode()).getMessage();
                }else
                {
                    this.result.unCatched = 1;
                }
            }
            // The result object is shared across replies, so flags set by an earlier onNext remain
            // set.
            listener.success(this.result);
        }catch (Exception e)
        {
            e.printStackTrace();
            listener.fail(null,"");
        }
    }
}
