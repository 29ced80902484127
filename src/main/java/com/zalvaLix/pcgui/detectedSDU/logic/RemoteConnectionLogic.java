/*
 * Runs a manager's TL1 command array against the SDU's network element and routes the outcome back
 * to that manager. Called on the event dispatch thread, executeCommands and executeWithAidCommands
 * queue themselves on the element's TL1 worker. Otherwise they call the matching perform method,
 * which sends each command in order, timing each with the shared SDUTimerGetPeerData. Success goes
 * to receivedResponses or receivedResponsesExist, and each caught TL1 failure goes to the
 * manager's handler of that type. Both paths share one retry counter, and setMetaLightCommands
 * must be called before either runs.
 */
package com.zalvaLix.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;

import javax.swing.SwingUtilities;

public class RemoteConnectionLogic {
    /**
     * One-element array passed as the timeouts argument of every executeCommand call.
     */
    private static final int[] TIMEOUTS_FOR_PEER_COMM = {55000};
    /**
     * The counter is reset after every completed run, so only after 6 consecutive incomplete runs
     * does a further call only stop the timer.
     */
    private static final int NUM_OF_RETRIES = 7;
    private final transient SDUTimerGetPeerData timerGetPeerData;
    private final transient AbstractRemoteConnectionManager remoteConnectionManager;
    /**
     * Counts runs started since the last fully completed one, across both the plain and the AID
     * path.
     */
    private transient int retriesCounter;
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
        // Sized from commandsSet before the try, so a null array fails here with an exception that
        // none of the handlers below catches.
        TL1Response[] tl1ResponsesSet = new TL1Response[commandsSet.length];

        try {
            retriesCounter++;

            if (retriesCounter < NUM_OF_RETRIES) {

                // Send all commands to the tl1 interface...
                for (int i = 0; i < commandsSet.length; i++) {
                    // Started before and stopped after each slot, including null slots, which are
                    // skipped and leave a null response. If a command throws, the stop is skipped
                    // and the timer is left to the manager's handler.
                    timerGetPeerData.startCommandTimer();
                    if (commandsSet[i] != null) {
                        tl1ResponsesSet[i] = remoteConnectionManager.getMetaLightNE().getInterface().executeCommand(commandsSet[i].createTL1Command(),
                                TIMEOUTS_FOR_PEER_COMM, 0, remoteConnectionManager.detectedSDU.getSDUIndex(), false);
                    }
                    timerGetPeerData.stopCommandTimer();
                }

                // Reached only when every command returned, so a partial run never clears the
                // count.
                retriesCounter = 0;
                remoteConnectionManager.receivedResponses(tl1ResponsesSet);
            } else {
                // With the budget used up, no command is sent and the manager gets no callback.
                timerGetPeerData.stopCommandTimer();
            }
        } catch (TimeoutException timeoutException) {
            // Order matters: the manager sees a null response array before its timeout handler
            // runs, and only afterwards is the SDU marked logged out and reset to defaults.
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
        } // End of try

    } //end performRemoteConnection()

    private boolean performRemoteAidConnection() {
        TL1Response[] tl1ResponsesSet = new TL1Response[commandsSet.length];

        try {
            retriesCounter++;

            if (retriesCounter < NUM_OF_RETRIES) {

                // Send all commands to the tl1 interface...
                for (int i = 0; i < commandsSet.length; i++) {
                    timerGetPeerData.startCommandTimer();
                    if (commandsSet[i] != null) {
                        tl1ResponsesSet[i] = remoteConnectionManager.getMetaLightNE().getInterface().executeCommand(commandsSet[i].createTL1Command(),
                                TIMEOUTS_FOR_PEER_COMM, 0, remoteConnectionManager.detectedSDU.getSDUIndex(), false);
                    }
                    timerGetPeerData.stopCommandTimer();
                }

                retriesCounter = 0;
                // The manager's verdict on the responses is the only way this method returns true.
                return remoteConnectionManager.receivedResponsesExist(tl1ResponsesSet);
            } else {
                timerGetPeerData.stopCommandTimer();
            }
        } catch (TimeoutException timeoutException) {
            // Unlike the plain path, a timeout here leaves the SDU's login flag and values
            // untouched.
            remoteConnectionManager.receivedResponses(null);
            remoteConnectionManager.timeOutException(timeoutException);
        } catch (TL1ErrorException tl1ErrorException) {
            remoteConnectionManager.tl1ErrorException(tl1ErrorException);
        } catch (NoOutputFromTL1Exception noOutputFromTL1Exception) {
            remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
        } catch (IllegalStateException illegalStateException) {
            remoteConnectionManager.illegalStateException(illegalStateException);
        } // End of try

        return false;
    } //end performRemoteAidConnection()

    void startRtrvCommTimer() {
        timerGetPeerData.startCommandTimer();

    } //end startRtrvCommTimer()

    void stopRtrvCommTimer() {
        timerGetPeerData.stopCommandTimer();

    } //end stopRtrvCommTimer

    void executeCommands() {
        // On the event dispatch thread no command is run; the method queues itself on the
        // element's TL1 worker instead, and does nothing if any link of that chain is null. Off
        // that thread it runs the commands on the calling thread.
        if (SwingUtilities.isEventDispatchThread()) {
            if ((remoteConnectionManager != null) &&
                    (remoteConnectionManager.getMetaLightNE() != null) &&
                    (remoteConnectionManager.getMetaLightNE().getMetaLightPair() != null) &&
                    (remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement() != null) &&
                    (remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker() != null)) {
                remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
                    new Runnable() {
                            public void run() {
                                executeCommands();
                            }
                        }
                );
            }
        } else {
            performRemoteConnection();
        }

    } //end executeCommands()

    ////////////////////////////////////////////////////////////////////////////
    boolean executeWithAidCommands() {
        // On the event dispatch thread this queues the run and returns false at once, and the
        // result of the queued run is discarded. Only a call off that thread returns the manager's
        // verdict.
        if (SwingUtilities.isEventDispatchThread()) {
            if ((remoteConnectionManager != null) &&
                    (remoteConnectionManager.getMetaLightNE() != null) &&
                    (remoteConnectionManager.getMetaLightNE().getMetaLightPair() != null) &&
                    (remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement() != null) &&
                    (remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker() != null)) {
                remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
                    new Runnable() {
                            public void run() {
                                executeWithAidCommands();
                            }
                        }
                );
            }
        } else {
            return performRemoteAidConnection();
        }

        return false;
    } //end executeWithAidCommands()

    ////////////////////////////////////////////////////////////////////////////

}
