/*
 * Provides a static version-code lookup for the running app that needs no instance of this class
 * but depends on UnityPlayer.currentActivity being set.
 */
package com.tb.versioncodechecker;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class Main extends UnityPlayerActivity{

        /** Returns the version code of the running package (0 if it can't be read). */
            public static int getVersionCode() {
                    int versionCode = 0;

                    PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
                    try{
                            // Parses the app's own APK file at its public source path instead of
                            // reading the installed package record.
                            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(packageManager.getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), 0).publicSourceDir, 0);
                            versionCode = packageInfo.versionCode;
                            String versionName = packageInfo.versionName;
                            System.out.println("[VCC] VersionCode : " + versionCode + ", VersionName : " + versionName);
                    }catch(PackageManager.NameNotFoundException e){
                            e.printStackTrace();
                            System.out.println("[VCC] Following error occured while getting version name: " + e.getMessage());
                    }

                    return versionCode;
            }
}
