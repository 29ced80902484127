/*
 * Runs a manager's TL1 commands off the Swing event thread and feeds the outcome back to that
 * manager. The manager's perfromCommands calls setMetaLightCommands and then executeCommands. On
 * the event thread, executeCommands reposts itself to the network element's TL1 worker; on any
 * other thread it calls performRemoteConnection. That method sends the commands in order and
 * passes either all the responses or the first exception to the manager's hooks. The attempt
 * counter and the timer belong to this instance and carry over between calls.
 */
package com.belreNex.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;

import javax.swing.SwingUtilities;

/**
 * This class is the logic of a remote connection
 */
public class RemoteConnectionLogic {
    // Fields
    private static final int[] TIMEOUTS_FOR_PEER_COMM = { 35 * 1000 };
    /**
     * The counter is raised before this check, so attempts 1 to 4 send commands, while the fifth
     * and any later attempt only stop the timer.
     */
    private static final int NUM_OF_RETRIES = 5;

    private transient int retriesCounter;
    private final transient TimerGetPeerData timerGetPeerData;
    private final transient AbstractRemoteConnectionManager remoteConnectionManager;
    /**
     * Holds the manager's own array reference; it must be set before executeCommands, or building
     * the response array throws NullPointerException.
     */
    private transient MetaLightCommand[] commandsSet;

    /**
     * This is the RemoteConnectionLogic Constructor
     * @param newRemoteConnection - the AbstractRemoteConnectionManager to use
     */
    public RemoteConnectionLogic(final AbstractRemoteConnectionManager newRemoteConnection) {
        remoteConnectionManager = newRemoteConnection;
        timerGetPeerData = new TimerGetPeerData(this);
        retriesCounter = 0;
    }

    /**
     * Set the MetaLightCommand needed for performing the connection
     * @param newCommMetaLightCommandsSet - the MetaLightCommand needed for
     *                                       performing the connection
     */
    public void setMetaLightCommands(final MetaLightCommand[] newCommMetaLightCommandsSet) {
        commandsSet = newCommMetaLightCommandsSet;
    }

    /**
     * Perform the remote connection commands one by one.
     */
    private void performRemoteConnection() {
        // Slot i holds the response to command i.
        TL1Response[] tl1ResponsesSet = new TL1Response[commandsSet.length];
        try {
            retriesCounter++;
            if (retriesCounter < NUM_OF_RETRIES) {
                if (remoteConnectionManager.getMetaLightNE().getInterface() != null) {
                    for (int i = 0; i < commandsSet.length; i++) {
                        // If executeCommand throws, the stop below is skipped and the timer is
                        // left to the manager's exception hook; the base hooks do not touch it.
                        timerGetPeerData.startCommandTimer();
                        tl1ResponsesSet[i] = remoteConnectionManager.getMetaLightNE().getInterface()
                                .executeCommand(commandsSet[i].createTL1Command(), TIMEOUTS_FOR_PEER_COMM, false);
                        timerGetPeerData.stopCommandTimer();
                    }
                    // Reached only when every command returned, so a failure part way through
                    // delivers no partial responses.
                    remoteConnectionManager.receivedResponses(tl1ResponsesSet);
                } else {
                    // With no interface, nothing is sent and receivedResponses is not called, yet
                    // the attempt still counts toward the limit.
                    timerGetPeerData.stopCommandTimer();
                }
            } else {
                timerGetPeerData.stopCommandTimer();
            }
        } catch (TimeoutException timeoutException) {
            remoteConnectionManager.timeOutException(timeoutException);
        } catch (TL1ErrorException tl1ErrorException) {
            remoteConnectionManager.tl1ErrorException(tl1ErrorException);
        } catch (final NoOutputFromTL1Exception noOutputFromTL1Exception) {
            remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
        } catch (final IllegalStateException illegalStateException) {
            remoteConnectionManager.illegalStateException(illegalStateException);
        }
    }

    /**
     * Starts the command timer
     */
    void startRtrvCommTimer() {
        timerGetPeerData.startCommandTimer();
    }

    /**
     * Stops the command timer
     */
    void stopRtrvCommTimer() {
        timerGetPeerData.stopCommandTimer();
    }

    /**
     * Perform the commands set
     */
    void executeCommands() {
        // On the event thread the call is queued on the TL1 worker and runs again there; if any
        // link from the manager to the worker is null, nothing is sent and no hook is called.
        if (SwingUtilities.isEventDispatchThread()) {
            if (remoteConnectionManager != null
                    && remoteConnectionManager.getMetaLightNE() != null
                    && remoteConnectionManager.getMetaLightNE().getMetaLightPair() != null
                    && remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement() != null
                    && remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement()
                    .getTL1Worker() != null) {
                remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker()
                        .invokeLater(new Runnable() {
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
}
