/*
 * Receives a branch's style tags, or a failure signal with no detail.
 */
package com.rental.commonlib.presenter.branch;

import com.rental.theme.model.BranchInfo;

public interface IBranchStyleTagCallBack {
    void onDataSuccess(BranchInfo info);
    void onDataFailed();
}
