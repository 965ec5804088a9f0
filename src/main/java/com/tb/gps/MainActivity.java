/*
 * Bridges a Unity game to Play Games and Google+. The game calls the static underscore methods,
 * which forward to the stored activity instance. Results go back through UnitySendMessage to a
 * named game object. onCreate builds a bottom-centred +1 button overlay, and onResume points the
 * button at the store page for this package. Leaderboard loads fill arrays that the game reads
 * afterwards. _setCallbackGameObjectName must be called before the other static methods, because
 * it sets instance.
 */
package com.tb.gps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.Iterator;

import ru.lenovo.banner_2;

public class MainActivity extends BaseGameActivity implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, OnLeaderboardScoresLoadedListener{
	private static boolean DEBUG_ENABLED = true;
	private static final String TAG = "GPSAndBurstlyActivity";
	static RelativeLayout layout;
	static RelativeLayout layoutTop;
	static MainActivity instance;
	/**
	 * While this is null, sendCallback drops every message.
	 */
	static String mCallbackGameObjectName = null;
	static final int SHARE_RESOLVE = 9005;
	/**
	 * Flat triples of name, display score and rank; entry k starts at index 3k.
	 */
	String [] data;
	int posToGet;
	/**
	 * Four slots holding name, display score, player id and rank. It is reallocated on every
	 * successful load, so its slots stay null when the current player is not among the loaded
	 * scores.
	 */
	String[] playerData;
	private static PlusOneButton plusOneButton;
	PlusOneButton.OnPlusOneClickListener onPlusOneClickListener;
	public static final int PLUS_ONE_REQUEST_CODE = 10;
	/**
	 * Base store link; the package name is appended once, in onResume.
	 */
	private static String URL = "https://play.google.com/store/apps/details?id=";
	private static String bundleId = "";
	/**
	 * Blocks a second +1 action while one is in progress. It is cleared by the sign-in result, by
	 * any activity result and by exceptions.
	 */
	public static boolean locked = false;
	public static boolean wasNotLogged = false;
	/**
	 * Keeps the +1 intent from a click made while Plus was neither connected nor connecting.
	 */
	public static Intent notLoggedIntent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		banner_2.lenovo(this);
		enableDebugLog(DEBUG_ENABLED, TAG);
		super.onCreate(savedInstanceState);
		// Builds the views on the UI thread of the Unity activity.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {
				
				plusOneButton = new PlusOneButton(UnityPlayer.currentActivity);
				plusOneButton.setSize(3);
				plusOneButton.setAnnotation(2);
				
				layout = new RelativeLayout(UnityPlayer.currentActivity.getApplicationContext());
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(lp);
				
				layoutTop = new RelativeLayout(UnityPlayer.currentActivity.getApplicationContext());
				RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				layoutTop.setLayoutParams(lpTop);
				// layoutTop fills the screen, and its gravity puts the inner layout holding the
				// button at bottom centre.
				UnityPlayer.currentActivity.addContentView(layoutTop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				layout.addView(plusOneButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				layoutTop.addView(layout);
				layoutTop.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			}
		});
		// The button starts hidden until the game calls _showPlusOne.
		_hidePlusOne();
	}
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("[GPLUS] Initalizing plus one button");		
		// bundleId holds its initial literal only before the first resume, so the package name is
		// appended to URL just once.
		if(bundleId == "")
		{
			bundleId = getBundleId();
			URL = URL + bundleId;
		}		
		// Three cases: when Plus is neither connected nor connecting, remember the intent and sign
		// in. Otherwise, if not locked, lock and launch the +1 activity. Otherwise only log. The
		// lock is released by a result callback or by an exception.
		plusOneButton.initialize(URL, onPlusOneClickListener =  
	    new PlusOneButton.OnPlusOneClickListener() {
	        public void onPlusOneClick(Intent intent) {
	        	if(!_isPlusConnected() && !getPlusClient().isConnecting())
	        	{
	        		try
	        		{
		        		wasNotLogged = true;
		        		notLoggedIntent = intent;
						System.out.println("[GPLUS] Client is not connected. Trying to connect.");
						_signIn();
	        		}
	        		catch (Exception e) {
	        			System.out.println("[GPLUS] Fatal error occured: "+ e.getMessage());
	    				locked = false;
	    			}
	        	}
	        	else if(!locked)
	        	{
	        		locked = true;
		        	try
					{					
						startPlusAction(intent);
						System.out.println("[GPLUS] Activity started.");						
	    			}
	    			catch (Exception e) {
	    				System.out.println("[GPLUS] Fatal error occured: "+ e.getMessage());
	    				locked = false;
	    			}
	        	}
	        	else
	        		System.out.println("[GPLUS] Plus is already connecting. Click is locked.");
	            System.out.println("[GPLUS] onPlusOneClick");
	        }
	    });		
	}
	
	void InitClickListener()
	{
		System.out.println("[GPLUS] Init onPlusOneClick called.");
		// This only sets the field; the button keeps the listener passed to initialize in
		// onResume.
		onPlusOneClickListener =  
	    new PlusOneButton.OnPlusOneClickListener() {
	        public void onPlusOneClick(Intent intent) {
	        	locked = true;
	        	if(!locked && !_isPlusConnected() && !getPlusClient().isConnecting())
	        	{
	        		System.out.println("[GPLUS] Client is not connected. Trying to connect.");
					_signIn();
	        	}
	        	else if(!locked)
	        	{
	        		try
					{
	        			startPlusAction(intent);
	        			System.out.println("[GPLUS] Activity started.");
	    			}
	    			catch (Exception e) {
	    				System.out.println("[GPLUS] Fatal error occured: "+ e.getMessage());
	    				locked = false;
	    			}
	        	}
	        	else
	        		System.out.println("[GPLUS] Plus is already connecting. Click is locked.");
	            System.out.println("[GPLUS] onPlusOneClick");
	        }
	    };		
	}
	
	public static boolean _isPlusConnected() {
		// This and the other static wrappers dereference instance, so they need
		// _setCallbackGameObjectName to have run first.
		return instance.getPlusClient().isConnected();
	}
	
	String getBundleId()
	{
		return this.getPackageName();
	}
	
	public static void _getData(String _leaderboardId, int _positionsCount, boolean showTopScores)
	{
		instance.getLeaderboardData(_leaderboardId, _positionsCount, showTopScores);
	}
	
	public static String[] _getLeaderboardDataUnity()
	{
		// Length is three times max(posToGet, entries loaded). So null comes back only when both
		// were 0. With posToGet 10 and 4 entries, 30 slots return and the last 18 are null.
		if(instance.data.length != 0)
			return instance.data;
		else
			return null;
	}
	
	public static void _reportAchiev(String achiev)
	{
		instance.reportAchiev(achiev);
	}
	
	public static void _reportScore(String leaderboardId, long score)
	{
		instance.sendScore(leaderboardId, score);
	}
	
	public static String[] _getPlayerData()
	{
		return instance.playerData;
	}
	
	public static String _getPlayerName()
	{
		// When not connected, the game gets an error callback and a fallback name.
		if (_isConnected()) {
            return instance.getGamesClient().getCurrentPlayer().getDisplayName();
		} else {
			sendCallback("GPSGeneralError","Not connected");
			return "You";
		}
	}
	
	public static void _hidePlusOne()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {
				System.out.println("[GPLUS] Hide plus one button");
                plusOneButton.setVisibility(View.GONE);
			}
		});
	}
	
	public static void _showPlusOne()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {
				System.out.println("[GPLUS] Show plus one button");
                plusOneButton.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public static boolean _isSignedIn() {
		return instance.isSignedIn();
	}
	public static boolean _isConnected() {
		return instance.getGamesClient().isConnected();
	}
	public static void _signIn() {
		instance.beginUserInitiatedSignIn();
	}
	public static void _signOut() {
		// The game is told it is signed out right after the request, not from a later callback.
		instance.signOut();
        sendCallback("GPSSignedOut","");
	}
	public static void _setCallbackGameObjectName(String objectName) {
		// Takes the running Unity activity as the instance that every static wrapper uses.
		instance = (MainActivity)UnityPlayer.currentActivity;
        mCallbackGameObjectName = objectName;
	}
	public static void _showAchievs()
	{
		if(_isConnected())
		{
			instance.showAchievs();
		}
		else
		{
			sendCallback("GPSGeneralError", "Not connected");
		}
	}
	
	public static void _showLeaderboards()
	{
		if(_isConnected())
		{
			instance.showLeaderboards();
		}
		else
		{
			sendCallback("GPSGeneralError", "Not connected");
		}
	}
	
	public static void _share(String text, String url)
	{
		if(_isPlusConnected())
		{
			instance.share(text, url);
		}
		else
		{
			sendCallback("GPSGeneralError", "Plus not connected");
		}
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}
	@Override
	public void onConnected(Bundle connectionHint) {
        System.out.println("GPS Connected");
	}
	@Override
	public void onDisconnected() {
	}
	@Override
	public void onSignInFailed() {
        // The error's string form is passed when one is available.
        sendCallback("GPSSignInFailure", hasSignInError() ? getSignInError().toString() : "Unknown error");
        locked = false;
	}
	@Override
	public void onSignInSucceeded() {
        sendCallback("GPSSignedIn","");
        // A successful sign-in also releases a +1 click that was waiting on it.
        locked = false;
	}
	
    static void sendCallback(String method, String message) {
        if (mCallbackGameObjectName != null)
        {
            UnityPlayer.UnitySendMessage(mCallbackGameObjectName, method, message);
        }
    }
    public void showAchievs() {
        // Request codes 1 and 2 differ from PLUS_ONE_REQUEST_CODE, so onActivityResult passes
        // their results to super and mHelper.
        startActivityForResult(getGamesClient().getAchievementsIntent(), 1);
    }
    
    public void showLeaderboards() {
        startActivityForResult(getGamesClient().getAllLeaderboardsIntent(), 2);
    }
    
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    	// The lock is released for every result. Results for the +1 request code are the only ones
    	// not passed to super and mHelper.
    	locked = false;
    	if(requestCode != PLUS_ONE_REQUEST_CODE)
    	{
	    	try
			{	        	
	    		super.onActivityResult(requestCode, responseCode, intent);
	    		mHelper.onActivityResult(requestCode, responseCode, intent);
			}
	    	catch (Exception e) {
				System.out.println("[GPLUS] Fatal error occured: "+ e.getMessage());
				locked = false;
			}	    	
    	}
    }
    
    public void reportAchiev(String achiev) {
        if (getGamesClient().isConnected()) {
            getGamesClient().unlockAchievement(achiev);
        }
    }
    
    public void sendScore(String leaderboard, long score) {
        if (getGamesClient().isConnected()) {
            getGamesClient().submitScore(leaderboard, score);
        }
    }
    
    public void getLeaderboardData(String board, int positions, boolean topScores)
    {
    	// Kept so onLeaderboardScoresLoaded can size data to at least this request.
    	posToGet = positions;	
    	if(topScores)
    		getGamesClient().loadTopScores(this, board, 2, 0, positions);
    	else    	
    		getGamesClient().loadPlayerCenteredScores(this, board, 2, 0, positions, true);
    }
    
	@Override
	public void onLeaderboardScoresLoaded(int statusCode, Leaderboard leaderboard,
			LeaderboardScoreBuffer buffer) {
		// Only status 0 refills the arrays and notifies the game. Any other status leaves the
		// earlier data in place and sends no callback.
		if(statusCode == 0 )
		{
			// collect name, score and rank of each entry
			initData(Math.max(posToGet, buffer.getCount()));
			Iterator<LeaderboardScore> i = buffer.iterator();
			int c = 0;
			try
			{			
				while(i.hasNext())
				{
					LeaderboardScore s = i.next();
					System.out.println("player "+s.getScoreHolderDisplayName()+" id:"+s.getScoreHolder().getPlayerId()+", score = "+s.getDisplayScore()+", rank = "+s.getDisplayRank());
										
					// The current player's row is copied into playerData as well as into data.
					if(s.getScoreHolder().getPlayerId().equals(getGamesClient().getCurrentPlayerId()))
					{
						setPlayerData(s.getScoreHolderDisplayName(),s.getDisplayScore(), s.getScoreHolder().getPlayerId(), String.valueOf(s.getRank()));
					}
					data[c] = s.getScoreHolderDisplayName();
					data[c+1] = s.getDisplayScore();
					data[c+2] = String.valueOf(s.getRank());
					c+=3;
				}
			}
			catch (Exception e) {
				System.out.println("[GPLUS] Fatal error occured while fetching leaderboard data: "+e.getMessage());
			}
			sendCallback("LoadingLeaderboardDataFinished","");
		}
		else
		{
			System.out.println("GPS error while downloading leaderboards data.");
		}
		// The buffer is closed on success and on error alike.
		buffer.close();
	}
    
    void setPlayerData(String name, String displayScore, String playerId, String rank)
    {
    	playerData[0] = name;
    	playerData[1] = displayScore;
    	playerData[2] = playerId;
    	playerData[3] = rank;
    }
    
    void initData(int arraySize)
    {
    	// Three strings per entry, matching the triples written in onLeaderboardScoresLoaded.
    	data = new String[arraySize*3];
    	playerData = new String[4];    	
    }
	
    public void share(String textToShare, String fileToShare)
    {
    	Intent shareIntent = new PlusShare.Builder(this)
        .setType("text/plain")
        .setText(textToShare)
        .setContentUrl(Uri.parse(fileToShare))
        .getIntent();

    	// SHARE_RESOLVE is not the +1 code, so its result goes on to mHelper.
    	startActivityForResult(shareIntent, SHARE_RESOLVE);
    }
    
    public void startPlusAction(Intent intent)
    {
    	// The game is told about the click before the +1 activity is launched.
    	sendCallback("PlusOneClicked","");
    	System.out.println("[GPLUS] CLICKED INTENT = "+intent);
    	// This request code makes onActivityResult skip the helper and only release the lock.
    	startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
    void GetAdvertisingInfo() {
		// Runs on a background thread because getAdvertisingIdInfo blocks and must not run on the
		// main thread.
		new Thread(new Runnable() {  
			public void run() {
				try
				{
					AdvertisingIdClient.Info adInfo = 
							AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
					String adId = adInfo.getId();
					System.out.println("Advertising ID is " + adId);
				}catch (IllegalStateException e) 
				{ 
					System.out.println("Error 1");
					e.printStackTrace(); 
				}
				catch(GooglePlayServicesRepairableException e)
				{
					e.printStackTrace();
					System.out.println("Error 2");
				}
				catch(IOException e)
				{
					e.printStackTrace();
				} catch (GooglePlayServicesNotAvailableException e) {
					e.printStackTrace();
					System.out.println("Error 3");
				}	
			}  
		}).start();
	}

}
