/*
 * Deposit screen that fills the base header, hosts a UserDepositFragment seeded from intent
 * extras, and routes back and help clicks. init runs initData, initFragment and initEvent in that
 * order, then logs a browse event. The fragment, deposit string and finishPage are public so other
 * code can reach them through this activity. The remaining public methods each upload one fixed
 * behavior code.
 */
package com.brarolix.deposit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.activity.AppBaseActivity;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.annonation.OperationManager;
import com.prilanex.theme.annonation.OperationStamp;
import com.prilanex.theme.utils.FragmentUtil;
import com.prilanex.theme.utils.PageUtil;
import com.brarolix.deposit.R;
import com.brarolix.deposit.fragment.UserDepositFragment;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;

import rx.functions.Action1;

@Route(value = "userDeposit")
@ResourceCode(code = "1013001000")
public class UserDepositActivity extends PrilaNexBase {

    /**
     * Set only in initFragment, so getFragment returns null until init has run.
     */
    private UserDepositFragment mFragment;
    /**
     * Deposit text from the "deposit_value" extra, replaced by "0.00" when missing; the fragment
     * argument and getDeposit both return this value.
     */
    private String deposit;
    /**
     * Value passed as "deposit_status" when the intent lacks that extra.
     */
    private static final int DEFAULT_STATUS = 8;

    @Override
    protected void init() {
        // Header texts come first, the fragment is attached before the clicks are wired, and the
        // browse event is logged last.
        initData();
        initFragment();
        initEvent();
        DataGrabHandler.getInstance().uploadGrowing(this,"deposit_browse","");
    }

    private void initData() {
        title.setText(getResources().getString(R.string.deposit_title));
        rightBtnText.setText(getResources().getString(R.string.deposit_help));
        rightBtnText.setVisibility(View.VISIBLE);
    }

    public void initFragment() {
        mFragment = new UserDepositFragment();
        Bundle bundle = new Bundle();
        // Example: an intent with no extras gives the fragment deposit_value "0.00" and
        // deposit_status 8.
        deposit = getIntent().getStringExtra("deposit_value");
        if (deposit == null) {
            deposit = "0.00";
        }
        bundle.putString("deposit_value", deposit);
        bundle.putInt("deposit_status", getIntent().getIntExtra("deposit_status",DEFAULT_STATUS));
        mFragment.setArguments(bundle);
        // The fragment is handed to FragmentUtil for the R.id.container view after its arguments
        // are set.
        FragmentUtil.setFragment(this, mFragment, R.id.container);
    }

    private void initEvent() {
        binding.clicks(leftBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The back event is logged before finish() so it is sent from a live activity.
                clickBackForUserDepositDataGrab(UserDepositActivity.this);
                finish();
            }
        });
        binding.clicks(rightBtnText, new Action1<Object>() {
            @Override
            public void call(Object o) {
                clickHelpForUserDepositDataGrab(UserDepositActivity.this);
                toDepositHelp();
            }
        });
    }

    @OperationStamp(pageCode = 3020, operationCode = 1)
    private void toDepositHelp() {
        PageUtil.toUserHelp(OperationManager.getOperationCode("toDepositHelp", UserDepositActivity.class), this);
    }

    public UserDepositFragment getFragment() {
        return mFragment;
    }

    public String getDeposit() {
        return deposit;
    }

    /**
     * Closes this screen, then opens the "mainWindow" route with from_book_order_pay set to
     * "book".
     */
    public void finishPage(){
        finish();
        Bundle bundle = new Bundle();
        bundle.putString("from_book_order_pay", "book");
        Router.build("mainWindow").with(bundle).go(this);
    }

    /**
     * The help and back loggers take an AppBaseActivity and log through it, while the refund
     * loggers below log through this activity. Every logger sends 8 and two empty strings with its
     * own code.
     */
    public void clickHelpForUserDepositDataGrab(AppBaseActivity activity){
        activity.uploadNativeBehavior("1013001002",8,"","");
    }

    public void clickRefundDepositActionDataDataGrab(){
        uploadNativeBehavior("1013001003",8,"","");
    }

    public void clickRefundDialogWithCancelDataDataGrab(){
        uploadNativeBehavior("1013001004",8,"","");
    }

    public void clickRefundDialogWithConfirmDataDataGrab(){
        uploadNativeBehavior("1013001005",8,"","");
    }

    public void clickBackForUserDepositDataGrab(AppBaseActivity activity){
        activity.uploadNativeBehavior("1013001006",8,"","");
    }
}
