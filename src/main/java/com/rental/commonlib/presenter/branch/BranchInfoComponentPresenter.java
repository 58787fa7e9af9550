/*
 * Gives a branch-info view two lookups, overall pictures and style tags, each backed by its own
 * model. Each result is passed to the matching callback interface set by the caller. Both
 * callbacks must be set before the matching ask method runs, because the listeners call them
 * without a null check. Results arrive on the main thread, so the callbacks may touch views.
 */
package com.rental.commonlib.presenter.branch;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BranchInfo;
import com.rental.commonlib.data.branch.BranchOverallPicture;
import com.rental.commonlib.model.branch.BranchDetailModel;
import com.rental.commonlib.model.branch.BranchOverallModel;

import java.util.List;

public class BranchInfoComponentPresenter {

    private BranchOverallModel overallModel;
    private IBranchOverViewCallBack overViewCallBack;
    private BranchDetailModel detailModel;
    private IBranchStyleTagCallBack styleTagCallBack;

    public BranchInfoComponentPresenter(Context context){
        overallModel = new BranchOverallModel(context);
        detailModel = new BranchDetailModel(context);
    }

    public void setOverViewCallBack(IBranchOverViewCallBack overViewCallBack) {
        this.overViewCallBack = overViewCallBack;
    }

    public void setStyleTagCallBack(IBranchStyleTagCallBack styleTagCallBack) {
        this.styleTagCallBack = styleTagCallBack;
    }

    /**
     * The failure message is dropped here, so the style-tag callback cannot tell a network error
     * from a server code.
     */
    public void askBranchStyleTag(String rentalshopId){
        detailModel.request(new OnGetDataListener<BranchInfo>() {
            @Override
            public void success(BranchInfo o) {
                BranchInfoComponentPresenter.this.styleTagCallBack.onDataSuccess(o);
            }

            @Override
            public void fail(BranchInfo o, String msg) {
                BranchInfoComponentPresenter.this.styleTagCallBack.onDataFailed();
            }

            // Completion needs no action, because success or failure has already been reported.
            @Override
            public void complete() {

            }
        },rentalshopId);
    }

    /**
     * The failure message is passed through so the callback can tell an empty string (request
     * error) from a server code.
     */
    public void askOverView(String branchId){
        overallModel.request(new OnGetDataListener<List<BranchOverallPicture>>() {
            @Override
            public void success(List<BranchOverallPicture> o) {
                BranchInfoComponentPresenter.this.overViewCallBack.onDataSuccess(o);
            }

            @Override
            public void fail(List<BranchOverallPicture> o, String msg) {
                BranchInfoComponentPresenter.this.overViewCallBack.onDataFailed(msg);
            }

            @Override
            public void complete() {

            }
        },branchId);

    }
}
