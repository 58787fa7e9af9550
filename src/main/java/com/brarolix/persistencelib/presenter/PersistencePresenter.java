/*
 * Starts a refresh of rental-shop base data. It shows the loading layer, reads the city's stored
 * rental-shop update time from the local database, and sends that time with the city id to
 * RentalShopModel. The reply goes to a RentalShopBaseListener, which saves the results and hides
 * the loading layer.
 */
package com.brarolix.persistencelib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prilanex.theme.ILayerView;
import com.brarolix.persistencelib.DBManager;
import com.brarolix.persistencelib.bean.CityData;
import com.brarolix.persistencelib.model.RentalShopModel;
import com.brarolix.persistencelib.presenter.listener.RentalShopBaseListener;

public class PersistencePresenter {

    private Context context;
    private RentalShopModel rentalShopModel;

    public PersistencePresenter(Context context) {
        this.context = context;
        rentalShopModel = new RentalShopModel(context);
    }

    /**
     * 更新租车点基础数据
     */
    public void updateRentalShopBaseData(String cityId, ILayerView layerView) {
        if (null != layerView) {
            layerView.showLoading();
        }
        // Stays empty when cityId is empty, when the city row is missing, or when the row has no
        // saved time.
        String updateTime = "";
        if (!TextUtils.isEmpty(cityId)) {
            CityData cityData = DBManager.getInstance(context).queryCityById(cityId);
            if (null != cityData && null != cityData.getRentalShopUpdateTime()) {
                updateTime = cityData.getRentalShopUpdateTime();
            }
        }
        rentalShopModel.requestRentalShopBaseData(cityId, updateTime, new RentalShopBaseListener(context, cityId, layerView));
    }
}
