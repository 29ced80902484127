/*
 * Drives periodic retrieval for one remote by running a Swing timer that calls executeCommands on
 * its RemoteConnectionLogic once per delay while the timer is running.
 */
package com.belreNex.pcgui.detectedSDU.logic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Each remote creates its own object of this class
 *
 */

public class SDUTimerGetPeerData { 

	/**
	 * 60 * 1000 milliseconds gives one command round per minute.
	 */
	private static final int DELAY_TIMER = 60 * 1000;
	private transient RemoteConnectionLogic remoteConnectionLogic;

	/**
	 * timer used to send commands to remote address
	 */
	private transient Timer rtrvCommTimer = 
			new Timer(DELAY_TIMER, new ActionListener() {
				public void actionPerformed (ActionEvent evt) {
					// Swing timers fire on the event dispatch thread, so commands are started from
					// that thread.
					remoteConnectionLogic.executeCommands();	
				}
			});

	
	public SDUTimerGetPeerData(RemoteConnectionLogic newRemoteConnection) {
		this();
		remoteConnectionLogic = newRemoteConnection;
	}
	

	private SDUTimerGetPeerData() {
	}

	public void stopCommandTimer() {
		if(rtrvCommTimer.isRunning())
			rtrvCommTimer.stop();
	}

	public void startCommandTimer() {
		// A running timer is stopped first, so start begins a full new delay.
		if(rtrvCommTimer.isRunning()) 
			stopCommandTimer();
		rtrvCommTimer.start();
	}
}
