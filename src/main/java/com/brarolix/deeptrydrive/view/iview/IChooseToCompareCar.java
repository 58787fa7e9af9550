/*
 * Callback contract for the compare-car chooser screen: toggle loading, show an error text, or
 * receive the page payload.
 */
package com.brarolix.deeptrydrive.view.iview;

import com.soltevio.netmodule.bean.deeptrydrive.TestDrovePageData;

public interface IChooseToCompareCar {

    void showLoading();

    void hideLoading();

    void errorToast(String errorString);

    void successData(TestDrovePageData.PayloadBean payloadBeanList);
}
