/*
 * Retrieves the management VLAN settings of a detected SDU. The constructor builds one
 * RTRV-VLAN-MGMT command, and perfromCommands loads it into remoteConnectionLogic and executes it.
 * Responses go to the SDU's rtrvVLANReceived. A timeout starts the retrieval timer again. A TL1
 * error does the same unless its code is STNA or SNVS, in which case the timer is stopped and the
 * SDU is told of the error. None of the error handlers call the base handlers.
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

public class RemoteConnectionVLAN extends AbstractRemoteConnectionManager {

    public RemoteConnectionVLAN(DetectedSDU newDetectedSDU) {
        super(newDetectedSDU);
        // The command is built once here and reused unchanged on every execution.
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = 
                new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN, 
                        CommandModifier.MGMT);
    }

    @Override
    protected void timeOutException(TimeoutException timeoutException) {
        DebugUtil.println("timeOutException... in RTRV-VLAN_MGMT: " +
                detectedSDU.getDetectedSDUIp() + " " + timeoutException.toString());
        // Unlike the other failures, a timeout starts the retrieval timer instead of stopping it.
        remoteConnectionLogic.startRtrvCommTimer();
    }

    @Override
    protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
        DebugUtil.println("TL1ErrorException RTRV-VLAN_MGMT: " +
                tl1ErrorException.getTL1Error().getErrorDescription().trim() + " "
                + tl1ErrorException.getTL1Error().getErrorCode() + " " +
                tl1ErrorException.toString());
        // For example, an STNA or SNVS code stops the timer and reports through errorRetrive. Any
        // other code starts the timer again.
        if (shouldContinueRetreive(tl1ErrorException)) {
            remoteConnectionLogic.startRtrvCommTimer();
        } else {
            remoteConnectionLogic.stopRtrvCommTimer();
            detectedSDU.errorRetrive(tl1ErrorException);
        }
    }

    @Override
    protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
        DebugUtil.println("NoOutputFromTL1Exception RTRV-VLAN_MGMT: " +
                noOutputFromTL1Exception.getMessage() + " " + noOutputFromTL1Exception.toString());
        remoteConnectionLogic.stopRtrvCommTimer();
    }

    @Override
    protected void illegalStateException(IllegalStateException illegalStateException) {
        DebugUtil.println("IllegalStateException RTRV-VLAN_MGMT: " + 
                illegalStateException.getMessage() + " " + illegalStateException.toString());
        remoteConnectionLogic.stopRtrvCommTimer();
    }

    @Override
    void receivedResponses(TL1Response[] tl1Responses) {
        detectedSDU.rtrvVLANReceived(tl1Responses);
    }
    
    /**
     * Retrieval stops on STNA or SNVS TL1 errors and continues otherwise.
     */
    private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption) {
        // The flag defaults to true, so any exception that is not a TL1ErrorException keeps
        // retrieval going.
        boolean retContinueRtrv = true;
        if (theRuntimeExeption instanceof TL1ErrorException) {
            ErrorCode errorCode = 
                    ((TL1ErrorException) theRuntimeExeption).getTL1Error().getErrorCode();
            if (errorCode.equals(ErrorCode.STNA) || errorCode.equals(ErrorCode.SNVS)) {
                retContinueRtrv = false;
            }
        } 

        return retContinueRtrv;
    }
    
    @Override
    public void perfromCommands() {
        // The commands must be loaded into remoteConnectionLogic before executeCommands runs them.
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();
    }

    @Override
    boolean receivedResponsesExist(TL1Response[] tl1Responses) {
        // Returns false for any response array.
        return false;
    }
    
}
