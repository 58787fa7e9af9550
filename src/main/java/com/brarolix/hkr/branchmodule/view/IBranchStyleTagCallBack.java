/*
 * Callback that delivers a BranchInfo on success, or failure with no details.
 */
package com.brarolix.hkr.branchmodule.view;

import com.prilanex.theme.model.BranchInfo;

public interface IBranchStyleTagCallBack {

    void onDataSuccess(BranchInfo data);

    void onDataFailed();

}
