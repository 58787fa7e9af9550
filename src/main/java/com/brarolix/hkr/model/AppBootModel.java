/*
 * Loads the boot data by zipping several API calls into one AppBootData. Each call is wrapped by
 * orNull, so a failing call yields null instead of ending the whole zip. Each zip uses a
 * BootObserver subclass that decides which parts must be usable before the listener's success is
 * called; otherwise fail receives the partial object. The city id is read from shared preferences
 * on every call, and all work runs on the io scheduler with results delivered on the main thread.
 */
package com.brarolix.hkr.model;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.app.AdInfoData;
import com.soltevio.netmodule.bean.app.AppBootData;
import com.soltevio.netmodule.bean.map.FutureSwitch;
import com.soltevio.netmodule.bean.order.AppStyleData;
import com.soltevio.netmodule.bean.rentalandsale.ShareCarConfigData;
import com.soltevio.netmodule.bean.user.AgreementData;
import com.soltevio.netmodule.bean.user.UserOperationGuideData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func5;
import rx.schedulers.Schedulers;

/**
 * The boot parameters: feature switches, app style, the page's ads, the operation guides and the
 * share car switches, loaded together; and the agreement update check.
 */
public class AppBootModel extends BaseModel {

    public AppBootModel(Context context) {
        super(context);
    }

    /**
     * All five requests run together; one that fails leaves its part null. success needs the
     * switches and the guides; otherwise fail gets what did arrive.
     */
    public void request(String pageCode, final OnGetDataListener<AppBootData> listener) {
        // Read once and reused for the style, ad and guide requests, so all three ask about the
        // same city.
        final String cityId = getCityId();
        Map<String, String> adParams = new HashMap<>();
        adParams.put("cityId", cityId);
        adParams.put("pageCode", pageCode);
        // zip pairs one item from each source. Because orNull turns an error into a null item, the
        // combiner below can receive any of its five arguments as null.
        Observable.zip(
                orNull(api.getFutureSwitch()),
                orNull(api.getAppStyle(cityParams(cityId))),
                orNull(api.requestAdInfo(adParams)),
                orNull(api.requestUserOperationGuideData(cityId, new HashMap<String, String>())),
                orNull(api.shareCarStatus()),
                new Func5<FutureSwitch, AppStyleData, AdInfoData, UserOperationGuideData, ShareCarConfigData, AppBootData>() {
                    @Override
                    public AppBootData call(FutureSwitch futureSwitch, AppStyleData appStyle, AdInfoData adInfo,
                                            UserOperationGuideData guide, ShareCarConfigData shareCar) {
                        AppBootData data = new AppBootData();
                        data.setFutureSwitch(futureSwitch);
                        data.setAppStyle(appStyle);
                        data.setAdInfoData(adInfo);
                        data.setUserOperationGuideData(guide);
                        data.setShareCarConfigData(shareCar);
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BootObserver(listener) {
                    @Override
                    boolean isComplete(AppBootData data) {
                        // Only the switches, their payload and the guides decide success; style,
                        // ads and share car data may be null and the result still succeeds. The
                        // switch check comes first, so getPayload runs only on a reply that
                        // isRequestSuccess accepted.
                        return isRequestSuccess(data.getFutureSwitch()) && data.getFutureSwitch().getPayload() != null
                                && isRequestSuccess(data.getUserOperationGuideData());
                    }
                });
    }

    /**
     * App style and operation guides again, after the user or city changed; success needs both.
     */
    public void refreshStyleAndGuideData(final OnGetDataListener<AppBootData> listener) {
        final String cityId = getCityId();
        Observable.zip(
                orNull(api.getAppStyle(cityParams(cityId))),
                orNull(api.requestUserOperationGuideData(cityId, new HashMap<String, String>())),
                new Func2<AppStyleData, UserOperationGuideData, AppBootData>() {
                    @Override
                    public AppBootData call(AppStyleData appStyle, UserOperationGuideData guide) {
                        AppBootData data = new AppBootData();
                        data.setAppStyle(appStyle);
                        data.setUserOperationGuideData(guide);
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BootObserver(listener) {
                    @Override
                    boolean isComplete(AppBootData data) {
                        // Unlike request, this check also requires the style part.
                        return isRequestSuccess(data.getAppStyle()) && isRequestSuccess(data.getUserOperationGuideData());
                    }
                });
    }

    /**
     * Asks whether the agreements changed since the time the user last agreed ("0" before the
     * first agreement). The response goes to success as it is; a failed request calls fail(null).
     */
    public void agreementInfo(final OnGetDataListener<AgreementData> listener) {
        // An empty stored value is sent as "0"; any other stored value is sent unchanged.
        String lastTime = SharePreferencesUtil.get(context, "agreementUpdateTime", "").toString();
        api.requestAgreementUpdateData(TextUtils.isEmpty(lastTime) ? "0" : lastTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AgreementData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(AgreementData data) {
                        listener.success(data);
                    }
                });
    }

    private String getCityId() {
        // Falls back to "1" when no city id is stored.
        return SharePreferencesUtil.get(context, "local_city_id", "1").toString();
    }

    private Map<String, String> cityParams(String cityId) {
        Map<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        return params;
    }

    /**
     * Replaces an error with a single null item, so one failed call cannot fail the zip. The price
     * is that every part of AppBootData must be treated as possibly null.
     */
    private static <T> Observable<T> orNull(Observable<T> request) {
        return request.onErrorReturn(new Func1<Throwable, T>() {
            @Override
            public T call(Throwable throwable) {
                return null;
            }
        });
    }

    /**
     * Shared by both zips: subclasses supply only isComplete, and every listener call follows from
     * it.
     */
    private abstract static class BootObserver implements Observer<AppBootData> {
        private final OnGetDataListener<AppBootData> listener;

        BootObserver(OnGetDataListener<AppBootData> listener) {
            this.listener = listener;
        }

        abstract boolean isComplete(AppBootData data);

        @Override
        public void onCompleted() {
            listener.complete();
        }

        @Override
        public void onError(Throwable e) {
            // Reached only when the zip or its combiner fails, since each source's error has
            // already become null; complete is not called in that case.
            listener.fail(null, "");
        }

        @Override
        public void onNext(AppBootData data) {
            if (isComplete(data)) {
                listener.success(data);
            } else {
                // The partial data is passed on with an empty message, so the caller can still use
                // the parts that did arrive.
                listener.fail(data, "");
            }
        }
    }
}
