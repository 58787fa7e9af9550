/*
 * Checks whether the system lets the app post notifications and offers a dialog whose positive
 * button opens the app's notification settings. isNotificationEnabled and isSameDay are static
 * helpers needing no dialog instance; the dialog itself needs a host Activity, either one passed
 * to setActivity before it is shown or the fragment's own.
 */
package com.rental.message.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;

import com.rental.message.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Notification permission: whether the system lets this app post notifications, and the prompt
 * that leads the user to the app's notification settings when it does not.
 */
public class NotificationAuthorityDialog extends DialogFragment {

    /**
     * Optional; when set before the dialog is created it is used in place of getActivity() for the
     * builder and for starting settings.
     */
    private Activity activity;

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Whether the two times fall on the same calendar day in the given time zone.
     */
    public static boolean isSameDay(long time1, long time2, TimeZone timeZone) {
        // Both calendars use the same zone so local dates are compared: 23:50 and 00:10 of the
        // next local day are twenty minutes apart yet return false. Year is compared too, since
        // day of year alone would match the same date in different years.
        Calendar first = Calendar.getInstance(timeZone);
        first.setTimeInMillis(time1);
        Calendar second = Calendar.getInstance(timeZone);
        second.setTimeInMillis(time2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = activity != null ? activity : getActivity();
        return new AlertDialog.Builder(context)
                .setTitle(R.string.notification_authority_title)
                .setMessage(R.string.message_notification_tip)
                .setPositiveButton(R.string.notification_authority_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // From Android 8.0 the app's own notification page is opened by package
                        // name; earlier versions open the general app details page, addressed by a
                        // package URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                        } else {
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.getPackageName(), null));
                        }
                        // Starts the settings screen in a new task rather than on this app's back
                        // stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.notification_authority_cancel, null)
                .create();
    }
}
