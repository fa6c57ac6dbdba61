/*
 * Robolectric tests that launching MainActivity posts a persistent notification and hands off to
 * display settings, and that tapping the notification relaunches the activity. They also check how
 * Control shows toasts from a worker thread and from the UI thread, and how getInstance rejects a
 * missing context. setUp clears the Control singleton by reflection before each test, so every
 * test builds its instance against that test's Application.
 */
package com.prisafen.brightnesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.prisafen.brightnesscontrol.ui.MainActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrightnessControlTest {
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Control keeps its instance in a static field that would otherwise carry over from one
        // test to the next; nulling it is what makes the no-argument getInstance() throw in the
        // rejection test.
        Field instance = Control.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
    }

    @Test
    public void launchPostsTheNotificationAndOpensDisplaySettings() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Notification notification = notifications.getNotification(NotificationControl.BRIGHTNESS_CONTROL_NOTIFICATION);
        assertEquals(R.drawable.notification, notification.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.main_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notifiaction_message), notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        // Comparing the whole flags field, not one bit, means any extra flag on the notification
        // also fails this check.
        assertEquals(Notification.FLAG_NO_CLEAR, notification.flags);
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The activity only forwards to settings and then finishes, so it never stays on screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheNotificationOpensTheAppAgain() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Clearing the queue from the first launch leaves only the start caused by sending the
        // PendingIntent.
        shadowOf(app).clearNextStartedActivities();

        notifications.getNotification(NotificationControl.BRIGHTNESS_CONTROL_NOTIFICATION).contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // Relaunching from the tap intent must again open display settings, and a count of 1 shows
        // the notification was reposted under the same id rather than added a second time.
        Activity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(1, notifications.size());
    }

    @Test
    public void toastFromAnotherThreadIsPostedToTheMainLooper() throws Exception {
        Control control = Control.getInstance(app);
        Thread worker = new Thread(() -> control.showToastMessage("Brighter"));
        worker.start();
        // Joining first ensures the worker has returned, so a null latest toast proves the
        // one-argument call only posted the toast to the main looper.
        worker.join();
        assertNull(ShadowToast.getLatestToast());

        // Running the main looper's pending tasks is what actually shows the posted toast, here
        // with the long duration.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Brighter", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void toastOnTheUiThreadShowsAtOnce() {
        // Called on the test's main thread with an explicit duration, the toast exists without
        // idling the looper.
        Control.getInstance(app).showToastMessage("Darker", Toast.LENGTH_SHORT, true);
        assertEquals("Darker", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void getInstanceRejectsAMissingContext() {
        // With the instance cleared, the no-argument overload fails with IllegalStateException,
        // while a null context fails with IllegalArgumentException.
        assertThrows(IllegalStateException.class, Control::getInstance);
        assertThrows(IllegalArgumentException.class, () -> Control.getInstance(null));
    }
}
