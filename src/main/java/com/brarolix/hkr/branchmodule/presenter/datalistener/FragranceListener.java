/*
 * Receives fragrance options and fills the view's fragrance dialog, then shows it. On failure it
 * skips the dialog and hands control to the view's worry-go handling.
 */
package com.brarolix.hkr.branchmodule.presenter.datalistener;

import android.support.v4.app.FragmentManager;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.branchmodule.view.IBranchDetailView;
import com.brarolix.hkr.branchmodule.view.data.FragranceViewData;

public class FragranceListener implements OnGetDataListener<FragranceViewData> {
    private FragmentManager manager;
    private IBranchDetailView view;
    private boolean isSupportCost;

    public FragranceListener(FragmentManager manager, IBranchDetailView view, boolean isSupportCost) {
        this.manager = manager;
        this.view = view;
        this.isSupportCost = isSupportCost;
    }

    @Override
    public void success(FragranceViewData data) {
        view.hideLoading();
        // The cost section's visibility comes from the constructor flag, not from the response.
        view.getFragranceDialog().setCostVisibility(isSupportCost);
        view.getFragranceDialog().setData(data.getData());
        view.getFragranceDialog().setSelectCost(data.getSelectCost());
        // The dialog's cost data is left untouched when the response has none.
        if (data.getCostData() != null){
            view.getFragranceDialog().
                    setCostData(data.getCostData());
        }
        // Shown last, after every setter, so the dialog opens already filled under the tag
        // "layer".
        view.getFragranceDialog().show(manager, "layer");
    }

    @Override
    public void fail(FragranceViewData data, String msg) {
        view.hideLoading();
        // The failure message is ignored; the view decides what to do next.
        view.handleWorryGo();
    }

    @Override
    public void complete() {

    }
}
