/*
 * Hosts a rental order's detail fragment and the order-level actions around it: an evaluate button
 * in the header, the car-condition report questionnaire, and claiming a share red packet. init
 * stores the order id and order type 2 in AppContext, attaches the fragment, registers for
 * EventBus events and logs a browse event. HideEvaluateEvent posts toggle the evaluate button. A
 * finished share with a checked image starts the red-packet claim, and that claim's view shows its
 * toast on the next resume.
 */
package com.rental.histotyorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rental.histotyorder.R;
import com.rental.histotyorder.enu.ReportAnswerStatus;
import com.rental.histotyorder.fragment.MyOrderRentalFragment;
import com.rental.log.handler.DataGrabHandler;
import com.rental.pay.presenter.PaySuccessPresenter;
import com.rental.pay.view.impl.CarReportRequestViewImpl;
import com.rental.pay.view.impl.ReceiveRedPacketViewImpl;
import com.rental.popularize.view.IShareRedPacketView;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.HideEvaluateEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.FragmentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyOrderRentalActivity extends JStructsBase implements IShareRedPacketView {

    /**
     * One presenter serves both the report-template request and the red-packet claim.
     */
    private PaySuccessPresenter presenter;
    private String orderId;
    /**
     * Null until a red-packet claim starts; onResume shows its toast only after that.
     */
    private ReceiveRedPacketViewImpl receiveRedPacketView;

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.order_detail));
        presenter=new PaySuccessPresenter(this);
        Intent intent = getIntent();
        int orderType = intent.getIntExtra("order_type", Integer.MAX_VALUE);
        orderId = intent.getStringExtra("his_order_id");
        AppContext.orderId = orderId;

        AppContext.orderType = 2;

        MyOrderRentalFragment fragment = new MyOrderRentalFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        bundle.putString("his_order_id", orderId);
        fragment.setArguments(bundle);
        FragmentUtil.setFragment(MyOrderRentalActivity.this, fragment, R.id.container);

        // Guarded so that a repeat init does not register twice, which EventBus rejects; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        DataGrabHandler.getInstance().uploadGrowing(MyOrderRentalActivity.this,"my_order_detail_browse","");
    }

    /**
     * 展示车况报告
     */
    public void showCarReport(){
        //校验答卷状态
        boolean isEvaluat = getIntent().getBooleanExtra("is_evaluate", false);
        // The report is fetched only when the intent marks the order as evaluable, the global
        // answer flag is REPORT_ANSWER, and the questionnaire id is neither null nor "0"; in any
        // other case removeCover is called.
        if(isEvaluat &&
                (AppContext.answerFlag == ReportAnswerStatus.REPORT_ANSWER.getCode())
                && AppContext.questionnaireId != null && !"0".equals(AppContext.questionnaireId)){
            //已完成还车且未填写评价时，按钮状态改为未答题
            resetAnswerFlag(ReportAnswerStatus.REPORT_UNANSWERED.getCode());
            // The flag is reset before the request, so a second call to showCarReport takes the
            // else branch.
            getCarReportTemplate();
        }else{
            removeCover();
        }
    }
    /**
     * 已完成还车且未填写评价时，按钮状态改为未答题
     */
    protected void resetAnswerFlag(int flag) {
        // Writes global state shared through AppContext, not a field of this screen.
        AppContext.answerFlag = flag;
    }

    @Subscribe
    public void onRefreshEvaluatEvent(HideEvaluateEvent event) {
        // true hides the button text and drops its listener; false shows 评价 and wires the button
        // to fetch the report template.
        boolean hide = event.isHideBtn();
        if (hide) {
            // The listener must be cleared here because needNotEvaluat only makes the text
            // invisible, which would leave the button clickable.
            rightBtn.setOnClickListener(null);
            needNotEvaluat();
        } else {
            needEvaluat();
        }
    }

    private void needEvaluat() {
        rightBtnText.setVisibility(View.VISIBLE);
        rightBtnText.setText("评价");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                getCarReportTemplate();
            }
        });
    }

    private void needNotEvaluat() {
        rightBtnText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (receiveRedPacketView != null) {
            receiveRedPacketView.showToast();
        }
    }

    private void getCarReportTemplate(){
        CarReportRequestViewImpl viewImpl = new CarReportRequestViewImpl(this);
        presenter.getCarReportTemplate(viewImpl);
    }

    private void receiveShareRedPacket(String hbNumber, int distributionCode) {
        // Kept in a field so that onResume can show its toast later.
        receiveRedPacketView = new ReceiveRedPacketViewImpl(MyOrderRentalActivity.this);
        presenter.receiveShareRedPacket(receiveRedPacketView, orderId, hbNumber, distributionCode);
    }

    @Override
    public void showNetError(String content) {
        removeCover();
        // Empty content falls back to the generic network-error text; null content is not equal to
        // "" and is passed to showMessage as it is.
        if ("".equals(content))
            showMessage(getResources().getString(R.string.net_error));
        else
            showMessage(content);
    }

    public void showMessage(String string) {
        new JMessageNotice(MyOrderRentalActivity.this, string).show();
    }

    @Override
    public void shareFinish(boolean isCheckImage, String hbNumber, int distributionCode) {
        // Only a share with isCheckImage true claims the packet, using the order id read in init.
        if (isCheckImage) {
            receiveShareRedPacket(hbNumber, distributionCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unconditional, matching the guarded register in init.
        EventBus.getDefault().unregister(MyOrderRentalActivity.this);
    }
}
