/*
 * Copies the pile, vehicle and space counts from a success response into a
 * BranchDetailViewResultData and hands it to the listener. Any other code, or a stream error,
 * becomes fail(null, "").
 */
package com.brarolix.hkr.branchmodule.observer;

import com.soltevio.netmodule.bean.branch.VehicleAndPileCount;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.code.ServerCode;
import com.brarolix.hkr.branchmodule.view.data.BranchDetailViewResultData;

import rx.Observer;

public class VehiclePileCountObserver implements Observer<VehicleAndPileCount> {
	private OnGetDataListener<BranchDetailViewResultData> listener;
	private BranchDetailViewResultData viewResult;
	public VehiclePileCountObserver (OnGetDataListener<BranchDetailViewResultData> listener){
		this.listener = listener;
		viewResult = new BranchDetailViewResultData();
	}

	/**
	 * Left empty, so this observer never calls listener.complete().
	 */
	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		listener.fail(null, "");
	}

	@Override
	public void onNext(VehicleAndPileCount vehicleAndPileCount) {
		if(vehicleAndPileCount.getCode() == ServerCode.CODE_SUCCESS.getCode()){
			viewResult.pileCount = vehicleAndPileCount.getPayload().getPile();
			viewResult.vehicleCount = vehicleAndPileCount.getPayload().getVehicle();
			viewResult.spaceCount = vehicleAndPileCount.getPayload().getSpaceCount();
			listener.success(viewResult);
		}else{
			listener.fail(null, "");
		}
	}

}
