/*
 * Retrieves communication, network-element type and equipment data from a detected SDU in one
 * three-command run and passes the responses, in that order, to the SDU's rtrvCommReceived.
 * Failures are logged, and a timeout or any TL1 error other than STNA or SNVS restarts the
 * retrieve timer so another attempt follows. STNA or SNVS stop the timer and report the error to
 * the SDU, while missing output or an illegal state only stop it. The AID path always yields false
 * here.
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

public class RemoteConnectionRtrvComm extends AbstractRemoteConnectionManager {

    public RemoteConnectionRtrvComm(DetectedSDU newDetectedSDU) {

        super(newDetectedSDU);

        // Response slots follow this order: 0 COMM, 1 NETYPE, 2 EQPT. If any command throws, no
        // filled array is delivered; only a timeout passes null.
        commandsSet = new MetaLightCommand[3];
        commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM);
        commandsSet[1] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
        commandsSet[2] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);

    }     //end constructor

    ////////////////////////////////////////////////////////////////////////
    @Override
    protected void timeOutException(TimeoutException timeoutException) {
        DebugUtil.println("timeOutException... in RTRV-COMM: " + detectedSDU.getDetectedSDUIp() + " " + timeoutException.toString());
        // Restarts the timer the interrupted command loop left running, and is reached after
        // rtrvCommReceived has been given null.
        remoteConnectionLogic.startRtrvCommTimer();
    }//end timeOutException()

    //////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
        DebugUtil.println("TL1ErrorException RTRV-COMM: " + tl1ErrorException.getTL1Error().getErrorDescription().trim() + " " + tl1ErrorException.getTL1Error().getErrorCode() + " " + tl1ErrorException.toString());
        // Any code other than STNA or SNVS is treated as worth another attempt.
        if (shouldContinueRetreive(tl1ErrorException)) {
            remoteConnectionLogic.startRtrvCommTimer();
        } else {
            remoteConnectionLogic.stopRtrvCommTimer();
            detectedSDU.errorRetrive(tl1ErrorException);
        }// end if...
    }//end tl1ErrorException()

    //////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
        DebugUtil.println("NoOutputFromTL1Exception RTRV-COMM: " + noOutputFromTL1Exception.getMessage() + " " + noOutputFromTL1Exception.toString());

        // Stopping without reporting means a missing-output failure ends the cycle with nothing
        // but the debug log.
        remoteConnectionLogic.stopRtrvCommTimer();
    } //end noOutputFromTL1Exception()

    //////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void illegalStateException(IllegalStateException illegalStateException) {
        DebugUtil.println("IllegalStateException RTRV-COMM: " + illegalStateException.getMessage() + " " + illegalStateException.toString());

        remoteConnectionLogic.stopRtrvCommTimer();
    } //end illegalStateException()
    //////////////////////////////////////////////////////////////////////////////////////////

    @Override
    void receivedResponses(TL1Response[] tl1Responses) {
        // Receives either the full three-slot array or, after a timeout, null.
        detectedSDU.rtrvCommReceived(tl1Responses);

    } //end receivedResponses

    //////////////////////////////////////////////////////////////////////////////////////////
    private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption) {
        boolean retContinueRtrv = true;

        if (theRuntimeExeption instanceof TL1ErrorException) {
            ErrorCode errorCode = ((TL1ErrorException) theRuntimeExeption).getTL1Error().getErrorCode();
            if (errorCode.equals(ErrorCode.STNA) || errorCode.equals(ErrorCode.SNVS)) {
                retContinueRtrv = false;
            }// end if
        }// end if
        return retContinueRtrv;
    }

    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void perfromCommands() {
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();

    } //end perfromCommands()

    ////////////////////////////////////////////////////////////////////////////
    @Override
    boolean receivedResponsesExist(TL1Response[] tl1Responses) {

        // Constant false: the inherited perfromCommandsWithAid never reports a result for this
        // manager.
        return false;

    } //end receivedResponsesExist()


}//end RemoteConnectionRtrvComm
