package com.belreNex.util;

import java.util.ArrayList;

/**
 * The Class Queue.
 */
public class Queue extends ArrayList<Object> {

	/**
	 * <p>
	 * Remove all elements in this queue
	 * </p>
	 */
	public synchronized void clear() {
		// Runs under the queue's lock, so a clear cannot interleave with a put or a get in
		// progress.
		super.clear();
	}

	/**
	 * <p>
	 * put an object in the queue. If this queue was empty and someone is waiting
	 * on an elements, inform him/her
	 * </p>
	 * 
	 * @param obj the object to be put
	 */
	public synchronized void put(Object obj) {
		add(obj);
		// Wakes one waiting consumer; with several waiters only one is woken per put, even if more
		// items were added.
		notify();
	}

	/**
	 * <p>
	 * put an array of objects in the queue. If this queue was empty and someone is
	 * waiting on an elements, inform him/her
	 * </p>
	 * 
	 * @param objs the objects to be put
	 */
	public synchronized void put(Object[] objs) {
		for (int i = 0; i < objs.length; i++)
			add(objs[i]);
		// A single notify after the whole batch, so only one waiter wakes for the array; an empty
		// array still notifies.
		notify();
	}

	/**
	 * <p>
	 * Remove and return the first object in this queue. If this queue is empty
	 * wait until an object put
	 * </p>
	 * 
	 * @return the first object in queue
	 */
	public synchronized Object get() {
		// Same as get(0): with zero, wait has no time limit, so this blocks until a put or an
		// interrupt.
		return get(0);
	}

	/**
	 * <p>
	 * Get a object within the queue and remove it from queue
	 * </p>
	 * 
	 * @param timeout if queue empty will wait for timeout with wait method -
	 *                Interrupted or timeout cause return null If zero just wait
	 * @return the object that in first in queue
	 */
	public synchronized Object get(int timeout) {
		try {
			// An if, not a loop: after one wait, a spurious wakeup or another consumer taking the
			// item leads to the null below.
			if (size() == 0)
				wait(timeout);
		} catch (InterruptedException exc) {
			return null;
		}
		if (size() == 0)
			return null;
		// Removes from the head, so items come out in put order; each removal shifts the remaining
		// elements.
		return remove(0);
	}

	/**
	 * <p>
	 * Get the index item within the queue WITHOUT REMOVE it from queue
	 * </p>
	 * 
	 * @param index in the queue to be returned
	 * @return the item at the index position in the queue
	 */
	public Object peek(int index) {
		// Not synchronized and does not remove; an index past the end throws
		// IndexOutOfBoundsException.
		return super.get(index);
	}

	/**
	 * <p>
	 * Returns true if this queue is empty
	 * </p>
	 * 
	 * @return true, if this queue is empty
	 */
	public boolean isEmpty() {
		return size() == 0;
	}

	/**
	 * <p>
	 * Remove all elements in this queue and return them as array If there aren't
	 * any object in queue, wait until an object get something (a single object)
	 * </p>
	 * 
	 * @return array of all objects in queue
	 */
	public synchronized Object[] getMany() {
		try {
			// Looping guards against spurious wakeups; an interrupt returns null rather than an
			// empty array.
			while (size() == 0)
				wait();
		} catch (InterruptedException exc) {
			return null;
		}
		Object[] objs = toArray();
		clear();
		return objs;
	}

	/**
	 * <p>
	 * get many
	 * </p>
	 * 
	 * @param timeout the timeout
	 * @return the many
	 */
	public synchronized Object[] getMany(int timeout) {
		try {
			// Because of the loop, the timeout only limits each wait, so this still blocks until
			// something is put or an interrupt arrives.
			while (size() == 0)
				wait(timeout);
		} catch (InterruptedException exc) {
			return null;
		}
		Object[] objs = toArray();
		clear();
		return objs;
	}
}
