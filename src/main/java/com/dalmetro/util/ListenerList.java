package com.dalmetro.util;

import javax.swing.event.EventListenerList;

/**
 * List of listeners kept by listener class, read as pairs of (class, listener) from
 * getListenerList(). removeAll() (or destroy()) drops every listener at once.
 */
public class ListenerList extends EventListenerList {

	private static final long serialVersionUID = 1L;

	public synchronized void removeAll() {
		// Swaps the inherited array under the lock that add and remove take, so all listeners go
		// at once.
		listenerList = new Object[0];
	}

	public void destroy() {
		removeAll();
	}
}
