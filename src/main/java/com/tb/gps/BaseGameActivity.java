package com.tb.gps;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.plus.PlusClient;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The Unity activity with a sign-in helper, made before onCreate so a subclass can set it up
 * first. Activity results are not passed on here: the subclass hands them to mHelper.
 */
public abstract class BaseGameActivity extends UnityPlayerActivity implements GameHelper.GameHelperListener {
	protected GameHelper mHelper = new GameHelper(this, this);

	protected void enableDebugLog(boolean enabled, String tag) {
		mHelper.enableDebugLog(enabled, tag);
	}

	protected GamesClient getGamesClient() {
		return mHelper.mGamesClient;
	}

	protected PlusClient getPlusClient() {
		return mHelper.mPlusClient;
	}

	protected boolean isSignedIn() {
		return mHelper.isSignedIn();
	}

	protected void beginUserInitiatedSignIn() {
		mHelper.beginUserInitiatedSignIn();
	}

	protected void signOut() {
		mHelper.signOut();
	}

	protected boolean hasSignInError() {
		return mHelper.mSignInError != null;
	}

	protected ConnectionResult getSignInError() {
		return mHelper.mSignInError;
	}
}
