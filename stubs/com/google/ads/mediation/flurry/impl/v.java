// Stand-in for the Flurry adapter's ad (an ad service, not served): log tag a, listener d, its ad
// space c, which reports to an x for this ad; b() ends the ad.
package com.google.ads.mediation.flurry.impl;

public final class v
{
    static final String a = "FlurryAdapter";
    public final ae c = new ae();
    public s d;
    public boolean e;

    public v(s listener)
    {
        d = listener;
        c.a(new x(this));
    }

    void b()
    {
        e = true;
    }
}
