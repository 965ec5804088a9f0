/*
 * Drives MainActivity's static, Unity-facing methods against shared static state.
 * GooglePlayServicesClient.account picks who a connection signs in as, and the tests expect null
 * to lead to the sign-in screen. GamesClient.SCORES and ACHIEVEMENTS hold what was submitted. Each
 * callback to Unity is read back as the newest log line under UnitySendMessage. launch resets that
 * state and builds a fresh activity before each test, because statics outlive any single activity.
 */
package com.tb.gps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		GooglePlayServicesClient.account = null;
		GamesClient.SCORES.clear();
		GamesClient.ACHIEVEMENTS.clear();
		// locked is static as well, so it is reset here rather than carried over from an earlier
		// test.
		MainActivity.locked = false;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Callbacks go to "Game", so expected messages read "Game.Method(args)".
		MainActivity._setCallbackGameObjectName("Game");
	}

	private static String lastMessage() {
		List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("UnitySendMessage");
		// Gives null when nothing has been sent yet; callbacksGoToTheNamedObjectOnlyOnceNamed
		// relies on this.
		return sent.isEmpty() ? null : sent.get(sent.size() - 1).msg;
	}

	/**
	 * Signing out first forces a fresh connection, so the new account takes effect. With an
	 * account set, the tests expect _signIn to connect without a screen.
	 */
	private void signInAs(String id, String name) {
		MainActivity._signOut();
		GooglePlayServicesClient.account = new Player(id, name);
		MainActivity._signIn();
	}

	/**
	 * Each call takes the next activity started for a result, or null when none is left.
	 */
	private IntentForResult nextStarted() {
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/**
	 * plusOneButton is a private static field, so it is read by reflection, with get(null).
	 */
	private static PlusOneButton plusOne() throws Exception {
		Field button = MainActivity.class.getDeclaredField("plusOneButton");
		button.setAccessible(true);
		return (PlusOneButton) button.get(null);
	}

	@Test
	public void gameStartLaysOutHiddenPlusOneForThisPackage() throws Exception {
		assertSame(activity, MainActivity.instance);
		assertEquals(View.GONE, plusOne().getVisibility());
		controller.pause().resume();
		// With no one signed in, the click is expected to put this package's store page,
		// com.tb.gps, into notLoggedIntent.
		plusOne().performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.tb.gps",
				MainActivity.notLoggedIntent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void callbacksGoToTheNamedObjectOnlyOnceNamed() {
		// With no object name, callbacks are expected to send nothing at all.
		MainActivity.mCallbackGameObjectName = null;
		MainActivity._signOut();
		assertNull(lastMessage());
		MainActivity._setCallbackGameObjectName("Other");
		MainActivity._signOut();
		assertEquals("Other.GPSSignedOut()", lastMessage());
	}

	@Test
	public void signInGoesThroughTheSignInScreen() {
		MainActivity._signIn();
		IntentForResult screen = nextStarted();
		assertEquals(GameHelper.RC_RESOLVE, screen.requestCode);
		shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
		// The failure text is ConnectionResult's toString; statusCode 4 equals
		// ConnectionResult.SIGN_IN_REQUIRED.
		assertTrue(lastMessage().startsWith("Game.GPSSignInFailure(ConnectionResult{statusCode=4"));
		assertFalse(MainActivity._isSignedIn());

		MainActivity._signIn();
		screen = nextStarted();
		// The account is set only after the screen has opened, so the reconnect that RESULT_OK
		// triggers in GameHelper.onActivityResult signs in as p1.
		GooglePlayServicesClient.account = new Player("p1", "Ann");
		shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, null);
		assertEquals("Game.GPSSignedIn()", lastMessage());
		assertTrue(MainActivity._isSignedIn() && MainActivity._isConnected() && MainActivity._isPlusConnected());

		MainActivity._signOut();
		assertEquals("Game.GPSSignedOut()", lastMessage());
		assertFalse(MainActivity._isSignedIn() || MainActivity._isConnected() || MainActivity._isPlusConnected());
	}

	@Test
	public void achievementsUnlockAndShowOnlyWhenConnected() {
		MainActivity._reportAchiev("first_win");
		MainActivity._showAchievs();
		assertEquals("Game.GPSGeneralError(Not connected)", lastMessage());
		// Neither call stores anything while signed out, and only the last error message is
		// checked.
		assertTrue(GamesClient.ACHIEVEMENTS.isEmpty());

		signInAs("p1", "Ann");
		MainActivity._reportAchiev("first_win");
		// Achievements are stored per player id.
		assertEquals(Collections.singleton("first_win"), GamesClient.ACHIEVEMENTS.get("p1"));
		MainActivity._showAchievs();
		// The achievements screen uses code 1 and leaderboards use 2; both differ from RC_RESOLVE,
		// so GameHelper ignores their results.
		assertEquals(1, nextStarted().requestCode);
	}

	@Test
	public void scoresSubmitAndLeaderboardsShowOnlyWhenConnected() {
		MainActivity._reportScore("board", 100);
		MainActivity._showLeaderboards();
		assertEquals("Game.GPSGeneralError(Not connected)", lastMessage());
		assertTrue(GamesClient.SCORES.isEmpty());

		signInAs("p1", "Ann");
		MainActivity._reportScore("board", 100);
		assertEquals(100, GamesClient.SCORES.get("board").get("p1").getRawScore());
		MainActivity._showLeaderboards();
		assertEquals(2, nextStarted().requestCode);
	}

	@Test
	public void leaderboardDataComesBackRankedWithThePlayersRow() {
		// Three players post scores: Bob 300, Cid 100, Ann 200. Ann signs in last, so she is the
		// current player.
		signInAs("p2", "Bob");
		MainActivity._reportScore("board", 300);
		signInAs("p3", "Cid");
		MainActivity._reportScore("board", 100);
		signInAs("p1", "Ann");
		MainActivity._reportScore("board", 200);

		MainActivity._getData("board", 3, true);
		assertEquals("Game.LoadingLeaderboardDataFinished()", lastMessage());
		// Rows are flattened as name, score, rank, highest first, so 3 rows give 9 strings.
		assertArrayEquals(new String[] {"Bob", "300", "1", "Ann", "200", "2", "Cid", "100", "3"},
				MainActivity._getLeaderboardDataUnity());
		// The player's row is name, score, id, rank.
		assertArrayEquals(new String[] {"Ann", "200", "p1", "2"}, MainActivity._getPlayerData());

		MainActivity._getData("board", 1, false);
		// With false, the single row is expected to be the signed-in player's own row (Ann, rank
		// 2); with true, it is the top of the board.
		assertArrayEquals(new String[] {"Ann", "200", "2"}, MainActivity._getLeaderboardDataUnity());
		MainActivity._getData("board", 1, true);
		assertArrayEquals(new String[] {"Bob", "300", "1"}, MainActivity._getLeaderboardDataUnity());
		// Ann is not in the one row returned, so player data is expected as four nulls.
		assertArrayEquals(new String[4], MainActivity._getPlayerData());
		MainActivity._getData("board", 0, true);
		assertNull(MainActivity._getLeaderboardDataUnity());

		// A load that a later, smaller request overtook still fills data whole; its buffer is closed.
		activity.posToGet = 1;
		LeaderboardScoreBuffer late = new LeaderboardScoreBuffer(Arrays.asList(
				new LeaderboardScore(new Player("p2", "Bob"), 300, 1), new LeaderboardScore(new Player("p1", "Ann"), 200, 2)));
		// The load callback is called directly with status 0 and no leaderboard, as if the loader
		// had answered.
		activity.onLeaderboardScoresLoaded(0, null, late);
		assertArrayEquals(new String[] {"Bob", "300", "1", "Ann", "200", "2"}, MainActivity._getLeaderboardDataUnity());
		assertFalse(late.iterator().hasNext());
	}

	@Test
	public void playerNameIsTheSignedInPlayersOrYou() {
		// With no one signed in, the name falls back to "You" and a Not connected error is sent.
		assertEquals("You", MainActivity._getPlayerName());
		assertEquals("Game.GPSGeneralError(Not connected)", lastMessage());
		signInAs("p1", "Ann");
		assertEquals("Ann", MainActivity._getPlayerName());
	}

	@Test
	public void plusOneShowsHidesAndClicksAsTheLockAllows() throws Exception {
		MainActivity._showPlusOne();
		assertEquals(View.VISIBLE, plusOne().getVisibility());
		MainActivity._hidePlusOne();
		assertEquals(View.GONE, plusOne().getVisibility());

		// A click while signed out is expected to set wasNotLogged and open the sign-in screen
		// instead of the plus-one screen.
		plusOne().performClick();
		assertTrue(MainActivity.wasNotLogged);
		IntentForResult screen = nextStarted();
		assertEquals(GameHelper.RC_RESOLVE, screen.requestCode);
		GooglePlayServicesClient.account = new Player("p1", "Ann");
		shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, null);

		plusOne().performClick();
		assertEquals("Game.PlusOneClicked()", lastMessage());
		IntentForResult plus = nextStarted();
		assertEquals(MainActivity.PLUS_ONE_REQUEST_CODE, plus.requestCode);
		// While the plus-one screen is open, another click starts nothing; after its result, a
		// click starts it again.
		plusOne().performClick();
		assertNull(nextStarted());
		shadowOf(activity).receiveResult(plus.intent, Activity.RESULT_OK, null);
		plusOne().performClick();
		assertEquals(MainActivity.PLUS_ONE_REQUEST_CODE, nextStarted().requestCode);
	}

	@Test
	public void shareNeedsPlusAndStartsTheShareScreen() {
		// Without a plus connection, only an error is sent and no screen opens.
		MainActivity._share("Beat me", "https://example.com/game");
		assertEquals("Game.GPSGeneralError(Plus not connected)", lastMessage());
		assertNull(nextStarted());

		signInAs("p1", "Ann");
		MainActivity._share("Beat me", "https://example.com/game");
		IntentForResult share = nextStarted();
		assertEquals(MainActivity.SHARE_RESOLVE, share.requestCode);
		assertEquals("Beat me", share.intent.getStringExtra(Intent.EXTRA_TEXT));
		// The link travels as a Uri extra, not as text.
		assertEquals(Uri.parse("https://example.com/game"), share.intent.getParcelableExtra(PlusShare.EXTRA_CONTENT_URL));
	}

	@Test
	public void advertisingIdIsPrintedFromAnotherThread() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Autoflush makes each println visible at once to the polling loop below.
		System.setOut(new PrintStream(out, true));
		try {
			// AdvertisingIdClient throws on the main looper, so the id is printed from another
			// thread. The loop polls for up to 100 × 50 ms = 5 s.
			activity.GetAdvertisingInfo();
			for (int i = 0; i < 100 && !out.toString().contains("Advertising ID is "); i++)
				Thread.sleep(50);
		} finally {
			// Restored in finally, so a failure does not leave System.out captured for later
			// tests.
			System.setOut(console);
		}
		// 36 characters of hex and hyphens is the UUID string form AdvertisingIdClient stores.
		// (?s) lets .* cross lines, and \R matches the line end.
		assertTrue(out.toString(), out.toString().matches("(?s).*Advertising ID is [0-9a-f-]{36}\\R.*"));
	}
}
