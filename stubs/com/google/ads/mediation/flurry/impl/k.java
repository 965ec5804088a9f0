// Stand-in for the Flurry SDK's ad error (an ad service, not served).
package com.google.ads.mediation.flurry.impl;

public final class k
{
    public final String a;

    public k(String message)
    {
        a = message;
    }
}
