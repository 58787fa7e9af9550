/*
 * Loads and claims coupons for one coupon configuration id fixed at construction. Both requests
 * show loading first and pass the reply to a listener created once per presenter and tied to the
 * same view. Those listeners, not this class, handle the replies.
 */
package com.rental.currentorder.presenter;

import android.content.Context;

import com.rental.currentorder.model.CollectCouponsModel;
import com.rental.currentorder.presenter.listener.CollectCouponsDataListener;
import com.rental.currentorder.presenter.listener.ObtainCouponsDataListener;
import com.rental.currentorder.view.ICollectCouponsView;

public class CollectCouponsPresenter {
    private ICollectCouponsView view;
    private final String couponConfId;
    private Context context;
    private CollectCouponsModel model;
    private CollectCouponsDataListener couponsDataListener;
    private ObtainCouponsDataListener obtainCouponsDataListener;

    public CollectCouponsPresenter(Context context, ICollectCouponsView view, String couponConfId) {
        this.context = context;
        this.view = view;
        this.couponConfId = couponConfId;
        model = new CollectCouponsModel(context);
        couponsDataListener = new CollectCouponsDataListener(this.view);
        obtainCouponsDataListener = new ObtainCouponsDataListener(this.view);
    }


    public void request() {
        view.showloading();
        model.request(couponConfId, couponsDataListener);
    }

    public void collectCoupon(String couponId, int position) {
        view.showloading();
        // The listener keeps one click position, set before the request is sent; a second
        // collectCoupon call replaces it.
        obtainCouponsDataListener.updateClickPostion(position);
        model.collectCoupon(couponId, couponConfId, obtainCouponsDataListener);
    }
}
