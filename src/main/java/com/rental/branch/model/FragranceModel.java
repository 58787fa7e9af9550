/*
 * Loads the scents of a vehicle and, when cost is supported, chains a second call for the
 * fragrance cost rules before reporting one FragranceViewData. Both calls run on the io scheduler
 * and deliver on the main thread. On the success path the listener gets success once, from
 * whichever call ends the chain, and complete either right after that success or from the cost
 * call's onCompleted.
 */
package com.rental.branch.model;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.FragranceCostData;
import com.soltevio.netmodule.bean.branch.FragranceData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.view.data.FragranceViewData;
import com.rental.theme.model.BaseModel;
import com.rental.theme.view.data.FragranceGridViewData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 香氛
 * Model层: the scents a vehicle offers and, when the fragrance costs money, its cost rules.
 */
public class FragranceModel extends BaseModel {

    public FragranceModel(Context context) {
        super(context);
    }

    /**
     * Asks the scents of the vehicle (by its vin); with isSupportCost the cost rules (by its id)
     * follow before the listener hears back.
     */
    public void request(final OnGetDataListener<FragranceViewData> listener, final String vin,
                        final String vehicleId, final boolean isSupportCost) {
        api.getFragranceData(vin)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FragranceData>() {
                    // Left empty because complete is sent from onNext or from requestCost instead.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error reaches the listener with null data and an empty
                        // message.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(FragranceData data) {
                        // A server-side failure or a missing payload ends the chain here with the
                        // server's description, and the cost call is not made.
                        if (!isRequestSuccess(data) || data.getPayload() == null) {
                            listener.fail(null, data.getDescription());
                            return;
                        }
                        FragranceViewData viewData = new FragranceViewData();
                        List<FragranceGridViewData> scents = new ArrayList<>();
                        // Each scent's number becomes the grid item's id and its name the label,
                        // in payload order.
                        for (FragranceData.PayloadBean bean : data.getPayload()) {
                            FragranceGridViewData scent = new FragranceGridViewData();
                            scent.setId(bean.getNumber());
                            scent.setName(bean.getName());
                            scents.add(scent);
                        }
                        viewData.setData(scents);
                        // With cost support the view data is not delivered yet; requestCost fills
                        // in its cost part and reports it.
                        if (isSupportCost) {
                            requestCost(listener, vehicleId, viewData);
                        } else {
                            listener.success(viewData);
                            listener.complete();
                        }
                    }
                });
    }

    /**
     * Completes the viewData already built from the scents; on any failure here the scents
     * gathered so far are not delivered.
     */
    private void requestCost(final OnGetDataListener<FragranceViewData> listener, String vehicleId,
                             final FragranceViewData viewData) {
        api.getFragranceCostData(vehicleId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FragranceCostData>() {
                    @Override
                    public void onCompleted() {
                        // This is where the whole chain completes when cost is supported.
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(FragranceCostData data) {
                        if (!isRequestSuccess(data) || data.getPayload() == null) {
                            listener.fail(null, data.getDescription());
                            return;
                        }
                        List<FragranceGridViewData> costs = new ArrayList<>();
                        // A null cost list leaves costs empty, so the view still receives a
                        // non-null cost list.
                        if (data.getPayload().getFragranceCosts() != null) {
                            for (FragranceCostData.FragranceCost cost : data.getPayload().getFragranceCosts()) {
                                FragranceGridViewData item = new FragranceGridViewData();
                                // The rule id becomes the grid item's id and the rule description
                                // its label.
                                item.setId(cost.getRuleId());
                                item.setName(cost.getDescription());
                                costs.add(item);
                            }
                        }
                        viewData.setCostData(costs);
                        // The selected index is passed through as the server sends it; it is not
                        // checked against the size of costs.
                        viewData.setSelectCost(data.getPayload().getSelectIndex());
                        listener.success(viewData);
                    }
                });
    }
}
