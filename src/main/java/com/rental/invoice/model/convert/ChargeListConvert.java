/*
 * Maps a charge-record response onto the same InvoiceListViewData rows the rental converter
 * builds, one row per record in payload order.
 */
package com.rental.invoice.model.convert;

import com.soltevio.netmodule.bean.invoice.InvoiceChargeData;
import com.soltevio.netmodule.tools.InitDataUtil;
import com.rental.theme.utils.FormatUtil;
import com.rental.invoice.view.data.InvoiceListViewData;

import java.util.ArrayList;
import java.util.List;

public class ChargeListConvert {
    public List<InvoiceListViewData> convertData(InvoiceChargeData chargeData) {
        List<InvoiceListViewData> mListViewDatas = new ArrayList<>();
        // A null payload or a null list both give an empty result instead of an exception.
        List<InvoiceChargeData.Data> list = chargeData.getPayload() == null ? new ArrayList<InvoiceChargeData.Data>() : chargeData.getPayload().getList();
        if (list == null) {
            list = new ArrayList<InvoiceChargeData.Data>();
        }
        for (InvoiceChargeData.Data data : list) {
            InitDataUtil.convertData(data);


            InvoiceListViewData listViewData = new InvoiceListViewData();
            listViewData.setBookTime(data.getOrderStartTime());

            // In this converter, the row's vehicle-model and vno slots carry the rental shop name
            // and the anchor name.
            listViewData.setVehicleModelName(data.getRentalShopName());
            listViewData.setVno(data.getAnchorName());
            // Amounts go through FormatUtil with the pattern "0.00", the same as in the other
            // converters.
            listViewData.setActualPayment(FormatUtil.formate(data.getDisbursements(), "0.00"));
            listViewData.setId(data.getId());
            mListViewDatas.add(listViewData);
        }
        return mListViewDatas;
    }
}
