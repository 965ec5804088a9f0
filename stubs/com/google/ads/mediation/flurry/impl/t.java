// Stand-in for the Flurry adapter's queued action (an ad service, not served): a() starts, b() stops.
package com.google.ads.mediation.flurry.impl;

public interface t
{
    void a();

    void b();
}
