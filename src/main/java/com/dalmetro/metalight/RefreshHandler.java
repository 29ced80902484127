package com.dalmetro.metalight;

/**
 * Callback run on the TL1Worker thread after each wake-up, so it must not touch Swing components
 * directly.
 */
public interface RefreshHandler {

	/**
	 * This is an event handler called by the TL1Worker thread
	 * each time it wakes up, after running a pending task.
	 * 
	 */
	public void doRefreshHandle();
	
};
