/*
 * Fetches peer data on a schedule. A repeating Swing timer fires every 40 seconds on the event
 * thread and asks the RemoteConnectionLogic to run its commands again, until it is stopped.
 */
package com.zalvaLix.pcgui.detectedEths.logic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class TimerGetPeerData {
	private static final int DELAY_TIMER = 40000;
	
	private transient RemoteConnectionLogic remoteConnectionLogic;
	private transient Timer rtrvCommTimer = new Timer(DELAY_TIMER, new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			remoteConnectionLogic.executeCommands();
		}
	});
	
	
	public TimerGetPeerData(RemoteConnectionLogic newRemoteConnection) {
		this();
		remoteConnectionLogic = newRemoteConnection;
	}

	private TimerGetPeerData() {
	}
	
	public void stopCommandTimer() {
		if (rtrvCommTimer.isRunning())
		{
			rtrvCommTimer.stop();
		}
	}
	
	public void startCommandTimer() {
		if (rtrvCommTimer.isRunning())
		{
			// Stopping a running timer before starting it makes the next firing wait a full 40
			// seconds again.
			stopCommandTimer();
		}
		rtrvCommTimer.start();
	}
}
