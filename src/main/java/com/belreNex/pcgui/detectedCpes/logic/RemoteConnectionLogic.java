/*
 * Sends a set of TL1 commands to the network element's interface and hands the results or failures
 * back to the connection manager, retrying with a watchdog timer. Call setMetaLightCommands before
 * executeCommands. When executeCommands is called on the Swing event thread, it reposts itself to
 * the element's TL1 worker, so the commands run on that worker thread. The timer restarts before
 * each command and stops after it. If a command hangs or fails and the timer is left running, the
 * timer later runs the whole set again. A shared counter caps how many times the commands can be
 * sent.
 */
package com.belreNex.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;

import javax.swing.SwingUtilities;

/**
 * this class is responsible for perform set and retrieve remote connections.
 *
 */
public class RemoteConnectionLogic {

    /**
     * Single-entry array passed as the timeouts argument of every executeCommand call in both
     * performRemoteConnection overloads.
     */
    private static final int[] TIMEOUTS_FOR_PEER_COMM = {35000};

    /**
     * Default attempt limit for the no-argument path. The counter is incremented before the strict
     * less-than check, so from zero the commands are sent on calls 1 to 4 only; call 5 just stops
     * the timer.
     */
    public static final int NUM_OF_RETRIES = 5;

    /**
     * Only the constructors assign this and each attempt from either overload increments it, so
     * the limit covers every attempt made through this object.
     */
    private transient int retriesCounter;
    /**
     * Built with this object, so when it fires it calls the no-argument executeCommands and the
     * default limit, whichever overload started the exchange.
     */
    private final transient TimerGetPeerData timerGetPeerData;
    private final transient AbstractRemoteConnectionManager remoteConnectionManager;
    /**
     * Null until setMetaLightCommands is called; both performRemoteConnection overloads read its
     * length first.
     */
    private transient MetaLightCommand[] commandsSet;

    /**
     * constructor
     *
     * @param newRemoteConnection remote connection manager
     */
    public RemoteConnectionLogic(AbstractRemoteConnectionManager newRemoteConnection) {
        remoteConnectionManager = newRemoteConnection;
        timerGetPeerData = new TimerGetPeerData(this);
        retriesCounter = 0;
    }

    /**
     * constructor
     *
     * @param newRemoteConnection remote connection manager
     * @param retriesCounte number of tries connection.
     */
    public RemoteConnectionLogic(AbstractRemoteConnectionManager newRemoteConnection, int retriesCounte) {
        remoteConnectionManager = newRemoteConnection;
        timerGetPeerData = new TimerGetPeerData(this);
        // Lets a caller start partway through the budget: a value of 3 leaves one attempt under
        // NUM_OF_RETRIES, since 4 < 5 but 5 is not.
        this.retriesCounter = retriesCounte;
    }

    /**
     * set commands to send
     *
     * @param newCommMetaLightCommandsSet command set.
     */
    public void setMetaLightCommands(MetaLightCommand[] newCommMetaLightCommandsSet) {
        commandsSet = newCommMetaLightCommandsSet;
    }

    /**
     * perform remote connection
     */
    private void performRemoteConnection() {
        // One slot per command; a slot stays null when the interface is null and that command is
        // skipped.
        TL1Response[] tl1ResponsesSet = new TL1Response[commandsSet.length];
        try {
            retriesCounter++;
            if (retriesCounter < NUM_OF_RETRIES) {
                for (int i = 0; i < commandsSet.length; i++) {
                    // If the interface is null, the timer started here is never stopped, so the
                    // set is tried again once it fires.
                    timerGetPeerData.startCommandTimer();//restart timer before each command
                    if (remoteConnectionManager.getMetaLightNE().getInterface() != null) {
                        tl1ResponsesSet[i] = remoteConnectionManager.getMetaLightNE().getInterface().executeCommand(commandsSet[i].createTL1Command(), TIMEOUTS_FOR_PEER_COMM, false);
                        timerGetPeerData.stopCommandTimer();
                    }
                }
                // Reached only when no command threw; the manager gets the whole array, which may
                // include null slots.
                remoteConnectionManager.receivedResponses(tl1ResponsesSet);
            } else {
                // Limit reached: stopping the timer ends the automatic retries.
                timerGetPeerData.stopCommandTimer();
            }
        } catch (TimeoutException timeoutException) {
            // A failure aborts the loop, so later commands are not sent and receivedResponses is
            // not called. The timer started for the failing command is still running, so each
            // handler decides whether to stop it or let it retry.
            remoteConnectionManager.timeOutException(timeoutException);
        } catch (TL1ErrorException tl1ErrorException) {
            remoteConnectionManager.tl1ErrorException(tl1ErrorException);
        } catch (NoOutputFromTL1Exception noOutputFromTL1Exception) {
            remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
        } catch (IllegalStateException illegalStateException) {
            remoteConnectionManager.illegalStateException(illegalStateException);
        }
    }

    /**
     * perform remote connection
     *
     * @param retiresCount number of retires connection
     * @param showError whether to show error or not
     */
    private void performRemoteConnection(int retiresCount, boolean showError) {
        // Same flow as the no-argument overload, but uses a caller-supplied attempt limit and can
        // suppress the failure callbacks.
        TL1Response[] tl1ResponsesSet = new TL1Response[commandsSet.length];
        try {
            retriesCounter++;
            if (retriesCounter < retiresCount) {
                for (int i = 0; i < commandsSet.length; i++) {
                    timerGetPeerData.startCommandTimer();//restart timer before each command
                    if (remoteConnectionManager.getMetaLightNE().getInterface() != null) {
                        tl1ResponsesSet[i] = remoteConnectionManager.getMetaLightNE().getInterface().executeCommand(commandsSet[i].createTL1Command(), TIMEOUTS_FOR_PEER_COMM, false);
                        timerGetPeerData.stopCommandTimer();
                    }

                }
                remoteConnectionManager.receivedResponses(tl1ResponsesSet);
            } else {
                timerGetPeerData.stopCommandTimer();
            }
        } catch (TimeoutException timeoutException) {
            // With showError false the failure is swallowed, but the timer is left running, so it
            // can still resend through the default-limit path.
            if (showError) {
                remoteConnectionManager.timeOutException(timeoutException);
            }
        } catch (TL1ErrorException tl1ErrorException) {
            if (showError) {
                remoteConnectionManager.tl1ErrorException(tl1ErrorException);
            }
        } catch (NoOutputFromTL1Exception noOutputFromTL1Exception) {
            if (showError) {
                remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
            }
        } catch (IllegalStateException illegalStateException) {
            if (showError) {
                remoteConnectionManager.illegalStateException(illegalStateException);
            }
        }
    }

    /**
     * start request connection
     */
    void startRtrvCommTimer() {
        timerGetPeerData.startCommandTimer();
    }

    /**
     * stop request connection
     */
    void stopRtrvCommTimer() {
        timerGetPeerData.stopCommandTimer();
    }

    /**
     * execute commands
     */
    void executeCommands() {
        // A javax.swing.Timer fires on the event thread, so timer-driven retries always take this
        // branch to the worker.
        if (SwingUtilities.isEventDispatchThread()) {
            if (remoteConnectionManager != null
                    && remoteConnectionManager.getMetaLightNE() != null
                    && remoteConnectionManager.getMetaLightNE().getMetaLightPair() != null
                    && remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement() != null
                    && remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker() != null) {
                // The Runnable calls this same method back on the worker thread, where the else
                // branch runs. If any link in this chain is null, nothing is sent and nothing is
                // reported.
                remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        RemoteConnectionLogic.this.executeCommands();
                    }
                });
            }
        } else {
            // Runs synchronously and blocks the current thread until every command returns or one
            // throws.
            performRemoteConnection();
        }
    }

    /**
     * execute commands
     */
    void executeCommands(final int retiresCount, final boolean showError) {
        if (SwingUtilities.isEventDispatchThread()) {
            if (remoteConnectionManager != null
                    && remoteConnectionManager.getMetaLightNE() != null
                    && remoteConnectionManager.getMetaLightNE().getMetaLightPair() != null
                    && remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement() != null
                    && remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker() != null) {
                remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        RemoteConnectionLogic.this.executeCommands(retiresCount, showError);
                    }
                });
            }
        } else {
            // Same hand-off as the no-argument version; the limit and showError travel with the
            // reposted call.
            performRemoteConnection(retiresCount, showError);
        }
    }
}
