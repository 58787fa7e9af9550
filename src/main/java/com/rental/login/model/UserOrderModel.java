/*
 * Fetches the signed-in user's order status and reports the order id and type through a fresh
 * LoginViewData. request returns without touching the listener when validateLogined fails, so
 * callers get no callback when logged out.
 */
package com.rental.login.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.OrderStatus;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.login.code.ServerCode;
import com.rental.login.view.data.LoginViewData;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserOrderModel extends BaseModel {

    private LoginViewData viewData;

    public UserOrderModel(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<LoginViewData> listener) {
    	//是否登录的验证
    	if(!super.validateLogined()){
    		return ;
    	}
        viewData = new LoginViewData();
        api.loopOrderByToken()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<OrderStatus>(){

			@Override
			public void onCompleted() {
				listener.complete();
			}

			@Override
			public void onError(Throwable e) {
				listener.fail(null,"");
			}

			@Override
			public void onNext(OrderStatus orderStatus) {
				if (orderStatus.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
                    // The type is copied only when it is non-null and not 1, so null or 1 leaves
                    // orderType at its LoginViewData default.
                    if (orderStatus.getPayload().getType() != null && orderStatus.getPayload().getType() != 1) {
                        viewData.orderType = orderStatus.getPayload().getType();
                    }
                viewData.orderId = orderStatus.getPayload().getOrderId();
                listener.success(viewData);
            } else {
                // A non-success code passes the fresh viewData with no order fields and an empty
                // message, while stream errors pass null data.
                listener.fail(viewData,"");
            }
			}});
    }

}
