/*
 * Invoice entry screen. It is reachable through the "invoice" route and is listed in the resource
 * table under its code. init puts an InvoiceFragment in the container, shows a notice button on
 * the right of the title bar, and opens user help when that button is tapped.
 */
package com.brarolix.hkr.invoice.activity;

import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.annonation.OperationManager;
import com.prilanex.theme.annonation.OperationStamp;
import com.prilanex.theme.utils.FragmentUtil;
import com.prilanex.theme.utils.PageUtil;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.hkr.invoice.R;
import com.brarolix.hkr.invoice.fragment.InvoiceFragment;

import rx.functions.Action1;

@Route(value = "invoice")
@ResourceCode(code = "1010001000")
public class InvoiceActivity extends PrilaNexBase {

    @Override
    protected void init() {
        InvoiceFragment invoiceFragment = new InvoiceFragment();
        title.setText(getResources().getString(R.string.invoice_invoice));
        FragmentUtil.setFragment(this, invoiceFragment, R.id.container);
        rightBtnText.setVisibility(View.VISIBLE);
        rightBtnText.setText(getResources().getString(R.string.invoice_invoice_notice));
        binding.clicks(rightBtnText, new Action1() {
            @Override
            public void call(Object o) {
                toInvoiceHelp();
            }
        });
    }

    @OperationStamp(operationCode = 1,pageCode = 3030)
    private void toInvoiceHelp(){
        PageUtil.toUserHelp(OperationManager.getOperationCode("toInvoiceHelp",InvoiceActivity.class),this);
    }
}
