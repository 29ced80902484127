/*
 * Retrieves equipment data from a detected SDU with a single RTRV-EQPT command, either
 * unrestricted or limited to one access identifier. The command set is handed to the inherited
 * remoteConnectionLogic, which calls back into this class. Full responses go to the SDU's PFU
 * handler, and aid runs to its aid handler. Timeouts and most TL1 errors restart the command
 * timer. STNA or SNVS errors, missing output and illegal state stop it, and a PLNA error also
 * triggers a fresh login.
 */
package com.talnoTec.pcgui.detectedSDU.logic;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;
import com.talnoTec.util.DebugUtil;

public class RemoteConnectionPFU extends AbstractRemoteConnectionManager {
	
	private boolean isSpecificPFU = false;
	public RemoteConnectionPFU(DetectedSDU newDetectedSDU) {
		super(newDetectedSDU);
		isSpecificPFU = false;
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
	}
	
	public RemoteConnectionPFU(DetectedSDU newDetectedSDU, CAid aid) {
		super(newDetectedSDU);
		isSpecificPFU = true;
		commandsSet = new MetaLightCommand[1];
		commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
		// Adds the access identifier while keeping the EQPT modifier, which narrows the retrieval
		// to that one unit.
		commandsSet[0].setAidWithoutChangeModifier(aid);
	}

	@Override
	protected void timeOutException(TimeoutException timeoutException) {
		DebugUtil.println("timeOutException... in RTRV-PFU: " + detectedSDU.getDetectedSDUIp() + " " + timeoutException.toString());
		// The timer is started again rather than stopped, unlike the no-output and illegal-state
		// cases below.
		remoteConnectionLogic.startRtrvCommTimer();
	}

	@Override
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
		DebugUtil.println("TL1ErrorException RTRV-PFU: " + tl1ErrorException.getTL1Error().getErrorDescription().trim() + " " + tl1ErrorException.getTL1Error().getErrorCode() + " " + tl1ErrorException.toString());
		// With STNA or SNVS, the timer is stopped and the SDU is told of the error. Any other
		// code, PLNA included, starts the timer again.
		if (shouldContinueRetreive(tl1ErrorException)) {
			remoteConnectionLogic.startRtrvCommTimer();
		} else {
			remoteConnectionLogic.stopRtrvCommTimer();
			detectedSDU.errorRetrive(tl1ErrorException);
		}
	}

	@Override
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
		DebugUtil.println("NoOutputFromTL1Exception RTRV-PFU: " + noOutputFromTL1Exception.getMessage() + " " + noOutputFromTL1Exception.toString());
		remoteConnectionLogic.stopRtrvCommTimer();
	}

	@Override
	protected void illegalStateException(IllegalStateException illegalStateException) {
		DebugUtil.println("IllegalStateException RTRV-PFU: " + illegalStateException.getMessage() + " " + illegalStateException.toString());
		remoteConnectionLogic.stopRtrvCommTimer();
	}
	
	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		detectedSDU.rtrvPFUReceived(tl1Responses);
	}

	/**
	 * Returns false only for STNA or SNVS. For example, PLNA returns true after marking the SDU
	 * logged out and asking the network element to log it in, so retrieval resumes on the
	 * restarted timer.
	 */
	private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption){
		boolean retContinueRtrv = true;
		if (theRuntimeExeption instanceof TL1ErrorException) {
			ErrorCode errorCode = ((TL1ErrorException) theRuntimeExeption).getTL1Error().getErrorCode();
			if (errorCode.equals(ErrorCode.STNA) || errorCode.equals(ErrorCode.SNVS)) {
				retContinueRtrv = false;
			}
			if(errorCode.equals(ErrorCode.PLNA)){
				detectedSDU.setSDULogInActive(false);
				super.getMetaLightNE().logInDetectedSDU();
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
	public boolean perfromCommandsWithAid() {
		// On the event dispatch thread, this returns false at once, because the real run is posted
		// to the TL1 worker and its result is dropped.
		remoteConnectionLogic.setMetaLightCommands(commandsSet);
		return remoteConnectionLogic.executeWithAidCommands();
	}

	@Override
	boolean receivedResponsesExist(TL1Response[] tl1Responses) {
		// The SDU's aid handler decides whether the responses count as present. That decision
		// becomes the return value of perfromCommandsWithAid when run off the event dispatch
		// thread.
		return detectedSDU.rtrvPFUAidReceived(tl1Responses);
	}
}
