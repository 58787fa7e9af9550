/*
 * Loads the data for a rental shop screen. requestShopAndVehicleList builds the shop's requests,
 * covering vehicles, hot shop data, the authentication guide rule, book and test-drive vehicle
 * lists and share rental cars. Each request is keyed by shop and city, and zip combines their
 * results into one ShopAndVehicleData. The guide rule request is dropped when the stored login
 * flag is 0. requestVehicleList fetches only the shop's vehicle list, filtered by mileage and
 * time. Both run on the io scheduler and report through their observers on the main thread.
 */
package com.rental.branch.model;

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
import com.rental.branch.observer.ShopAndVehicleListObserver;
import com.rental.branch.observer.VehicleListObserver;
import com.rental.branch.view.data.ShopAndVehicleData;
import com.rental.theme.model.BaseModel;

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

    /**
     * 请求门店与车辆
     *
     * @param context
     * @param rentalShopId
     * @param listener
     */
    public void requestShopAndVehicleList(Context context, String rentalShopId, final OnGetDataListener<ShopAndVehicleData> listener) {
        // The city prefers "switch_city_id", read through the model's own context. Otherwise it
        // falls back to "local_city_id", read through the context argument, with default "1". With
        // neither stored, cityId is "1".
        String cityId = SharePreferencesUtil.get(this.context, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(cityId)) {
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }

        Observable<BranchVehicleListData> carListOberable;
        Observable<RentalShopHotData> shopOberable;
        Observable<AuthenticationGuideActivityRule> ruleObservable;
        Observable<BookVehicleListData> bookObservable;
        Observable<TestDriveVehicleData> testDriveObservable;
        Observable<BranchShareRentalCarData> shareObservable;


        Map<String, String> carMap = new HashMap();
        carMap.put("rentalShopId", rentalShopId);
        carListOberable = api.getVehiclesByShopId(carMap);


        Map<String, String> shopMap = new HashMap();
        shopMap.put("flag", "1");
        shopMap.put("cityId", cityId);
        shopOberable = api.getRentalShopHotDataById(rentalShopId, shopMap);

        ruleObservable = api.getAuthenticationGuideActivityRule();

        // The same map feeds both the book and the test-drive requests, so both send shopId and
        // cityId. Changing it after these calls would affect both.
        Map<String, String> vehicleListMap = new HashMap();
        vehicleListMap.put("rentalShopId", rentalShopId);
        vehicleListMap.put("cityId", cityId);
        bookObservable = api.requestBranchBookVehicleList(vehicleListMap);

        testDriveObservable = api.requestBranchTestDriveVehicleList(vehicleListMap);

        // The share rental request is keyed by city only, not by shop.
        shareObservable = api.branchShareRentalCar(cityId);


        // The "islogin" preference is cast to int and defaults to 0, so it must be stored as an
        // integer for the cast to succeed.
        int isLogin = (int) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0);

        // Logged-out users skip ruleObservable and use the ShopAndVehicleData constructor that has
        // no rule argument.
        if (isLogin == 0) {
            // zip waits for one item from every source before building the result. If any single
            // request fails, the whole combination fails and the observer gets the error.
            Observable.zip(carListOberable, shopOberable, bookObservable, testDriveObservable, shareObservable, new Func5<BranchVehicleListData, RentalShopHotData, BookVehicleListData, TestDriveVehicleData, BranchShareRentalCarData, ShopAndVehicleData>() {
                @Override
                public ShopAndVehicleData call(BranchVehicleListData branchVehicleData, RentalShopHotData shopHotData, BookVehicleListData bookData, TestDriveVehicleData testData, BranchShareRentalCarData shareRentalCarData) {
                    return new ShopAndVehicleData(context, branchVehicleData, shopHotData, bookData, testData, shareRentalCarData);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShopAndVehicleListObserver(context, listener));
        } else {
            // Logged-in users also wait for the authentication guide rule, which is passed to the
            // seven-argument ShopAndVehicleData constructor.
            Observable.zip(carListOberable, shopOberable, ruleObservable, bookObservable, testDriveObservable, shareObservable, new Func6<BranchVehicleListData, RentalShopHotData, AuthenticationGuideActivityRule, BookVehicleListData, TestDriveVehicleData, BranchShareRentalCarData, ShopAndVehicleData>() {
                @Override
                public ShopAndVehicleData call(BranchVehicleListData branchVehicleData, RentalShopHotData shopHotData, AuthenticationGuideActivityRule authenticationGuideActivityRule, BookVehicleListData bookData, TestDriveVehicleData testData, BranchShareRentalCarData branchShareRentalCarData) {
                    return new ShopAndVehicleData(context, branchVehicleData, shopHotData, authenticationGuideActivityRule, bookData, testData, branchShareRentalCarData);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShopAndVehicleListObserver(context, listener));

        }

    }

    /**
     * 请求门店车辆列表
     *
     * @param context
     * @param rentalShopId
     * @param mileage
     * @param time
     * @param listener
     */
    public void requestVehicleList(Context context, String rentalShopId, String mileage, String time, final OnGetDataListener<BranchVehicleListData> listener) {
        Map<String, String> carMap = new HashMap();
        carMap.put("rentalShopId", rentalShopId);
        // Null filters are sent as empty strings, so both keys are always present; mileage null
        // with time "30" sends mileage "" and time "30".
        carMap.put("mileage", mileage == null ? "" : mileage);
        carMap.put("time", time != null ? time : "");
        // VehicleListObserver receives the raw BranchVehicleListData and reports it to the
        // listener on the main thread.
        api.getVehiclesByShopId(carMap).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VehicleListObserver(context, listener));
    }


}
