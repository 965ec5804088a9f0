/*
 * One scripted run through sign-in, scores and achievements, leaderboard data, plus-one and share,
 * the advertising id, a fired notification, the version code, and the u and v classes, in the
 * order a game script might call them.
 */
package com.tb.gps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.ads.mediation.flurry.impl.k;
import com.google.ads.mediation.flurry.impl.s;
import com.google.ads.mediation.flurry.impl.t;
import com.google.ads.mediation.flurry.impl.u;
import com.google.ads.mediation.flurry.impl.v;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.Player;
import com.tb.notification.NotificationScheduler;
import com.tb.versioncodechecker.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * Plays Unity's part, and no more: Android launches the game's activity, then the plug-ins are
 * called as a game script would. Each call's result is printed after "Unity>", each
 * UnitySendMessage as a log line under its tag. Not a test: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	private static void print(String call, Object result) {
		System.out.println("Unity> " + call + " = " + result);
	}

	@Test
	public void play() throws Exception {
		// Sends Log output, including UnitySendMessage lines, to the console so it interleaves
		// with the "Unity>" lines.
		ShadowLog.stream = System.out;
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity._setCallbackGameObjectName("GameManager");

		// No account is set yet, so sign-in opens the screen. The account is set before RESULT_OK,
		// so the reconnect signs in as Ann.
		MainActivity._signIn();
		IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
		print("_signIn() with no account yet started", screen.intent);
		GooglePlayServicesClient.account = new Player("p1", "Ann");
		shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK, null);
		print("_isSignedIn()", MainActivity._isSignedIn());

		// Each row is id, name, score. Signing out and in switches the current player, so each
		// score goes to its own player. Ann comes last, so her row and name are printed
		// afterwards.
		for (String[] player : new String[][] {{"p2", "Bob", "5100"}, {"p3", "Cid", "3900"}, {"p1", "Ann", "4200"}}) {
			MainActivity._signOut();
			GooglePlayServicesClient.account = new Player(player[0], player[1]);
			MainActivity._signIn();
			MainActivity._reportScore("best_score", Long.parseLong(player[2]));
		}
		MainActivity._reportAchiev("first_win");
		MainActivity._getData("best_score", 3, true);
		print("_getLeaderboardDataUnity()", Arrays.toString(MainActivity._getLeaderboardDataUnity()));
		print("_getPlayerData()", Arrays.toString(MainActivity._getPlayerData()));
		print("_getPlayerName()", MainActivity._getPlayerName());

		MainActivity._showPlusOne();
		MainActivity._share("I scored 4200!", "https://example.com/game");
		print("_share(...) started", shadowOf(game).getNextStartedActivityForResult().intent);
		game.GetAdvertisingInfo();
		// The id is printed from another thread, and nothing waits for it, so the sleep gives it a
		// second to appear in order.
		Thread.sleep(1000);

		NotificationScheduler scheduler = new NotificationScheduler();
		// init comes before createNotification, as in NotificationSchedulerTest.
		scheduler.init();
		scheduler.createNotification(1, System.currentTimeMillis(), "Come back", "Energy full", "Play now");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
		// Firing delivers the broadcast, and idling the main looper runs NotificationReceiver, so
		// notification 1 exists only after idle().
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		print("alarm 1 fired, notification", shown.extras.get(Notification.EXTRA_TITLE) + ": " + shown.extras.get(Notification.EXTRA_TEXT));

		print("Main.getVersionCode()", Main.getVersionCode());

		u queue = new u();
		queue.a(action("first"));
		queue.a(action("second"));
		queue.a();
		print("actions queued after a()", queue.b());
		v ad = new v(new s() {
			public void a(v ad) { print("ad", "clicked"); }
			public void a(v ad, k error) { print("ad", "failed: " + error.a); }
			public void b(v ad) { print("ad", "received"); }
			public void c(v ad) { print("ad", "left the app"); }
			public void d(v ad) { print("ad", "screen opened"); }
			public void e(v ad) { print("ad", "screen closed"); }
		});
		// Plays the ad-received event, then a failure carrying "no fill", each printed by the
		// listener above.
		ad.c.a().b(ad.c);
		ad.c.a().a(ad.c, new k("no fill"));
	}

	private static t action(final String name) {
		return new t() {
			public void a() { print("action", name + " started"); }
			public void b() { print("action", name + " stopped"); }
		};
	}
}
