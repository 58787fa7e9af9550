/*
 * Requests the boot page's splash ads for the city id kept in shared preferences. The request runs
 * on the IO thread and the answer comes on the main thread, to a single listener. A good answer
 * with a payload goes to success, and any other answer goes to fail with its data and message. A
 * transport error calls fail with null and an empty message, then complete.
 */
package com.rental.popularize.model;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BaseObserver;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.app.SplashAdInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The splash ads of the boot page in the stored city, answered on the main thread.
 */
public class AdSplashModel extends BaseModel {

    /** pageCode of the boot (splash) page. */
    private static final String SPLASH_PAGE_CODE = "1000000000";

    public AdSplashModel(Context context) {
        super(context);
    }

    /**
     * success for code 0 with a payload list (it may be empty), else fail with what arrived.
     */
    public void requestSplashAdDetail(final OnGetDataListener<SplashAdInfoData> listener) {
        Map<String, String> params = new HashMap<>();
        // With no stored city the id falls back to "1", and toString turns whatever was stored
        // into text.
        params.put("cityId", SharePreferencesUtil.get(context, "local_city_id", "1").toString());
        params.put("pageCode", SPLASH_PAGE_CODE);
        api.requestSplashAdDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SplashAdInfoData>() {
                    @Override
                    public void onHandle(SplashAdInfoData data, String message) {
                        // Checking the payload as well as the code means success never gets a null
                        // payload.
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            listener.success(data);
                        } else {
                            // The data here may be null or carry a non-zero code, so a listener
                            // must check it before use.
                            listener.fail(data, message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // complete is called here because onError ends an Rx stream without
                        // onCompleted.
                        listener.fail(null, "");
                        listener.complete();
                    }
                });
    }
}
