/*
 * Receives one branch-info response from an Rx stream, copies its payload into a BranchInfo and
 * reports it to the listener. onNext judges the response first, and only a successful one is
 * converted. A stream error gives fail with null.
 */
package com.rental.chargeorder.model.observer;

import com.soltevio.netmodule.bean.branch.BranchInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.model.judge.JudgeBranchInfoData;
import com.rental.theme.model.BranchInfo;

import rx.Observer;

/**
 * 获取网点信息
 */

public class BranchInfoObserver implements Observer<BranchInfoData> {

	private JudgeBranchInfoData judgeBranchInfoData;
	private OnGetDataListener<BranchInfo> listener;
	/**
	 * Set by dealWithResponse; on a failed response the listener gets whatever this field holds,
	 * which is null before any success.
	 */
	private BranchInfo branchInfo;

	public BranchInfoObserver(OnGetDataListener<BranchInfo> listener) {
		this.listener = listener;
	};


	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		listener.fail(null, "");
	}

	@Override
	public void onNext(BranchInfoData branchInfoData) {
		judgeBranchInfoData = new JudgeBranchInfoData(branchInfoData);
		if (judgeBranchInfoData.isRequestSuccess()) {
			dealWithResponse(branchInfoData);
			listener.success(branchInfo);
		} else {
			listener.fail(branchInfo, "");
		}
	}

	private void dealWithResponse(BranchInfoData branchInfoData) {
		branchInfo = new BranchInfo();
		branchInfo.branchId = branchInfoData.getPayload().getRentalShopId();
		branchInfo.lat = branchInfoData.getPayload().getLatitude();
		branchInfo.returnFlag = branchInfoData.getPayload().getReturnFlag();
		// Status arrives as text and is parsed as a decimal int, so a non-numeric value throws
		// NumberFormatException here.
		branchInfo.type = Integer.parseInt(branchInfoData.getPayload().getStatus());
		branchInfo.address = branchInfoData.getPayload().getAddress();
		branchInfo.lng = branchInfoData.getPayload().getLongitude();
		branchInfo.name = branchInfoData.getPayload().getName();
		branchInfo.lineType=branchInfoData.getPayload().getOnlineType();
		branchInfo.setPictureList(branchInfoData.getPayload().getRentalShopScenePictureList());
	}
}
