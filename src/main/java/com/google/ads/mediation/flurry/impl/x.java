/*
 * Forwards each ad-space event it receives as an ai listener to the listener held in field d of
 * the wrapped v, passing that v instance. Each event is first logged under the tag v.a. Events are
 * skipped silently when d is null.
 */
package com.google.ads.mediation.flurry.impl;

final class x implements ai
{
    final v a;

    x(v flurryad)
    {
        a = flurryad;
    }

    @Override
    public void a(ae adspace)
    {
        aj.a(v.a, "onAdSpaceClicked received");
        if(a.d != null)
            a.d.a(a);
    }

    @Override
    public void a(ae adspace, k aderror)
    {
        aj.a(v.a, "onAdSpaceContentFailedToReceive received");
        if(a.d != null)
            a.d.a(a, aderror);
        // Failure is the only event that does more than forward: it also calls b() on the wrapped
        // v, whether or not a listener is set.
        a.b();
    }

    @Override
    public void b(ae adspace)
    {
        aj.a(v.a, "onAdSpaceContentReceived received");
        if(a.d != null)
            a.d.b(a);
    }

    @Override
    public void c(ae adspace)
    {
        aj.a(v.a, "onAdSpaceApplicationExited received");
        if(a.d != null)
            a.d.c(a);
    }

    @Override
    public void d(ae adspace)
    {
        aj.a(v.a, "onAdSpaceScreenOpened received");
        if(a.d != null)
            a.d.d(a);
    }

    @Override
    public void e(ae adspace)
    {
        aj.a(v.a, "onAdSpaceScreenClosed received");
        if(a.d != null)
            a.d.e(a);
    }
}
