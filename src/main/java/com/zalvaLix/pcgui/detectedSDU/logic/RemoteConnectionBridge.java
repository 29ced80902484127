/*
 * Retrieves bridge and Ethernet data from a detected SDU and passes the two responses, in command
 * order, to the SDU's bridge handler. Its failure handlers replace the dialogs of the base class
 * with logging plus timer control. Timeouts and most TL1 errors restart the retrieve timer, while
 * STNA or SNVS errors, missing output and illegal state stop it. It offers no AID result, so its
 * AID path always ends false.
 */
package com.zalvaLix.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;
import com.zalvaLix.util.DebugUtil;

public class RemoteConnectionBridge extends AbstractRemoteConnectionManager {

    public RemoteConnectionBridge(DetectedSDU newDetectedSDU) {

        super(newDetectedSDU);

        // Index 0 holds the bridge response and index 1 the Ethernet one in the array passed to
        // receivedResponses.
        commandsSet = new MetaLightCommand[2];
        commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.BRIGDE);
        commandsSet[1] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ETH);

    }

    //////////////////////////////////////////////////////////////////////////////////////////
    protected void timeOutException(TimeoutException timeoutException) {
        DebugUtil.println("timeOutException... in RTRV-BRIDGE: " + detectedSDU.getDetectedSDUIp() + " " + timeoutException.toString());
        // Restarting the timer here takes the place of the stopCommandTimer call that the
        // interrupted command loop skipped; the logic has already passed null to receivedResponses
        // before this runs.
        remoteConnectionLogic.startRtrvCommTimer();
    }//end timeOutException()

    //////////////////////////////////////////////////////////////////////////////////////////
    protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
        DebugUtil.println("TL1ErrorException RTRV-BRIDGE: " + tl1ErrorException.getTL1Error().getErrorDescription().trim() + " " + tl1ErrorException.getTL1Error().getErrorCode() + " " + tl1ErrorException.toString());
        // STNA or SNVS ends retrieval and reports the error to the SDU; any other code keeps the
        // timer running for another attempt.
        if (shouldContinueRetreive(tl1ErrorException)) {
            remoteConnectionLogic.startRtrvCommTimer();
        } else {
            remoteConnectionLogic.stopRtrvCommTimer();
            detectedSDU.errorRetrive(tl1ErrorException);
        }// end if...
    }//end tl1ErrorException()

    //////////////////////////////////////////////////////////////////////////////////////////
    protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
        DebugUtil.println("NoOutputFromTL1Exception RTRV-BRIDGE: " + noOutputFromTL1Exception.getMessage() + " " + noOutputFromTL1Exception.toString());

        remoteConnectionLogic.stopRtrvCommTimer();
    } //end noOutputFromTL1Exception()

    //////////////////////////////////////////////////////////////////////////////////////////
    protected void illegalStateException(IllegalStateException illegalStateException) {
        DebugUtil.println("IllegalStateException RTRV-BRIDGE: " + illegalStateException.getMessage() + " " + illegalStateException.toString());

        remoteConnectionLogic.stopRtrvCommTimer();
    } //end illegalStateException()
    //////////////////////////////////////////////////////////////////////////////////////////

    void receivedResponses(TL1Response[] tl1Responses) {
        // Gets null after a timeout, so the SDU handler sees either a full two-slot array or null.
        detectedSDU.rtrvBridgeReceived(tl1Responses);

    } //end receivedResponses

    //////////////////////////////////////////////////////////////////////////////////////////
    private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption) {
        // Only a TL1 error carrying STNA or SNVS turns this false.
        boolean retContinueRtrv = true;

        if (theRuntimeExeption instanceof TL1ErrorException) {
            ErrorCode errorCode = ((TL1ErrorException) theRuntimeExeption).getTL1Error().getErrorCode();
            if (errorCode.equals(ErrorCode.STNA) || errorCode.equals(ErrorCode.SNVS)) {
                retContinueRtrv = false;
            }// end if
        }// end if
        return retContinueRtrv;
    }

    public void perfromCommands() {
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();

    } //end perfromCommands()

    ////////////////////////////////////////////////////////////////////////////
    boolean receivedResponsesExist(TL1Response[] tl1Responses) {

        // A fixed false makes perfromCommandsWithAid report no result for this manager even when
        // every command succeeds.
        return false;

    } //end receivedResponsesExist()
}
