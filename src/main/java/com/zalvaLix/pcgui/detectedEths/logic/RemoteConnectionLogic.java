package com.zalvaLix.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;

import javax.swing.SwingUtilities;

/**
 * Executes the commands of a remote connection manager through the TL1 interface
 * of the local MetaLight NE.
 */
public class RemoteConnectionLogic {

    /**
     * A single 35-second timeout for each peer command, in milliseconds.
     */
    private static final int TIMEOUTS_FOR_PEER_COMM[] = {35*1000};
    /**
     * After 4 attempts, further calls stop the timer and send nothing. retriesCounter is never
     * reset, so this object's limit holds for its lifetime.
     */
    private static final int NUM_OF_RETRIES = 5;

    private transient int retriesCounter;
    private transient MetaLightCommand[] commandsSet;
    private final transient TimerGetPeerData timerGetPeerData;
    private final transient AbstractRemoteConnectionManager remoteConnectionManager;
    
    /**
     * Creates a new RemoteConnectionLogic.
     *
     * @param newRemoteConnection - the java new remote connection.
     */
    public RemoteConnectionLogic(final AbstractRemoteConnectionManager newRemoteConnection) {
        
        remoteConnectionManager = newRemoteConnection;
        timerGetPeerData = new TimerGetPeerData(this);
        retriesCounter = 0;
    }

    /**
     * Set the metaLight command sets which will be executed.
     *
     * @param newCommMetaLightCommandsSet - the commands.
     */
    public void setMetaLightCommands(final MetaLightCommand[] newCommMetaLightCommandsSet) {

        commandsSet = newCommMetaLightCommandsSet;
    }

    /**
     * Executes the commands. the result responses will be sent to the the
     * MetaLightRemote manager, in order to send forward to the caller object.
     */
    private void performRemoteConnection() {

        TL1Response tl1ResponsesSet[] = new TL1Response[commandsSet.length];
        
        try {
            retriesCounter++;
            // A null TL1 interface counts as a used attempt and only stops the timer.
            if ((retriesCounter < NUM_OF_RETRIES) && (remoteConnectionManager.getMetaLightNE().getInterface() != null)) {
                for (int i = 0; i < commandsSet.length; i++) {
                    // The timer wraps each command. If a command throws, the stop is skipped, and
                    // the error handler decides whether the timer keeps running.
                    timerGetPeerData.startCommandTimer();
                    tl1ResponsesSet[i] = remoteConnectionManager.getMetaLightNE().getInterface().executeCommand(commandsSet[i].createTL1Command(),TIMEOUTS_FOR_PEER_COMM,false);
                    timerGetPeerData.stopCommandTimer();
                }
                // The responses are delivered only after all commands succeed. A failure part-way
                // through delivers none.
                remoteConnectionManager.receivedResponses(tl1ResponsesSet);
            } else {
                timerGetPeerData.stopCommandTimer();
            }

        } catch (TimeoutException timeoutException) {

            remoteConnectionManager.timeOutException(timeoutException);
        }
        catch (TL1ErrorException tl1ErrorException) {

            remoteConnectionManager.tl1ErrorException(tl1ErrorException);
        }
        catch (NoOutputFromTL1Exception noOutputFromTL1Exception) {

            remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
        }
        catch (IllegalStateException illegalStateException) {

            remoteConnectionManager.illegalStateException(illegalStateException);
        }
    }

    /**
     * start command timer
     */
    void startRtrvCommTimer() {

        timerGetPeerData.startCommandTimer();
    }

    /**
     * stop command timer
     */
    void stopRtrvCommTimer() {
        timerGetPeerData.stopCommandTimer();
    }

    /**
     * When called from the GUI thread, hands the execution over to the NE's TL1 worker
     * so the GUI thread isn't blocked; otherwise executes the commands directly.
     */
    void executeCommands() {

        // On the Swing thread the work is deferred to the NE's TL1 worker, and the call re-enters
        // here on that thread. If any link in the chain is null, nothing runs and no error is
        // reported.
        if(SwingUtilities.isEventDispatchThread()) {

            if (remoteConnectionManager != null && remoteConnectionManager.getMetaLightNE() != null &&
                    remoteConnectionManager.getMetaLightNE().getMetaLightPair() != null &&
                    remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement() != null &&
                    remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker() != null) {
                remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                    @Override
                    public void run() {

                        executeCommands();
                    }
                });
            }
        }
        else {

            performRemoteConnection();
        }
    }
}
