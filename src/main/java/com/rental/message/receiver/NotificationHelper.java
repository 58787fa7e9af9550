/*
 * Wraps a Context to build and post system notifications that open MessageActivity. It also offers
 * an in-app push toast, a notification-permission check and a way to open the message page. The
 * constructor registers a high-importance channel on Android O and later. getNotification builds a
 * notification tied to that channel id, and notify posts the built result through a lazily cached
 * NotificationManager. The static methods need no instance and work from any Context.
 */
package com.rental.message.receiver;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.message.R;
import com.rental.message.activity.MessageActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationHelper extends ContextWrapper {

    private NotificationManager mNotificationManager;
    private static final String CHANNEL_NAME = "示例用车";
    private static final String CHANNEL_DESCRIPTION = "管理示例车辆";
    /**
     * Used both when creating the channel and in getNotification on Android O and later; the two
     * must match, because a notification posted to a channel that does not exist is not shown
     * there.
     */
    public static final String CHANNEL_ID = "1";

    public NotificationHelper(Context base) {
        super(base);
        // 创建 NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android applies these settings only when a channel with this id is first created, so
            // later runs with the same id keep the earlier importance, lights and vibration.
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            // 配置通知渠道的属性
            notificationChannel.setDescription(CHANNEL_DESCRIPTION);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            notificationChannel.enableVibration(true);
            long[] vibrationPattern = { 100, 200, 300, 400, 500, 400, 300, 200, 400 };
            notificationChannel.setVibrationPattern(vibrationPattern);
            //最后在notificationmanager中创建该通知渠道
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 获取通知
     *
     * @param title 标题
     * @param content 内容
     * @return NotificationCompat.Builder
     */
    public NotificationCompat.Builder  getNotification(String title, String content) {
        // Before O there are no channels, so the maximum priority set here is what makes the
        // notification prominent.
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this);
            builder.setPriority(Notification.PRIORITY_MAX);
        }

        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true);

        Intent intent = new Intent(this, MessageActivity.class);
        // NEW_TASK lets the activity start from this non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        VdsAgent.onPendingIntentGetActivityShortBefore(this, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 5 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // update it rather than create a new one. The VdsAgent calls around it get the same
        // arguments and the result.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetActivityShortAfter(this, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT, pendingIntent);
        builder.setContentIntent(pendingIntent);
        return builder;
    }

    /**
     * 发送通知
     *
     * @param builder
     */
    public void notify(int i, NotificationCompat.Builder builder) {
        // The id i decides replacement: posting again with the same id updates the shown
        // notification instead of adding a second one.
        if (getNotificationManager() != null){
            NotificationManager notificationManager = getNotificationManager();
            Notification notification = builder.build();
            notificationManager.notify(i, notification);
            VdsAgent.onNotify(notificationManager, i, notification);
        }

    }

    public void notifyWithCustomView(Context context, String title, String content){
        PushToastUtil toastUtil = new PushToastUtil(context, title, content);
        toastUtil.show(PushToastUtil.TOAST_SHOW);
    }

    private NotificationManager getNotificationManager() {
        // Fetched once and cached for later calls on this instance.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    /**
     * 判断是否开启通知权限
     */
    public static boolean isNotificationEnabled(Context context) {
        // Build.VERSION_CODES.KITKAT需要使用反射，低版本不管它
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the system reports the setting directly.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            return notificationManager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Between KitKat and N, the check calls AppOpsManager.checkOpNoThrow through
            // reflection with the OP_POST_NOTIFICATION code, the app's uid and its package name.
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the object passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                // Any reflection failure counts as enabled, as does every version below KitKat.
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 跳转到消息页面
     * @param context
     */
    public static void jumpToMessagePage(Context context) {
        Intent messageIntent = new Intent(context, MessageActivity.class);
        // NEW_TASK is required when the given context is not an activity.
        messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(messageIntent);
    }

}
