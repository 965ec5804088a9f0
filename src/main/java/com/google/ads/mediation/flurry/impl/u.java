package com.google.ads.mediation.flurry.impl;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Keeps a FIFO of t actions in which only the head is ever started; starting, stopping and removal
 * all happen under the queue's lock.
 */
public final class u
{
    private final Queue<t> a;

    public u()
    {
        a = new LinkedList<t>();
    }

    // Starts the action at the head of the queue, if any.
    private void c()
    {
        t top = a.peek();
        if(top != null)
            top.a();
    }

    public void a()
    {
        synchronized(a)
        {
            t top = a.peek();
            if(top != null)
            {
                top.b();
                a.poll();
            }
            // Only the head gets b() before it leaves; the waiting actions are dropped without a()
            // or b().
            a.clear();
        }
    }

    public void a(t action)
    {
        synchronized(a)
        {
            a.add(action);
            // Only an action added to an empty queue starts at once; later ones wait until the
            // head is removed through b(t).
            if(1 == a.size())
                c();
        }
    }

    public int b()
    {
        synchronized(a)
        {
            return a.size();
        }
    }

    public void b(t action)
    {
        synchronized(a)
        {
            t top = a.peek();
            // Removing a waiting action is silent. Removing the head calls its b() and then starts
            // the next one.
            if(top == null || top != action)
                a.remove(action);
            else
            {
                top.b();
                a.poll();
                c();
            }
        }
    }
}
