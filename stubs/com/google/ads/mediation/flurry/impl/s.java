// Stand-in for the Flurry adapter's ad listener (an ad service, not served): the events of x, each
// with the ad they concern.
package com.google.ads.mediation.flurry.impl;

public interface s
{
    void a(v ad);

    void a(v ad, k aderror);

    void b(v ad);

    void c(v ad);

    void d(v ad);

    void e(v ad);
}
