/*
 * Builds the order timeline for the view from up to four timestamps: order start, charging start,
 * charging end and order end. Each is turned into a date string and added in that fixed order, but
 * only when the judge reports it present.
 */
package com.rental.chargeorder.model.data;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.soltevio.netmodule.bean.order.CurrentChargeOrderData;
import com.rental.chargeorder.model.judge.JudgeCurrentChargeData;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.theme.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment 进出场时间。
 */
public class ActionListData extends OrderData {

	public ActionListData(JudgeCurrentChargeData judge, CurrentChargeOrderViewData viewData, CurrentChargeOrderData netData) {
		super(judge, viewData, netData);
	}

	/**
	 * Entries carry only a time; no action name is set on them here.
	 */
	public void update(){
		List<ActionListBean> list=new ArrayList<ActionListBean>();
		//订单开始时间
		if(judge.isHaveOrderStartTime()){
			ActionListBean action = new ActionListBean();
			action.setTime(DateUtil.timeStamp2Date(netData.getPayload().getOrderStartTime(), null));
			list.add(action);
		}
		//开始充电时间
		if(judge.isHaveChargingStartTime()){
			ActionListBean action = new ActionListBean();
			action.setTime(DateUtil.timeStamp2Date(netData.getPayload().getChargingStartTime(), null));
			list.add(action);
		}
		//停止充电时间
		if(judge.isHaveChargingEndTime()){
			ActionListBean action = new ActionListBean();
			action.setTime(DateUtil.timeStamp2Date(netData.getPayload().getChargingEndTime(), null));
			list.add(action);
		}
		//订单结束时间
		if(judge.isHaveOrderEndTime()){
			ActionListBean action = new ActionListBean();
			action.setTime(DateUtil.timeStamp2Date(netData.getPayload().getOrderEndTime(), null));
			list.add(action);
		}
		// When none of the four times is present, the view's existing action list is kept rather
		// than replaced with an empty list. ChargeDetailListData, by contrast, always sets its
		// list.
		if(!list.isEmpty()){
			viewData.setActionList(list);
		}

	}

}
