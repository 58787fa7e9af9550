/*
 * Assigns each main-tab state an int code from 1 to 3, one above its ordinal and returned by
 * getCode.
 */
package com.brarolix.hkr.enu;

public enum MainTabButonStatusType {
	RENTAL_NOW("现在用车", 1),
	BOOK_CAR("预约用车", 2),
	SMART_CHANGE("智能充电", 3);
	
	private final int code;
	
	private MainTabButonStatusType(String state, int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
}
