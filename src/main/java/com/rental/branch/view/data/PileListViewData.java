/*
 * Display row for a pile: its text fields start as empty strings rather than null, except
 * defaultMoney and serviceMoney, which start null.
 */
package com.rental.branch.view.data;

public class PileListViewData {
	public String picture = "";
	public String name = "";
	public String pileNumber = "";
	public String pileStandard = "";
	public String pilePower = "";
	public String min = "";
	public String max = "";
	public String pileId = "";
	public int deviceStatus;
	public int operationStatus;
	public int canUse;

	public String defaultMoney;
	public String serviceMoney;
	public boolean hasBillRule;

	/**
	 * Public and also wrapped by accessors; both reach the same field.
	 */
	public int sortFlag;

	public int getSortFlag() {
		return sortFlag;
	}

	public void setSortFlag(int sortFlag) {
		this.sortFlag = sortFlag;
	}
}
