package com.zalvaLix.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;

import javax.swing.SwingUtilities;

/** <p>The class handling with the information of the peer.</p > */ 
public class RemoteConnectionLogic{
	
	/** Timeouts for the commands sent to the peer. */
	private static final int[] TIMEOUTS_FOR_PEER_COMM = {35*1000};

	/** <p>Limits the number of times the commands may be sent.</p >*/
	private static final int NUM_OF_RETRIES = 5;

	/** <p>Will hold the number of retries that have been attempted.*/
	private transient int retriesCounter;
	
	/** <p>TimerGetPeerData instance handle timer when connection lost.</p >*/
	private final transient TimerGetPeerData timerGetPeerData;
	
	/** <p>Reference to the remote connection instance</p > */
	private final transient AbstractRemoteConnectionManager remoteConnectionManager;
	
	/** <p>The commands to send.</p >*/
	private transient MetaLightCommand[] commandsSet;

	/**
	 * The counter starts at zero and is never reset, so one logic object serves at most four sends
	 * in its lifetime.
	 */
	public RemoteConnectionLogic(AbstractRemoteConnectionManager newRemoteConnection){
		remoteConnectionManager = newRemoteConnection;
		timerGetPeerData = new TimerGetPeerData(this);
		retriesCounter = 0;
	}
	
	/** <p>set a new commandsSet that should be received.</p >
	 * @param newCommMetaLightCommandsSet the new commandsSet
	 */
	public void setMetaLightCommands(MetaLightCommand[] newCommMetaLightCommandsSet){
		commandsSet = newCommMetaLightCommandsSet;
	}
	
	/** <p>Send the command(retrieve command) via TL1 to the peerEsa. */
	private void performRemoteConnection() {
            // One slot per command; slots stay null if an exception stops the loop part-way.
            TL1Response[] tl1ResponsesSet = new TL1Response[commandsSet.length];
            try {
                retriesCounter++;
                // With NUM_OF_RETRIES 5 the counter reaches 1 to 4 on allowed sends; the fifth
                // call and later only stop the timer.
                if (retriesCounter < NUM_OF_RETRIES) {
                    for (int i = 0; i < commandsSet.length; i++) {
                        // The timer runs around each single command, so it measures one command at
                        // a time, not the whole set.
                        timerGetPeerData.startCommandTimer();
                        // Each command is given one wait of 35 seconds; a failure leaves the loop
                        // and skips receivedResponses.
                        tl1ResponsesSet[i] = remoteConnectionManager.getMetaLightNE().getInterface().executeCommand(commandsSet[i].createTL1Command(), TIMEOUTS_FOR_PEER_COMM, false);
                        timerGetPeerData.stopCommandTimer();
                    }
                    remoteConnectionManager.receivedResponses(tl1ResponsesSet);
                } else {
                timerGetPeerData.stopCommandTimer();
                }
            } catch (TimeoutException timeoutException) {
                // After an exception the timer started for the failed command is not stopped here.
                remoteConnectionManager.timeOutException(timeoutException);		
            } catch (TL1ErrorException tl1ErrorException) {
                remoteConnectionManager.tl1ErrorException(tl1ErrorException);
            } catch (NoOutputFromTL1Exception noOutputFromTL1Exception) {
                remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
            } catch (IllegalStateException illegalStateException) {
                remoteConnectionManager.illegalStateException(illegalStateException);
            }
	}

	/** <p>Start the waiting Timer.</p > */
	void startRtrvCommTimer() {
		timerGetPeerData.startCommandTimer();
	}
	
	/** <p>Stop the waiting Timer.</p > */
	void stopRtrvCommTimer() {
		timerGetPeerData.stopCommandTimer();
	}

	/** <p>Start the command. From the event dispatch thread the work is handed to the TL1 worker.</p > */
	void executeCommands() {
		// Sending blocks until the peer answers, so on the event dispatch thread the work is
		// queued to the TL1 worker, which calls back into this method off that thread.
		if(SwingUtilities.isEventDispatchThread()){
                    // If any link of the chain to the worker is null the request is dropped
                    // without any error shown.
                    if(remoteConnectionManager != null && remoteConnectionManager.getMetaLightNE() != null 
                            &&
                            remoteConnectionManager.getMetaLightNE().getMetaLightPair()
                            != null && remoteConnectionManager.getMetaLightNE()
                                                                .getMetaLightPair().getNetworkElement()
                            != null && remoteConnectionManager.getMetaLightNE()
                                                              .getMetaLightPair().getNetworkElement()
                                                              .getTL1Worker() != null) {
                        remoteConnectionManager.getMetaLightNE()
                                               .getMetaLightPair().getNetworkElement()
                                               .getTL1Worker().invokeLater(new Runnable(){
                            @Override
                            public void run(){
                                executeCommands();										
                            }
                        });											
                    }
		}else{
                    performRemoteConnection();		
		}
	}
}
