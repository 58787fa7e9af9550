/*
 * Wraps one return-branch record as a slide list item.
 */
package com.rental.currentorder.view.data;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Card row with the message about the order's return branch.
 */
@Data
@Accessors(chain = true)
public class ReturnBranchMessageData extends BaseSlideListItemData {
    private TakeAndReturnBranchData takeAndReturnBranchData;

    public ReturnBranchMessageData(TakeAndReturnBranchData takeAndReturnBranchData) {
        this.takeAndReturnBranchData = takeAndReturnBranchData;
        // The item type is set in the only constructor, so every instance carries the
        // return-branch type without the caller setting it.
        setItemType(ITEM_TYPE_RENTALING_RETURN_BRANCH);
    }
}
