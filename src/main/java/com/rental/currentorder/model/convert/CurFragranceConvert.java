package com.rental.currentorder.model.convert;

import com.soltevio.netmodule.bean.branch.FragranceData;
import com.rental.theme.view.data.FragranceGridViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the scents of the vehicle's fragrance group into the items of the fragrance option
 * dialog: the scent's number as id, its name as name, in the server's order.
 */
public class CurFragranceConvert {

    public List<FragranceGridViewData> getFragranceViewData(List<FragranceData.PayloadBean> fragranceData) {
        List<FragranceGridViewData> viewData = new ArrayList<>();
        if (fragranceData == null) {
            return viewData;
        }
        for (FragranceData.PayloadBean bean : fragranceData) {
            FragranceGridViewData item = new FragranceGridViewData();
            item.setId(bean.getNumber());
            item.setName(bean.getName());
            viewData.add(item);
        }
        return viewData;
    }
}
