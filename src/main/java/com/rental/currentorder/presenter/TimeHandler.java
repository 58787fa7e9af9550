/*
 * Counts down the time left before an order's end time, one second per message. Each message with
 * what 1 formats the remaining milliseconds as minutes:seconds in a red HTML span, pushes the text
 * to the view, then subtracts 1000. The remaining time is kept in a static field, so building a
 * new handler resets it for every instance. When the display reaches 00:00, the view shows an
 * overtime toast once, and dismissing that toast posts a HideOrderCardEvent with hide set.
 */
package com.rental.currentorder.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.rental.currentorder.view.IRentalOrderView;
import com.rental.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.rental.theme.event.HideOrderCardEvent;

import org.greenrobot.eventbus.EventBus;

public class TimeHandler extends Handler {
    private static final int DEFAULT_TIME = 1000;
    private static final int DEFAULT_TIME_COUNT = 60;
    private static final int ONE_POINT = 10;
    private static long leaveTime;
    private static final String DEFAULT_TIME_MINUTE = "00";
    private static final String DEFAULT_TIME_SECOEND = "0";
    private static final String FINISH = "0000";

    private IRentalOrderView view;
    private boolean overtimeToastShowed;
    private String WAIT_TIME;
    private String overtimeStr = "";

    public TimeHandler(CurrentRentalOrderVarHolder varHolders, IRentalOrderView view) {
        this.view = view;
        WAIT_TIME = "<font color='#F76160'>%s</font>"
                + "<font color='#999999'>" + overtimeStr + "</font>";
        // Milliseconds left, measured against the server's current time held in the var holder.
        leaveTime = varHolders.getEndTime() - varHolders.getServerCurrentTime();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            final long leaveTime = this.leaveTime;
            // For example, 125000 ms gives minute 125000/1000/60 = 2 and second 125 % 60 = 5,
            // padded to "05" and shown as 2:05.
            int minute = (int) leaveTime / DEFAULT_TIME / DEFAULT_TIME_COUNT;
            int second = (int) leaveTime / DEFAULT_TIME % DEFAULT_TIME_COUNT;
            String minuteStr = String.valueOf(minute);
            String secondStr = String.valueOf(second);
            if (minute <= 0) {
                minuteStr = DEFAULT_TIME_MINUTE;
            }
            if (second < ONE_POINT) {
                secondStr = DEFAULT_TIME_SECOEND + second;
            }
            // Once the time passes zero, -1000 gives minute 0 ("00") and second -1, which is
            // forced to "00", so the finish key stays "0000".
            if (second < 0) {
                secondStr = DEFAULT_TIME_MINUTE;
            }
            checkFinish(minuteStr + secondStr);
            view.updateCutDownTime(Html.fromHtml(String.format(WAIT_TIME, minuteStr + ":" + secondStr)));
            this.leaveTime -= DEFAULT_TIME;
        }
    }

    private void checkFinish(String leaveTime) {
        // The flag limits the toast to one showing, even though every negative time also produces
        // "0000".
        if (FINISH.equals(leaveTime) && !overtimeToastShowed) {
            view.showOverTime(new IRentalOrderView.OnToastDismiss() {
                @Override
                public void toastDismiss() {
                    final HideOrderCardEvent event = new HideOrderCardEvent();
                    event.setHide(true);
                    EventBus.getDefault().post(event);
                }
            });
            overtimeToastShowed = true;
        }
    }

}
