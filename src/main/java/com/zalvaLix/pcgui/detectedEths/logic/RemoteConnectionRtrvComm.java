package com.zalvaLix.pcgui.detectedEths.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEth;
import com.zalvaLix.util.DebugUtil;

/**
 * Retrieves the LLDP peer data for the Eth. Its errors drive a retry timer instead of showing
 * dialogs.
 */
public class RemoteConnectionRtrvComm extends AbstractRemoteConnectionManager  {
                        
    /** Creates a new instance of RemoteConnectionRtrvComm */
    public RemoteConnectionRtrvComm(final DetectedEth newDetectedEth) {
        
        super(newDetectedEth);
        
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LLDP, CommandModifier.PEER);
        // The query targets this Eth's AID, given as the command's AID field.
        commandsSet[0].setProperty(DetectedEthProperty.RETRIEVE_HSL_ID, newDetectedEth.getEthAid());
    }
    
    /**
     * In case of time out exception try to execute the command again.
     *
     * @param timeoutException - the thrown exception.
     */
    @Override
    protected void timeOutException(final TimeoutException timeoutException){
    
        DebugUtil.println("timeOutException... in RTRV-LLDP-PEER:: " + detectedEth.getDetectedCpeIp());
        
        // A timeout restarts the timer, so another attempt follows until the retry limit in
        // RemoteConnectionLogic is reached.
        remoteConnectionLogic.startRtrvCommTimer();
    }

    /**
     * The exception was thrown by TL1 process when detect TL1 error.
     *
     * @param tl1ErrorException - the thrown exception.
     */
    @Override
    protected void tl1ErrorException(final TL1ErrorException tl1ErrorException) {

        DebugUtil.println("TL1ErrorException RTRV-LLDP-PEER: " + tl1ErrorException.getTL1Error().getErrorDescription().trim() + " " + tl1ErrorException.getTL1Error().getErrorCode());

        // STNA and SNVS end the retrieval and are reported to the Eth. Any other TL1 error
        // schedules a retry.
        if(shouldContinueRetreive(tl1ErrorException)){

            remoteConnectionLogic.startRtrvCommTimer();
        }
        else {

            remoteConnectionLogic.stopRtrvCommTimer();

            detectedEth.errorRetrive(tl1ErrorException);
        }
    }

    /**
     * The exception was thrown by TL1 process when not getting response in itself timeout limitations.
     *
     * @param noOutputFromTL1Exception - the thrown exception.
     */
    @Override
    protected void noOutputFromTL1Exception(final NoOutputFromTL1Exception noOutputFromTL1Exception) {

        DebugUtil.println("NoOutputFromTL1Exception RTRV-LLDP-PEER: " + noOutputFromTL1Exception.getMessage());

        // No output and an illegal state end the polling silently, without a dialog.
        remoteConnectionLogic.stopRtrvCommTimer();
    }

    /**
     * The exception was thrown by TL1 process when detect Illegal state.
     *
     * @param illegalStateException - the thrown exception.
     */
    @Override
    protected void illegalStateException(final IllegalStateException illegalStateException) {

        DebugUtil.println("IllegalStateException RTRV-LLDP-PEER: " + illegalStateException.getMessage());

        remoteConnectionLogic.stopRtrvCommTimer();
    }
    
    /**
     * send the detectedEth to update the LLDP information
     *      
     * @param tl1Responses - The responses to the sent command.
     */
    @Override
    void receivedResponses(final TL1Response[] tl1Responses) {
        
        detectedEth.rtrvCommReceived(tl1Responses) ;
    } 

    /**
     * Retrieval stops on STNA or SNVS TL1 errors and continues otherwise.
     */
    private boolean shouldContinueRetreive(final RuntimeException theRuntimeExeption){

        // A non-TL1 exception always counts as continue.
        boolean retContinueRtrv = true;

        if (theRuntimeExeption instanceof TL1ErrorException) {

            ErrorCode errorCode = ((TL1ErrorException) theRuntimeExeption).getTL1Error().getErrorCode();

            if(errorCode.equals(ErrorCode.STNA) || errorCode.equals(ErrorCode.SNVS)){

                retContinueRtrv = false;
            }
        }

        return retContinueRtrv;
    }

    /**
     * Executes the commands without adding the peer's name to the tid.
     */
    @Override
    public void perfromCommands(){

        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();
    }  
}
