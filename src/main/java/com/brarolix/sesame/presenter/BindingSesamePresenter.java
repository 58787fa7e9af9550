/*
 * Drives a three-step flow. First, request sends the name through SesameCreditModel, and
 * SesameCreditDataListener passes the returned params and sign to doCreditRequest. That method
 * launches the SDK through SesameCreditHelper, and SesameSDKListener feeds the SDK's params and
 * sign to requestUpdateId. The result from UpdateSesameIdModel then reaches the view through
 * UpdateSesameIdListener. The presenter is itself the ICreditRequest and ISesameIdUpdater callback
 * for these listeners.
 */
package com.brarolix.sesame.presenter;

import android.content.Context;

import com.prilanex.theme.sdk.SesameCreditHelper;
import com.brarolix.sesame.model.SesameCreditModel;
import com.brarolix.sesame.model.UpdateSesameIdModel;
import com.brarolix.sesame.presenter.datalistener.SesameCreditDataListener;
import com.brarolix.sesame.presenter.datalistener.SesameSDKListener;
import com.brarolix.sesame.presenter.datalistener.UpdateSesameIdListener;
import com.brarolix.sesame.view.ICreditRequest;
import com.brarolix.sesame.view.ISesameIdUpdater;
import com.brarolix.sesame.view.ISesameView;

import java.util.HashMap;
import java.util.Map;

public class BindingSesamePresenter implements ICreditRequest, ISesameIdUpdater {
	private static final String APP_ID = "YOUR_APP_ID";
	private ISesameView view;
	private SesameCreditModel model;
	private UpdateSesameIdModel updateModel;
	private SesameCreditDataListener creditDataListener;
	private UpdateSesameIdListener updateSesameIdListener;
	
	public BindingSesamePresenter(Context context, ISesameView view){
		this.view = view;
		model = new SesameCreditModel(context);
		updateModel = new UpdateSesameIdModel(context);
	}
	
	public void request(String name){
		view.showLoading();
		// A new listener is created on every call, so getCreditListener returns only the one from
		// the latest request.
		creditDataListener = new SesameCreditDataListener(view, this);
		model.request(creditDataListener, name);
	}
	
	@Override
	public void doCreditRequest(String params, String sign) {
		String appId = APP_ID;
		// Passed to the SDK empty, so no extra parameters are sent.
		Map<String, String> extParams = new HashMap<String, String>();
		SesameCreditHelper helper = new SesameCreditHelper();
		helper.creditAuth(view.getActivity(), appId, params, sign, extParams, new SesameSDKListener(view, this));
	}
	
	@Override
	public void requestUpdateId(String params, String sign) {
		updateSesameIdListener = new UpdateSesameIdListener(view);
		updateModel.request(updateSesameIdListener, params, sign);
	}
	
	//getter & setter
	public void setModel(SesameCreditModel model) {
		this.model = model;
	}

	public void setUpdateModel(UpdateSesameIdModel updateModel) {
		this.updateModel = updateModel;
	}

	public SesameCreditDataListener getCreditListener() {
		return creditDataListener;
	}

	public UpdateSesameIdListener getUpdateIdListener() {
		return updateSesameIdListener;
	}
}
