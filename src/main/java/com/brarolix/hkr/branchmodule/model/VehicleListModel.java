/*
 * Loads a rental shop's vehicle data and hands the results to a listener on the main thread.
 * requestShopAndVehicleList resolves a city id from shared preferences and builds up to six API
 * observables. It zips them into one ShopAndVehicleData, and the stored "islogin" flag decides
 * whether the authentication-guide rule joins the zip. requestVehicleList sends only the
 * vehicles-by-shop request, with two extra filter values. In both methods the requests run on the
 * io scheduler, and an observer class turns the results into listener callbacks.
 */
package com.brarolix.hkr.branchmodule.model;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BookVehicleListData;
import com.soltevio.netmodule.bean.branch.BranchShareRentalCarData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.TestDriveVehicleData;
import com.soltevio.netmodule.bean.order.RentalShopHotData;
import com.soltevio.netmodule.bean.system.AuthenticationGuideActivityRule;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.hkr.branchmodule.observer.ShopAndVehicleListObserver;
import com.brarolix.hkr.branchmodule.observer.VehicleListObserver;
import com.brarolix.hkr.branchmodule.view.data.ShopAndVehicleData;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func5;
import rx.functions.Func6;
import rx.schedulers.Schedulers;

public class VehicleListModel extends BaseModel {

    public VehicleListModel(Context context) {
        super(context);
    }

    public void requestShopAndVehicleList(final Context context, String shopId, final OnGetDataListener<ShopAndVehicleData> listener) {
        // The switched city takes priority and is read through the model's own context; if it is
        // empty, the local city is read through the passed context, and "1" is used when nothing
        // is stored.
        String cityId = SharePreferencesUtil.get(this.context, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(cityId)) {
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }

        Map<String, String> shopMap = new HashMap<>();
        shopMap.put("rentalShopId", shopId);
        Observable<BranchVehicleListData> shopObservable = api.getVehiclesByShopId(shopMap);

        Map<String, String> hotShopMap = new HashMap<>();
        hotShopMap.put("flag", "1");
        hotShopMap.put("cityId", cityId);
        Observable<RentalShopHotData> hotShopObservable = api.getRentalShopHotDataById(shopId, hotShopMap);

        // Only the logged-in branch below passes this observable to zip; the logged-out branch
        // builds it but never subscribes to it.
        Observable<AuthenticationGuideActivityRule> authenticationGuideActivityRule = api.getAuthenticationGuideActivityRule();

        // shared by the book and test-drive vehicle list requests
        Map<String, String> branchVehicleMap = new HashMap<>();
        branchVehicleMap.put("rentalShopId", shopId);
        branchVehicleMap.put("cityId", cityId);
        Observable<BookVehicleListData> bookVehicleListObservable = api.requestBranchBookVehicleList(branchVehicleMap);

        Observable<TestDriveVehicleData> testDriveListObservable = api.requestBranchTestDriveVehicleList(branchVehicleMap);

        Observable<BranchShareRentalCarData> shareRentalCarObservable = api.branchShareRentalCar(cityId);

        // The stored value must be an Integer for this cast; 0 selects the five-source zip without
        // the authentication rule, and any other value selects the six-source zip.
        if (((int) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0)) == 0) {
            // zip waits for one item from each source before building the result, so the listener
            // gets a single combined object; an error in any one request fails the whole zip and
            // goes to the observer's onError, with no partial data.
            Observable.zip(shopObservable, hotShopObservable, bookVehicleListObservable, testDriveListObservable, shareRentalCarObservable, new Func5<BranchVehicleListData, RentalShopHotData, BookVehicleListData, TestDriveVehicleData, BranchShareRentalCarData, ShopAndVehicleData>() {
                @Override
                public ShopAndVehicleData call(BranchVehicleListData branchVehicleListData, RentalShopHotData rentalShopHotData, BookVehicleListData bookVehicleListData, TestDriveVehicleData testDriveVehicleData, BranchShareRentalCarData branchShareRentalCarData) {
                    return new ShopAndVehicleData(context, branchVehicleListData, rentalShopHotData, bookVehicleListData, testDriveVehicleData, branchShareRentalCarData);
                }
            }).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ShopAndVehicleListObserver(context, listener));

        } else {
            // Same flow as the branch above plus the authentication rule, using the seven-argument
            // ShopAndVehicleData constructor.
            Observable.zip(shopObservable, hotShopObservable, authenticationGuideActivityRule, bookVehicleListObservable, testDriveListObservable, shareRentalCarObservable, new Func6<BranchVehicleListData, RentalShopHotData, AuthenticationGuideActivityRule, BookVehicleListData, TestDriveVehicleData, BranchShareRentalCarData, ShopAndVehicleData>() {
                @Override
                public ShopAndVehicleData call(BranchVehicleListData branchVehicleListData, RentalShopHotData rentalShopHotData, AuthenticationGuideActivityRule authenticationGuideActivityRule, BookVehicleListData bookVehicleListData, TestDriveVehicleData testDriveVehicleData, BranchShareRentalCarData branchShareRentalCarData) {
                    return new ShopAndVehicleData(context, branchVehicleListData, rentalShopHotData, authenticationGuideActivityRule, bookVehicleListData, testDriveVehicleData, branchShareRentalCarData);
                }
            }).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ShopAndVehicleListObserver(context, listener));
        }
    }

    /**
     * Null filter values are replaced by empty strings, so the "mileage" and "time" keys are
     * always sent, either with a value or empty.
     */
    public void requestVehicleList(Context context, String branchId, String offset, String offset2, OnGetDataListener<BranchVehicleListData> listener) {

        if (offset == null) {
            offset = "";
        }
        if (offset2 == null) {
            offset2 = "";
        }

        Map<String, String> map = new HashMap<>();
        map.put("rentalShopId", branchId);
        map.put("mileage", offset);
        map.put("time", offset2);

        // Unlike requestShopAndVehicleList, this request sends no city id, only the shop id and
        // the two filters.
        api.getVehiclesByShopId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VehicleListObserver(context, listener));
    }
}
