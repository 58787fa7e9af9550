/*
 * Loads two option lists for the charging pile filter, interface types and partner operators, each
 * through its own request. Both follow the same path: the call runs on the io scheduler, the reply
 * is checked on the main thread, and each server item is copied into a new view data object in
 * server order. A failed reply, a null payload or a null list ends in fail with no data and an
 * empty message.
 */
package com.brarolix.hkr.model;

import android.content.Context;

import com.soltevio.netmodule.bean.system.PartnerOperatorData;
import com.soltevio.netmodule.bean.system.PileInterfaceData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.theme.view.data.PartnerOperatorViewData;
import com.rental.theme.view.data.PileInterfaceViewData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The charging pile filter's options: the pile interface types and the partner operators, none
 * of them checked.
 */
public class PileFilterConditionMode extends BaseModel {

    public PileFilterConditionMode(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<List<PileInterfaceViewData>> listener) {
        api.askPileInterfaceType().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PileInterfaceData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without complete.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(PileInterfaceData data) {
                        // One check covers a failed reply, a missing payload and a missing list,
                        // so the loop below never meets a null list. The return keeps success from
                        // also being called.
                        if (!isRequestSuccess(data) || data.getPayload() == null || data.getPayload().getInterfaceList() == null) {
                            listener.fail(null, "");
                            return;
                        }
                        List<PileInterfaceViewData> list = new ArrayList<>();
                        // Copies only the name and the normal value of each item. For example,
                        // three server items give three view items in the same order, and an empty
                        // server list gives success an empty list.
                        for (PileInterfaceData.InterfaceBean bean : data.getPayload().getInterfaceList()) {
                            PileInterfaceViewData item = new PileInterfaceViewData();
                            item.setInterfaceName(bean.getInterfaceName());
                            item.setInterfaceNormal(bean.getInterfaceNormal());
                            list.add(item);
                        }
                        listener.success(list);
                    }
                });
    }

    public void requestPartner(final OnGetDataListener<List<PartnerOperatorViewData>> listener) {
        api.askPileCorporationKinds().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PartnerOperatorData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(PartnerOperatorData data) {
                        // Same guard as in request, applied to the partner list.
                        if (!isRequestSuccess(data) || data.getPayload() == null || data.getPayload().getPartnerList() == null) {
                            listener.fail(null, "");
                            return;
                        }
                        List<PartnerOperatorViewData> list = new ArrayList<>();
                        for (PartnerOperatorData.PartnerBean partner : data.getPayload().getPartnerList()) {
                            PartnerOperatorViewData item = new PartnerOperatorViewData();
                            // Fields are assigned directly here, while interface items use
                            // setters; only the id and name are copied.
                            item.id = partner.getId();
                            item.name = partner.getName();
                            list.add(item);
                        }
                        listener.success(list);
                    }
                });
    }
}
