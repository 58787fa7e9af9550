/*
 * Loads rental branches for order flows together with their parking counts and delivers them as
 * MapBranchViewData. request builds the query, zips getRentalBranch with getBranchParkNum for the
 * same city, and OrderStrategy merges each pair into view data on the main thread.
 */
package com.rental.map.model;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.ParkNumData;
import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.soltevio.netmodule.bean.branch.RentalBranchWithParkNum;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.map.model.convert.IBranchStrategy;
import com.rental.map.model.convert.OrderStrategy;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.JudgeNullUtil;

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


    public void request(final OnGetDataListener<List<MapBranchViewData>> listener, String cityId, String businessScope) {

        Map<String, String> params = new HashMap<>();
        if (JudgeNullUtil.isObjectNotNull(cityId)) {
            params.put(CITY_ID, cityId);
        }
        // Any non-null scope is sent as "1", whatever its value; for example, a scope of "3" still
        // sends businessScope=1.
        if (JudgeNullUtil.isObjectNotNull(businessScope)) {
            params.put(BUSINESS_SCOPE, "1");
        }

        // zip emits only once both calls have emitted, pairing branch data with park counts; if
        // either call fails, the whole stream goes to onError.
        Observable.zip(api.getRentalBranch(params), api.getBranchParkNum(cityId), new Func2<RentalBranchData, ParkNumData, RentalBranchWithParkNum>() {
            @Override
            public RentalBranchWithParkNum call(RentalBranchData rentalBranchData, ParkNumData parkNumData) {
                return new RentalBranchWithParkNum(rentalBranchData, parkNumData);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RentalBranchWithParkNum>() {
            // Left empty, so listener.complete is not called on this path.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure of either call reaches the listener as fail with an empty code.
                listener.fail(null, "");
            }

            @Override
            public void onNext(RentalBranchWithParkNum rentalBranchWithParkNum) {
                //合并数据
                List<MapBranchViewData> datas = strategy.convertData(rentalBranchWithParkNum);
                listener.success(datas);

            }
        });
    }

}
