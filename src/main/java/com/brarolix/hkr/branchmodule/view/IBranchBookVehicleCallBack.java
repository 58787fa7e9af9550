/*
 * Callback for a data request: success without payload, or failure with a string.
 */
package com.brarolix.hkr.branchmodule.view;

public interface IBranchBookVehicleCallBack {

    void onDataSuccess();

    void onDataFailed(String string);

}
