/*
 * Assigns the two more-menu kinds the int codes 1 (RENTAL) and 2 (CHARGE).
 */
package com.brarolix.hkr.enu;

public enum MoreMenuType {
	RENTAL("租车更多", 1),
	CHARGE("充电更多", 2);
	
	private final int code;
	
	private MoreMenuType(String state, int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
}
