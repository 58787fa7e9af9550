/*
 * Turns an update response into UpdateSesameIdViewData that holds a single result string.
 */
package com.brarolix.sesame.model.data;

import com.soltevio.netmodule.bean.user.UpdateCreditData;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.sesame.view.data.UpdateSesameIdViewData;

public class UpdateSesameConvert {
	private String result;
	
	public UpdateSesameConvert(){
		// This default is reported when the reply, its payload or its result is null, and it is
		// also kept from earlier calls. UpdateSesameIdListener treats anything other than "1" as
		// unsuccessful.
		result = "2";
	}
	
	public UpdateSesameIdViewData convertData(UpdateCreditData netData){
		UpdateSesameIdViewData viewData = new UpdateSesameIdViewData();
		judgeData(netData);
		viewData.setResult(result);
		return viewData;	
	}
	
	private void judgeData(UpdateCreditData netData){
		if(JudgeNullUtil.isObjectNotNull(netData) && JudgeNullUtil.isObjectNotNull(netData.getPayload()) && JudgeNullUtil.isObjectNotNull(netData.getPayload().getResult())){
			result = netData.getPayload().getResult();
		}
	}
}
