package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

/*描述：锁车 指令返回相关信息*/
public class ReturnVerifyData extends ResponseDataBean<ReturnVerifyData.PayloadBean>{

	@Data
	public static class PayloadBean {
		private boolean success;
		private int charging;  //<!-- 1是计费; 2不计费  -->
		private int door ;//<!-- 1上锁; 2未上锁; 3超时  -->
		private int engine;//<!--1点火；2熄火-->
		/**
		 * Here 0 means the lights flashed, so an unset value also reads as flashed.
		 */
		private int light;		//<!--0车灯闪烁  1车灯没闪-->
		private int returnRentalShop; //<!--1正常还车;2超时还车,3当前不能还车，请选择其他还车网点-->
		private int redPacketShopFlag;//<!--附近不存在红包网点-->
		private int trunk; //<!--行李箱 0 没锁或超时  1 上锁-->
		private String commandId;
		private int canAppeal; //最大可申诉次数
		private int businessType; //申诉业务类型 1:网点 2:锁车
		/**
		 * These codes differ from those of the reservation payload's orderStatus.
		 */
		private int orderStatus; //订单状态 ；2 还车中, 4 已还车
	}

}
