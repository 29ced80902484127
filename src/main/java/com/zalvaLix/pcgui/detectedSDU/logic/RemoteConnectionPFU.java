/*
 * Retrieves equipment data from a detected SDU, either without a target or for one given AID, and
 * passes the response to the SDU's PFU handlers. The plain path delivers the one-slot array to
 * rtrvPFUReceived. The AID path returns the verdict of rtrvPFUAidReceived through
 * perfromCommandsWithAid. Failures are logged and drive the retrieve timer as in the other
 * retrieve managers, with one addition: a PLNA error marks the SDU logged out and asks the network
 * element to log in again before retrying.
 */
package com.zalvaLix.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;
import com.zalvaLix.util.DebugUtil;

public class RemoteConnectionPFU extends AbstractRemoteConnectionManager {
    private boolean isSpecificPFU = false;

    public RemoteConnectionPFU(DetectedSDU newDetectedSDU) {

        super(newDetectedSDU);
        isSpecificPFU = false;

        commandsSet = new MetaLightCommand[1];
        // This is the same single RTRV EQPT command the AID constructor builds, but with no AID
        // set on it.
        commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
    } //end constructor

    //CAid - AID that need to be asked
    public RemoteConnectionPFU(DetectedSDU newDetectedSDU, CAid aid) {
        super(newDetectedSDU);

        isSpecificPFU = true;
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
        // Sets the given AID on the one command through setAidWithoutChangeModifier, the step that
        // sets this constructor apart besides the flag above.
        commandsSet[0].setAidWithoutChangeModifier(aid);
    }//end ctor

    //////////////////////////////////////////////////////////////////////////////////////////
    protected void timeOutException(TimeoutException timeoutException) {
        DebugUtil.println("timeOutException... in RTRV-PFU: " + detectedSDU.getDetectedSDUIp() + " " + timeoutException.toString());
        // Restarts the timer that the interrupted loop left running; by now null has already been
        // passed to rtrvPFUReceived.
        remoteConnectionLogic.startRtrvCommTimer();
    }//end timeOutException()

    //////////////////////////////////////////////////////////////////////////////////////////
    protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
        DebugUtil.println("TL1ErrorException RTRV-PFU: " + tl1ErrorException.getTL1Error().getErrorDescription().trim() + " " + tl1ErrorException.getTL1Error().getErrorCode() + " " + tl1ErrorException.toString());
        // PLNA triggers a re-login inside shouldContinueRetreive and still counts as retryable, so
        // the timer is restarted; STNA or SNVS stop it and report the error.
        if (shouldContinueRetreive(tl1ErrorException)) {
            remoteConnectionLogic.startRtrvCommTimer();
        } else {
            remoteConnectionLogic.stopRtrvCommTimer();
            detectedSDU.errorRetrive(tl1ErrorException);
        }// end if...
    }//end tl1ErrorException()

    //////////////////////////////////////////////////////////////////////////////////////////
    protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
        DebugUtil.println("NoOutputFromTL1Exception RTRV-PFU: " + noOutputFromTL1Exception.getMessage() + " " + noOutputFromTL1Exception.toString());

        remoteConnectionLogic.stopRtrvCommTimer();
    } //end noOutputFromTL1Exception()

    //////////////////////////////////////////////////////////////////////////////////////////
    protected void illegalStateException(IllegalStateException illegalStateException) {
        DebugUtil.println("IllegalStateException RTRV-PFU: " + illegalStateException.getMessage() + " " + illegalStateException.toString());

        remoteConnectionLogic.stopRtrvCommTimer();
    } //end illegalStateException()
    //////////////////////////////////////////////////////////////////////////////////////////

    void receivedResponses(TL1Response[] tl1Responses) {
        detectedSDU.rtrvPFUReceived(tl1Responses);

    } //end receivedResponses

    //////////////////////////////////////////////////////////////////////////////////////////
    private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption) {
        boolean retContinueRtrv = true;

        if (theRuntimeExeption instanceof TL1ErrorException) {
            ErrorCode errorCode = ((TL1ErrorException) theRuntimeExeption).getTL1Error().getErrorCode();
            if (errorCode.equals(ErrorCode.STNA) || errorCode.equals(ErrorCode.SNVS)) {
                retContinueRtrv = false;
            }// end if
            // This is checked separately from the stop codes: a PLNA error both logs in again and
            // lets retrieval continue, since the flag stays true.
            if (errorCode.equals(ErrorCode.PLNA)) {
                detectedSDU.setSDULogInActive(false);
                super.getMetaLightNE().logInDetectedSDU();
            }
        }// end if
        return retContinueRtrv;
    }

    public void perfromCommands() {
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();

    } //end perfromCommands()

    ////////////////////////////////////////////////////////////////////////////
    public boolean perfromCommandsWithAid() {
        // Returns false when called on the event dispatch thread, since the run is then only
        // queued. Otherwise it returns the SDU's answer from rtrvPFUAidReceived, or false on any
        // caught failure.
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        return remoteConnectionLogic.executeWithAidCommands();
    } //end perfromCommandsWithAid()

    ////////////////////////////////////////////////////////////////////////////
    boolean receivedResponsesExist(TL1Response[] tl1Responses) {
        // Whatever the SDU returns here becomes the return value of perfromCommandsWithAid when
        // the run completes off the event dispatch thread.
        return detectedSDU.rtrvPFUAidReceived(tl1Responses);

    } //end receivedResponsesExist()

}//end class
