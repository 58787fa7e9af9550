/*
 * Maps each history record, in response order, to an InvoiceHistoryViewData row. Each row holds
 * the apply time, title, formatted amount, numeric state and id.
 */
package com.rental.invoice.model.convert;

import com.soltevio.netmodule.bean.invoice.InvoiceHistory;
import com.soltevio.netmodule.tools.InitDataUtil;
import com.rental.theme.utils.FormatUtil;
import com.rental.invoice.view.data.InvoiceHistoryViewData;

import java.util.ArrayList;
import java.util.List;

public class InvoiceHistoryConvert {
    public List<InvoiceHistoryViewData> convertData(InvoiceHistory invoiceHistory) {
        List<InvoiceHistoryViewData> mListViewDatas = new ArrayList<>();
        // A null payload yields an empty list. Here the payload is the record list itself, not a
        // wrapper around it.
        List<InvoiceHistory.PayloadBean> list = invoiceHistory.getPayload() == null ? new ArrayList<InvoiceHistory.PayloadBean>() : invoiceHistory.getPayload();
        for (InvoiceHistory.PayloadBean data : list) {
            InitDataUtil.convertData(data);


            InvoiceHistoryViewData listViewData = new InvoiceHistoryViewData();
            listViewData.setDate(data.getApplyTime());

            listViewData.setContent(data.getInvoiceTitle());
            listViewData.setDisbursements(FormatUtil.formate(data.getInvoiceAmount(), "0.00"));
            // Apply state must be integer text such as "2". Anything else makes parseInt throw,
            // which aborts the whole conversion.
            listViewData.setType(Integer.parseInt(data.getApplyState()));
            listViewData.setId(data.getId());
            mListViewDatas.add(listViewData);
        }
        return mListViewDatas;
    }
}
