/*
 * Retrieves an SDU's communication settings, network element type and equipment in one run of
 * three RTRV commands. These go through the inherited remoteConnectionLogic, and the responses are
 * passed on to the SDU's comm handler. Timeouts and most TL1 errors start the command timer again.
 * STNA or SNVS errors, missing output and illegal state stop it, and those two error codes are
 * also reported to the SDU.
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

public class RemoteConnectionRtrvComm extends AbstractRemoteConnectionManager {

	public RemoteConnectionRtrvComm(DetectedSDU newDetectedSDU) {
		super(newDetectedSDU);
		// The order of these commands fixes the response order: index 0 is COMM, 1 is NETYPE and 2
		// is EQPT in the array the SDU receives.
		commandsSet = new MetaLightCommand[3];
		commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM);
		commandsSet[1] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
		commandsSet[2] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
	}

	@Override
	protected void timeOutException(TimeoutException timeoutException) {
		DebugUtil.println("timeOutException... in RTRV-COMM: " + detectedSDU.getDetectedSDUIp() + " " + timeoutException.toString());
		// The timer is started again instead of stopped, so a timed-out retrieval stays scheduled.
		remoteConnectionLogic.startRtrvCommTimer();
	}

	@Override
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
		DebugUtil.println("TL1ErrorException RTRV-COMM: " + tl1ErrorException.getTL1Error().getErrorDescription().trim() + " " + tl1ErrorException.getTL1Error().getErrorCode() + " " + tl1ErrorException.toString());
		// Only STNA or SNVS stop the timer and reach the SDU's error handler. Other codes keep the
		// timer running.
		if (shouldContinueRetreive(tl1ErrorException)) {
			remoteConnectionLogic.startRtrvCommTimer();
		} else {
			remoteConnectionLogic.stopRtrvCommTimer();
			detectedSDU.errorRetrive(tl1ErrorException);
		}
	}

	@Override
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
		DebugUtil.println("NoOutputFromTL1Exception RTRV-COMM: " + noOutputFromTL1Exception.getMessage() + " " + noOutputFromTL1Exception.toString());
		remoteConnectionLogic.stopRtrvCommTimer();
	}

	@Override
	protected void illegalStateException(IllegalStateException illegalStateException) {
		DebugUtil.println("IllegalStateException RTRV-COMM: " + illegalStateException.getMessage() + " " + illegalStateException.toString());
		remoteConnectionLogic.stopRtrvCommTimer();
	}

	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		detectedSDU.rtrvCommReceived(tl1Responses);
	}

	/**
	 * Returns false only for STNA or SNVS. Unlike the PFU variant, it takes no login action for
	 * PLNA.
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
		remoteConnectionLogic.setMetaLightCommands(commandsSet);
		remoteConnectionLogic.executeCommands();
	}

	@Override
	boolean receivedResponsesExist(TL1Response[] tl1Responses) {
		return false;
	}
}
