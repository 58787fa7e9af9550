/*
 * Hosts the rental-order detail along with its evaluation and share-reward actions. init publishes
 * the order id and order type 2 to AppContext, forwards type and id to a rental fragment, and
 * registers on the default EventBus until onDestroy. HideEvaluateEvent posts toggle the right-hand
 * evaluate button. Tapping that button, or calling showCarReport when its conditions hold, asks
 * the pay presenter for a car report template. A completed share requests a red packet, and later
 * resumes ask that red packet view to show its toast.
 */
package com.brarolix.histotyorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.event.HideEvaluateEvent;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.enu.ReportAnswerStatus;
import com.brarolix.histotyorder.fragment.MyOrderRentalFragment;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.p2pshare.view.IShareRedPacketView;
import com.brarolix.paymodule.presenter.PaySuccessPresenter;
import com.brarolix.paymodule.view.impl.CarReportRequestViewImpl;
import com.brarolix.paymodule.view.impl.ReceiveRedPacketViewImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ResourceCode(code = "1016002000")
public class MyOrderRentalActivity extends PrilaNexBase implements IShareRedPacketView {
    private PaySuccessPresenter presenter;

    private String orderId;
    private ReceiveRedPacketViewImpl receiveRedPacketView;

    @Override
    protected void init() {
        title.setText(this.getResources().getString(R.string.order_detail));
        presenter = new PaySuccessPresenter(MyOrderRentalActivity.this);
        Intent intent = getIntent();
        int orderType = intent.getIntExtra("order_type", Integer.MAX_VALUE);
        orderId = intent.getStringExtra("his_order_id");
        //添加orderId;
        AppContext.orderId = orderId;
        AppContext.orderType = 2;

        MyOrderRentalFragment rentalFragment = new MyOrderRentalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        bundle.putString("his_order_id", orderId);
        rentalFragment.setArguments(bundle);

        FragmentUtil.setFragment(this, rentalFragment, R.id.container);

        // Guarded so a second init on the same instance does not register twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        DataGrabHandler.getInstance().uploadGrowing(this, "my_order_detail_browse", "");
    }

    public void showCarReport() {
        boolean isEvaluate = getIntent().getBooleanExtra("is_evaluate", false);
        // Fetches the report only when the launching intent set is_evaluate, the global answer
        // flag equals the REPORT_ANSWER code, and a questionnaire id is present and not "0";
        // otherwise it just removes the loading cover.
        if (isEvaluate && AppContext.answerFlag == ReportAnswerStatus.REPORT_ANSWER.getCode() && AppContext.questionnaireId != null && !"0".equals(AppContext.questionnaireId)) {
            // Resetting the flag before the request means a repeat call falls to the else branch
            // instead of fetching again.
            resetAnswerFlag(ReportAnswerStatus.REPORT_UNANSWERED.getCode());

            getCarReportTemplate();
        } else {
            removeCover();
        }
    }

    protected void resetAnswerFlag(int answerFlag) {
        AppContext.answerFlag = answerFlag;
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread.
     */
    @Subscribe
    public void onRefreshEvaluatEvent(HideEvaluateEvent event) {
        if (event.isHideBtn()) {
            // Clearing the listener stops taps from still opening the report once the button text
            // is hidden.
            rightBtn.setOnClickListener(null);
            needNotEvaluat();
        } else {
            needEvaluat();
        }
    }

    private void needEvaluat(){
        TextView rightBtnText = this.rightBtnText;
        rightBtnText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) rightBtnText, View.VISIBLE);
        this.rightBtnText.setText("评价");

        // Each call installs a new listener, replacing any earlier one.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getCarReportTemplate();
            }
        });

    }

    private void needNotEvaluat(){
        TextView rightBtnText = this.rightBtnText;
        // INVISIBLE keeps the text's layout space, so the title bar does not shift.
        rightBtnText.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility((View) rightBtnText, View.INVISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stays null until a share completes; after that, every resume asks the view to show its
        // toast.
        if (receiveRedPacketView != null) {
            receiveRedPacketView.showToast();
        }
    }

    private void getCarReportTemplate() {
        CarReportRequestViewImpl viewImpl = new CarReportRequestViewImpl(MyOrderRentalActivity.this);
        presenter.getCarReportTemplate(viewImpl);
    }

    private void receiveShareRedPacket(String socialPlatform, int calibrationTime) {
        // A new view impl is made per request, and the field keeps the latest one for onResume.
        receiveRedPacketView = new ReceiveRedPacketViewImpl(MyOrderRentalActivity.this);
        presenter.receiveShareRedPacket(receiveRedPacketView, orderId, socialPlatform, calibrationTime);
    }

    @Override
    public void showNetError(String message) {
        removeCover();
        // An empty message falls back to the generic network error string.
        if ("".equals(message)) {
            showMessage(getResources().getString(R.string.net_error));
        } else {
            showMessage(message);
        }
    }

    public void showMessage(String message) {
        new JMessageNotice(MyOrderRentalActivity.this, message).show();
    }

    @Override
    public void shareFinish(boolean isCallBack, String socialPlatform, int calibrationTime) {
        // Only callbacks flagged true trigger the red packet request for this order.
        if (isCallBack) {
            receiveShareRedPacket(socialPlatform, calibrationTime);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
