/*
 * Two click callbacks, one for each of the two buttons.
 */
package com.brarolix.hkr.branchmodule.view;

public interface IBranchCardHornEvent {
    void onServiceBottonClick();
    void onLocalBottnClick();
}
