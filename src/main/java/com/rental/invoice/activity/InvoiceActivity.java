/*
 * Entry screen of the invoice section, reached through the "invoice" route. It sets the title,
 * puts an InvoiceFragment into the base class's container and turns the base bar's right-hand text
 * into an invoice-notice link. Tapping that link runs toInvoiceHelp, which looks up an operation
 * code and passes it to PageUtil.toUserHelp to open the help page.
 */
package com.rental.invoice.activity;

import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.invoice.R;
import com.rental.invoice.fragment.InvoiceFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.utils.FragmentUtil;
import com.rental.theme.utils.PageUtil;

import rx.functions.Action1;

@Route("invoice")
public class InvoiceActivity extends JStructsBase {

    @Override
    protected void init() {
        InvoiceFragment invoiceFragment = new InvoiceFragment();
        title.setText(getResources().getString(R.string.invoice_invoice));
        FragmentUtil.setFragment(this, invoiceFragment, R.id.container);
        // The local variable is the same view as the inherited field, so the visibility change is
        // reported to VdsAgent for the very view that was shown.
        TextView rightBtnText = this.rightBtnText;
        rightBtnText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rightBtnText, View.VISIBLE);
        this.rightBtnText.setText(getResources().getString(R.string.invoice_invoice_notice));

        //点击右上角的发票须知，跳转到发票须知界面
        binding.clicks(this.rightBtnText, new Action1<Object>() {
            @Override
            public void call(Object o) {
                toInvoiceHelp();
            }
        });
    }

    @OperationStamp(operationCode = 1, pageCode = 3030)
    private void toInvoiceHelp(){
        // The code is looked up by the literal method name and this class, so the string has to
        // follow the method if it is renamed.
        int operationCode = OperationManager.getOperationCode("toInvoiceHelp", InvoiceActivity.class);
        PageUtil.toUserHelp(operationCode, this);
    }
}
