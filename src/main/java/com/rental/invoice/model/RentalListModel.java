/*
 * Plugs the rental-bill request and its converter into the generic invoice list model. Both
 * overrides forward directly: call passes the query map to the rental list endpoint, and
 * convertData turns each response into list rows.
 */
package com.rental.invoice.model;

import android.content.Context;

import com.soltevio.netmodule.bean.invoice.InvoiceRentalData;
import com.rental.invoice.model.convert.RentalListConvert;
import com.rental.invoice.view.data.InvoiceListViewData;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Pages through rental bills.
 */
public class RentalListModel extends InvoiceListModel<InvoiceRentalData> {
    private RentalListConvert convert;

    public RentalListModel(Context context) {
        super(context);
        convert = new RentalListConvert();
    }

    @Override
    protected Observable<InvoiceRentalData> call(Map<String, String> maps) {
        return api.getInvoiceRentalList(maps);
    }

    @Override
    protected List<InvoiceListViewData> convertData(InvoiceRentalData data) {
        // A response without a payload throws here; a null list inside the payload gives an empty
        // row list.
        return convert.convertData(data);
    }
}
