/*
 * Relays the coupon-exchange response from an RxJava stream to a listener: a non-null response
 * with a payload and code 0 goes to success, and anything else goes to fail.
 */
package com.brarolix.coupon.model.observer;

import com.soltevio.netmodule.bean.coupon.CouponExchangeData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.utils.JudgeNullUtil;
import com.brarolix.coupon.util.CouponCode;

import rx.Observer;

/**
* Description : 兑换优惠券观察者
*/

public class ExchangeObserver implements Observer<CouponExchangeData>{
    private OnGetDataListener<CouponExchangeData> listener;

    public ExchangeObserver(OnGetDataListener<CouponExchangeData> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {}
    @Override
    public void onError(Throwable e) {
        listener.fail(null,e.getLocalizedMessage());
    }

    @Override
    public void onNext(CouponExchangeData data) {
        if (isRequestSuccess(data)){
            listener.success(data);
        }
        else {
            // The failed response itself, possibly null, is passed along, so its error code stays
            // available to the listener, for example through CouponCode.get.
            listener.fail(data,"");
        }

    }

    private boolean isDataSuccess(CouponExchangeData data){
        return JudgeNullUtil.isObjectNotNull(data)&&JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(CouponExchangeData data){
        return isDataSuccess(data)&&data.getCode() == CouponCode.CODE_SUCCESS.getCode();
    }
}
