/*
 * Requests rental or charge statistics from the network api, with headers built for each call.
 * Each response goes to an HkrNotesObserver tagged with the matching NOTESTYPE and bound to the
 * HkrNotesActivity. The request runs on the io scheduler and results arrive on the Android main
 * thread, so the listener can update views directly.
 */
package com.brarolix.hkrnotes.model;

import android.content.Context;

import com.soltevio.netmodule.bean.hkrnotes.HkrNotesData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.hkrnotes.activity.HkrNotesActivity;
import com.brarolix.hkrnotes.enu.NOTESTYPE;
import com.brarolix.hkrnotes.model.observer.HkrNotesObserver;
import com.brarolix.hkrnotes.view.data.HkrNotesViewData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HkrNotesModel extends BaseModel {

    /**
     * Rebuilt by initHeader at the start of each request.
     */
    private Map<String,String> header;
    private HkrNotesActivity hkrNotesActivity;

    public HkrNotesModel(Context context, HkrNotesActivity hkrNotesActivity) {
        super(context);
        this.hkrNotesActivity = hkrNotesActivity;
    }

    /**
     *  请求租用 统计信息
     * @param listener
     */
    public void requestRental(OnGetDataListener<List<HkrNotesViewData>> listener, String userId) {
        initHeader(userId);
        Observable<HkrNotesData> response = api.getHkrRentalNotes(header);
        response
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HkrNotesObserver(listener, hkrNotesActivity, NOTESTYPE.RENTAL_NOTES));
    }

    /**
     *  请求充电 统计信息
     * @param listener
     */
    public void requestCharge(OnGetDataListener<List<HkrNotesViewData>> listener, String userId) {
        // Same pipeline as requestRental; only the endpoint and the NOTESTYPE given to the
        // observer differ.
        initHeader(userId);
        Observable<HkrNotesData> response = api.getHkrChargeNotes(header);
        response
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HkrNotesObserver(listener, hkrNotesActivity, NOTESTYPE.CHARGE_NOTES));
    }

    /**
     * 设置 请求header
     * @param userId
     */
    private void initHeader(String userId) {
        // A fresh map each time, so a userId from an earlier call is not carried over. When userId
        // fails the null check, the request goes out without a userId header.
        header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("Accept", "application/json");
        if (JudgeNullUtil.isObjectNotNull(userId)) {
            header.put("userId", userId);
        }
    }



}
