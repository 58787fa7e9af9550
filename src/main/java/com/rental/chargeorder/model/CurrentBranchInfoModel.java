/*
 * Fetches branch details for a branch id on an IO thread and hands them to the listener on the
 * main thread through BranchInfoObserver.
 */
package com.rental.chargeorder.model;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.model.observer.BranchInfoObserver;
import com.rental.theme.model.BaseModel;
import com.rental.theme.model.BranchInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Comment 获取当前门店信息
 */
public class CurrentBranchInfoModel extends BaseModel{

	public CurrentBranchInfoModel(Context context) {
		// The base class gets the application context, but the context field is then replaced with
		// the caller's context. Alert-once mode is switched on in the base class.
		super(context.getApplicationContext());
		this.context = context;
		super.setAlertOnce(true);
	}

	public void requestBranchInfo(OnGetDataListener<BranchInfo> listener, String branchId){
		api.getBranchInfoById(branchId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BranchInfoObserver(listener));
	}
}
