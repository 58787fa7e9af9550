/*
 * Builds a list of branch entries from a BranchList response, sorted by distance from the user,
 * and passes it to the listener. On a success code, each shop gets its id, name, coordinates,
 * address and counts, plus a distance string computed by Distance.calculateDistance. sorting then
 * orders the list by that numeric distance and replaces each distance with its
 * Distance.translateUnion text. Errors and non-success codes report fail with a null result and an
 * empty message.
 */
package com.brarolix.hkr.branchmodule.observer;

import android.content.Context;

import com.soltevio.framework.utils.L;
import com.soltevio.netmodule.bean.branch.BranchList;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.Distance;
import com.rental.branch.code.ServerCode;
import com.rental.branch.type.BranchType;
import com.rental.branch.view.data.CharacterListViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observer;

public class RentalListModelObserver implements Observer<BranchList> {
    /**
     * The logger's debug mode follows AppContext.isDebug.
     */
    protected L logger = L.getInstance(AppContext.isDebug);

    private OnGetDataListener<List<CharacterListViewData>> listener;
    private List<CharacterListViewData> viewData;
    private Context context;

    public RentalListModelObserver(Context context, OnGetDataListener<List<CharacterListViewData>> listener) {
        this.context = context;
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
    public void onNext(BranchList branchList) {
        if (branchList.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
            for (BranchList.PayloadBean.ListBean b : branchList.getPayload().getList()) {
                CharacterListViewData v = new CharacterListViewData();
                v.branchId = b.getRentalShopId();
                v.title = b.getName();
                // Kept as a string because sorting later parses it as a double before turning it
                // into display text.
                v.distance = Distance.calculateDistance(context, b.getLatitude(), b.getLongitude());
                v.car = b.getCar();
                v.pile = b.getLot();
                v.lat = b.getLatitude();
                v.lng = b.getLongitude();
                v.address = b.getAddress();
                // The three parses share one try block, so a failure leaves that field and any
                // after it at their defaults; the entry is still added.
                try {
                    v.returnFlag = Integer.parseInt(b.getReturnFlag());
                    v.lineType = Integer.parseInt(b.getOnlineType());
                    v.type = BranchType.get(Integer.parseInt(b.getStatus()));
                } catch (Exception e) {
                    logger.e("RentalListModelObserver", "could not translate branch status");
                }
                viewData.add(v);
            }
            listener.success(sorting(viewData));
        } else {
            listener.fail(null, "");
        }
    }

    /**
     * Sorts in place and converts each distance only after the sort, because the comparator parses
     * the raw numeric distance and the converted text is not meant for parsing.
     */
    private List<CharacterListViewData> sorting(List<CharacterListViewData> viewData) {
        Collections.sort(viewData, new Comparator<CharacterListViewData>() {
            @Override
            public int compare(CharacterListViewData lhs, CharacterListViewData rhs) {
                // A null or non-numeric distance makes parseDouble throw during the sort, and
                // nothing here catches it.
                double disL = Double.parseDouble(lhs.distance);
                double disR = Double.parseDouble(rhs.distance);
                // Ascending order: comparing "1.2" with "0.8" returns 1, so the 0.8 entry comes
                // first, and equal distances return 0.
                return disL > disR ? 1 : (disL < disR ? -1 : 0);
            }
        });

        for (int i = 0; i < viewData.size(); i++) {
            viewData.get(i).distance = Distance.translateUnion(context, viewData.get(i).distance);
        }
        return viewData;
    }
}
