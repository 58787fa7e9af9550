/*
 * Receives overall pictures, or a failure code that is empty when the request errored.
 */
package com.rental.commonlib.presenter.branch;

import com.rental.commonlib.data.branch.BranchOverallPicture;

import java.util.List;

public interface IBranchOverViewCallBack {
    void onDataSuccess(List<BranchOverallPicture> list);
    void onDataFailed(String code);
}
