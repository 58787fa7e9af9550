/*
 * Fetches the charging piles of one branch and converts each entry into a PileListViewData for the
 * list page. The query carries the name filter and the pile type, the headers map is empty, and
 * the answer arrives on the main thread. Status strings are parsed to int with a fallback, and
 * billing fields are copied only when billing info is present.
 */
package com.rental.branch.model;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.PileList;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.view.data.PileListViewData;
import com.rental.theme.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网点充电桩列表
 * Model层
 */
public class PileListModel extends BaseModel {

    public PileListModel(Context context) {
        super(context);
    }

    /**
     * Lists the piles of a branch, filtered by name and pile type; an empty name lists them all.
     */
    public void request(final OnGetDataListener<List<PileListViewData>> listener, String sedevId,
                        String searchPileName, String pileType) {
        // Both keys are always sent as given, including empty values.
        Map<String, String> query = new HashMap<>();
        query.put("anchorName", searchPileName);
        query.put("pileType", pileType);
        api.branchPiles(sedevId, query, new HashMap<String, String>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PileList>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(PileList data) {
                        if (!isRequestSuccess(data) || data.getPayload() == null) {
                            listener.fail(null, data.getDescription());
                            return;
                        }
                        // A payload with a null list gives an empty list through success rather
                        // than a failure.
                        List<PileListViewData> result = new ArrayList<>();
                        if (data.getPayload().getList() != null) {
                            for (PileList.PayloadBean.ListBean bean : data.getPayload().getList()) {
                                result.add(toViewData(bean));
                            }
                        }
                        // complete follows afterwards from onCompleted.
                        listener.success(result);
                    }
                });
    }

    /**
     * Copies the fields one to one; only the three status values are converted, from text to int.
     */
    private PileListViewData toViewData(PileList.PayloadBean.ListBean bean) {
        PileListViewData pile = new PileListViewData();
        pile.picture = bean.getPictureUrl();
        pile.name = bean.getAnchorName();
        pile.pileNumber = bean.getPileNum();
        pile.pileStandard = bean.getPileStandard();
        pile.pilePower = bean.getPilePower();
        pile.pileId = bean.getSedevId();
        // Example: "1" becomes 1, while null, an empty string or "abc" each become -1.
        pile.deviceStatus = toInt(bean.getDeviceStatus());
        pile.operationStatus = toInt(bean.getOperationStatus());
        pile.canUse = toInt(bean.getStatus());
        PileList.PayloadBean.ListBean.ChargingBillingInfoBean billing = bean.getChargingBillingInfo();
        // Without billing info, min, max, the two money fields and hasBillRule keep their
        // PileListViewData defaults.
        if (billing != null) {
            pile.min = billing.getMin();
            pile.max = billing.getMax();
            pile.defaultMoney = billing.getDefaultMoney();
            pile.serviceMoney = billing.getServMoney();
            // True only when at least one billing template exists; a null list and an empty list
            // both give false.
            pile.hasBillRule = billing.getChargingBillingTemplates() != null
                    && !billing.getChargingBillingTemplates().isEmpty();
        }
        return pile;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
