/*
 * Callbacks for the car-compare chooser screen: loading toggles, the loaded payload, or an error
 * text to show.
 */
package com.rental.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.TestDrovePageData;

//选择车型对比界面
public interface IChooseToCompareCar {
    void successData(TestDrovePageData.PayloadBean data);
    void errorToast(String content);
    void showLoading();
    void hideLoading();
}
