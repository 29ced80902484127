package com.belreNex.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;

import javax.swing.SwingUtilities;

/**
 * implementation of remote connection with another SDUs
 * 
 * 
 */
public class RemoteConnectionLogic {

	// time out between RTRV commands
	private static final int[] TIMEOUTS_FOR_PEER_COMM = { 55000 };
	/**
	 * The attempt count is checked before sending, so with 7 a batch runs at most 6 times; the
	 * seventh call only stops the timer and sends nothing.
	 */
	private static final int NUM_OF_RETRIES = 7;
	/**
	 * Reset after every completed run, so the limit counts consecutive incomplete calls.
	 */
	private transient int retriesCounter;

	private final transient SDUTimerGetPeerData timerGetPeerData;
	private final transient AbstractRemoteConnectionManager remoteConnectionManager;

	/**
	 * Set by the manager before each execute call; a null entry in the array is skipped and leaves
	 * a null slot in the response array.
	 */
	private transient MetaLightCommand[] commandsSet;

	/**
	 * Ctor with all properties
	 * 
	 * @param newRemoteConnection
	 */
	public RemoteConnectionLogic(AbstractRemoteConnectionManager newRemoteConnection) {
		remoteConnectionManager = newRemoteConnection;
		timerGetPeerData = new SDUTimerGetPeerData(this);
		retriesCounter = 0;
	}

	/**
	 * Set commands set to execute
	 * 
	 * @param newCommMetaLightCommandsSet
	 */
	public void setMetaLightCommands(MetaLightCommand[] newCommMetaLightCommandsSet) {
		this.commandsSet = newCommMetaLightCommandsSet;
	}

	/**
	 * Perform actual RTRV (send)
	 */
	private void performRemoteConnection() {
		// The response array always has one slot per command, so callers must handle null slots
		// for skipped commands.
		TL1Response[] tl1ResponsesSet = new TL1Response[commandsSet.length];
		try {
			retriesCounter++;
			if (retriesCounter < NUM_OF_RETRIES) {
				for (int i = 0; i < commandsSet.length; i++) {
					// The timer is restarted before every command and stopped after it, so it only
					// runs while a command is outstanding.
					timerGetPeerData.startCommandTimer();
					if (commandsSet[i] != null) {
						tl1ResponsesSet[i] = this.remoteConnectionManager.getMetaLightNE()
								.getInterface()
								.executeCommand(
										this.commandsSet[i].createTL1Command(),
										TIMEOUTS_FOR_PEER_COMM,
										0,
										this.remoteConnectionManager.detectedSDU.getSDUIndex(),
										false);
					}
					timerGetPeerData.stopCommandTimer();

				}

				// Reached only when every command finished; an exception from any command skips
				// this and the batch's partial responses are dropped.
				retriesCounter = 0;
				this.remoteConnectionManager.receivedResponses(tl1ResponsesSet);
			} else {
				timerGetPeerData.stopCommandTimer();
			}
		} catch (TimeoutException timeoutException) {
			// On timeout the manager is first told with null responses, then the SDU login flag is
			// cleared and its values reset, in that order.
			this.remoteConnectionManager.receivedResponses(null);
			this.remoteConnectionManager.timeOutException(timeoutException);
			this.remoteConnectionManager.detectedSDU.setSDULogInActive(false);
			this.remoteConnectionManager.detectedSDU.setDefaultValues();
		} catch (TL1ErrorException tl1ErrorException) {
			this.remoteConnectionManager.tl1ErrorException(tl1ErrorException);
		} catch (NoOutputFromTL1Exception noOutputFromTL1Exception) {
			this.remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
		} catch (IllegalStateException illegalStateException) {
			this.remoteConnectionManager.illegalStateException(illegalStateException);
		}
	}

	/**
	 * Send the RTRV commands to the SDU and check the received responses
	 * 
	 * @return the result of checking the received responses; false if nothing was executed or an
	 *         error occurred.
	 */
	private boolean performRemoteAidConnection() {
		// Same retry count and loop as performRemoteConnection, but the responses are checked and
		// the result returned instead of being handed on.
		TL1Response[] tl1ResponsesSet = new TL1Response[commandsSet.length];
		try {
			retriesCounter++;
			if (retriesCounter < NUM_OF_RETRIES) {
				for (int i = 0; i < commandsSet.length; i++) {
					timerGetPeerData.startCommandTimer();
					if (commandsSet[i] != null) {
						tl1ResponsesSet[i] = this.remoteConnectionManager.getMetaLightNE()
								.getInterface()
								.executeCommand(
										this.commandsSet[i].createTL1Command(),
										TIMEOUTS_FOR_PEER_COMM,
										0,
										this.remoteConnectionManager.detectedSDU.getSDUIndex(),
										false);
					}
					timerGetPeerData.stopCommandTimer();

				}

				retriesCounter = 0;
				return this.remoteConnectionManager.receivedResponsesExist(tl1ResponsesSet);
			} else {
				timerGetPeerData.stopCommandTimer();
			}
		} catch (TimeoutException timeoutException) {
			// Unlike the plain path, a timeout here does not clear the SDU login state or reset
			// its values.
			this.remoteConnectionManager.receivedResponses(null);
			this.remoteConnectionManager.timeOutException(timeoutException);
		} catch (TL1ErrorException tl1ErrorException) {
			this.remoteConnectionManager.tl1ErrorException(tl1ErrorException);
		} catch (NoOutputFromTL1Exception noOutputFromTL1Exception) {
			this.remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
		} catch (IllegalStateException illegalStateException) {
			this.remoteConnectionManager.illegalStateException(illegalStateException);
		}

		// Also reached after the retry limit or after any handled exception.
		return false;
	}

	/**
	 * Start the retrieve timer that will fire the {@link SDUTimerGetPeerData} timer after a given number of
	 * seconds
	 */
	void startRtrvCommTimer() {
		this.timerGetPeerData.startCommandTimer();
	}

	/**
	 * Stops the retrieve timer that will fire the {@link SDUTimerGetPeerData} timer after a given number of
	 * seconds
	 */
	void stopRtrvCommTimer() {
		this.timerGetPeerData.stopCommandTimer();
	}

	/**
	 * Perform the actual remote connection, executing the commands
	 */
	void executeCommands() {
		// TL1 commands block for up to the timeout, so on the event dispatch thread the call is
		// handed to the TL1 worker and retried there.
		if (SwingUtilities.isEventDispatchThread()) {
			// reschedule on the TL1 worker instead of running on the event dispatch thread
			if (this.remoteConnectionManager != null
					&& this.remoteConnectionManager.getMetaLightNE() != null
					&& this.remoteConnectionManager.getMetaLightNE().getMetaLightPair() != null
					&& this.remoteConnectionManager.getMetaLightNE().getMetaLightPair()
							.getNetworkElement() != null
					&& this.remoteConnectionManager.getMetaLightNE().getMetaLightPair()
							.getNetworkElement().getTL1Worker() != null) {

				// If any link up to the worker is null, nothing is scheduled and the commands are
				// silently not sent.
				this.remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement()
						.getTL1Worker().invokeLater(new Runnable() {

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
	 * Execute commands to the SDU with the AID specified on the params
	 * 
	 * @return the result of checking the received responses; false if called on the event dispatch
	 *         thread (the commands are then rescheduled) or nothing was found.
	 */
	boolean executeWithAidCommands() {
		// The value computed on the worker is discarded; a caller on the event dispatch thread
		// always gets false.
		if (SwingUtilities.isEventDispatchThread()) {
			// reschedule on the TL1 worker instead of running on the event dispatch thread
			if (this.remoteConnectionManager != null
					&& this.remoteConnectionManager.getMetaLightNE() != null
					&& this.remoteConnectionManager.getMetaLightNE().getMetaLightPair() != null
					&& this.remoteConnectionManager.getMetaLightNE().getMetaLightPair()
							.getNetworkElement() != null
					&& this.remoteConnectionManager.getMetaLightNE().getMetaLightPair()
							.getNetworkElement().getTL1Worker() != null) {

				this.remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement()
						.getTL1Worker().invokeLater(new Runnable() {

							@Override
							public void run() {
								executeWithAidCommands();
							}
						});
			}
		} else {
			return performRemoteAidConnection();
		}

		return false;
	}

}
