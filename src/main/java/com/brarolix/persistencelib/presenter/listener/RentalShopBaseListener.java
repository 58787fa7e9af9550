/*
 * Handles the reply to a rental-shop base data request. On success it hides the loading layer and
 * inserts any returned shops into the local database. When the code is 0 and a last-update time is
 * present, it also stores that time, on every stored city if cityId is empty or on the one
 * requested city otherwise. It then posts a RequestShopHotEvent. On failure it only hides the
 * loading layer.
 */
package com.brarolix.persistencelib.presenter.listener;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.netmodule.bean.order.RentalShopBaseDataList;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.ILayerView;
import com.brarolix.persistencelib.DBManager;
import com.brarolix.persistencelib.bean.CityData;
import com.brarolix.persistencelib.event.RequestShopHotEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RentalShopBaseListener implements OnGetDataListener<RentalShopBaseDataList> {

    private Context context;
    private String cityId;
    private ILayerView layerView;

    public RentalShopBaseListener(Context context, String cityId, ILayerView layerView) {
        this.context = context;
        this.cityId = cityId;
        this.layerView = layerView;
    }

    @Override
    public void success(RentalShopBaseDataList data) {
        if (null != layerView) {
            layerView.hideLoading();
        }
        if (null != data
                && null != data.getPayload()
                && !data.getPayload().isEmpty()) {
            // The raw List cast hands the payload to insertRentalShopList unchecked. The insert is
            // skipped for a null or empty payload, but the update time below can still be saved.
            DBManager.getInstance(context).insertRentalShopList((List) data.getPayload());
        }
        //保存租车点更新版本号
        if (null != data
                && data.getCode() == 0
                && !TextUtils.isEmpty(data.getLastUpdateTime())) {
            // With no cityId, every stored city row gets the returned time, so a later
            // PersistencePresenter request for any city sends that time.
            if (TextUtils.isEmpty(cityId)) {
                List<CityData> cityList = DBManager.getInstance(context).queryCityList();
                if (null != cityList && !cityList.isEmpty()) {
                    ArrayList<CityData> saveList = new ArrayList<>();
                    for (CityData cityData : cityList) {
                        cityData.setRentalShopUpdateTime(data.getLastUpdateTime());
                        saveList.add(cityData);
                    }
                    DBManager.getInstance(context).insertCityList(saveList);
                }
            } else {
                CityData cityData = DBManager.getInstance(context).queryCityById(cityId);
                if (null != cityData) {
                    cityData.setRentalShopUpdateTime(data.getLastUpdateTime());
                    DBManager.getInstance(context).insertCity(cityData);
                }
            }
        }
        // Posted on every success call, even when nothing was saved.
        EventBus.getDefault().post(new RequestShopHotEvent());
    }

    @Override
    public void fail(RentalShopBaseDataList data, String errorMsg) {
        if (null != layerView) {
            layerView.hideLoading();
        }
    }

    @Override
    public void complete() {

    }
}
