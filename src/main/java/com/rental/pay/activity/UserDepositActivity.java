/*
 * Shows the user's deposit screen: it sets up the title bar with a help button, hosts a
 * UserDepositFragment fed from the launching intent, and logs a browse event on entry. The
 * fragment gets the deposit amount and status from intent extras, falling back to "0.00" and 8
 * when they are missing. Back and help clicks each upload a behavior code before acting. The
 * public hooks let the fragment read the deposit, log refund-related clicks, and leave for the
 * "mainWindow" route.
 */
package com.rental.pay.activity;

import android.os.Bundle;
import android.view.View;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.log.handler.DataGrabHandler;
import com.rental.pay.R;
import com.rental.pay.fragment.UserDepositFragment;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.utils.FragmentUtil;
import com.rental.theme.utils.PageUtil;

import rx.functions.Action1;

@Route(value = {"userDeposit"})
public class UserDepositActivity extends JStructsBase {

    private UserDepositFragment mFragment;
    // Status passed to the fragment when the intent carries no "deposit_status" extra.
    private static final int DEFAULT_STATUS = 8;
    private String deposit;

    @Override
    protected void init() {
        // The title bar is filled, then the fragment is built from the intent, then clicks are
        // bound, and only after that is the browse event uploaded.
        initData();
        initFragment();
        initEvent();
        DataGrabHandler.getInstance().uploadGrowing(this, "deposit_browse", "");
    }


    private void initData() {
        title.setText(getResources().getString(R.string.deposit_title));
        rightBtnText.setText(getResources().getString(R.string.deposit_help));
        rightBtnText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rightBtnText, View.VISIBLE);
    }

    public void initFragment() {
        mFragment = new UserDepositFragment();
        Bundle bundle = new Bundle();
        deposit = getIntent().getStringExtra("deposit_value");
        // A missing extra becomes "0.00", so the fragment and getDeposit never see null; an empty
        // string is kept as it is.
        if (deposit == null) {
            deposit = "0.00";
        }
        bundle.putString("deposit_value", deposit);
        bundle.putInt("deposit_status", getIntent().getIntExtra("deposit_status", DEFAULT_STATUS));
        mFragment.setArguments(bundle);
        FragmentUtil.setFragment(this, mFragment, R.id.container);
    }

    private void initEvent() {
        binding.clicks(leftBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The back-click code is uploaded before finish() so the log call runs while the
                // activity is still live.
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

    // The operation code is looked up by the string "toDepositHelp" plus this class, and the
    // compiler does not tie that string to the method, so it will not follow a rename.
    @OperationStamp(operationCode = 1, pageCode = 3020)
    private void toDepositHelp() {
        PageUtil.toUserHelp(OperationManager.getOperationCode("toDepositHelp", UserDepositActivity.class), this);
    }

    public UserDepositFragment getFragment() {
        return mFragment;
    }

    public String getDeposit() {
        return deposit;
    }

    public void finishPage() {
        // The page is finished first, and then the main window is opened with
        // "from_book_order_pay" set to "book" so that screen can tell where it came from.
        finish();
        Bundle bundle = new Bundle();
        bundle.putString("from_book_order_pay", "book");
        Router.build("mainWindow").with(bundle).go(this);
    }

    //1013001002：帮助中心
    public void clickHelpForUserDepositDataGrab(AppBaseActivity activity) {
        // Logs on the activity passed in rather than on this one; like every tracking method here
        // it passes 8 and two empty strings.
        activity.uploadNativeBehavior("1013001002", 8, "", "");
    }

    //1013001003：确认退款
    public void clickRefundDepositActionDataDataGrab() {
        uploadNativeBehavior("1013001003", 8, "", "");
    }

    //1013001004：弹出确认退款后点击取消
    public void clickRefundDialogWithCancelDataDataGrab() {
        uploadNativeBehavior("1013001004", 8, "", "");
    }

    //1013001005：弹出确认退款后点击确定
    public void clickRefundDialogWithConfirmDataDataGrab() {
        uploadNativeBehavior("1013001005", 8, "", "");
    }

    //1013001006：退押金页面返回
    public void clickBackForUserDepositDataGrab(AppBaseActivity activity) {
        activity.uploadNativeBehavior("1013001006", 8, "", "");
    }

}
