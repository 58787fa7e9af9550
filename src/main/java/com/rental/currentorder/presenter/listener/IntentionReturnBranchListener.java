/*
 * Callback for a request that records the chosen return branch. On success it updates the
 * return-branch card with the branch captured at construction. On failure it shows the raw error
 * string as a toast. Loading is hidden in both cases.
 */
package com.rental.currentorder.presenter.listener;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.view.impl.V4RentalOrderView;

public class IntentionReturnBranchListener implements OnGetDataListener<EmptyData> {

    private V4RentalOrderView rentalOrderView;

    private final TakeAndReturnBranchData.BranchInfo selectBranchInfo;

    private Context context;

    public IntentionReturnBranchListener(Context context, V4RentalOrderView rentalOrderView, TakeAndReturnBranchData.BranchInfo selectBranchInfo) {
        this.context = context;
        this.rentalOrderView = rentalOrderView;
        this.selectBranchInfo = selectBranchInfo;
    }


    @Override
    public void success(EmptyData bean) {
        rentalOrderView.hideLoading();
        // The card shows the branch picked before the request, because the EmptyData response
        // carries nothing to display.
        rentalOrderView.updateSelectReturnBranchCard(selectBranchInfo);
    }

    @Override
    public void fail(EmptyData bean, String error) {
        rentalOrderView.hideLoading();
        rentalOrderView.showToast(error);
    }

    @Override
    public void complete() {

    }
}
