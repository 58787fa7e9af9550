/*
 * Starts a refresh of the rental shop base data for a city. It shows the loading view, reads that
 * city's stored shop update time, and passes both to the model with a listener that writes the
 * reply back to the database.
 */
package com.rental.persistencelib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.CityData;
import com.rental.persistencelib.model.RentalShopModel;
import com.rental.persistencelib.presenter.listener.RentalShopBaseListener;
import com.rental.theme.ILayerView;

public class PersistencePresenter {

    private RentalShopModel rentalShopModel;
    private Context context;

    public PersistencePresenter(Context context) {
        this.context = context;
        rentalShopModel = new RentalShopModel(context);
    }

    public void updateRentalShopBaseData(String cityId, ILayerView layerView) {
        if (layerView != null) {
            layerView.showLoading();
        }
        String updateTime = "";
        if (!TextUtils.isEmpty(cityId)) {
            CityData cityData = DBManager.getInstance(context).queryCityById(cityId);
            // An empty time is sent when the city id is empty, the city is not stored, or its time
            // is null.
            updateTime = (cityData == null || cityData.getRentalShopUpdateTime() == null) ? "" : cityData.getRentalShopUpdateTime();
        }
        // The listener gets the same city id and view, so it can hide loading and stamp the new
        // time on that city.
        rentalShopModel.requestRentalShopBaseData(cityId, updateTime, new RentalShopBaseListener(context, cityId, layerView));
    }

}
