/*
 * Checks versioncodechecker: Main reads the version code from the manifest, and MainActivity's
 * screen prints another installed app's version to System.out, which openScreen captures and
 * returns.
 */
package com.tb.versioncodechecker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class VersionCodeCheckerTest {

	private static String openScreen() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Autoflush puts each println into the buffer at once; finally restores the console.
		System.setOut(new PrintStream(out, true));
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertNotNull(activity.getSupportActionBar());
			assertNotNull(activity.findViewById(R.id.container));
			assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container)
					instanceof MainActivity.PlaceholderFragment);
			Toolbar bar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
			MenuItem settings = bar.getMenu().findItem(R.id.action_settings);
			assertEquals("Settings", settings.getTitle());
			// onOptionsItemSelected returns true when it handles the settings item.
			assertTrue(activity.onOptionsItemSelected(settings));
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	@Test
	public void getVersionCodeReadsTheManifest() {
		Robolectric.buildActivity(Main.class).setup();
		// Main is built first; the version code is expected to be 3, from the manifest.
		assertEquals(3, Main.getVersionCode());
	}

	@Test
	public void screenPrintsTheInstalledAppsVersion() {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.tb.flurrynew";
		other.versionCode = 7;
		other.versionName = "7.1";
		other.applicationInfo = new ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		other.applicationInfo.sourceDir = other.applicationInfo.publicSourceDir = "/data/app/com.tb.flurrynew.apk";
		// Installs com.tb.flurrynew with version 7 and name 7.1, so the screen can print them.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
		assertTrue(openScreen().contains("VersionCode : 7, VersionName : 7.1"));
	}

	@Test
	public void screenPrintsKupaWithoutThatApp() {
		// Without that package installed, the printout is expected to contain "kupa ".
		assertTrue(openScreen().contains("kupa "));
	}
}
