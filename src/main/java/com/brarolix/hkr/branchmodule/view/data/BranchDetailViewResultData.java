/*
 * Carries three integer counts, each zero until a caller assigns it.
 */
package com.brarolix.hkr.branchmodule.view.data;

public class BranchDetailViewResultData {
	public int pileCount;
	public int spaceCount;
	public int vehicleCount;
}
