/*
 * View contract for vehicles: shows either a plain list or shop and vehicle data, toggles loading,
 * and has two no-data states.
 */
package com.rental.branch.view;

import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.rental.branch.view.data.ShopAndVehicleData;

public interface IVehicleListView {

    void showVehicleList (BranchVehicleListData listData );

    void showShopAndVehicleList ( ShopAndVehicleData data );

    void showLoading();

    void hideLoading();

    void hasNoResult();

    void showLazyServer();


}
