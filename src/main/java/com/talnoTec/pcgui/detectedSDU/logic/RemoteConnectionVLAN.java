/*
 * Sends one RTRV VLAN MGMT command to a detected SDU through the inherited remote connection logic
 * and hands each reply batch to the DetectedSDU. The constructor fills commandsSet, and
 * perfromCommands loads that array into the logic before executing it. The exception handlers
 * decide whether retrieval goes on: a timeout, or a TL1 error other than STNA or SNVS, restarts
 * the retrieve timer. STNA or SNVS stops the timer and reports the error to the DetectedSDU, while
 * no output or an illegal state only stops the timer.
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

public class RemoteConnectionVLAN extends AbstractRemoteConnectionManager{

	public RemoteConnectionVLAN(DetectedSDU ds) {
		super(ds);
		// The single command is built once here and reused by every perfromCommands call.
		commandsSet = new MetaLightCommand[]{new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN, CommandModifier.MGMT)};

	}

	@Override
	protected void timeOutException(TimeoutException e) {
		DebugUtil.println("" + "timeOutException... in RTRV-VLAN_MGMT: " + detectedSDU.getDetectedSDUIp() + " " + e.toString());
		// A timeout is treated as transient, so the retrieve is scheduled again rather than
		// abandoned.
		remoteConnectionLogic.startRtrvCommTimer();
	}

	@Override
	protected void tl1ErrorException(TL1ErrorException e) {
		DebugUtil.println("" + "TL1ErrorException RTRV-VLAN_MGMT: " + e.getTL1Error().getErrorDescription().trim() + " " + e.getTL1Error().getErrorCode() + " " + e.toString());
		// Only STNA and SNVS end the retrieve; any other TL1 error code retries.
		if(shouldContinueRetreive(e)){
			remoteConnectionLogic.startRtrvCommTimer();
		}
		else{ // should not continue, stop the retreive and show error dialog
			remoteConnectionLogic.stopRtrvCommTimer();
			// Only this branch notifies the DetectedSDU; the other stopping handlers just log and
			// stop the timer.
			detectedSDU.errorRetrive(e);
		}
	}

	@Override
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception e) {
		DebugUtil.println("" + "NoOutputFromTL1Exception RTRV-VLAN_MGMT: " + e.getMessage() + " " + e.toString());
		// No output halts polling without reporting anything to the DetectedSDU.
		remoteConnectionLogic.stopRtrvCommTimer();
	}

	@Override
	protected void illegalStateException(IllegalStateException e) {
		DebugUtil.println("" + "IllegalStateException RTRV-VLAN_MGMT: " + e.getMessage() + " " + e.toString());
		remoteConnectionLogic.stopRtrvCommTimer();
	}

	@Override
	boolean receivedResponsesExist(TL1Response[] responses) {
		return false;
	}

	@Override
	void receivedResponses(TL1Response[] responses) {
		// Responses go straight to the DetectedSDU's VLAN handler without filtering here.
		detectedSDU.rtrvVLANReceived(responses);
	}

	/**
	 * Returns true for anything that is not a TL1ErrorException. For a TL1ErrorException it
	 * returns false only when the error code is STNA or SNVS.
	 */
	private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption) {
		boolean retContinueRtrv = true;
		if (theRuntimeExeption instanceof TL1ErrorException) {
			TL1ErrorException e = (TL1ErrorException) theRuntimeExeption;
			ErrorCode errorCode = e.getTL1Error().getErrorCode();
			if (errorCode.equals(ErrorCode.STNA) || errorCode.equals(ErrorCode.SNVS)) {
				retContinueRtrv = false;
			}
		}
		return retContinueRtrv;
	}

	@Override
	public void perfromCommands() {
		// The commands must be set before executeCommands, since the logic runs whatever array it
		// currently holds.
		remoteConnectionLogic.setMetaLightCommands(commandsSet);
		remoteConnectionLogic.executeCommands(); 
	}
}
