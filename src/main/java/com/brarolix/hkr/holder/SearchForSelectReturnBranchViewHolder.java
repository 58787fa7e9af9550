/*
 * Extends the search screen's view holder with the three views of the replace-take-branch hint:
 * its container layout, the hint text and the button text. It only stores and returns references;
 * the binding's init() sets them and screen code reads them back.
 */
package com.brarolix.hkr.holder;

import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Views of the return-destination search screen, filled by SearchForSelectReturnBranchViewBinding.init():
 * the search screen's, and the hint to replace the take branch.
 */
public class SearchForSelectReturnBranchViewHolder extends SearchViewHolder {

    /**
     * Each of these stays null until its setter runs.
     */
    private FrameLayout replaceTakeBranchNameHintLayout;
    private TextView tvReplaceTakeBranchNameHint;
    private TextView btReplaceTakeBranchName;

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
