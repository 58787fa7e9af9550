/*
 * Loads shop and vehicle listings through VehicleListModel and hands the results to an
 * ITripPlanningView. Each request shows the loading state first, then hides it in both the success
 * and fail callbacks before showing either the data or a network error, so the view never stays in
 * loading after a reply.
 */
package com.rental.periodicrental.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.model.VehicleListModel;
import com.rental.branch.view.data.ShopAndVehicleData;
import com.rental.periodicrental.view.ITripPlanningView;

public class TripPlanningPresenter {


    private VehicleListModel vehicleModel;
    private ITripPlanningView tripPlanningView;
    private Context context;

    public TripPlanningPresenter(final Context context, ITripPlanningView tripPlanningView) {
        this.tripPlanningView = tripPlanningView;
        this.context = context;
        vehicleModel = new VehicleListModel(context);
    }

    public void showShopAndVehicleList(final String shopNo) {
        // An empty shop number shows the error before showLoading is called, so there is no
        // loading state to clear.
        if (TextUtils.isEmpty(shopNo)) {
            tripPlanningView.showNetError();
            return;
        }
        tripPlanningView.showLoading();
        vehicleModel.requestShopAndVehicleList(context, shopNo, new OnGetDataListener<ShopAndVehicleData>() {
            @Override
            public void success(ShopAndVehicleData shopAndVehicleData) {
                tripPlanningView.hideLoading();
                tripPlanningView.openBranchDetailsCard(shopAndVehicleData);
            }

            @Override
            public void fail(ShopAndVehicleData data, String message) {
                tripPlanningView.hideLoading();
                tripPlanningView.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    public void requestVehicleList(final String branchId) {
        tripPlanningView.showLoading();
        // Passes empty strings for the two further arguments of requestVehicleList; branchId is
        // not checked for emptiness here, unlike shopNo above.
        vehicleModel.requestVehicleList(context, branchId, "", "", new OnGetDataListener<BranchVehicleListData>() {
            @Override
            public void success(BranchVehicleListData branchVehicleListData) {
                tripPlanningView.hideLoading();
                tripPlanningView.showVehicleList(branchVehicleListData);
            }

            @Override
            public void fail(BranchVehicleListData data, String message) {
                tripPlanningView.hideLoading();
                tripPlanningView.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }
}
