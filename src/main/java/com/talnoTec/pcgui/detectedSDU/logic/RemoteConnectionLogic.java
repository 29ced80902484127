/*
 * Runs a set of TL1 commands for a detected SDU through the manager's network element interface
 * and reports the outcome back to that manager. A caller first stores the commands with
 * setMetaLightCommands, then calls executeCommands or executeWithAidCommands. Either call moves
 * itself onto the TL1 worker when made on the event dispatch thread. Each command is wrapped in a
 * start and stop of the shared command timer. Results go to receivedResponses or
 * receivedResponsesExist, and each caught exception type goes to its matching manager callback,
 * where the manager decides whether the timer keeps running.
 */
package com.talnoTec.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;

import javax.swing.SwingUtilities;

/**
 * Executes the command sets of a remote connection manager against the detected SDU,
 * keeping the execution off the event dispatch thread.
 */
public class RemoteConnectionLogic {
	/**
	 * A single timeout value, 55 * 1000, passed as the timeout list to every executeCommand call.
	 */
	private static final int[] TIMEOUTS_FOR_PEER_COMM = { 55 * 1000 };
	private static final int NUM_OF_RETRIES = 7;
	/**
	 * Counts calls since the last run in which every command returned. It is shared by both
	 * execution paths.
	 */
	private transient int retriesCounter;
	private final transient SDUTimerGetPeerData timerGetPeerData;
	private final transient AbstractRemoteConnectionManager remoteConnectionManager;
	private transient MetaLightCommand[] commandsSet;

	public RemoteConnectionLogic(AbstractRemoteConnectionManager newRemoteConnection) {
		remoteConnectionManager = newRemoteConnection;
		timerGetPeerData = new SDUTimerGetPeerData(this);
		retriesCounter = 0;
	}

	public void setMetaLightCommands(MetaLightCommand[] newCommMetaLightCommandsSet) {
		commandsSet = newCommMetaLightCommandsSet;
	}

	private void performRemoteConnection() {
		// One slot per command, so response i always belongs to command i. Slots of null commands
		// stay null.
		TL1Response[] tl1ResponsesSet = new TL1Response[commandsSet.length];
		try {
			retriesCounter++;
			// The counter is reset after every completed run, so only after six consecutive
			// incomplete calls on this instance does a further call only stop the timer and send nothing.
			if (retriesCounter < NUM_OF_RETRIES) {
				for (int i = 0; i < commandsSet.length; i++) {
					// The timer starts before each command. If executeCommand throws, the stop
					// below is skipped and the timer is left running for the manager's exception
					// handler to restart or stop.
					timerGetPeerData.startCommandTimer();
					if (commandsSet[i] != null) {
						tl1ResponsesSet[i] = remoteConnectionManager.getMetaLightNE().getInterface()
								.executeCommand(commandsSet[i].createTL1Command(), TIMEOUTS_FOR_PEER_COMM, 0,
										remoteConnectionManager.detectedSDU.getSDUIndex(), false);
					}
					timerGetPeerData.stopCommandTimer();
				}
				// Reached only when no command threw. An exception jumps to a catch with the
				// counter still raised, which is what counts the call as incomplete.
				retriesCounter = 0;
				remoteConnectionManager.receivedResponses(tl1ResponsesSet);
			} else {
				timerGetPeerData.stopCommandTimer();
			}
		} catch (TimeoutException timeoutException) {
			// Order matters here: the manager first gets null responses, then the timeout
			// callback, and only then is the SDU marked logged out and reset to defaults.
			remoteConnectionManager.receivedResponses(null);
			remoteConnectionManager.timeOutException(timeoutException);
			remoteConnectionManager.detectedSDU.setSDULogInActive(false);
			remoteConnectionManager.detectedSDU.setDefaultValues();
		} catch (TL1ErrorException tl1ErrorException) {
			remoteConnectionManager.tl1ErrorException(tl1ErrorException);
		} catch (NoOutputFromTL1Exception noOutputFromTL1Exception) {
			remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
		} catch (IllegalStateException illegalStateException) {
			remoteConnectionManager.illegalStateException(illegalStateException);
		}
	}

	/**
	 * Same loop as performRemoteConnection, but it returns the manager's verdict on the responses.
	 * It returns false when retries are exhausted or any exception is caught. A timeout here does
	 * not log the SDU out or reset its values.
	 */
	private boolean performRemoteAidConnection() {
		TL1Response[] tl1ResponsesSet = new TL1Response[commandsSet.length];
		try {
			retriesCounter++;
			if (retriesCounter < NUM_OF_RETRIES) {
				for (int i = 0; i < commandsSet.length; i++) {
					timerGetPeerData.startCommandTimer();
					if (commandsSet[i] != null) {
						tl1ResponsesSet[i] = remoteConnectionManager.getMetaLightNE().getInterface()
								.executeCommand(commandsSet[i].createTL1Command(), TIMEOUTS_FOR_PEER_COMM, 0,
										remoteConnectionManager.detectedSDU.getSDUIndex(), false);
					}
					timerGetPeerData.stopCommandTimer();
				}
				retriesCounter = 0;
				return remoteConnectionManager.receivedResponsesExist(tl1ResponsesSet);
			}
			// Reached only once the retry limit is hit, so only the timer is stopped.
			timerGetPeerData.stopCommandTimer();
		} catch (TimeoutException timeoutException) {
			remoteConnectionManager.receivedResponses(null);
			remoteConnectionManager.timeOutException(timeoutException);
		} catch (TL1ErrorException tl1ErrorException) {
			remoteConnectionManager.tl1ErrorException(tl1ErrorException);
		} catch (NoOutputFromTL1Exception noOutputFromTL1Exception) {
			remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
		} catch (IllegalStateException illegalStateException) {
			remoteConnectionManager.illegalStateException(illegalStateException);
		}
		return false;
	}

	/**
	 * Lets a manager's exception handler restart the timer that the failed command left running.
	 */
	void startRtrvCommTimer() {
		timerGetPeerData.startCommandTimer();
	}

	void stopRtrvCommTimer() {
		timerGetPeerData.stopCommandTimer();
	}
	
	/**
	 * on the event dispatch thread, re-schedules itself on the TL1 worker;
	 * otherwise executes the commands directly
	 */
	void executeCommands() {
		// If any link in the chain up to the TL1 worker is null, the call on the event dispatch
		// thread does nothing at all. When the re-posted call runs off that thread, it takes the
		// else branch.
		if (SwingUtilities.isEventDispatchThread()) {
			if (remoteConnectionManager != null && remoteConnectionManager.getMetaLightNE() != null && remoteConnectionManager.getMetaLightNE().getMetaLightPair() != null && remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement() != null
					&& remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker() != null) {
				remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
					@Override
					public void run() {
						executeCommands();
					}
				});
			}
		} else {
			performRemoteConnection();
		}
	}
	/**
	 * on the event dispatch thread, re-schedules itself on the TL1 worker;
	 * otherwise executes the commands directly
	 * @return true if responses exist, false otherwise or when re-scheduled
	 */
	boolean executeWithAidCommands(){
		// The Runnable drops the boolean returned by the worker run, so a caller on the event
		// dispatch thread always gets false, whatever the later run finds.
		if(SwingUtilities.isEventDispatchThread()){
			if (remoteConnectionManager != null && remoteConnectionManager.getMetaLightNE() != null && remoteConnectionManager.getMetaLightNE().getMetaLightPair() != null && remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement() != null 
					&& remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker() != null){
				remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
					@Override
					public void run() {
						executeWithAidCommands();
					}
				});
			}
		}else{
			return performRemoteAidConnection();
		}
		return false;
	}
}
