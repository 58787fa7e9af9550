/*
 * Handles the reply to the rental shop base data request. It hides the loading view and stores any
 * returned shops. It then saves the server's last update time, either on the requested city or,
 * when no city id was given, on every stored city, so the presenter can send that time on the next
 * request. Every success ends by posting a RequestShopHotEvent, whatever the reply held.
 */
package com.rental.persistencelib.presenter.listener;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.netmodule.bean.order.RentalShopBaseDataList;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.CityData;
import com.rental.persistencelib.event.RequestShopHotEvent;
import com.rental.theme.ILayerView;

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
    public void success(RentalShopBaseDataList result) {
        if(layerView != null) {
            layerView.hideLoading();
        }
        // Shops are inserted before any time is saved. An empty or null payload skips the insert,
        // but a valid time is still recorded.
        if(result != null && result.getPayload() != null && !result.getPayload().isEmpty()) {
            // 更新RentalShopBase
            DBManager.getInstance(context).insertRentalShopList((List) result.getPayload());
        }
        // The time is saved only when code is 0 and the time is non-empty. Otherwise the stored
        // times stay unchanged.
        if(result != null && result.getCode() == 0 && !TextUtils.isEmpty(result.getLastUpdateTime())) {
            // 更新City.rentalShopUpdateTime
            if(TextUtils.isEmpty(cityId)) {
                // With no city id, each stored city gets the same time, and the whole list is
                // written back in one insertCityList call.
                List<CityData> cityDataList = DBManager.getInstance(context).queryCityList();
                if(cityDataList != null && !cityDataList.isEmpty()) {
                    List<CityData> tempList = new ArrayList<>();
                    for(CityData cityData : cityDataList) {
                        cityData.setRentalShopUpdateTime(result.getLastUpdateTime());
                        tempList.add(cityData);
                    }
                    DBManager.getInstance(context).insertCityList(tempList);
                }
            } else {
                // If this city is not stored, the time is dropped and no new city row is created.
                CityData cityData = DBManager.getInstance(context).queryCityById(cityId);
                if(cityData != null) {
                    cityData.setRentalShopUpdateTime(result.getLastUpdateTime());
                    DBManager.getInstance(context).insertCity(cityData);
                }
            }
        }
        // 通知热点发生变化
        EventBus.getDefault().post(new RequestShopHotEvent());
    }

    /**
     * Failure only hides the loading view. No shops, times or event are written.
     */
    @Override
    public void fail(RentalShopBaseDataList error, String errMsg) {
        if(layerView != null) {
            layerView.hideLoading();
        }
    }

    @Override
    public void complete() {

    }
}
