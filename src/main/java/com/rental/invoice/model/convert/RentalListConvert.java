/*
 * Maps each rental order in the response, in order, to an InvoiceListViewData row. Each row holds
 * the book time, vehicle model, vno, formatted payment and id.
 */
package com.rental.invoice.model.convert;

import com.soltevio.netmodule.bean.invoice.InvoiceRentalData;
import com.soltevio.netmodule.tools.InitDataUtil;
import com.rental.theme.utils.FormatUtil;
import com.rental.invoice.view.data.InvoiceListViewData;

import java.util.ArrayList;
import java.util.List;

public class RentalListConvert {
    public List<InvoiceListViewData> convertData(InvoiceRentalData rentalData) {
        List<InvoiceListViewData> mListViewDatas = new ArrayList<>();
        // Only a null list is replaced with an empty one. The payload itself must be non-null,
        // because getList is called on it directly.
        List<InvoiceRentalData.Data> list = rentalData.getPayload().getList() == null ? new ArrayList<InvoiceRentalData.Data>() : rentalData.getPayload().getList();
        for (InvoiceRentalData.Data data : list) {
            InitDataUtil.convertData(data);


            InvoiceListViewData listViewData = new InvoiceListViewData();
            listViewData.setBookTime(data.getBookTime());
            listViewData.setVehicleModelName(data.getVehicleModelName());
            listViewData.setVno(data.getVno());
            // Payment is formatted with the "0.00" pattern.
            listViewData.setActualPayment(FormatUtil.formate(data.getActualPayment(), "0.00"));
            listViewData.setId(data.getId());
            mListViewDatas.add(listViewData);
        }
        return mListViewDatas;
    }
}
