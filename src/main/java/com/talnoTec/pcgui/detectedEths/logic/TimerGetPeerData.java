/*
 * Wraps a Swing Timer that calls executeCommands() on the given RemoteConnectionLogic every 40
 * seconds, on the Swing event thread, until stopCommandTimer() is called; startCommandTimer()
 * restarts it with a full delay.
 */
package com.talnoTec.pcgui.detectedEths.logic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class TimerGetPeerData {
   
    /**
     * Delay in milliseconds, used for the first firing and between repeats.
     */
    private static final int DELAY_TIMER = 40000;
    private transient RemoteConnectionLogic remoteConnectionLogic;
    private transient Timer rtrvCommTimer = new Timer(DELAY_TIMER, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            remoteConnectionLogic.executeCommands();
        }
    });    
    
    public TimerGetPeerData(RemoteConnectionLogic newRemoteConnection){
    
        this();
        remoteConnectionLogic  = newRemoteConnection;
    }



    private TimerGetPeerData(){
        }
    
    public void stopCommandTimer() {
        if (rtrvCommTimer.isRunning()){
            rtrvCommTimer.stop();           
        }
    }
    
    public void startCommandTimer(){
         if (rtrvCommTimer.isRunning()) {
            stopCommandTimer();
        }
        rtrvCommTimer.start();    
         
     }
    
}
