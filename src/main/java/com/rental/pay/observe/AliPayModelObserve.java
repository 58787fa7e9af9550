package com.rental.pay.observe;

import com.soltevio.netmodule.bean.pay.AlipayUnifiedOrderParameter;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.view.data.PayModelViewResult;
import com.rental.theme.observer.BffBaseObserver;

/**
 * Turns the backend's pay order for a third-party payment into the view's result: the payment id,
 * the amount, and what the pay SDK is handed (signed order info, or WeChat's parameters).
 * Failures reach the listener with the code as a string, as PayModelObserve does.
 */
public class AliPayModelObserve extends BffBaseObserver<AlipayUnifiedOrderParameter> {

    private OnGetDataListener<PayModelViewResult> listener;

    public AliPayModelObserve(OnGetDataListener<PayModelViewResult> listener) {
        this.listener = listener;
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
    public void onHandle(AlipayUnifiedOrderParameter data, String msg) {
        if (data == null) {
            listener.fail(null, "");
            return;
        }
        if (data.getCode() != 0 || data.getPayload() == null) {
            listener.fail(null, Integer.toString(data.getCode()));
            return;
        }
        AlipayUnifiedOrderParameter.PayloadBean payload = data.getPayload();
        PayModelViewResult result = new PayModelViewResult();
        result.paymentId = payload.getPaymentId();
        result.actualPayment = payload.getActualPayment() == null ? payload.getAmount() : payload.getActualPayment();
        result.signedOrderInfo = payload.getSignedOrderInfo();
        result.signedStr = payload.getSignedStr();
        result.appid = payload.getAppid();
        result.mchId = payload.getMchId();
        result.nonceStr = payload.getNonceStr();
        result.prepayId = payload.getPrepayId();
        result.responseSign = payload.getResponseSign();
        result.timestamp = payload.getTimestamp();
        listener.success(result);
    }
}
