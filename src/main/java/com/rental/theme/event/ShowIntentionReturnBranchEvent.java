package com.rental.theme.event;

import com.rental.theme.model.BranchInfo;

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
