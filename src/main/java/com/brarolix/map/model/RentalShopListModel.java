/*
 * Loads rental branches for the map and converts them with MapStrategy into MapBranchViewData.
 * busiScope picks the source: scope 1 reads shops from the local database and adds hot data from
 * the server. Other scopes query branches online, and scope 3 also zips in the bookable-branch
 * query. Network work runs on the io scheduler and the listener is called on the main thread.
 */
package com.brarolix.map.model;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.ParkNumData;
import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.soltevio.netmodule.bean.branch.RentalBranchWithParkNum;
import com.soltevio.netmodule.bean.order.RentalShopHotDataList;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.prilanex.theme.observer.BffBaseObserver;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.map.model.convert.IBranchStrategy;
import com.brarolix.map.model.convert.MapStrategy;
import com.brarolix.map.view.data.MapBranchViewData;
import com.brarolix.persistencelib.DBManager;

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

    private void loadDBShopData(final OnGetDataListener<List<MapBranchViewData>> listener,
                                final String cityId) {
        // The stored shop list is read synchronously on the calling thread; a null or empty result
        // fails at once with a fixed message and no network call is made.
        final List shopDataList =
                DBManager.getInstance(context).queryRentalShopListByCityId(cityId);
        if (shopDataList == null || shopDataList.isEmpty()) {
            listener.fail(null, "未获取到当前城市可用网点");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(CITY_ID, cityId);
            api.getRentalShopHotData(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BffBaseObserver<RentalShopHotDataList>() {
                        @Override
                        public void onHandle(RentalShopHotDataList data, String message) {
                            // The local shops are merged with the hot-data response by
                            // convertRentalDBData, with null as its third argument.
                            listener.success(strategy.convertRentalDBData(shopDataList, data, null));
                        }
                        @Override
                        public void onError(Throwable e) {
                            listener.fail(null, "");
                        }
                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    /**
     * busiScope must be null or numeric: Integer.parseInt throws NumberFormatException for a value
     * such as "abc" before any request is made. Example: "3" with cityId "10" sends cityId 10 and
     * businessScope 1 and zips in getBookCarBranchUseAble("10"), while "2" sends businessScope 2
     * paired with an empty ParkNumData.
     */
    public void request(final OnGetDataListener<List<MapBranchViewData>> listener,
                        String cityId, String busiScope) {
        // scope 1: shops come from the local database
        if (JudgeNullUtil.isObjectNotNull(busiScope)
                && Integer.parseInt(busiScope) == 1) {
            loadDBShopData(listener, cityId);
        } else {
            Map<String, String> map = new HashMap<>();
            if (JudgeNullUtil.isObjectNotNull(cityId)) {
                map.put(CITY_ID, cityId);
            }
            if (JudgeNullUtil.isObjectNotNull(busiScope)) {
                // scope 3 is requested as scope 1 plus the bookable-shop query
                if (Integer.parseInt(busiScope) == 3) {
                    map.put(BUSINESS_SCOPE, "1");
                } else {
                    map.put(BUSINESS_SCOPE, busiScope);
                }
            }

            // zip needs a source for its second slot, so scopes other than 3 use Observable.just
            // with an empty ParkNumData, which emits once and lets the branch response be paired.
            Observable.zip(
                    api.getRentalBranch(map),
                    JudgeNullUtil.isObjectNotNull(busiScope) && Integer.parseInt(busiScope) == 3 ?
                        api.getBookCarBranchUseAble(cityId) : Observable.just(new ParkNumData()),
                    new Func2<RentalBranchData, ParkNumData, RentalBranchWithParkNum>() {
                        @Override
                        public RentalBranchWithParkNum call(RentalBranchData data, ParkNumData data2) {
                            return new RentalBranchWithParkNum(data, data2);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RentalBranchWithParkNum>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failure of either zipped call ends in fail with an empty message;
                            // onCompleted is empty, so this observer never calls complete.
                            listener.fail(null, "");
                        }

                        @Override
                        public void onNext(RentalBranchWithParkNum data) {
                            listener.success(strategy.convertData(data));
                        }
                    });
        }
    }
}
