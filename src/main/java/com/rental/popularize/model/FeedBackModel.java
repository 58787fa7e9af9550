/*
 * Completes a FeedBackParam with OS, city and token fields, serializes it to JSON and posts it,
 * and separately fetches OSS upload parameters. Results of both are observed on the main thread
 * and reported through the given listeners.
 */
package com.rental.popularize.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.system.FeedBackData;
import com.soltevio.netmodule.bean.system.FeedBackParam;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.component.aliyunoss.OssParamObserver;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.model.BaseModel;
import com.rental.theme.setting.AppContext;
import com.rental.popularize.model.observer.FeedBackObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackModel extends BaseModel {
    /**
     * ID_CHINA is both the default local city id and the replacement for NOT_OPEN in resetCityId.
     */
    private static final String ID_CHINA = "1";
    private static final String TYPE_ANDROID = "1";
    private static final String NOT_OPEN = "-9999";

    public FeedBackModel(Context context) {
        super(context);
        this.context = context;
    }

    public void request(OnGetDataListener<FeedBackData> listener, FeedBackParam param, List<String> photosURLs) {
        param.setOsType(TYPE_ANDROID);
        param.setOsVersion(Build.VERSION.SDK_INT + "");
        String switchCityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        // The switched city id is used when non-empty; otherwise local_city_id is used, defaulting
        // to ID_CHINA, and either result goes through resetCityId.
        param.setCityId(resetCityId(TextUtils.isEmpty(switchCityId) ? SharePreferencesUtil.get(context, "local_city_id", ID_CHINA).toString() : switchCityId));

        // An islogin value of 1 means the stored user token is sent; any other value sends
        // AppContext.versionToken.
        Integer isLogin = (Integer) SharePreferencesUtil.get(context, "islogin", 0);
        if (isLogin == 1) {
            String token = (String) SharePreferencesUtil.get(context, "token", "");
            param.setToken(token);
        } else {
            param.setToken(AppContext.versionToken);
        }

        // A null or empty list leaves the picture list unset, which is what the no-photo submit
        // path relies on.
        if (photosURLs != null && !photosURLs.isEmpty()) {
            List<FeedBackParam.FeedbackPicture> pictureList = new ArrayList<>();
            for (String photosURL : photosURLs) {
                FeedBackParam.FeedbackPicture feedbackPicture = new FeedBackParam.FeedbackPicture();
                feedbackPicture.setUrl(photosURL);
                pictureList.add(feedbackPicture);
            }
            param.setFeedbackPictureList(pictureList);
        }

        Gson gson = new Gson();
        // Gson serializes the whole param, so every field set above and by the caller ends up in
        // the JSON body.
        String s = gson.toJson(param);
        MediaType parse = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(parse, s);
        Observable<FeedBackData> feedBackDataObservable = api.sendFeedBack(body);
        feedBackDataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FeedBackObserver(listener));
    }

    public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
        // Parameters are fetched on a new thread, not the io scheduler, and delivered on the main
        // thread.
        api.getAliOssParam().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new OssParamObserver(listener));
    }

    /**
     * Only NOT_OPEN is rewritten. Example: "-9999" becomes "1", while any other value, null
     * included, is returned unchanged.
     */
    public String resetCityId(String switchCityId) {
        String city_id = switchCityId;
        if (NOT_OPEN.equals(city_id)) {
            city_id = ID_CHINA;
        }
        return city_id;
    }
}
