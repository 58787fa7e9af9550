/*
 * Shows the payment record screen: sets the title from a string resource and puts a new
 * PaymentRecordFragment, with no arguments, into the container.
 */
package com.rental.userinfo.activity;

import com.chenenyu.router.annotation.Route;
import com.brarolix.userinfo.R;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;
import com.rental.userinfo.fragment.PaymentRecordFragment;

@Route(value = "paymentRecord")
public class PaymentRecordActivity extends JStructsBase {
    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.payment_record));
        FragmentUtil.setFragment(this, new PaymentRecordFragment(), R.id.container);
    }
}
