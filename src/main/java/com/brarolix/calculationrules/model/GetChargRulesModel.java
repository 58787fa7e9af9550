/*
 * Requests charge rules from the API by an explicit order id, by the current order id in
 * AppContext, or by a sedevId. Each variant does network work on the IO scheduler and delivers
 * results on the Android main thread. Results go through a new ChargeOrderRulesObserver, which
 * converts the response and calls the given listener's success or fail. The api field comes from
 * BaseModel.
 */
package com.brarolix.calculationrules.model;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.calculationrules.model.observer.ChargeOrderRulesObserver;
import com.brarolix.calculationrules.view.data.GetChargeRulesViewData;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetChargRulesModel extends BaseModel {

    public GetChargRulesModel(Context context) {
        super(context);
    }

    public void request(OnGetDataListener<List<GetChargeRulesViewData>> onGetDataListener,String orderId) {
        // A new observer is built for each request because its rule list only grows across onNext
        // calls; sharing one would merge the rows of separate requests.
        ChargeOrderRulesObserver observer =new ChargeOrderRulesObserver(onGetDataListener);
        // subscribeOn keeps the call off the main thread, and observeOn brings the listener
        // callbacks back to it so they can update views.
        api.getChargeRules(orderId) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void request(OnGetDataListener<List<GetChargeRulesViewData>> onGetDataListener) {
        ChargeOrderRulesObserver observer =new ChargeOrderRulesObserver(onGetDataListener);
        // AppContext.orderId is read when this method is called, so it must already hold the
        // current order.
        api.getChargeRules(AppContext.orderId) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void requestBySedevId(OnGetDataListener<List<GetChargeRulesViewData>> onGetDataListener,String sedevId) {
        ChargeOrderRulesObserver observer =new ChargeOrderRulesObserver(onGetDataListener);
        // This variant uses a separate API call keyed by sedevId, but it converts the result and
        // reports to the listener in the same way.
        api.getChargeRulesBySedevId(sedevId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
