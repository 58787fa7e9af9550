/*
 * Converts a pile-info response into a PileInfoViewData for the listener. onNext wraps the
 * response in JudgePileInfoData. On success, dealWithResponse copies only the fields the judge
 * reports present, turning the interface-standard and type codes into description text through
 * their enum lookups.
 */
package com.rental.chargeorder.model.observer;

import com.soltevio.netmodule.bean.branch.PileInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.enu.InterfaceStandard;
import com.rental.chargeorder.enu.PileType;
import com.rental.chargeorder.model.judge.JudgePileInfoData;
import com.rental.chargeorder.view.data.PileInfoViewData;

import rx.Observer;

/**
 * 获取桩的信息
 */

public class PileInfoObserver implements Observer<PileInfoData> {

	private OnGetDataListener<PileInfoViewData> listener;
	private JudgePileInfoData judgePileInfoData;
	/**
	 * Rebuilt on each successful response; a failed one passes the current value to fail, which is
	 * null before any success.
	 */
	private PileInfoViewData pileInfoViewData;


	public PileInfoObserver(OnGetDataListener<PileInfoViewData> listener) {
		this.listener = listener;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {

		listener.fail(null, "");

	}

	@Override
	public void onNext(PileInfoData pileInfoData) {

		judgePileInfoData = new JudgePileInfoData(pileInfoData);
		if (judgePileInfoData.isRequestSuccess()) {
			dealWithResponse(pileInfoData);
			listener.success(pileInfoViewData);
		} else {
			listener.fail(pileInfoViewData, "");
		}

	}


	private void dealWithResponse(PileInfoData data) {
		pileInfoViewData = new PileInfoViewData();

		// Fields whose check fails are left unset on the new view object.
		if (judgePileInfoData.isHaveInterfaceNormal()){
			//接口标准
			pileInfoViewData.setInterfaceNormal(InterfaceStandard
					.get(data.getPayload().getElePileType().getInterfaceNormal()).getDescribe());
		}

		if (judgePileInfoData.isHaveType()) {
			//类型
			pileInfoViewData.setType(PileType.get(data.getPayload().getElePileType().getType()).getDescribe());
		}

		if (judgePileInfoData.isHavePower()) {
			//功率
			pileInfoViewData.setPower(data.getPayload().getElePileType().getPower());
		}

		// Depends on the pile type being present as well as the id, per isHavePileNum.
		if (judgePileInfoData.isHavePileNum()) {
			//桩id
			pileInfoViewData.setPileNum(data.getPayload().getPileId());
		}
	}

}
