package com.brarolix.hkr.view;

import com.soltevio.netmodule.bean.app.LeftSilderData;

/**
 * The side menu as SliderPresenter drives it.
 */
public interface ISliderView {

    void showUserPhone(String phone);

    /**
     * Shows or hides the red point of an unfinished order.
     */
    void showOrderStatusPoint(boolean isShow);

    void showPhoneDialog();

    /**
     * A menu button was clicked; id is the clicked view's id.
     */
    void clickAction(int id);

    void getLeftSliderDataSuccess(LeftSilderData leftSilderData);

    void getLeftSliderDataFail();
}
