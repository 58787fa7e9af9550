package com.rental.theme.card;

import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;

/**
 * The return branch chosen in a list, with its position.
 */
public interface SelectReturnBranchDataCallBack {
    void selectReturnBranchData(TakeAndReturnBranchData takeAndReturnBranchData, int itemIndex);
}
