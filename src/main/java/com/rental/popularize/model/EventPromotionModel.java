package com.rental.popularize.model;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BaseObserver;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.app.AdInfoData;
import com.soltevio.netmodule.bean.order.EmptyStringData;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Event promotions (the activity icons and lists of a page), the address of an activity page, and
 * the ads of the main map page. Every answer comes on the main thread.
 */
public class EventPromotionModel extends BaseModel {

    /** pageCode of the main map page, where the ads are shown. */
    private static final String MAIN_PAGE_CODE = "1026001000";

    public EventPromotionModel(Context context) {
        super(context);
    }

    /**
     * The promotions of a page for the business lines given (e.g. "1,16,32") in the stored city.
     */
    public void requestUpdate(OnGetDataListener<EventPromotionData> listener, String pageCode, String businessLine) {
        Map<String, String> params = cityParams();
        params.put("pageCode", pageCode);
        params.put("businessLine", businessLine);
        api.getEventPromotionData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<EventPromotionData>(listener));
    }

    /**
     * Resolves an activity's link to the page address to open; success gets the address.
     */
    public void requestActivityUrl(final OnGetDataListener<String> listener, String link) {
        api.getEventPromotionUrlData(link)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<EmptyStringData>(new OnGetDataListener<EmptyStringData>() {
                    @Override
                    public void success(EmptyStringData data) {
                        listener.success(data.getPayload());
                    }

                    @Override
                    public void fail(EmptyStringData data, String message) {
                        listener.fail(null, message);
                    }

                    @Override
                    public void complete() {
                        listener.complete();
                    }
                }));
    }

    /**
     * The ads of the main map page in the stored city.
     */
    public void requestAds(OnGetDataListener<AdInfoData> listener) {
        Map<String, String> params = cityParams();
        params.put("pageCode", MAIN_PAGE_CODE);
        api.requestAdInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<AdInfoData>(listener));
    }

    private Map<String, String> cityParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cityId", SharePreferencesUtil.get(context, "local_city_id", "1").toString());
        return params;
    }

    /** success for code 0 with a payload, else fail with what arrived (null on a transport error). */
    private class ResultObserver<T extends ResponseDataBean> extends BaseObserver<T> {
        private final OnGetDataListener<T> listener;

        ResultObserver(OnGetDataListener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onHandle(T data, String message) {
            if (isRequestSuccess(data) && data.getPayload() != null) {
                listener.success(data);
            } else {
                listener.fail(data, message);
            }
        }

        @Override
        public void onCompleted() {
            listener.complete();
        }

        @Override
        public void onError(Throwable e) {
            listener.fail(null, "");
            listener.complete();
        }
    }
}
