/*
 * Assigns each customer-service menu entry a fixed int code, 11 to 13 and 21 to 23 in two groups,
 * with 0 for MENU_NONE_SELECTED, read back through getCode.
 */
package com.brarolix.hkr.enu;

public enum CustomServiceType {
	MENU11("反馈", 11),
	MENU12("客服热线", 12),
	MENU13("在线客服", 13),
	
	MENU21("用车指南", 21),
	MENU22("常见问题", 22),
	MENU23("违章赔偿", 23),
	MENU_NONE_SELECTED("关闭", 0);
	
	private final int code;
	
	private CustomServiceType(String state, int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
}
