// Stand-in for Google Play services 4's PlusClient (a sign-in service, not served).
package com.google.android.gms.plus;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PlusClient extends GooglePlayServicesClient {
    public PlusClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        super(callbacks, failedListener);
    }
}
