/*
 * Screen that shows the invoice history: it sets the title and places an InvoiceHistoryFragment
 * into the base class's container.
 */
package com.rental.invoice.activity;

import com.rental.invoice.R;
import com.rental.invoice.fragment.InvoiceHistoryFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;

public class InvoiceHistoryActivity extends JStructsBase{

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.invoice_invoice_history));
        FragmentUtil.setFragment(this, new InvoiceHistoryFragment(), R.id.container);
    }
}
