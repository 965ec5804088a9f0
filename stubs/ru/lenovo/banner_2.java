// Stand-in for the banner_2 ad SDK (an ad service, not served): it only logs.
package ru.lenovo;

import android.app.Activity;
import android.util.Log;

public class banner_2 {
    public static void lenovo(Activity activity) {
        Log.i("banner_2", "banner for " + activity.getLocalClassName());
    }
}
