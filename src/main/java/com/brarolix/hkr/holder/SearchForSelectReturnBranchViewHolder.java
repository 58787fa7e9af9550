package com.brarolix.hkr.holder;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;

/**
 * Views of the return-destination search screen, filled by SearchForSelectReturnBranchViewBinding.init().
 */
public class SearchForSelectReturnBranchViewHolder {

    private FrameLayout backBtn;
    private LinearLayout searchBarLayout;
    private FrameLayout btCancel;
    private EditText searchName;
    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;
    private FrameLayout replaceTakeBranchNameHintLayout;
    private TextView tvReplaceTakeBranchNameHint;
    private TextView btReplaceTakeBranchName;

    public FrameLayout getBackBtn() {
        return backBtn;
    }

    public void setBackBtn(FrameLayout backBtn) {
        this.backBtn = backBtn;
    }

    public LinearLayout getSearchBarLayout() {
        return searchBarLayout;
    }

    public void setSearchBarLayout(LinearLayout searchBarLayout) {
        this.searchBarLayout = searchBarLayout;
    }

    public FrameLayout getBtCancel() {
        return btCancel;
    }

    public void setBtCancel(FrameLayout btCancel) {
        this.btCancel = btCancel;
    }

    public EditText getSearchName() {
        return searchName;
    }

    public void setSearchName(EditText searchName) {
        this.searchName = searchName;
    }

    public PullToRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshLayout(PullToRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public JRecycleView getRecycleView() {
        return recycleView;
    }

    public void setRecycleView(JRecycleView recycleView) {
        this.recycleView = recycleView;
    }

    public FrameLayout getReplaceTakeBranchNameHintLayout() {
        return replaceTakeBranchNameHintLayout;
    }

    public void setReplaceTakeBranchNameHintLayout(FrameLayout replaceTakeBranchNameHintLayout) {
        this.replaceTakeBranchNameHintLayout = replaceTakeBranchNameHintLayout;
    }

    public TextView getTvReplaceTakeBranchNameHint() {
        return tvReplaceTakeBranchNameHint;
    }

    public void setTvReplaceTakeBranchNameHint(TextView tvReplaceTakeBranchNameHint) {
        this.tvReplaceTakeBranchNameHint = tvReplaceTakeBranchNameHint;
    }

    public TextView getBtReplaceTakeBranchName() {
        return btReplaceTakeBranchName;
    }

    public void setBtReplaceTakeBranchName(TextView btReplaceTakeBranchName) {
        this.btReplaceTakeBranchName = btReplaceTakeBranchName;
    }
}
