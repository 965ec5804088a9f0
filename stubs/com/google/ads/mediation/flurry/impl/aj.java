// Stand-in for the Flurry SDK's logging (an ad service, not served).
package com.google.ads.mediation.flurry.impl;

import android.util.Log;

final class aj
{
    static void a(String tag, String message)
    {
        Log.d(tag, message);
    }
}
