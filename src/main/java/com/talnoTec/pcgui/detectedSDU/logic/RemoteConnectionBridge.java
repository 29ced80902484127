/*
 * Retrieves bridge and Ethernet data from a detected SDU by sending RTRV-BRIDGE and then RTRV-ETH
 * through the inherited RemoteConnectionLogic, and hands the responses to the SDU's
 * rtrvBridgeReceived. The error hooks replace the base class's error dialogs with debug logging
 * and timer control. A timeout, or a TL1 error other than STNA or SNVS, restarts the retrieval
 * timer. STNA and SNVS stop the timer and are reported to the SDU, while no-output and
 * illegal-state errors only stop the timer.
 */
package com.talnoTec.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;
import com.talnoTec.util.DebugUtil;

/**
 * This class communicates with the CPE over the RTRV-BRIDGE and RTRV-ETH commands
 */
public class RemoteConnectionBridge extends AbstractRemoteConnectionManager {

	/**
	 * Constructor for the the Connection.
	 * @param newDetectedSDU the updating CPE
	 */
	public RemoteConnectionBridge( DetectedSDU newDetectedSDU ) {
		super( newDetectedSDU );
		// Must be filled in the constructor, because perfromCommands hands commandsSet to the
		// logic; index order sets send order, with bridge first.
		commandsSet = new MetaLightCommand[2];
		commandsSet[0] = new MetaLightCommand( CommandVerb.RTRV, CommandModifier.BRIGDE );
		commandsSet[1] = new MetaLightCommand( CommandVerb.RTRV, CommandModifier.ETH );
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager#timeOutException(com.dalmetro.tl1.TimeoutException)
	 */
	protected void timeOutException(TimeoutException timeoutException) {
		DebugUtil.println(
				"timeOutException... in RTRV-BRIDGE: "+detectedSDU.getDetectedSDUIp()
		        +" "+timeoutException.toString() );
		// A timeout retries by restarting the timer rather than showing an error dialog.
		remoteConnectionLogic.startRtrvCommTimer();
	}
	
	
/* (non-Javadoc)
 * @see com.talnoTec.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager#tl1ErrorException(com.dalmetro.tl1.TL1ErrorException)
 */
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
		DebugUtil.println(
			"TL1ErrorException RTRV-BRIDGE: "
			+tl1ErrorException.getTL1Error().getErrorDescription().trim()
		    +" "+tl1ErrorException.getTL1Error().getErrorCode()
		    +" "+tl1ErrorException.toString() );
		// For example, ErrorCode.STNA stops the timer and reports through errorRetrive, while any
		// other code restarts the timer.
		if ( shouldContinueRetreive(tl1ErrorException) ) {
			remoteConnectionLogic.startRtrvCommTimer();
		} else {
			remoteConnectionLogic.stopRtrvCommTimer();
			detectedSDU.errorRetrive(tl1ErrorException);
		}
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager#noOutputFromTL1Exception(com.dalmetro.tl1.NoOutputFromTL1Exception)
	 */
	protected void noOutputFromTL1Exception(
		NoOutputFromTL1Exception noOutputFromTL1Exception) {
		DebugUtil.println(
			"NoOutputFromTL1Exception RTRV-BRIDGE: "
			+noOutputFromTL1Exception.getMessage()
			+" "+noOutputFromTL1Exception.toString() );
			// Stops retrying without a dialog and without reporting to the SDU.
			remoteConnectionLogic.stopRtrvCommTimer();
	}	
	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager#illegalStateException(java.lang.IllegalStateException)
	 */
	protected void illegalStateException(IllegalStateException illegalStateException) {
		DebugUtil.println(
			  "IllegalStateException RTRV-BRIDGE: "
			  + illegalStateException.getMessage() + " "+illegalStateException.toString() );
			  remoteConnectionLogic.stopRtrvCommTimer();
	}
	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager#receivedResponses(com.dalmetro.formatter.TL1Response[])
	 */
	void receivedResponses(TL1Response[] tl1Responses) {
		detectedSDU.rtrvBridgeReceived(tl1Responses);

	}

	/*
	 * STNA and SNVS errors stop the retrieval; any other error retries it.
	 */
	private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption) {
		// Starts as true; only a TL1ErrorException carrying STNA or SNVS turns it false, and any
		// other exception type keeps it true.
		boolean retContinueRtrv = true;
		if (theRuntimeExeption instanceof TL1ErrorException) {
			ErrorCode errorCode = ((TL1ErrorException)theRuntimeExeption).getTL1Error().getErrorCode();	
			if (errorCode.equals(ErrorCode.STNA) || errorCode.equals(ErrorCode.SNVS)) {
				retContinueRtrv = false;
			}
		}
		return retContinueRtrv;
	}
	
	
	/**
	 * Same steps as the base version: hand over the command set, then execute it.
	 */
	public void perfromCommands() {		
		remoteConnectionLogic.setMetaLightCommands(commandsSet);
		remoteConnectionLogic.executeCommands();				
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager#receivedResponsesExist(com.dalmetro.formatter.TL1Response[])
	 */
	boolean receivedResponsesExist(TL1Response[] tl1Responses) {
		// Returns false whatever responses are passed.
		return false;
	}

}
