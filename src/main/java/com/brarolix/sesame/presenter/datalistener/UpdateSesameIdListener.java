/*
 * Shows the outcome of the ID update: a result of "1" calls creditSuccess, any other result calls
 * complete, and a failed request shows a network error.
 */
package com.brarolix.sesame.presenter.datalistener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.sesame.view.ISesameView;
import com.brarolix.sesame.view.data.UpdateSesameIdViewData;

public class UpdateSesameIdListener implements OnGetDataListener<UpdateSesameIdViewData> {
	private static final String SUCCESS = "1";
	private ISesameView view;
	
	public UpdateSesameIdListener(ISesameView view){
		this.view = view;
	}
	
	@Override
	public void success(UpdateSesameIdViewData viewData) {
		view.hideLoading();
		// Comparing from the constant side sends a null result to complete instead of throwing.
		if(SUCCESS.equals(viewData.getResult())){
			view.creditSuccess();
		}else{
			view.complete();
		}
	}

	@Override
	public void fail(UpdateSesameIdViewData viewData, String msg) {
		view.hideLoading();
		view.showNetError();
	}

	@Override
	public void complete() {
		view.complete();
	}
	
}
