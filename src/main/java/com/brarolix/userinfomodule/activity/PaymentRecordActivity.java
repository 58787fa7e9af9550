/*
 * Shows the payment record screen. It sets the title and places a PaymentRecordFragment in the
 * base container, passes no arguments, and does nothing further.
 */
package com.brarolix.userinfomodule.activity;

import com.chenenyu.router.annotation.Route;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.fragment.PaymentRecordFragment;

@Route("paymentRecord")
@ResourceCode(code = "1024001000")
public class PaymentRecordActivity extends PrilaNexBase {
    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.payment_record));
        PaymentRecordFragment paymentRecordFragment = new PaymentRecordFragment();
        FragmentUtil.setFragment(this, paymentRecordFragment, R.id.container);
    }
}
