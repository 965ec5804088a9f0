/*
 * Runs a standalone activity that shows a placeholder fragment and, on creation, prints the
 * version code and name of the package com.tb.flurrynew by parsing its installed APK. If that
 * package isn't installed, the lookup throws, only a short message is printed, and the screen
 * still shows.
 */
package com.tb.versioncodechecker;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class MainActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// On recreation the fragment manager restores the existing fragment, so adding another
		// here would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
		
		PackageManager pm = getPackageManager();
		try {
		// Uses a fixed package name, unlike Main, which checks the running app's own package.
		PackageInfo packageInfo = pm.getPackageArchiveInfo(pm.getApplicationInfo("com.tb.flurrynew", 0).publicSourceDir, 0);
        int versionCode = packageInfo.versionCode;
        String versionName = packageInfo.versionName;
        System.out.println("VersionCode : " + versionCode + ", VersionName : " + versionName);
		} catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	        System.out.println("kupa ");
	    }

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// Consumes the settings click without doing anything further.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager attaches the returned view to the
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}
	}
}
