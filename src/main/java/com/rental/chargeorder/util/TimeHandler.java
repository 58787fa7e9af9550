/*
 * A handler that redraws a m:ss countdown each time it receives a message whose what is 1. It
 * works from the end time stored in the shared var holder. When the remaining time formats as zero
 * minutes and zero seconds, it asks the refresher to reload the order, at most ten times over the
 * handler's life.
 */
package com.rental.chargeorder.util;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.rental.chargeorder.presenter.IRefreshCard;
import com.rental.chargeorder.view.IChargeCardView;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;

public class TimeHandler extends Handler {

    private static final String FINISH = "0000";

    private static final int DEFAULT_TIME = 1000;

    private static final int DEFAULT_TIME_COUNT = 60;

    private static final int ONE_POINT = 10;

    private static final int RETRY_TIME=10;

    private IChargeCardView view;

    private ChargeCardVarHolder chargeVarHolder;

    private IRefreshCard refreshCard;
    /**
     * Counts reload requests. It is only ever incremented, so the cap covers every countdown this
     * handler shows.
     */
    private int overTime;

    public TimeHandler(ChargeCardVarHolder chargeVarHolder, IChargeCardView view, IRefreshCard refreshCard) {
        this.chargeVarHolder = chargeVarHolder;
        this.view = view;
        this.refreshCard = refreshCard;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            chargeVarHolder.setStartTime(System.currentTimeMillis());
            // The long difference is cast to int before dividing. Example: 125000 ms left gives
            // time 125, minutes 2 and seconds 5, shown as 2:05 with the key "205".
            int time = (int) (chargeVarHolder.getEndTime() - chargeVarHolder.getStartTime()) / DEFAULT_TIME;
            int minutes = time / DEFAULT_TIME_COUNT;
            int seconds = time % DEFAULT_TIME_COUNT;
            String toMinutes=String.valueOf(minutes);
            String toSecond=String.valueOf(seconds);
            // Past the end time the values go negative, and both parts end up as "00", so the key
            // becomes "0000".
            if (minutes <= 0)
                toMinutes = "00";
            if (seconds < ONE_POINT)
                toSecond = "0" + seconds;
            // Runs after the padding check, so it replaces the "0-5" style text that a negative
            // value would get there.
            if (seconds < 0)
                toSecond = "00";
            String hms = toMinutes + toSecond;
            // Once the end time has passed, every tick yields "0000" and triggers a reload until
            // the cap is reached.
            checkFinish(hms);
            view.setCutDownTime(
                    Html.fromHtml(
                            String.format("<font color='#1fa67b'>%s</font>", toMinutes+ ":"+ toSecond)));
        }
    }

    private void checkFinish(String hms) {
        if(FINISH.equals(hms)) {
            if (overTime < RETRY_TIME) {
                overTime++;
                refreshCard.refreshOrder();
            }
        }
    }
}
