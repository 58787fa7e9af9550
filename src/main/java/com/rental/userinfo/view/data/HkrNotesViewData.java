/*
 * Plain holder for one row of notes: a month label plus charging cost, running mileage and time
 * count. All four are kept as strings and are null until set, with no parsing or checks.
 */
package com.rental.userinfo.view.data;

public class HkrNotesViewData {
	private String months;
	private String chargingCost;
	private String runningMileage;
	private String timeCount;

	public String getTimeCount() {
		return timeCount;
	}

	public void setTimeCount(String timeCount) {
		this.timeCount = timeCount;
	}

	public String getRunningMileage() {
		return runningMileage;
	}

	public void setRunningMileage(String runningMileage) {
		this.runningMileage = runningMileage;
	}

	public String getChargingCost() {
		return chargingCost;
	}

	public void setChargingCost(String chargingCost) {
		this.chargingCost = chargingCost;
	}

	public String getMonths() {
		return months;
	}

	public void setMonths(String months) {
		this.months = months;
	}
}
