/*
 * Fetches the member's notes and turns the monthly rental and charging rows into display strings
 * with unit suffixes from resources. The summary info passes through unchanged. Work runs on an io
 * thread, and the listener is called on the main thread with success carrying all three parts, or
 * with fail.
 */
package com.rental.userinfo.model;

import android.content.Context;

import com.brarolix.userinfo.R;
import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BaseObserver;
import com.rental.theme.utils.FormatUtil;
import com.rental.userinfo.presenter.datalistener.HkrNotesListener;
import com.rental.userinfo.view.data.HkrNotesViewData;
import com.soltevio.netmodule.bean.hkrnotes.HkrNotesData;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The member's notes: per month, how often they rented and how far they drove, and how often they
 * charged and how much; each value with its unit.
 */
public class HkrNotesModel extends BaseModel {

    public HkrNotesModel(Context context) {
        super(context);
    }

    public void requestNotesInfo(final HkrNotesListener listener) {
        api.getHkrNotes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HkrNotesData>() {
                    @Override
                    public void onHandle(HkrNotesData data, String message) {
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            HkrNotesData.PayloadBean p = data.getPayload();
                            // Both lists are converted before the single success call, so the view
                            // receives finished strings and never raw rows.
                            listener.success(p.getHkrInfo(), rental(p.getRentalList()), charge(p.getRechargeList()));
                        } else {
                            listener.fail();
                        }
                    }

                    // Nothing happens on completion because this listener only has success and
                    // fail.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail();
                    }
                });
    }

    /**
     * A null row list gives an empty list, so the view never gets null. Each row becomes month
     * plus month unit, times plus count unit, and mileage plus kilometre unit.
     */
    private List<HkrNotesViewData> rental(List<HkrNotesData.PayloadBean> rows) {
        List<HkrNotesViewData> out = new ArrayList<>();
        if (rows == null) return out;
        for (HkrNotesData.PayloadBean row : rows) {
            HkrNotesViewData data = new HkrNotesViewData();
            data.setMonths(row.getMonth() + context.getString(R.string.unit_month));
            data.setTimeCount(row.getTime() + context.getString(R.string.unit_count));
            // Mileage is formatted with the pattern "0", while charging uses "0.00".
            data.setRunningMileage(FormatUtil.formate(row.getMileage(), "0") + context.getString(R.string.unit_kilometres));
            out.add(data);
        }
        return out;
    }

    private List<HkrNotesViewData> charge(List<HkrNotesData.PayloadBean> rows) {
        List<HkrNotesViewData> out = new ArrayList<>();
        if (rows == null) return out;
        for (HkrNotesData.PayloadBean row : rows) {
            HkrNotesViewData data = new HkrNotesViewData();
            data.setMonths(row.getMonth() + context.getString(R.string.unit_month));
            data.setTimeCount(row.getTime() + context.getString(R.string.unit_count));
            // In the charging rows, the row's count, not its mileage, fills the charging-cost
            // field, followed by the degree unit.
            data.setChargingCost(FormatUtil.formate(row.getCount(), "0.00") + context.getString(R.string.unit_degree));
            out.add(data);
        }
        return out;
    }
}
