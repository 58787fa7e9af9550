/*
 * Receives BranchDetailCommand events, stores the chosen vehicle or pile id, and asks the
 * presenter to open the matching dialog. The getters return the last stored ids.
 */
package com.brarolix.hkr.branchmodule.observer;

import com.brarolix.hkr.branchmodule.command.BranchDetailCommand;
import com.rental.branch.presenter.BranchDetailOrderPresenter;

import rx.Observer;

public class BranchDetailObserver implements Observer<BranchDetailCommand> {
	private BranchDetailOrderPresenter presenter;
	private String vehicleId; // 车辆id
    private String pileId; // 桩id
	
    
	public BranchDetailObserver(BranchDetailOrderPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {

	}

	@Override
	public void onNext(BranchDetailCommand branchDetailCommand) {
		// 1：选择车辆 2：选择充电桩
		switch (branchDetailCommand.msg) {
		case 1:
			this.vehicleId = branchDetailCommand.vehicleId;
			presenter.showRentalDialog();
			break;
		case 2:
			this.pileId = branchDetailCommand.pileId;
			presenter.showChargeDialog();
			break;
		default:
			break;
		}
	}
	
	public String getVehicleId() {
		return vehicleId;
	}

	public String getPileId() {
		return pileId;
	}
}
