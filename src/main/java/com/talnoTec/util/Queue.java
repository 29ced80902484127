package com.talnoTec.util;

import java.util.ArrayList;

/**
 * Implements a basic queue with new objects added to the end of the queue and older entities retrieved from the top.
 * Several threads may simultaneously put and get entities from the queue. If a thread requests entity from the queue
 * when it is empty, the thread waits till an entity is added to the queue.
 */
public class Queue extends ArrayList<Object>
{
    /**
     * Empty the queue.
     **/
    @Override
    public synchronized void clear()
    {
        // Keeps clear under the queue monitor so it cannot interleave with a put or get running on
        // another thread.
        super.clear();
    }


    /**
     * Add a given object to the end of the queue.
     **/
    public synchronized void put(Object obj)
    {
        add(obj);
        // Wakes only one waiting thread; a second thread blocked in get or getMany keeps waiting
        // until the next put.
        notify();
    }


    /**
     * Add a given array of objects to the end of the queue. It is done in bulk compared to put(Object obj).
     **/
    public synchronized void put(Object[] objs)
    {
        for (int i = 0; i < objs.length; i++)
            add(objs[i]);
        // A single notify for the whole batch, so only one waiting reader is woken however many
        // objects were added.
        notify();
    }


    /**
     * Remove and return an object from the top of the queue. If the queue is empty, block until there will be an object
     * to return.
     **/
    public synchronized Object get()
    {
        // A timeout of 0 makes wait block with no time limit, so this returns only after a put or
        // an interrupt.
        return get(0);
    }


    /**
     * Remove and return an object From the top of the queue. If the queue is empty, block until there will be an object
     * to return or timeout occurs.
     **/
    @Override
    public synchronized Object get(int timeout)
    {
        try
        {
            // The wait happens at most once, so a spurious wakeup, or another thread taking the
            // object first, ends in null rather than another wait.
            if (size() == 0)
                wait(timeout);
        }
        catch (InterruptedException jex)
        {
            return null;
        }

        // Null means a timeout, or an object already taken by another reader.
        if (size() == 0)
            return null;

        return remove(0);
    }


    /**
     * Not synchronized and does not remove; an index at or past size() throws
     * IndexOutOfBoundsException.
     */
    public Object peek(int index)
    {
        return super.get(index);
    }


    /**
     * @return true if empty, false if not.
     **/
    @Override
    public boolean isEmpty()
    {
        return (size() == 0);
    }


    /**
     * Remove all object from the queue and return them in an array. If the queue is empty, block until there will be
     * objects. The removed objects are returned in the order in which they were added to the queue.
     * 
     * @return array with the queue objects. If the blocking is interrupted, return null.
     **/
    public synchronized Object[] getMany()
    {
        try
        {
            // The loop re-checks after every wakeup, so this never returns an empty array; it
            // returns null only on interrupt.
            while (size() == 0)
                wait();
        }
        catch (InterruptedException jex)
        {
            return null;
        }

        Object[] objs = toArray();
        clear();
        return objs;
    }


    /**
     * Remove objects from the queue and return them in an array. If the queue is empty, block until there will be
     * objects or timeout occurs. The removed objects are returned in the order in which they were added to the queue.
     * 
     * @return array with all the queue objects which were retrieved. If the blocking is interrupted, return null.
     **/
    public synchronized Object[] getMany(int timeout)
    {
        try
        {
            if (size() == 0)
                wait(timeout);
        }
        catch (InterruptedException jex)
        {
            return null;
        }

        // After a timeout with nothing queued, this returns an empty array, not null.
        Object[] objs = toArray();
        clear();
        return objs;
    }
}
