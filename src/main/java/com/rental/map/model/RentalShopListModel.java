/*
 * Loads rental branches for the map, either from the local database or from the server, and
 * delivers them as MapBranchViewData. Scope 1 reads cached branches for the city and merges them
 * with server hot data. Other scopes zip the server branch list with park data and let MapStrategy
 * convert the pair. Results arrive on the main thread through the given listener.
 */
package com.rental.map.model;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.ParkNumData;
import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.soltevio.netmodule.bean.branch.RentalBranchWithParkNum;
import com.soltevio.netmodule.bean.order.RentalShopHotDataList;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.map.model.convert.IBranchStrategy;
import com.rental.map.model.convert.MapStrategy;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.persistencelib.DBManager;
import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RentalShopListModel extends BaseModel {

    private static final String CITY_ID = "cityId";
    private static final String BUSINESS_SCOPE = "businessScope";

    private IBranchStrategy strategy;

    public RentalShopListModel(Context context) {
        super(context);
        this.strategy = new MapStrategy(context);
    }

    /**
     * The database list is final so the observer can use it when hot data arrives; a null or empty
     * list fails at once with a readable message and skips the network call.
     */
    private void loadDBShopData(final OnGetDataListener<List<MapBranchViewData>> listener, String cityId) {
        final List data = DBManager.getInstance(context).queryRentalShopListByCityId(cityId);
        if (data == null || data.isEmpty()) {
            listener.fail(null, "未获取到当前城市可用网点");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put(CITY_ID, cityId);
            api.getRentalShopHotData(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BffBaseObserver<RentalShopHotDataList>() {
                @Override
                public void onHandle(RentalShopHotDataList rentalShopHotDataList, String tag) {
                    listener.success(strategy.convertRentalDBData(data, rentalShopHotDataList, null));
                }

                @Override
                public void onError(Throwable e) {
                    // A failed hot-data call fails the whole load, even though cached branches
                    // were found.
                    listener.fail(null, "");
                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }

    public void request(final OnGetDataListener<List<MapBranchViewData>> listener, String cityId, String businessScope) {
        // businessScope must be numeric when non-null, since Integer.parseInt throws
        // NumberFormatException otherwise. For example, "1" takes the database path and returns
        // here.
        if (JudgeNullUtil.isObjectNotNull(businessScope) && Integer.parseInt(businessScope) == 1) {
            loadDBShopData(listener, cityId);
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (JudgeNullUtil.isObjectNotNull(cityId)) {
            params.put(CITY_ID, cityId);
        }
        if (JudgeNullUtil.isObjectNotNull(businessScope)) {
            // Scope "3" is sent to the server as "1", while others such as "2" pass through
            // unchanged; a null scope sends no businessScope key.
            if (Integer.parseInt(businessScope) == 3) {
                params.put(BUSINESS_SCOPE, "1");
            } else {
                params.put(BUSINESS_SCOPE, businessScope);
            }

        }

        Observable<ParkNumData> parkNumDataObservable = Observable.just(new ParkNumData());
        // Only scope 3 asks for park counts; every other scope zips an empty one.
        if (JudgeNullUtil.isObjectNotNull(businessScope) && Integer.parseInt(businessScope) == 3) {
            parkNumDataObservable = api.getBookCarBranchUseAble(cityId);
        }
        // zip waits for both the branch list and the park data, so an error in either one ends in
        // onError.
        Observable.zip(api.getRentalBranch(params), parkNumDataObservable, new Func2<RentalBranchData, ParkNumData, RentalBranchWithParkNum>() {
            @Override
            public RentalBranchWithParkNum call(RentalBranchData rentalBranchData, ParkNumData parkNumData) {
                return new RentalBranchWithParkNum(rentalBranchData, parkNumData);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RentalBranchWithParkNum>() {
            // Left empty, so listener.complete is never signalled here.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors carry no server code, so fail gets an empty string.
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
