/*
 * View contract for vehicle detail handling. It shows and hides loading, moves to login, shows the
 * fragrance dialog and reads or resets the current fragrance and its cost. It also sets and
 * handles the worry-go option.
 */
package com.brarolix.hkr.branchmodule.view;

import com.rental.theme.component.OptionDialog;
import com.rental.theme.view.data.FragranceGridViewData;

public interface IVehicleDetailHandleView {

    void showLoading();

    void hideLoading();

    void toLoginPage();

    void showFragranceDialog(String title, String content, boolean isShowTitle);

    OptionDialog getFragranceDialog();

    FragranceGridViewData getCurFragrance();

    FragranceGridViewData getCurFragranceCost();

    void resetCurFragrance();

    void isUseWorryGo(boolean isUseWorryGo, int freeWorrySwitch);

    void handleWorryGo();
}
