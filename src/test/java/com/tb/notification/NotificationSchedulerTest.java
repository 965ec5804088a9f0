/*
 * Checks NotificationScheduler against Robolectric's alarm and notification managers, taken from a
 * Main activity built before each test. Alarms are fired by sending their PendingIntent and
 * running the main looper, which lets NotificationReceiver post, so the tests see what a real
 * alarm would show.
 */
package com.tb.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.tb.versioncodechecker.Main;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager notifications;

	@Before
	public void startUnity() {
		Context unity = Robolectric.buildActivity(Main.class).setup().get();
		alarms = shadowOf((AlarmManager) unity.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) unity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static NotificationScheduler scheduler() {
		NotificationScheduler scheduler = new NotificationScheduler();
		scheduler.init();
		return scheduler;
	}

	private static void fire(ScheduledAlarm alarm) throws Exception {
		// The broadcast is only queued by send(); idle() runs the receiver.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertShown(int id, String ticker, String title, String text) {
		Notification shown = notifications.getNotification(id);
		assertEquals(ticker, shown.tickerText);
		assertEquals(title, shown.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals(text, shown.extras.getCharSequence(Notification.EXTRA_TEXT));
		// The tap intent must open com.tb.gps.MainActivity, the launch activity of the package
		// named in alarm_launch.
		assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals("com.tb.gps.MainActivity",
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void scheduledAlarmsPostTheirNotifications() throws Exception {
		NotificationScheduler scheduler = scheduler();
		scheduler.createNotification(1, 1000, "Come back", "Energy full", "Your energy is full");
		// Without strings, the alarm is expected to use the defaults "status", "title" and
		// "content".
		scheduler.createNotification(2, 2000);
		// The new defaults are expected to apply only to alarms created afterwards; alarms 1 and 2
		// keep their texts.
		scheduler.setDefaultStrings("New", "Daily", "Daily bonus");
		scheduler.createRepeatingNotification(3, 3000, 60000);

		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(3, scheduled.size());
		assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).type);
		// Only the repeating alarm, the third one scheduled, has the 60000 ms interval.
		assertEquals(60000, scheduled.get(2).interval);
		for (ScheduledAlarm alarm : scheduled)
			fire(alarm);
		assertShown(1, "Come back", "Energy full", "Your energy is full");
		assertShown(2, "status", "title", "content");
		assertShown(3, "New", "Daily", "Daily bonus");
	}

	@Test
	public void clearCancelsAlarmsAndShownNotifications() throws Exception {
		NotificationScheduler scheduler = scheduler();
		scheduler.createNotification(0, 1000);
		scheduler.createNotification(1, 1000, "a", "b", "c");
		scheduler.createRepeatingNotification(2, 1000, 5000);
		scheduler.createNotification(3, 1000);
		scheduler.clear(1);
		// Four alarms were scheduled, and clear(1) is expected to cancel one of them.
		assertEquals(3, alarms.getScheduledAlarms().size());
		fire(alarms.getScheduledAlarms().get(0));
		scheduler.clearAll(false);
		// After one alarm has fired, clearAll(false) is expected to leave one alarm and the one
		// posted notification; clearAll(4, true) then removes both.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(1, notifications.size());
		scheduler.clearAll(4, true);
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals(0, notifications.size());
	}

	@Test
	public void openedAsActivityShowsItsLayoutAndSchedulesAlarmZeroNow() {
		// With no current Unity activity, the scheduler is opened as its own activity.
		UnityPlayer.currentActivity = null;
		NotificationScheduler activity = Robolectric.buildActivity(NotificationScheduler.class).setup().get();
		assertNotNull(activity.findViewById(com.google.android.gms.R.id.container));
		ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		// On creation it is expected to schedule alarm 0 within 10 s of now.
		assertTrue(System.currentTimeMillis() - alarm.triggerAtTime < 10000);
		assertEquals(0, shadowOf(alarm.operation).getSavedIntent().getIntExtra("alarm_id", -1));
	}
}
