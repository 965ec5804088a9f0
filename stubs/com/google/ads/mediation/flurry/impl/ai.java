// Stand-in for the Flurry SDK's ad-space listener (an ad service, not served): clicked, failed to
// receive, received, application exited, screen opened, screen closed.
package com.google.ads.mediation.flurry.impl;

public interface ai
{
    void a(ae adspace);

    void a(ae adspace, k aderror);

    void b(ae adspace);

    void c(ae adspace);

    void d(ae adspace);

    void e(ae adspace);
}
