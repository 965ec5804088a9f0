/*
 * Turns an alarm broadcast into a posted notification, taking the id, the texts and the package to
 * open from the intent extras.
 */
package com.tb.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

/**
 * Posts the notification of an alarm that NotificationScheduler set. Tapping it opens the launch
 * activity of the package in alarm_launch and removes it.
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing id falls back to 0. The id is both the PendingIntent request code and the
		// notification id, so a later alarm with the same id replaces both the notification and,
		// through FLAG_UPDATE_CURRENT, its tap intent.
		int id = intent.getIntExtra("alarm_id", 0);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(intent.getStringExtra("alarm_launch"));
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setTicker(intent.getStringExtra("alarm_status"))
				.setContentTitle(intent.getStringExtra("alarm_title"))
				.setContentText(intent.getStringExtra("alarm_content"))
				.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, builder.build());
	}
}
