/*
 * Drives two countdowns for the order card. The pick-up countdown keeps its Timer, TimerTask,
 * Handler and a time flag in the shared CurrentRentalOrderVarHolder, where a true flag means no
 * task is scheduled. startTimer schedules a one-second task that posts a message to the holder's
 * handler, and cancelTimer cancels the task and sets the flag back. The vehicle-remind countdown
 * is a separate CountDownTimer kept in this object. build must be called first, since every
 * pick-up method reads varHolder.
 */
package com.rental.currentorder.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;

import com.soltevio.netmodule.bean.order.CutDownData;
import com.rental.currentorder.R;
import com.rental.currentorder.util.CurrentRentalOrderCutDownTime;
import com.rental.currentorder.view.IRentalOrderView;
import com.rental.currentorder.view.IVehicleRemindHolder;
import com.rental.currentorder.view.data.CurrentRentalOrderViewData;
import com.rental.currentorder.view.data.V4CurrentRentalOrderViewData;
import com.rental.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.rental.currentorder.view.impl.V4RentalOrderView;

import java.util.TimerTask;

public class CutDownTimeManager {
    private IRentalOrderView view;
    private CurrentRentalOrderVarHolder varHolder;
    private String pickCar = "取车";

    private String overtime = "后超时";
    /**
     * HTML template with one %s slot for the remaining time. build replaces it with a version that
     * appends the localized overtime text.
     */
    private String WAIT_TIME = "<font color='#ffffff'>取车(</font><font color='#ffffff'>%s</font><font color='#ffffff'>后超时)</font>";

    private CountDownTimer timer;

    /**
     * Tick period in milliseconds. It is also used to turn remind seconds into milliseconds and
     * back again.
     */
    private static final int ONE_SECOND=1000;
    private static final int CUT_DOWN_MSG=1;

    public CutDownTimeManager build(IRentalOrderView rentalOrderView,
                                    CurrentRentalOrderVarHolder currentRentalOrderVarHolder,
                                    Context context){
        this.view=rentalOrderView;
        this.varHolder=currentRentalOrderVarHolder;
        pickCar=context.getResources().getString(R.string.pickcar_pick);
        overtime=context.getResources().getString(R.string.overtime);
        WAIT_TIME = "<font color='#F76160'>%s</font><font color='#999999'>"+ overtime+"</font>";
        return this;
    }

    public void startTimer(CurrentRentalOrderViewData data) {
        CutDownData cutDownData= CurrentRentalOrderCutDownTime.getWaitTime(data.getBookTime(),data.getCurrentTime());
        String timeLeft = cutDownData.getBookTime();
        varHolder.setEndTime(cutDownData.getEndtTime());
        varHolder.setServerCurrentTime(cutDownData.getCurrentTime());
        // Each call creates a new handler, and a new task only when none is scheduled. A task that
        // is already scheduled looks up the handler on every tick, so its ticks go to the new handler.
        initTimerHandler();
        if (varHolder.isTimeFlag()) {
            varHolder.setTimeFlag(false);
            // Runs the task at once and then every second with fixed delay. initTimerHandler must
            // run first, because it creates the task that is scheduled here.
            varHolder.getTimer().schedule(varHolder.getCountTask(), 0, ONE_SECOND);
            view.updateCutDownTime(Html.fromHtml(String.format(WAIT_TIME, timeLeft)));
        }
    }
    /**
     * Follows the same steps as the overload above, reading the time fields from the V4 view data.
     */
    public void startTimer(V4CurrentRentalOrderViewData data) {
        CutDownData cutDownData= CurrentRentalOrderCutDownTime.getWaitTime(data.getBookTime(),data.getCurrentTime());
        String timeLeft = cutDownData.getBookTime();
        varHolder.setEndTime(cutDownData.getEndtTime());
        varHolder.setServerCurrentTime(cutDownData.getCurrentTime());
        initTimerHandler();
        if (varHolder.isTimeFlag()) {
            varHolder.setTimeFlag(false);
            varHolder.getTimer().schedule(varHolder.getCountTask(), 0, ONE_SECOND);
            view.updateCutDownTime(Html.fromHtml(String.format(WAIT_TIME, timeLeft)));
        }
    }

    /**
     * The text goes to the view passed in here, while the handler made by initTimerHandler still
     * uses the view given to build.
     */
    public void startTimer(V4RentalOrderView view, V4CurrentRentalOrderViewData data) {
        CutDownData cutDownData= CurrentRentalOrderCutDownTime.getWaitTime(data.getBookTime(),data.getCurrentTime());
        String timeLeft = cutDownData.getBookTime();
        varHolder.setEndTime(cutDownData.getEndtTime());
        varHolder.setServerCurrentTime(cutDownData.getCurrentTime());
        initTimerHandler();
        if (varHolder.isTimeFlag()) {
            varHolder.setTimeFlag(false);
            varHolder.getTimer().schedule(varHolder.getCountTask(), 0, ONE_SECOND);
            view.updateCutDownTime(Html.fromHtml(String.format(WAIT_TIME, timeLeft)));
        }
    }



    /**
     * @param remindTime :s
     * @param holder:车辆提醒holder
     *                   开启一个车辆提醒的计时器,计时完成后会关闭车辆提醒
     */

    public void startTimer(final IVehicleRemindHolder holder, long remindTime) {
        // Cancels any earlier remind countdown, so only one runs at a time.
        stopTimer();
        timer = new CountDownTimer(remindTime * ONE_SECOND, ONE_SECOND) {
            @Override
            public void onTick(long l) {
                // Remaining milliseconds become whole seconds by integer division, so 12500 ms
                // left shows 12.
                holder.updateRemindTime(l / ONE_SECOND);
            }
            @Override
            public void onFinish() {
                holder.closeVehicleRemind();
            }
        }.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Sets the flag first so the next startTimer builds a fresh task. A cancelled TimerTask cannot
     * be scheduled again, which is why the reference is cleared.
     */
    public void cancelTimer() {
        varHolder.setTimeFlag(true);
        if (varHolder.getCountTask() != null) {
            varHolder.getCountTask().cancel();
            varHolder.setCountTask(null);
        }
    }

    public void initTimerHandler() {
        varHolder.setTimeHandler(new TimeHandler(varHolder, view));
        if (!varHolder.isTimeFlag()) {
            return;
        }
        varHolder.setCountTask(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's thread, so it only posts a message and leaves
                // the update to the handler.
                Message timeMsg = new Message();
                timeMsg.what = CUT_DOWN_MSG;
                varHolder.getTimeHandler().sendMessage(timeMsg);
            }
        });
    }


    /**
     * Clears queued tick messages and the holder's pending runnable. It does not cancel the
     * scheduled task; cancelTimer does that.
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
