package com.rental.message.dialog;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Notification permission: whether the system lets this app post notifications.
 */
public class NotificationAuthorityDialog {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
