/*
 * Confirms a successful card top-up. It inflates the success layout into the container and shows
 * the amount passed in INTENT_REQUEST_ACCOUNT followed by a suffix. The back button and the
 * confirm button each send their own tracking event and then finish. onResume reports a page view
 * that carries the amount as payAccount.
 */
package com.rental.personal.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.R;
import com.rental.theme.activity.JStructsBase;

/**
 * 充值卡充值成功页面 Activity
 */
@Route("rechargeableCardSuccessActivity")
public class RechargeableCardSuccessActivity extends JStructsBase {
    //跳转入参
    public static final String INTENT_REQUEST_ACCOUNT = "INTENT_REQUEST_ACCOUNT";

    private TextView tvAccount;
    /**
     * Read in init and reused by onResume, which runs after init, for the tracking arguments.
     */
    private String payAccount;

    @Override
    protected void init() {
        title.setText("\u652f\u4ed8\u6210\u529f");
        FrameLayout root = (FrameLayout) findViewById(R.id.container);
        View.inflate(this, R.layout.activity_rechargeable_card_success, root);
        tvAccount = (TextView) findViewById(R.id.tvAccount);


        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //点击返回键
                DataGrabHandler.getInstance().clickBackForRechargeableCardSuccessPageDataGrab(RechargeableCardSuccessActivity.this);
                finish();
            }
        });

        payAccount = getIntent().getStringExtra(INTENT_REQUEST_ACCOUNT);
        // String concatenation turns a missing extra into the word null followed by the suffix.
        tvAccount.setText(payAccount + "\u5143");

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DataGrabHandler.getInstance().clickConfirmForRechargeableCardSuccessPageDataGrab(RechargeableCardSuccessActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keys and values are passed as parallel arrays in matching order. This runs on every
        // resume, so returning to the page reports another view.
        String args = getArg(new String[]{"payAccount"}, new String[]{payAccount});
        DataGrabHandler.getInstance().browseRechargeableCardSuccessPageDataGrab(this, args);
    }
}
