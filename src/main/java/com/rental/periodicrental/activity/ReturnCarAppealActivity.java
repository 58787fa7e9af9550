package com.rental.periodicrental.activity;

import com.chenenyu.router.annotation.Route;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.rental.periodicrental.binding.ReturnCarAppealViewBinding;
import com.rental.periodicrental.presenter.ReturnCarAppealPresenter;

/**
 * Appeal against a refused return of a rental car: the user photographs the car (its plate) where
 * it stands, and the photo, the place and the branch go to the backend as an appeal. The screen is
 * SwitchWayAppealReturnCarActivity's; only the presenter (which polls the rental return's result
 * and hands a refusal back to the calling screen) and its layout binding differ.
 */
@Route("returnCarAppeal")
public class ReturnCarAppealActivity extends SwitchWayAppealReturnCarActivity implements ReturnCarAppealViewBinding.ClickAction {

	private ReturnCarAppealViewBinding viewBinding;

	@Override
	protected AppealPresenter bindView() {
		ReturnCarAppealPresenter presenter = new ReturnCarAppealPresenter(this);
		viewBinding = new ReturnCarAppealViewBinding().build(this).holder(viewHolder).setClickAction(this).setPresenter(presenter).init();
		return presenter;
	}

	@Override
	public void updateVehicleLocationChanged(VehicleLocationData vehicleLocationData) {
		viewBinding.updateVehicleLocationChanged(vehicleLocationData);
	}
}
