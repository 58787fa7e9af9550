/*
 * Two calls that show and hide a loading state.
 */
package com.rental.currentorder.view;

public interface IOverallLoadingControl {
    void showLoading();

    void hideLoading();
}
