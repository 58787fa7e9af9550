/*
 * Single callback with no arguments and no return value.
 */
package com.rental.branch.view;

/**
 * Registered through IBranchDetailView.setOnCloseWorryGoListener.
 */
public interface OnCloseWorryGoListener {
    void onCloseWorryGo();
}
