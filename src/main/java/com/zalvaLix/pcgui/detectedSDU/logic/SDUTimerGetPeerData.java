package com.zalvaLix.pcgui.detectedSDU.logic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class SDUTimerGetPeerData {
    /**
     * Delay in milliseconds: 60000 is one minute between re-executions.
     */
    private static final int DELAY_TIMER = 60000; 
    
    /** The command manager. */
    private transient RemoteConnectionLogic remoteConnectionLogic; 
    
    /**
     * The timer that re-executes the remote connection commands.
     */
    private transient Timer rtrvCommTimer = new Timer(DELAY_TIMER, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
           // Runs on the Swing event thread and repeats until it is stopped, because Timer repeats
           // by default.
           remoteConnectionLogic.executeCommands();
        }
    });
    
    /**
     * Constructor with parameter.
     * @param newRemoteConnection remote connection instance.
     */
    public SDUTimerGetPeerData(RemoteConnectionLogic newRemoteConnection) {
        // Chaining to this() runs the field initializers before the logic reference is set. The
        // listener reads the reference only when it fires, so it is set by then.
        this();
        remoteConnectionLogic = newRemoteConnection;
    }
    
    /**
     * Default constructor.
     */
    private SDUTimerGetPeerData() { }
    
    /**
     * Stop the remote connection command timer if it is running.
     */
    public void stopCommandTimer() {
        if (rtrvCommTimer.isRunning()) {
            rtrvCommTimer.stop();
        }
    }

    /**
     * Start the remote connection command timer, stopping it first if it is running.
     */
    public void startCommandTimer() {
        // Stopping first makes a restart wait a full delay before the next run.
        if (rtrvCommTimer.isRunning()) {
            stopCommandTimer();
        }
        rtrvCommTimer.start();
    }

}
