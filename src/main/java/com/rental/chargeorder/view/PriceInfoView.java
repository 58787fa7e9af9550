/*
 * Renders the price rule line: the constructor loads label strings and builds three HTML templates
 * with %s slots, and update fills the one chosen by chargeBillRules().getDegreeType() before
 * Html.fromHtml turns it into styled text.
 */
package com.rental.chargeorder.view;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;

import com.rental.chargeorder.R;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.chargeorder.viewmodel.ICurrentChargeOrderViewModel;

public class PriceInfoView extends OrderInfoView{
	private String electricity;
	private String service;
	private String degree;

	private String defaultTemp;
	private String serviceTemp;
	private String noServiceTemp;
	private String withService;

	public PriceInfoView(ChargeCardViewHolder viewHolder, FragmentActivity context, ChargeCardVarHolder varHolder, ICurrentChargeOrderViewModel viewModel) {
		super(viewHolder, context,varHolder,viewModel);
		electricity = context.getResources().getString(R.string.charge_electricity_fee);
		service = "服务费/度";
		withService = context.getResources().getString(R.string.charge_degree_with_service);
		degree = context.getResources().getString(R.string.unit_degree);
		// initTemp must come after the label assignments, because the templates copy those strings
		// when they are built.
		initTemp();
	}
	private void initTemp(){
		defaultTemp = "<font color='#333333'>￥%s</font><font color='#333333'>"+electricity+"</font><font " + "color='#333333'> + ￥%s</font>" + "<font color='#333333'>"+service+"</font>";
		serviceTemp = "<font color='#333333'>￥%s<font color='#333333'>~</font>￥%s</font><font color='#333333'>"+withService+"</font>" +
				"<font color='#333333'>￥%s</font><font color='#333333'>/"+degree+")</font>";
		noServiceTemp = "<font color='#333333'>￥%s<font color='#333333'>~</font>￥%s</font><font color='#333333'>/"+degree;
	}
	public void update() {
		Spanned rule;
		// Type 1 fills default and service money, type 2 min, max and service money, and any other
		// value min and max; each call supplies exactly the slots its template has. E.g. type 2
		// with "1.00", "1.50" and "0.80" gives ￥1.00~￥1.50, the withService label, then ￥0.80/
		// followed by the degree label and ")".
		if(viewModel.chargeBillRules().getDegreeType() == 1){
			rule = Html.fromHtml(String.format(defaultTemp, viewModel.chargeBillRules().getDefaultMoney(), viewModel.chargeBillRules().getServiceMondy() ));
		}else if(viewModel.chargeBillRules().getDegreeType() == 2){
			rule = Html.fromHtml(String.format(serviceTemp, viewModel.chargeBillRules().getMinDegree(), viewModel.chargeBillRules().getMaxDegree(), viewModel.chargeBillRules().getServiceMondy()));
		}else{
			rule = Html.fromHtml(String.format(noServiceTemp,viewModel.chargeBillRules().getMinDegree(),viewModel.chargeBillRules().getMaxDegree()));
		}
		viewHolder.getTvPriceRule().setText(rule);
	}
}
