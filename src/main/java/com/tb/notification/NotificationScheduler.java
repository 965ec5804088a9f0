/*
 * Schedules and cancels alarm-driven broadcasts to NotificationReceiver, each carrying a status,
 * title, content, the launching package name and an alarm ID as extras. init must run first: it
 * picks the Unity activity when one exists (else this activity) as context and caches the alarm
 * and notification services, which every other method uses without null checks. Scheduling and
 * clearing both build their PendingIntent through createIntent, so an alarm is cancelled by
 * rebuilding an intent with the same ID. Variants without strings fall back to the defaults held
 * in the fields below, which setDefaultStrings replaces.
 */
package com.tb.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.R;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

@SuppressWarnings("unused")
public class NotificationScheduler extends Activity {

	/**
	 * Added to each alarm ID to form the request code; alarm 2 uses request code 4002.
	 */
	private final int BASE_ID = 4000;

	private String defaultStatus = "status";
	private String defaultTitle = "title";
	private String defaultContent = "content";

	private AlarmManager alarmManager;
    private NotificationManager notificationManager;

	private String packageToLaunch;
	private Activity mainActivity;
	
	public void clear(int alarmID) {
    	// PendingIntent matching compares the request code and intent target, not extras, so the
    	// default strings here still cancel an alarm scheduled with custom text.
    	PendingIntent intent = createStandardIntent(alarmID);
    	alarmManager.cancel(intent);
    }
	
	/**
	 * Cancels only alarms with IDs 0 through numOfAlarms-1, so an alarm with a higher ID stays
	 * scheduled; cancelAll removes every notification this app has posted, not only the ones from
	 * alarms.
	 */
	public void clearAll(int numOfAlarms, boolean shouldClearNotifications) {
        if (shouldClearNotifications) {
            notificationManager.cancelAll();
        }

        for (int i = 0; i < numOfAlarms; i++) {
            PendingIntent intent = createStandardIntent(i);
            alarmManager.cancel(intent);
        }
	}
	
	public void clearAll(boolean shouldClearNotifications) {
    	// Covers alarm IDs 0, 1 and 2.
    	clearAll(3, shouldClearNotifications);
	}

	/**
	 * FLAG_UPDATE_CURRENT overwrites the extras of a live intent with the same ID.
	 */
	PendingIntent createIntent(int alarmID, String title, String status, String content) {
		Intent intent = new Intent(mainActivity, NotificationReceiver.class);
		intent.putExtra("alarm_status", status);
        intent.putExtra("alarm_title", title);
        intent.putExtra("alarm_content", content);
		intent.putExtra("alarm_launch", packageToLaunch);
    	intent.putExtra("alarm_id", alarmID);
    	
    	// Request code is offset so alarm IDs don't collide with other pending intents
    	return PendingIntent.getBroadcast(mainActivity, alarmID + BASE_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public void createNotification(int alarmID, long millis) {
    	PendingIntent intent = createStandardIntent(alarmID);
    	// millis is wall-clock epoch time, and RTC_WAKEUP wakes the device when it arrives;
    	// reusing an alarmID replaces its earlier alarm because AlarmManager treats equal
    	// PendingIntents as one.
    	alarmManager.set(AlarmManager.RTC_WAKEUP, millis, intent);
	}
	
	public void createNotification(int alarmID, long millis, String status, String title, String content) {
    	PendingIntent intent = createIntent(alarmID, title, status, content);
    	alarmManager.set(AlarmManager.RTC_WAKEUP, millis, intent);
	}
	
	public void createRepeatingNotification(int alarmID, long millis, long interval) {
    	PendingIntent intent = createStandardIntent(alarmID);
    	// interval is the gap in milliseconds between repeats after the first trigger at millis.
    	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, millis, interval, intent);
	}
	
	public void createRepeatingNotification(int alarmID, long millis, long interval, String status, String title, String content) {
    	PendingIntent intent = createIntent(alarmID, title, status, content);
    	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, millis, interval, intent);
	}

	PendingIntent createStandardIntent(int alarmID) {
    	return createIntent(alarmID, defaultTitle, defaultStatus, defaultContent);
	}

    public void init() {
    	try {
    		// A null Unity activity and any exception raised here both fall back to this activity
    		// as context.
    		if (UnityPlayer.currentActivity != null){
    			mainActivity = UnityPlayer.currentActivity;
    		} else {
    			mainActivity = this;
    		}
    	}catch(Exception e) {
    		mainActivity = this;
    	}
    	
    	packageToLaunch = mainActivity.getApplicationContext().getPackageName();
    	alarmManager = (AlarmManager) mainActivity.getSystemService(ALARM_SERVICE);
        notificationManager = (NotificationManager) mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        // Schedules alarm 0 for the current moment with the default strings, so it fires right
        // after launch.
        createNotification(0, Calendar.getInstance().getTimeInMillis());
        System.out.println("RAWR RAWR");
    }
	
	/**
	 * Only intents built after this call pick up the new strings.
	 */
	public void setDefaultStrings(String status, String title, String content){
		defaultStatus = status;
		defaultTitle = title;
		defaultContent = content;
	}

}
