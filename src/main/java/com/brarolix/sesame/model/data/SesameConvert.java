/*
 * Copies sign and params from a binding response into SesameCreditViewData, using JudgeSesameData
 * to skip any field that is null.
 */
package com.brarolix.sesame.model.data;

import com.soltevio.netmodule.bean.pay.SesameCreditData;
import com.brarolix.sesame.model.judge.JudgeSesameData;
import com.brarolix.sesame.view.data.SesameCreditViewData;

public class SesameConvert {
	private String sign;
	private String params;
	
	public SesameConvert(){
		sign = "";
		params = "";
	}
	
	public SesameCreditViewData convertData(SesameCreditData netData){
		SesameCreditViewData viewData = new SesameCreditViewData();
		judgeData(netData);
		viewData.setSign(sign);
		viewData.setParams(params);
		return viewData;
	}

	/**
	 * Fields are overwritten only when present, so a missing value keeps whatever an earlier call
	 * on this instance stored, starting from empty strings.
	 */
	public void judgeData(SesameCreditData netData){
		JudgeSesameData judge = new JudgeSesameData(netData);
		if(judge.isHaveSing()){
			sign = netData.getPayload().getSign();
		}
		if(judge.isHaveParams()){
			params = netData.getPayload().getParams();
		}

	}

}
