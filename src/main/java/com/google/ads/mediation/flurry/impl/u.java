/*
 * Runs queued t actions one at a time. Adding to an empty queue starts the new action with a().
 * Finishing the head calls its b(), removes it and starts the next one. Each queue operation locks
 * on the queue itself, so callers on different threads see one consistent order.
 */
package com.google.ads.mediation.flurry.impl;

import java.util.LinkedList;
import java.util.Queue;

public final class u
{
    private final Queue<t> queue;

    public u()
    {
        queue = new LinkedList<t>();
    }

    // Starts the action at the head of the queue, if any.
    private void startHead()
    {
        // The caller must hold the queue lock; both call sites are inside synchronized blocks.
        t top = queue.peek();
        if(top != null)
            top.a();
    }

    public void a()
    {
        synchronized(queue)
        {
            t top = queue.peek();
            if(top != null)
            {
                top.b();
                queue.poll();
            }
            // Only the head gets b(); the waiting actions are dropped without any call.
            queue.clear();
        }
    }

    public void a(t action)
    {
        synchronized(queue)
        {
            queue.add(action);
            // A size of one means the queue was empty before, so nothing else is running and the
            // new action starts at once.
            if(1 == queue.size())
                startHead();
        }
    }

    public int b()
    {
        synchronized(queue)
        {
            return queue.size();
        }
    }

    public void b(t action)
    {
        synchronized(queue)
        {
            t top = queue.peek();
            // An action behind the head is simply taken out of the queue.
            if(top == null || top != action)
                queue.remove(action);
            else
            {
                top.b();
                queue.poll();
                startHead();
            }
        }
    }
}
