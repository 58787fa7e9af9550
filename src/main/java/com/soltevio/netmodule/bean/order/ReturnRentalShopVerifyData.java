/*
 * Response model for checking a vehicle return at a shop: the payload reports location support,
 * billing support, shop-info status, and any error code with its description.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ReturnRentalShopVerifyData extends ResponseDataBean<ReturnRentalShopVerifyData.PayloadBean> {
	@Data
	public static class PayloadBean {
		private int errorCode;
		private int vehicleLocation; //为0表示还车位置未知 等待车辆检测上报，为1表示还车位置支持，为2表示还车位置 不支持
		private int charging;   //为1表示还车位置支持计费，为2表示还车位置 不支持
		private int returnRentalShop; // 还车点信息显示 0 失败 1成功
		private String sysErrorDescription;
	}
}
