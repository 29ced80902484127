/*
 * Fires the linked RemoteConnectionLogic's executeCommands every 40 seconds on the Swing timer
 * thread once started. Starting stops any running cycle first, so the next firing comes a full 40
 * seconds later.
 */
package com.talnoTec.pcgui.detectedCpes.logic;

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
		remoteConnectionLogic =  newRemoteConnection;
	}
	
	private TimerGetPeerData() {
	}

	public void stopCommandTimer() {
		if (rtrvCommTimer.isRunning()) {
			rtrvCommTimer.stop();
		}
	}

	public void startCommandTimer() {
		if (rtrvCommTimer.isRunning()) {
			// Restarting resets the countdown instead of keeping the earlier schedule.
			stopCommandTimer();
		}
		rtrvCommTimer.start();
	}

}
