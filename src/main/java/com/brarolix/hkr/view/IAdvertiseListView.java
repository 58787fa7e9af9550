package com.brarolix.hkr.view;

import com.soltevio.netmodule.bean.popularize.InterstitialBean;
import com.brarolix.hkr.enu.RefreshType;

/**
 * The list of the city's activity adverts.
 */
public interface IAdvertiseListView {

    void showList(InterstitialBean bean);

    void hasNoResult(RefreshType type);
}
