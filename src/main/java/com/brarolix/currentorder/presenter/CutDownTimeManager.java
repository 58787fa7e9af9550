/*
 * Drives two kinds of countdown for the order card. The first keeps a Timer task in the shared
 * varHolder that posts a message every second to a TimeHandler holding the view; the order-data
 * startTimer overloads arm it and cancelTimer resets it. The second uses an Android CountDownTimer
 * owned here to count down a vehicle reminder in seconds. build must run before any order-data
 * startTimer, cancelTimer or initTimerHandler call, since those use varHolder and view.
 */
package com.brarolix.currentorder.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;

import com.soltevio.netmodule.bean.order.CutDownData;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.util.CurrentRentalOrderCutDownTime;
import com.brarolix.currentorder.view.IRentalOrderView;
import com.brarolix.currentorder.view.IVehicleRemindHolder;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;
import com.brarolix.currentorder.view.data.V4CurrentRentalOrderViewData;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.impl.V4RentalOrderView;

import java.util.TimerTask;

public class CutDownTimeManager {

    /**
     * The what value of each tick message; removeHandler clears pending messages with this same
     * value.
     */
    private static final int CUT_DOWN_MSG = 1;
    private static final int ONE_SECOND = 1000;
    /**
     * Default HTML format with one %s for the remaining time; build replaces it with a format
     * whose suffix comes from the overtime string resource.
     */
    private String WAIT_TIME = "<font color='#ffffff'>取车(</font><font color='#ffffff'>%s</font><font color='#ffffff'>后超时)</font>";
    private String pickCar="取车";
    private String overtime="后超时";
    private CountDownTimer timer;
    private CurrentRentalOrderVarHolder varHolder;
    private IRentalOrderView view;

    public CutDownTimeManager() {
    }

    /**
     * Wires the view and shared holder and loads text from resources; it returns this so it can be
     * chained after the constructor.
     */
    public CutDownTimeManager build(IRentalOrderView view, CurrentRentalOrderVarHolder varHolder, Context context) {
        this.view = view;
        this.varHolder = varHolder;
        pickCar=context.getResources().getString(R.string.pickcar_pick);
        overtime=context.getResources().getString(R.string.overtime);
        WAIT_TIME="<font color='#F76160'>%s</font><font color='#999999'>"+overtime+"</font>";
        return this;
    }

    /**
     * 取车/超时剩余时间
     *
     * @param orderInfo 订单信息
     */
    public void startTimer(final CurrentRentalOrderViewData orderInfo) {
        // getWaitTime turns the book and current times into a remaining-time string plus end and
        // server times; those two are stored on every call, even when no new task is scheduled.
        CutDownData data = CurrentRentalOrderCutDownTime.getWaitTime(orderInfo.getBookTime(), orderInfo.getCurrentTime());
        String time = data.getBookTime();

        varHolder.setEndTime(data.getEndtTime());
        varHolder.setServerCurrentTime(data.getCurrentTime());
        // Handler and task are rebuilt and scheduled only by the first call after cancelTimer.
        // Keeps one ticking task per Timer. Without this flag, each refresh would add another task
        // firing once a second.
        if (varHolder.isTimeFlag()) {
            varHolder.setTimeFlag(false);
            initTimerHandler();
            // Delay 0 runs the first tick at once and then one every 1000 ms; the label is also
            // set right away from the computed time.
            varHolder.getTimer().schedule(varHolder.getCountTask(), 0, 1000);
            view.updateCutDownTime(Html.fromHtml(String.format(WAIT_TIME, time)));
        }
    }

    /**
     * Same steps as the other order-data overload, for the V4 view data type.
     */
    public void startTimer(final V4CurrentRentalOrderViewData orderInfo) {
        CutDownData data = CurrentRentalOrderCutDownTime.getWaitTime(orderInfo.getBookTime(), orderInfo.getCurrentTime());
        String time = data.getBookTime();

        varHolder.setEndTime(data.getEndtTime());
        varHolder.setServerCurrentTime(data.getCurrentTime());
        if (varHolder.isTimeFlag()) {
            varHolder.setTimeFlag(false);
            initTimerHandler();
            varHolder.getTimer().schedule(varHolder.getCountTask(), 0, 1000);
            view.updateCutDownTime(Html.fromHtml(String.format(WAIT_TIME, time)));
        }
    }

    /**
     * Same steps, but the first label goes to the given V4 view instead of the one passed to
     * build; the TimeHandler is still built with that stored view.
     */
    public void startTimer(final V4RentalOrderView view, final V4CurrentRentalOrderViewData orderInfo) {
        CutDownData data = CurrentRentalOrderCutDownTime.getWaitTime(orderInfo.getBookTime(), orderInfo.getCurrentTime());
        String time = data.getBookTime();

        varHolder.setEndTime(data.getEndtTime());
        varHolder.setServerCurrentTime(data.getCurrentTime());
        if (varHolder.isTimeFlag()) {
            varHolder.setTimeFlag(false);
            initTimerHandler();
            varHolder.getTimer().schedule(varHolder.getCountTask(), 0, 1000);
            view.updateCutDownTime(Html.fromHtml(String.format(WAIT_TIME, time)));
        }
    }

    /**
     * Any running reminder countdown is cancelled first, so only one exists at a time. remindTime
     * is in seconds: 90 gives 90000 ms, and each tick reports the whole seconds left, rounded down
     * by integer division, before closeVehicleRemind runs. With 0 or less, CountDownTimer finishes
     * at once.
     */
    public void startTimer(final IVehicleRemindHolder holder, final long remindTime) {
        stopTimer();
        timer = new CountDownTimer(remindTime * ONE_SECOND, ONE_SECOND) {

            @Override
            public void onTick(long millisUntilFinished) {
                holder.updateRemindTime(millisUntilFinished / ONE_SECOND);
            }

            @Override
            public void onFinish() {
                holder.closeVehicleRemind();
            }
        };
        timer.start();
    }

    /**
     * Stops only the reminder countdown; the Timer task in varHolder is stopped by cancelTimer.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Setting the flag back to true lets the next order-data startTimer build and schedule a new
     * task. The cancelled task is removed from the holder because a TimerTask cannot be scheduled
     * again.
     */
    public void cancelTimer() {
        varHolder.setTimeFlag(true);
        if (varHolder.getCountTask() != null) {
            varHolder.getCountTask().cancel();
            varHolder.setCountTask(null);
        }
    }

    /**
     * Creates a new TimeHandler and TimerTask on each call. The task runs on the Timer's thread
     * and only sends a message, leaving the work to the handler.
     */
    public void initTimerHandler() {
        varHolder.setTimeHandler(new TimeHandler(varHolder, view));
        varHolder.setCountTask(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = CUT_DOWN_MSG;
                varHolder.getTimeHandler().sendMessage(message);
            }
        });
    }

    /**
     * Drops queued tick messages and removes the holder's separate runnable from its handler. It
     * does not cancel the TimerTask, so new messages keep coming until cancelTimer runs.
     */
    public void removeHandler() {
        if (varHolder.getTimeHandler() != null) {
            varHolder.getTimeHandler().removeMessages(CUT_DOWN_MSG);
        }

        if (varHolder.getHandler() != null) {
            varHolder.getHandler().removeCallbacks(varHolder.getRunnable());
        }
    }

}
