/*
 * Consumers take from the front with get, or take everything at once with getMany, while put
 * appends and wakes one waiting thread. Waiting and notifying use this object's monitor; peek and
 * isEmpty read without taking it.
 */
package com.dalmetro.util;

import java.util.ArrayList;

// Synchronized FIFO queue; consumers wait until producers put elements.
public class Queue extends ArrayList {

	public synchronized void clear() {
		super.clear();
	}

	public synchronized void put(Object o) {
		add(o);
		notify();
	}

	// -------------------------------------------------------------------------
	public synchronized void put(Object[] objs) {
		for (int i = 0; i < objs.length; i++) {
			add(objs[i]);
			// one waiting consumer woken for each element added
			notify();
		} // for

	} // put

	public synchronized Object get() {
		return get(0);
	}

	// -------------------------------------------------------------------------
	public synchronized Object get(int timeout) {

		try {
			// Waits at most once, so a timeout or a wake-up with the queue still empty gives null.
			// Timeout 0, which get() passes, waits with no time limit.
			if (size() == 0)
				wait(timeout);
		} catch (InterruptedException e) {
			return null;
		}
		if (size() == 0)
			return null;
		return remove(0);

	} // get

	/**
	 * get(int) here replaces the list's index lookup with a timed take, so indexed reads must go
	 * through super.get.
	 */
	public Object peek(int pos) {
		return super.get(pos);
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	// -------------------------------------------------------------------------
	public synchronized Object[] getMany() {
		try {
			while (size() == 0) {
				wait();
			} // while

		} catch (InterruptedException e) {
			return null;
		} // try
		Object[] objs = toArray();
		this.clear();
		return objs;
	} // get many

	public synchronized Object[] getMany(int timeout) {
		try {
			while (size() == 0) {
				wait(timeout);
			} // while

		} catch (InterruptedException e) {
			return null;
		} // try
		Object[] objs = toArray();
		this.clear();
		return objs;
	} // get many
}
