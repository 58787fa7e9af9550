/*
 * Runs the card's countdown on a java.util.Timer kept in the var holder. initTimerHandler must run
 * first: it creates the TimeHandler and a TimerTask that sends it a message with what = 1 on every
 * run. startTimer schedules that task at most once per time flag. After cancelTimer the task is
 * null, so initTimerHandler must run again before the next start.
 */
package com.rental.chargeorder.presenter;

import android.os.Message;
import android.text.Html;

import com.soltevio.netmodule.bean.order.CutDownData;
import com.rental.chargeorder.util.TimeHandler;
import com.rental.chargeorder.view.IChargeCardView;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.theme.utils.CutDownTimeUtil;

import java.util.TimerTask;

/**
 * 计时器控制类
 */

public class TimerController {
    private IChargeCardView view;
    private ChargeCardVarHolder varHolder;

    /**
     * 开启计时任务
     *
     * @param viewData 订单详情
     */
    public void startTimer(CurrentChargeOrderViewData viewData) {
        // The end time is refreshed on every call, but scheduling and the first text only happen
        // while the time flag is set, since a TimerTask can be scheduled only once.
        CutDownData cutDownData = CutDownTimeUtil.getWaitTime(viewData.getSaveTime(),2);
        String time = cutDownData.getBookTime();
        varHolder.setEndTime(cutDownData.getEndtTime());
        if (varHolder.isTimeFlag()) {
            varHolder.setTimeFlag(false);
            // A delay of 0 and a period of 1000 ms send the first message at once, then one each
            // second.
            varHolder.getTimer().schedule(varHolder.getCountTask(), 0, 1000);
            String timeText;
            timeText = String.format("<font color='#1fa67b'>%s</font>", time);
            view.setCutDownTime(Html.fromHtml(timeText));
        }
    }

    /**
     * 取消计时器
     */
    public void cancelTimer() {
        if (varHolder.getCountTask() != null) {
            varHolder.getCountTask().cancel();
            varHolder.setCountTask(null);
        }
    }

    /**
     * 初始化handler
     */
    public void initTimerHandler(IRefreshCard refreshCard) {
        varHolder.setTimeHandler(new TimeHandler(varHolder, view, refreshCard));
        varHolder.setCountTask(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                varHolder.getTimeHandler().sendMessage(message);
            }
        });
    }

    /**
     * 删除handler消息队列
     */
    public void removeHandler() {
        if (varHolder.getTimeHandler() != null) {
            // 计时消息以 what = 1 发送
            varHolder.getTimeHandler().removeMessages(1);
        }
        if (varHolder.getHandler() != null) {
            varHolder.getHandler().removeCallbacks(varHolder.getRunnable());
        }
    }

    public void setVarHolder(ChargeCardVarHolder varHolder) {
        this.varHolder = varHolder;
    }

    public void setOrderCardView(IChargeCardView view) {
        this.view = view;
    }

}
