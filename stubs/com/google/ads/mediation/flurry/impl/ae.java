// Stand-in for the Flurry SDK's ad space (an ad service, not served): it reports its events to
// the listener it is given.
package com.google.ads.mediation.flurry.impl;

public final class ae
{
    private ai a;

    void a(ai listener)
    {
        a = listener;
    }

    public ai a()
    {
        return a;
    }
}
