/*
 * Shows a notification for a broadcast that carries "title" and "message" string extras; tapping
 * it opens PrivaliaActivity and dismisses the notification.
 */
package com.privalia;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class PrivaliaAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String msg = intent.getStringExtra("message");

        // Both extras are required; a broadcast missing either one shows nothing.
        if (title == null || msg == null) {
            return;
        }

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, PrivaliaActivity.class);
        // The same id serves as the PendingIntent request code and the notification id. Each new
        // alarm therefore replaces the previous notification, and FLAG_UPDATE_CURRENT updates the
        // existing pending intent instead of adding another.
        int notificationId = 1000;

        PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The expanded view shows the full message, with the title as both heading and summary.
        // The collapsed view uses the content text.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.setSummaryText(title);
        style.bigText(msg);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(tw.com.solnerex.luthiel.activity.R.drawable.icon_silhouette)
                .setContentTitle(title)
                .setTicker(msg)
                .setContentText(msg)
                .setAutoCancel(true)
                .setStyle(style)
                .setContentIntent(pIntent)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE);

        nm.notify(notificationId, builder.build());
    }
}
