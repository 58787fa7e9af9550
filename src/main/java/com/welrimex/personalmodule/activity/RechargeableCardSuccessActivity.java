/*
 * Shows the recharged amount, taken from the INTENT_REQUEST_ACCOUNT extra, followed by "元". The
 * back button and the confirm button each log their own event and then finish. onResume logs a
 * browse event that carries the amount as the "payAccount" attribute.
 */
package com.welrimex.personalmodule.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.welrimex.personalmodule.R;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;

@Route("rechargeableCardSuccessActivity")
@ResourceCode(code = "1011005000", autoBrowse = false)
public class RechargeableCardSuccessActivity extends PrilaNexBase {

    /**
     * Intent extra key that callers must use to pass the amount shown on this page.
     */
    public static final String INTENT_REQUEST_ACCOUNT = "INTENT_REQUEST_ACCOUNT";

    private TextView tvAccount;
    private String payAccount;

    @Override
    protected void init() {
        title.setText("支付成功");
        View.inflate(this, R.layout.activity_rechargeable_card_success, (FrameLayout) findViewById(R.id.container));
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataGrabHandler.getInstance().clickBackForRechargeableCardSuccessPageDataGrab(RechargeableCardSuccessActivity.this);
                finish();
            }
        });
        payAccount = getIntent().getStringExtra(INTENT_REQUEST_ACCOUNT);
        // If the extra is missing, Java string concatenation shows "null元".
        tvAccount.setText(payAccount + "元");

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataGrabHandler.getInstance().clickConfirmForRechargeableCardSuccessPageDataGrab(RechargeableCardSuccessActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init has already stored payAccount by this point. The browse event is logged on every
        // resume, not only the first, and getArg pairs each name with the value at the same
        // position.
        String attributes = getArg(new String[]{"payAccount"}, new String[]{payAccount});
        DataGrabHandler.getInstance().browseRechargeableCardSuccessPageDataGrab(this, attributes);
    }
}
