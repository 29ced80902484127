/*
 * Polls a remote connection by running its commands again each time a 60-second Swing timer fires
 * while it is running. Callers restart the countdown with startCommandTimer and end polling with
 * stopCommandTimer.
 */
package com.talnoTec.pcgui.detectedSDU.logic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class SDUTimerGetPeerData {

	private static final int DELAY_TIMER = 60000;
	private transient RemoteConnectionLogic remoteConnectionLogic;

	/**
	 * The listener reads remoteConnectionLogic when it fires, not when the timer is built, so it
	 * uses the instance passed to the public constructor. The first firing also waits the full
	 * delay.
	 */
	private transient Timer rtrvCommTimer = new Timer(DELAY_TIMER, new ActionListener(){
		@Override
		public void actionPerformed(ActionEvent evt) {
			remoteConnectionLogic.executeCommands();
		}
	});

	private SDUTimerGetPeerData(){
	}

	public SDUTimerGetPeerData(RemoteConnectionLogic newRemoteConnection){
		this();
		remoteConnectionLogic = newRemoteConnection;
	}	

	public void stopCommandTimer(){
		if (rtrvCommTimer.isRunning()) {
			rtrvCommTimer.stop();
		}
	}

	public void startCommandTimer(){
		// Stopping a running timer before start makes a restart begin a fresh 60-second wait.
		if(rtrvCommTimer.isRunning()){
			stopCommandTimer();
		}
		rtrvCommTimer.start();
	}




}
