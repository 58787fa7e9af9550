/*
 * Hosts the search screen for choosing a return branch. It hides the base title bar, builds a
 * SearchForSelectReturnBranchViewBinding with a new holder, and holds the presenter and view that
 * other code sets on it. The string constants are Intent keys for the pick-up branch id, name and
 * coordinates, the return branch id and a share-car hint. A back press hides the soft keyboard
 * through the binding and leaves closing the screen to the search view.
 */
package com.brarolix.hkr.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.binding.SearchForSelectReturnBranchViewBinding;
import com.brarolix.hkr.holder.SearchForSelectReturnBranchViewHolder;
import com.brarolix.hkr.presenter.SearchForSelectReturnBranchPresenter;
import com.brarolix.hkr.view.ISearchForSelectReturnBranchView;
import com.rental.theme.activity.JStructsBase;

public class BaseSearchActivity extends JStructsBase {

    /**
     * 取车门店id
     */
    public static final String TAKE_BRANCH_ID = "TAKE_BRANCH_ID";
    /**
     * 取车门店名称
     */
    public static final String TAKE_BRANCH_NAME  = "TAKE_BRANCH_NAME";
    /**
     * 还车门店
     */
    public static final String RETURN_BRANCH_ID  = "RETURN_BRANCH_ID";
    /**
     *  取车门店经度
     */
    public static final String TAKE_BRANCH_LNG  = "TAKE_BRANCH_LNG";
    /**
     *  取车门店纬度
     */
    public static final String TAKE_BRANCH_LAT  = "TAKE_BRANCH_LAT";
    public static final String SHARE_CAR_HINT = "SHARE_CAR_HINT";

    private SearchForSelectReturnBranchViewBinding binding;

    private SearchForSelectReturnBranchPresenter presenter;

    private ISearchForSelectReturnBranchView searchView;

    @Override
    protected void init() {
        titleBar.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) titleBar, View.GONE);
        // The builder chain takes this activity, attaches a fresh holder and initialises the
        // binding; the binding is kept afterwards only to hide input on back.
        binding = new SearchForSelectReturnBranchViewBinding().build(this).holder(new SearchForSelectReturnBranchViewHolder()).init();
    }

    public SearchForSelectReturnBranchPresenter getPresenter() {
        return presenter;
    }

    public void setSearchView(ISearchForSelectReturnBranchView searchView) {
        this.searchView = searchView;
    }

    public void setPresenter(SearchForSelectReturnBranchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBackPressed() {
       if(binding != null){
         binding.hideInput();
       }
       // searchView must be set through setSearchView before back is pressed, or this call throws;
       // super.onBackPressed is not called, so the screen closes only if searchView.finish closes
       // it.
       searchView.finish();
    }
}
