/*
 * Handles the take-car request. Loading is hidden either way. Success posts a TakeCarSuccessEvent
 * and shows the server's description. Failure shows a network error, an existing-order prompt or
 * the description, depending on the response.
 */
package com.rental.currentorder.presenter.listener;

import com.soltevio.netmodule.bean.order.TakeCarForRentalData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.event.TakeCarSuccessEvent;
import com.rental.currentorder.view.impl.V4RentalOrderView;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 取车请求结果监听
 */

public class V4TakeCarDataListener implements OnGetDataListener<TakeCarForRentalData> {

    private V4RentalOrderView orderView;

    /**
     * One event instance is created per listener and reused, with its flag set to true before each
     * post.
     */
    private TakeCarSuccessEvent event;

    public V4TakeCarDataListener(V4RentalOrderView orderView) {
        this.orderView = orderView;
        event = new TakeCarSuccessEvent();
    }

    @Override
    public void success(TakeCarForRentalData bean) {
        orderView.hideLoading(); // 取车成功，对数据进行操作处理
        event.setTakeCarSuccess(true);
        EventBus.getDefault().post(event);
        orderView.showMessage(bean.getDescription());
    }

    @Override
    public void fail(TakeCarForRentalData bean, String error) {
        orderView.hideLoading();
        // With no response bean there is no description to show, so the network error view is used
        // instead.
        if (bean == null) {
            orderView.showNetError();
        } else {
            if(bean.getCode() == 91105){//取车时有其它在租订单
                orderView.showHasOrder(16);
            }else {
                orderView.showMessage(bean.getDescription());
            }
        }
    }

    @Override
    public void complete() {

    }
}
