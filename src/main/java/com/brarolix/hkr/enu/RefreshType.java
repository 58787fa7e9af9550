/*
 * Assigns each refresh kind an int code from 1 to 3, one above its ordinal and read through
 * getCode.
 */
package com.brarolix.hkr.enu;

/**
 * 刷新类型
 *
 */
public enum RefreshType {
	REFRESH("refresh_icon", 1),
	LOAD_MORE("加载更多", 2),
	TAB_CHANGE("TAB切换", 3);
	
	private final int code;
	
	private RefreshType(String state, int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
}
