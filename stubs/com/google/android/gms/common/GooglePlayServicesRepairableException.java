// Stand-in for Google Play services 4's exception of the same name (not served).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
