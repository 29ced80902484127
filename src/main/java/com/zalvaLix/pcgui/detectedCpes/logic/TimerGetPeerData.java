/*
 * Wraps a repeating Swing timer that re-runs the current commands of a RemoteConnectionLogic every
 * 40 seconds. Retrieve handlers start and stop it through that logic.
 */
package com.zalvaLix.pcgui.detectedCpes.logic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * 
 * Timer that repeatedly executes the commands of a remote connection
 *
 */
public class TimerGetPeerData{
    /**
     * 40 * 1000 = 40000 ms. The first firing also waits this long after start.
     */
    private static final int DELAY_TIMER = 40*1000;//In miliseconds
    private transient RemoteConnectionLogic remoteConnectionLogic;
    /**
     * Built before the constructor assigns remoteConnectionLogic. That is safe because the
     * listener reads the field only when the timer fires.
     */
    private transient Timer rtrvCommTimer = new Timer(DELAY_TIMER, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            remoteConnectionLogic.executeCommands();
        }
    });
    
    /**
     * @param newRemoteConnection
     */
    public TimerGetPeerData(RemoteConnectionLogic newRemoteConnection) {
        this();
        remoteConnectionLogic = newRemoteConnection;
    }
    /**
     * Invisible functionality from other objects
     */
    private TimerGetPeerData() {
    }
    
    /**
     * Stop Timer
     */
    public void stopCommandTimer() {
        if (rtrvCommTimer.isRunning()) {
            rtrvCommTimer.stop();
        }
    }
    
    /**
     * Start Timer
     */
    public void startCommandTimer() {
        // Stopping a running timer first makes the full 40-second wait count from this call.
        if (rtrvCommTimer.isRunning()) {
            stopCommandTimer();
        }
        rtrvCommTimer.start();
    }
}
