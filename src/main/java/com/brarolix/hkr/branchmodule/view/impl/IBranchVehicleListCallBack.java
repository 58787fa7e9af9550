/*
 * Callback that receives a float slide value as a view expands.
 */
package com.brarolix.hkr.branchmodule.view.impl;

public interface IBranchVehicleListCallBack {
	void onSlideExpanded (float slide);
}
