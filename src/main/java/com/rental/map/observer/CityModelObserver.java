/*
 * Turns a successful city list response into CityData rows, dropping entries whose latitude is out
 * of range. It then replaces every stored city with the result and passes the list to the
 * listener. Each row is stamped with the update time given at construction and sorted by its
 * position in the response. Errors and unsuccessful codes both reach fail with an empty message.
 */
package com.rental.map.observer;

import android.content.Context;
import android.util.Log;

import com.soltevio.netmodule.bean.map.HkrCity;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.CityData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class CityModelObserver implements Observer<HkrCity> {

    private OnGetDataListener<List<CityData>> listener;
    private Context context;
    private String updateTime;

    public CityModelObserver(OnGetDataListener<List<CityData>> listener, Context context, String updateTime) {
        this.listener = listener;
        this.context = context;
        this.updateTime = updateTime;
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    @Override
    public void onNext(HkrCity hkrCity) {
        if (isRequestSuccess(hkrCity)) {
            List<CityData> cityDataList = new ArrayList<>();

            for (HkrCity.PayLoad item : hkrCity.getPayload()) {
                if (!checkLatLon(item.getLatitude(), item.getLongitude())) {
                    Log.e("CityModelObserver", "非法坐标值 -> (lat:" + item.getLatitude() + ",lon:" + item.getLongitude() + ")");
                    continue;
                }
                CityData data = new CityData();
                data.setName(item.getName());
                data.setId(item.getId());
                data.setCode(item.getCode());
                data.setPictureUrl(item.getPictureUrl());
                data.setRemarks(item.getRemarks());
                data.setServiceTel(item.getServiceTel());
                data.setAutoValidationFlag(item.getAutoValidationFlag());
                data.setLongitude(item.getLongitude());
                data.setLatitude(item.getLatitude());
                // Sort is the item's index in the full payload, so dropped entries still use up
                // positions. Example: payload [bad, B, C] gives B sort 1 and C sort 2.
                data.setSort(hkrCity.getPayload().indexOf(item));
                data.setUpdateTime(updateTime);
                cityDataList.add(data);
            }

            // Clearing before inserting leaves the table holding exactly this response; if every
            // item was dropped, the table ends up empty.
            DBManager.getInstance(context).clearAllCity();
            DBManager.getInstance(context).insertCityList(cityDataList);
            listener.success(cityDataList);
        } else {
            listener.fail(null, "");
        }
    }

    private boolean isRequestSuccess(HkrCity hkrCity) {
        return JudgeNullUtil.isObjectNotNull(hkrCity) && ServerCode.get(hkrCity.getCode()) == ServerCode.CODE_SUCCESS;
    }

    /**
     * Only the latitude is tested: values from -90 to 90 inclusive pass, so 91 fails, while any
     * longitude is accepted. The thrown exception only serves to reach the false result.
     */
    private boolean checkLatLon(double latitude, double longitude) {
        try {
            if (latitude < -90d || latitude > 90d) {
                throw new Exception("非法坐标值");
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
