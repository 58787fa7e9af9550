/*
 * Maps a charging pile list response into PileListViewData items for the listener. On a success
 * code, each list entry's name, status fields, picture, power, number, id and billing values are
 * copied; any other code reports fail with no data.
 */
package com.brarolix.hkr.branchmodule.observer;

import com.soltevio.netmodule.bean.branch.PileList;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.code.ServerCode;
import com.rental.branch.view.data.PileListViewData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class PileListModelObserver implements Observer<PileList> {
    private OnGetDataListener<List<PileListViewData>> listener;
    private List<PileListViewData> viewData;

    public PileListModelObserver(OnGetDataListener<List<PileListViewData>> listener) {
        this.listener = listener;
        viewData = new ArrayList<>();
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
    public void onNext(PileList pileList) {
        if (pileList.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
            // On success the payload and its list must be non-null, since both are read without
            // checks.
            for (PileList.PayloadBean.ListBean b : pileList.getPayload().getList()) {
                PileListViewData v = new PileListViewData();
                v.name = b.getAnchorName();
                // The three status strings are parsed with no try/catch here, so a null or
                // non-numeric value throws out of onNext.
                v.canUse = Integer.parseInt(b.getStatus());
                v.operationStatus = Integer.parseInt(b.getOperationStatus());
                v.deviceStatus = Integer.parseInt(b.getDeviceStatus());
                v.picture = b.getPictureUrl();
                v.pilePower = b.getPilePower();
                v.pileNumber = b.getPileNum();
                v.pileId = b.getSedevId();
                // A bill rule exists only when billing info is present and holds at least one
                // template; for example, billing info with an empty template list gives false.
                v.hasBillRule = b.getChargingBillingInfo() != null && b.getChargingBillingInfo().getChargingBillingTemplates().size() > 0;
                if (b.getChargingBillingInfo() != null) {
                    // The default and service money values are copied whenever billing info
                    // exists, even with no templates.
                    v.defaultMoney = b.getChargingBillingInfo().getDefaultMoney();
                    v.serviceMoney = b.getChargingBillingInfo().getServMoney();
                }
                if (v.hasBillRule) {
                    // min and max are read only when templates exist; otherwise they keep the
                    // defaults of PileListViewData.
                    v.min = b.getChargingBillingInfo().getMin();
                    v.max = b.getChargingBillingInfo().getMax();
                }
                v.pileStandard = b.getPileStandard();
                // viewData is created once in the constructor, so a second onNext would add its
                // items after those from the first.
                viewData.add(v);
            }
            listener.success(viewData);
        } else {
            listener.fail(null, "");
        }
    }
}
