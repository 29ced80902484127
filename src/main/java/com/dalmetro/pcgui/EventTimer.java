package com.dalmetro.pcgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class EventTimer {
	
	/**
	 * Delays are in milliseconds: reconnect every 15 s, with a 60 s first delay for attached
	 * reconnects.
	 */
	private static final int RECONNECT_DELAY = 15000;
	private static final int ATTACHED_RECONNECT_INITIAL_DELAY = 60000;
	private static final int GC_INTERVAL = 60000;
	
	private Timer reconnectTimer;
	private ConnectionManager connectionManager;

	public EventTimer(ConnectionManager newConnectionManager){
		connectionManager = newConnectionManager;
		init();
	}

	//Initialize the timer object
	private void init(){
    	// 15秒间隔，用于重新连接board，和执行 garbage collection
		reconnectTimer = new Timer(RECONNECT_DELAY, new ActionListener(){
			// One counter per listener, so it keeps counting across stop and start of the same
			// timer.
			private int count=0;
    		public void actionPerformed(ActionEvent evt){
    			connectionManager.reconnectAttached();
    			count++;
    			// The counter advances once per 15 s tick, so this runs every 60000 ticks, that is
    			// 60000 × 15 s = 900000 s. GC_INTERVAL is compared as a tick count, not
    			// milliseconds.
    			if ((count % GC_INTERVAL) == 0){
    				try{
    					System.runFinalization();
    					System.gc();
    					Thread.currentThread();
    					Thread.yield();
    				}catch(RuntimeException exc){
						exc.printStackTrace();
    				}
    			}
    		}
    	});
	}

	// 启动重新连接的 timer
	public void startReconnectTimer(boolean initialDelay){
		// If already running, then stop it!
		if (reconnectTimer.isRunning()) {
			System.out.println("WARNING - After reboot, timer is already running. Restart timer");
			stopReconnectTimer();
		}
		
		// Only the first firing uses this delay (60 s or 15 s); every later firing waits
		// RECONNECT_DELAY.
		if (initialDelay) {
			reconnectTimer.setInitialDelay(ATTACHED_RECONNECT_INITIAL_DELAY);
		} else {
			reconnectTimer.setInitialDelay(RECONNECT_DELAY);	
		}
		reconnectTimer.start();
	}

	// 直接启动联系
	public void startReconnectTimerNow(){
		// If already running, then stop it!
		if (reconnectTimer.isRunning()) {
			System.out.println("WARNING - After reboot, timer is already running. Restart timer");
			stopReconnectTimer();
		}

		// first reconnect attempt after one second
		reconnectTimer.setInitialDelay(1000);
		reconnectTimer.start();
	}

	//stop the timer from running
	public void stopReconnectTimer(){
		if (reconnectTimer.isRunning())
			reconnectTimer.stop();
	}

	//return "true" if given timer is in progress
	public boolean isLocalReconnectTimerRunning(){
		return reconnectTimer.isRunning();
	}

	/**
	 * After destroy the timer field is null, so this object must not be started, stopped or
	 * queried again.
	 */
	void destroy() {
		if(reconnectTimer!=null){
			reconnectTimer.stop();
			reconnectTimer=null;
		}
		connectionManager = null;
	}
}// end class EventTimer
