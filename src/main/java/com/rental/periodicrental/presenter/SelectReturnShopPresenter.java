/*
 * Fetches the details of one return shop by id, passing the park flag and listener straight to
 * PeriodicModel, which merges the stored shop row with the server's figures before calling the
 * listener.
 */
package com.rental.periodicrental.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.periodicrental.model.PeriodicModel;

public class SelectReturnShopPresenter {

    private PeriodicModel periodicModel;

    public SelectReturnShopPresenter(Context context) {
        periodicModel = new PeriodicModel(context);
    }

    /**
     * 获取网点信息
     *
     * @param listener 数据监听者
     */
    public void requestShopInfo(String shopId, int isShopPark, OnGetDataListener<RentalShopInfoData> listener) {
        periodicModel.requestShopInfoAndParkNumInOrderById(shopId, isShopPark, listener);
    }
}
