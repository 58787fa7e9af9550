/*
 * Callbacks for a notes screen with rental and charge tabs and month paging. The caller can reset
 * the month, charge or rental lists to defaults, fill them from fetched data, step between months,
 * switch tabs or report a network error.
 */
package com.rental.userinfo.view;

import com.soltevio.netmodule.bean.hkrnotes.HkrNotesData;
import com.rental.userinfo.view.data.HkrNotesViewData;

import java.util.List;

public interface IHkrNotesView {

    /**
     * 更新view
     */
    void updateView(HkrNotesData.HkrInfoBean data);

    void setDefaultMonthList();

    void goToPreviousMonth();

    void goToNextMonth();

    void showNetError();

    void setDefaultChargeList();

    void setDefaultRentalList();

    /**
     * 填充角币充值view
     */
    void fillChargeList(HkrNotesData.HkrInfoBean hkrInfo, List<HkrNotesViewData> list);

    /**
     * 填充角币消耗view
     */
    void fillRentalList(List<HkrNotesViewData> list);

    void showRental();

    void showCharge();
}
