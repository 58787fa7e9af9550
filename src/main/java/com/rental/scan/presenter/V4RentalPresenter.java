/*
 * Looks up the vehicle behind a scanned vehicle code and routes to its detail screen.
 * requestRentalInfo sends the code text on an io thread, and V4QrVehicleObserver decides success
 * or failure and calls the listener on the main thread. On success the first vehicle of the list
 * opens at position 0 with the branch built by branchOf, and the scan screen finishes; on failure
 * the cover is removed and the message is shown in a dialog.
 */
package com.rental.scan.presenter;

import android.os.Bundle;

import com.chenenyu.router.Router;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.soltevio.netmodule.bean.scan.ScanQueryRentalParameter;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.scan.activity.ScanWindowActivity;
import com.rental.scan.observer.V4QrVehicleObserver;
import com.rental.theme.model.BaseModel;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A scanned vehicle code: asks for the vehicle behind it and opens its detail ("vehicleDetailAction",
 * the screen a branch's vehicle card opens); a code that is no vehicle's shows the server's message.
 */
public class V4RentalPresenter extends BaseModel {

    private final ScanWindowActivity activity;

    public V4RentalPresenter(ScanWindowActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void requestRentalInfo(String qrUrl) {
        ScanQueryRentalParameter parameter = new ScanQueryRentalParameter();
        parameter.setCodeContent(qrUrl);
        api.getVehicleByVnoOrEvDevId(parameter)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V4QrVehicleObserver(activity, new OnGetDataListener<ArrayList<BranchVehicleListData.BranchVehicleDetail>>() {
                    @Override
                    public void success(ArrayList<BranchVehicleListData.BranchVehicleDetail> data) {
                        // The cover is removed first on both success and fail, so the scan screen
                        // is not left blocked either way.
                        activity.removeCover();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 0);
                        bundle.putSerializable("vehicleData", data);
                        // Success is expected to carry at least one vehicle; the first vehicle's
                        // branch is the one handed to the detail screen.
                        bundle.putSerializable("selectReturnBranchData", branchOf(data.get(0)));
                        Router.build("vehicleDetailAction").with(bundle).go(activity);
                        // Finishing right after go takes the scan screen off the back stack, so
                        // back from the detail does not land on it.
                        activity.finish();
                    }

                    @Override
                    public void fail(ArrayList<BranchVehicleListData.BranchVehicleDetail> data, String message) {
                        activity.removeCover();
                        activity.showDialog(message);
                    }

                    @Override
                    public void complete() {
                    }
                }));
    }

    /** The vehicle's branch as the branch's vehicle list hands it on: taken there, returned there when it allows. */
    private static SelectReturnBranchListItemData branchOf(BranchVehicleListData.BranchVehicleDetail vehicle) {
        SelectReturnBranchListItemData branch = new SelectReturnBranchListItemData();
        BranchVehicleListData.RentalShopScanResult shop = vehicle.getRentalShopScanResult();
        // Item type 11 is set even when the vehicle has no shop, so such a branch goes on with
        // only its type.
        branch.setItemType(11);
        if (shop != null) {
            branch.setReturnFlag(shop.getReturnFlag());
            branch.setTakeBranchName(shop.getName());
            branch.setTakeBranchId(String.valueOf(shop.getId()));
            // Only a returnFlag of 1 copies the take shop into the return fields; with flag 0, for
            // example, the return name and id stay unset and only the take branch is passed on.
            if (shop.getReturnFlag() == 1) {
                branch.setReturnBranchName(shop.getName());
                branch.setReturnBranchId(String.valueOf(shop.getId()));
            }
        }
        return branch;
    }
}
