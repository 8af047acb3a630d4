/*
 * Sends the alarm broadcast twice. A notification must be posted only when both the title and
 * message extras are present. The posted one must carry both texts, the silhouette icon and a
 * content intent that opens PrivaliaActivity.
 */
package com.privalia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The alarm's notification. */
@RunWith(RobolectricTestRunner.class)
public class PrivaliaAlarmReceiverTest {
    @Test
    public void alarmPostsNotificationThatOpensTheGame() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        app.sendBroadcast(new Intent(app, PrivaliaAlarmReceiver.class).putExtra("title", "Energy"));
        // The broadcast is delivered through the main looper, so the looper is idled before the
        // notification manager is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A title without a message posts nothing.
        assertEquals(0, shadowOf(manager).size());

        app.sendBroadcast(new Intent(app, PrivaliaAlarmReceiver.class).putExtra("title", "Energy").putExtra("message", "Full again"));
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects the notification under id 1000.
        Notification notification = shadowOf(manager).getNotification(1000);
        assertEquals("Energy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Full again", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(tw.com.solnerex.luthiel.activity.R.drawable.icon_silhouette, notification.getSmallIcon().getResId());
        assertEquals(PrivaliaActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
