package com.belreNex.pcgui.detectedCpes.logic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * this class is responsible to implement a timer that perform connections again if necessary.
 *
 * @see RemoteConnectionLogic
 */
public class TimerGetPeerData {

    /**
     * When it fires, the commands are executed again; executeCommands hands the work from the
     * event thread to the worker.
     */
    private static final int DELAY_TIMER = 40000; // 40 seconds
    private transient RemoteConnectionLogic remoteConnectionLogic;

    /**
     * javax.swing.Timer repeats by default and fires on the event dispatch thread.
     */
    private transient Timer rtrvCommTimer = new Timer(DELAY_TIMER, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            remoteConnectionLogic.executeCommands();

        }
    });

    /**
     * constructor
     *
     * @param newRemoteConnection remote connection manager
     */
    public TimerGetPeerData(RemoteConnectionLogic newRemoteConnection) {
        this();
        remoteConnectionLogic = newRemoteConnection;
    }

    /**
     * constructor
     */
    private TimerGetPeerData() {
    }

    /**
     * stop the timer
     */
    public void stopCommandTimer() {
        if (rtrvCommTimer.isRunning()) {
            rtrvCommTimer.stop();
        }
    }

    /**
     * reset and start the timer
     */
    public void startCommandTimer() {
        // Stopping before starting resets the full 40 second delay instead of keeping the
        // remaining time.
        if (rtrvCommTimer.isRunning()) {
            stopCommandTimer();
        }
        rtrvCommTimer.start();
    }
}
