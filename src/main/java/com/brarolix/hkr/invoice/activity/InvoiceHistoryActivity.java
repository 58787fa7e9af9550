/*
 * Sets the invoice history title and places a new InvoiceHistoryFragment into the base layout's
 * container; the activity does nothing else.
 */
package com.brarolix.hkr.invoice.activity;

import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.hkr.invoice.R;
import com.brarolix.hkr.invoice.fragment.InvoiceHistoryFragment;

public class InvoiceHistoryActivity extends PrilaNexBase {

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.invoice_invoice_history));
        InvoiceHistoryFragment invoiceHistory = new InvoiceHistoryFragment();
        FragmentUtil.setFragment(this, invoiceHistory, R.id.container);
    }
}
