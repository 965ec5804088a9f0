/*
 * Connects a games client and a plus client together and tells the listener when both are up or
 * when sign-in cannot go on. beginUserInitiatedSignIn clears the last error and connects each
 * client not yet connected, and each client then reports back through onConnected or
 * onConnectionFailed. A failure that has a resolution opens one resolution screen and sets
 * mResolving. The owning activity must forward its results to onActivityResult, which clears that
 * flag and either reconnects or reports failure.
 */
package com.tb.gps;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.plus.PlusClient;

/**
 * Signs the player in to the games and plus clients. A failed connection with a resolution starts
 * the sign-in screen once; its result comes back through onActivityResult.
 */
public class GameHelper implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {
	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	/**
	 * onActivityResult ignores every other request code, so screens the activity opens for other
	 * purposes must use other codes.
	 */
	static final int RC_RESOLVE = 9001;

	final Activity mActivity;
	final GameHelperListener mListener;
	final GamesClient mGamesClient = new GamesClient(this, this);
	final PlusClient mPlusClient = new PlusClient(this, this);
	/**
	 * Only beginUserInitiatedSignIn clears this, so it keeps the latest failure until the next
	 * user-started sign-in.
	 */
	ConnectionResult mSignInError;
	/**
	 * True while a resolution screen is open, so that a failure from the other client does not
	 * open a second screen.
	 */
	boolean mResolving = false;
	boolean mDebugLog = false;
	String mDebugTag = "GameHelper";

	public GameHelper(Activity activity, GameHelperListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	public void enableDebugLog(boolean enabled, String tag) {
		mDebugLog = enabled;
		mDebugTag = tag;
	}

	void debugLog(String message) {
		if (mDebugLog)
			Log.d(mDebugTag, "GameHelper: " + message);
	}

	public boolean isSignedIn() {
		// Both clients must be connected; one alone does not count as signed in.
		return mGamesClient.isConnected() && mPlusClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		mSignInError = null;
		connect();
	}

	void connect() {
		debugLog("Connecting clients.");
		// Connecting only unconnected clients lets a retry after the screen leave an already
		// connected client alone.
		if (!mGamesClient.isConnected())
			mGamesClient.connect();
		if (!mPlusClient.isConnected())
			mPlusClient.connect();
	}

	public void signOut() {
		debugLog("Signing out.");
		mGamesClient.disconnect();
		mPlusClient.disconnect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode != RC_RESOLVE)
			return;
		mResolving = false;
		debugLog("Sign-in screen answered " + responseCode);
		// RESULT_OK starts new connection attempts, whose outcome comes back through onConnected
		// or onConnectionFailed; RESULT_CANCELED or any other code fails at once.
		if (responseCode == Activity.RESULT_OK)
			connect();
		else
			mListener.onSignInFailed();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Each client calls this separately, so the listener hears nothing until the second one
		// connects.
		if (isSignedIn()) {
			debugLog("Signed in.");
			mListener.onSignInSucceeded();
		}
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		mSignInError = result;
		debugLog("Connection failed: " + result);
		if (mResolving)
			return;
		if (!result.hasResolution()) {
			mListener.onSignInFailed();
			return;
		}
		try {
			// The flag is set before the screen starts and reset in the catch, so a later failure
			// can try again.
			mResolving = true;
			result.startResolutionForResult(mActivity, RC_RESOLVE);
		} catch (IntentSender.SendIntentException e) {
			mResolving = false;
			mListener.onSignInFailed();
		}
	}
}
