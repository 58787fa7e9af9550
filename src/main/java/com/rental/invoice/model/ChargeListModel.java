/*
 * Plugs the charging-bill request and its converter into the generic invoice list model. Rows
 * reuse the rental row type, with the shop name and anchor name put in the model-name and vno
 * fields.
 */
package com.rental.invoice.model;

import android.content.Context;

import com.soltevio.netmodule.bean.invoice.InvoiceChargeData;
import com.rental.invoice.model.convert.ChargeListConvert;
import com.rental.invoice.view.data.InvoiceListViewData;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Pages through charging bills.
 */
public class ChargeListModel extends InvoiceListModel<InvoiceChargeData> {
    private ChargeListConvert convert;

    public ChargeListModel(Context context) {
        super(context);
        convert = new ChargeListConvert();
    }

    @Override
    protected Observable<InvoiceChargeData> call(Map<String, String> maps) {
        return api.getChargeBillList(maps);
    }

    @Override
    protected List<InvoiceListViewData> convertData(InvoiceChargeData data) {
        // Unlike the rental converter, a missing payload or list here yields an empty list and
        // does not throw.
        return convert.convertData(data);
    }
}
