package com.brarolix.hkr.branchmodule.view;

/**
 * Registered through IBranchDetailView.setOnCloseWorryGoListener.
 */
public interface OnCloseWorryGoListener {
    void onCloseWorryGo();
}
