package com.rental.userinfo.presenter.datalistener;

import com.rental.userinfo.view.data.HkrNotesViewData;
import com.rental.userinfo.view.impl.HkrNotesViewImpl;
import com.soltevio.netmodule.bean.hkrnotes.HkrNotesData;

import java.util.List;

/**
 * Fills the notes page. The month tabs follow the rental rows, and every month needs a charge row
 * too; a failure, or an answer without rows, shows the last four months with zeros (a failure also
 * says so).
 */
public class HkrNotesListener {
    private HkrNotesViewImpl view;

    public HkrNotesListener(HkrNotesViewImpl view) {
        this.view = view;
    }

    public void success(HkrNotesData.HkrInfoBean info, List<HkrNotesViewData> rental, List<HkrNotesViewData> charge) {
        if (rental.isEmpty() || charge.size() < rental.size()) {
            showDefault(info);
            return;
        }
        view.fillRentalList(rental);
        view.fillChargeList(info, charge);
        if (info != null) {
            view.updateView(info);
        }
    }

    public void fail() {
        view.showNetError();
        showDefault(null);
    }

    private void showDefault(HkrNotesData.HkrInfoBean info) {
        view.setDefaultRentalList();
        view.setDefaultMonthList();
        view.setDefaultChargeList();
        if (info != null) {
            view.updateView(info);
        }
    }
}
