/*
 * Drives u and v only through their public methods and records each callback as a string in
 * events, so that call order can be asserted as one list.
 */
package com.google.ads.mediation.flurry.impl;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlurryAdapterTest {
    private final List<String> events = new ArrayList<String>();

    /**
     * Each t appends "start name" from a() and "stop name" from b().
     */
    private t action(final String name)
    {
        return new t() {
            public void a() { events.add("start " + name); }
            public void b() { events.add("stop " + name); }
        };
    }

    @Test
    public void queueStartsOnlyItsHead()
    {
        u queue = new u();
        t first = action("1"), second = action("2"), third = action("3"), fourth = action("4");
        queue.a(first);
        queue.a(second);
        queue.a(third);
        queue.b(third);
        queue.b(first);
        queue.a(fourth);
        // After this sequence the test expects b() to return 2, then 0 once a() has run, and
        // expects only first and second ever to be started or stopped.
        assertEquals(2, queue.b());
        queue.a();
        assertEquals(0, queue.b());
        assertEquals("[start 1, stop 1, start 2, stop 2]", events.toString());
    }

    @Test
    public void adSpaceEventsReachTheListenerWithTheAd()
    {
        final List<v> ads = new ArrayList<v>();
        v ad = new v(new s() {
            public void a(v ad) { ads.add(ad); events.add("clicked"); }
            public void a(v ad, k error) { ads.add(ad); events.add("failed " + error.a); }
            public void b(v ad) { ads.add(ad); events.add("received"); }
            public void c(v ad) { ads.add(ad); events.add("left"); }
            public void d(v ad) { ads.add(ad); events.add("opened"); }
            public void e(v ad) { ads.add(ad); events.add("closed"); }
        });
        // ad.c.a() returns the ai that v's constructor registered on its ae, so calling it plays
        // the ad space's events directly.
        ai space = ad.c.a();
        space.a(ad.c);
        space.b(ad.c);
        space.c(ad.c);
        space.d(ad.c);
        space.e(ad.c);
        space.a(ad.c, new k("no fill"));
        // Each event must pass the same v back. The expected string follows call order: ai.a to e
        // map to s.a to e, and the two-argument a carries the error text.
        assertEquals(Collections.nCopies(6, ad), ads);
        assertEquals("[clicked, received, left, opened, closed, failed no fill]", events.toString());
        // Among the shown code, only v.b() sets e, so the test expects the relayed events to end
        // the ad.
        assertTrue(ad.e);
        // One log line per event, six in all, under v's tag.
        assertEquals(6, ShadowLog.getLogsForTag(v.a).size());

        // With a null listener, the events are still expected to end the ad without throwing.
        v silent = new v(null);
        silent.c.a().a(silent.c, new k("no fill"));
        silent.c.a().b(silent.c);
        assertTrue(silent.e);
    }
}
