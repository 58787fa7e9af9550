/*
 * Assigns each layer kind an int code from 0 (FORCE_UPDATE) to 3, equal to its ordinal and
 * returned by getCode.
 */
package com.brarolix.hkr.enu;

public enum LayerShowType {
	FORCE_UPDATE("强制更新",0),
	SYSTEM("系统提示", 1),
	GUIDE("引导、新用户、认证", 2),
	ACTIVITIES("活动列表", 3);
	
	public int code;
	
	private LayerShowType(String description, int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}

}
