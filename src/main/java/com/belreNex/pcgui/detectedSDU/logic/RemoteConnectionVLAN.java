/*
 * Retrieves the management VLAN settings of a detected SDU by sending a single RTRV VLAN MGMT
 * command through the inherited remoteConnectionLogic, and hands any responses to the detected
 * SDU. Failures are sorted by kind. A timeout restarts the retrieve timer. A TL1 error also
 * restarts it, unless its code is STNA or SNVS: then the timer stops and the error is reported to
 * the detected SDU. A missing output or an illegal state stops the timer without reporting.
 */
package com.belreNex.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.util.DebugUtil;

/**
 * responsible for communication to MetaLight with remote address
 *
 */
public class RemoteConnectionVLAN extends AbstractRemoteConnectionManager {

	public RemoteConnectionVLAN(DetectedSDU newDetectedSDU) {
		super(newDetectedSDU);
		// This one-element array is handed to the connection logic on each perfromCommands call,
		// so every round resends the same command.
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.VLAN, CommandModifier.MGMT);
	}

	@Override
	protected void timeOutException(TimeoutException timeoutException) {
		DebugUtil.println("timeOutException... in RTRV-VLAN_MGMT: "
				+ detectedSDU.getDetectedSDUIp() + " "+ timeoutException.toString());
		// A timeout leads to another attempt: restarting the timer schedules the command again.
		remoteConnectionLogic.startRtrvCommTimer();
	}

	/**
	 * 
	 * Handles Exceptions of type Transaction Language 1 Error.
	 * Retrieving stops on STNA and SNVS, otherwise the timer is restarted.
	 */
	@Override
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {

		DebugUtil.println("TL1ErrorException RTRV-VLAN_MGMT: "
				+ tl1ErrorException.getTL1Error().getErrorDescription().trim()
				+ " " + tl1ErrorException.getTL1Error().getErrorCode() + " "+ tl1ErrorException.toString());

		// Example: error code STNA gives false, so retrieval stops; any other code gives true and
		// the timer restarts.
		if (shouldContinueRetreive(tl1ErrorException)) {
			remoteConnectionLogic.startRtrvCommTimer();
		} else {
			remoteConnectionLogic.stopRtrvCommTimer();
			// The TL1 error goes to the detected SDU only after the timer is stopped, so no
			// further retrieve follows it.
			detectedSDU.errorRetrive(tl1ErrorException);
		}
	}

	@Override
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
		DebugUtil.println("NoOutputFromTL1Exception RTRV-VLAN_MGMT: "
				+ noOutputFromTL1Exception.getMessage() + " "+ noOutputFromTL1Exception.toString());
		// Unlike a timeout, a missing reply stops the timer, so no further retrieve is scheduled.
		remoteConnectionLogic.stopRtrvCommTimer();

	}

	@Override
	protected void illegalStateException(IllegalStateException illegalStateException) {
		DebugUtil.println("IllegalStateException RTRV-VLAN_MGMT: "
				+ illegalStateException.getMessage() + " "+ illegalStateException.toString());
		remoteConnectionLogic.stopRtrvCommTimer();
	}
	
	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		// Responses are forwarded unchanged to the detected SDU.
		detectedSDU.rtrvVLANReceived(tl1Responses);		
	}
	
	@Override
	boolean receivedResponsesExist(TL1Response[] tl1Responses) {
		// Returns false whatever the responses contain.
		return false;  // non in use for TL1 VLAN
	}
	/**
	 * determines whether commands are sent anymore. Stops on STNA and SNVS errors.
	 * 
	 * @param theRuntimeExeption exception received from server
	 * @return true if commands are sent anymore
	 */
	private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption) {
		// The flag starts as true, so any exception that is not a TL1ErrorException lets retrieval
		// continue.
		boolean retContinueRtrv = true;
		if(theRuntimeExeption instanceof TL1ErrorException) {
			ErrorCode errorCode = ((TL1ErrorException)theRuntimeExeption).getTL1Error().getErrorCode();
			if(errorCode.equals(ErrorCode.STNA) ||
					errorCode.equals(ErrorCode.SNVS)) {
				retContinueRtrv = false;
			}
		}
		return retContinueRtrv;
	} 

	/* (non-Javadoc)
	 * perform vlan commands
	 * @see com.belreNex.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager#perfromCommands()
	 */
	@Override
	public void perfromCommands() {
		// The commands must be set before executeCommands, which sends them.
		remoteConnectionLogic.setMetaLightCommands(commandsSet); 
		remoteConnectionLogic.executeCommands();
	}
}
