/*
 * Looks up BranchinfoComponentData for a branch id given as a string.
 */
package com.brarolix.currentorder.view;

import com.rental.commonlib.component.branch.BranchinfoComponentData;

public interface IOrderPageBridge {
    BranchinfoComponentData getBranchData(String branchId);
}
