package com.brarolix.hkr.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.theme.event.MessageEvent;
import com.rental.theme.message.NoticeMessage;
import com.brarolix.hkr.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * Push callbacks: a custom message becomes a top-of-screen toast plus a status-bar notification,
 * and each displayed notification also raises the unread-message flag.
 */
public class MessageHandler extends UmengMessageHandler {

    private static final int TOAST_SHOW = 1000;
    private Context context;

    public MessageHandler(Context context)
    {
        this.context=context;
    }

    /**
     * 自定义消息的回调方法
     * */
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        // The Handler binds to the Looper of the thread running this callback, so the toast and
        // notification are built later from that thread's queue rather than inside the callback.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                showNoticeMsg(msg.custom);
            }
        });
    }
    /**
     * 自定义通知栏样式的回调方法
     * */
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        Notification notification;
        // Only builder_id 1 gets the custom layout; any other id uses the library's default
        // notification. Both branches raise the unread flag.
        if (msg.builder_id == 1) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                    R.layout.notification_view);
            myNotificationView.setTextViewText(R.id.notification_title, msg.title);
            myNotificationView.setTextViewText(R.id.notification_text, msg.text);
            myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
            myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
            builder.setContent(myNotificationView)
                    .setContentTitle(msg.title)
                    .setSmallIcon(getSmallIconId(context, msg))
                    .setContentText(msg.text)
                    .setTicker(msg.ticker)
                    .setAutoCancel(true);

            notification = builder.build();
            // Set again after build() so the built notification carries the custom RemoteViews as
            // its view.
            notification.contentView = myNotificationView;

            sendMessageComeEvent();
        } else {
            sendMessageComeEvent();
            notification = super.getNotification(context, msg);
        }

        return notification;
    }

    private void sendMessageComeEvent()
    {
        MessageEvent command = new MessageEvent();
        command.setMessageCome(true);
        RxBus.getInstance().send(command);

        // Stored under "message_point" so screens not subscribed when the event was sent can still
        // show the unread marker.
        SharePreferencesUtil.put(context,"message_point",true);
    }

    private void showNoticeMsg(String msg){
        View layout = LayoutInflater.from(context).inflate(R.layout.comp_windowmsg, null);
        Toast message = NoticeMessage.makeTextAnim(context, "message",
                TOAST_SHOW, R.style.Lite_Animation_Toast);
        TextView txt = (TextView) layout.findViewById(R.id.textView1);

        Gson gson = new Gson();
        // msg.custom is parsed as JSON into UmengMessage; its content fills both the toast and the
        // notification.
        UmengMessage umsg = gson.fromJson(msg, UmengMessage.class);

        txt.setText(umsg.getContent());
        message.setView(layout);
        message.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        message.show();

        NotificationManager manager  = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
        RemoteViews myNotificationView = new RemoteViews(this.context.getPackageName(),
                R.layout.notification_view);
        myNotificationView.setTextViewText(R.id.notification_title, umsg.getTitle());
        myNotificationView.setTextViewText(R.id.notification_text, umsg.getContent());
        // This local notification shows no icons: the large icon is cleared and the small icon
        // resource is 0.
        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, null);
        myNotificationView.setImageViewResource(R.id.notification_small_icon, 0);
        builder.setContent(myNotificationView)
                .setContentTitle(umsg.getTitle())
                .setContentText(umsg.getContent())
                .setAutoCancel(true);

        Notification mNotification = builder.build();
        mNotification.contentView = myNotificationView;

        // Fixed id 1, so each new custom message replaces the previous one of this kind instead of
        // stacking.
        manager.notify(1,mNotification);
    }
}
