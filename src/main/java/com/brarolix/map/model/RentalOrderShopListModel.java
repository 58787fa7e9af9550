/*
 * Loads rental branches and pairs them with the parking-number response before OrderStrategy
 * converts both into MapBranchViewData. The two requests are combined through Observable.zip on
 * the io scheduler, and the listener is called on the main thread.
 */
package com.brarolix.map.model;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.ParkNumData;
import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.soltevio.netmodule.bean.branch.RentalBranchWithParkNum;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.map.model.convert.IBranchStrategy;
import com.brarolix.map.model.convert.OrderStrategy;
import com.brarolix.map.view.data.MapBranchViewData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RentalOrderShopListModel extends BaseModel {
    private static final String CITY_ID = "cityId";
    private static final String BUSINESS_SCOPE = "businessScope";

    private IBranchStrategy strategy;

    public RentalOrderShopListModel(Context context) {
        super(context);
        this.strategy = new OrderStrategy(context);
    }

    public void request(final OnGetDataListener<List<MapBranchViewData>> listener,
                        String cityId, String busiScope) {
        Map<String, String> map = new HashMap<>();
        if (JudgeNullUtil.isObjectNotNull(cityId)) {
            map.put(CITY_ID, cityId);
        }
        if (JudgeNullUtil.isObjectNotNull(busiScope)) {
            // Any non-null scope is sent as "1", whatever its value; a null scope leaves the key
            // out.
            map.put(BUSINESS_SCOPE, "1");
        }

        // zip emits one combined item only when both calls have produced a response; an error in
        // either goes to onError and then to fail with an empty message.
        Observable.zip(
                api.getRentalBranch(map),
                api.getBranchParkNum(cityId),
                new Func2<RentalBranchData, ParkNumData, RentalBranchWithParkNum>() {
                    @Override
                    public RentalBranchWithParkNum call(RentalBranchData data, ParkNumData data2) {
                        // RentalBranchWithParkNum holds the two responses together for the
                        // strategy to merge.
                        return new RentalBranchWithParkNum(data, data2);
                    }
                })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<RentalBranchWithParkNum>() {
            // Completion is not forwarded, so the listener hears only success or fail.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.fail(null, "");
            }

            @Override
            public void onNext(RentalBranchWithParkNum data) {
                listener.success(strategy.convertData(data));
            }
        });
    }
}
