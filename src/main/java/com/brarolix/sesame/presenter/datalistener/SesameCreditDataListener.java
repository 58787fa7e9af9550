/*
 * Receives the binding result. On success it prepares the view and hands params and sign to the
 * credit step; on failure it hides loading and shows a network error.
 */
package com.brarolix.sesame.presenter.datalistener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.sesame.view.ICreditRequest;
import com.brarolix.sesame.view.ISesameView;
import com.brarolix.sesame.view.data.SesameCreditViewData;

public class SesameCreditDataListener implements OnGetDataListener<SesameCreditViewData>{
	private ISesameView view;
	private ICreditRequest creditor;
	
	public SesameCreditDataListener(ISesameView view, ICreditRequest creditor){
		this.view = view;
		this.creditor = creditor;
	}
	
	@Override
	public void success(SesameCreditViewData viewData) {
		String params = viewData.getParams();
		String sign = viewData.getSign();
		view.hideLoading();
		// Loading is hidden before the credit step starts, and complete arrives afterwards from
		// the model's onCompleted.
		view.needClear();
		creditor.doCreditRequest(params, sign);
	}
	
	@Override
	public void fail(SesameCreditViewData response, String msg) {
		view.hideLoading();
		view.showNetError();
	}
	
	@Override
	public void complete() {
		view.complete();
	}

}
