/*
 * Drives a branch detail screen whose tab position picks what to load: shop info with vehicles for
 * tabs 1 and 3, or the pile list for tab 2. Each success callback fills the matching list view and
 * then pushes a count to the shared branch view. refreshVehicleList re-queries only the vehicle
 * list, adding a type and licence-number filter. All three models are built from the same context
 * in the constructor, while the three views come from the caller.
 */
package com.rental.branch.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.model.PileListModel;
import com.rental.branch.model.VehicleListModel;
import com.rental.branch.type.BranchType;
import com.rental.branch.type.CanUseStatusType;
import com.rental.branch.type.PileDeviceStatusType;
import com.rental.branch.type.PileOperationStatusType;
import com.rental.branch.view.IBranchView;
import com.rental.branch.view.IPileListView;
import com.rental.branch.view.IVehicleListView;
import com.rental.branch.view.data.PileListViewData;
import com.rental.branch.view.data.ShopAndVehicleData;
import com.rental.chargeorder.model.GetChargRulesModel;

import java.util.List;

public class BranchDetailPresenter {
    private Context            context;
    //车辆
    private VehicleListModel   vehicleModel;
    private IVehicleListView   vehicleListView;
    //桩子
    private IPileListView      pileListView;
    private IBranchView           branchView;
    private PileListModel      pileModel;
    //计费规则
    private GetChargRulesModel rulesModel;

    public BranchDetailPresenter(Context context, IBranchView branchView, IVehicleListView vehicleListView, IPileListView pileListView) {
        this.context = context;
        this.vehicleModel = new VehicleListModel(context);
        this.pileModel = new PileListModel(context);
        this.rulesModel = new GetChargRulesModel(context);

        this.vehicleListView = vehicleListView;
        this.pileListView = pileListView;
        this.branchView = branchView;
    }

    /**
     * Any other position, including 0 or negatives, requests nothing and leaves the views as they
     * are.
     */
    public void show(int tabPosition, String sedev) {
        switch (tabPosition) {
            case 1:
            case 3:
                showShopAndVehicleList(sedev);
                break;
            case 2:
                showPileList(sedev);
                break;
            default:
                break;
        }
    }

    private void showShopAndVehicleList(String sedev) {
        vehicleModel.requestShopAndVehicleList(context, sedev, new OnGetDataListener<ShopAndVehicleData>() {
            @Override
            public void success(ShopAndVehicleData result) {
                // The list view gets the whole result first, so vehicles are listed even when the
                // count below is forced to 0.
                vehicleListView.showShopAndVehicleList(result);
                // shop status 4 means the branch is open
                if (result.shopInfoData.getPayload().getShopStatus() != BranchType.OPERATE.getValue()) {
                    //网点未营业 车辆数为0
                    branchView.showVehicleCount(0);
                } else {
                    branchView.showVehicleCount(result.vehicleData.getPayload().size());
                }

            }

            @Override
            public void fail(ShopAndVehicleData result, String message) {
                vehicleListView.hasNoResult();
            }

            @Override
            public void complete() {

            }
        });
    }

    //刷新
    public void refreshVehicleList(String sedev, String type, String searchLicenceNo) {
        // The loading indicator is hidden only in success; the fail path calls hasNoResult alone.
        vehicleListView.showLoading();
        vehicleModel.requestVehicleList(context, sedev, type, searchLicenceNo, new OnGetDataListener<BranchVehicleListData>() {
            @Override
            public void success(BranchVehicleListData result) {
                vehicleListView.hideLoading();
                vehicleListView.showVehicleList(result);
            }

            @Override
            public void fail(BranchVehicleListData result, String message) {
                vehicleListView.hasNoResult();
            }

            @Override
            public void complete() {

            }
        });
    }

    private void showPileList(String sedevId) {
        // The pile request always uses an empty name filter and the type string "3".
        String searchPileName = "";
        String pileType = String.valueOf(3);
        pileModel.request(new OnGetDataListener<List<PileListViewData>>() {
            @Override
            public void success(List<PileListViewData> result) {
                pileListView.showPileList(result);
                //桩子数
                int pileCount = 0;
                // A pile counts only if it passes all three checks: operating, idle device and
                // available. For example, of 5 piles with one busy and one marked unusable, the
                // count is 3.
                for (PileListViewData pile : result) {
                    if (pile.operationStatus == PileOperationStatusType.OPERATE.getValue() &&
                            pile.deviceStatus == PileDeviceStatusType.IDLE.getValue() &&
                            pile.canUse == CanUseStatusType.AVAILABLE.getValue()) {
                        pileCount++;
                    }
                }
                branchView.showPileCount(pileCount);
            }

            @Override
            public void fail(List<PileListViewData> result, String message) {
                pileListView.hasNoResult();
                // On failure both empty-state methods run and showPileCount is not called, so the
                // branch view keeps its previous pile count.
                pileListView.showLazyServer();

            }

            @Override
            public void complete() {

            }
        }, sedevId, searchPileName, pileType);
    }

}
