/*
 * Assigns each drive-report category an int code from 0 to 7 in declaration order, so each code
 * equals the constant's ordinal.
 */
package com.brarolix.hkr.enu;

public enum DriveReportType {
	APPEARANCE("外观", 0),
	DECORATION("内饰", 1),
	SPACE("空间", 2),
	COMFORT_DEGREE("舒适度", 3),
	OIL_CONSUMPTION("油耗", 4),
	MANIPULATE("操控", 5),
	POWER("动力", 6),
	CONFIGURE("配置", 7);
	
	public int code;
	
	private DriveReportType(String description, int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
}
