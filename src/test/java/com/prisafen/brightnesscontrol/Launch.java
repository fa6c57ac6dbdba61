/*
 * Runs MainActivity through Robolectric's setup lifecycle and prints every posted notification's
 * title, its text and the activity class its tap would open, then the next started activity. It
 * asserts nothing, so it passes whatever the output is.
 */
package com.prisafen.brightnesscontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.prisafen.brightnesscontrol.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launches the app as the home screen would, with Robolectric as its host, and prints what it did. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + "; a tap opens " + shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        // Prints "null" if the launch started no activity.
        System.out.println("Started activity: " + shadowOf(app).getNextStartedActivity());
    }
}
