/*
 * Turns a VehicleList reply into VehicleListViewData rows for an OnGetDataListener. onNext maps
 * the payload only when the code matches ServerCode.CODE_SUCCESS and calls fail otherwise. onError
 * also reports fail, with a null list and an empty message, and onCompleted forwards complete.
 */
package com.brarolix.hkr.branchmodule.observer;

import com.soltevio.netmodule.bean.branch.VehicleList;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.code.ServerCode;
import com.brarolix.hkr.branchmodule.view.data.VehicleListViewData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class VehicleListModelObserver implements Observer<VehicleList> {
	private OnGetDataListener<List<VehicleListViewData>> listener;
	/**
	 * The row list is created once per observer and never cleared, so a second onNext would append
	 * to the rows of the first.
	 */
	private List<VehicleListViewData> viewData;

	public VehicleListModelObserver(OnGetDataListener<List<VehicleListViewData>> listener) {
		this.listener = listener;
		this.viewData = new ArrayList<>();
	}

	@Override
	public void onCompleted() {
		listener.complete();
	}

	@Override
	public void onError(Throwable e) {
		listener.fail(null, "");
	}

	@Override
	public void onNext(VehicleList data) {
		// A mapping exception, such as a null vehicle mode, is printed and then reported to the
		// listener as fail.
		try {
			if (data.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
				List<VehicleList.PayloadBean.ListBean> list = data.getPayload().getList();
				for (VehicleList.PayloadBean.ListBean b : list) {
					VehicleListViewData vd = new VehicleListViewData();
					vd.vehicleId = b.getVehicleId();
					vd.picture = b.getVehicleMode().getPictureUrl();
					vd.carModel = b.getVehicleMode().getVehicleModelName();
					vd.plateNumberValue = b.getVno();
					vd.continueJourneyValue = b.getVehicleRealtime().getVehicleMileage();

					vd.setMileageWarning(b.getVehicleMode().getMileageWarning());

					// Seat text is the count followed by 座 when the count is above zero, and empty
					// otherwise. For example, 5 seats and model text SUV give "5座/SUV", and 0
					// seats give "/SUV".
					String seat = b.getVehicleMode().getSeatsNumber() > 0
							? (b.getVehicleMode().getSeatsNumber() + "座") : "";
					String model = !"".equals(b.getVehicleMode().getVehicleModelStr())
							? b.getVehicleMode().getVehicleModelStr() : "";

					vd.seatStruct = seat + "/" + model;

					setPriceRuleList(b, vd);
					viewData.add(vd);
				}
				listener.success(viewData);
			} else {

				listener.fail(null, "");
			}

		} catch (Exception e){
			e.printStackTrace();
			listener.fail(null, "");
		}
	}

	// 有价格样式列表时传给视图数据
	private void setPriceRuleList(VehicleList.PayloadBean.ListBean netData, VehicleListViewData viewData){
		// The app style list is copied only when it is non-null, so the view data keeps its own
		// value otherwise.
		if (isHaveAppStyleList(netData)){
			viewData.setAppStyleList(netData.getAppStyleList());
		}
	}

	private static boolean isHaveAppStyleList(VehicleList.PayloadBean.ListBean netData){
		return netData.getAppStyleList() != null;
	}
}
