/*
 * Shows a deposit payment screen with a countdown to a payment deadline. init registers for
 * EventBus and defaults the stored pay way to WeChat. It then reads the intent extras, builds the
 * price view and a SwitchPaymentFragment offering WeChat and Alipay, and starts a LoopEventTimer.
 * Each tick computes the time left until 20 minutes after createOrderTime and sends it to
 * payOrderHandler, which updates the pay button; at zero the button is disabled and the loop
 * stops. Clicking pay adds a cover, which is removed by a success or failure event or by
 * notSupport, and success also finishes the activity.
 */
package com.rental.increment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.currentorder.comp.LoopEventTimer;
import com.rental.increment.R;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.type.PayWayType;
import com.rental.pay.view.IPayNotSupport;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.PayFailBackEvent;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.FormatUtil;
import com.rental.theme.utils.FragmentUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("rentalAndSaleDepositAction")
public class RentalAndSaleDepositActivity extends JStructsBase implements IPayNotSupport {

    public static final String DEPOSIT_VALUE = "deposit";
    public static final String CREATE_ORDER_TIME = "createOrderTime";
    public static final String ORDER_ID = "orderId";
    private String depositValue;
    private String createOrderTime;
    private String orderId;
    private Button btnPayDeposit;
    private LoopEventTimer loopToPayTimer;
    private SwitchPaymentFragment fragment;
    /**
     * Interval value passed to loopToPayTimer.startLoop.
     */
    private static final int LOOP_INTERVAL = 1;
    /**
     * Together with lastShowTimeOut, this limits the timeout notice to one showing.
     */
    private boolean showPayTimeOut = true;
    private long lastShowTimeOut = 0;

    @Override
    protected void init() {
        // Because payFailBackEvent is sticky, registering here immediately delivers any
        // PayFailBackEvent already posted, which just removes the cover.
        EventBus.getDefault().register(this);
        // Resets the stored pay way so that onWindowFocusChanged selects WeChat unless the user
        // changes it.
        SharePreferencesUtil.put(this, "pay_way", PayWayType.WECHAT.getCode());
        FrameLayout layout = findViewById(R.id.container);
        View.inflate(this, R.layout.rental_and_sale_pay_deposi, layout);

        // Order matters: initData fills depositValue before initView shows it, and initView
        // creates the button and fragment that initEvent uses.
        initData();
        initView();
        initEvent();
    }

    private void initEvent() {
        btnPayDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                addCover();
                AppContext.rentalAndSalePayment = true;
                fragment.confirmRentalAndSaleDeposi(depositValue, orderId);
            }
        });
        loopToPayTimer = new LoopEventTimer();
        loopToPayTimer.stop();
        loopToPayTimer.setLoopEvent(new LoopEventTimer.loopEvent() {
            @Override
            public void onLoop() {
                updatePayOrderTime(createOrderTime);
            }
        });
        loopToPayTimer.startLoop(LOOP_INTERVAL);
    }

    /**
     * With the default thread mode, this runs on the thread that posted the success event.
     */
    @Subscribe
    public void paySuccessBackEvent(PaySuccessBackEvent paySuccessBackEvent) {
        if (paySuccessBackEvent.isPaySuccess()) {
            removeCover();
            finish();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void payFailBackEvent(PayFailBackEvent payFailBackEvent) {
        removeCover();
    }

    private void initData() {
        Bundle arguments = getIntent().getExtras();
        // Without extras, depositValue, createOrderTime and orderId all stay null.
        if (arguments == null) {
            return;
        }
        String depositStr = arguments.getString(DEPOSIT_VALUE);
        createOrderTime = arguments.getString(CREATE_ORDER_TIME);
        orderId = arguments.getString(ORDER_ID);
        // A missing deposit becomes "0" before it is formatted with the "0.00" pattern.
        depositValue = FormatUtil.formate(((depositStr == null) ? "0" : depositStr), "0.00");
    }

    private void initView() {
        TextView tvDeposi = findViewById(R.id.deposi);
        btnPayDeposit = findViewById(R.id.payDeposi);
        tvDeposi.setText("￥" + depositValue);

        fragment = new SwitchPaymentFragment();
        fragment.setNotSupport(this);
        List<PayWayType> kinds = new ArrayList<PayWayType>();
        kinds.add(PayWayType.WECHAT);
        kinds.add(PayWayType.ALI);
        fragment.setKinds(kinds);
        FragmentUtil.setFragment(this, fragment, R.id.payContainer);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On every focus gain, the stored pay_way (WeChat by default) is pushed back into the
        // fragment so its selection matches the saved choice.
        PayWayType type = PayWayType.get((Integer) SharePreferencesUtil.get(this, "pay_way", PayWayType.WECHAT.getCode()));
        fragment.setDefaultWay(type);
    }

    @Override
    public void notSupport() {
        removeCover();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exitLoop();
        // Drops pending countdown messages so the handler cannot touch the button after destroy.
        payOrderHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 关闭轮询线程
     */
    private void exitLoop() {
        loopToPayTimer.stop();
    }


    /**
     * 更新支付时间倒计时
     */
    private void updatePayOrderTime(String createOrderTime) {
        StringBuilder stringBuilder = new StringBuilder();
        // The deadline is creation time plus 1,200,000 ms (20 minutes); for an order created 5
        // minutes ago, 900,000 ms remain, giving 15 minutes and 0 seconds.
        long timeDifference = Long.parseLong(createOrderTime) + 1200000L - Calendar.getInstance().getTimeInMillis();
        int restMiutes = (int) timeDifference / 60000;
        int restScencond = (int) timeDifference % 60000 / 1000;

        //倒计时结束，订单支付超时
        if (restMiutes <= 0 && restScencond <= 0) {
            if (showPayTimeOut) {
                // The notice is shown through runOnUiThread, and the 5-second check plus the
                // cleared flag keep it from repeating on later ticks.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - lastShowTimeOut > 5 * 1000) {
                            new JMessageNotice(RentalAndSaleDepositActivity.this, "订单支付超时").show();
                            lastShowTimeOut = currentTimeMillis;
                            showPayTimeOut = false;
                        }
                    }
                });

            }
        }

        if (timeDifference > 0) {
            // Minutes and seconds are zero-padded to two digits; for example, 65,000 ms left gives
            // "01:05".
            if (restMiutes < 10) {
                stringBuilder.append("0").append(restMiutes).append(":");
            } else {
                stringBuilder.append(restMiutes).append(":");
            }

            if (restScencond < 10) {
                stringBuilder.append("0").append(restScencond);
            } else {
                stringBuilder.append(restScencond);
            }

            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("time", stringBuilder.toString());
            message.setData(bundle);
            payOrderHandler.sendMessage(message);
        } else {
            // The empty message carries no "time" key, so the handler takes its expired branch.
            payOrderHandler.sendEmptyMessage(0);
        }
    }


    /**
     * Created in a field initializer, this Handler binds to the looper of the thread that
     * constructs the activity, and it updates the button text on that thread.
     */
    private Handler payOrderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.getData().get("time") != null) {
                String time = msg.getData().get("time").toString();
                btnPayDeposit.setText("￥" + depositValue + " " + getResources().getString(R.string.branch_sure_to_pay) + "（" + time + "）");
            } else {
                btnPayDeposit.setText("￥" + depositValue + " " + getResources().getString(R.string.branch_sure_to_pay) + "（00:00）");
                // The expired state disables the button, recolors it and stops the loop, so no
                // further ticks arrive.
                btnPayDeposit.setEnabled(false);
                btnPayDeposit.setBackgroundColor(getResources().getColor(R.color.hkr_color_8));
                exitLoop();
            }
        }
    };
}
