/*
 * Builds one retrieve command for a detected CPE, chosen by constructor overload (RTRV-COMM-PEER,
 * RTRV-HSL-CPE or RTRV-COMM-CPE), and addresses it with the CPE's HSL aid. perfromCommands hands
 * that command to the shared remoteConnectionLogic and runs it. Responses go back to the CPE along
 * with a code naming which retrieve produced them. Timeouts and most TL1 errors restart the
 * retrieve timer so the command runs again later. STNA or SNVS errors, missing output and illegal
 * states stop the timer instead.
 */
package com.zalvaLix.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.util.DebugUtil;

/**
 * 
 * Remote connection for Retrieve functionality
 * hslDESCPE - RTRV-HSL-CPE 
 * hslPEER - RTRV-COMM-PEER
 * ML40CPE - RTRV-COMM-CPE (ML40 cpe)
 *
 */
public class RemoteConnectionRtrvComm extends AbstractRemoteConnectionManager{
    /**
     * Set once by the constructor to one of the three codes below, 1, 2 or 3. It is passed with
     * every response batch so the CPE can tell the three retrieves apart.
     */
    private int isRtrv;
    private static int isRtrvCommPeer = 1;
    private static int isRtrvHslCpe = 2;
    private static int isRtrvCommCpe = 3;
    /**
     * Constructor RTRV-COMM-PEER
     * @param newDetectedCpe
     */
    public RemoteConnectionRtrvComm(DetectedCPE newDetectedCpe) {
        super(newDetectedCpe);
        // Always exactly one command, which perfromCommands installs into remoteConnectionLogic.
        commandsSet = new MetaLightCommand[1];
        commandsSet [0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.PEER);
        commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID, newDetectedCpe.getHslAid());
        isRtrv = isRtrvCommPeer;
    }

    /**
     * Constructor RTRV-HSL-CPE
     * @param newDetectedCpe
     * @param is3RdCPE - only selects this overload, its value is not used.
     */
    public RemoteConnectionRtrvComm(DetectedCPE newDetectedCpe, boolean is3RdCPE) {
        super(newDetectedCpe);
        commandsSet = new MetaLightCommand[1];
        commandsSet [0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HSL, CommandModifier.CPE);
        commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID, newDetectedCpe.getHslAid());
        isRtrv = isRtrvHslCpe;
    }
    
    /**
     * Constructor RTRV-COMM-CPE
     * @param newDetectedCpe
     * @param ml40Cpe
     */
    public RemoteConnectionRtrvComm(DetectedCPE newDetectedCpe, String ml40Cpe) {
        super(newDetectedCpe);
        commandsSet = new MetaLightCommand[1];
        commandsSet [0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.CPE);
        commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID, newDetectedCpe.getHslAid());
        isRtrv = isRtrvCommCpe;
    }
    
    @Override
    protected void timeOutException(TimeoutException timeoutException) {
        DebugUtil.println("timeOutException... in RTRV-COMM-CPE:: " + detectedCPE.getDetectedCpeIp());
        // A timeout restarts the timer instead of stopping it, so the same retrieve is attempted
        // again after the timer delay.
        remoteConnectionLogic.startRtrvCommTimer();
    }
    
    @Override
    protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
        DebugUtil.println("TL1ErrorException RTRV-COMM-CPE: " + tl1ErrorException.getTL1Error().getErrorDescription().trim() +
        		                   " " + tl1ErrorException.getTL1Error().getErrorCode());
        // Any error code other than STNA or SNVS is treated as transient and retried. Those two
        // codes stop the timer and are reported to the CPE through errorRetrive.
        if (shouldContinueRetreive(tl1ErrorException)) {
        	remoteConnectionLogic.startRtrvCommTimer();
        } else {
        	remoteConnectionLogic.stopRtrvCommTimer();
        	detectedCPE.errorRetrive(tl1ErrorException);
        }
    }
    
    @Override
    protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
        DebugUtil.println("NoOutputFromTL1Exception RTRV-COMM-CPE: " + noOutputFromTL1Exception.getMessage());
        // Unlike a timeout, missing output ends the polling and does not report anything to the
        // CPE.
        remoteConnectionLogic.stopRtrvCommTimer();
    }
    
    @Override
    protected void illegalStateException(IllegalStateException illegalStateException) {
        DebugUtil.println("IllegalStateException RTRV-COMM-CPE: " + illegalStateException.getMessage());
        remoteConnectionLogic.stopRtrvCommTimer();
    }


	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		// The code stored at construction lets rtrvCommReceived parse peer, HSL-CPE or COMM-CPE
		// responses differently.
		detectedCPE.rtrvCommReceived(tl1Responses, isRtrv);
	}
	
	/**
	 * Returns false only for a TL1ErrorException whose code is STNA or SNVS. Any other exception
	 * type, or any other error code, yields true.
	 */
	private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption) {
		boolean retContinueRtrv = true;
    	if (theRuntimeExeption instanceof TL1ErrorException) {
    		ErrorCode errorCode = ((TL1ErrorException) theRuntimeExeption).getTL1Error().getErrorCode();
    		if (errorCode.equals(ErrorCode.STNA) || errorCode.equals(ErrorCode.SNVS)) {
    			retContinueRtrv = false;
    		}
    	}
    	return retContinueRtrv;
	}
	
	@Override
    public void perfromCommands() {
        // The commands must be installed before executeCommands, because that call runs whatever
        // commands the logic currently holds.
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();
    }
}
