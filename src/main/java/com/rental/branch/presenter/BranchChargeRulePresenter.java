/*
 * Fetches the charging rules for a device id through GetChargRulesModel and hands the list to the
 * view's rule window. The constructor builds the model from the context, and showBillingRuleWindow
 * starts the request. Results come back through the listener: a null list leaves the view
 * unchanged, and a failure only hides the loading indicator.
 */
package com.rental.branch.presenter;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.view.impl.IChargeRuleView;
import com.rental.chargeorder.model.GetChargRulesModel;
import com.rental.chargeorder.view.data.GetChargeRulesViewData;

import java.util.List;

public class BranchChargeRulePresenter {
	private GetChargRulesModel        rulesModel;
	private IChargeRuleView iChargeRuleView;

	public BranchChargeRulePresenter(Context context, IChargeRuleView iChargeRuleView) {
		rulesModel = new GetChargRulesModel(context);

		this.iChargeRuleView = iChargeRuleView;
	}

	public void showBillingRuleWindow(String sedevId) {
		rulesModel.requestBySedevId(new OnGetDataListener<List<GetChargeRulesViewData>>() {
			@Override
			public void success(List<GetChargeRulesViewData> result) {
				if (result != null) {
					iChargeRuleView.showRuleWindow(result);
				}
			}

			@Override
			public void fail(List<GetChargeRulesViewData> result, String message) {
				iChargeRuleView.hideLoading();
			}

			@Override
			public void complete() {

			}
		}, sedevId);
	}

}
