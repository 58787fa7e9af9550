/*
 * Receives the result of a fragrance-options request. On success it fills the view's fragrance
 * dialog and shows it; on failure it hides loading and calls the view's handleWorryGo.
 */
package com.rental.branch.presenter.datalistener;

import android.support.v4.app.FragmentManager;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.view.IBranchDetailView;
import com.rental.branch.view.data.FragranceViewData;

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

        // Cost visibility comes from the constructor flag, not from the response. Cost data is
        // applied only when the response carries it, and show runs last so the dialog opens with
        // every value set.
        view.getFragranceDialog().setCostVisibility(isSupportCost);
        view.getFragranceDialog().setData(data.getData());
        view.getFragranceDialog().setSelectCost(data.getSelectCost());
        if (data.getCostData() != null) {
            view.getFragranceDialog().setCostData(data.getCostData());
        }
        view.getFragranceDialog().show(manager, "layer");
    }

    @Override
    public void fail(FragranceViewData fragranceViewData, String message) {
        view.hideLoading();
        view.handleWorryGo();
    }


    @Override
    public void complete() {

    }

}
