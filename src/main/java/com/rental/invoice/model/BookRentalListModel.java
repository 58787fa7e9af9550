/*
 * Plugs the booking-bill request and a row converter into the generic invoice list model through
 * its two overrides. It reuses the rental-bill converter, so booking rows fill the same fields as
 * rental rows.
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
 * Loads the booking bill list one page at a time for the invoice screens.
 */
public class BookRentalListModel extends InvoiceListModel<InvoiceRentalData> {
    /**
     * Built once in the constructor and reused for every page; the converter keeps no state
     * between calls.
     */
    private RentalListConvert convert;

    public BookRentalListModel(Context context) {
        super(context);
        convert = new RentalListConvert();
    }

    @Override
    protected Observable<InvoiceRentalData> call(Map<String, String> maps) {
        return api.getBookBillList(maps);
    }

    @Override
    protected List<InvoiceListViewData> convertData(InvoiceRentalData data) {
        // The response must carry a payload, because the converter reads it without a null check;
        // a null list gives no rows.
        return convert.convertData(data);
    }
}
