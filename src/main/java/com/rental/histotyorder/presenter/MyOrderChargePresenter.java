/*
 * Loads the details of one charge order and, separately, a charge-rules record for a view. Each
 * call builds a new listener around the view and hands it to the matching model, and the order
 * request also passes the view's composite subscription.
 */
package com.rental.histotyorder.presenter;

import android.content.Context;

import com.rental.chargeorder.model.GetChargRulesModel;
import com.rental.histotyorder.model.MyChargeOrderModel;
import com.rental.histotyorder.presenter.listener.MyOrderChargeDataListener;
import com.rental.histotyorder.presenter.listener.MyOrderGetChargeRulesListener;
import com.rental.histotyorder.view.IMyOrderChargeView;

public class MyOrderChargePresenter {

    private IMyOrderChargeView               view;
    private MyChargeOrderModel               model;
    private MyOrderChargeDataListener        listener;
    private GetChargRulesModel               chargRulesModel;
    private MyOrderGetChargeRulesListener    chargeRulesListener;

    /**
     * The context is passed only to the two models and is not kept in a field.
     */
    public MyOrderChargePresenter(Context context, IMyOrderChargeView view) {
        this.view = view;
        model = new MyChargeOrderModel(context);
        chargRulesModel = new GetChargRulesModel(context);

    }

    public void request(String orderId) {
        // Each call replaces the stored listener with a new one, so only the latest request's
        // listener is kept in the field.
        listener = new MyOrderChargeDataListener(view);
        // Passing the view's composite subscription adds the request to the set of subscriptions
        // that the view owns.
        model.request(view.getCompositeSubscription(),listener,orderId);
    }

    public void getChargeRules(String chargeRulesId) {
        // The loading state is shown before the request starts. This presenter does not hide it
        // again.
        view.showLoading();
        chargeRulesListener = new MyOrderGetChargeRulesListener(view);
        chargRulesModel.request(chargeRulesListener, chargeRulesId);
    }


}
