package com.brarolix.hkr.commonlibrary.presenter.branch;

import com.prilanex.theme.model.BranchInfo;

public interface IBranchStyleTagCallBack {
    void onDataSuccess(BranchInfo info);
    /**
     * Called for both transport and server failures, with no detail.
     */
    void onDataFailed();
}
