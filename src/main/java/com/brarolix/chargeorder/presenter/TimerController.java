/*
 * Runs the order card's countdown through the shared variable holder. initTimerHandler stores a
 * TimeHandler and a TimerTask that posts message 1 to it. startTimer derives the end time from the
 * order's save time and schedules that task once per second. cancelTimer and removeHandler stop
 * the task and drop pending messages and callbacks. setVarHolder and setOrderCardView have to run
 * before any other method, and initTimerHandler before startTimer.
 */
package com.brarolix.chargeorder.presenter;

import android.os.Message;
import android.text.Html;

import com.soltevio.netmodule.bean.order.CutDownData;
import com.prilanex.theme.utils.CutDownTimeUtil;
import com.brarolix.chargeorder.util.TimeHandler;
import com.brarolix.chargeorder.view.IChargeCardView;
import com.brarolix.chargeorder.view.data.CurrentChargeOrderViewData;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;

import java.util.TimerTask;

public class TimerController {

    private IChargeCardView view;

    private ChargeCardVarHolder varHolder;

    public void startTimer(CurrentChargeOrderViewData viewData) {
        CutDownData cutDownData = CutDownTimeUtil.getWaitTime(viewData.getSaveTime(), 2);
        String countTime = cutDownData.getBookTime();
        varHolder.setEndTime(cutDownData.getEndtTime());
        // The time flag makes scheduling happen once until it is set again, because
        // java.util.Timer rejects a TimerTask that was already scheduled or cancelled.
        if (varHolder.isTimeFlag()) {
            varHolder.setTimeFlag(false);
            varHolder.getTimer().schedule(varHolder.getCountTask(), 0, 1000);
            view.setCutDownTime(Html.fromHtml(String.format("<font color='#1fa67b'>%s</font>", countTime)));
        }
    }

    public void cancelTimer(){
        if(varHolder.getCountTask() != null) {
            varHolder.getCountTask().cancel();
            // With the task nulled, initTimerHandler must run again to create a fresh task before
            // the next schedule.
            varHolder.setCountTask(null);
        }//倒计时
    }

    public void initTimerHandler(IRefreshCard refreshCard){
        varHolder.setTimeHandler(new TimeHandler(varHolder, view, refreshCard));
        varHolder.setCountTask(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's background thread and only sends what=1 to the TimeHandler;
                // removeHandler clears messages with that same code.
                Message message = new Message();
                message.what = 1;
                varHolder.getTimeHandler().sendMessage(message);
            }
        });
    }

    public void removeHandler(){
        if (varHolder.getTimeHandler() != null) {
            varHolder.getTimeHandler().removeMessages(1);
        }
        if (varHolder.getHandler() != null) {
            varHolder.getHandler().removeCallbacks(varHolder.getRunnable());
        }
    }

    public void setVarHolder(ChargeCardVarHolder varHolder) {
        this.varHolder = varHolder;
    }

    public void setOrderCardView(IChargeCardView view){
        this.view = view;
    }
}
