package com.rental.theme.event;

import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData.BranchInfo;

/**
 * The branch the user means to return the vehicle to.
 */
public class ShowIntentionReturnBranchEvent {
    private BranchInfo selectBranchInfo;

    public BranchInfo getSelectBranchInfo() {
        return selectBranchInfo;
    }

    public void setSelectBranchInfo(BranchInfo selectBranchInfo) {
        this.selectBranchInfo = selectBranchInfo;
    }
}
