/*
 * Response model for a vehicle-return request: the payload carries only the issued command's
 * identifier.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ReturnRentalVehicleData extends ResponseDataBean<ReturnRentalVehicleData.PayloadBean> {

	@Data
	public static class PayloadBean {
		private String commandId;
	}
}
