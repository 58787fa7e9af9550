/*
 * Lets the user pay a rental-and-sale deposit before a 20-minute window from order creation runs
 * out. init reads the intent extras, builds the deposit text and a payment fragment offering
 * WeChat and Ali, then hooks up the pay button, pay result events and a repeating timer. Each
 * timer tick recomputes the remaining time and posts it to payOrderHandler, which redraws the
 * button or, at expiry, disables it and stops the timer. initData must run before initView and
 * initView before initEvent, since later steps use depositValue, btnPayDeposit and fragment set by
 * earlier ones.
 */
package com.brarolix.incrementmodule.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.event.PayFailBackEvent;
import com.prilanex.theme.event.PaySuccessBackEvent;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.FormatUtil;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.currentorder.comp.LoopEventTimer;
import com.brarolix.incrementmodule.R;
import com.brarolix.incrementmodule.event.PayFailBackObserver;
import com.brarolix.incrementmodule.event.PaySuccessBackObserver;
import com.brarolix.paymodule.fragment.SwitchPaymentFragment;
import com.brarolix.paymodule.type.PayWayType;
import com.brarolix.paymodule.view.IPayNotSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Route("rentalAndSaleDepositAction")
public class RentalAndSaleDepositActivity extends PrilaNexBase implements IPayNotSupport {
    public static final String ORDER_ID = "orderId";
    public static final String DEPOSIT_VALUE = "deposit";
    public static final String CREATE_ORDER_TIME = "createOrderTime";

    private String orderId;
    private Button btnPayDeposit ;
    private SwitchPaymentFragment fragment ;
    private String depositValue ;
    /**
     * Cleared after the timeout notice is first shown, so later ticks past expiry do not queue it
     * again.
     */
    private boolean showPayTimeOut = true;
    private String createOrderTime;
    private LoopEventTimer loopToPayTimer;
    /**
     * Time of the last timeout notice, used to keep notices at least 5 seconds apart.
     */
    private long lastShowTimeOut = 0;
    private static final int AL = 1;

    @SuppressLint("HandlerLeak")
    private Handler payOrderHandler = new Handler(){
        @Override
        public void handleMessage(final Message msg)
        {
            // A message carrying "time" holds the mm:ss text; an empty message from
            // sendEmptyMessage has no "time" entry and means the window has closed.
            if(msg.getData().get("time")!=null)
            {
                String time =  msg.getData().get("time").toString();
                btnPayDeposit.setText("￥" + depositValue + " " +getResources().getString(R.string.branch_sure_to_pay) + "（" + time + "）");
            }
            else
            {
                // On expiry the button shows 00:00, is disabled and greyed, and the timer is
                // stopped so no further messages arrive.
                btnPayDeposit.setText("￥" + depositValue + " " +getResources().getString(R.string.branch_sure_to_pay) + "（00:00）");
                btnPayDeposit.setEnabled(false);
                btnPayDeposit.setBackgroundColor(getResources().getColor(R.color.hkr_color_8));
                exitLoop();
            }
        }
    };

    @Override
    protected void init() {
        // Resets the stored pay way to WeChat, so the default applied in onWindowFocusChanged
        // starts from WeChat on each launch.
        SharePreferencesUtil.put(this, "pay_way", PayWayType.WECHAT.getCode());
        // Inflates the deposit layout into the base container before any findViewById below, which
        // relies on these views existing.
        View.inflate(RentalAndSaleDepositActivity.this, R.layout.rental_and_sale_pay_deposi, (FrameLayout)findViewById(R.id.container));
        initData();
        initView();
        initEvent();
    }

    private void initEvent() {
        btnPayDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The cover stays up while payment is handled; notSupport removes it when the
                // chosen way cannot be used.
                addCover();
                AppContext.rentalAndSalePayment = true;
                fragment.confirmRentalAndSaleDeposi(depositValue , orderId);
            }
        });

        // Pay success and failure come back as RxBus events, each handled by an observer given
        // this activity.
        RxBus.getInstance().toObserverable(PaySuccessBackEvent.class).subscribe(new PaySuccessBackObserver(this));
        RxBus.getInstance().toObserverable(PayFailBackEvent.class).subscribe(new PayFailBackObserver(this));

        //支付倒计时
        loopToPayTimer = new LoopEventTimer();
        loopToPayTimer.stop();
        loopToPayTimer.setLoopEvent(new LoopEventTimer.loopEvent() {
            @Override
            public void onLoop() {
                // Each tick recomputes from createOrderTime instead of counting down, so missed or
                // late ticks do not shift the shown time.
                updatePayOrderTime(createOrderTime);
            }
        });
        loopToPayTimer.startLoop(AL);
    }

    private void initData(){
        Bundle bundle = getIntent().getExtras();
        // With no extras, orderId, createOrderTime and depositValue all stay null.
        if(bundle == null){
            return;
        }
        String deposit = bundle.getString(DEPOSIT_VALUE);
        createOrderTime = bundle.getString(CREATE_ORDER_TIME);
        orderId = bundle.getString(ORDER_ID);
        // A missing deposit is treated as "0" before being formatted with the pattern "0.00".
        deposit = deposit == null ? "0":deposit;
        depositValue = FormatUtil.formate(deposit,"0.00");
    }

    private void initView(){
        TextView textView = (TextView)findViewById(R.id.deposi);
        btnPayDeposit = (Button)findViewById(R.id.payDeposi);
        textView.setText("￥" + depositValue);
        fragment = new SwitchPaymentFragment();
        fragment.setNotSupport(this);
        List<PayWayType> kinds = new ArrayList<>();
        kinds.add(PayWayType.WECHAT);
        kinds.add(PayWayType.ALI);
        fragment.setKinds(kinds);
        // Only WeChat and Ali are offered, in that order, inside payContainer.
        FragmentUtil.setFragment(this,fragment,R.id.payContainer);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, re-reading the stored pay way (WeChat code if none is
        // stored) and passing it to the fragment as the default.
        PayWayType defaultWay = PayWayType.get((Integer) SharePreferencesUtil.get(this, "pay_way", PayWayType.WECHAT.getCode()));
        fragment.setDefaultWay(defaultWay);
    }

    @Override
    public void notSupport() {
        removeCover();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and drops queued handler messages so handleMessage cannot touch views
        // after destroy; all sticky RxBus events are removed as well.
        exitLoop();
        payOrderHandler.removeCallbacksAndMessages(null);
        RxBus.getInstance().removeAllStickyEvents();
    }

    /**
     * 退出轮询
     */
    private void exitLoop()
    {
        loopToPayTimer.stop();
    }

    /**
     * 更新支付时间
     */
    private void updatePayOrderTime(String orderTime)
    {
        StringBuilder sbBuilder = new StringBuilder();
        int minute = 0;
        int second = 0;
        // Remaining time is creation time plus 20 minutes minus now; for an order created 18 min
        // 55 s ago, millis is 65000.
        long millis = Long.parseLong(orderTime) + 20 * 60 * 1000 - Calendar.getInstance().getTimeInMillis() ;
        // The cast applies to millis before the divisions; 65000 gives 1 minute.
        minute = (int) millis / 1000 / 60;
        // Remainder within the current minute: 65000 % 60000 = 5000, so 5 seconds.
        second = (int) millis % (1000 * 60) / 1000;

        // Also true when 0 < millis < 1000, since minute and second both round down to 0, so the
        // notice can appear one tick before the button is disabled.
        if (minute <= 0&&second<=0&&showPayTimeOut) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    long showTimeOut = System.currentTimeMillis();
                    if(showTimeOut - lastShowTimeOut > 5 * 1000){
                        new JMessageNotice(RentalAndSaleDepositActivity.this, "订单支付超时").show();
                        lastShowTimeOut = showTimeOut;
                        showPayTimeOut = false;
                    }
                }
            });
        }
        // Pads both parts to two digits, so 1 minute 5 seconds becomes "01:05".
        if (millis > 0) {
            if (minute < 10) {
                sbBuilder.append("0").append(minute).append(":");
            } else {
                sbBuilder.append(minute).append(":");
            }
            if (second < 10) {
                sbBuilder.append("0").append(second);
            } else {
                sbBuilder.append(second);
            }
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("time", sbBuilder.toString());
            msg.setData(data);
            payOrderHandler.sendMessage(msg);
        } else {
            // An empty message has no "time" entry, which sends the handler down its expiry
            // branch.
            payOrderHandler.sendEmptyMessage(0);
        }
    }
}
